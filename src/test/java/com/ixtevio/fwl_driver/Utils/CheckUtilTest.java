package com.ixtevio.fwl_driver.Utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;

/** 登录、注册、绑卡、提现、认证、装卸货等页面提交前的输入校验 */
public class CheckUtilTest {

    @Test
    public void mobileAndSmsCode() {
        assertTrue(CheckUtil.isCellphone("13800000000"));
        assertFalse(CheckUtil.isCellphone("12800000000"));
        assertFalse(CheckUtil.isCellphone("1380000000"));
        assertFalse(CheckUtil.isCellphone(null));

        assertTrue(CheckUtil.isPhoneCode("123456"));
        assertFalse(CheckUtil.isPhoneCode("12345"));
        assertFalse(CheckUtil.isPhoneCode("12345a"));
    }

    @Test
    public void idCardBankCardAndPlate() {
        assertTrue(CheckUtil.CheckIdCard.check("11010519491231002X"));
        assertTrue(CheckUtil.CheckIdCard.check("11010519491231002x"));
        assertFalse(CheckUtil.CheckIdCard.check("110105194912310021"));   // 校验码不对
        assertFalse(CheckUtil.CheckIdCard.check("110105194913310021"));   // 校验码对，但 13 月
        assertFalse(CheckUtil.CheckIdCard.check("123456789012345678"));

        assertTrue(CheckUtil.isBankCard("6222021234567890123"));
        assertFalse(CheckUtil.isBankCard("622202123456789"));

        assertTrue(CheckUtil.isCarNo("京A12345"));
        assertTrue(CheckUtil.isCarNo("粤BD12345"));
        assertFalse(CheckUtil.isCarNo("京A1234"));
        assertFalse(CheckUtil.isCarNo("京I12345"));
    }

    @Test
    public void amountAndNullSafeHelpers() {
        assertTrue(CheckUtil.stringIsAmt("12"));
        assertTrue(CheckUtil.stringIsAmt("12.5"));
        assertTrue(CheckUtil.stringIsAmt("0.05"));
        assertFalse(CheckUtil.stringIsAmt("12.555"));
        assertFalse(CheckUtil.stringIsAmt("012"));
        assertFalse(CheckUtil.stringIsAmt("-1"));
        assertFalse(CheckUtil.stringIsAmt(""));

        assertTrue(CheckUtil.isContains("invalid access_token", "access_token"));
        assertFalse(CheckUtil.isContains(null, "access_token"));
        assertTrue(CheckUtil.isListEmpty(null));
        assertTrue(CheckUtil.isListEmpty(Collections.emptyList()));
    }
}
