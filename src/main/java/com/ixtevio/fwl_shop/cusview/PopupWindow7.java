package com.ixtevio.fwl_shop.cusview;

import android.widget.PopupWindow;

/**
 * 弹出窗口（MDialog.createPopupWindow 使用）。
 */
public class PopupWindow7 extends PopupWindow {
}
