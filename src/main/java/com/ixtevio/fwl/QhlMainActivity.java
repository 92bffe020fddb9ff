/*
 * Lets the user pick between the cargo-owner side and the driver side, and saves that pick in
 * Arad.preferences so later launches skip the choice. onCreate checks the saved role first. A
 * click stores "cargo" or "driver", then hands off to the matching welcome screen and finishes
 * this one.
 */
package com.ixtevio.fwl;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixtevio.fwl.base.Const;
import com.ixtevio.fwl_shop.activity.WelcomeActivity;
import com.ruitu.arad.Arad;
import com.ruitu.arad.base.BaseActivity;

/**
 * 货主端和司机端的选择页面
 */
public class QhlMainActivity extends BaseActivity {


    private TextView tv_business;
    private TextView tv_driver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // The role is read before super.onCreate. With "driver" or "cargo" stored, the matching
        // enter method starts the next screen and calls finish. Any other value, including none,
        // leaves the picker showing.
        String role = Arad.preferences.getString(Const.QHL_APP_ROLE);
        //检测上一次选定的角色（保存的role），直接进入【司机端】或【货主端】
        if (TextUtils.equals("driver", role)) {
            enterDriver();
        } else if (TextUtils.equals("cargo", role)) {
            enterCargo();
        }


        super.onCreate(savedInstanceState);

        tv_business = (TextView) findViewById(R.id.tv_business);
        tv_driver = (TextView) findViewById(R.id.tv_driver);
        setListeners();
        setNoNavigationIcon();
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorCargo));
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.colorCargo));
        }
        setHeadTitle("发物流");

    }

    private void setListeners() {

        setOnClickListener(tv_business, tv_driver);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tv_business) {
            // The stored strings must match the two that onCreate compares, "cargo" and "driver",
            // or the saved pick is ignored on the next launch.
            Arad.preferences.putString(Const.QHL_APP_ROLE, "cargo").flush();
            enterCargo();
        }
        if (v == tv_driver) {
            Arad.preferences.putString(Const.QHL_APP_ROLE, "driver").flush();
            enterDriver();
        }
    }


    private void enterCargo() {
        startActivity(new Intent(this,WelcomeActivity.class));
        setTheme(R.style.AppCargoOwner);
        finish();
    }

    private void enterDriver() {
        startActivity(new Intent(this, com.ixtevio.fwl_driver.activity.WelcomeActivity.class));
        setTheme(R.style.AppDriver);
        finish();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_qhl_main;
    }
}
