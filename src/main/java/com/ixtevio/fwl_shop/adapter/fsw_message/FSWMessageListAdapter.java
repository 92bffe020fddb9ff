/*
 * Supplies message list rows, each showing the creation time as a subtitle, the title as the name
 * (or the content when the title is empty), and one fixed drawable icon. The list comes from the
 * constructor and can be swapped through setLoadDataList, which redraws the list. getCount treats
 * a null list as empty. Rows are recycled through a ViewHolder stored in each view's tag, so the
 * view lookups run once per inflated row.
 */
package com.ixtevio.fwl_shop.adapter.fsw_message;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.entity.fsw_message.FSWMessageListBean;

import java.util.ArrayList;
import java.util.List;

public class FSWMessageListAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * The constructor overwrites this initial empty list with its argument, so passing null leaves
     * the adapter with no rows.
     */
    private List<FSWMessageListBean> dataList = new ArrayList<FSWMessageListBean>();
    public FSWMessageListAdapter(Activity context, List<FSWMessageListBean> list) {
        this.mContext = context;
        this.dataList = list;
        mLayoutInflater = LayoutInflater.from(context);
    }
    /**
     * Stores the given list by reference and asks the list view to rebind, so later edits to that
     * list show on the next redraw.
     */
    public void setLoadDataList(List<FSWMessageListBean> list) {
        this.dataList = list;
        notifyDataSetChanged();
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

    static class ViewHolder {
        ImageView msg_item_img_icon;
        TextView msg_item_text_name;
        TextView msg_item_text_sub;
        ConstraintLayout constraintLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holdHelp;
        // With no recycled row available, the layout is inflated against the parent for layout
        // params without being attached, and the lookups are cached in a fresh holder.
        if (convertView == null) {
            holdHelp = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.view_message_itme, parent, false);

            holdHelp.msg_item_img_icon = (ImageView) view.findViewById(R.id.msg_item_img_icon);
            holdHelp.msg_item_text_name = (TextView) view.findViewById(R.id.msg_item_text_name);
            holdHelp.msg_item_text_sub = (TextView) view.findViewById(R.id.msg_item_text_sub);
            holdHelp.constraintLayout = view.findViewById(R.id.constraintLayout);
            view.setTag(holdHelp);
        } else {
            view = convertView;
            holdHelp = (ViewHolder) view.getTag();
        }
        final FSWMessageListBean bean = dataList.get(position);
        // A null entry skips binding entirely, so a recycled row keeps the time, name and icon of
        // the message it last showed.
        if (bean != null) {
            holdHelp.msg_item_text_sub.setText(bean.getCreate_time());
            // getTitle must return non-null here. A title of length 0 falls back to the content,
            // so an empty title with content "Order sent" shows "Order sent" as the name.
            if(bean.getTitle().length()>0){
                holdHelp.msg_item_text_name.setText(bean.getTitle());
            }else{
                holdHelp.msg_item_text_name.setText(bean.getContent());
            }
            holdHelp.msg_item_img_icon.setImageResource(R.drawable.message_liwu);
        }

        return view;
    }

}
