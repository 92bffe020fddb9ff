/*
 * Describes one goods line of an order. It is Serializable so that order beans holding goods lists
 * stay serializable.
 */
package com.ixtevio.fwl_driver.entity.fsw_order;

import java.io.Serializable;

/**
 * 货物（名称、件数、重量、体积）
 */
public class FSWGoodsBean implements Serializable {
    private String goods_name;
    private String goods_num;
    private String goods_weight;
    /**
     * Count, weight and volume are all strings; parse them before any arithmetic.
     */
    private String goods_volume;

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getGoods_weight() {
        return goods_weight;
    }

    public String getGoods_volume() {
        return goods_volume;
    }
}
