/*
 * Wraps a framework Dialog around an inflated layout so callers can set a title, a message and up
 * to two buttons through chained calls, then call show(). The constructor finds all four views
 * once, and each setter writes directly into them. Title and buttons become visible only when
 * their setter runs; until then they keep the visibility given in the layout.
 */
package com.ixtevio.fwl_shop.cusview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixtevio.fwl_shop.R;

/**
 * 通用提示对话框：标题、内容和最多两个按钮，设置方法可链式调用。
 * 点击任一按钮先关闭对话框，再执行传入的监听（监听为 null 时只关闭）。
 */
public class MyAlertDialog {

    /**
     * The dialog that owns the inflated content view; show() and every button handler share it.
     */
    private final Dialog dialog;
    private final TextView tv_title, tv_msg;
    private final Button btn_negative, btn_positive;

    public MyAlertDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_my_alert_dialog, null);
        tv_title = view.findViewById(R.id.tv_alert_title);
        tv_msg = view.findViewById(R.id.tv_alert_msg);
        btn_negative = view.findViewById(R.id.btn_alert_negative);
        btn_positive = view.findViewById(R.id.btn_alert_positive);
        dialog = new Dialog(context);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
    }

    public MyAlertDialog setTitle(String title) {
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * @param center 内容是否居中显示
     */
    public MyAlertDialog setMsg(String msg, boolean center) {
        tv_msg.setText(msg);
        // START rather than LEFT, so left-aligned text follows the layout direction.
        tv_msg.setGravity(center ? Gravity.CENTER : Gravity.START);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btn_positive, text, listener);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btn_negative, text, listener);
        return this;
    }

    public MyAlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Calling a button setter again replaces the earlier text and listener, so only the last call
     * counts.
     */
    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    // The view passed on is the clicked button, so a listener shared by both
                    // buttons can tell them apart.
                    listener.onClick(v);
                }
            }
        });
    }
}
