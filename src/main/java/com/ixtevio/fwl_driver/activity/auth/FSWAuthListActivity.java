/*
 * Shows the driver's real-name verification status and opens the verification form from the first
 * of three entries. getData fetches the status with a GET request carrying the token, stores the
 * parsed reply in authBean and shows its status text. The first entry's click handler reads
 * authBean to pass the current status and the bean itself to FSWAuthActivity. Until a successful
 * reply has arrived, it sends type "0" instead. The other two entries have empty click handlers.
 */
package com.ixtevio.fwl_driver.activity.auth;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.JsonUtils;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.Utils.myokhttp.MyOkHttp;
import com.ixtevio.fwl_driver.Utils.myokhttp.builder.GetBuilder;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.activity.MainApplication;
import com.ixtevio.fwl_driver.entity.fsw_auth.FSWAuthBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FSWAuthListActivity extends BaseAppCompatActivity {

    private ConstraintLayout auth_list_01;
    private ConstraintLayout auth_list_02;
    private ConstraintLayout auth_list_03;
    private TextView status_text;

    /**
     * Taken from the application instance in initView and used for the status request in getData,
     * so initView must have run before the request.
     */
    private MyOkHttp myOkHttp;
    /**
     * Null until a successful status reply; read by the first entry's click handler.
     */
    private FSWAuthBean authBean;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_auth_list_driver;
    }

    @Override
    protected void initView() {
        setTopBar("实名认证",true);

        myOkHttp= MainApplication.getmInstance().getMyOkHttp();

        auth_list_01= findViewById(R.id.auth_list_layout_01);
        auth_list_02= findViewById(R.id.auth_list_layout_02);
        auth_list_03= findViewById(R.id.auth_list_layout_03);
        status_text = findViewById(R.id.status_text);



    }

    @Override
    protected void initListener() {
        auth_list_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(FSWAuthListActivity.this,FSWAuthActivity.class);
                // The type extra differs in kind between the branches: it is the String "0" when
                // there is no data, and otherwise the status parsed to an int, so a status of "1"
                // gives the int 1.
                if (null==authBean){
                    intent.putExtra("type","0");
                }else{
                    intent.putExtra("type",Integer.valueOf(authBean.getStatus()).intValue());
                }


                // authBean may still be null here, when no successful reply has arrived yet.
                intent.putExtra("authBean",authBean);
                startActivity(intent);
            }
        });
        auth_list_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        auth_list_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void getData() {
        String access_token= (String) PrefUtil.get(this,"login_token_driver","");

        Map<String,String> params=new HashMap<>();
        // The token goes out as a request parameter of the GET, not in a JSON body as on the
        // accident screens.
        params.put("access_token",access_token);
        showProgress();
        myOkHttp.get()
                .url("https://api.fleet-driver.example/v1/drivers/auth")
                .params(params)
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, final String error_msg) {
                        // A failure only hides the progress view; status_text keeps whatever the
                        // layout gave it.
                        hideProgress();

                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        hideProgress();

                        if ("true".equals(response.optString("success"))) {
                            String data = response.optString("data");

                            authBean = JsonUtils.getStringToBean(data, FSWAuthBean.class);


                            // The status string is parsed to an int, and every branch, including
                            // -1, 0, 1 and any other value, shows the server's status_text
                            // unchanged.
                            switch (Integer.valueOf(authBean.getStatus())) {
                                case -1:
                                    status_text.setText(authBean.getStatus_text());
                                    break;

                                case 0:
                                    status_text.setText(authBean.getStatus_text());
                                    break;

                                case 1:
                                    status_text.setText(authBean.getStatus_text());
                                    break;
                                default:
                                    status_text.setText(authBean.getStatus_text());
                                    break;
                            }
                        }
                    }
                });

    }
}
