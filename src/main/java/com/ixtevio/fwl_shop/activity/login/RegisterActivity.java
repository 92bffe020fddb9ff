/*
 * Sign-up screen that collects a phone number, an SMS verification code, a password with
 * confirmation and agreement to the service protocol, then posts them to the register endpoint.
 * The phone field's text stream turns the send-code button on or off; a click on it posts an SMS
 * request, and when that succeeds calTime starts a worker thread that counts down on the button
 * through the handler. hasGetVerify and isCalTime are shared between the send, countdown, back and
 * destroy paths. Back presses go through back(), which asks before leaving once a code has been
 * requested.
 */
package com.ixtevio.fwl_shop.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.CheckUtil;
import com.ixtevio.fwl_shop.Utils.JumperUtils;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.activity.web.WebUrlActivity;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.jakewharton.rxbinding4.widget.RxTextView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterActivity extends BaseAppActivity {

    private EditText edit_verify,edit_phone,edit_pwd, edit_config_pwd;
    private Button btn_verify, btn_next;
    private TextView protocol_text;
    private CheckBox agree_button;
    /**
     * Set to true by calTime after a successful SMS request and never cleared; back() reads it to
     * decide whether to confirm before closing.
     */
    private boolean hasGetVerify = false;

    /**
     * True while the countdown thread may keep ticking; cleared by the handler's reset message or
     * by onDestroy, and the worker loop checks it on each pass.
     */
    private boolean isCalTime;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        setTopBar("注册", true);
        TextView title_text = (TextView) findViewById(R.id.txt_title);
        title_text.setText("注册");
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_verify = (EditText) findViewById(R.id.edit_verify);
        edit_pwd = (EditText) findViewById(R.id.edit_pwd);

        btn_verify = (Button) findViewById(R.id.btn_verify);
        btn_next = (Button) findViewById(R.id.btn_next);

        agree_button = (CheckBox) findViewById(R.id.agree_button);
        protocol_text = (TextView) findViewById(R.id.protocol_text);

        edit_config_pwd = (EditText) findViewById(R.id.edit_config_pwd);

        // Must run after the views are looked up, because the subscriber touches btn_verify.
        inputObserver();
    }

    // 输入框监听
    private void inputObserver() {
        // textChanges emits the current text on subscribe as well as on every edit, so the button
        // starts disabled while the field is empty; each later edit sets the enabled state again,
        // countdown or not.
        RxTextView.textChanges(edit_phone).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                String phone = charSequence.toString();
                if (isPhoneValid(phone)){
                    btn_verify.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.colorAccent));
                    btn_verify.setEnabled(true);
                }
                else{
                    btn_verify.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.common_line_gray));
                    btn_verify.setEnabled(false);
                }
            }
        });
    }

    /**
     * Only the length counts: 10 characters disable the button and any 11 characters enable it;
     * CheckUtil.isCellphone does the stricter check when the button is clicked.
     */
    private boolean isPhoneValid(String phone){
        return phone.length() == 11;
    }

    @Override
    protected void initListener() {
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });

        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCode();
            }
        });

        protocol_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WebUrlActivity reads the page type, title and url from this bundle.
                Bundle bundle=new Bundle();
                bundle.putInt("page_tpye",3);
                bundle.putString("title","注册协议");
                bundle.putString("url","https://api.shop.example/xieyi/yinsi.html");
                JumperUtils.JumpTo(RegisterActivity.this, WebUrlActivity.class,bundle);
            }
        });

        agree_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    private void getImageCode(){
        // The send-code click reaches getVerify through here with an empty image code.
        getVerify("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts mobile plus event "register" to the SMS endpoint. On code "1" it shows the target
     * number and starts the countdown; any other code toasts the server msg, and a network failure
     * only hides the progress.
     */
    private void getVerify(String imageCode){

        final String phone = edit_phone.getText().toString().trim();

        if(!CheckUtil.isCellphone(edit_phone.getText().toString().trim())){
            MToast.show(RegisterActivity.this, "手机号错误", 0);
            return;
        }

        Map params = new HashMap();
        params.put("mobile", phone);
        params.put("event", "register");
        // Both callbacks call hideProgress, so the progress shown here is always closed.
        showProgress();
        Gl.okHttp.post().
                url("https://api.shop.example/api/sms/send").
                params(params).
                tag(this).
                enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error) {
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        // The code is compared as a string; a missing field gives "" from
                        // optString and takes the else branch.
                        if ("1".equals(response.optString("code"))) {
                            new MyAlertDialog(RegisterActivity.this).setMsg("验证码已发送至\n\n" + phone,true).setPositiveButton("确定", null).show();
                            calTime();
                        }
                        else {
                            MToast.show(RegisterActivity.this, response.optString("msg"), 0);
                        }
                    }
        });
    }

    // 倒计时
    private void calTime(){

        // The button and flags are set before the thread starts, so the loop condition already
        // holds on its first check.
        btn_verify.setEnabled(false);
        hasGetVerify = true;
        isCalTime = true;

        new Thread(){
            @Override
            public void run() {
                // Ticks are sent for 60, 59, ... down to 0, that is 61 messages about one second
                // apart, before the reset message.
                int second = 60;
                while(second >= 0 && isCalTime){

                    android.os.Message msg = handler.obtainMessage(0);
                    msg.arg1 = second;
                    handler.sendMessage(msg);

                    second -- ;
                    SystemClock.sleep(1000);
                }

                // Sent both when the count runs out and when isCalTime was cleared early, so the
                // button is always restored.
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    // 计时的handler
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 0:
                    int second = msg.arg1;
                    btn_verify.setText(second + " s");
                    break;

                case 1:
                    isCalTime = false;
                    btn_verify.setEnabled(true);
                    btn_verify.setText("获取验证码");
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the worker loop at its next check, within about a second; it still posts the reset
        // message after that.
        isCalTime = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the default finish does not run and back() decides
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back(){
        // After a code was requested the user must pick "退出" in the dialog to close the screen.
        if (hasGetVerify){
            new MyAlertDialog(RegisterActivity.this).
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

    /**
     * Checks run in order (phone, password length, password match, agreement), and the first
     * failure toasts and returns before any request.
     */
    private void register(){

        if(!CheckUtil.isCellphone(edit_phone.getText().toString().trim())){
            MToast.show(RegisterActivity.this, "手机号错误", 0);
            return;
        }
        // The length is taken from the untrimmed text, while the match check and the sent password
        // use trimmed text.
        if (edit_pwd.getText().length() < 6){
            MToast.show(this, "密码长度不小于6位", 0);
            return;
        }

        if (!edit_pwd.getText().toString().trim().equals(edit_config_pwd.getText().toString().trim())){
            MToast.show(this, "密码与确认密码不同", 0);
            return;
        }

        if (!agree_button.isChecked()){
            MToast.show(this, "请同意服务协议", 0);
            return;
        }

        Map params = new HashMap();
        params.put("mobile", edit_phone.getText().toString().trim());
        params.put("code", edit_verify.getText().toString().trim());
        params.put("password", edit_pwd.getText().toString().trim());
        showProgress();
        myOkHttp.post().
                url("https://api.shop.example/api/user/register").
                params(params).
                tag(this).
                enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error) {
                        hideProgress();
                        MToast.show(RegisterActivity.this, error, 0);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        // On success the server message is shown and the screen closes, returning
                        // to the activity below it.
                        if ("1".equals(response.optString("code"))) {
                            MToast.show(RegisterActivity.this, response.optString("msg").toString(), 0);
                            finish();
                        }
                        else {
                            MToast.show(RegisterActivity.this, response.optString("msg"), 0);
                        }
                    }
                });
    }
}
