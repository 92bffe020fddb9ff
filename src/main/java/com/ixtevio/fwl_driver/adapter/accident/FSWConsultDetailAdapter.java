/*
 * Adapter that shows a single consultation detail as one grid cell: its remark, plus a time that
 * depends on whether the consultation has been handled. The count is 1 when a bean is set and 0
 * otherwise, and every position returns that same bean. setDataList replaces the bean and
 * refreshes the view.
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
import com.ixtevio.fwl_driver.entity.accident.FSWConsultDetailBean;

/**
 * 咨询详情
 */
public class FSWConsultDetailAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private FSWConsultDetailBean dataList;

    public FSWConsultDetailAdapter(Activity context, FSWConsultDetailBean bean){
        this.mContext = context;
        // The bean is held by reference, and a null bean shows no cell at all.
        dataList = bean;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if(dataList==null){
            return 0;
        }
        // Any non-null bean produces exactly one cell.
        return 1;
    }

    public void setDataList(FSWConsultDetailBean bean){
        this.dataList = bean;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // The position is ignored, since there is only ever one item.
        return dataList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new cell is inflated and looked up; a recycled one reuses the holder from its
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.consult_detail_gradview_item_view_driver, parent, false);
            holder.title_text = (TextView) convertView.findViewById(R.id.title_text);
            holder.sub_text = (TextView) convertView.findViewById(R.id.sub_text);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        if(dataList!=null){
            holder.sub_text.setText(dataList.getRemark());
            // With is_handled null the title keeps its previous text; a value parsing to 1 shows
            // the handle time, and any other number shows the creation time.
            if(dataList.getIs_handled()!=null){
                if(Integer.valueOf(dataList.getIs_handled())==1){
                    //已经处理
                    holder.title_text.setText(dataList.getHandle_time());
                }else{
                    holder.title_text.setText(dataList.getCreate_time());
                }
            }
        }
        return convertView;
    }

    static class ViewHolder {
        TextView title_text;
        TextView sub_text;
    }


}
