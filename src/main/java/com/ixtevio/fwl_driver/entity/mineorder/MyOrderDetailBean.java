/*
 * Groups an order's detail view: an address and title, the goods list, nested order, customer and
 * courier objects, a logLat string and logistics fields. Only title and the two logistics strings
 * start as empty strings, and logisticsWay starts at 0. Address, logLat, the goods list and the
 * three nested objects start null, so readers must check them before use.
 */
package com.ixtevio.fwl_driver.entity.mineorder;

import java.util.List;

/**
 * 订单详情Bean
 */

public class MyOrderDetailBean {
    private String address;
    private String title = "";
    /**
     * Unlike MyOrderBean's list, this has no default, so getGds returns null until setGds is
     * called.
     */
    private List<GoodsBean> gds;
    private MyOrderDetailOrder order;
    private MyOrderDetailCustom custom;
    private String logLat;
    private MyOrderDetailCourier courier;
    private String logisticsName = "";
    private String logisticsNumber = "";
    /**
     * Defaults to 0, like the logistics field of the same name in MyOrderBean.
     */
    private int logisticsWay = 0;

    public MyOrderDetailCustom getCustom() {
        return custom;
    }

    public void setCustom(MyOrderDetailCustom custom) {
        this.custom = custom;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogLat() {
        return logLat;
    }

    public void setLogLat(String logLat) {
        this.logLat = logLat;
    }

    public MyOrderDetailCourier getCourier() {
        return courier;
    }

    public void setCourier(MyOrderDetailCourier courier) {
        this.courier = courier;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public String getLogisticsNumber() {
        return logisticsNumber;
    }

    public void setLogisticsNumber(String logisticsNumber) {
        this.logisticsNumber = logisticsNumber;
    }

    public int getLogisticsWay() {
        return logisticsWay;
    }

    public void setLogisticsWay(int logisticsWay) {
        this.logisticsWay = logisticsWay;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<GoodsBean> getGds() {
        return gds;
    }

    /**
     * Stores the reference itself, so later edits to the passed list show here.
     */
    public void setGds(List<GoodsBean> gds) {
        this.gds = gds;
    }

    public MyOrderDetailOrder getOrder() {
        return order;
    }

    public void setOrder(MyOrderDetailOrder order) {
        this.order = order;
    }
}
