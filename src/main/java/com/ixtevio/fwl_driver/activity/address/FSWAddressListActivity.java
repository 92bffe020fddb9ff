/*
 * Uses the address list layout; this class binds no views and requests no data.
 */
package com.ixtevio.fwl_driver.activity.address;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;

public class FSWAddressListActivity extends BaseAppCompatActivity {
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_address_list_driver;
    }

    @Override
    protected void initView() {

    }
}
