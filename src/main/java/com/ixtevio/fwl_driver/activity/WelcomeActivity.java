/*
 * Splash screen that shows its layout, opens MainTab2DriverActivity at once and finishes, so
 * pressing back from the tabs does not come back here.
 */
package com.ixtevio.fwl_driver.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.iteration.MainTab2DriverActivity;

/**
 * 司机端启动页：进入首页后关闭
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_driver);
        startActivity(new Intent(this, MainTab2DriverActivity.class));
        finish();
    }
}
