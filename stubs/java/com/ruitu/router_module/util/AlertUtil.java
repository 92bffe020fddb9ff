// Stand-in for the com.ruitu.router_module library: a confirm/cancel dialog.
package com.ruitu.router_module.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class AlertUtil {

    public static void showComDialog2(Context context, String msg, OnAlertBtnClickListner listener) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> listener.onConfirmClick())
                .setNegativeButton("取消", (dialog, which) -> listener.onCancelClick())
                .show();
    }

    public interface OnAlertBtnClickListner {
        void onConfirmClick();

        void onCancelClick();
    }
}
