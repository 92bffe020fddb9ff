/*
 * Serializable holder for three text amounts; each field starts as "0", so a getter returns "0"
 * rather than null until its setter stores a new value, and the setters store values without
 * checking them.
 */
package com.ixtevio.fwl_driver.entity.mymoney;

import java.io.Serializable;

/**我的钱包对象*/
public class FSWMyMoneyInfoBean implements Serializable {

    private String money="0";
    private String shouru="0";
    private String tixian="0";

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getShouru() {
        return shouru;
    }

    public void setShouru(String shouru) {
        this.shouru = shouru;
    }

    public String getTixian() {
        return tixian;
    }

    public void setTixian(String tixian) {
        this.tixian = tixian;
    }
}
