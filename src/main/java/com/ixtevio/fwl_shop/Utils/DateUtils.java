/*
 * Formats the current date and time with a caller-supplied pattern and a fixed Chinese locale.
 */
package com.ixtevio.fwl_shop.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 当前时间按 pattern 格式化，如 "MMdd-" 得到 "0305-"
     */
    public static String getNewDate(String pattern) {
        // A fixed locale keeps text such as month names the same whatever the device language. A
        // new formatter is created per call.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
