/*
 * Driver-side name for the shop's star rating bar, inflated from driver layouts.
 */
package com.ixtevio.fwl_driver.cusview.fsw_star;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与货主端同一个星级条；司机端布局按本类名引用。
 */
public class StartBar extends com.ixtevio.fwl_shop.cusview.fsw_star.StartBar {

    public StartBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
