/*
 * Sends cancel or delete requests for an order and reports the result in toasts. An entry method
 * stores the host, the order and the edit bean on the instance and sets atype, then switchReqType
 * sends the code to a request method. Each request posts the login token and the order id and
 * shows progress while it waits. When the response code is "1" it posts a bus event and closes an
 * activity host. The state lives on each instance, so separate instances never share a host.
 */
package com.ixtevio.fwl_shop.cusview.waybillBtnView.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixtevio.fwl_shop.Utils.myokhttp.builder.PostBuilder;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.base.Base2Activity;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderEditBean;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderListBean;
import com.ruitu.arad.Arad;
import com.ruitu.arad.base.BaseFragment;
import com.ruitu.arad.util.ToastUtils;
import com.ruitu.router_module.bean.EventModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 操作请求接口请求用
 * */
public class FSWWaybillBtnReqUtil {
    /**
     * Only one of activity and fragment is used at a time, chosen by atype: 1 for the fragment,
     * any other value for the activity.
     */
    public Base2Activity activity;
    public BaseFragment fragment;
    public int atype;
    public FSWOrderListBean orderBean = new FSWOrderListBean();
    public FSWOrderEditBean editBean;

    /**
     * Stores the activity host and sets atype to 0, so a fragment stored earlier on this instance
     * is ignored.
     */
    public void switchReqActType(int stype, Base2Activity activity, FSWOrderListBean orderType, FSWOrderEditBean editBean) {
        atype = 0;
        this.activity = activity;
        this.orderBean = orderType;
        this.editBean = editBean;
        switchReqType(stype);
    }

    public void switchReqFrmType(int stype, BaseFragment fragment, FSWOrderListBean orderType, FSWOrderEditBean editBean) {
        atype = 1;
        this.fragment = fragment;
        this.orderBean = orderType;
        this.editBean = editBean;
        switchReqType(stype);
    }

    /**
     * 71000 deletes and 71001 cancels; any other code sends nothing but leaves the stored host and
     * order in place.
     */
    public void switchReqType(int stype) {
        switch (stype) {
            case 71000:
                reqDel();
                break;
            case 71001:
                reqCancel();
                break;
        }
    }

    /**
     * Reads the token from preferences under login_token and posts it with the order id; the
     * listener below handles the reply.
     */
    public void reqCancel() {
        String token = Arad.preferences.getString("login_token");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("order_id", orderBean.getId());

        showProgress();
        PostBuilder ss = Gl.okHttp.post().url("https://tmsapi.example/api/order/cancelOrder");
        // Marks the request with this instance as its tag; getContext supplies the fragment's
        // context or the activity.
        ss.params(params).tag(this).enqueue(getContext(), new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideProgress();
                ToastUtils.showShort("请求失败");
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideProgress();
                // optString returns an empty string for a missing key, so a reply with no code
                // goes to the else branch and toasts msg, which may also be empty.
                String code = response.optString("code");
                String msg = response.optString("msg");
                if (TextUtils.equals("1", code)) {
                    ToastUtils.showShort("取消成功");
                    finishActivity();
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    /**
     * Same flow as reqCancel, with the delete endpoint and its own success text; success also
     * posts the bus event and finishes an activity host.
     */
    public void reqDel() {
        String token = Arad.preferences.getString("login_token");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("order_id", orderBean.getId());

        showProgress();
        PostBuilder ss = Gl.okHttp.post().url("https://tmsapi.example/api/order/deleteOrder");
        ss.params(params).tag(this).enqueue(getContext(), new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideProgress();
                ToastUtils.showShort("请求失败");
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideProgress();
                String code = response.optString("code");
                String msg = response.optString("msg");
                if (TextUtils.equals("1", code)) {
                    ToastUtils.showShort("删除成功");
                    finishActivity();
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    public Context getContext() {
        if (atype == 1) {
            return fragment.getContext();
        }
        return activity;
    }

    /**
     * Calls hideProgress first so any indicator the host already shows is cleared before a new one
     * appears.
     */
    public void showProgress() {
        if (atype == 1) {
            fragment.hideProgress();
            fragment.showProgress();
        } else {
            activity.hideProgress();
            activity.showProgress();
        }
    }

    public void hideProgress() {
        if (atype == 1) {
            fragment.hideProgress();
        } else {
            activity.hideProgress();
        }
    }

    /**
     * The bus event carrying 23030801 is posted for both kinds of host, but only an activity host
     * is finished; a fragment host stays on screen.
     */
    public void finishActivity() {
        Arad.bus.post(new EventModel<Long>(23030801L));
        if (atype != 1) {
            activity.finish();
        }
    }

}
