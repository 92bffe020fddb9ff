/*
 * Takes log messages through v, d and i and discards them: every method body is empty, so nothing
 * is written.
 */
package com.ixtevio.fwl_shop.Utils;

public class MLog {

    private final static String TAG = "COMMON_LOG-->";

    // 日志输出已关闭
    public static void v(String content)
    {
    }

    public static void d(String content)
    {
    }

    public static void i(String content)
    {
    }
}
