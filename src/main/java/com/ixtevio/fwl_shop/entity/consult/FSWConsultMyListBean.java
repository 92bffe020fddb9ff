/*
 * Read-only complaint list entry with its own id, t_id, order number, content, add time and
 * c_status. All are strings with getters only, and the status is kept as text rather than a
 * number.
 */
package com.ixtevio.fwl_shop.entity.consult;

/**
 * 我的投诉列表中的一条
 */
public class FSWConsultMyListBean {
    private String id;
    private String t_id;
    private String order_num;
    private String content;
    private String addtime;
    private String c_status;

    public String getId() {
        return id;
    }

    public String getT_id() {
        return t_id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getC_status() {
        return c_status;
    }
}
