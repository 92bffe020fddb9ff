/*
 * Shows the driver's accident reports as a paged list inside a pull-to-refresh layout, and opens a
 * detail screen when a row is tapped. The initial getData call and both the refresh and load-more
 * gestures all go through getLaodOnRequest. That method posts the token, the endId cursor and the
 * page number, then merges the reply into the shared list. The page, isRefresh and endId fields
 * carry state between requests: the listeners set page and isRefresh before each call, and the
 * response handler reads them to decide whether to clear the list, roll back the page or hide the
 * list. The adapter wraps the same list instance that the click listener indexes into.
 */
package com.ixtevio.fwl_driver.activity.accident;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.JsonUtils;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.ToastUtils;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.adapter.accident.FSWAccidentListAdapter;
import com.ixtevio.fwl_driver.entity.accident.FSWAccidentBean;
import com.ixtevio.fwl_driver.entity.accident.FSWAccidentListBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FSWAccidentListActivity extends BaseAppCompatActivity {
    ListView list_view;
    private RelativeLayout black_rl;
    private SmartRefreshLayout materialRefreshLayout;
    private FSWAccidentListAdapter adapter;

    private Context getContext() {
        return this;
    }
    /**
     * Shared by the adapter, the item-click handler and the response handler; rows from each reply
     * are appended in the order the replies arrive.
     */
    List<FSWAccidentListBean> list = new ArrayList<>();
    /**
     * Page number sent with each request, starting at 1; when page is 1 the reply replaces the
     * list instead of being appended.
     */
    private int page=1;
    /**
     * True for the first load and for pull-to-refresh, false for load-more; it decides whether an
     * empty page hides the list or just turns off load-more.
     */
    private boolean isRefresh=true;
    private String latestId="0";
    /**
     * Cursor taken from the last non-empty page and sent as end_id with every request; it starts
     * at "0".
     */
    private String endId="0";
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_accident_list_driver;
    }

    @Override
    protected void initView() {
        list_view=findViewById(R.id.list_view);
        black_rl = findViewById(R.id.black_rl);
        materialRefreshLayout=findViewById(R.id.refresh);

        setTopBar("事故上报列表",true);
        page=1;

        // The adapter is given this same list object, which later gets cleared and filled, so each
        // setLoadDataList call passes the instance it already holds.
        adapter=new FSWAccidentListAdapter(this,list);
        list_view.setAdapter(adapter);
        //下拉刷新
        materialRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                // Turns load-more back on in case an earlier empty page switched it off.
                materialRefreshLayout.setEnableLoadMore(true);
                page=1;
                getLaodOnRequest();
            }
        });
        //加载更多
        materialRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh=false;
                // The page is incremented before the request and is rolled back if the request
                // fails.
                page = page + 1;
                getLaodOnRequest();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list directly, which matches the rows because the adapter
                // was built over this list.
                FSWAccidentListBean typeBean=list.get(position);

                Intent intent=new Intent(FSWAccidentListActivity.this,FSWConsultDetailActivity.class);
                // The row id is passed as consult_id, which the detail screen sends to the server
                // as accidents_id.
                intent.putExtra("consult_id",typeBean.getId());
                startActivity(intent);

            }
        });
    }

    private void getLaodOnRequest() {
        JSONObject jsonObject=new JSONObject();

        try {
            // The token is read from preferences on every call and is an empty string when none is
            // stored.
            jsonObject.put("access_token", (String) PrefUtil.get(getContext(),"login_token_driver",""));
            jsonObject.put("end_id", endId);
            // The page goes out as a string: after a refresh, the second load-more sends "3".
            jsonObject.put("page", Integer.toString(page));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        myOkHttp.post()
                .url("https://api.fleet-driver.example/v1/drivers/order/accident-list")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(getContext(), new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, final String error_msg) {
                        hideProgress();
                        // Undoes the load-more increment so the next swipe asks for the same page
                        // again; for example, a failed request for page 3 leaves page at 2, while
                        // a refresh keeps page at 1.
                        if (!isRefresh && page > 1) {
                            page = page - 1;
                        }
                        // Both finish calls run whichever gesture started the request, so neither
                        // spinner is left running.
                        materialRefreshLayout.finishRefresh();
                        materialRefreshLayout.finishLoadMore();
                        // The empty view appears only when nothing has been loaded, so a failed
                        // load-more keeps the rows already shown.
                        if (list.size() <= 0) {
                            black_rl.setVisibility(View.VISIBLE);
                        } else {
                            black_rl.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        materialRefreshLayout.finishRefresh();
                        materialRefreshLayout.finishLoadMore();
                        if ("true".equals(response.optString("success"))) {
                            String data = response.optString("data");
                            FSWAccidentBean typeBean = JsonUtils.getStringToBean(data, FSWAccidentBean.class);
                            // Shows the layout again, since an earlier empty refresh may have
                            // hidden it.
                            materialRefreshLayout.setVisibility(View.VISIBLE);
                            // Page 1 replaces the list contents; any later page is appended.
                            if (page==1){
                                list.clear();

                            }

                            if (typeBean.getOrder_list().size() > 0) {
                                // Both cursors move only on a non-empty page, so an empty reply
                                // keeps the previous end_id.
                                endId=typeBean.getEnd_id();
                                latestId=typeBean.getEnd_id();

                                list.addAll(typeBean.getOrder_list());

                            }else{
                                // An empty first page or refresh hides the whole refresh layout;
                                // an empty later page marks the end of the data.
                                if(isRefresh){
                                    materialRefreshLayout.setVisibility(View.GONE);
                                }else{
                                    // Load-more stays off after this until the next pull-to-refresh
                                    // turns it back on.
                                    materialRefreshLayout.setEnableLoadMore(false);
                                }
                            }

                            adapter.setLoadDataList(list);


                            if (list.size() <= 0) {
                                black_rl.setVisibility(View.VISIBLE);
                            } else {
                                black_rl.setVisibility(View.GONE);
                            }

                        } else {
                            ToastUtils.makeTextLong(getContext(),"请求出错！");
                            // A reply without success "true" is handled like a failure for paging:
                            // the load-more page is rolled back and the empty view is
                            // re-evaluated, after a toast.
                            if (!isRefresh && page > 1) {
                                page = page - 1;
                            }

                            if (list.size() <= 0) {
                                black_rl.setVisibility(View.VISIBLE);
                            } else {
                                black_rl.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    protected void getData() {
        super.getData();
        // First load, using the field defaults of page 1 and isRefresh true.
        getLaodOnRequest();
    }
}
