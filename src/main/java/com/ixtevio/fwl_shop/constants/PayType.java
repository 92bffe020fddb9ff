/*
 * Payment-channel codes as strings; the values run 1 to 4, then 6.
 */
package com.ixtevio.fwl_shop.constants;

/**
 * 支付方式
 */

public interface PayType {

    String Alipay = "1";
    String Weixin = "2";
    String Balance = "3";
    String FuYou = "4";
    String BeiKe = "6";
}
