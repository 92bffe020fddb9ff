/*
 * Grid of selectable labels. Each cell shows a bean's name, and its background and text color
 * follow the bean's isselect flag, with "1" meaning selected. setDataList replaces the list and
 * calls notifyDataSetChanged. getDataList creates an empty list on first use, so getCount and
 * getItem work before any data is set. Selection state lives in the beans, and a changed flag
 * shows its new look once the adapter is refreshed.
 */
package com.ixtevio.fwl_shop.adapter.delivery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.entity.delivery.FSWDeliveryRemakeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送
 */

public class FSWDeliveryGridViewAdapter extends BaseAdapter {

    /**
     * Null until setDataList or getDataList assigns it.
     */
    private List<FSWDeliveryRemakeBean> dataList;

    private Context context;

    public FSWDeliveryGridViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list rather than a copy, so items a caller adds appear after
     * notifyDataSetChanged.
     */
    public List<FSWDeliveryRemakeBean> getDataList() {
        if (null == dataList) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    public void setDataList(List<FSWDeliveryRemakeBean> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getDataList().size();
    }

    @Override
    public Object getItem(int position) {
        return getDataList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout_ attributes of the root view are not
            // applied from the grid.
            convertView =  LayoutInflater.from(context).inflate(R.layout.view_delivery_grid_item_remake_view, null);
            holder.title_text = convertView.findViewById(R.id.title_text);
            holder.back_layout = convertView.findViewById(R.id.back_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FSWDeliveryRemakeBean bean = dataList.get(position);
        holder.title_text.setText(bean.getName());
        // Only the exact string "1" counts as selected. Any other value, for example "0", gives
        // gray text on the white outlined background. Each branch sets both the background and the
        // text color because a recycled cell would otherwise keep the previous item's look.
        if (bean.getIsselect().equals("1")) {
            holder.back_layout.setBackgroundResource(R.drawable.fsw_button_circle_backgroud_accentcolor);
            holder.title_text.setTextColor(ContextCompat.getColor(context,R.color.white));
        } else {
            holder.title_text.setTextColor(ContextCompat.getColor(context,R.color.common_text_gray));
            holder.back_layout.setBackgroundResource(R.drawable.fsw_circle5_bwhite_gline);
        }
        return convertView;
    }

    /**
     * Caches the cell's label and background layout on the cell's tag for reuse.
     */
    private class ViewHolder {
        TextView title_text;
        ConstraintLayout back_layout;
    }
}
