/*
 * Holds one page of a list result: a list of FSWOrderListBean rows plus String markers latest_id,
 * end_id, page and total_page. order_list starts as an empty ArrayList, so getOrder_list is
 * non-null unless a setter passes null; unlike the other beans, this class is not Serializable.
 */
package com.ixtevio.fwl_shop.entity.fsw_order;

import java.util.ArrayList;
import java.util.List;

public class FSWOrderBean {
    private String latest_id;
    private List<FSWOrderListBean> order_list = new ArrayList<>();
    private String end_id;
    /**
     * page and total_page are text, so compare them only after parsing, since as Strings "10"
     * sorts before "9".
     */
    private String page;
    private String total_page;

    public void setLatest_id(String latest_id) {
        this.latest_id = latest_id;
    }

    public void setOrder_list(List<FSWOrderListBean> order_list) {
        this.order_list = order_list;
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

    public List<FSWOrderListBean> getOrder_list() {
        return order_list;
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
