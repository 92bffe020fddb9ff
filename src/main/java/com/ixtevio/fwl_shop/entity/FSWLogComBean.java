/*
 * Data record for a logistics company: id, contact details, region ids and names, coordinates,
 * weight and timestamps as strings, plus public logo, address and the trace_zd list of routes.
 * Only logistics_id and isSelect have setters; logo, address and trace_zd are public and can be
 * written directly.
 */
package com.ixtevio.fwl_shop.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 物流公司。isSelect 为本地选择标记（"1" 选中），不来自服务端
 */
public class FSWLogComBean implements Serializable {
    private String logistics_id;
    private String logistics_name;
    private String principal;
    private String phone;
    private String province_id;
    private String city_id;
    private String county_id;
    private String province;
    private String city;
    private String county;
    private String lat;
    private String lng;
    private String weigh;
    private String create_time;
    private String update_time;
    private String delete_time;
    public String logo;
    public String address;
    /**
     * Starts as an empty list, so a newly constructed instance returns an empty list rather than
     * null.
     */
    public List<Trace> trace_zd = new ArrayList<>();
    /**
     * A string flag rather than a boolean, starting at "0"; compare it with equals, because == on
     * strings compares references.
     */
    private String isSelect = "0";

    public String getLogistics_id() {
        return logistics_id;
    }

    public void setLogistics_id(String logistics_id) {
        this.logistics_id = logistics_id;
    }

    public String getLogistics_name() {
        return logistics_name;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCounty_id() {
        return county_id;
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

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getWeigh() {
        return weigh;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getDelete_time() {
        return delete_time;
    }

    public String getLogo() {
        return logo;
    }

    public String getAddress() {
        return address;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * 专线：起点 > 终点
     */
    public static class Trace implements Serializable {
        /**
         * Public fields with no accessors, read and written directly.
         */
        public String origin;
        public String destination;
    }

    public static class Site implements Serializable {
    }
}
