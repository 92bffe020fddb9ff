/*
 * Binds each driver order in mDataList into one row of the item_order_list_driver layout, showing
 * the order number, the from and to addresses, and a status label chosen from child_status. The
 * two action views pass taps to an OnOrderListener registered through setOnOrderListener. They
 * hand over the row position so the caller can look the order up in its own list.
 */
package com.ixtevio.fwl_driver.iteration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.entity.fsw_order.FSWOrderListBean;
import com.ruitu.arad.base.base_list.ListBaseAdapter;
import com.ruitu.arad.base.base_list.SuperViewHolder;

public class OrderAdapter extends ListBaseAdapter<FSWOrderListBean> {

    /**
     * Stays null until setOnOrderListener is called; the null checks in onBindItemHolder make taps
     * before then do nothing.
     */
    OnOrderListener onOrderListener;

    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_list_driver;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView tv_code = (TextView)holder.getView(R.id.tv_code);
        TextView tv_status = (TextView)holder.getView(R.id.tv_status);
        TextView tv_from = (TextView)holder.getView(R.id.tv_from);
        TextView tv_to = (TextView)holder.getView(R.id.tv_to);
        TextView tv_1 = (TextView)holder.getView(R.id.tv_1);
        TextView tv_2 = (TextView)holder.getView(R.id.tv_2);

        FSWOrderListBean fSWOrderListBean = mDataList.get(position);
        tv_code.setText("订单编号："+fSWOrderListBean.getOrder_sn());
        tv_from.setText(fSWOrderListBean.getFrom_address());
        tv_to.setText(fSWOrderListBean.getTo_address());

        String child_status = fSWOrderListBean.getChild_status();

        // The status codes map as "0" waiting for loading, "1" delivering, "2" delivered and "3"
        // awaiting acceptance. Any other value falls through to rejected, so "4" shows "已拒绝";
        // TextUtils.equals compares null without throwing, so null also shows rejected.
        tv_status.setText(
                TextUtils.equals("0",child_status)?"等待装车":
                        TextUtils.equals("1",child_status)?"送货中":
                                TextUtils.equals("2",child_status)?"已送达":
                                        TextUtils.equals("3",child_status)?"待接单":"已拒绝");


        // The lambda captures the position the row had when it was bound, and each rebind installs
        // a new listener carrying the new position.
        tv_1.setOnClickListener(v -> {
            if(onOrderListener != null){
                onOrderListener.onResolve(position);
            }
        });

        tv_2.setOnClickListener(v -> {
            if(onOrderListener != null){
                onOrderListener.onReject(position);
            }
        });
    }

    public OnOrderListener getOnOrderListener() {
        return onOrderListener;
    }

    public void setOnOrderListener(OnOrderListener onOrderListener) {
        this.onOrderListener = onOrderListener;
    }

    public interface OnOrderListener {
        void onResolve(int postion);
        void onReject(int postion);
    }
}
