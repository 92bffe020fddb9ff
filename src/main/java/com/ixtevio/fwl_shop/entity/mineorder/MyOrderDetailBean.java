/*
 * Groups the detail of one order into nested parts: a MyOrderDetailCustom, a MyOrderDetailCourier,
 * a MyOrderDetailOrder and a list of GoodsBean, plus the address, its coordinates and the
 * logistics fields. The nested objects, the address strings and the goods list have no default and
 * read back null until set. The logistics strings and title start empty, and logisticsWay starts
 * at 0.
 */
package com.ixtevio.fwl_shop.entity.mineorder;

import java.util.List;

public class MyOrderDetailBean {
    private MyOrderDetailCustom custom;
    private String address;//配送地址
    private String logLat;//配送地址的经纬度
    private MyOrderDetailCourier courier;
    private String logisticsName = "";
    private String logisticsNumber = "";
    /**
     * Same int field as in MyOrderBean, also 0 until set.
     */
    private int logisticsWay = 0; //物流途径
    private String title = "";//尾部的描述信息
    private MyOrderDetailOrder order;
    /**
     * Unlike MyOrderBean.list this starts null, so callers iterating it must check for null before
     * the setter has run.
     */
    private List<GoodsBean> gds;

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
