/*
 * Log helpers that write under one fixed tag and only while the isDebug flag is set.
 */
package com.ixtevio.fwl_driver.base;

import android.util.Log;

/**
 *  Log 工具类
 */
public final class Logg {
	public static final String TAG = "develop_debug_log"; 
	/**
	 * When false, all four methods do nothing.
	 */
	private static boolean isDebug = true;

	public static void i(String msg) {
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
		if (isDebug) {
			Log.e(TAG, msg);
		}
	}
}
