/*
 * Builds shared UI pieces: a one-column choice dialog that reports the tapped index through
 * OnSelectListener, and a swipe-menu creator that adds a red delete button. It also declares the
 * callback interfaces that these helpers and their callers use.
 */
package com.ixtevio.fwl_shop.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

import java.util.List;

public class CommonUtil {

    /**
     * 单列选择框，选中第 options1 项
     */
    public static void showCustomOptionPicker(AppCompatActivity activity, List<String> list, String title, final OnSelectListener listener) {
        // which is the tapped row's index in list; it is reported as options1, and options2 and
        // options3 are always 0. Tapping a row closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(list.toArray(new String[0]), (dialog, which) -> listener.onSelect(which, 0, 0))
                .show();
    }

    /**
     * 侧滑菜单：一个“删除”按钮（index 0）
     */
    public static SwipeMenuCreator getCreator(final Context context) {
        return new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                // Fills the button with a fixed red colour built from the given red, green and
                // blue channel values.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // Converts 90 dp to pixels: at density 3.0 the button is 270 px wide. The cast
                // drops any fraction.
                deleteItem.setWidth((int) (90 * context.getResources().getDisplayMetrics().density));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);
                // Adds the delete item as the menu's only item, so click handlers see it at index
                // 0.
                menu.addMenuItem(deleteItem);
            }
        };
    }

    public interface OnSelectListener {
        void onSelect(int options1, int options2, int options3);
    }

    public interface OnPermissionCallBack {
        void onPermissionResult(boolean granted, Object grantedList, Object deniedList);
    }
}
