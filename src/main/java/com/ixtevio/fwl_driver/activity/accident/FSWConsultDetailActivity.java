/*
 * Shows the details of one accident report, chosen by the consult_id extra, and lets the driver
 * open the photos uploaded with it. initView reads the id and builds the grid adapter before any
 * data exists. getData then posts the token and id, parses the reply into detailBean, and fills
 * the text views and the adapter. detailBean is shared by the response handler and the photo
 * button, and the button does nothing until a successful reply has set it.
 */
package com.ixtevio.fwl_driver.activity.accident;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.JsonUtils;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.activity.contract.FSWMyContractDetailActivity;
import com.ixtevio.fwl_driver.adapter.accident.FSWConsultDetailAdapter;
import com.ixtevio.fwl_driver.cusview.NoScrollGridView;
import com.ixtevio.fwl_driver.entity.accident.FSWConsultDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事故报警详情
 * */
public class FSWConsultDetailActivity extends BaseAppCompatActivity {
    TextView create_time_text;
    TextView start_time_text;
    TextView end_time_text;
    TextView config_time_text;
    TextView context_text;
    TextView select_text;
    /**
     * Passed in by the list screen and sent to the server as accidents_id.
     */
    private String consult_id;

    FSWConsultDetailAdapter detailAdapter;
    NoScrollGridView remark_gridview;
    /**
     * Null until a successful detail reply arrives.
     */
    private FSWConsultDetailBean detailBean;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_consult_detail_driver;
    }

    @Override
    protected void initView() {
        super.initView();

        create_time_text = findViewById(R.id.create_time_text);
        start_time_text = findViewById(R.id.start_time_text);
        end_time_text = findViewById(R.id.end_time_text);
        config_time_text = findViewById(R.id.config_time_text);
        context_text = findViewById(R.id.context_text);
        select_text = findViewById(R.id.select_text);
        remark_gridview= findViewById(R.id.remark_gridview);


        setTopBar("事故上报详情",true);

        consult_id=getIntent().getStringExtra("consult_id");

        // The adapter is created while detailBean is still null and receives the real bean later
        // through setDataList.
        detailAdapter=new FSWConsultDetailAdapter(this,detailBean);
        remark_gridview.setAdapter(detailAdapter);


    }

    @Override
    protected void initListener() {
        super.initListener();

        select_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> imageList=new ArrayList<>();
                // Taps made before the details have loaded are ignored.
                if (detailBean == null) {
                    return;
                }
                // image_list is parsed from JSON text into a list of strings each time the button
                // is tapped.
                imageList = (List<String>) JsonUtils.getStringToList(detailBean.getImage_list());
                // Only a non-empty list opens FSWMyContractDetailActivity, with type "0" and the
                // list passed as a Serializable extra; an empty list shows a toast saying no proof
                // images were uploaded.
                if (imageList.size()>0){
                    Intent intent=new Intent(FSWConsultDetailActivity.this,FSWMyContractDetailActivity.class);
                    intent.putExtra("type","0");
                    intent.putExtra("imageList", (Serializable) imageList);
                    startActivity(intent);
                }else{
                    MToast.show(FSWConsultDetailActivity.this,"您没有上传凭证图片",0);
                }
            }
        });
    }

    @Override
    protected void getData() {
        super.getData();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("access_token", (String) PrefUtil.get(this,"login_token_driver",""));
            jsonObject.put("accidents_id",consult_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Failures and replies without success "true" leave the views unfilled and show no
        // message.
        myOkHttp.post()
                .url("https://api.fleet-driver.example/v1/drivers/order/accident-details")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if ("true".equals(response.optString("success"))){
                            String date=response.optString("data");

                            detailBean=JsonUtils.getStringToBean(date,FSWConsultDetailBean.class);

                            // Views are filled by bean field rather than by their ids:
                            // create_time_text gets the order number, start_time_text the creation
                            // time and end_time_text the address.
                            create_time_text.setText(detailBean.getOrder_sn());
                            start_time_text.setText(detailBean.getCreate_time());
                            context_text.setText(detailBean.getDescription());
                            end_time_text.setText(detailBean.getAddress());

                            // This is the only point where the adapter receives the parsed bean in
                            // place of the null it was built with.
                            detailAdapter.setDataList(detailBean);

                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                });

    }
}
