/*
 * Serializable goods line that is fully mutable, with a getter and setter pair for each of its six
 * fields. Count, weight and volume are strings, so any arithmetic needs parsing first, and the
 * caller must handle empty or non-numeric text.
 */
package com.ixtevio.fwl_shop.entity.fsw_order;

import java.io.Serializable;

/**
 * 货物（名称、货号、包装、件数、重量、体积）
 */
public class FSWGoodsBean implements Serializable {
    private String goods_name;
    private String goods_sn;
    private String goods_pack;
    private String goods_nums;
    /**
     * Plain text with no unit or format check in this class.
     */
    private String goods_weight;
    private String goods_volume;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public String getGoods_pack() {
        return goods_pack;
    }

    public void setGoods_pack(String goods_pack) {
        this.goods_pack = goods_pack;
    }

    public String getGoods_nums() {
        return goods_nums;
    }

    public void setGoods_nums(String goods_nums) {
        this.goods_nums = goods_nums;
    }

    public String getGoods_weight() {
        return goods_weight;
    }

    public void setGoods_weight(String goods_weight) {
        this.goods_weight = goods_weight;
    }

    public String getGoods_volume() {
        return goods_volume;
    }

    public void setGoods_volume(String goods_volume) {
        this.goods_volume = goods_volume;
    }
}
