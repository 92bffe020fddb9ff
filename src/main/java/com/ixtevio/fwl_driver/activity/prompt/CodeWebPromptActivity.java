/*
 * Dialog-style screen for typing an image verification code. OK returns the trimmed text under
 * image_code with RESULT_OK; cancel returns RESULT_CANCELED with no data.
 */
package com.ixtevio.fwl_driver.activity.prompt;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;

/**
 * 图形验证码：输入的验证码以 image_code、RESULT_OK 交回
 */
public class CodeWebPromptActivity extends BaseAppCompatActivity {

    private EditText code_edit;
    private Button cancel_button, ok_button;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_code_web_prompt_driver;
    }

    @Override
    protected void initView() {
        // Colour shown behind the dialog layout; the other prompt screens use the same resource.
        getWindow().setBackgroundDrawableResource(R.color.prompt_back_driver);

        code_edit = findViewById(R.id.code_edit);
        cancel_button = findViewById(R.id.cancel_button);
        ok_button = findViewById(R.id.ok_button);
    }

    @Override
    protected void initListener() {
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The value is trimmed and may be empty, so callers must check it before use.
                intent.putExtra("image_code", code_edit.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
