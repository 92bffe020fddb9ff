/*
 * Adapts the user's complaint list to ListView rows showing the waybill number, content and add
 * time of each FSWConsultMyListBean. A row is inflated from item_my_consult_list only when no
 * recycled view is available. Its TextViews are cached in a ViewHolder set as the view's tag.
 */
package com.ixtevio.fwl_shop.adapter.consult;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.entity.consult.FSWConsultMyListBean;

import java.util.List;

/**
 * 我的投诉列表适配器
 */
public class FSWMyConsultListAdapter extends BaseAdapter {

    static class ViewHolder {
        TextView order_text;
        TextView content_text;
        TextView time_text;
    }

    private List<FSWConsultMyListBean> dataList;
    private LayoutInflater mLayoutInflater;

    public FSWMyConsultListAdapter(Activity activity, List<FSWConsultMyListBean> dataList) {
        // The list is held by reference and the adapter has no setter, so updates go into this
        // same list, followed by notifyDataSetChanged.
        this.dataList = dataList;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_my_consult_list, parent, false);
            holder.order_text = convertView.findViewById(R.id.order_text);
            holder.content_text = convertView.findViewById(R.id.content_text);
            holder.time_text = convertView.findViewById(R.id.time_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FSWConsultMyListBean bean = dataList.get(position);
        // The order number follows the waybill-number label; a null value is shown as the text
        // "null" by string concatenation.
        holder.order_text.setText("运单号：" + bean.getOrder_num());
        holder.content_text.setText(bean.getContent());
        holder.time_text.setText(bean.getAddtime());
        return convertView;
    }
}
