/*
 * Holds one bill row whose values are set only through the constructor, with no setters, and all
 * three values, money included, are kept as strings exactly as given.
 */
package com.ixtevio.fwl_shop.entity;

/**
 * 对账分析的一条账单（路线、时间、金额）
 */
public class Bill {
    private String route;
    private String time;
    private String money;

    public Bill(String route, String time, String money) {
        this.route = route;
        this.time = time;
        this.money = money;
    }

    public String getRoute() {
        return route;
    }

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }
}
