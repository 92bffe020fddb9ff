/*
 * Adapts a list of FSWConsultChildrenListBean to ListView rows, each showing the bean's title and
 * content in item_consult_children_list. Rows are recycled: a new row is inflated only when
 * convertView is null, and its two TextViews are cached in a ViewHolder kept as the view's tag.
 */
package com.ixtevio.fwl_shop.adapter.consult;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.entity.consult.FSWConsultChildrenListBean;

import java.util.List;

/**
 * 常见问题列表适配器（问题和解答）
 */
public class FSWConsultChildrenListAdapter extends BaseAdapter {

    /**
     * Caches a row's TextViews so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView title_text;
        TextView content_text;
    }

    private List<FSWConsultChildrenListBean> dataList;
    private LayoutInflater mLayoutInflater;

    public FSWConsultChildrenListAdapter(Activity activity, List<FSWConsultChildrenListBean> dataList) {
        // The caller's list is kept by reference, so changes made to it appear after
        // notifyDataSetChanged is called.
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
        // The position doubles as the item id, so ids do not stay with an item when the list
        // changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_consult_children_list, parent, false);
            holder.title_text = convertView.findViewById(R.id.title_text);
            holder.content_text = convertView.findViewById(R.id.content_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FSWConsultChildrenListBean bean = dataList.get(position);
        holder.title_text.setText(bean.getTitle());
        holder.content_text.setText(bean.getContent());
        return convertView;
    }
}
