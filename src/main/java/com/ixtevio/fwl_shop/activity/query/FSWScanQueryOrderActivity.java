/*
 * Shows one scanned waybill: its sender and receiver details, its goods and its logistics trace.
 * The "waybill_sn" and "waybill_type" extras set the query. onCreate then starts two independent
 * requests with the same parameters. reqWaybillLogList fills the trace list. reqWaybillInfoList
 * fills orderBean and the goods list, then the text fields through configUI. The two responses may
 * arrive in either order, because neither reads the other's data.
 */
package com.ixtevio.fwl_shop.activity.query;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.adapter.order.FSWOrderDetailGoodsAdapter;
import com.ixtevio.fwl_shop.adapter.query.FSWScanQueryOrderAdapter;
import com.ixtevio.fwl_shop.base.Base2Activity;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.entity.FSWQueryOrderBean;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FSWScanQueryOrderActivity extends Base2Activity {

    public TextView tv_order_sn, tv_send_name, tv_send_mobile, tv_send_address;
    public TextView tv_put_name, tv_put_mobile, tv_put_address;
    public RecyclerView rcv_goods_list, rcv_log_list;
    FSWOrderDetailGoodsAdapter goodsAdapter;
    FSWScanQueryOrderAdapter orderAdapter;
    ArrayList<FSWQueryOrderBean> logList = new ArrayList<>();
    /**
     * Holds an empty bean until the info request succeeds, then is replaced by the parsed
     * response. configUI reads only from this field.
     */
    public FSWOrderListBean orderBean = new FSWOrderListBean();

    //扫码传递参数
    String waybill_type = "";   //来源 (1 顺丰)
    String waybill_sn = ""; //运单号

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_scan_query_order;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            waybill_type = bundle.getString("waybill_type");
            waybill_sn = bundle.getString("waybill_sn");
        }
        setHeadTitle("运单轨迹");

        tv_order_sn = (TextView) findViewById(R.id.tv_order_sn);
        tv_send_name = (TextView) findViewById(R.id.tv_send_name);
        tv_send_mobile = (TextView) findViewById(R.id.tv_send_mobile);
        tv_send_address = (TextView) findViewById(R.id.tv_send_address);
        tv_put_name = (TextView) findViewById(R.id.tv_put_name);
        tv_put_mobile = (TextView) findViewById(R.id.tv_put_mobile);
        tv_put_address = (TextView) findViewById(R.id.tv_put_address);
        rcv_goods_list = (RecyclerView) findViewById(R.id.rcv_goods_list);
        rcv_log_list = (RecyclerView) findViewById(R.id.rcv_log_list);

        goodsAdapter = new FSWOrderDetailGoodsAdapter(this);
        rcv_goods_list.setAdapter(goodsAdapter);

        orderAdapter = new FSWScanQueryOrderAdapter(this);
        rcv_log_list.setAdapter(orderAdapter);

        // Both requests are queued back to back, and each calls showProgress and hideProgress on
        // its own.
        reqWaybillLogList();
        reqWaybillInfoList();
        setListeners();

    }

    /**
     * Copies the sender (send_) and receiver (take_) fields of orderBean into the text views. It
     * is called only after a successful info response, so the views keep their earlier content
     * until then.
     */
    public void configUI(){
        tv_order_sn.setText(orderBean.getWaybill_sn());
        tv_send_name.setText(orderBean.getSend_username());
        tv_send_mobile.setText(orderBean.getSend_mobile());
        tv_send_address.setText(orderBean.getSend_address());
        tv_put_name.setText(orderBean.getTake_username());
        tv_put_mobile.setText(orderBean.getTake_mobile());
        tv_put_address.setText(orderBean.getTake_address());
    }

    private void setListeners() {

    }

    //运单物流
    public void reqWaybillLogList(){
        Map<String, String> params = new HashMap<>();
        params.put("waybill_sn", waybill_sn);
        // Type "1" maps to source "sf", and any other value, including the empty default, maps to
        // "tms". reqWaybillInfoList uses the same mapping, so both requests query the same source.
        if (waybill_type.equals("1")){
            params.put("source", "sf");
        }else {
            params.put("source", "tms");
        }

        hideProgress();
        showProgress();
        Gl.okHttp.post().url("http://api.example/api/common/scanGetWaybillLog")
                .params(params)
                .tag(this).enqueue(this, new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                hideProgress();
                String code = response.optString("code");
                if (TextUtils.equals("1", code)) {
                    String data = response.optString("data");
                    // The trace arrives as an array string under data and is parsed into
                    // FSWQueryOrderBean entries.
                    logList = Gl.getStringToBeanArray(data, FSWQueryOrderBean.class);
                    orderAdapter.setDataList(logList);
                }
            }
        });
    }

    //获取运单详细信息
    public void reqWaybillInfoList(){
        Map<String, String> params = new HashMap<>();
        params.put("waybill_sn", waybill_sn);
        if (waybill_type.equals("1")){
            params.put("source", "sf");
        }else {
            params.put("source", "tms");
        }

        hideProgress();
        showProgress();
        Gl.okHttp.post().url("http://api.example/api/common/scanGetWaybillInfo")
                .params(params)
                .tag(this).enqueue(this, new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                hideProgress();
                String code = response.optString("code");
                if (TextUtils.equals("1", code)) {
                    String data = response.optString("data");
                    // Here data holds a single object, so it is parsed into one bean rather than a
                    // list.
                    orderBean = Gl.getStringToBean(data, FSWOrderListBean.class);
                    // The goods go to their own adapter before configUI fills the text fields from
                    // the same bean.
                    goodsAdapter.setListData(orderBean.getGoods());
                    configUI();
                }
            }
        });
    }


}
