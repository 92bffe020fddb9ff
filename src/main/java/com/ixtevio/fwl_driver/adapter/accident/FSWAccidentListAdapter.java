/*
 * List adapter for accident records, showing each record's description and whether it has been
 * handled. The list is held by reference and can be replaced through setLoadDataList, which
 * refreshes the view. getView reuses row views through a ViewHolder stored in each view's tag.
 */
package com.ixtevio.fwl_driver.adapter.accident;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.entity.accident.FSWAccidentListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表
 */
public class FSWAccidentListAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<FSWAccidentListBean> dataList = new ArrayList<>();

    public FSWAccidentListAdapter(Activity context,List<FSWAccidentListBean> data){
        this.mContext = context;
        dataList = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setLoadDataList(List<FSWAccidentListBean> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        if(dataList==null){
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
        // Item IDs are just positions, so they don't follow a record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only new rows are inflated and looked up; recycled rows reuse the holder from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.accident_list_item_view_driver, parent, false);
            holder.info_text = (TextView) convertView.findViewById(R.id.info_text);
            holder.status_text = (TextView) convertView.findViewById(R.id.status_text);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        FSWAccidentListBean item = dataList.get(position);
        // For a null entry the recycled row keeps whatever texts it already had.
        if(item!=null){
            // is_handled is parsed as an integer: 1 shows "已处理", any other number shows "未处理".
            if(Integer.valueOf(item.getIs_handled())==1){
                holder.status_text.setText("已处理");
            }else{
                holder.status_text.setText("未处理");
            }
            holder.info_text.setText(item.getDescription());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView status_text;
        TextView info_text;
    }


}
