/*
 * Shows a paged list of discount messages loaded from a server, 20 per request. onCreate finds the
 * views, requests page 1, and then installs two listeners. Pull-to-refresh resets to page 1 and
 * reloads. Stopping at the bottom of the list while has_more is set asks for the next page. Each
 * successful reply appends its items to newsList and hands that list to the adapter. A failed
 * reply steps page back, so the next stop at the bottom retries the same page. page and has_more
 * are shared between the listeners and the asynchronous reply callbacks.
 */
package com.ixtevio.fwl_shop.activity.query;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.adapter.query.NewsListAdapter;
import com.ixtevio.fwl_shop.base.Base2Activity;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.base.Logg;
import com.ixtevio.fwl_shop.entity.News;
import com.ruitu.arad.Arad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

import org.json.JSONObject;

public class NewsListActivity extends Base2Activity {

    RecyclerView rcv_list;
    /**
     * Holds every item loaded since the last refresh; the adapter is given this same list object
     * after each change.
     */
    ArrayList<News> newsList = new ArrayList<News>();
    NewsListAdapter newsAdapter;
    /**
     * 1-based number of the page most recently requested; the reply callbacks read it when the
     * reply arrives, not when the request was sent.
     */
    int page = 1;
    /**
     * Starts false, so paging at the bottom stays off until a successful reply reports more pages.
     */
    boolean has_more;
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // refreshLayout is inherited from Base2Activity and must be assigned here before
        // setListeners configures it.
        refreshLayout = findViewById(R.id.refreshLayout);
        rcv_list = findViewById(R.id.rcv_list);

        setHeadTitle("优惠信息");

        newsAdapter = new NewsListAdapter(this);
        rcv_list.setAdapter(newsAdapter);

        reqNewsList();

        setListeners();
    }

    private void setListeners() {
        refreshLayout.setHeaderView(new ClassicHeader(this));
        refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshing() {
                getFirstPage();
            }
        });
        rcv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 当屏幕停止滚动时为0；当屏幕滚动时为1；手指做了拖扯动作时为2，自动滚动时为0
                    // canScrollVertically(1) is false once the list cannot move further down, so
                    // this branch runs only at the bottom.
                    if (!rcv_list.canScrollVertically(1)) { // 已经到达最底端
                        if (has_more) { // 请求下一页
                            // Example: page 1 was loaded with has_more true, so page becomes 2 and
                            // page 2 is requested.
                            page++;
                            // Cleared until the reply arrives so a second stop does not send another request.
                            has_more = false;
                            reqNewsList();
                        }
                    }
                }
            }
        });
    }

    /**
     * Clears the list and shows it empty before requesting, so the page-1 reply is appended to an
     * empty list and old rows don't remain on screen.
     */
    private void getFirstPage() {
        page = 1;
        newsList.clear();
        newsAdapter.setDataList(newsList);
        reqNewsList();
    }

    /**
     * Builds the query from the current page and a fixed limit of 20; the reply either appends
     * data or rolls the page number back.
     */
    public void reqNewsList() {
        String token = (String) PrefUtil.get(Arad.app, "login_token", "");
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("keyword", "");
        params.put("limit", "20");

        hideProgress();
        myOkHttp.get().url("http://api.example//v1/messages/discount")
                .params(params)
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    // Example: requesting page 3 fails, so page returns to 2 and has_more is set
                    // again; the next stop at the bottom requests page 3 once more.
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (page > 1) { // 下一页请求失败，回退页码以便重试
                            page--;
                            has_more = true;
                        }
                        showEmpty(newsList);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        hideProgress();
                        Logg.i("reqNewsList.response = " + response.toString());
                        // The flag is compared as text "true". Any other value leaves newsList
                        // unchanged and rolls a next page back, as a failure does.
                        if ("true".equals(response.optString("success"))) {
                            // optBoolean yields false when data.has_more is absent, which stops
                            // further paging.
                            has_more = response.optJSONObject("data").optBoolean("has_more");
                            // The item array arrives as text under data.data and is parsed by Gson
                            // into a list of News.
                            ArrayList<News> newList = Gl.gson.fromJson(response.optJSONObject("data").optString("data"), new TypeToken<ArrayList<News>>() {}.getType());
                            newsList.addAll(newList);
                            newsAdapter.setDataList(newsList);
                        } else if (page > 1) {
                            page--;
                            has_more = true;
                        }
                        showEmpty(newsList);
                    }
                });
    }
}
