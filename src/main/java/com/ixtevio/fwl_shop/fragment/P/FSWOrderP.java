/*
 * Sends order list requests for an OrderStatusFragment and routes its item and button taps.
 * onRefreshData reads the paging fields, status and keyword straight from the fragment and posts
 * them with the stored login token. On success it either replaces or extends the fragment's list,
 * depending on pageNum, and hands the list to the adapter. A failure and a non-success code both
 * close the refresh and load-more indicators, undo a load-more page increment and update the
 * empty-state view through back_null. Taps are resolved by position in the same list, so positions
 * must match its current contents.
 */
package com.ixtevio.fwl_shop.fragment.P;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.CheckUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.activity.order.FSWOrderDetailActivity;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.cusview.waybillBtnView.click.FSWWaybillBtnClickUtil;
import com.ixtevio.fwl_shop.cusview.waybillBtnView.util.FSWWaybillBtnGotoUtil;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderListBean;
import com.ixtevio.fwl_shop.fragment.OrderStatusFragment;
import com.ruitu.arad.Arad;
import com.ruitu.arad.util.ToastUtils;
import com.ruitu.router_module.Logg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FSWOrderP {
    /**
     * The fragment whose paging fields, list and views every request reads and updates.
     */
    OrderStatusFragment activity;

    public FSWOrderP(OrderStatusFragment activity1) {
        activity = activity1;
    }

    public void onRefreshData() {
        String token = Arad.preferences.getString("login_token");
        // A blank token ends the call before any request, leaving list, page and views as they
        // are.
        if (CheckUtil.stringIsBlank(token)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // All values are sent as strings; the second load-more, for example, sends page 3 and
        // page_size 10.
        params.put("page", "" + activity.pageNum);
        params.put("page_size", "" + activity.pageSize);
        params.put("token", "" + token);
        params.put("status", "" + activity.mOrderStatus);
        params.put("keyword", activity.work_key);
        activity.hideProgress();
        activity.showProgress();
        Gl.okHttp.post()
                .url("https://api.freight.example/api/order/orderList")
                .params(params)
                .tag(this)
                .enqueue(activity.getActivity(), new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        activity.hideProgress();
                        ToastUtils.showShort("请求失败");

                        Logg.i("reqLogin.error_msg = " + error_msg);
                        activity.refresh_layout.finishLoadMore();
                        activity.refresh_layout.finishRefresh();
                        if (activity.pageNum > 1) activity.pageNum--; // 下一页失败，回退页码以便重试

                        back_null();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        activity.hideProgress();
                        activity.refresh_layout.finishRefresh();
                        activity.refresh_layout.finishLoadMore();
                        // Only code "1" counts as success; any other code shows msg as a toast.
                        String status = response.optString("code");
                        String msg = response.optString("msg");
                        if (TextUtils.equals("1", status)) {
                            JSONObject datas = response.optJSONObject("data");
                            // Rows arrive under data.data as a JSON string, which is parsed into
                            // order beans.
                            String optString = datas.optString("data");
                            ArrayList<FSWOrderListBean> lfoList = Gl.getStringToBeanArray(optString, FSWOrderListBean.class);
                            // Page 1 replaces the list, so a refresh after three pages drops those
                            // 30 rows; later pages append.
                            if (activity.pageNum == 1) {
                                activity.list.clear();
                                activity.list.addAll(lfoList);
                            } else {
                                activity.list.addAll(lfoList);
                            }
                            activity.orderAdapter.setListData(activity.list);
                            back_null();
                        } else {
                            ToastUtils.showShort(msg);
                            // Undoes the load-more increment so the next pull asks for the same
                            // page again.
                            if (activity.pageNum > 1) activity.pageNum--;
                            back_null();
                        }
                    }
                });
    }

    /**
     * Shows the empty-state view only when list has no rows, and sets its image, title and hidden
     * button on every call.
     */
    public void back_null() {
        if (activity.list.size() <= 0) {
            activity.black_rl.setVisibility(View.VISIBLE);
        } else {
            activity.black_rl.setVisibility(View.GONE);
        }
        activity.black_rl.setImage(R.drawable.error_no_data)
                .setTitle("暂无数据")
                .setButtonVisible(false);
    }


    /***
     * 运单按钮点击
     * @param btn_action 按钮动作，0 为订单详情
     * @param item 列表位置
     */
    public void onBtnClick(int btn_action, int item) {
        if (btn_action == 0) { //订单详情
            gotoActivity(1, item);
        } else {
            // The bean is read here, so the callback acts on this object even if list is refilled
            // before it fires.
            FSWOrderListBean bean = activity.list.get(item);
            FSWWaybillBtnClickUtil.onBtnClick(btn_action, bean, activity.getChildFragmentManager(),
                    new FSWWaybillBtnClickUtil.onBtnClickener() {
                        @Override
                        public void onBtnClick(int btn_action, int actionCode) {
                            // Action code 70000 sends a request through the fragment's reqUtil;
                            // any other code opens a page for the bean.
                            if (actionCode == 70000) { //接口请求的
                                activity.reqUtil.switchReqFrmType(btn_action, activity, bean, null);
                            } else { //跳转处理的
                                FSWWaybillBtnGotoUtil.gotoFragments(btn_action, activity, bean);
                            }
                        }
                    });
        }

    }

    /**
     * 跳转到 订单详情
     */
    public void gotoActivity(int hashCode, int position) {
        // position must be a valid index into list; the id goes to the detail page as the string
        // extra order_id.
        FSWOrderListBean orderItem = activity.list.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderItem.getId() + "");
        activity.startActivity(FSWOrderDetailActivity.class, bundle);
    }

}
