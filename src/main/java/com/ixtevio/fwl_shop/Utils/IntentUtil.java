/*
 * Opens system settings screens, either this app's detail page or the general settings, from any
 * Context.
 */
package com.ixtevio.fwl_shop.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class IntentUtil {

    /**
     * 打开本应用的详情页（在那里授予权限）
     */
    public static void toAppDetail(Context context) {
        // The package: URI with this app's package name tells Settings which app's detail page to
        // open.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK is needed when context is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开系统设置
     */
    public static void toSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
