/*
 * Fills grid cells with one goods record each: its name, a quantity line, and weight and volume
 * with units. setDataList swaps in a new list and calls notifyDataSetChanged so the grid asks
 * getCount again and rebinds. getView inflates a cell only when no recycled view is offered, and
 * caches the cell's three text views in a ViewHolder stored as the view's tag.
 */
package com.ixtevio.fwl_driver.adapter.goodsphoto;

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

public class FSWGoodsPhotoGoodsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stays null until setDataList or getDataList runs; getDataList puts an empty list here so
     * count and item lookups work before any data arrives.
     */
    private List<FSWGoodsBean> dataList;

    public FSWGoodsPhotoGoodsAdapter(Context context) {
        this.context = context;
    }

    public List<FSWGoodsBean> getDataList() {
        if (dataList == null) {
            dataList = new ArrayList<FSWGoodsBean>();
        }

        return dataList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list only
     * appear after another notifyDataSetChanged.
     */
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
        // The position doubles as the ID, so IDs shift whenever items are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        View view = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.goods_photo_grid_item_view_driver, null);
            mHolder.name_text = (TextView) view.findViewById(R.id.name_text);
            mHolder.num_text = (TextView) view.findViewById(R.id.num_text);
            mHolder.danwei_text = (TextView) view.findViewById(R.id.danwei_text);

            // Storing the holder as the tag lets a recycled view skip the findViewById lookups in
            // the else branch.
            view.setTag(mHolder);
        } else {
            view = convertView;
            mHolder = (ViewHolder) convertView.getTag();
        }
        FSWGoodsBean bean = dataList.get(position);
        mHolder.name_text.setText(bean.getGoods_name());
        mHolder.num_text.setText("数量" + bean.getGoods_num());
        // Weight and volume share one text view, each followed by its unit suffix and separated by
        // spaces.
        mHolder.danwei_text.setText(bean.getGoods_weight() + "千克    " + bean.getGoods_volume() + "立方");
        return view;
    }

    private class ViewHolder {
        TextView name_text, num_text, danwei_text;
    }
}
