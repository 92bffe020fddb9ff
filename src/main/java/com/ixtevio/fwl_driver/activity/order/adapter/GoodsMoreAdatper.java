/*
 * Shows a one-row summary of a single order: its number, a state label, and its from and to
 * addresses. The row count is fixed at 1, and the bean is passed in through the constructor rather
 * than a list. The state label comes from child_status, and a status of "99" then overrides it. A
 * blank child_status leaves the label empty. The order list adapter creates one of these for every
 * row it binds.
 */
package com.ixtevio.fwl_driver.activity.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.entity.fsw_order.FSWOrderListBean;

public class GoodsMoreAdatper extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The single order this adapter displays; it may be null, in which case the row keeps its
     * layout defaults.
     */
    private FSWOrderListBean orderListBean;
    private int status;


    public GoodsMoreAdatper(Context context, FSWOrderListBean orderListBean, int status) {
        mInflater = LayoutInflater.from(context);
        this.orderListBean = orderListBean;
        mContext = context;
        this.status = status;
    }

    @Override
    public int getCount() {

        // The count is fixed at one row, whether or not an order bean was supplied.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        // There is no item object, so anything reading items from this adapter gets null.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A fresh row is inflated and its four text views are looked up once, then stored in the
        // tag for reuse.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fsw_view_order_item_driver, null);
            viewHolder.order_no_text = convertView.findViewById(R.id.text_order_sn);
            viewHolder.order_state_text = convertView.findViewById(R.id.text_state_text);
            viewHolder.order_name_text = convertView.findViewById(R.id.text_name);
            viewHolder.order_info_text = convertView.findViewById(R.id.text_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (orderListBean != null) {

            viewHolder.order_no_text.setText(orderListBean.getOrder_sn());


            String child_status = orderListBean.getChild_status();
            // A null or empty value is replaced with "default", because a switch on a null String
            // throws NullPointerException; the placeholder falls through to the default case.
            if (TextUtils.isEmpty(child_status)) {
                child_status = "default";
            }

            // "0" reads awaiting pickup, "1" reads in delivery and "2" reads delivered; any other
            // value clears the label so a reused row does not keep stale text.
            switch (child_status) {
                case "0":
                    viewHolder.order_state_text.setText("待接货");
                    break;
                case "1":
                    viewHolder.order_state_text.setText("送货中");
                    break;
                case "2":
                    viewHolder.order_state_text.setText("已送达");
                    break;
                default:
                    viewHolder.order_state_text.setText("");
                    break;
            }


            String orderStatus = orderListBean.getStatus();
            if (TextUtils.isEmpty(orderStatus)) {
                orderStatus = "default";
            }


            // This runs after the child-status switch, so "99" overrides it: child_status "1" with
            // status "99" shows "订单已删除" rather than "送货中".
            switch (orderStatus) {
                case "99":
                    viewHolder.order_state_text.setText("订单已删除");
                    break;
            }

            // The to address goes into the info view and the from address into the name view.
            viewHolder.order_info_text.setText(orderListBean.getTo_address());
            viewHolder.order_name_text.setText(orderListBean.getFrom_address());
        }


        return convertView;
    }


    static class ViewHolder {
        TextView order_no_text, order_state_text, order_info_text, order_name_text;


    }
}
