/*
 * Password recovery and change screen: the user enters a phone number, asks for an SMS code, then
 * submits the code with a new password and its confirmation. The send button checks the number,
 * posts the SMS request and, on success, starts the same worker-thread countdown on the button
 * through the handler. The confirm button validates the fields and calls updatePwd, which on
 * success clears the stored login token and closes. Back presses go through back(), which asks
 * before leaving once a code was requested.
 */
package com.ixtevio.fwl_shop.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ruitu.arad.Arad;
import com.ruitu.arad.util.ToastUtils;
import com.ruitu.router_module.util.ViewUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdatePwdActivity extends BaseAppActivity {

    private EditText mobile_text, code_text, pwd_text, config_text;
    private Button send_button, ok_button;

    /**
     * Becomes true in calTime once an SMS request succeeds; back() uses it to show the exit
     * confirmation.
     */
    private boolean hasGetVerify = false;

    /**
     * Countdown flag checked by the worker loop and cleared by the reset message or onDestroy.
     */
    private boolean isCalTime;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_update_pwd;
    }

    @Override
    protected void initView() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // getInt gives 0 when the key is absent, so a bundle without "type" shows "找回密码"; with
            // no extras at all no title is set here.
            int type = bundle.getInt("type");
            if (type == 0){
                setTopBar("找回密码", true);
            }
            else {
                setTopBar("修改密码", true);
            }
        }

        mobile_text = (EditText) findViewById(R.id.mobile_text);
        code_text = (EditText) findViewById(R.id.code_text);

        pwd_text = (EditText) findViewById(R.id.pwd_text);
        config_text = (EditText) findViewById(R.id.config_text);

        send_button = (Button) findViewById(R.id.send_button);
        ok_button = (Button) findViewById(R.id.ok_button);
    }

    @Override
    protected void initListener() {
        send_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mobile = ViewUtil.getTvTxt(mobile_text);
                if (TextUtils.isEmpty(mobile)){
                    ToastUtils.showShort("请输入手机号");
                    return;
                }

                // Shorter numbers are rejected, while 11 or more characters pass, so 12 characters
                // still reach getVerify.
                if (mobile.length() < 11){
                    ToastUtils.showShort("手机号码有误");
                    return;
                }

                getVerify();
            }
        });

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = ViewUtil.getTvTxt(mobile_text);
                String code = ViewUtil.getTvTxt(code_text);
                String pwd = ViewUtil.getTvTxt(pwd_text);
                String config = ViewUtil.getTvTxt(config_text);

                // Checks run in this order and stop at the first failure; the code field is sent
                // as entered.
                if (TextUtils.isEmpty(mobile)){
                    ToastUtils.showShort("请输入手机号");
                    return;
                }

                if (mobile.length() < 11){
                    ToastUtils.showShort("手机号码错误");
                    return;
                }

                if (TextUtils.isEmpty(pwd)){
                    ToastUtils.showShort("请输入密码");
                    return;
                }

                if (pwd.length() < 6 ){
                    ToastUtils.showShort("密码不小于6位");
                    return;
                }

                // TextUtils.equals also treats two nulls as equal and one null as different.
                if (!TextUtils.equals(pwd, config)){
                    ToastUtils.showShort("两次输入的密码不一致");
                    return;
                }


                updatePwd(mobile, code, pwd);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from request 1000 that returns RESULT_OK sends the SMS request again for the
        // current phone field.
        if (requestCode == 1000 && resultCode == RESULT_OK){
            String imageCode = data.getStringExtra("image_code");
            getVerify();
        }
    }

    /**
     * Posts mobile plus event "resetpwd"; code "1" shows the number and starts the countdown,
     * other codes toast the server msg, and a network failure shows a fixed error toast.
     */
    private void getVerify(){

        final String phone = mobile_text.getText().toString().trim();

        Map params = new HashMap();
        params.put("mobile", phone);
        params.put("event", "resetpwd");
        showProgress();
        Gl.okHttp.post().
                url("https://api.shop.example/api/sms/send").
                params(params).
                tag(this).
                enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error) {
                        hideProgress();

                        ToastUtils.showShort("获取验证码发生异常");
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        if ("1".equals(response.optString("code"))) {
                            new MyAlertDialog(UpdatePwdActivity.this).setMsg("验证码已发送至\n\n" + phone,true).setPositiveButton("确定", null).show();
                            calTime();
                        }
                        else {
                            MToast.show(UpdatePwdActivity.this, response.optString("msg"), 0);
                        }
                    }
                });
    }

    // 倒计时
    private void calTime(){

        send_button.setEnabled(false);
        hasGetVerify = true;
        isCalTime = true;

        new Thread(){
            @Override
            public void run() {
                // Ticks go from 60 down to 0, 61 messages about a second apart, then the reset
                // message is sent.
                int second = 60;
                while(second >= 0 && isCalTime){

                    android.os.Message msg = handler.obtainMessage(0);
                    msg.arg1 = second;
                    handler.sendMessage(msg);

                    second -- ;
                    SystemClock.sleep(1000);
                }

                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    // 计时的handler
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    int second = msg.arg1;
                    send_button.setText(second + " s");
                    break;

                case 1:
                    isCalTime = false;
                    send_button.setEnabled(true);
                    send_button.setText("获取验证码");
                    break;
            }
        }
    };


    private void back(){
        if (hasGetVerify){
            new MyAlertDialog(UpdatePwdActivity.this).
                    setMsg("验证码已发送，可能有延迟，是否退出？", true).
                    setPositiveButton("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            finish();
                        }
                    }).setNegativeButton("等待", null)
                    .show();
        }
        else{
            finish();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the worker loop stop within about a second after the screen is destroyed.
        isCalTime = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so only back() can close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends mobile, captcha and newpassword; the server msg is toasted for every JSON reply,
     * success or not.
     */
    private void updatePwd(final String mobile, String code, String pwd){

        Map params = new HashMap();
        params.put("mobile", mobile);
        params.put("captcha", code);
        params.put("newpassword", pwd);
        showProgress();
        Gl.okHttp.post().
                url("https://api.shop.example/api/user/resetpwd").
                params(params).
                tag(this).
                enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error) {
                        hideProgress();
                        ToastUtils.showShort("服务器或网络异常");
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        ToastUtils.showShort(response.optString("msg"));

                        if ("1".equals(response.optString("code"))) {

                            // On success the saved login_token is overwritten and flushed before
                            // the screen closes.
                            Arad.preferences.putString("login_token", "").flush();

                            finish();
                        }

                     }
                });
    }

}
