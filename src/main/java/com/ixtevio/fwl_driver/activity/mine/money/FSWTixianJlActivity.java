/*
 * Shows the wallet fund log, requested with type "3", as a one-column list. Older pages are added
 * with load-more and newer entries with pull-to-refresh. The first page comes from getData through
 * getLaodOnRequest, which posts the end_id cursor and appends what it gets back. getLaodNewRequest
 * sends latest_id and inserts the returned entries at the front. Both handlers share list, endId,
 * latestId and page, pass the whole list to the adapter after each successful reply, and show
 * black_rl whenever list is empty.
 */
package com.ixtevio.fwl_driver.activity.mine.money;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.JsonUtils;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.ToastUtils;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.adapter.money.FSWTixianAdapter;
import com.ixtevio.fwl_driver.cusview.section.SectionedSpanSizeLookup;
import com.ixtevio.fwl_driver.entity.mymoney.FSWMyMoneyBean;
import com.ixtevio.fwl_driver.entity.mymoney.FSWMyMoneyListBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FSWTixianJlActivity extends BaseAppCompatActivity {

    RecyclerView recyclerView;
    RelativeLayout black_rl;

    private SmartRefreshLayout materialRefreshLayout;
    /**
     * Load-more cursor: starts at "0" and takes the end_id of every non-empty reply to
     * getLaodOnRequest.
     */
    private String endId;
    /**
     * Refresh cursor: set from a non-empty first page and from each non-empty refresh; load-more
     * replies do not move it.
     */
    private String latestId;
    private FSWTixianAdapter adapter;
    /**
     * Single backing list for the adapter: load-more appends to it, refresh prepends to it, and
     * only a first-page load (isRefresh true) clears it.
     */
    List<FSWMyMoneyListBean> list = new ArrayList<>();
    private int page = 1;//页码
    /**
     * Read only in getLaodOnRequest's success handler; it starts true so that the initial load
     * counts as a first page.
     */
    private boolean isRefresh = true;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_tixian_jl_driver;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        black_rl = findViewById(R.id.black_rl);
        setTopBar("提现记录", true);
        latestId = "0";
        page = 1;
        endId = "0";

        adapter = new FSWTixianAdapter(this);
        // One column; span sizes come from a SectionedSpanSizeLookup built over this same adapter
        // and manager.
        GridLayoutManager gridlayoutManager = new GridLayoutManager(this, 1);
        gridlayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, gridlayoutManager));
        recyclerView.setLayoutManager(gridlayoutManager);
        recyclerView.setAdapter(adapter);
        materialRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        materialRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                getLaodNewRequest();
            }
        });
        materialRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page number is advanced before the request is sent and stays advanced if the
                // request fails.
                page++;
                getLaodOnRequest();
            }
        });

    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * Example: the first call posts page 1 with end_id "0"; a reply with end_id "A" sets endId and
     * latestId to "A". The next load-more posts page 2 with end_id "A", and a reply with end_id
     * "B" moves endId to "B" while latestId stays "A".
     */
    private void getLaodOnRequest() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", (String) PrefUtil.get(getContext(), "login_token_driver", ""));
            obj.put("type", "3");
            obj.put("page", Integer.toString(page));
            obj.put("end_id", endId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        myOkHttp.post()
                .url("https://driver-api.example/v1/drivers/wallet/fund/log")
                .jsonParams(obj.toString())
                .tag(this)
                .enqueue(getContext(), new JsonResponseHandler() {
                    // Either gesture may have started this request, so both the refresh and the
                    // load-more animations are ended; the list is left as it was.
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        materialRefreshLayout.finishRefresh();
                        materialRefreshLayout.finishLoadMore();
                        if (list.size() > 0) {
                            black_rl.setVisibility(View.GONE);
                        } else {
                            black_rl.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        materialRefreshLayout.finishRefresh();
                        materialRefreshLayout.finishLoadMore();
                        // optString turns a JSON boolean true into "true", so the boolean and the
                        // string both count as success; any other value shows a toast and keeps
                        // the current list.
                        if ("true".equals(response.optString("success"))) {
                            FSWMyMoneyBean bean = JsonUtils.getStringToBean(response.optString("data"), FSWMyMoneyBean.class);
                            materialRefreshLayout.setVisibility(View.VISIBLE);
                            // An empty reply ends paging: on a first-page load the whole refresh
                            // layout is hidden, and on load-more further load-more is switched
                            // off, which the refresh path does not switch back on.
                            if (bean.getFund_list().size() > 0) {
                                endId = bean.getEnd_id();
                                if (isRefresh) {
                                    latestId = bean.getEnd_id();
                                }
                                if (isRefresh) {
                                    list.clear();
                                }
                                list.addAll(bean.getFund_list());
                            } else {
                                if (isRefresh) {
                                    materialRefreshLayout.setVisibility(View.GONE);
                                } else {
                                    materialRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                            adapter.setData(list);
                        } else {
                            ToastUtils.makeTextLong(getContext(), "请求出错！");
                        }
                        // The placeholder follows the list size after every reply, whether it
                        // succeeded or not.
                        if (list.size() > 0) {
                            black_rl.setVisibility(View.GONE);
                        } else {
                            black_rl.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Fetches entries newer than latestId and puts them ahead of the rest, sending the current
     * page value too. Example: with latestId "A", a reply of two entries with end_id "C" inserts
     * both at index 0 and sets latestId to "C"; endId and page stay as they are.
     */
    private void getLaodNewRequest() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", (String) PrefUtil.get(getContext(), "login_token_driver", ""));
            obj.put("type", "3");
            obj.put("page", Integer.toString(page));
            obj.put("latest_id", latestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        myOkHttp.get()
                .url("https://driver-api.example/v1/drivers/wallet/fund/log-new")
                .jsonParams(obj.toString())
                .tag(this)
                .enqueue(getContext(), new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        materialRefreshLayout.finishRefresh();
                        materialRefreshLayout.finishLoadMore();
                        if (list.size() > 0) {
                            black_rl.setVisibility(View.GONE);
                        } else {
                            black_rl.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        materialRefreshLayout.finishRefresh();
                        materialRefreshLayout.finishLoadMore();
                        if ("true".equals(response.optString("success"))) {
                            FSWMyMoneyBean bean = JsonUtils.getStringToBean(response.optString("data"), FSWMyMoneyBean.class);
                            materialRefreshLayout.setVisibility(View.VISIBLE);
                            // An empty reply changes nothing, so repeated refreshes with no new
                            // entries keep sending the same latest_id.
                            if (bean.getFund_list().size() > 0) {
                                latestId = bean.getEnd_id();
                                list.addAll(0, bean.getFund_list());
                            }
                            adapter.setData(list);
                        } else {
                            ToastUtils.makeTextLong(getContext(), "请求出错！");
                        }
                        if (list.size() > 0) {
                            black_rl.setVisibility(View.GONE);
                        } else {
                            black_rl.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void getData() {
        super.getData();
        // The first page goes through the load-more path while isRefresh is still true, so the
        // list is cleared and both cursors are set from that reply.
        getLaodOnRequest();
    }

    /**
     * Returns the activity itself for the preference, HTTP and toast calls.
     */
    private Context getContext() {
        return this;
    }
}
