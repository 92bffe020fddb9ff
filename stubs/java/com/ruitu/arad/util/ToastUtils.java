// Stand-in for the com.ruitu.arad library: toasts on the main thread with the Application context.
package com.ruitu.arad.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ruitu.arad.Arad;

public class ToastUtils {

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(Arad.app, msg, duration).show());
    }
}
