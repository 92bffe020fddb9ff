/*
 * Logging helpers that write every message under one shared tag, each gated by the isDebug flag.
 */
package com.ixtevio.fwl_shop.base;

import android.util.Log;

/**
 * Description:使用打印日志
 */
public final class Logg {

    public static final String TAG = "develop_debug_log";
    /**
     * Always true here, so every call logs.
     */
    private static boolean isDebug = true;

    public static void  i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (isDebug) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if(isDebug) {
            Log.e(TAG, msg);
        }
    }


}
