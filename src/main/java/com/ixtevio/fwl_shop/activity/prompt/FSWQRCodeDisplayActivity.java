/*
 * Shows an image loaded from the "url" extra in a window whose background is replaced by a
 * drawable, and closes when back_layout is tapped.
 */
package com.ixtevio.fwl_shop.activity.prompt;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.base.Logg;

public class FSWQRCodeDisplayActivity extends BaseAppActivity {

    private ImageView qr_code_image;
    private ConstraintLayout back_layout;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_qr_code_display;
    }

    @Override
    protected void initView() {

        // This runs before the views are looked up and swaps the window background for the
        // fsw_translucent_color drawable.
        getWindow().setBackgroundDrawableResource(R.drawable.fsw_translucent_color);

        qr_code_image = findViewById(R.id.qr_code_image);
        back_layout = findViewById(R.id.back_layout);

        String url =  getIntent().getStringExtra("url");

        Logg.i("url = " + url);

        // Prepending "" turns a null extra into the string "null", so Glide always gets a String
        // model. The placeholder is shown until the load finishes, and Glide.with(this) ties the
        // request to this activity's lifecycle.
        Glide.with(this)
                .load(""+url)
                .apply(new RequestOptions().placeholder(R.drawable.xcx_share_ewm))
                .into(qr_code_image);
        qr_code_image.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        },2000);

    }

    @Override
    protected void initListener() {
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    /**
     * This override does nothing and does not call super, so the base class's getData does not run
     * for this screen.
     */
    @Override
    protected void getData() {

    }


}
