/*
 * Another shared-toast helper. One static Toast is created with empty text on first use and reused
 * by every method, each of which sets duration and text before showing it. The overloads accept
 * either a string or a string resource id.
 */
package com.ixtevio.fwl_shop.Utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void makeTextShort(Context context, String msg) {
        if(toast == null) {
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
        // 0 is the value of Toast.LENGTH_SHORT; the resource-id overload uses the named constant.
        toast.setDuration(0);
        toast.setText(msg);
        toast.show();
    }

    public static void makeTextShort(Context context, int strId) {
        if(toast == null) {
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        // setText(int) resolves the id through the context the toast was first created with.
        toast.setText(strId);
        toast.show();
    }

    public static void makeTextLong(Context context, String msg) {
        if(toast == null) {
            toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        }
        // 1 is the value of Toast.LENGTH_LONG.
        toast.setDuration(1);
        toast.setText(msg);
        toast.show();
    }
    public static void makeTextLong(Context context, int strId) {
        if(toast == null) {
            toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        }
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setText(strId);
        toast.show();
    }

}
