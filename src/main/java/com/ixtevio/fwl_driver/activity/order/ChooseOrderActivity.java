/*
 * Lets the driver pick which orders to withdraw earnings for. The list is filled by a POST request
 * carrying the stored driver token, and each OrderTx item keeps its own select flag. The
 * select-all row flips every flag, and tapping an item flips its own flag. Both paths redraw the
 * list and recompute selectMoneyNum as the sum of freight and other fees of the selected items.
 * Confirm passes the incoming money string, that total and a comma-joined list of order ids to
 * FSWMyTixianActivity. One specific event bus code triggers a reload.
 */
package com.ixtevio.fwl_driver.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.MainApplication;
import com.ixtevio.fwl_driver.activity.mine.money.FSWMyTixianActivity;
import com.ixtevio.fwl_driver.base.Gl;
import com.ixtevio.fwl_driver.base.Logg;
import com.ixtevio.fwl_driver.entity.fsw_order.OrderTx;
import com.ruitu.arad.Arad;
import com.ruitu.arad.base.BaseActivity;
import com.ruitu.arad.base.base_list.ListBaseAdapter;
import com.ruitu.arad.base.base_list.SuperViewHolder;
import com.ruitu.arad.util.ToastUtils;
import com.ruitu.router_module.bean.EventModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择提现的订单
 */
public class ChooseOrderActivity extends BaseActivity {

    private RecyclerView rcv_list;
    private TextView tv_money_num, tv_ok;
    private RelativeLayout rl_select_all;
    private ImageView iv_check;
    private TextView tv_select_txt;
    private OrderListAdapter adapter;
    /**
     * Backing list shared by the item click handler, the select-all handler, the confirm step and
     * caculateMoneyNum; reqOrderTxList replaces the whole list object on success.
     */
    private List<OrderTx> orderTxList = new ArrayList<>();

    /**
     * Reflects only the last press of the select-all row; toggling items one by one does not
     * change it, and a reload does not reset it.
     */
    private boolean isSelectAll = false;
    /**
     * Balance string from the caller; it is only forwarded to the withdrawal screen and is not
     * checked here.
     */
    private String money;
    /**
     * Kept in step with the on-screen total by caculateMoneyNum; the confirm step refuses any
     * value of zero or less.
     */
    private double selectMoneyNum = 0f;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_choose_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the views set up by the base class pick it
        // up.
        setTheme(R.style.AppDriver);
        super.onCreate(savedInstanceState);

        rcv_list = (RecyclerView) findViewById(R.id.rcv_list);
        tv_money_num = (TextView) findViewById(R.id.tv_money_num);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        rl_select_all = (RelativeLayout) findViewById(R.id.rl_select_all);
        iv_check = (ImageView) findViewById(R.id.iv_check);
        tv_select_txt = (TextView) findViewById(R.id.tv_select_txt);

        money = getIntent().getStringExtra("money");

        setHeadTitle("选择提现订单");

        adapter = new OrderListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcv_list.setLayoutManager(layoutManager);
        rcv_list.setAdapter(adapter);

        // Five blank OrderTx items are shown until reqOrderTxList replaces the list with fetched
        // data.
        for (int i = 0; i < 5; i++) {
            orderTxList.add(new OrderTx());
        }
        adapter.setDataList(orderTxList);

        reqOrderTxList();

        setListeners();

        // onDestroy checks isRegistered before unregistering, so the two calls stay paired.
        Arad.bus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Arad.bus.isRegistered(this)) {
            Arad.bus.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBusMsg(EventModel model) {
        long eventCode = model.getEventCode();
        // Only this event code triggers a reload; any other code is ignored.
        if(eventCode == 21071651L) {
            reqOrderTxList();
        }
    }

    private void setListeners() {
        setOnClickListener(rl_select_all, tv_ok);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // 全选
        if (view == rl_select_all) {
            // With no data nothing is flipped, and the toggle state, icon and label stay as they
            // were.
            if (isDataEmpty(orderTxList)) {
                return;
            }
            // Every item gets the same value, all false if the toggle was on and all true if it
            // was off; the flag itself flips only after the loop.
            for (int i = 0; i < orderTxList.size(); i++) {
                if (isSelectAll) {
                    orderTxList.get(i).setSelect(false);
                } else {
                    orderTxList.get(i).setSelect(true);
                }
            }
            adapter.setDataList(orderTxList);
            // The total is recomputed from the flags, so after select-all it is the sum of every
            // order's fees and after cancel it is 0.0.
            caculateMoneyNum();

            isSelectAll = !isSelectAll;
            if (isSelectAll) {
                iv_check.setImageResource(R.drawable.checkbox_press);
                tv_select_txt.setText("取消");
            } else {
                iv_check.setImageResource(R.drawable.checkbox_normal);
                tv_select_txt.setText("全选");
            }
        }
        // 确定
        else if (view == tv_ok) {
            // Checked first, so a selection whose fees add up to zero is refused before any ids
            // are collected.
            if (selectMoneyNum <= 0) {
                ToastUtils.showShort("提现金额不正确");
                return;
            }
            String ids = "";
            boolean hasSelect = false;
            for (int i = 0; i < orderTxList.size(); i++) {
                OrderTx orderTx = orderTxList.get(i);
                if (orderTx.isSelect()) {
                    hasSelect = true;
                    // Each selected id is followed by a comma, e.g. ids 7 and 9 give "7,9,".
                    ids += orderTx.getOrder_id() + ",";
                }
            }
            if (!hasSelect) {
                ToastUtils.showShort("请选择需要提现的订单");
                return;
            }
            // Drops the trailing comma, so "7,9," becomes "7,9"; hasSelect guarantees at least one
            // id is present here.
            ids = ids.substring(0, ids.length() - 1);

            Intent intent = new Intent(this, FSWMyTixianActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("money", "" + money);
            // Sent as the double's default string form, e.g. 32.5 becomes "32.5".
            intent.putExtra("txmoney", "" + selectMoneyNum);
            intent.putExtra("ids", ids);
            startActivityForResult(intent, 10000);
        }
    }

    /**
     * 请求提现的订单数据
     */
    private void reqOrderTxList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Falls back to the default passed to PrefUtil.get when no driver token has been
            // stored.
            jsonObject.put("access_token", (String) PrefUtil.get(this, "login_token_driver", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        hideProgress();
        showProgress();
        MainApplication.getmInstance().getMyOkHttp().post().url("https://api.example/v1/drivers/order/withdraw-list")
                .jsonParams(jsonObject.toString())
                .tag(this).enqueue(this, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideProgress();
                ToastUtils.showShort("reqOrderTxList.请求错误");
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideProgress();

                // optString turns a JSON boolean true into "true", so both a boolean and the text
                // "true" count as success; anything else shows the server message.
                String success = response.optString("success");
                String msg = response.optString("msg");
                String data = response.optString("data");
                Logg.i("reqOrderTxList.data = " + data);
                if ("true".equals(success)) {
                    // Gson builds a new list from the data string, and it replaces orderTxList so
                    // selection, totals and confirm all work on the fetched items.
                    orderTxList = Gl.gson.fromJson(data, new TypeToken<List<OrderTx>>() {
                    }.getType());
                    adapter.setDataList(orderTxList);
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    /**
     * 计算已选中的订单总运费
     */
    private void caculateMoneyNum() {
        // Sums freight_fee plus other_fee for each selected order, e.g. selected orders with 10 +
        // 2.5 and 20 + 0 give 32.5, shown as "32.5".
        double allMoneyNum = 0f;
        for (int i = 0; i < orderTxList.size(); i++) {
            OrderTx orderTx = orderTxList.get(i);
            if (orderTx.isSelect()) {
                double moneyNum = 0f;
                // Both parses share one try, so if other_fee fails the freight part still counts,
                // but if freight_fee fails other_fee is skipped and the order adds 0.
                try {
                    moneyNum += Double.parseDouble(orderTx.getFreight_fee());
                    moneyNum += Double.parseDouble(orderTx.getOther_fee());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                allMoneyNum += moneyNum;
            }
        }
        tv_money_num.setText("" + allMoneyNum);
        // Stored for the confirm step, which sends it as txmoney and rejects it when not above
        // zero.
        selectMoneyNum = allMoneyNum;
    }

    private class OrderListAdapter extends ListBaseAdapter<OrderTx> {

        public OrderListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_order_tx_list;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            RelativeLayout rl_item = (RelativeLayout) holder.getView(R.id.rl_item);
            ImageView cb_check = (ImageView) holder.getView(R.id.cb_check);
            TextView code_txt = (TextView) holder.getView(R.id.tv_code);
            TextView time_txt = (TextView) holder.getView(R.id.tv_time);
            TextView money_txt = (TextView) holder.getView(R.id.tv_money_num);

            OrderTx orderTx = mDataList.get(position);
            code_txt.setText("订单:" + orderTx.getOrder_sn());
            time_txt.setText(orderTx.getCreate_time());

            // Each fee is parsed in its own try, unlike caculateMoneyNum, so freight "abc" with
            // other "5" still shows ¥5.0 here.
            double allMoneyNum = 0f;
            try {
                allMoneyNum += Double.parseDouble(orderTx.getFreight_fee());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                allMoneyNum += Double.parseDouble(orderTx.getOther_fee());
            } catch (Exception e) {
                e.printStackTrace();
            }
            money_txt.setText("￥" + allMoneyNum);

            if (orderTx.isSelect()) {
                cb_check.setImageResource(R.drawable.checkbox_press);
            } else {
                cb_check.setImageResource(R.drawable.checkbox_normal);
            }

            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the item at this position in orderTxList, then rebinds the list and
                    // recomputes the total; the select-all toggle is left unchanged.
                    orderTxList.get(position).setSelect(!orderTxList.get(position).isSelect());
                    adapter.setDataList(orderTxList);
                    caculateMoneyNum();
                }
            });
        }
    }
}
