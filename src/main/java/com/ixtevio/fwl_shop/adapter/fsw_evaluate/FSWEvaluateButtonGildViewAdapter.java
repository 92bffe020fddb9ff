/*
 * Adapts a list of labels for a grid, drawing each label with one of two button layouts chosen by
 * a parallel selection list. An entry of "0" picks one layout, and anything else picks the other.
 * Each layout has its own holder class, and the holder type found in a recycled view's tag tells
 * getView whether that view can be reused or a fresh one must be inflated. Both lists are kept by
 * reference from the constructor, and selecgList needs at least as many entries as dataList
 * because every drawn position reads both.
 */
package com.ixtevio.fwl_shop.adapter.fsw_evaluate;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevio.fwl_shop.R;

import java.util.ArrayList;
import java.util.List;

public class FSWEvaluateButtonGildViewAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<String> dataList = new ArrayList<String>();
    /**
     * Parallel to dataList by index. Only the string "0" is distinguished, and every other value,
     * including null, takes the second layout.
     */
    private List<String> selecgList = new ArrayList<String>();

    public FSWEvaluateButtonGildViewAdapter(Activity context, List<String> dataList, List<String> selecgList) {
        this.mContext = context;
        this.dataList = dataList;
        this.selecgList = selecgList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Marks views built from the layout used for "0" entries, while ViewHolder1 marks the other
     * layout. The two classes exist only so that instanceof can tell the layouts apart, since both
     * hold one text view.
     */
    static class ViewHolder {
        TextView name_tv;
    }
    static class ViewHolder1 {
        TextView name_tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holdHelp;
        ViewHolder1 holdHelp1;
        // Comparing from the literal side means a null selection entry falls into the else branch
        // instead of throwing.
        if("0".equals(selecgList.get(position))){
            // BaseAdapter reports a single view type by default, so the list may hand back a view
            // built for the other layout. The instanceof check rejects such a view and inflates
            // the right layout instead.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                holdHelp = new ViewHolder();
                view = mLayoutInflater.inflate(R.layout.view_evaluate_lbutton_gild_item, parent, false);
                holdHelp.name_tv = (TextView) view.findViewById(R.id.name_tv);
                view.setTag(holdHelp);
            } else {
                view = convertView;
                holdHelp = (ViewHolder) view.getTag();
            }
            final String str = dataList.get(position);
            // A null label skips setText, so a reused view keeps the text it showed for its
            // previous position.
            if (str != null) {
                holdHelp.name_tv.setText(str);
            }
        }else{
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder1)) {
                holdHelp1 = new ViewHolder1();
                view = mLayoutInflater.inflate(R.layout.view_evaluate_button_gild_item, parent, false);
                holdHelp1.name_tv = (TextView) view.findViewById(R.id.name_tv);
                view.setTag(holdHelp1);
            } else {
                view = convertView;
                holdHelp1 = (ViewHolder1) view.getTag();
            }
            final String str = dataList.get(position);
            if (str != null) {
                holdHelp1.name_tv.setText(str);
            }
        }

        return view;
    }
}
