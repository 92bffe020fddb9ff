/*
 * Serializable record of one site with id, name, region, address and mobile, read through getters.
 * isSelect is the only field with a setter and starts at "0", so selection is flagged by setting
 * "1" and cleared by setting "0" again.
 */
package com.ixtevio.fwl_shop.entity;

import java.io.Serializable;

/**
 * 物流公司网点。isSelect 为本地选择标记（"1" 选中）
 */
public class FSWSiteBean implements Serializable {
    private String site_id;
    private String site_name;
    private String province;
    private String city;
    private String county;
    private String address;
    private String mobile;
    private String isSelect = "0";

    public String getSite_id() {
        return site_id;
    }

    public String getSite_name() {
        return site_name;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
