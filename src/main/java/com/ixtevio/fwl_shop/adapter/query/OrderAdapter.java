/*
 * Binds order rows with the from and to addresses, a status label from QhlUtil.getTxtByStatus, and
 * two action views whose visibility depends on the status code. Taps on tv1 and tv2 pass the row's
 * position to onQrCode and onPay of OnOrderListener. A hidden view cannot be tapped, so each
 * action is reachable only in the status that shows it.
 */
package com.ixtevio.fwl_shop.adapter.query;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.QhlUtil;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderListBean;
import com.ruitu.arad.base.base_list.ListBaseAdapter;
import com.ruitu.arad.base.base_list.SuperViewHolder;

public class OrderAdapter extends ListBaseAdapter<FSWOrderListBean> {
    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView tvStatus = holder.getView(R.id.tv_status);
        TextView tvFrom = holder.getView(R.id.tv_from);
        TextView tvTo = holder.getView(R.id.tv_to);

        TextView tv1 = holder.getView(R.id.tv_1);
        TextView tv2 = holder.getView(R.id.tv_2);


        FSWOrderListBean bean = mDataList.get(position);

        tvFrom.setText(bean.getFrom_address());
        tvTo.setText(bean.getTo_address());

        // The status must not be null, because a switch on a null String throws
        // NullPointerException.
        String status =bean.getStatus();
        tvStatus.setText(QhlUtil.getTxtByStatus(status));

        // tv1 opens the QR code, tv2 the payment
        switch (status) {

            // Only "2" shows tv1 and only "3" shows tv2; every other listed code and the default
            // hide both. Every branch sets both visibilities, so a recycled row never keeps a
            // button from its previous order.
            case "0":
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                break;

            case "1":
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                break;

            case "2":
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.GONE);
                break;

            case "3":
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.VISIBLE);
                break;

            case "4":
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                break;

            case "5":
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                break;

            case "6":
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                break;

            case "7":
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                break;

            case "-1":
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                break;

            case "-2":
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                break;
            case "98":
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                break;

            default:
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                break;

        }

        // Listeners are attached even when the view is hidden. They capture the bind-time position
        // and do nothing while no listener is set.
        tv1.setOnClickListener(v -> {
            if (onOrderListener != null) onOrderListener.onQrCode(position);
        });

        tv2.setOnClickListener(v -> {
            if (onOrderListener != null) onOrderListener.onPay(position);
        });
    }

    OnOrderListener onOrderListener;

    public void setOnOrderListener(OnOrderListener onOrderListener) {
        this.onOrderListener = onOrderListener;
    }

    /**
     * Each index is the row's adapter position at bind time.
     */
    public interface OnOrderListener {
        void onQrCode(int index);

        void onPay(int index);

        void onEvaluate(int index);
    }
}
