// Stand-in for XTabLayout (com.androidkun.xtablayout): hands on to Material's TabLayout, which has the tabs and setupWithViewPager the app uses.
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
