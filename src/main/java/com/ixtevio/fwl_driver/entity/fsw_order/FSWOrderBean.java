/*
 * Holds one page of an order listing: the order entries, a list of statistics strings, and paging
 * values kept as strings, all read and written only through plain getters and setters.
 */
package com.ixtevio.fwl_driver.entity.fsw_order;

import java.util.ArrayList;

/**
 * 订单 Bean
 */

@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess", "unused", "RedundantSuppression"})
public class FSWOrderBean {

    private String latest_id;
    private String end_id;
    private String page;
    private String total_page;

    // Both lists start empty, so their getters return a non-null list until a setter is handed
    // null.
    private ArrayList<FSWOrderListBean> order_list = new ArrayList<>();
    private ArrayList<String> statistics = new ArrayList<>();

    public void setLatest_id(String latest_id) {
        this.latest_id = latest_id;
    }

    // Stores the caller's list itself rather than a copy, so later changes to that list show
    // through getOrder_list.
    public void setOrder_list(ArrayList<FSWOrderListBean> order_list) {
        this.order_list = order_list;
    }

    public void setStatistics(ArrayList<String> statistics) {
        this.statistics = statistics;
    }

    public void setEnd_id(String end_id) {
        this.end_id = end_id;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }

    public String getLatest_id() {
        return latest_id;
    }

    public ArrayList<FSWOrderListBean> getOrder_list() {
        return order_list;
    }

    public ArrayList<String> getStatistics() {
        return statistics;
    }


    public String getEnd_id() {
        return end_id;
    }

    public String getPage() {
        return page;
    }

    public String getTotal_page() {
        return total_page;
    }
}
