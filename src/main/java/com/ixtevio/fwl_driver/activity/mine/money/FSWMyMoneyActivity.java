/*
 * Shows the driver's wallet: balance, income and withdrawal totals, and a paged list of fund-log
 * entries. getData starts two requests. fund/log fills or extends the list, and accumulative fills
 * the three totals and infoBean. Pull-to-refresh prepends newer entries through fund/log-new and
 * latestId. Load-more asks fund/log for the next page with page and endId. A bus event with the
 * code posted by the withdraw screen, or an activity result with request code 10000, resets paging
 * and repeats both requests. The list, paging ids and isRefresh are shared by all callbacks, and
 * all of them run on the main thread.
 */
package com.ixtevio.fwl_driver.activity.mine.money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.JsonUtils;
import com.ixtevio.fwl_driver.Utils.JumperUtils;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.ToastUtils;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.activity.MainApplication;
import com.ixtevio.fwl_driver.activity.order.ChooseOrderActivity;
import com.ixtevio.fwl_driver.adapter.money.FSWMyMoneyAdapter;
import com.ixtevio.fwl_driver.entity.mymoney.FSWMyMoneyBean;
import com.ixtevio.fwl_driver.entity.mymoney.FSWMyMoneyInfoBean;
import com.ixtevio.fwl_driver.entity.mymoney.FSWMyMoneyListBean;
import com.ruitu.arad.Arad;
import com.ruitu.router_module.bean.EventModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包
 */
public class FSWMyMoneyActivity extends BaseAppCompatActivity {
    ListView list_view;
    ConstraintLayout tixian_layout;

    /**
     * Backing list handed to the adapter after every successful list response. fund/log appends to
     * it or, on a first page with entries, clears it first; fund/log-new inserts at index 0.
     */
    List<FSWMyMoneyListBean> list = new ArrayList<>();
    /**
     * Starts as an empty bean so the withdraw click has an object to read before the accumulative
     * response arrives. Each successful accumulative response replaces it.
     */
    FSWMyMoneyInfoBean infoBean = new FSWMyMoneyInfoBean();
    private FSWMyMoneyAdapter adapter;
    /**
     * One-based page number, sent as a string. Load-more increments it before the request, so the
     * first load-more asks for page 2; initView and both reloads set it back to 1.
     */
    private int page = 1;

    /**
     * Decides whether a non-empty fund/log page replaces the list or is appended. Reloads from the
     * event bus or onActivityResult set it to true and start again from the first page.
     */
    private boolean isRefresh = true;
    private SmartRefreshLayout materialRefreshLayout;
    TextView money_text,all_get_text,all_tixian_text;
    /**
     * end_id of the last non-empty fund/log page, sent with the next page request. "0" starts
     * again from the first page.
     */
    private String endId;
    ConstraintLayout jl_layout,txjl_layout;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_money_driver;
    }

    @Override
    protected void initView() {
        list_view = (ListView) findViewById(R.id.list_view);
        txjl_layout = (ConstraintLayout) findViewById(R.id.txjl_layout);
        money_text = (TextView) findViewById(R.id.money_text);
        all_get_text = (TextView) findViewById(R.id.all_get_text);
        all_tixian_text = (TextView) findViewById(R.id.all_tixian_text);
        tixian_layout = (ConstraintLayout) findViewById(R.id.tixian_layout);
        jl_layout = (ConstraintLayout) findViewById(R.id.jl_layout);
        setTopBar("我的钱包", true);

        // Both ids start at "0", the same value the reloads give endId.
        latestId = "0";
        page = 1;
        endId = "0";
        // Shows the cached user balance until the accumulative response overwrites money_text. Any
        // exception here, such as a null user, only leaves the text as it was.
        try {
            money_text.setText("￥" + MainApplication.user.getMoney());
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter = new FSWMyMoneyAdapter(this);
        list_view.setAdapter(adapter);
        list_view.setFocusable(false);
        materialRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        // Pull-to-refresh calls fund/log-new with latestId, not fund/log. initView and the reloads
        // set page back to 1.
        materialRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                getLaodNewRequest();
            }
        });
        // Load-more always goes through fund/log with isRefresh false, so a non-empty result is
        // appended and never clears the list.
        materialRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getLaodOnRequest();
            }
        });
        // Registration pairs with the isRegistered check in onDestroy, so the activity stops
        // receiving events once destroyed.
        Arad.bus.register(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBusMsg(EventModel event) {
        if (event.getEventCode() == 21071651L) {
            isRefresh = true;
            page = 1;
            endId = "0";
            getLaodOnRequest();
            getAccumulativeRequest();
        }
    }
    @Override
    protected void initListener() {
        super.initListener();
        jl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both record screens get type 1 in their bundle; nothing else is passed.
                Bundle bundle = new Bundle();
                bundle.putInt("type",1);
                JumperUtils.JumpTo(FSWMyMoneyActivity.this, FSWYueJlActivity.class,bundle);
            }
        });
        txjl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("type",1);
                JumperUtils.JumpTo(FSWMyMoneyActivity.this, FSWTixianJlActivity.class,bundle);
            }
        });
        tixian_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click does nothing while no user is loaded.
                if (MainApplication.user == null) {
                    return;
                }
                // Only drivers with carrier_id 0 and is_bank 1 reach ChooseOrderActivity. For
                // example, carrier_id "3" shows the carrier message whatever is_bank holds, and
                // carrier_id "0" with is_bank "0" asks the driver to bind a card.
                if (Integer.valueOf(MainApplication.user.getCarrier_id())==0){
                    if (Integer.valueOf(MainApplication.user.getIs_bank())==1){
                        Intent intent = new Intent(FSWMyMoneyActivity.this, ChooseOrderActivity.class);
                        // Passes the balance from the last accumulative response, not the cached
                        // user balance shown at start.
                        intent.putExtra("money",infoBean.getMoney());
                        startActivity(intent);
                    }else {
                        MToast.show(getContext(),"您还未绑定银行卡，请先绑定银行卡",0);
                    }

                }else {
                    MToast.show(getContext(),"承运商司机不可提现，请联系承运商",0);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running for an activity that is not
        // registered.
        if (Arad.bus.isRegistered(this)) {
            Arad.bus.unregister(this);
        }
    }
    /**
     * 调用startActivityForResult 返回页面
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10000 triggers the reload; the result code and data are not read.
        if (requestCode == 10000) {
            isRefresh = true;
            page = 1;
            endId = "0";
            getLaodOnRequest();
            getAccumulativeRequest();
        }
    }

    private String latestId;

    /**
     * Posts fund/log with the token, type "all", the current page and endId. The success handler
     * decides between replace, append, hiding the list and stopping load-more.
     */
    private void getLaodOnRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", PrefUtil.get( getContext(),
                    "login_token_driver", ""));
            jsonObject.put("type", "all");
            jsonObject.put("page", Integer.toString(page));
            jsonObject.put("end_id",endId );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // showProgress is matched by hideProgress in both the success and the failure callback.
        showProgress();
        myOkHttp.post()
                .url("https://api.driver-backend.example/v1/drivers/wallet/fund/log")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(getContext(), new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        // Both indicators are finished whichever gesture started the request, so
                        // neither spinner stays on after a failure.
                        materialRefreshLayout.finishRefresh();
                        materialRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        materialRefreshLayout.finishRefresh();
                        materialRefreshLayout.finishLoadMore();
                        if ("true".equals(response.optString("success"))) {
                            FSWMyMoneyBean jsonBean = JsonUtils.getStringToBean(response.optString("data"), FSWMyMoneyBean.class);
                            // Makes the layout visible again in case an earlier empty first page
                            // hid it.
                            materialRefreshLayout.setVisibility(View.VISIBLE);
                            if (jsonBean.getFund_list().size()>0){
                                // Each non-empty page moves endId forward. For example, page 1
                                // clears the list and fills it; then page 2 from load-more is
                                // appended after those entries.
                                endId = jsonBean.getEnd_id();
                                // latestId follows the end_id of the first page only, so the
                                // next pull asks for entries after that page.
                                if (isRefresh) latestId = jsonBean.getEnd_id();
                                if (isRefresh) list.clear();
                                list.addAll(jsonBean.getFund_list());
                            }else {
                                // 显示暂无数据
                                if (isRefresh){
                                    materialRefreshLayout.setVisibility(View.GONE);
                                }else {
                                    materialRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                            // The same list instance is passed each time, followed by a redraw.
                            adapter.setDataList(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            // optString turns a boolean true into "true", so a boolean flag and a
                            // string flag both pass the check above.
                            ToastUtils.makeTextLong(getContext(), "请求出错！");
                        }
                    }
                });
    }


    /**
     * Fetches entries newer than latestId. They are always put on top, whatever isRefresh holds, and
     * endId is left unchanged.
     */
    private void getLaodNewRequest() {
        // Same body as fund/log except that latest_id replaces end_id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", PrefUtil.get( getContext(),
                    "login_token_driver", ""));
            jsonObject.put("type", "all");
            jsonObject.put("page", Integer.toString(page));
            jsonObject.put("latest_id",latestId );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        myOkHttp.get()
                .url("https://api.driver-backend.example/v1/drivers/wallet/fund/log-new")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(getContext(), new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        materialRefreshLayout.finishRefresh();
                        materialRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        materialRefreshLayout.finishRefresh();
                        materialRefreshLayout.finishLoadMore();
                        if ("true".equals(response.optString("success"))) {
                            FSWMyMoneyBean jsonBean = JsonUtils.getStringToBean(response.optString("data"), FSWMyMoneyBean.class);
                            materialRefreshLayout.setVisibility(View.VISIBLE);
                            if (jsonBean.getFund_list().size()>0){
                                // latestId moves to the new batch's end_id, so the next pull asks
                                // for entries after it. For example, list [A, B] with a new batch
                                // [C, D] becomes [C, D, A, B].
                                latestId = jsonBean.getEnd_id();
                                list.addAll(0, jsonBean.getFund_list());
                            }
                            adapter.setDataList(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.makeTextLong(getContext(), "请求出错！");
                        }

                    }
                });
    }

    /**
     * Sends only the token. On success it replaces infoBean and writes the balance, total income
     * and total withdrawn. On failure it toasts the error message, which the list requests do not
     * do.
     */
    private void getAccumulativeRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", PrefUtil.get( getContext(),
                    "login_token_driver", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        myOkHttp.post()
                .url("https://api.driver-backend.example/v1/drivers/wallet/accumulative")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(getContext(), new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        MToast.showShort(getContext(),error_msg);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        if ("true".equals(response.optString("success"))) {
                            String data = response.optString("data");
                            infoBean = JsonUtils.getStringToBean(data, FSWMyMoneyInfoBean.class);
                            // This overwrites the cached balance written in initView.
                            money_text.setText("￥" + infoBean.getMoney());
                            all_get_text.setText(infoBean.getShouru());
                            all_tixian_text.setText(infoBean.getTixian());
                        } else {
                            ToastUtils.makeTextLong(getContext(), "请求出错！");
                        }
                    }
                });
    }

    @Override
    protected void getData() {
        super.getData();
        getLaodOnRequest();
        getAccumulativeRequest();
    }


    /**
     * Returns the activity itself, used as the Context for preferences, toasts and request
     * callbacks.
     */
    private Context getContext() {
        return this;
    }

}
