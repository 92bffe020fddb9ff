package com.ixtevio.fwl_driver.constants;

//支付类型
public interface PayType {
    //1支付宝 2微信 3余额 4富友 6被客
    String Alipay = "1"; //支付宝
    /**
     * Codes are strings. There is no "5".
     */
    String Weixin = "2";//微信
    String Balance = "3";//余额
    String FuYou = "4";//富友
    String BeiKe = "6";//被客支付
}
