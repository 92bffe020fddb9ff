/*
 * Pickup confirmation dialog. It shows the sender name, phone and address from the launching
 * intent. On OK it echoes the intent's order_id back with RESULT_OK so the caller knows which
 * order was confirmed; cancel returns RESULT_CANCELED.
 */
package com.ixtevio.fwl_driver.activity.prompt;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;

/**
 * 去接货确认：显示发货人、电话和发货地址，确定后把 order_id 以 RESULT_OK 交回
 */
public class FSWGoToGoodsPromptActivity extends BaseAppCompatActivity {

    private TextView name_text, mobile_text, address_text;
    private Button cancel_button, ok_button;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_go_to_goods_prompt_driver;
    }

    @Override
    protected void initView() {
        getWindow().setBackgroundDrawableResource(R.color.prompt_back_driver);

        name_text = findViewById(R.id.name_text);
        mobile_text = findViewById(R.id.mobile_text);
        address_text = findViewById(R.id.address_text);
        cancel_button = findViewById(R.id.cancel_button);
        ok_button = findViewById(R.id.ok_button);

        // These read from_name, from_mobile and from_address from the launching intent, so the
        // caller must put them in before starting this screen.
        name_text.setText(getIntent().getStringExtra("from_name"));
        mobile_text.setText(getIntent().getStringExtra("from_mobile"));
        address_text.setText(getIntent().getStringExtra("from_address"));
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
                // The id is read again from the launching intent rather than kept in a field, so
                // the caller must pass order_id when starting this screen.
                intent.putExtra("order_id", getIntent().getStringExtra("order_id"));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
