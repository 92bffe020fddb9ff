/*
 * Shows a confirmation prompt and reports the user's choice to the calling screen. The "type"
 * extra defaults to 0; a value of 1 swaps the text for an under-review notice. Confirm returns
 * RESULT_OK and echoes type in the result Intent; cancel returns RESULT_CANCELED with no data.
 */
package com.ixtevio.fwl_shop.activity.prompt;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.base.BaseAppActivity;

public class FSWLoginAuthPromptActivity extends BaseAppActivity {

    private Button cancel_button,ok_button;
    private TextView address_text;
    private int type;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_login_auth_prompty;
    }

    @Override
    protected void initView() {

        cancel_button = findViewById(R.id.cancel_text);
        ok_button = findViewById(R.id.submit_button);
        address_text  = findViewById(R.id.address_text);

        // Any type other than 1 keeps the text from the layout.
        type = getIntent().getIntExtra("type",0);

        if (type == 1) {
            address_text.setText("审核中，审核通过后可发货");
        }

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
                // The caller gets back the same type it passed in, so it can tell which variant
                // was confirmed.
                intent.putExtra("type",type);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

    }

}
