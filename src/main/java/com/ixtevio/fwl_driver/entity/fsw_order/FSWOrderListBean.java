/*
 * Represents one row of the driver's order list, with ids, status codes, sender data, destination,
 * payment fields and area codes, all kept as strings. It is Serializable, so a row can be
 * serialized as a whole.
 */
package com.ixtevio.fwl_driver.entity.fsw_order;

import java.io.Serializable;

/**
 * 司机端订单列表中的一条。child_status：0 待接货，1 送货中，2 已送达，3 待接单
 */
public class FSWOrderListBean implements Serializable {
    /**
     * HomeDriverFragment sends this id to the receive request when the driver accepts (status 2)
     * or rejects (status 98) the row.
     */
    private String order_id;
    private String order_sn;
    /**
     * Text code: compare with "3".equals(...), not with ==. HomeDriverFragment asks the list
     * request for status 3 to get these rows.
     */
    private String child_status;
    private String status;
    private String create_time;
    private String from_name;
    private String from_mobile;
    private String from_address;
    private String to_address;
    private String pay_mode;
    private String is_pay;
    private String type;
    private String contract;
    private String driver_iscontract;
    private String from_code;
    private String to_code;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getChild_status() {
        return child_status;
    }

    public String getStatus() {
        return status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFrom_name() {
        return from_name;
    }

    public String getFrom_mobile() {
        return from_mobile;
    }

    public String getFrom_address() {
        return from_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public String getPay_mode() {
        return pay_mode;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public String getType() {
        return type;
    }

    public String getContract() {
        return contract;
    }

    public String getDriver_iscontract() {
        return driver_iscontract;
    }

    public String getFrom_code() {
        return from_code;
    }

    public String getTo_code() {
        return to_code;
    }
}
