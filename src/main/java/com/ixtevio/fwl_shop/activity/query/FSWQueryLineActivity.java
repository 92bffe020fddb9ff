/*
 * Looks up routes between an origin and a destination passed as the from and to extras, posting
 * them with an empty type to the logistics_trace list endpoint once in onCreate. A successful
 * reply replaces dataList and feeds FSWRouterAdapter. Tapping a route posts that FSWLineBean on
 * Arad.bus with code 23041004 and closes the screen, so the caller receives the choice through the
 * bus.
 */
package com.ixtevio.fwl_shop.activity.query;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.adapter.query.FSWRouterAdapter;
import com.ixtevio.fwl_shop.base.Base2Activity;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.base.Logg;
import com.ixtevio.fwl_shop.entity.FSWLineBean;
import com.ruitu.arad.Arad;
import com.ruitu.arad.util.ToastUtils;
import com.ruitu.router_module.bean.EventModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FSWQueryLineActivity extends Base2Activity {


    View empty;
    RecyclerView rcv_list;
    TextView tv_ok;

    AppCompatEditText et_from;
    AppCompatEditText et_to;

    /**
     * Both stay null without extras and are then sent as null origin and destination values.
     */
    String from;
    String to;

    FSWRouterAdapter listAdapter;

    /**
     * Read by position in the route click handler, so it must be the same list last given to
     * listAdapter; reqDataList keeps them in step.
     */
    ArrayList<FSWLineBean> dataList=new ArrayList<FSWLineBean>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_query_line;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        empty=findViewById(R.id.empty);
        rcv_list=findViewById(R.id.rcv_list);
        tv_ok=findViewById(R.id.tv_ok);
        et_from=findViewById(R.id.et_from);
        et_to=findViewById(R.id.et_to);

        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            from=bundle.getString("from");
            to=bundle.getString("to");

        }

        setHeadTitle("线路查询");

        listAdapter=new FSWRouterAdapter(this);
        rcv_list.setAdapter(listAdapter);

        reqDataList();

        setListeners();
    }

    private void setListeners(){

        setOnClickListener(tv_ok);

        // The position comes from the adapter and indexes dataList directly.
        listAdapter.setOnRouterListener(position -> {

            FSWLineBean model = dataList.get(position);

            Arad.bus.post(new EventModel<>(23041004,model));

            finish();
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v==tv_ok){
            //查询

            ToastUtils.showShort("查询");
        }

    }

    public void reqDataList(){

        String token = (String) PrefUtil.get(Arad.app, "login_token", "");

        Map<String,String> params = new HashMap<>();

        params.put("origin",from);
        params.put("destination",to);
        params.put("type","");

        hideProgress();
        // Every reply path, success or failure, calls hideProgress.
        showProgress();
        myOkHttp.post().url("http://tmsapi.example/api/logistics_trace/getlist")
                .params(params).tag(this)
                .enqueue(this, new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();

                        ToastUtils.showShort("处理失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        hideProgress();
                        Logg.i("reqDataList.response = " + response.toString());


                        // Any other code leaves the list and the empty view unchanged; a failure
                        // only shows a toast.
                        if ("1".equals(response.optString("code"))) {
                            // The route array is nested under data.data.
                            String data = response.optJSONObject("data").optString("data");
                            dataList = Gl.getStringToBeanArray(data, FSWLineBean.class);



                            listAdapter.setDataList(dataList);

                            // The empty view is only hidden, and only when isDataEmpty reports
                            // entries; an empty result leaves its visibility as it was.
                            if (!isDataEmpty(dataList))
                                empty.setVisibility(View.GONE);
                        }
                    }
                });
    }

}
