/*
 * Scan result dialog that shows the destination address of the scanned order. OK returns RESULT_OK
 * with no data, and cancel returns RESULT_CANCELED.
 */
package com.ixtevio.fwl_driver.activity.prompt;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.entity.fsw_order.FSWScanOrderBean;

/**
 * 扫码结果：显示扫到的订单的收货地址，确定后以 RESULT_OK 返回去上传装车凭证
 */
public class FSWScanInfoEmptyActivity extends BaseAppCompatActivity {

    private TextView address_text;
    private Button cancel_button, ok_button;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_scan_info_prompt_driver;
    }

    @Override
    protected void initView() {
        getWindow().setBackgroundDrawableResource(R.color.prompt_back_driver);

        address_text = findViewById(R.id.address_text);
        cancel_button = findViewById(R.id.cancel_button);
        ok_button = findViewById(R.id.ok_button);

        // The caller must put a FSWScanOrderBean under scanOrderBean; only its destination address
        // is shown.
        FSWScanOrderBean scanOrderBean = (FSWScanOrderBean) getIntent().getSerializableExtra("scanOrderBean");
        address_text.setText(scanOrderBean.getTo_address());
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
                // No intent is attached, so the caller has to rely on the order it already holds.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
