/*
 * Adapts a complaint's reply list to ListView rows, each showing the reply's add time on top and
 * its content below, in item_consult_detail. setDataList swaps the backing list and refreshes the
 * view. getView reuses rows through a ViewHolder stored as the view's tag.
 */
package com.ixtevio.fwl_shop.adapter.consult;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.entity.consult.FSWConsultDetailHuiFuBean;

import java.util.ArrayList;

/**
 * 投诉详情里的回复列表
 */
public class FSWConsultDetailAdapter extends BaseAdapter {

    static class ViewHolder {
        TextView title_text;
        TextView sub_text;
    }

    private ArrayList<FSWConsultDetailHuiFuBean> dataList;
    private LayoutInflater mLayoutInflater;

    public FSWConsultDetailAdapter(Activity activity, ArrayList<FSWConsultDetailHuiFuBean> dataList) {
        this.dataList = dataList;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the ListView redraws at the
     * new size; the list must not be null, since getCount reads its size.
     */
    public void setDataList(ArrayList<FSWConsultDetailHuiFuBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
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
        // convertView is null when no recycled row is available; only then is a row inflated and
        // its views looked up.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_consult_detail, parent, false);
            holder.title_text = convertView.findViewById(R.id.title_text);
            holder.sub_text = convertView.findViewById(R.id.sub_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FSWConsultDetailHuiFuBean bean = dataList.get(position);
        // The top text view shows the reply's add time rather than a title.
        holder.title_text.setText(bean.getAddtime());
        holder.sub_text.setText(bean.getContent());
        return convertView;
    }
}
