/*
 * Flat data holder for one order in an order list. It carries the order number and status, the
 * logistics name, number and way, goods count and money strings, customer and contact fields, and
 * the list of GoodsBean items. Every String field starts as an empty string and the list starts
 * empty, so a fresh instance reads back non-null values until a setter stores null. Setters store
 * the given reference as is, including the list.
 */
package com.ixtevio.fwl_shop.entity.mineorder;

import java.util.ArrayList;
import java.util.List;

public class MyOrderBean {
    private String orderNo = "";
    private String orderStatus = "";
    private String logisticsName = "";
    private String logisticsNumber = "";
    /**
     * Numeric, unlike the other order fields, and 0 until set; what each value means is decided by
     * the code that sets and reads it.
     */
    private int logisticsWay = 0; //物流途径
    private String goodsNums = "";
    private String allMoney = "";
    private String cusNo = "";
    private String desCost = "";
    /**
     * Goods of the order. getList hands out this same list object, so changes a caller makes to it
     * show up in the bean.
     */
    private List<GoodsBean> list = new ArrayList<>();
    private String cname = "";
    private String cusId = "";
    private String logLat = "";
    private String phone = "";
    private String addressDetail ="";
    private String headPic = "";
    /**
     * Kept as a String like the other counts and amounts here, so any arithmetic needs parsing by
     * the caller, which must handle the empty default.
     */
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
     * Replaces the list reference instead of copying into it, so passing null makes getList return
     * null afterwards.
     */
    public void setList(List<GoodsBean> list) {
        this.list = list;
    }

}
