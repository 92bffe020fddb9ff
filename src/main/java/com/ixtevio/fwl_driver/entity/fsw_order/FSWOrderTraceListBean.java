/*
 * One entry of an order's trace: a description and its time, both text. It is Serializable so
 * FSWOrderDetailBean stays serializable.
 */
package com.ixtevio.fwl_driver.entity.fsw_order;

import java.io.Serializable;

/**
 * 订单轨迹记录
 */
public class FSWOrderTraceListBean implements Serializable {
    private String description;
    private String time;

    public String getDescription() {
        return description;
    }

    public String getTime() {
        return time;
    }
}
