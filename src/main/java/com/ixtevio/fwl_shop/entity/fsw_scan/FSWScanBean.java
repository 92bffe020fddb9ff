/*
 * Holds the three strings of one scan record, an order number, a waybill number and a waybill
 * type, as plain fields that read back null until set; being Serializable, it can be written out
 * whole.
 */
package com.ixtevio.fwl_shop.entity.fsw_scan;

import java.io.Serializable;

public class FSWScanBean implements Serializable {

    private String order_sn;
    private String waybill_sn;
    private String waybill_type;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getWaybill_sn() {
        return waybill_sn;
    }

    public void setWaybill_sn(String waybill_sn) {
        this.waybill_sn = waybill_sn;
    }

    public String getWaybill_type() {
        return waybill_type;
    }

    public void setWaybill_type(String waybill_type) {
        this.waybill_type = waybill_type;
    }
}
