/*
 * Holds the order returned after a scan: order id, destination, remark, pay mode and goods lines.
 * It is Serializable, and its goods list holds Serializable FSWGoodsBean items.
 */
package com.ixtevio.fwl_driver.entity.fsw_order;

import java.io.Serializable;
import java.util.List;

/**
 * 扫码得到的订单
 */
public class FSWScanOrderBean implements Serializable {
    private String order_id;
    private String to_address;
    private String remark;
    private String pay_mode;
    private List<FSWGoodsBean> goods_list;

    public String getOrder_id() {
        return order_id;
    }

    public String getTo_address() {
        return to_address;
    }

    public String getRemark() {
        return remark;
    }

    public String getPay_mode() {
        return pay_mode;
    }

    public List<FSWGoodsBean> getGoods_list() {
        return goods_list;
    }
}
