/*
 * Fills the rows of a scanned-order result list from FSWQueryOrderBean, one text per view, with no
 * click handling.
 */
package com.ixtevio.fwl_shop.adapter.query;

import android.content.Context;
import android.widget.TextView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.entity.FSWQueryOrderBean;
import com.ruitu.arad.base.base_list.ListBaseAdapter;
import com.ruitu.arad.base.base_list.SuperViewHolder;

public class FSWScanQueryOrderAdapter extends ListBaseAdapter<FSWQueryOrderBean> {
    public FSWScanQueryOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_scan_query_order_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView tvSn = holder.getView(R.id.tv_sn);
        // The view ids do not match what they show: the weigth view shows the status text, the
        // shou view the track, the lai view the site name, and the remke view the creation time.
        TextView tvWeight = holder.getView(R.id.tv_t_weigth);
        TextView tvShou = holder.getView(R.id.tv_t_shou);
        TextView tvLai = holder.getView(R.id.tv_g_lai);
        TextView tvRemke = holder.getView(R.id.tv_t_remke);

        FSWQueryOrderBean bean = mDataList.get(position);
        tvSn.setText(bean.getWaybill_sn());// 单号
        tvWeight.setText(bean.getStatus_text());// 状态
        tvShou.setText(bean.getTrack());
        tvLai.setText(bean.getSite_name());
        tvRemke.setText(bean.getCreatetime());

    }


}
