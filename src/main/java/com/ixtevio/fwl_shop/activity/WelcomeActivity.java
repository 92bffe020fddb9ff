/*
 * Shows the welcome layout, immediately starts MainTab2Activity and finishes itself, so going back
 * from the tab screen does not return here.
 */
package com.ixtevio.fwl_shop.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtevio.fwl_shop.R;

/**
 * 货主端启动页：进入首页后关闭
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        startActivity(new Intent(this, MainTab2Activity.class));
        finish();
    }
}
