/*
 * Backs the driver's order list. Each row shows the creation time, an embedded one-row
 * GoodsMoreAdatper summary of the order, and a set of action buttons. Which buttons show, and with
 * what labels, is decided first by child_status, then by a status of "99", and then by the
 * contract flag. Button and summary clicks go to the edit and jump-detail listeners passed to the
 * constructor. Each edit callback receives the row's view-type code, which comes from the
 * adapter-wide state string and not from the row, together with the row position.
 */
package com.ixtevio.fwl_driver.activity.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.CommonUtil;
import com.ixtevio.fwl_driver.entity.fsw_order.FSWOrderListBean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor with the caller's list reference; getCount treats a null list as
     * empty.
     */
    private List<FSWOrderListBean> dataList = new ArrayList<>();

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private onJumpDetailListener onJumpDetailListener;
    private onApplyCustomServiceListener onApplyCustomServiceListener;
    private onEditListener onEditListener;

    private int Type = 1;
    /**
     * An adapter-wide status code; getItemViewType maps it to the same view type for every row.
     */
    private String state = "0";

    public MyOrderAdapter(Activity context, String state, List<FSWOrderListBean> dataList, onJumpDetailListener onJumpDetailListener, onApplyCustomServiceListener listener, onEditListener onEditListener) {
        this.mContext = context;
        this.dataList = dataList;
        this.state = state;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.onJumpDetailListener = onJumpDetailListener;
        this.onApplyCustomServiceListener = listener;
        this.onEditListener = onEditListener;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    @Override
    public int getCount() {

        if (dataList == null) {
            return 0;
        }

        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }


    /**
     * These codes are returned by getItemViewType and passed to the edit callbacks as their state
     * argument.
     */
    private static final int WAIT_DELIVERY = 0;
    private static final int WAIT_SERVICE = 1;
    private static final int WAIT_EVALUATE = 2;
    private static final int ALREADY_COMPLETE = 3;

    @Override
    public int getViewTypeCount() {
        // Android requires every value returned by getItemViewType to be below this count; the
        // values returned here range from 0 to 3.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // The result ignores position and depends only on state: "2" gives WAIT_EVALUATE (2), and
        // an unrecognised value such as "7" falls back to WAIT_DELIVERY (0).
        if (state.equalsIgnoreCase("0")) {
            return WAIT_DELIVERY;
        } else if (state.equalsIgnoreCase("1")) {
            return WAIT_SERVICE;
        } else if (state.equalsIgnoreCase("2")) {
            return WAIT_EVALUATE;
        } else if (state.equalsIgnoreCase("3")) {
            return ALREADY_COMPLETE;
        }

        return WAIT_DELIVERY;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        ViewHolder_WAIT_DELIVERY wait_delivery = null;


        // Every row inflates the same layout and tags it with this holder, so a recycled view is
        // cast back to this holder type.
        if (convertView == null) {
            wait_delivery = new ViewHolder_WAIT_DELIVERY();
            // Passing the parent with attachToRoot false lets the row use layout params from the
            // list without being added to it twice.
            convertView = mLayoutInflater.inflate(R.layout.view_myorder_item_10_driver, parent, false);
            wait_delivery.lv_more_list = (ListView) convertView.findViewById(R.id.lv_more_list);
            wait_delivery.text_create_time = (TextView) convertView.findViewById(R.id.text_create_time);
            wait_delivery.ok_order_btn = (Button) convertView.findViewById(R.id.ok_button);
            wait_delivery.cancel_order_btn = (Button) convertView.findViewById(R.id.cancel_button);
            wait_delivery.delete_button = (Button) convertView.findViewById(R.id.delete_button);
            wait_delivery.ewm_button = (Button) convertView.findViewById(R.id.ewm_button);
            wait_delivery.btn_policy = (Button) convertView.findViewById(R.id.btn_policy);
            wait_delivery.btn_contract = convertView.findViewById(R.id.btn_contract);
            wait_delivery.btn_rcv_order = convertView.findViewById(R.id.btn_rcv_order);
            convertView.setTag(wait_delivery);

        } else {
            wait_delivery = (ViewHolder_WAIT_DELIVERY) convertView.getTag();
        }


        if (dataList.size() > 0) {
            FSWOrderListBean bean = dataList.get(position);
            wait_delivery.text_create_time.setText(bean.getCreate_time());
            // The ewm button is hidden on every bind, so its click listener below cannot fire from
            // a visible button.
            wait_delivery.ewm_button.setVisibility(View.GONE);


            String child_status = bean.getChild_status();

            // A null or empty value is mapped to "default" so the String switch does not throw
            // NullPointerException and falls to the default branch.
            if (TextUtils.isEmpty(child_status)) {
                child_status = "default";
            }
            // Each case sets the visibility of all five buttons it controls, because recycled rows
            // otherwise keep another order's buttons. "0" shows pickup and scan-load, "1" shows
            // confirm-delivery and accident-report, "2" shows view-rating, "3" shows only
            // receive-order, "4" shows none, and any other value shows only the contract button.
            switch (child_status) {
                case "0":  //待接货

                    wait_delivery.btn_rcv_order.setVisibility(View.GONE);
                    wait_delivery.btn_contract.setVisibility(View.GONE);
                    wait_delivery.delete_button.setVisibility(View.GONE);
                    wait_delivery.ok_order_btn.setVisibility(View.VISIBLE);
                    wait_delivery.cancel_order_btn.setVisibility(View.VISIBLE);
                    wait_delivery.ok_order_btn.setText("去接货");
                    wait_delivery.cancel_order_btn.setText("扫码装车");

                    break;
                case "1":  //送货中

                    wait_delivery.btn_rcv_order.setVisibility(View.GONE);
                    wait_delivery.btn_contract.setVisibility(View.VISIBLE);
                    wait_delivery.delete_button.setVisibility(View.VISIBLE);
                    wait_delivery.ok_order_btn.setVisibility(View.VISIBLE);
                    wait_delivery.cancel_order_btn.setVisibility(View.VISIBLE);
                    wait_delivery.ok_order_btn.setText("确认送达");
                    wait_delivery.cancel_order_btn.setText("事故上报");


                    break;
                case "2":  //已送达

                    wait_delivery.btn_rcv_order.setVisibility(View.GONE);
                    wait_delivery.btn_contract.setVisibility(View.VISIBLE);
                    wait_delivery.delete_button.setVisibility(View.VISIBLE);
                    wait_delivery.ok_order_btn.setText("查看评价");
                    wait_delivery.ok_order_btn.setVisibility(View.VISIBLE);
                    wait_delivery.cancel_order_btn.setVisibility(View.GONE);


                    break;

                case "3":  //只显示接单按钮

                    wait_delivery.btn_rcv_order.setVisibility(View.VISIBLE);
                    wait_delivery.btn_contract.setVisibility(View.GONE);
                    wait_delivery.delete_button.setVisibility(View.GONE);
                    wait_delivery.ok_order_btn.setVisibility(View.GONE);
                    wait_delivery.cancel_order_btn.setVisibility(View.GONE);


                    break;
                case "4":  //不显示所有按钮

                    wait_delivery.btn_rcv_order.setVisibility(View.GONE);
                    wait_delivery.btn_contract.setVisibility(View.GONE);
                    wait_delivery.delete_button.setVisibility(View.GONE);
                    wait_delivery.ok_order_btn.setVisibility(View.GONE);
                    wait_delivery.cancel_order_btn.setVisibility(View.GONE);

                    break;
                default:

                    wait_delivery.btn_rcv_order.setVisibility(View.GONE);
                    wait_delivery.btn_contract.setVisibility(View.VISIBLE);
                    wait_delivery.delete_button.setVisibility(View.GONE);
                    wait_delivery.ok_order_btn.setVisibility(View.GONE);
                    wait_delivery.cancel_order_btn.setVisibility(View.GONE);

                    break;
            }

            String orderStatus = bean.getStatus();
            if (TextUtils.isEmpty(orderStatus)) {
                orderStatus = "default";
            }

            // Applied after the child-status switch, a status of "99" hides the delete, ok,
            // receive-order and cancel buttons but leaves the contract button as that switch set
            // it.
            switch (orderStatus) {
                case "99":  //订单已删除，隐藏操作按钮

                    wait_delivery.delete_button.setVisibility(View.GONE);
                    wait_delivery.ok_order_btn.setVisibility(View.GONE);
                    wait_delivery.btn_rcv_order.setVisibility(View.GONE);
                    wait_delivery.cancel_order_btn.setVisibility(View.GONE);


                    break;
            }


            // TextUtils.equals accepts null, so a missing flag falls to the else branch; "1"
            // labels the button view contract, and anything else labels it sign contract.
            if (TextUtils.equals("1", bean.getDriver_iscontract())) {
                wait_delivery.btn_contract.setText("查看合同");
            } else {
                wait_delivery.btn_contract.setText("签订合同");

            }

        }


        GoodsMoreAdatper adatper;
        // A new summary adapter is built on every bind, so a recycled row's embedded list always
        // shows the current position's order, tagged with the adapter-wide view type.
        adatper = new GoodsMoreAdatper(mContext, dataList.get(position), getItemViewType(position));
        wait_delivery.lv_more_list.setAdapter(adatper);
        CommonUtil.setListViewHeightBasedOnChildren(wait_delivery.lv_more_list);

        // This runs after both switches, so the delete and policy buttons end hidden on every row
        // whatever the cases above set.
        wait_delivery.delete_button.setVisibility(View.GONE);
        wait_delivery.btn_policy.setVisibility(View.GONE);

        // A click anywhere in the embedded one-row list reports the outer row's position, not the
        // inner position1, which can only be 0.
        wait_delivery.lv_more_list.setOnItemClickListener((adapterView, view1, position1, l) -> onJumpDetailListener.onJumpDetailListener(position));

        // Listeners are reassigned on each bind so that their lambdas capture this row's position;
        // getItemViewType is evaluated when the click happens.
        wait_delivery.ok_order_btn.setOnClickListener(view12 -> onEditListener.onOkButtonListener(getItemViewType(position), position));

        wait_delivery.cancel_order_btn.setOnClickListener(view13 -> onEditListener.onCancelButtonListener(getItemViewType(position), position));
        wait_delivery.delete_button.setOnClickListener(view14 -> onEditListener.onDeleteButtonListener(getItemViewType(position), position));

        wait_delivery.ewm_button.setOnClickListener(view15 -> onEditListener.onEwmButtonListener(getItemViewType(position), position));

        wait_delivery.btn_policy.setOnClickListener(view17 -> onEditListener.onPolicyClick(getItemViewType(position), position));
        wait_delivery.btn_contract.setOnClickListener(view18 -> onEditListener.onContractClick(getItemViewType(position), position));


        wait_delivery.btn_rcv_order.setOnClickListener(view19 -> onEditListener.onRcvOrderClick(getItemViewType(position), position));

        return convertView;

    }

    /**
     * Caches the row's views in the tag so that recycled rows skip the findViewById lookups.
     */
    static class ViewHolder_WAIT_DELIVERY {

        ListView lv_more_list;
        TextView text_create_time;
        Button ok_order_btn, cancel_order_btn, delete_button, ewm_button, btn_policy, btn_contract, btn_rcv_order;

    }


    public interface onApplyCustomServiceListener {
        void onApplyCustomServiceListener(int position);
    }

    public interface onJumpDetailListener {
        void onJumpDetailListener(int position);
    }

    /**
     * Each callback gets the view-type code (0 to 3) as state and the row's position in the list.
     */
    public interface onEditListener {
        void onOkButtonListener(int state, int position);

        void onCancelButtonListener(int state, int position);

        void onDeleteButtonListener(int state, int position);

        void onEwmButtonListener(int state, int position);

        void onPolicyClick(int state, int position);

        void onContractClick(int state, int position);

        void onRcvOrderClick(int state, int position);

    }

}
