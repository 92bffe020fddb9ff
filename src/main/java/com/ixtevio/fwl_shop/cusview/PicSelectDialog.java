/*
 * Builds a bottom panel with three buttons entirely in the constructor. It drops the title bar,
 * sets the layout, then pins the window to the bottom edge at full width. The camera and album
 * buttons dismiss the dialog and call the matching listener method, while cancel only dismisses.
 */
package com.ixtevio.fwl_shop.cusview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixtevio.fwl_shop.R;

/**
 * 选择图片来源的底部对话框：拍照、相册、取消。点击后先关闭再回调。
 */
public class PicSelectDialog extends Dialog {

    /**
     * The click handlers call these methods without a null check, so the listener passed to the
     * constructor must not be null.
     */
    public interface OnItemSelectListener {
        void onCameraClick();

        void onAlbumClick();
    }

    public PicSelectDialog(Context context, final OnItemSelectListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_pic_select_dialog);
        Window window = getWindow();
        // Window settings come after setContentView. MATCH_PARENT width makes the panel span the
        // screen, and the height follows the content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.btn_pic_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCameraClick();
            }
        });
        findViewById(R.id.btn_pic_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onAlbumClick();
            }
        });
        findViewById(R.id.btn_pic_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
