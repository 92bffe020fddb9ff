/*
 * Loads the data shown on a HomeFragment and opens pages from it. Each request method calls a
 * fixed endpoint and writes the parsed result straight into the fragment's fields and views:
 * banners into the banner pager, FSWLogComBean rows into listAdapter, and news titles into the
 * scrolling text set by initVTextView. checkUpdate compares the server's version number with the
 * installed one and opens the update screen for a result when the server's number is higher.
 * getScanOrderDetail sends no request and opens the scan query page directly. Three of the four
 * request methods show the fragment's progress indicator and hide it in both callbacks.
 */
package com.ixtevio.fwl_shop.fragment.P;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.ixtevio.fwl_shop.Utils.DeviceUtil;
import com.ixtevio.fwl_shop.Utils.JumperUtils;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.activity.query.FSWScanQueryOrderActivity;
import com.ixtevio.fwl_shop.activity.sys.FSWVersionUpdateActivity;
import com.ixtevio.fwl_shop.activity.web.WebUrlActivity;
import com.ixtevio.fwl_driver.adapter.HomeBannerPagerAdapter;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.entity.ApkUpdate;
import com.ixtevio.fwl_shop.entity.FSWLogComBean;
import com.ixtevio.fwl_shop.entity.News;
import com.ixtevio.fwl_shop.entity.fsw_adbean.FSWADBean;
import com.ixtevio.fwl_shop.entity.fsw_scan.FSWScanBean;
import com.ixtevio.fwl_shop.fragment.HomeFragment;
import com.ruitu.arad.Arad;
import com.ruitu.arad.util.AppUtils;
import com.ruitu.arad.util.ToastUtils;
import com.ruitu.router_module.view.ShufflingViewPager;
import com.umeng.commonsdk.statistics.common.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeP {
    /**
     * The home fragment whose fields and views the callbacks update.
     */
    HomeFragment activity;

    public HomeP(HomeFragment activity1) {
        activity = activity1;
    }

    /**
     * 获取banner轮播图
     */
    public void getBannerList() {
        activity.hideProgress();
        activity.showProgress();
        Gl.okHttp.post()
                .url("https://api.freight.example/api/Pictures/getPicturesList")
                .tag(this)
                .enqueue(activity.getActivity(), new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        activity.hideProgress();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        activity.hideProgress();
                        String status = response.optString("code");
                        // Only code "1" changes anything; failures and other codes leave the
                        // current banners in place.
                        if ("1".equals(status)) {
                            String datas = response.optString("data");
                            // The parsed result may be null. The field's list is refilled only when
                            // banners were parsed, so the current adapter's data is otherwise untouched.
                            List<FSWADBean> parsed = Gl.getStringToBeanArray(datas, FSWADBean.class);
                            if (parsed != null && parsed.size() > 0) {
                                // Cleared and refilled in place, so the list object the fragment
                                // holds stays the same.
                                activity.bannerList.clear();
                                activity.bannerList.addAll(parsed);
                                // Each success builds a new adapter over the refilled bannerList
                                // and rebinds the indicator to the pager.
                                activity.homeBannerPagerAdapter = new HomeBannerPagerAdapter(activity.getActivity(), activity.bannerList);
                                activity.viewpager_banner.setAdapter(activity.homeBannerPagerAdapter);
                                activity.circlePageIndicator_banner.setViewPager(activity.viewpager_banner);
                                // Given the refilled count, so auto-switching uses the same number
                                // of banners that the new adapter holds.
                                activity.viewpager_banner.startAutoSwitch(activity.bannerList.size());
                                activity.viewpager_banner.setOnSingleTouchListener(new ShufflingViewPager.OnSingleTouchListener() {
                                    @Override
                                    public void onSingleTouch(int position) {
                                        // A tap opens the banner's url in WebUrlActivity; position
                                        // indexes bannerList, which a later successful load may
                                        // refill.
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("page_tpye", 4);
                                        bundle.putString("url", activity.bannerList.get(position).getUrl());
                                        bundle.putString("title", "草根既配");
                                        bundle.putString("type", "1");
                                        JumperUtils.JumpTo(activity.getActivity(), WebUrlActivity.class, bundle);
                                    }
                                });
                            }
                        }
                    }
                });
    }

    public void checkUpdate() {
        // Version code of the installed app, sent as the version query parameter.
        String str = DeviceUtil.getVersionCode(activity.getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("version", str);
        activity.hideProgress();
        activity.showProgress();
        Gl.okHttp.get()
                .url("https://api.freight.example//v1/shippers/version")
                .params(params)
                .tag(this)
                .enqueue(activity.getActivity(), new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        activity.hideProgress();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        activity.hideProgress();
                        try {
                            // This endpoint marks success with the string "true" in success,
                            // unlike the code field read by getBannerList and reqLogComList.
                            String status = response.optString("success");
                            if ("true".equals(status)) {
                                JSONObject datas = response.optJSONObject("data");
                                // A missing data object throws here and lands in the outer catch,
                                // which only logs it.
                                ApkUpdate update = Gl.getStringToBean(datas.toString(), ApkUpdate.class);
                                // Stays 0 when serial_version is null or not an integer, so no
                                // update screen opens.
                                int newVersionCode = 0;
                                try {
                                    newVersionCode = Integer.parseInt(update.serial_version);
                                } catch (Exception e) {
                                }
                                // Integer comparison: a server value of 12 against an installed 11
                                // opens the update screen, while 11 or less does nothing.
                                if (newVersionCode > AppUtils.getAppVersionCode()) {
                                    // An empty description is replaced with a default prompt
                                    // before the screen is shown.
                                    if (TextUtils.isEmpty(update.desc)) {
                                        update.desc = "发现新版本，请及时更新";
                                    }
                                    // Without a download link the user sees a toast and no update
                                    // screen opens.
                                    if (TextUtils.isEmpty(update.download_url)) {
                                        ToastUtils.showShort("下载地址错误,请联系客服");
                                        return;
                                    }
                                    if (TextUtils.isEmpty(update.serial_version)) {
                                        update.serial_version = "0.0.1";
                                    }
                                    Intent intent = new Intent(activity.getActivity(), FSWVersionUpdateActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    intent.putExtra("apkUpdate", update);
                                    // Started for a result with request code 1000; the whole
                                    // ApkUpdate bean travels as the apkUpdate extra.
                                    activity.startActivityForResult(intent, 1000);
                                }
                            }

                        } catch (Exception e) {
                            // Any exception from the parsing above is logged, and the update
                            // screen is skipped.
                            MLog.i(e.getMessage());
                        }
                    }
                });
    }


    public void getUserInfoData() {
        String token = (String) PrefUtil.get(Arad.app, "login_token", "");
        Map<String, String> params = new HashMap<>();
        params.put("access_token", token);
    }

    public void getNewOrderData() {
        Map<String, String> params = new HashMap<>();
        String token = (String) PrefUtil.get(Arad.app, "login_token", "");
        params.put("access_token", token);
    }

    /**
     * 打开扫码查询运单页面
     */
    public void getScanOrderDetail(FSWScanBean scanBean) {
        // Passes the scanned waybill type and number as extras to the scan query page.
        Intent intent = new Intent(activity.getActivity(), FSWScanQueryOrderActivity.class);
        intent.putExtra("waybill_type", scanBean.getWaybill_type());
        intent.putExtra("waybill_sn", scanBean.getWaybill_sn());
        activity.startActivity(intent);
    }

    public void reqLogComList() {
        String token = (String) PrefUtil.get(Arad.app, "login_token", "");
        Map<String, String> params = new HashMap<>();
        // Always asks for the first five rows; this list keeps no paging state.
        params.put("page", "" + 1);
        params.put("page_size", "5");
        activity.hideProgress();
        activity.showProgress();
        Gl.okHttp.post()
                .url("https://api.freight.example/api/logistics/getlist")
                .params(params)
                .tag(this)
                .enqueue(activity.getActivity(), new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        activity.hideProgress();
                        // After a failure the old dataList stays, and the empty text follows
                        // whether it still has rows.
                        if (activity.isDataEmpty(activity.dataList)) {
                            activity.tv_empty.setVisibility(View.VISIBLE);
                        } else {
                            activity.tv_empty.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        activity.hideProgress();
                        String status = response.optString("code");
                        if ("1".equals(status)) {
                            String datas = response.optJSONObject("data").optString("data");
                            // dataList is replaced by the parsed result rather than filled in
                            // place, and the adapter is given the new instance.
                            activity.dataList = Gl.getStringToBeanArray(datas, FSWLogComBean.class);
                            activity.listAdapter.setDataList(activity.dataList);
                        }
                        // Runs for every response code, so a non-success code still sets the empty
                        // text from the old data.
                        if (activity.isDataEmpty(activity.dataList)) {
                            activity.tv_empty.setVisibility(View.VISIBLE);
                        } else {
                            activity.tv_empty.setVisibility(View.GONE);
                        }
                    }
                });
    }

    public void reqNewsList() {
        String token = (String) PrefUtil.get(Arad.app, "login_token", "");
        Map<String, String> params = new HashMap<>();
        // Fixed query of page 1, limit 10 and an empty keyword; no progress indicator is shown for
        // this request.
        params.put("page", "" + 1);
        params.put("keyword", "");
        params.put("limit", "10");
        Gl.okHttp.get()
                .url("http://api.example//v1/messages/discount")
                .params(params)
                .tag(this)
                .enqueue(activity.getActivity(), new JsonResponseHandler() {
                    // A failed request leaves the scrolling text as it was.
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // 资讯的标题交给首页的滚动条；没有资讯时它显示空行
                        ArrayList<String> titles = new ArrayList<>();
                        // Only the string "true" in success fills titles; otherwise an empty list
                        // is passed on.
                        if ("true".equals(response.optString("success"))) {
                            // The TypeToken gives Gson the element type, so it builds a list of
                            // News objects rather than generic maps.
                            ArrayList<News> newsList = Gl.gson.fromJson(response.optJSONObject("data").optString("data"), new TypeToken<ArrayList<News>>() {}.getType());
                            for (News news : newsList) {
                                titles.add(news.title);
                            }
                        }
                        activity.initVTextView(titles);
                    }
                });
    }
}
