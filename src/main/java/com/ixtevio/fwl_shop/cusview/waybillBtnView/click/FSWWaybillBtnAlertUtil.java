/*
 * Confirmation dialogs shown through UIUtils.showAlertDialog, each with a fixed title, a message
 * and confirm and cancel labels. Only the confirm button reaches the caller's listener, always
 * with result 0. The cancel handler is null, so dismissing a dialog produces no callback.
 */
package com.ixtevio.fwl_shop.cusview.waybillBtnView.click;

import androidx.fragment.app.FragmentManager;

import com.ruitu.arad.util.UIUtils;

public class FSWWaybillBtnAlertUtil {

    public interface onBtnClickener {
        void onBtnClick(int result);
    }

    /**
     * The listener is called without a null check, so passing null fails only when the user
     * confirms.
     */
    public static void alertEdit(FragmentManager fm, onBtnClickener listener) {
        UIUtils.showAlertDialog(fm, "提示", "是否要修改订单?", "确定", "取消",
                (dialog, which) -> listener.onBtnClick(0),
                null);
    }

    public static void alertPay(FragmentManager fm, onBtnClickener listener) {
        UIUtils.showAlertDialog(fm, "提示", "是否支付订单?", "确定", "取消",
                (dialog, which) -> listener.onBtnClick(0),
                null);
    }

    /**
     * The delete prompt behaves the same way as the others; only the message differs.
     */
    public static void alertDel(FragmentManager fm, onBtnClickener listener) {
        UIUtils.showAlertDialog(fm, "提示", "是否要删除订单?", "确定", "取消",
                (dialog, which) -> listener.onBtnClick(0),
                null);
    }

    public static void alertCancel(FragmentManager fm, onBtnClickener listener) {
        UIUtils.showAlertDialog(fm, "提示", "是否要取消订单?", "确定", "取消",
                (dialog, which) -> listener.onBtnClick(0),
                null);
    }

    public static void alertBuchajia(FragmentManager fm, onBtnClickener listener) {
        UIUtils.showAlertDialog(fm, "提示", "是否要补差价?", "确定", "取消",
                (dialog, which) -> listener.onBtnClick(0),
                null);
    }
}
