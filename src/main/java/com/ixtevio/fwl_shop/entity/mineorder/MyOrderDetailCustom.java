/*
 * Holds only a customer number string, which starts empty rather than null.
 */
package com.ixtevio.fwl_shop.entity.mineorder;

public class MyOrderDetailCustom {
    private String cusNo ="";

    public String getCusNo() {
        return cusNo;
    }

    public void setCusNo(String cusNo) {
        this.cusNo = cusNo;
    }

}
