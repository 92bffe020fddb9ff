/*
 * Static conversions between dp and px that use the screen density and round to the nearest
 * integer by adding 0.5 before the int cast; for example, 10dp at density 2.75 gives 27.5 + 0.5 =
 * 28.
 */
package com.ixtevio.fwl_shop.cusview.fsw_time_line_layout;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class UIHelper {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDip(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
