/*
 * Lists logistics routes. Each row shows the company name, whether the line is direct or transfer,
 * and the route path. A send button passes the row's position to OnRouterListener when tapped, and
 * the tap is ignored while no listener is set.
 */
package com.ixtevio.fwl_shop.adapter.query;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.entity.FSWLineBean;
import com.ruitu.arad.base.base_list.ListBaseAdapter;
import com.ruitu.arad.base.base_list.SuperViewHolder;

public class FSWRouterAdapter extends ListBaseAdapter<FSWLineBean> {

    public FSWRouterAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_router_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView ivHeader = holder.getView(R.id.iv_header);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvRoute = holder.getView(R.id.tv_route);
        TextView tvAddr = holder.getView(R.id.tv_addr);
        TextView tvOk = holder.getView(R.id.tv_ok);


        FSWLineBean bean = mDataList.get(position);
        tvName.setText(bean.getLogistics_name());
        // Only type "1" counts as direct, shown as receipt site > unload site. Any other value is
        // treated as a transfer and appends the transfer stop, so sites A and B with transfer C
        // give "A > B > C". getType must not return null, or equals throws.
        if(bean.getType().equals("1")){
            tvAddr.setText("线路：直达");
            tvRoute.setText(bean.getReceipt_site_name() + " > " + bean.getUnload_site_name());
        }else{
            tvAddr.setText("线路：中转");
            tvRoute.setText(bean.getReceipt_site_name() + " > " + bean.getUnload_site_name() + " > " + bean.getTransfer());

        }

        // The position is captured at bind time.
        tvOk.setOnClickListener(v -> {
            if (onRouterListener != null) onRouterListener.onSend(position);
        });

    }

    OnRouterListener onRouterListener;

    public void setOnRouterListener(OnRouterListener onRouterListener) {
        this.onRouterListener = onRouterListener;
    }

    public interface OnRouterListener {
        void onSend(int index);
    }
}
