/*
 * Starts an activity from a Context, with or without a Bundle of extras.
 */
package com.ixtevio.fwl_shop.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class JumperUtils {

    public static void JumpTo(Context from, Class<?> to) {
        from.startActivity(new Intent(from, to));
    }

    public static void JumpTo(Context from, Class<?> to, Bundle extras) {
        Intent intent = new Intent(from, to);
        // putExtras copies the bundle's entries into the intent, so the target reads them as
        // ordinary extras.
        intent.putExtras(extras);
        from.startActivity(intent);
    }
}
