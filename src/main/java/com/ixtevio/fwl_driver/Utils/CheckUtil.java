/*
 * Static validators for user input. Each returns false for null and otherwise matches the whole
 * string against a pattern, and the nested checker adds a birth-date test and a checksum test for
 * 18-digit ID numbers.
 */
package com.ixtevio.fwl_driver.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 输入校验
 */
public class CheckUtil {

    // 手机号：1 开头，第二位 3-9，共 11 位
    public static boolean isCellphone(String str) {
        // String.matches must fit the whole string, so a leading +86 or a trailing space makes the
        // check fail.
        return str != null && str.matches("1[3-9]\\d{9}");
    }

    // 短信验证码：6 位数字
    public static boolean isPhoneCode(String str) {
        return str != null && str.matches("\\d{6}");
    }

    public static boolean isContains(String str, String sub) {
        return str != null && sub != null && str.contains(sub);
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    // 银行卡号：16-19 位数字
    public static boolean isBankCard(String str) {
        return str != null && str.matches("\\d{16,19}");
    }

    // 车牌号：省份简称 + 字母 + 5 位（新能源 6 位）字母或数字，字母不含 I、O
    public static boolean isCarNo(String str) {
        return str != null && str.matches(
                "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-HJ-NP-Z][A-HJ-NP-Z0-9]{5,6}");
    }

    // 金额：非负数，最多两位小数，如 12 / 12.5 / 0.05
    public static boolean stringIsAmt(String str) {
        // Rejects leading zeros such as 012, a bare trailing dot such as 12., and a missing
        // integer part such as .5.
        return str != null && str.matches("(0|[1-9]\\d*)(\\.\\d{1,2})?");
    }

    /**
     * 18 位身份证号：前 17 位数字，出生日期有效，末位为校验码（0-9 或 X）
     */
    public static class CheckIdCard {
        private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        private static final String CODES = "10X98765432";

        public static boolean check(String id) {
            // toUpperCase lets a lower-case x pass as the last character, and Java's \d matches
            // only ASCII digits, which the digit arithmetic below relies on.
            if (id == null || !id.toUpperCase().matches("\\d{17}[\\dX]")) {
                return false;
            }
            String id18 = id.toUpperCase();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // Non-lenient parsing rejects impossible dates such as 19990231 instead of rolling
            // them into March. Characters 7 to 14 are read as yyyyMMdd, and a date after today
            // also fails.
            format.setLenient(false);
            try {
                if (format.parse(id18.substring(6, 14)).after(new Date())) {
                    return false;
                }
            } catch (ParseException e) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id18.charAt(i) - '0') * WEIGHTS[i];
            }
            // The weighted sum of the first 17 digits, modulo 11, picks the expected check
            // character; for example, a sum of 100 gives 100 % 11 = 1, and CODES.charAt(1) is '0'.
            return CODES.charAt(sum % 11) == id18.charAt(17);
        }
    }
}
