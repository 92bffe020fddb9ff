/*
 * Driver-side name for the shop's non-scrolling GridView, so driver layouts can inflate it by this
 * class.
 */
package com.ixtevio.fwl_driver.cusview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与货主端同一个不滚动 GridView；司机端布局按本类名引用。
 */
public class NoScrollGridView extends com.ixtevio.fwl_shop.cusview.NoScrollGridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
