/*
 * Checks input text: blank strings, phone numbers, SMS codes, plain integers, money amounts and
 * 18-digit ID numbers, mostly with anchored regular expressions. Each check returns false, not an
 * exception, on null, except the ID check's own null case, which also returns false. It also has
 * small list helpers for emptiness and joining.
 */
package com.ixtevio.fwl_shop.Utils;

import android.text.TextUtils;

import java.util.List;

/**
 * 输入校验
 */
public class CheckUtil {

    /**
     * null、空白，以及拼接 null 得到的 "null" 都算空
     */
    public static boolean stringIsBlank(String str) {
        // Only the exact text "null" counts: "NULL" or " null " with spaces are not blank by the
        // third test, though the trim test catches all-space strings.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    /**
     * 为空时返回默认值 def
     */
    public static String stringIsBlanks(String str, String def) {
        return stringIsBlank(str) ? def : str;
    }

    // 大陆手机号：1 开头，第二位 3-9，共 11 位
    public static boolean isCellphone(String str) {
        // matches() must cover the whole string, so "12..." fails on its second digit and a
        // 12-digit string fails on length.
        return str != null && str.matches("1[3-9]\\d{9}");
    }

    // 短信验证码：6 位数字
    public static boolean isPhoneCode(String str) {
        return str != null && str.matches("\\d{6}");
    }

    public static boolean isInteger(String str) {
        // Digits only: "", "-1" and "1.0" fail. There is no length limit, so a matching string can
        // still overflow Integer.parseInt.
        return str != null && str.matches("\\d+");
    }

    // 金额：整数或最多两位小数
    public static boolean stringIsAmt(String str) {
        // Examples: "12" and "12.5" pass; "12.345", ".5", "12." and "-3" fail.
        return str != null && str.matches("\\d+(\\.\\d{1,2})?");
    }

    public static boolean isContains(String str, String sub) {
        return str != null && str.contains(sub);
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static String ListToString(List<String> list, String separator) {
        // Joins in list order; an empty list gives an empty string, and the separator is added
        // only between elements.
        return TextUtils.join(separator, list);
    }

    /**
     * 18 位居民身份证号：前 17 位数字，末位为按 GB 11643 加权求和得到的校验码（0-9 或 X）
     */
    public static class CheckIdCard {
        private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        private static final String CHECK_CODES = "10X98765432";

        public static boolean check(String id) {
            // The regex also fixes the length at 18, so the charAt calls below never go out of
            // range.
            if (id == null || !id.matches("\\d{17}[\\dXx]")) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Each of the first 17 characters is a digit, so subtracting '0' gives 0..9, and
                // the sum is multiplied by the matching weight.
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            // sum % 11 picks a character from CHECK_CODES: a remainder of 2 selects 'X'. The last
            // character is upper-cased, so a trailing 'x' also passes.
            return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
        }
    }
}
