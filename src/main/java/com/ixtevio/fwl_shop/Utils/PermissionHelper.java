/*
 * Permission and location-service checks. isLocServiceEnable reports whether the GPS or network
 * location provider is on. checkOp uses reflection to ask AppOpsManager for an operation's mode
 * for the calling uid and this package. If reflection fails on Android M or later, it falls back
 * to AppOpsManagerCompat.noteOp.
 */
package com.ixtevio.fwl_shop.Utils;

import android.content.Context;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;

import androidx.core.app.AppOpsManagerCompat;

import java.lang.reflect.Method;

/**
 * 权限帮助类
 */
public class PermissionHelper {

    /**
     * 检测GPS或网络定位服务是否开启
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are queried, and either one being enabled is enough to return true.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * op is the numeric operation code passed to the reflected checkOp; permission is used only by
     * the fallback. Returns the mode reported by the platform, or -1 below KitKat or when
     * reflection fails below M.
     */
    public static int checkOp(Context context, int op, String permission) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Object manager = context.getSystemService(Context.APP_OPS_SERVICE);
            Class<?> appOpsClass = manager.getClass();

            try {
                // 反射调用 AppOpsManager.checkOp
                Method method=appOpsClass.getDeclaredMethod("checkOp",Integer.TYPE, Integer.TYPE, String.class);
                // Binder.getCallingUid() gives the uid of the current IPC caller, or this
                // process's own uid when not inside a binder call.
                return (int) method.invoke(manager,op, Binder.getCallingUid(), context.getPackageName());
            } catch (Exception e){
                e.printStackTrace();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    // The fallback uses the app's own uid from ApplicationInfo, not the binder
                    // caller's uid.
                    int code = AppOpsManagerCompat.noteOp(context, permission, context.getApplicationInfo().uid, context.getPackageName());
                    return code;
                }
            }
        }

        return -1;
    }
}
