/*
 * One trace step: description text, time, and its own latitude and longitude, all strings with
 * getters only and no setters.
 */
package com.ixtevio.fwl_shop.entity.fsw_order;

/**
 * 物流轨迹记录
 */
public class FSWOrderLogisticsTraceBean {
    private String description;
    private String time;
    private String latitude;
    private String longitude;

    public String getDescription() {
        return description;
    }

    public String getTime() {
        return time;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
