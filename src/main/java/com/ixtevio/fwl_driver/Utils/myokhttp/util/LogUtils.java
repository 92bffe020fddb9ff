package com.ixtevio.fwl_driver.Utils.myokhttp.util;

import android.util.Log;

/**
 * 网络层日志
 */
public class LogUtils {
    private static final String TAG = "MyOkHttp";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
