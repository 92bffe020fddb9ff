package com.ixtevio.fwl_driver.constants;

//短信类型
public interface SmsType {
    /**
     * Codes are strings. "6" and "7" are not defined here.
     */
    String Register = "1";//注册

    String FindPsw = "2";//找回密码

    String BindBankCard = "3";//绑定银行卡

    String UnBindBankCard = "4";//解绑银行卡

    String ChangeDevice = "5";//密码登录换绑操作

    String FindPayPsw = "8";//找回交易密码
}
