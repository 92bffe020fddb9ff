/*
 * Small view helpers: a swipe-menu builder with one red delete button, phone number masking, and a
 * height fix for a ListView that cannot scroll on its own.
 */
package com.ixtevio.fwl_driver.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

/**
 * 通用界面工具
 */
public class CommonUtil {

    // 侧滑菜单：只有一项“删除”（index 0）
    public static SwipeMenuCreator getCreator(final Context context) {
        return new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // 80 dp is converted for the screen, so it becomes 160 px at density 2.0.
                deleteItem.setWidth(DeviceUtil.dp2px(context, 80));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
    }

    // 手机号中间四位打码，如 138****1234；不足 11 位时原样返回
    public static String phoneMiddleHide(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps indices 0 to 2 and everything from index 7 onward, so input longer than 11
        // characters keeps its extra tail.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    // 嵌在其他列表里的 ListView 按全部子项撑开高度
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            // Every row is inflated fresh because convertView is null.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n - 1 dividers; for example, 3 rows of 50 px with a 2 px divider give 154
        // px, and an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
