// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): a ListView whose rows show the created menu items at their end and report clicks on them.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public interface OnMenuItemClickListener {

        /** 返回值说明菜单是否保持打开；这里的菜单一直显示，不用它。 */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** 每行：应用的条目在左（占满余下宽度），菜单按钮在右。 */
    private class MenuAdapter extends BaseAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            View old = row == null ? null : row.getChildAt(0);
            View item = adapter.getView(position, old, parent);
            if (row == null) {
                row = newRow();
            }
            if (item != old) {
                ViewGroup.LayoutParams p = item.getLayoutParams();
                if (old != null) {
                    row.removeViewAt(0);
                }
                row.addView(item, 0, new LinearLayout.LayoutParams(0,
                        p == null ? ViewGroup.LayoutParams.WRAP_CONTENT : p.height, 1));
            }
            return row;
        }

        /**
         * Each row gets its own menu buttons, always visible at the row's end, whereas
         * SwipeMenuListView hides them until the row is swiped sideways.
         */
        private LinearLayout newRow() {
            LinearLayout row = new LinearLayout(getContext());
            SwipeMenu menu = new SwipeMenu();
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            for (int i = 0; i < menu.items.size(); i++) {
                final int index = i;
                SwipeMenuItem menuItem = menu.items.get(i);
                View button = menuItem.newView();
                button.setOnClickListener(v -> {
                    if (menuItemClickListener != null) {
                        menuItemClickListener.onMenuItemClick(getPositionForView(v), menu, index);
                    }
                });
                row.addView(button, new LinearLayout.LayoutParams(menuItem.getWidth(),
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return row;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
