/*
 * Shows the detail of one complaint, named by the "consult_id" extra, with its replies in a grid
 * and a way to open its attached images. initView binds the views and sets the grid adapter over
 * the reply list. getData posts the id and the login token, and on success fills the text views
 * and the reply list from the parsed bean. The select_text click reads the bean stored by that
 * response, so until the response arrives it only shows a toast.
 */
package com.ixtevio.fwl_shop.activity.consult;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.activity.contract.FSWMyContractDetailActivity;
import com.ixtevio.fwl_shop.adapter.consult.FSWConsultDetailAdapter;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.cusview.NoScrollGridView;
import com.ixtevio.fwl_shop.entity.consult.FSWConsultDetailBean;
import com.ixtevio.fwl_shop.entity.consult.FSWConsultDetailHuiFuBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FSWConsultDetailActivity extends BaseAppActivity {

    TextView create_time_text,start_time_text,end_time_text,config_time_text,context_text,select_text;
    NoScrollGridView remark_gridview;
    FSWConsultDetailAdapter detailAdapter;
    private String consult_id;
    /**
     * Set only by a successful detail response and null until then, which the attachment click
     * checks for.
     */
    private FSWConsultDetailBean detailBean;
    /**
     * Reply entries shown by the grid; emptied before each successful response is applied.
     */
    private ArrayList<FSWConsultDetailHuiFuBean> list = new ArrayList<>();
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_consult_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        create_time_text=findViewById(R.id.create_time_text);
        start_time_text=findViewById(R.id.start_time_text);
        end_time_text=findViewById(R.id.end_time_text);
        config_time_text=findViewById(R.id.config_time_text);
        context_text=findViewById(R.id.context_text);
        select_text=findViewById(R.id.select_text);
        remark_gridview=findViewById(R.id.remark_gridview);
        setTopBar("客户投诉详情", true);
        Intent intent = getIntent();
        consult_id = intent.getStringExtra("consult_id");
        detailAdapter=new FSWConsultDetailAdapter(this,list);
        remark_gridview.setAdapter(detailAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        select_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Images open only when the bean is loaded and lists at least one image URL. The
                // list is passed as a Serializable under "imageList", together with type "0".
                // Otherwise a toast says there is no attachment.
                if(detailBean!=null&&detailBean.getImg_url().size()>0){
                    Intent intent = new Intent(FSWConsultDetailActivity.this, FSWMyContractDetailActivity.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("imageList", (Serializable)detailBean.getImg_url());
                    startActivity(intent);
                }else{
                    MToast.show(FSWConsultDetailActivity.this, "无附件文件", 0);
                }

            }
        });
    }

    @Override
    protected void getData() {
        super.getData();
        JSONObject data = new JSONObject();
        try {
            // The token comes from preferences and is an empty string when none is stored. The id
            // is the extra read in initView, which is null when the caller passed none.
            String login_token = (String) PrefUtil.get(this, "login_token", "");
            data.put("access_token", login_token);
            data.put("id", consult_id);


        } catch (JSONException e) {
            // On a JSON error only the trace is printed, and the request still goes out.
            e.printStackTrace();
        }

        myOkHttp.post()
                .url("https://api.example//v1/complaint/detail")
                .jsonParams(data.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // Only a success reply touches the views; failures and other replies leave
                        // them as they were.
                        if ("true".equals(response.optString("success"))) {
                            String jsonArray = response.optString("data");
                            list.clear();
                            detailBean =  Gl.getStringToBean(jsonArray, FSWConsultDetailBean.class);
                            // The views are filled as the code maps them: create_time_text gets
                            // the id, start_time_text the add time, config_time_text the order
                            // number and context_text the content.
                            create_time_text.setText(detailBean.getId());
                            start_time_text.setText(detailBean.getAddtime());
                            config_time_text.setText(detailBean.getOrder_num());
                            context_text.setText(detailBean.getContent());
                            // t_id is parsed as an integer and mapped to one of five category
                            // labels. Any other number clears the label; for example, t_id "3"
                            // picks the third case's label and "9" leaves the text empty.
                            switch (Integer.valueOf(detailBean.getT_id())){
                                case 1:
                                    end_time_text.setText("运输时效");
                                    break;
                                case 2:
                                    end_time_text.setText("运输质量");
                                    break;
                                case 3:
                                    end_time_text.setText("服务态度");
                                    break;
                                case 4:
                                    end_time_text.setText("其他");
                                    break;
                                case 5:
                                    end_time_text.setText("运费纠纷");
                                    break;
                                    default:
                                        end_time_text.setText("");
                                        break;
                            }
                           // Replies reach the adapter through setDataList only when the bean
                           // carries a non-null list with at least one entry.
                           if(detailBean.getHuifu()!=null){
                               if(detailBean.getHuifu().size()>0){
                                   list.addAll(detailBean.getHuifu());
                                   detailAdapter.setDataList(list);
                               }
                           }
                        }
                    }
            });
    }


}
