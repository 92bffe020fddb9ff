/*
 * Lists the goods on a waybill, with one row per goods bean showing its name, quantity, weight and
 * volume. The caller supplies the list through setDataList, which redraws the list. getDataList
 * creates an empty list on first use, so the count is 0 before any data is set. Rows reuse their
 * inflated views through a ViewHolder held in the view's tag.
 */
package com.ixtevio.fwl_driver.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.entity.fsw_order.FSWGoodsBean;

import java.util.ArrayList;
import java.util.List;

public class FSWWayBillGoodsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stores the caller's list reference; it is null until it is set or lazily created.
     */
    private List<FSWGoodsBean> dataList;

    public FSWWayBillGoodsAdapter(Context context) {
        this.context = context;
    }

    public List<FSWGoodsBean> getDataList() {
        // On first access with no list set, an empty list is created so getCount and getItem have
        // something to read.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    public void setDataList(List<FSWGoodsBean> dataList) {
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
        // The position is used as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Views are inflated and looked up only for a fresh row; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_way_bill_goods_item_view_driver, null);
            holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
            holder.num_text = convertView.findViewById(R.id.num_text);
            holder.danwei_text = (TextView) convertView.findViewById(R.id.danwei_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the field directly, relying on getCount having already initialised it.
        FSWGoodsBean bean = dataList.get(position);
        holder.name_text.setText(bean.getGoods_name());
        // Prefixes the quantity with its label, for example a quantity of 3 gives "数量:3".
        holder.num_text.setText("数量:" + bean.getGoods_num());
        // Joins weight (kilograms) and volume (cubic) into one line: weight 12 and volume 0.5
        // produce "重量:12千克    体积:0.5立方".
        holder.danwei_text.setText("重量:" + bean.getGoods_weight() + "千克    体积:" + bean.getGoods_volume() + "立方");

        return convertView;
    }

    private class ViewHolder {
        TextView name_text;

        TextView num_text;

        TextView danwei_text;
    }
}
