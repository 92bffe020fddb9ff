/*
 * Reads device facts for the UI and update checks: status bar height, display metrics, network
 * state and the app's version code. It also hides the soft keyboard for a given view.
 */
package com.ixtevio.fwl_shop.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class DeviceUtil {

    /**
     * 状态栏高度（px），取系统的 status_bar_height；第二个参数调用方都传 false，未使用
     */
    public static int getStatusBarHeight(Context context, boolean unused) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such resource, and then the height is
        // reported as 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 收起 view 所在窗口的软键盘，返回是否收起了
     */
    public static boolean hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window; the result is
        // false when no keyboard was hidden.
        return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isNetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no active network, and that case reports
        // false.
        return info != null && info.isConnected();
    }

    /**
     * 本应用的 versionCode（文本），上报检查更新时用
     */
    public static String getVersionCode(Context context) {
        try {
            // Reads the version of this app's own package, so the lookup is expected to succeed.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for "unknown" if the package lookup throws.
            return "";
        }
    }
}
