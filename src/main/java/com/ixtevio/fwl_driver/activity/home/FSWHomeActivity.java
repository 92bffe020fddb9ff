/*
 * Hosts the driver home content by placing a HomeDriverFragment into home_layout when the view is
 * built.
 */
package com.ixtevio.fwl_driver.activity.home;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.iteration.fragment.HomeDriverFragment;

/**
 * 旧版底部标签页（MainTabActivity）的首页：内容与新版首页相同，放入 HomeDriverFragment
 */
public class FSWHomeActivity extends BaseAppCompatActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_home_driver;
    }

    @Override
    protected void initView() {
        // replace rather than add, so running this again swaps the fragment instead of stacking a
        // second one in home_layout.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_layout, HomeDriverFragment.newInstance("0", "0"))
                .commit();
    }
}
