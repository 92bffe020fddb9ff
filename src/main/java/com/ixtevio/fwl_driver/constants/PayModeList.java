package com.ixtevio.fwl_driver.constants;

//支付方式
public interface PayModeList {
    /**
     * Codes are sent as strings. Recharge and BankCard share the value "3".
     */
    String Finance = "1"; //理财支付
    String Mall = "2"; //商城支付
    String Recharge = "3";//充值
    String BankCard = "3";//银行卡
}
