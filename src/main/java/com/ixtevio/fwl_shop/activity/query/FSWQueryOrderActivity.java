/*
 * Looks up a waybill's logistics trace by waybill number, by order id or by both. The values come
 * from the intent extras or from a search box. reqWaybillLogList runs once in onCreate with the
 * extras, and again each time the search button is pressed. It picks one of two endpoints from the
 * keyword and swaps the returned list into the adapter. The close button and the text-change
 * subscription only manage the search box and its clear button.
 */
package com.ixtevio.fwl_shop.activity.query;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.CheckUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.adapter.query.FSWQueryOrderAdapter;
import com.ixtevio.fwl_shop.base.Base2Activity;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.entity.FSWQueryOrderBean;
import com.jakewharton.rxbinding4.widget.RxTextView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FSWQueryOrderActivity extends Base2Activity {

    EditText ev_search;
    TextView tv_search;
    ConstraintLayout cl_close;
    /**
     * Sent as waybill_sn. It starts as the "order_word" extra and is overwritten by the search box
     * text on each search.
     */
    String work_key;
    RecyclerView rcv_list;
    FSWQueryOrderAdapter orderAdapter;
    ArrayList<FSWQueryOrderBean> orderList = new ArrayList<>();

    /**
     * Sent as order_id when not blank. It never changes after onCreate, so every search also
     * carries it.
     */
    String order_id = "";

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_query_order;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rcv_list = (RecyclerView) findViewById(R.id.rcv_list);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            order_id = bundle.getString("order_id");
            work_key = bundle.getString("order_word");
        }

        setHeadTitle("运单查询");

        ev_search = (EditText) findViewById(R.id.ev_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        cl_close = (ConstraintLayout) findViewById(R.id.cl_close);

        orderAdapter = new FSWQueryOrderAdapter(this);
        rcv_list.setAdapter(orderAdapter);

        reqWaybillLogList();
        setListeners();

    }

    private void setListeners() {

        tv_search.setOnClickListener(v -> {
            // Trimmed before use. A blank box leaves work_key blank, so only order_id, if set, is
            // sent.
            work_key = ev_search.getText().toString().trim();
            reqWaybillLogList();
        });

        cl_close.setOnClickListener(v -> {
            // Clears the box and the key but does not query again, so the list keeps the last
            // results until the next search.
            cl_close.setVisibility(View.GONE);
            ev_search.setText("");
            work_key = "";
        });

        // Shows the clear button only while the box holds non-blank text. The setText("") in the
        // close handler also passes through here and hides it.
        RxTextView.textChanges(ev_search).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Throwable {
                if(CheckUtil.stringIsBlank(charSequence.toString())){
                    cl_close.setVisibility(View.GONE);
                }else {
                    cl_close.setVisibility(View.VISIBLE);
                }
            }
        });
    }



    //查询运单物流
    public void reqWaybillLogList(){
        String url;

        Map<String, String> params = new HashMap<>();
        // Blank values are left out of the request rather than sent empty.
        if (!CheckUtil.stringIsBlank(work_key)){
            params.put("waybill_sn", work_key);
        }

        if (!CheckUtil.stringIsBlank(order_id)){
            params.put("order_id", order_id);
        }

        // Example: a key "T123" goes to scanGetWaybillLog with source=sf. A key "123456" goes to
        // getWaybillLog with no source parameter.
        if (CheckUtil.isContains(work_key, "T")){
            url = "http://api.example/api/common/scanGetWaybillLog";
            params.put("source", "sf");
        }else {
            url = "http://api.example/api/common/getWaybillLog";
        }

        hideProgress();
        showProgress();
        Gl.okHttp.post().url(url)
                .params(params)
                .tag(this).enqueue(this, new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideProgress();
                // On failure orderList keeps its previous contents, so the empty view matches what
                // is still shown.
                showEmpty(orderList);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                hideProgress();
                String code = response.optString("code");
                if (TextUtils.equals("1", code)) {
                    // Unlike the company list, the array string sits directly under data here.
                    String data = response.optString("data");
                    orderList = Gl.getStringToBeanArray(data, FSWQueryOrderBean.class);
                    orderAdapter.setDataList(orderList);
                }
                showEmpty(orderList);
            }
        });
    }

}
