/*
 * Starts an activity by class, optionally with extras. No FLAG_ACTIVITY_NEW_TASK is set, so the
 * context should be an Activity.
 */
package com.ixtevio.fwl_driver.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class JumperUtils {

    public static void JumpTo(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void JumpTo(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
