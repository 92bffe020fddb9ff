/*
 * Fragment counterpart of Base2Activity: it toggles an empty-data label and stops a
 * pull-to-refresh when the progress indicator is hidden.
 */
package com.ixtevio.fwl_shop.base;

import android.view.View;
import android.widget.TextView;

import com.ruitu.arad.base.BaseFragment;

import java.util.ArrayList;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class Base2Fragment extends BaseFragment {

    public TextView tv_empty; // 没有数据时显示的文字
    public SmoothRefreshLayout refreshLayout;

    /**
     * 判断 是否显示没有数据图标
     */
    public void showEmpty(ArrayList arrayList) {
        // Does nothing until the subclass assigns tv_empty.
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
            // Only runs after a subclass has set refreshLayout.
            refreshLayout.refreshComplete();
        }
    }
}
