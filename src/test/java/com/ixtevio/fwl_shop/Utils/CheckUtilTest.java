package com.ixtevio.fwl_shop.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

/**
 * 登录、注册、认证、开单所依赖的输入校验，以及货物编号的日期前缀
 */
public class CheckUtilTest {

    @Test
    public void mobileNumbersAreElevenDigitsStartingWith13To19() {
        assertTrue(CheckUtil.isCellphone("13800000000"));
        assertTrue(CheckUtil.isCellphone("19912345678"));
        assertFalse(CheckUtil.isCellphone("12800000000"));
        assertFalse(CheckUtil.isCellphone("1380000000"));
        assertFalse(CheckUtil.isCellphone("138000000001"));
        assertFalse(CheckUtil.isCellphone("+8613800000000"));
        assertFalse(CheckUtil.isCellphone(null));
    }

    @Test
    public void idNumbersNeedEighteenCharactersAndTheRightCheckCode() {
        assertTrue(CheckUtil.CheckIdCard.check("11010519491231002X"));
        assertTrue(CheckUtil.CheckIdCard.check("11010519491231002x"));
        assertFalse(CheckUtil.CheckIdCard.check("110105194912310021"));
        assertFalse(CheckUtil.CheckIdCard.check("110105491231002"));
        assertFalse(CheckUtil.CheckIdCard.check("123456789012345678"));
        assertFalse(CheckUtil.CheckIdCard.check(null));
    }

    @Test
    public void smsCodesQuantitiesAndAmounts() {
        assertTrue(CheckUtil.isPhoneCode("012345"));
        assertFalse(CheckUtil.isPhoneCode("12345"));
        assertTrue(CheckUtil.isInteger("12"));
        assertFalse(CheckUtil.isInteger("1.5"));
        assertTrue(CheckUtil.stringIsAmt("12"));
        assertTrue(CheckUtil.stringIsAmt("12.05"));
        assertFalse(CheckUtil.stringIsAmt("12.345"));
        assertFalse(CheckUtil.stringIsAmt("-3"));
    }

    @Test
    public void blankTextIncludingNullTextGetsTheDefault() {
        assertEquals("待审核", CheckUtil.stringIsBlanks(null + "", "待审核"));
        assertEquals("0", CheckUtil.stringIsBlanks("  ", "0"));
        assertEquals("12", CheckUtil.stringIsBlanks("12", "0"));
    }

    @Test
    public void goodsNumberPrefixIsTodaysMonthAndDay() {
        Calendar today = Calendar.getInstance();
        String expected = String.format("%02d%02d-", today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        assertEquals(expected, DateUtils.getNewDate("MMdd-"));
    }
}
