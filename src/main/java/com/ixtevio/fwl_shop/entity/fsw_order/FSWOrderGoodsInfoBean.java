/*
 * Read-only tracking payload for one order: driver name and mobile, order number, time, start and
 * end coordinates, and two lists, one of text trace records and one of map points. Coordinates are
 * strings that need parsing before numeric use. Neither list has an initial value, so each stays
 * null if never filled.
 */
package com.ixtevio.fwl_shop.entity.fsw_order;

import java.util.List;

/**
 * 运单物流：司机、轨迹记录和地图轨迹点
 */
public class FSWOrderGoodsInfoBean {
    private String driver_name;
    private String driver_mobile;
    private String order_sn;
    private String time;
    private String from_latitude;
    private String from_longitude;
    private String to_latitude;
    private String to_longitude;
    private List<FSWOrderLogisticsTraceBean> trace_list;
    private List<FSWOrderLogisticsMapBean> map_trace_list;

    public String getDriver_name() {
        return driver_name;
    }

    public String getDriver_mobile() {
        return driver_mobile;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getTime() {
        return time;
    }

    public String getFrom_latitude() {
        return from_latitude;
    }

    public String getFrom_longitude() {
        return from_longitude;
    }

    public String getTo_latitude() {
        return to_latitude;
    }

    public String getTo_longitude() {
        return to_longitude;
    }

    public List<FSWOrderLogisticsTraceBean> getTrace_list() {
        return trace_list;
    }

    public List<FSWOrderLogisticsMapBean> getMap_trace_list() {
        return map_trace_list;
    }
}
