/*
 * Wraps one customer number, which reads as an empty string until set.
 */
package com.ixtevio.fwl_driver.entity.mineorder;

public class MyOrderDetailCustom {
    private String cusNo = "";

    public String getCusNo() {
        return cusNo;
    }

    public void setCusNo(String cusNo) {
        this.cusNo = cusNo;
    }
}
