/*
 * Loads one order's details for FSWOrderDetailActivity and handles its button clicks, writing all
 * results into public fields of that activity. createUI binds the layout's views to those fields.
 * reqOrderDetail then posts the activity's order_id, parses the reply into orderBean, and calls
 * configUI on activity.up and configOrderData on activity.dp. Both of those read the bound views
 * and orderBean, so createUI must run before a successful reply arrives. onBtnClick passes the
 * clicked button type and the current orderBean to a shared click utility, which either starts a
 * request or opens another screen.
 */
package com.ixtevio.fwl_shop.activity.order.P;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.activity.order.FSWOrderDetailActivity;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.cusview.waybillBtnView.click.FSWWaybillBtnClickUtil;
import com.ixtevio.fwl_shop.cusview.waybillBtnView.util.FSWWaybillBtnGotoUtil;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderListBean;
import com.ruitu.arad.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FSWOrderDetailP {
    /**
     * The owning screen; every view field, orderBean and order_id that this presenter reads or
     * writes lives on it.
     */
    FSWOrderDetailActivity activity;


    public FSWOrderDetailP(FSWOrderDetailActivity activity) {
        this.activity = activity;
    }


    public void createUI(){
        // Each lookup stores a view into an activity field. findViewById returns null for an id
        // the layout lacks, and nothing here checks for that, so the layout must contain every id
        // listed.
        activity.ll_zhan = activity.findViewById(R.id.ll_zhan);
        activity.ll_send = activity.findViewById(R.id.ll_send);
        activity.ll_put = activity.findViewById(R.id.ll_put);
        activity.cl_zhan_state = activity.findViewById(R.id.cl_zhan_state);
        activity.cl_zhan_end = activity.findViewById(R.id.cl_zhan_end);
        activity.cl_company = activity.findViewById(R.id.cl_company);
        activity.cl_all_money = activity.findViewById(R.id.cl_all_money);
        activity.cl_pay_type =  activity.findViewById(R.id.cl_pay_type);
        activity.cl_dai_money = activity.findViewById(R.id.cl_dai_money);
        activity.cl_bao_money = activity.findViewById(R.id.cl_bao_money);
        activity.cl_song_money = activity.findViewById(R.id.cl_song_money);
        activity.cl_fuwu_huidan = activity.findViewById(R.id.cl_fuwu_huidan);
        activity.cl_fuwu_yixing = activity.findViewById(R.id.cl_fuwu_yixing);
        activity.cl_fuwu_ji = activity.findViewById(R.id.cl_fuwu_ji);
        activity.btnView = activity.findViewById(R.id.ll_v_btns);
        activity.tv_t_sn = activity.findViewById(R.id.tv_t_sn);
        activity.tv_t_date = activity.findViewById(R.id.tv_t_date);
        activity.tv_t_status = activity.findViewById(R.id.tv_t_status);
        activity.tv_order_sn = activity.findViewById(R.id.tv_order_sn);
        activity.tv_order_time = activity.findViewById(R.id.tv_order_time);
        activity.tv_order_status = activity.findViewById(R.id.tv_order_status);
        activity.tv_site_state = activity.findViewById(R.id.tv_site_state);
        activity.tv_site_end = activity.findViewById(R.id.tv_site_end);
        activity.tv_company_name = activity.findViewById(R.id.tv_company_name);
        activity.tv_all_money = activity.findViewById(R.id.tv_o_p_remake);
        activity.tv_pay_type = activity.findViewById(R.id.tv_pay_type);
        activity.tv_dai_money = activity.findViewById(R.id.tv_dai_money);
        activity.tv_bao_money = activity.findViewById(R.id.tv_bao_money);
        activity.tv_song_money = activity.findViewById(R.id.tv_song_money);
        activity.tv_fuwu_huidan = activity.findViewById(R.id.tv_fuwu_huidan);
        activity.tv_fuwu_yixing = activity.findViewById(R.id.tv_fuwu_yixing);
        activity.tv_fuwu_ji = activity.findViewById(R.id.tv_fuwu_ji);
        activity.tv_fuwu_jiao = activity.findViewById(R.id.tv_fuwu_jiao);
        activity.tv_fuwu_peisong = activity.findViewById(R.id.tv_fuwu_peisong);
        activity.tv_send_name = activity.findViewById(R.id.tv_send_name);
        activity.tv_send_mobile = activity.findViewById(R.id.tv_send_mobile);
        activity.tv_send_address = activity.findViewById(R.id.tv_send_address);
        activity.tv_put_name =activity.findViewById(R.id.tv_put_name);
        activity.tv_put_mobile = activity.findViewById(R.id.tv_put_mobile);
        activity.tv_put_address = activity.findViewById(R.id.tv_put_address);
        activity.tv_remake = activity.findViewById(R.id.tv_remake);
        activity.rcv_goods_list = activity.findViewById(R.id.rcv_goods_list);
    }


    public void onBtnClick(View v ,int type){
        // The utility works from the button type, the current orderBean and the fragment manager.
        // Its callback receives the final type and a request id, and that id picks one of two
        // paths.
        FSWWaybillBtnClickUtil.onBtnClick(type,activity.orderBean, activity.getSupportFragmentManager(), new FSWWaybillBtnClickUtil.onBtnClickener() {
            @Override
            public void onBtnClick(int type, int reqId) {
                // A reqId of 70000 sends the click through activity.reqUtil with no extra data.
                // Any other reqId opens a screen through the goto utility.
                if (reqId == 70000){
                    activity.reqUtil.switchReqActType(type,activity,activity.orderBean,null);
                }else {
                    FSWWaybillBtnGotoUtil.gotoActivitys(type,activity,activity.orderBean);
                }
            }
        });
    }


    public void reqOrderDetail() {
        // The only form parameter is the activity's order_id, sent under the key id.
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("id", activity.order_id);
        activity.hideProgress();
        activity.showProgress();
        Gl.okHttp.post().url("http://api.example/api/order/OrderInfo").params(mapParams).tag(this).
                enqueue(activity,new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On a transport failure, the progress indicator is hidden, a generic
                // request-failed toast is shown, and orderBean is left unchanged.
                activity.hideProgress();
                ToastUtils.showShort("请求失败");
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                activity.hideProgress();
                // optString returns an empty string for a missing key. A reply without code
                // therefore falls to the else branch and toasts msg, which may itself be empty.
                String code = response.optString("code");
                String msg = response.optString("msg");
                String data = response.optString("data");
                // Success is the exact string 1. On success, data is parsed into a new
                // FSWOrderListBean that replaces the previous one. configUI then runs before
                // configOrderData, and both read the new bean, so it must be assigned first.
                if (TextUtils.equals("1", code)) {
                    activity.orderBean =  Gl.getStringToBean(data,FSWOrderListBean.class);
                    activity.up.configUI();
                    activity.dp.configOrderData();
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });

    }



    public void gotoActivity(int pos){
    }


    public void onActivityResult( int requestCode, Intent data){

    }
}
