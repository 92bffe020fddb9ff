/*
 * Shows a two-choice prompt and returns only a result code, with no Intent data. Tapping
 * mobile_layout finishes with RESULT_OK; tapping back_layout finishes with RESULT_CANCELED.
 */
package com.ixtevio.fwl_shop.activity.prompt;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.base.BaseAppActivity;

public class FSWServerMobilePromptActivity extends BaseAppActivity {

    private ConstraintLayout mobileLayout, back_layout;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_server_mobile;
    }

    @Override
    protected void initView() {

        mobileLayout = findViewById(R.id.mobile_layout);
        back_layout = findViewById(R.id.back_layout);


    }

    @Override
    protected void initListener() {

        mobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The caller can tell the two choices apart only by this result code.
                setResult(RESULT_OK);
                finish();
            }
        });


        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();

            }
        });

    }

}
