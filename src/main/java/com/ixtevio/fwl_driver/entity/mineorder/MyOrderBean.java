/*
 * Holds one order as shown in an order list: its number, status, logistics details, goods list,
 * totals and a group of contact fields. Every String field starts as an empty string and the goods
 * list starts empty, so a fresh instance has no null fields. Getters and setters read and replace
 * these values directly, with no checks or conversion.
 */
package com.ixtevio.fwl_driver.entity.mineorder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单Bean
 */

public class MyOrderBean {
    /**
     * Setters accept null, after which the matching getter returns null despite the non-null
     * default.
     */
    private String orderNo = "";
    private String orderStatus = "";
    private String logisticsName = "";
    private String logisticsNumber = "";
    /**
     * Held as an int rather than a String, defaulting to 0; the bean itself gives no meaning to
     * any value.
     */
    private int logisticsWay = 0;
    /**
     * goodsNums, allMoney and totalNumbers are text, so no total is computed here from the goods
     * list.
     */
    private String goodsNums = "";
    private String allMoney = "";
    private String cusNo = "";
    private String desCost = "";
    /**
     * The getter returns this live list, so callers adding to it change the bean.
     */
    private List<GoodsBean> list = new ArrayList<>();
    //快递员
    private String cname = "";
    private String cusId = "";
    private String logLat = "";
    private String phone = "";
    private String addressDetail = "";
    private String headPic = "";
    private String totalNumbers = "";

    public String getCusNo() {
        return cusNo;
    }

    public void setCusNo(String cusNo) {
        this.cusNo = cusNo;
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

    public String getTotalNumbers() {
        return totalNumbers;
    }

    public void setTotalNumbers(String totalNumbers) {
        this.totalNumbers = totalNumbers;
    }

    public int getLogisticsWay() {
        return logisticsWay;
    }

    public void setLogisticsWay(int logisticsWay) {
        this.logisticsWay = logisticsWay;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCusId() {
        return cusId;
    }

    public void setCusId(String cusId) {
        this.cusId = cusId;
    }

    public String getLogLat() {
        return logLat;
    }

    public void setLogLat(String logLat) {
        this.logLat = logLat;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDesCost() {
        return desCost;
    }

    public void setDesCost(String desCost) {
        this.desCost = desCost;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getGoodsNums() {
        return goodsNums;
    }

    public void setGoodsNums(String goodsNums) {
        this.goodsNums = goodsNums;
    }

    public String getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(String allMoney) {
        this.allMoney = allMoney;
    }

    public List<GoodsBean> getList() {
        return list;
    }

    /**
     * Stores the given list reference itself; passing null makes getList return null.
     */
    public void setList(List<GoodsBean> list) {
        this.list = list;
    }

}
