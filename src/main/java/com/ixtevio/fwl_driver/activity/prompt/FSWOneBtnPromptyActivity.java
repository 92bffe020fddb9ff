/*
 * Information dialog that shows the info extra and closes when its single button is pressed.
 */
package com.ixtevio.fwl_driver.activity.prompt;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;

/**
 * 单按钮提示：显示 info，点确定关闭
 */
public class FSWOneBtnPromptyActivity extends BaseAppCompatActivity {

    private TextView info_text;
    private Button ok_button;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_one_btn_prompt_driver;
    }

    @Override
    protected void initView() {
        getWindow().setBackgroundDrawableResource(R.color.prompt_back_driver);

        info_text = findViewById(R.id.info_text);
        ok_button = findViewById(R.id.ok_button);

        info_text.setText(getIntent().getStringExtra("info"));
    }

    @Override
    protected void initListener() {
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so a caller using startActivityForResult receives
                // RESULT_CANCELED.
                finish();
            }
        });
    }
}
