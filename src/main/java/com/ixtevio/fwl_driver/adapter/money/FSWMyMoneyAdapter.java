/*
 * Feeds a list widget with money records, each row showing a title, a time and a signed amount.
 * Rows are inflated once and then recycled, with their text views cached in a ViewHolder kept in
 * the view's tag. setDataList replaces the list and notifies observers. getDataList supplies an
 * empty list on first use, so getCount reports 0 before any data is set.
 */
package com.ixtevio.fwl_driver.adapter.money;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.entity.mymoney.FSWMyMoneyListBean;

import java.util.ArrayList;
import java.util.List;

public class FSWMyMoneyAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until set; getDataList replaces null with an empty list, and getCount and getItem read
     * it through that method.
     */
    private List<FSWMyMoneyListBean> dataList;

    public FSWMyMoneyAdapter(Context context) {
        this.context = context;
    }

    public List<FSWMyMoneyListBean> getDataList() {
        if (dataList == null) {
            dataList = new ArrayList<FSWMyMoneyListBean>();
        }

        return dataList;
    }

    /**
     * The list reference is kept as passed, and notifyDataSetChanged makes the widget call
     * getCount and getView again.
     */
    public void setDataList(List<FSWMyMoneyListBean> dataList) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        View view = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.my_money_list_item_view_driver, null);
            mHolder.title_text = (TextView) view.findViewById(R.id.title_text);
            mHolder.sub_text = (TextView) view.findViewById(R.id.sub_text);
            mHolder.info_text = (TextView) view.findViewById(R.id.info_text);

            view.setTag(mHolder);
        } else {
            view = convertView;
            mHolder = (ViewHolder) convertView.getTag();
        }
        FSWMyMoneyListBean bean = dataList.get(position);
        mHolder.title_text.setText(bean.getTitle());
        // Appending "" turns whatever getAddtime returns into a String, so setText receives text.
        mHolder.sub_text.setText(bean.getAddtime() + "");
        // The sign comes from the type: 1 gives "+", 2 and 3 give "-", and any other value also
        // gives "+". For example, type 2 with money 30 shows "-30".
        if (Integer.valueOf(bean.getType()) == 1) {
            mHolder.info_text.setText("+" + bean.getMoney());
        } else if (Integer.valueOf(bean.getType()) == 2) {
            mHolder.info_text.setText("-" + bean.getMoney());
        } else if (Integer.valueOf(bean.getType()) == 3) {
            mHolder.info_text.setText("-" + bean.getMoney());
        } else {
            mHolder.info_text.setText("+" + bean.getMoney());
        }

        return view;
    }

    private class ViewHolder {
        TextView title_text, sub_text, info_text;
    }
}
