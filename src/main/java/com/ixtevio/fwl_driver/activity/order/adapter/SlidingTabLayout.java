/*
 * Tab bar whose indicator can be placed at a fractional position while pages scroll.
 */
package com.ixtevio.fwl_driver.activity.order.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * 运单状态标签栏，翻页时指示条跟着滑动
 */
public class SlidingTabLayout extends TabLayout {

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void redrawIndicator(int position, float positionOffset) {
        // Position plus offset places the indicator partway: 1 and 0.5 puts it halfway between
        // tabs 1 and 2. false leaves the selected tab's text state unchanged.
        setScrollPosition(position, positionOffset, false);
    }
}
