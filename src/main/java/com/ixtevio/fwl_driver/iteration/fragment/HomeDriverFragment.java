/*
 * Shows the driver's orders awaiting acceptance and lets the driver accept or reject each one.
 * onCreateView builds the title bar, the list and the adapter, and takes the shared HTTP client.
 * Each onResume then reloads the list, but only when a user is logged in. An accept or reject tap
 * comes back from the adapter as a row position, which is mapped to an order id and posted to the
 * receive request. Any response to that post triggers a fresh list load. The field list is the one
 * shared state: every load replaces its contents, and the callbacks read it by index.
 */
package com.ixtevio.fwl_driver.iteration.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.JsonUtils;
import com.ixtevio.fwl_driver.Utils.JumperUtils;
import com.ixtevio.fwl_driver.Utils.myokhttp.MyOkHttp;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.MainApplication;
import com.ixtevio.fwl_driver.activity.login.LoginActivity;
import com.ixtevio.fwl_driver.activity.message.FSWMessageActivity;
import com.ixtevio.fwl_driver.entity.fsw_order.FSWOrderBean;
import com.ixtevio.fwl_driver.entity.fsw_order.FSWOrderListBean;
import com.ixtevio.fwl_driver.iteration.adapter.OrderAdapter;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ruitu.arad.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机端首页：派给我、等我接单的订单（接单 / 拒绝），标题栏进消息
 */
public class HomeDriverFragment extends BaseFragment implements OrderAdapter.OnOrderListener {
    /**
     * Made visible only after a successful load that returns no orders; until then its visibility
     * is whatever the layout sets.
     */
    private TextView tv_empty;
    private OrderAdapter adapter;
    private MyOkHttp myOkHttp;
    /**
     * Filled in place by getOrderList. onResolve and onReject index into it with adapter
     * positions, so its order must match the rows shown.
     */
    private List<FSWOrderListBean> list = new ArrayList<>();

    public static HomeDriverFragment newInstance(String param1, String param2) {
        return new HomeDriverFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_driver, container, false);
        ((TextView) view.findViewById(R.id.txt_title)).setText("首页");
        // 标题栏右侧“消息”（同货主端首页）：未登录先登录
        TextView txt_topbar_btn = view.findViewById(R.id.txt_topbar_btn);
        txt_topbar_btn.setText("消息");
        txt_topbar_btn.setVisibility(View.VISIBLE);
        txt_topbar_btn.setOnClickListener(v -> {
            if (!MainApplication.isUserLogined(getActivity())) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            JumperUtils.JumpTo(getActivity(), FSWMessageActivity.class, bundle);
        });
        tv_empty = view.findViewById(R.id.tv_empty);
        RecyclerView rcv_list = view.findViewById(R.id.rcv_list);
        // The adapter reports taps through onResolve and onReject. It gets this fragment's list
        // before any load, so it starts empty.
        adapter = new OrderAdapter(getActivity());
        adapter.setOnOrderListener(this);
        adapter.setDataList(list);
        rcv_list.setAdapter(adapter);
        // Must be set here: the lifecycle runs onCreateView before onResume, which calls
        // getOrderList and uses this client.
        myOkHttp = MainApplication.getmInstance().getMyOkHttp();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 未登录不请求，只显示空页面
        if (MainApplication.isUserLogined(getActivity())) {
            getOrderList();
        }
    }

    /**
     * 待接单（child_status 3）的订单
     */
    private void getOrderList() {
        Map<String, String> params = new HashMap<>();
        // The token is read from the login_token_driver preference; an empty string is sent when
        // none is saved.
        params.put("access_token", (String) PrefUtil.get(getActivity(), "login_token_driver", ""));
        // Always the first page (page 1, end_id 0) with status 3, so later pages are never
        // requested here.
        params.put("page", "1");
        params.put("end_id", "0");
        params.put("status", "3");
        myOkHttp.get()
                .url("https://api.freight.example/v1/drivers/order/list")
                .params(params)
                .tag(this)
                .enqueue(getActivity(), new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // success is compared as the text "true". Any other value leaves the
                        // previous rows and the empty view unchanged.
                        if ("true".equals(response.optString("success"))) {
                            FSWOrderBean bean = JsonUtils.getStringToBean(response.optString("data"), FSWOrderBean.class);
                            // Clear before adding, so that each onResume refresh replaces the rows
                            // instead of appending duplicates.
                            list.clear();
                            list.addAll(bean.getOrder_list());
                            adapter.notifyDataSetChanged();
                            // Example: a response with zero orders leaves list.isEmpty() true, so
                            // the empty hint is shown and the list area stays blank.
                            tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
    }

    @Override
    public void onResolve(int postion) {
        // postion is the tapped row's index into list; status "2" is sent to accept that order.
        reqRcvOrder("2", list.get(postion).getOrder_id());
    }

    @Override
    public void onReject(int postion) {
        reqRcvOrder("98", list.get(postion).getOrder_id());
    }

    /**
     * 接单(2)或拒绝(98)，之后刷新列表
     */
    private void reqRcvOrder(String status, String orderId) {
        JSONObject params = new JSONObject();
        // If a put throws, the exception is printed and the request is still sent with the fields
        // added so far.
        try {
            params.put("access_token", PrefUtil.get(getActivity(), "login_token_driver", ""));
            params.put("status", status);
            params.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        myOkHttp.post()
                .jsonParams(params.toString())
                .url("https://api.freight.example/v1/drivers/order/receive")
                .tag(this)
                .enqueue(getActivity(), new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // Shows the server's message whatever its success flag, then reloads. An
                        // accepted or rejected order drops out once the server no longer lists it
                        // under status 3.
                        MToast.show(getActivity(), response.optString("message"), 0);
                        getOrderList();
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Only the error text is shown; the list is not reloaded, so the rows stay
                        // as they were.
                        MToast.show(getActivity(), error_msg, 0);
                    }
                });
    }
}
