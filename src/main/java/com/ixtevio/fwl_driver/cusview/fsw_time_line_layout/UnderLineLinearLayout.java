/*
 * Driver-side name for the shop's timeline layout, so driver layouts can inflate it by this class
 * name.
 */
package com.ixtevio.fwl_driver.cusview.fsw_time_line_layout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与货主端同一个时间轴布局；司机端布局按本类名引用。
 */
public class UnderLineLinearLayout extends com.ixtevio.fwl_shop.cusview.fsw_time_line_layout.UnderLineLinearLayout {

    public UnderLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
