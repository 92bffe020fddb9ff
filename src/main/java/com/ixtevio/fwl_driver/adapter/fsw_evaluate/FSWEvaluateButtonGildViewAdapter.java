/*
 * Fills a grid-style view with one text cell per string in the caller's list, reusing recycled
 * cells through a ViewHolder tag. The list is held by reference and sized by getCount. A null list
 * counts as zero cells.
 */
package com.ixtevio.fwl_driver.adapter.fsw_evaluate;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevio.fwl_driver.R;

import java.util.ArrayList;
import java.util.List;

public class FSWEvaluateButtonGildViewAdapter extends BaseAdapter {

    private Context mContext;

    private List<String> dataList = new ArrayList<>();

    private LayoutInflater mLayoutInflater;


    public FSWEvaluateButtonGildViewAdapter(Activity context, List<String> dataList) {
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
            // The cell layout is inflated against the parent but not attached, so the parent's
            // layout parameters apply while the adapter view adds the cell itself.
            convertView = mLayoutInflater.inflate(R.layout.view_evaluate_button_gild_item_driver, parent, false);
            holder.name_tv = convertView.findViewById(R.id.name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String str=dataList.get(position);
        // A null entry skips setText, so a recycled cell keeps the label of the position it last
        // showed.
        if (str!= null) {
            holder.name_tv.setText(str);
        }
        return convertView;
    }


    static class ViewHolder {
        TextView name_tv;
    }
}
