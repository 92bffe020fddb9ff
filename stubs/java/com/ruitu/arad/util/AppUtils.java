// Stand-in for the com.ruitu.arad library: the app's own versionCode.
package com.ruitu.arad.util;

import android.content.pm.PackageManager;

import com.ruitu.arad.Arad;

public class AppUtils {

    public static int getAppVersionCode() {
        try {
            return Arad.app.getPackageManager().getPackageInfo(Arad.app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
