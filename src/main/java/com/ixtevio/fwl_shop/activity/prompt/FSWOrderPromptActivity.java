/*
 * Shows a one-screen notice whose content depends on the "isLogin" extra, and returns the user's
 * choice to the caller. initView stores type, code and message from the Intent. Type 0 shows a
 * not-logged-in notice with a login button; type 1 shows the passed message with a view button;
 * other values keep the layout's defaults. The OK button returns RESULT_OK with data that depends
 * on type, and the close button returns RESULT_CANCELED.
 */
package com.ixtevio.fwl_shop.activity.prompt;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.base.BaseAppActivity;

public class FSWOrderPromptActivity extends BaseAppActivity {

    private Button okButton, colseButton;
    private TextView titleText, subText;
    private ImageView iconImageView;

    private int type;
    private int code;
    private String message;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_order_prompt;
    }

    @Override
    protected void initView() {

        titleText = findViewById(R.id.title_text);
        iconImageView = findViewById(R.id.icon_imageView);
        subText = findViewById(R.id.sub_text);
        okButton = findViewById(R.id.ok_button);
        colseButton = findViewById(R.id.colseButton);

        // The extra is named "isLogin" but is used as the variant selector; it defaults to 0, the
        // not-logged-in variant.
        type = getIntent().getIntExtra("isLogin", 0);
        code = getIntent().getIntExtra("code", 0);
        message = getIntent().getStringExtra("message");


        switch (type) {
            case 0:

                // The icon is looked up by drawable name at run time, not by a compiled resource
                // id.
                int login = getResources().getIdentifier("logo_huise", "drawable", getPackageName());
                iconImageView.setImageResource(login);
                titleText.setText("登录信息");
                subText.setText("您还未登录");
                okButton.setText("登录");
                break;
            case 1:

                int chain = getResources().getIdentifier("logo_liangse", "drawable", getPackageName());

                iconImageView.setImageResource(chain);
                // A missing "message" extra gives null here.
                subText.setText(message);
                titleText.setText("提示信息");
                okButton.setText("查看");

                break;
        }


    }

    @Override
    protected void initListener() {

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();

                // Only type 1 sends code and message back. Type 0 and any other value fall to
                // default and send only type, so the caller must check type before reading the
                // other extras.
                switch (type) {
                    case 1:
                        intent.putExtra("code", code);
                        intent.putExtra("type", type);
                        intent.putExtra("message", message);

                        setResult(RESULT_OK, intent);
                        finish();

                        break;
                    default:
                        intent.putExtra("type", type);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;


                }


            }
        });

        colseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setResult(RESULT_CANCELED);
                finish();
            }
        });


    }
}
