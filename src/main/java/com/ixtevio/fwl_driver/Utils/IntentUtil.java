/*
 * Opens the system package installer for a downloaded apk file.
 */
package com.ixtevio.fwl_driver.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;

/**
 * 系统页面跳转
 */
public class IntentUtil {

    // 交给系统安装器安装 apk
    public static void toApkInstall(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Lets a non-Activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileUtils.getUriForFile(context, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
