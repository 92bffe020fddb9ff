// Stand-in for Umeng share (com.umeng.socialize.shareboard): the share board's title, cancel button and background.
package com.umeng.socialize.shareboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;

public class ShareBoardConfig {

    public static final int BG_SHAPE_NONE = 0;

    private String titleText;
    private boolean cancelButtonVisible = true;
    private Integer backgroundColor;

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /** 面板是一张平铺的列表，条目本就没有背景形状。 */
    public void setMenuItemBackgroundShape(int shape) {
    }

    /** 面板只有一页，没有页码指示。 */
    public void setIndicatorVisibility(boolean visible) {
    }

    public void setCancelButtonVisibility(boolean visible) {
        cancelButtonVisible = visible;
    }

    public void setShareboardBackgroundColor(int color) {
        backgroundColor = color;
    }

    /** 按本配置显示面板，items 为各平台名。 */
    public AlertDialog show(Activity activity, CharSequence[] items, DialogInterface.OnClickListener onItem) {
        // Umeng has no such method on ShareBoardConfig: its board is its own popup of platform
        // icons, opened with ShareAction.open(config). This stub instead shows a plain AlertDialog
        // list of platform names.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(titleText).setItems(items, onItem);
        if (cancelButtonVisible) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        AlertDialog board = builder.show();
        if (backgroundColor != null) {
            board.getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        }
        return board;
    }
}
