/*
 * Holds one page of accident reports: the parsed entries in order_list plus the end_id string
 * returned with that page.
 */
package com.ixtevio.fwl_driver.entity.accident;

import java.util.List;

/**
 * 事故上报列表的一页
 */
public class FSWAccidentBean {
    private List<FSWAccidentListBean> order_list;
    private String end_id;

    public List<FSWAccidentListBean> getOrder_list() {
        return order_list;
    }

    public String getEnd_id() {
        return end_id;
    }
}
