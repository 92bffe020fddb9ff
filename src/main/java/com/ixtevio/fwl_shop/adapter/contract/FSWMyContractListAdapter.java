/*
 * Binds contract records to list rows that show a name, the two parties and the start-to-end
 * period. The adapter keeps a reference to the caller's list and does not copy it, so changes to
 * that list appear when the list widget next refreshes. getView inflates the row layout only for a
 * new row and caches the row's text views in a holder stored as the view tag. It then fills those
 * views from the record at that position.
 */
package com.ixtevio.fwl_shop.adapter.contract;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.entity.contract.FSWContractListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同列表适配器
 */

public class FSWMyContractListAdapter extends BaseAdapter {

    /**
     * Text views of one row, looked up once when the row is inflated and kept as the row's tag for
     * reuse.
     */
    static class ViewHolder {

        TextView name_text;
        TextView a_text;
        TextView b_text;
        TextView time_text;
        TextView select_text;
    }
    private List<FSWContractListBean> dataList = new ArrayList<>();

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public FSWMyContractListAdapter(Activity activity, List<FSWContractListBean> dataList) {
        this.mContext = activity;
        this.dataList = dataList;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        // A null list counts as zero rows, so the widget shows nothing instead of failing.
        return (dataList == null) ? 0 : dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    /**
     * The position doubles as the id, so an item's id changes whenever items before it are added
     * or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.view_my_contract_list_item, parent, false);
            holder.name_text = convertView.findViewById(R.id.name_text);
            holder.a_text = convertView.findViewById(R.id.a_text);
            holder.b_text = convertView.findViewById(R.id.b_text);
            holder.time_text = convertView.findViewById(R.id.time_text);
            holder.select_text = convertView.findViewById(R.id.select_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FSWContractListBean bean = dataList.get(position);
        // When the record is null, the row's text views are left untouched and keep whatever text
        // the recycled view last held.
        if (bean != null) {
            holder.name_text.setText(bean.getName());
            holder.a_text.setText(bean.getJiafang());
            holder.b_text.setText(bean.getYifang());
            // The period is the start and end joined by three dashes. For example, start "A" and
            // end "B" show as "A---B", and a null value shows as "null".
            holder.time_text.setText(bean.getStart_time() + "---" + bean.getEnd_time());
        }
        return convertView;
    }
}
