/*
 * Payment-mode codes as strings; Recharge and BankCard both hold "3".
 */
package com.ixtevio.fwl_shop.constants;

/**
 * 付款方式
 */

public interface PayModeList {
    String Finance = "1";
    String Mall = "2";
    String Recharge = "3";
    String BankCard = "3";
}
