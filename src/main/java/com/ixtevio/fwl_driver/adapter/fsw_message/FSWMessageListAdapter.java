/*
 * Binds message beans to rows showing a title line, a creation time and a fixed icon. The list can
 * be swapped through setLoadDataList, which also triggers a redraw. getView reads the current list
 * on every call, so rows always reflect the latest list handed in. As in the other list adapters,
 * recycled rows carry a ViewHolder in their tag, so each row's views are looked up only once.
 */
package com.ixtevio.fwl_driver.adapter.fsw_message;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_shop.entity.fsw_message.FSWMessageListBean;

import java.util.ArrayList;
import java.util.List;

public class FSWMessageListAdapter extends BaseAdapter {

    private Context mContext;
    private List<FSWMessageListBean> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    public FSWMessageListAdapter(Activity context, List<FSWMessageListBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference rather than copying items. notifyDataSetChanged makes the view
     * query getCount and getView again against the new list. Passing null empties the view through
     * getCount.
     */
    public void setLoadDataList(List<FSWMessageListBean> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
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
            convertView = mLayoutInflater.inflate(R.layout.view_message_itme_driver, parent, false);
            holder.msg_item_img_icon = convertView.findViewById(R.id.msg_item_img_icon);
            holder.msg_item_text_name = convertView.findViewById(R.id.msg_item_text_name);
            holder.msg_item_text_sub = convertView.findViewById(R.id.msg_item_text_sub);
            // constraintLayout is cached in the holder but nothing in getView reads it.
            holder.constraintLayout = convertView.findViewById(R.id.constraintLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FSWMessageListBean bean = dataList.get(position);
        // A null bean leaves the recycled row's previous text and icon in place.
        if (bean != null) {
            holder.msg_item_text_sub.setText(bean.getCreate_time());
            // An empty title falls back to the content, so title "" with content X shows X. Any
            // non-empty title is shown instead of the content.
            if (bean.getTitle().length() > 0) {
                holder.msg_item_text_name.setText(bean.getTitle());
            } else {
                holder.msg_item_text_name.setText(bean.getContent());
            }
            // Every message row gets the same drawable, set again on each bind.
            holder.msg_item_img_icon.setImageResource(R.drawable.message_liwu_driver);
        }
        return convertView;
    }


    static class ViewHolder {
        ImageView msg_item_img_icon;
        TextView msg_item_text_name;
        TextView msg_item_text_sub;
        ConstraintLayout constraintLayout;
    }
}
