/*
 * Factory helpers that build Android dialogs and popup windows for the app. alert and the two
 * permission prompts build and show an AlertDialog at once. getProgress, createCenterDialog,
 * createBottomDialog and createPopupWindow only return the configured window, so the caller
 * decides when to show and dismiss it. A size argument of zero or less keeps the style's own size,
 * except for the bottom dialog's width, which falls back to the full screen width.
 */
package com.ixtevio.fwl_shop.Utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.cusview.PopupWindow7;

public class MDialog {

    /**
     * Shows immediately. The positive button has no listener, so tapping it only dismisses the
     * dialog.
     */
    public static void alert(Context context, String content){
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * Returned unshown; the caller must call show() and later dismiss().
     */
    public static Dialog getProgress(Context context){
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_dialog_progress, null);

        Dialog dialog = new Dialog(context, R.style.CommonDialogStyleNoShadow);
        dialog.setContentView(view);
        // Outside touches do not close it, but the back key still can, because cancelable is left
        // at its default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The parameter order is height, then width. A value of 0 or less keeps the window's existing
     * width or height, so createCenterDialog(ctx, v, 0, 600) sets only the width, to 600 pixels.
     */
    public static Dialog createCenterDialog(Context context, View view, int height, int width){
        Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if(width > 0){
            lp.width = width;
        }
        if(height > 0){
            lp.height = height;
        }
        // The edited attributes are written back here so the window applies them.
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Pins the window to the bottom edge. Unlike the center variant, a width of 0 or less becomes
     * the display width from DeviceUtil; for example, width 0 on a 1080-pixel-wide screen gives
     * lp.width = 1080.
     */
    public static Dialog createBottomDialog(Context context, View view, int height, int width){
        Dialog dialog = new Dialog(context, R.style.BottomDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 未指定宽度时铺满屏幕宽度
        lp.width = width > 0 ? width: DeviceUtil.getDisplayMetrics(context).widthPixels;
        if(height > 0){
            lp.height = height;
        }
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Width and height go straight to PopupWindow7, so they may be pixel sizes or LayoutParams
     * constants. An animationStyle of 0 selects the fade animation; any other value is used as the
     * style resource.
     */
    public static PopupWindow createPopupWindow(Context context, View view, int height, int width, int animationStyle){
        final PopupWindow7 popupWindow = new PopupWindow7();
        popupWindow.setContentView(view);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        // 设置弹出窗口可获得焦点，如果不设置，弹出框中EditText等无法获取焦点
        popupWindow.setFocusable(true);
        // 设置弹出窗口可点击
        popupWindow.setOutsideTouchable(true);
        if (animationStyle == 0) {
            // 设置弹出窗口动画样式
            popupWindow.setAnimationStyle(R.style.PopupWindowFadeAnimation);
        } else {
            popupWindow.setAnimationStyle(animationStyle);
        }
        // 设置背景，不然点击框外“无效”
        Bitmap bitmap = null;
        // A BitmapDrawable over a null bitmap gives a non-null but empty background, which the
        // comment above relies on for outside taps to register.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
        return popupWindow;
    }

    // 对话框，提示到应用详情页开启权限
    public static void showPermissionToAppDetail(final Context context, String permissionName) {
        // context is final because the button listener captures it and uses it after this method
        // returns.
        new AlertDialog.Builder(context)
                .setMessage("“"+ permissionName +"” 未授权，请手动开启权限")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only when the user taps the positive button; the dialog itself does
                        // nothing else.
                        IntentUtil.toAppDetail(context);
                    }
                })
                .show();
    }

    // 对话框，提示到系统设置，授权
    public static void showPermissionToSetting(final Context context, String permissionName) {
        // Same shape as showPermissionToAppDetail, but the button leads to the settings screen
        // through IntentUtil.toSetting.
        new AlertDialog.Builder(context)
                .setMessage("“"+ permissionName +"” 未授权，当前功能无法使用，"
                         +"请到 设置-应用-权限管理页面 开启权限。")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtil.toSetting(context);
                    }
                })
                .show();
    }
}
