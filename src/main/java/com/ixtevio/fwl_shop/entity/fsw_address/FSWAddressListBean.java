/*
 * Serializable address record that carries both the local and the server shapes described in its
 * Javadoc in one class. Only name, whole_address and address_id have setters, all of them
 * server-side fields, so a server address can be built or edited while the local fields stay
 * read-only. Any field that its source leaves unfilled stays null.
 */
package com.ixtevio.fwl_shop.entity.fsw_address;

import java.io.Serializable;

/**
 * 地址。本地保存的寄件人/收件人/客户用 username、area_id、city、address；
 * 服务端地址用 address_id、name、county_id、whole_address
 */
public class FSWAddressListBean implements Serializable {
    private String username;
    private String mobile;
    private String province_id;
    private String city_id;
    private String area_id;
    private String city;
    private String address;
    private String name;
    private String whole_address;
    private String address_id;
    /**
     * Has a getter only, unlike the other server-side fields.
     */
    private String county_id;

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWhole_address() {
        return whole_address;
    }

    public void setWhole_address(String whole_address) {
        this.whole_address = whole_address;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getCounty_id() {
        return county_id;
    }
}
