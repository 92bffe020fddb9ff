/*
 * Binds query-order rows with the waybill number after an order-number label, the creation time,
 * the track text and the status text. All values are taken from the bean as given, and no click
 * handling is attached to the rows.
 */
package com.ixtevio.fwl_shop.adapter.query;

import android.content.Context;
import android.widget.TextView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.entity.FSWQueryOrderBean;
import com.ruitu.arad.base.base_list.ListBaseAdapter;
import com.ruitu.arad.base.base_list.SuperViewHolder;

public class FSWQueryOrderAdapter extends ListBaseAdapter<FSWQueryOrderBean> {
    public FSWQueryOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_query_order;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView tvSn = holder.getView(R.id.tv_q_sn);
        TextView tvDate = holder.getView(R.id.tv_q_date);
        TextView tvSub = holder.getView(R.id.tv_q_sub);
        TextView tvStatus= holder.getView(R.id.tv_q_status);
        FSWQueryOrderBean bean = mDataList.get(position);
        // The other fields go straight to setText, so a null getter result leaves that view empty
        // instead of failing.
        tvSn.setText("订单编号："+ bean.getWaybill_sn());
        tvDate.setText(bean.getCreatetime());
        tvSub.setText(bean.getTrack());
        tvStatus.setText(bean.getStatus_text());

    }

    OnOrderListener onOrderListener;

    public void setOnOrderListener(OnOrderListener onOrderListener) {
        this.onOrderListener = onOrderListener;
    }

    /**
     * Each callback identifies an order by its adapter position.
     */
    public interface OnOrderListener {
        void onQrCode(int index);

        void onPay(int index);

        void onEvaluate(int index);
    }
}
