/*
 * Feeds a grid of round, selectable labels from a list of delivery beans, showing each bean's name
 * and highlighting those whose select flag is "1". Callers hand in the list with setDataList,
 * which triggers a redraw. The count and item lookups go through getDataList, which creates an
 * empty list on first use, so a grid bound before any data arrives shows zero cells. Each cell's
 * inflated layout is reused through a ViewHolder kept in the view's tag.
 */
package com.ixtevio.fwl_driver.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_shop.entity.delivery.FSWDeliveryRemakeBean;

import java.util.ArrayList;
import java.util.List;

public class FSWDeliveryGridViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the caller's list reference as given; it stays null until setDataList is called or
     * getDataList creates an empty list.
     */
    private List<FSWDeliveryRemakeBean> dataList;

    public FSWDeliveryGridViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates an empty list, so getCount returns 0 instead of failing when no data has been
     * set.
     */
    public List<FSWDeliveryRemakeBean> getDataList() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    /**
     * notifyDataSetChanged makes the grid re-query getCount and rebind every visible cell against
     * the new list.
     */
    public void setDataList(List<FSWDeliveryRemakeBean> dataList) {
        this.dataList = dataList;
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
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A layout is inflated and its views are looked up only when no recycled cell is offered;
        // reused cells take their views from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_delivery_grid_item_remake_view_driver, null);
            holder.title_text = (TextView) convertView.findViewById(R.id.upimage_text);
            holder.back_layout = convertView.findViewById(R.id.back_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the field directly, relying on getCount having already filled it through
        // getDataList.
        FSWDeliveryRemakeBean bean = dataList.get(position);
        holder.title_text.setText(bean.getName());

        // Both branches set the background and the text colour, because a recycled cell keeps the
        // previous bean's styling unless it is overwritten.
        if (bean.getIsselect().equals("1")) {
            holder.back_layout.setBackgroundResource(R.drawable.fsw_button_circle_backgroud_accentcolor_driver);
            holder.title_text.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.title_text.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_driver));
            holder.back_layout.setBackgroundResource(R.drawable.fsw_circle5_bwhite_gline_driver);
        }


        return convertView;
    }

    private class ViewHolder {
        TextView title_text;

        ConstraintLayout back_layout;
    }
}
