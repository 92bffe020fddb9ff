/*
 * Hosts two driver lists as tabs over a pager. HOME_MODELS sets the tab labels, the page count and
 * the page titles. VpAdapter maps position 0 to DriverFragment and position 1 to
 * DriverColFragment. setupWithViewPager then ties the tab strip to the pager's pages.
 */
package com.ixtevio.fwl_shop.activity.query;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.androidkun.xtablayout.XTabLayout;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.base.Base2Activity;
import com.ixtevio.fwl_shop.fragment.DriverColFragment;
import com.ixtevio.fwl_shop.fragment.DriverFragment;
import com.ruitu.arad.support.view.NoScrollViewPager;

public class MyDriverListActivity extends Base2Activity {

    /**
     * The order matters: index 0 and index 1 must line up with the fragments that getItem returns
     * for those positions.
     */
    public static final String[] HOME_MODELS = {"常用司机", "收藏司机"};
    XTabLayout tab_2;
    NoScrollViewPager vp_pro;
    VpAdapter vpAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_driver_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tab_2 = (XTabLayout) findViewById(R.id.tab_2);
        vp_pro = (NoScrollViewPager) findViewById(R.id.vp_pro);
        setHeadTitle("我的司机");

        // A limit of 99 is far above the two pages, so both fragments stay alive once created
        // instead of being rebuilt on every tab switch.
        vp_pro.setOffscreenPageLimit(99);
        vp_pro.setScanScroll(false);

        for (int i = 0; i < HOME_MODELS.length; i++) {
            tab_2.addTab(tab_2.newTab().setText(HOME_MODELS[i]), i);
        }

        vpAdapter = new VpAdapter(getSupportFragmentManager());
        vp_pro.setAdapter(vpAdapter);

        tab_2.setupWithViewPager(vp_pro);
    }

    private class VpAdapter extends FragmentPagerAdapter {

        public VpAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each fragment gets a fixed string argument: "1" for the first page and "2" for the
            // second.
            if (position == 0) {
                return DriverFragment.newInstance("1");
            } else if (position == 1) {
                return DriverColFragment.newInstance("2");
            }

            // Positions above 1 occur only if HOME_MODELS grows. They fall back to a first-page
            // fragment so getItem never returns null.
            return DriverFragment.newInstance("1");
        }

        @Override
        public int getCount() {
            return HOME_MODELS.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return HOME_MODELS[position];
        }

    }

}
