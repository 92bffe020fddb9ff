/*
 * Activity base class that applies the app theme, picks up an optional empty-data label and the
 * shared HTTP helper, and ends a pull-to-refresh whenever the progress indicator is hidden.
 */
package com.ixtevio.fwl_shop.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.myokhttp.MyOkHttp;
import com.ixtevio.fwl_shop.activity.MyApp;
import com.ruitu.arad.base.BaseActivity;

import java.util.ArrayList;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public abstract class Base2Activity extends BaseActivity {

    public TextView tv_empty; // 没有数据时显示的文字
    public SmoothRefreshLayout refreshLayout;
    public MyOkHttp myOkHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it is in effect when the window and its
        // views are created.
        setTheme(R.style.AppCargoOwner);
        super.onCreate(savedInstanceState);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        // Takes the helper held by the application object, so every activity shares one instance.
        myOkHttp = MyApp.getmyApp().getMyOkHttp();
    }

    /**
     * 判断 是否显示没有数据图标
     */
    protected void showEmpty(ArrayList arrayList) {
        // tv_empty stays null when the layout has no such view, and then this method does nothing.
        if (tv_empty != null) {
            if (isDataEmpty(arrayList)) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        if (refreshLayout != null) {
            // Subclasses assign refreshLayout themselves. Once they do, hiding progress also stops
            // the refresh animation.
            refreshLayout.refreshComplete();
        }

    }
}
