/*
 * Shows the logistics companies that the server returns for the keyword in the "com_word" extra,
 * and lets the user open, dial or pick one. onCreate sets up the list, fires reqLogComList and
 * registers on Arad.bus. The request callback replaces dataList and hands it to the adapter. The
 * click callbacks read from that same dataList by position, so the two must stay in step. Picking
 * a company posts it on the bus and closes the screen, and onDestroy removes the bus registration.
 */
package com.ixtevio.fwl_shop.activity.query;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.adapter.query.FSWLogComAdapter;
import com.ixtevio.fwl_shop.base.Base2Activity;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.entity.FSWLogComBean;
import com.ruitu.arad.Arad;
import com.ruitu.arad.util.UIUtils;
import com.ruitu.router_module.Logg;
import com.ruitu.router_module.bean.EventModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FSWQueryLogComActivity extends Base2Activity {

    RecyclerView rcv_list;
    FSWLogComAdapter logComAdapter;
    /**
     * Replaced as a whole by each successful response. Row clicks index into it, so it must be the
     * list last given to the adapter.
     */
    ArrayList<FSWLogComBean> dataList = new ArrayList<>();
    /**
     * Search keyword from the "com_word" extra. It stays null when the activity starts without
     * extras.
     */
    String word;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_query_log_com;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rcv_list = (RecyclerView) findViewById(R.id.rcv_list);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            word = bundle.getString("com_word");
        }
        setHeadTitle("物流公司查询");

        logComAdapter = new FSWLogComAdapter(this);
        rcv_list.setAdapter(logComAdapter);

        reqLogComList();

        // This registration is paired with the isRegistered check in onDestroy, so the activity is
        // unregistered before it goes away.
        Arad.bus.register(this);
        setListeners();
    }

    private void setListeners() {
        logComAdapter.setOnClickListener(new FSWLogComAdapter.OnClickListener() {
            @Override
            public void onClick(int coorp) {
                Bundle bundle = new Bundle();
                // Passes the selected company's logistics_id to the detail screen under the
                // "logistics_id" key.
                bundle.putString("logistics_id", dataList.get(coorp).getLogistics_id());
                FSWQueryLogComActivity.this.startActivity(FSWLogComDetailActivity.class, bundle);
            }

            @Override
            public void onTelClick(int coorp) {
                // Shows the number in a confirmation dialog first. Only the positive button dials.
                String phone = dataList.get(coorp).getPhone();
                UIUtils.showAlertDialog(FSWQueryLogComActivity.this.getSupportFragmentManager(),
                        "确定拨打电话", phone,
                        "拨号", "取消", (dialog, which) -> {
                    FSWQueryLogComActivity.this.call(phone);
                }, null);
            }

            @Override
            public void onOrderClick(int coorp) {
                FSWLogComBean comBean = dataList.get(coorp);
                // Sends the chosen bean to bus subscribers under event code 23041001, then
                // finishes this screen.
                Arad.bus.post(new EventModel<>(23041001, comBean));
                FSWQueryLogComActivity.this.finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBusMsg(EventModel eventModel) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Arad.bus.isRegistered(this)) {
            Arad.bus.unregister(this);
        }
    }

    public void call(String tel) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves the user to place the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FSWQueryLogComActivity.this.startActivity(intent);
    }

    //查询物流公司
    public void reqLogComList(){
        // Reads the token stored under "login_token", with an empty string as the default when
        // none is saved.
        String token = (String) PrefUtil.get(Arad.app, "login_token", "");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // A null or empty keyword becomes "", so the logistics_name parameter is always sent.
        params.put("logistics_name", TextUtils.isEmpty(word)? "" : word);

        // Hides any indicator left over from an earlier request before showing a new one. Both
        // callbacks hide it again when the request ends.
        hideProgress();
        showProgress();
        Gl.okHttp.post().url("https://api.example/api/logistics/getlist")
                .params(params)
                .tag(this).enqueue(this, new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideProgress();
                // On failure dataList keeps its previous contents, so showEmpty reflects whatever
                // was loaded last.
                showEmpty(dataList);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                hideProgress();
                Logg.i("reqLogComList.response = " + response.toString());
                String code = response.optString("code");
                // Only code "1" counts as success. Any other code leaves dataList and the adapter
                // unchanged, but showEmpty still runs.
                if (TextUtils.equals("1", code)) {
                    JSONObject data = response.optJSONObject("data");
                    // The array sits one level down, as a JSON string under data.data, and
                    // getStringToBeanArray turns it into beans.
                    String datas = data.optString("data");
                    dataList = Gl.getStringToBeanArray(datas, FSWLogComBean.class);
                    logComAdapter.setDataList(dataList);
                }
                showEmpty(dataList);
            }
        });
    }

}
