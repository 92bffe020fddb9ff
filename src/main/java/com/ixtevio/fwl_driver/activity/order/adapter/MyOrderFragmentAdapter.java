/*
 * Pager adapter for the order status tabs. The page count follows the fragment list, and each
 * page's title comes from the title list at the same index. getTabView builds a custom tab view
 * for a given title.
 */
package com.ixtevio.fwl_driver.activity.order.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixtevio.fwl_driver.base.BaseFragmentPagerAdapter;

import java.util.List;

/**
 * 运单状态标签页：每页一个 OrderFragment，titles 是各页的标签文字
 */
public class MyOrderFragmentAdapter extends BaseFragmentPagerAdapter {

    private Context context;
    private List<Fragment> fragments;
    /**
     * Needs at least as many entries as fragments, or getPageTitle throws for the extra pages.
     */
    private List<String> titles;

    public MyOrderFragmentAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * 自定义标签视图
     */
    public View getTabView(int position, String title) {
        // Builds a new tab view from the stored context on every call; setData receives the title
        // and 0.
        OrderTabLayoutFragment tabView = new OrderTabLayoutFragment(context);
        tabView.setData(title, 0);
        return tabView;
    }
}
