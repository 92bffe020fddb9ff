/*
 * Works as the menu of the consult and complaint section. Each of six tiles either opens another
 * screen or, for the customer service tile, offers a phone call. The three question tiles all open
 * FSWConsultChildrenListActivity and differ only in the int "type" extra 1, 2 or 3, which that
 * screen uses for its title and request. The order and own-complaint tiles open their own screens,
 * and every screen is started for a result with request code 1000.
 */
package com.ixtevio.fwl_shop.activity.consult;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;

public class FSWConsultListActivity extends BaseAppActivity {

    ConstraintLayout ts_order_layout;
    ConstraintLayout ts_kf_layout;
    ConstraintLayout ts_my_layout;

    ConstraintLayout ts_cj_layout;
    ConstraintLayout ts_pay_layout;
    ConstraintLayout ts_qt_layout;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_consult_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTopBar("咨询投诉", true);
        ts_order_layout=findViewById(R.id.ts_order_layout);
        ts_kf_layout=findViewById(R.id.ts_kf_layout);
        ts_my_layout=findViewById(R.id.ts_my_layout);
        ts_cj_layout=findViewById(R.id.ts_cj_layout);
        ts_pay_layout=findViewById(R.id.ts_pay_layout);
        ts_qt_layout=findViewById(R.id.ts_qt_layout);

    }

    /**
     * Sets listeners on the tile fields, so it needs the tiles already bound by initView.
     */
    @Override
    protected void initListener() {
        super.initListener();
        ts_order_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FSWConsultOrderActivity.class);
                startActivityForResult(intent, 1000);
            }
        } );

        ts_my_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FSWMyConsultListActivity.class);
                startActivityForResult(intent, 1000);
            }
        });
        ts_cj_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FSWConsultChildrenListActivity.class);
                // The values 1, 2 and 3 match the cases FSWConsultChildrenListActivity switches
                // on. Any other value would give that screen no title and a request type of "1".
                intent.putExtra("type",1);
                startActivityForResult(intent, 1000);
            }
        });
        ts_pay_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FSWConsultChildrenListActivity.class);
                intent.putExtra("type",2);
                startActivityForResult(intent, 1000);
            }
        });
        ts_qt_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FSWConsultChildrenListActivity.class);
                intent.putExtra("type",3);
                startActivityForResult(intent, 1000);
            }
        });
        ts_kf_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call starts only after the dial button is pressed; cancel just closes the
                // dialog. The same number literal appears in the message and in the call, so the
                // two must be changed together.
                new MyAlertDialog(FSWConsultListActivity.this)
                        .setMsg("确定拨打客服电话 " + "4001234567", true)
                        .setPositiveButton("拨号", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                call("4001234567");
                            }
                        }).setNegativeButton("取消", null).show();
            }

        });
    }

    @Override
    protected void getData() {
        super.getData();
    }


    /**
     * Returns the activity itself, so the anonymous listeners above can build intents without
     * writing FSWConsultListActivity.this.
     */
    private Context getContext() {
        return this;
    }


}
