/*
 * Delivery confirmation dialog that shows the to_address extra. On OK it returns the launching
 * intent's order_id and type with RESULT_OK; cancel returns RESULT_CANCELED.
 */
package com.ixtevio.fwl_driver.activity.prompt;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;

/**
 * 确认送达：显示收货地址，确定后把 order_id 和 type 以 RESULT_OK 交回
 */
public class FSWGoodsArrivePromptActivity extends BaseAppCompatActivity {

    private TextView address_text;
    private Button cancel_button, ok_button;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_goods_arrive_prompt_driver;
    }

    @Override
    protected void initView() {
        getWindow().setBackgroundDrawableResource(R.color.prompt_back_driver);

        address_text = findViewById(R.id.address_text);
        cancel_button = findViewById(R.id.cancel_button);
        ok_button = findViewById(R.id.ok_button);

        // The destination address comes only from the to_address extra.
        address_text.setText(getIntent().getStringExtra("to_address"));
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
                // Both values are copied unchanged from the launching intent, so the caller gets
                // back exactly what it passed in.
                intent.putExtra("order_id", getIntent().getStringExtra("order_id"));
                intent.putExtra("type", getIntent().getStringExtra("type"));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
