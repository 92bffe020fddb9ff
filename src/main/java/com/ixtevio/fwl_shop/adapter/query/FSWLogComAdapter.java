/*
 * Renders logistics company cards showing the logo, name, full address, contact person, and a
 * nested list of route lines built from the bean's trace_zd entries. Each card has three tap
 * targets: the card itself, the phone view and the order view. Each target reports the card's
 * position through its own method on one OnClickListener, and taps are dropped while no listener
 * is set.
 */
package com.ixtevio.fwl_shop.adapter.query;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.entity.FSWLogComBean;
import com.ruitu.arad.base.base_list.ListBaseAdapter;
import com.ruitu.arad.base.base_list.SuperViewHolder;
import com.ruitu.router_module.util.GlideUtil;

public class FSWLogComAdapter extends ListBaseAdapter<FSWLogComBean> {
    public FSWLogComAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_log_com_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ConstraintLayout rlItem = holder.getView(R.id.rl_item);

        ImageView ivHeader = holder.getView(R.id.iv_header);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvAddr = holder.getView(R.id.tv_addr);
        TextView tvInfo = holder.getView(R.id.tv_info);
        TextView tvTel = holder.getView(R.id.tv_tel);
        TextView tvOrder = holder.getView(R.id.tv_order);
        RecyclerView rcvRouterList = holder.getView(R.id.rcv_router_list);

        FSWLogComBean bean = mDataList.get(position);
        GlideUtil.loadImg(bean.logo, ivHeader);
        tvName.setText(bean.getLogistics_name());
        // Province, city, county and street address are concatenated with no separators; a null
        // part prints as "null".
        tvAddr.setText("地址："+ bean.getProvince()+bean.getCity()+ bean.getCounty() +bean.address);

        // A fresh nested adapter is made on every bind. The inner list therefore shows only this
        // bean's routes, and nothing carries over from a recycled card.
        RouterAdapter adapter = new RouterAdapter(mContext);
        rcvRouterList.setAdapter(adapter);

        adapter.setDataList(bean.trace_zd);

        tvInfo.setText("联系人:"+bean.getPrincipal());


        rlItem.setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.onClick(position);
        });
        tvTel.setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.onTelClick(position);
        });
        tvOrder.setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.onOrderClick(position);
        });
    }

    /**
     * Shows each trace on one line as origin > destination, so origin "X" and destination "Y" give
     * "X>Y".
     */
    private class RouterAdapter extends ListBaseAdapter<FSWLogComBean.Trace> {

        public RouterAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_log_com_router_list_2;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            TextView tvDirect = holder.getView(R.id.tv_direct);
            FSWLogComBean.Trace trace = mDataList.get(position);
            tvDirect.setText(trace.origin + ">"+trace.destination);
        }
    }

    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Each index is the outer card's adapter position captured at bind time.
     */
    public interface OnClickListener {
        void onClick(int index);

        void onTelClick(int index);

        void onOrderClick(int index);
    }
}
