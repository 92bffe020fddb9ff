/*
 * One map point as latitude and longitude strings, readable only; parse them to numbers before
 * plotting.
 */
package com.ixtevio.fwl_shop.entity.fsw_order;

/**
 * 地图轨迹点
 */
public class FSWOrderLogisticsMapBean {
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
