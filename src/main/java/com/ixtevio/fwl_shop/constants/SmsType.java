/*
 * String codes for the scene a verification SMS serves; the values are not consecutive.
 */
package com.ixtevio.fwl_shop.constants;

/**
 * 验证码场景类型
 */

public interface SmsType {

    String Register = "1";
    String FindPsw = "2";
    String BindBankCard = "3";
    String UnBindBankCard = "4";
    String ChangeDevice = "5";
    String FindPayPsw = "8";
}
