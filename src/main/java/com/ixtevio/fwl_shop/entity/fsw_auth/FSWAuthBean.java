/*
 * Serializable, read-only verification record: personal name and identity number, contact details,
 * company name with credit code and licence, address, two image fields and status. All are strings
 * with getters only, so status must be compared as text against "-1", "0" or "1" with equals, not
 * numerically.
 */
package com.ixtevio.fwl_shop.entity.fsw_auth;

import java.io.Serializable;

/**
 * 货主实名认证。status：-1 未通过，0 审核中，1 已通过
 */
public class FSWAuthBean implements Serializable {
    private String real_name;
    private String identity;
    private String contacts_mobile;
    private String usc_code;
    private String contacts;
    private String business_license;
    private String corporate_mobile;
    private String company;
    private String address;
    private String front_img;
    private String handled_img;
    private String status;

    public String getReal_name() {
        return real_name;
    }

    public String getIdentity() {
        return identity;
    }

    public String getContacts_mobile() {
        return contacts_mobile;
    }

    public String getUsc_code() {
        return usc_code;
    }

    public String getContacts() {
        return contacts;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public String getCorporate_mobile() {
        return corporate_mobile;
    }

    public String getCompany() {
        return company;
    }

    public String getAddress() {
        return address;
    }

    public String getFront_img() {
        return front_img;
    }

    public String getHandled_img() {
        return handled_img;
    }

    public String getStatus() {
        return status;
    }
}
