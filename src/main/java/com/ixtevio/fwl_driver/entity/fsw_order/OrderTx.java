/*
 * Holds one order offered for withdrawal: id, number, time and two fee strings, plus a local
 * boolean that a list toggles per row.
 */
package com.ixtevio.fwl_driver.entity.fsw_order;

/**
 * 可提现的订单，select 为本地勾选标记
 */
public class OrderTx {
    private String order_id;
    private String order_sn;
    private String create_time;
    private String freight_fee;
    private String other_fee;
    /**
     * Defaults to false; it is the only field with a setter, so row selection changes only through
     * setSelect.
     */
    private boolean select;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFreight_fee() {
        return freight_fee;
    }

    public String getOther_fee() {
        return other_fee;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
