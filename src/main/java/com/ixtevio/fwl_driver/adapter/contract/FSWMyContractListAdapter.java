/*
 * Binds contract beans to rows of the contract list, one row per bean in the caller's list. The
 * list is kept by reference, so changes the caller makes appear on the next bind. getView inflates
 * the row once per recycled view and caches its text views in a ViewHolder tag, then writes the
 * bean's name, the two party fields and a time range into them.
 */
package com.ixtevio.fwl_driver.adapter.contract;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_shop.entity.contract.FSWContractListBean;

import java.util.ArrayList;
import java.util.List;

public class FSWMyContractListAdapter extends BaseAdapter {

    private Context mContext;

    private List<FSWContractListBean> dataList = new ArrayList<>();

    private LayoutInflater mLayoutInflater;


    public FSWMyContractListAdapter(Activity context, List<FSWContractListBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dataList.get(position);

    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.view_my_contract_list_item_driver, parent, false);
            holder.name_text = convertView.findViewById(R.id.name_text);
            holder.a_text = convertView.findViewById(R.id.a_text);
            holder.b_text = convertView.findViewById(R.id.b_text);
            holder.time_text = convertView.findViewById(R.id.time_text);
            holder.select_text = convertView.findViewById(R.id.select_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position comes from the list view and is assumed to be within 0 to getCount() - 1.
        FSWContractListBean bean = dataList.get(position);
        // A null bean leaves the row's views untouched, so a recycled row keeps the text from the
        // position it showed before.
        if (bean != null) {
            holder.name_text.setText(bean.getName());
            holder.a_text.setText(bean.getJiafang());
            holder.b_text.setText(bean.getYifang());
            // Start and end are joined with three dashes, so start A and end B show as "A---B". A
            // null value appears as the text "null" through string concatenation.
            holder.time_text.setText(bean.getStart_time()+"---"+bean.getEnd_time());
        }
        return convertView;
    }


    static class ViewHolder {
        /**
         * select_text is looked up and cached with the others but gets no text in getView.
         */
        TextView name_text, a_text, b_text, time_text, select_text;

    }
}
