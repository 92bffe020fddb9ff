/*
 * Shows toasts through one shared Toast held in a static field. The first call creates it with
 * Toast.makeText and that call's context. Later calls reuse it, replacing its text and duration
 * and calling show() again, so repeated messages use one toast instead of a new one each time.
 */
package com.ixtevio.fwl_shop.Utils;

import android.content.Context;
import android.widget.Toast;

public class MToast {

    public static final int SHORT = 0;
    public static final int LONG = 1;

    private static Toast toast = null;

    /**
     * duration SHORT (0) gives a short toast; any other value, not only LONG, gives a long one.
     */
    public static void show(Context context, String content, int duration){
        // The context matters only on the first call. Afterwards the cached toast keeps the
        // context it was first created with.
        if(toast == null){
            if(duration == SHORT){
                toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            }else{
                toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
            }
        }else{
            toast.setText(content);
            if(duration == SHORT){
                toast.setDuration(Toast.LENGTH_SHORT);
            }else{
                toast.setDuration(Toast.LENGTH_LONG);
            }
        }
        toast.show();
    }

    public static void showShort(Context context, String content){
        if(toast == null){
            toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        }else{
            toast.setText(content);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showLong(Context context, String content){
        if(toast == null){
            toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
        }else{
            toast.setText(content);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }
}
