/*
 * Driver "About us" screen built from BaseAppCompatActivity's hooks: getLayoutResID supplies the
 * layout, initView sets the titled top bar, and getData issues a GET to the about endpoint.
 */
package com.ixtevio.fwl_driver.activity.mine.setting;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;

import org.json.JSONObject;

public class FSWAboutActivity extends BaseAppCompatActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_about_driver;
    }

    @Override
    protected void initView() {
        setTopBar("关于我们", true);
    }

    @Override
    protected void getData() {
        myOkHttp.get()
                .url("http://api.example/v1/utils/about")
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
    }
}
