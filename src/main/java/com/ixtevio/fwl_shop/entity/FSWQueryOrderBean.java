/*
 * Read-only record of one waybill tracking step: waybill number, time, track text, status text and
 * site name. All are strings with getters only, and the class declares no setters or constructor
 * arguments.
 */
package com.ixtevio.fwl_shop.entity;

/**
 * 运单轨迹中的一条记录
 */
public class FSWQueryOrderBean {
    private String waybill_sn;
    private String createtime;
    private String track;
    private String status_text;
    private String site_name;

    public String getWaybill_sn() {
        return waybill_sn;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getTrack() {
        return track;
    }

    public String getStatus_text() {
        return status_text;
    }

    public String getSite_name() {
        return site_name;
    }
}
