/*
 * Backs a ViewPager with a fixed list of fragments and a parallel list of titles, which a
 * TabLayout reads through getPageTitle.
 */
package com.ixtevio.fwl_shop.adapter.order;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 订单状态页签：每个页签一个 Fragment，标题给 TabLayout 用
 */
public class FSWTabFragAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * fragments and titles are matched by index, so titles needs at least as many entries as
     * fragments; the page count comes from fragments alone.
     */
    public FSWTabFragAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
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
}
