/*
 * Shows news items with their name, their content, and a creation time formatted as year-month-day
 * hours:minutes:seconds.
 */
package com.ixtevio.fwl_shop.adapter.query;

import android.content.Context;
import android.widget.TextView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.entity.News;
import com.ruitu.arad.base.base_list.ListBaseAdapter;
import com.ruitu.arad.base.base_list.SuperViewHolder;

import java.text.SimpleDateFormat;

public class NewsListAdapter extends ListBaseAdapter<News> {
    public NewsListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_news_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvTime = holder.getView(R.id.tv_time);

        News bean = mDataList.get(position);
        tvName.setText(bean.name);
        tvContent.setText(bean.content);

        // createtime holds seconds since the epoch. It is multiplied by 1000 to get the
        // milliseconds SimpleDateFormat expects, so "90" becomes 90000 ms, and it is formatted in
        // the device's default time zone. A null or non-numeric value throws inside the try and
        // leaves the "--" placeholder.
        String time = "--";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long l = Long.parseLong(bean.createtime);
            time = sdf.format(l * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvTime.setText(time);
    }
}
