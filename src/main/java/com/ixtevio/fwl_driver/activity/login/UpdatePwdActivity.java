/*
 * Recovers or changes a driver password using an SMS code. The screen title depends on the "type"
 * extra. The send button validates the phone number and requests a code, which starts a 60-second
 * countdown; the OK button validates the whole form before posting the change. The countdown
 * thread and a main-thread Handler share isCalTime, which the final message and onDestroy clear.
 * On success, the stored login token is emptied and the main tab screen opens with CLEAR_TOP.
 */
package com.ixtevio.fwl_driver.activity.login;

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

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.activity.prompt.CodeWebPromptActivity;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ixtevio.fwl_driver.iteration.MainTab2DriverActivity;
import com.ruitu.arad.util.ToastUtils;
import com.ruitu.router_module.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwdActivity extends BaseAppCompatActivity {

    private EditText mobile_text , code_text , pwd_text , config_text;
    private Button send_button , ok_button;
    /**
     * Set once a code has been sent and never reset; back() reads it to ask for confirmation
     * before finishing.
     */
    private boolean hasGetVerify = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_update_pwd_driver;
    }

    @Override
    protected void initView() {
        // Bundle.getInt returns 0 for a missing key, so a bundle without "type" gets the first
        // title, and any non-zero value gets the second. When there are no extras at all,
        // setTopBar is not called.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getInt("type") == 0) {
                setTopBar("找回密码", true);
            } else {
                setTopBar("修改密码" , true);
            }
        }

        mobile_text = findViewById(R.id.mobile_text);
        code_text = findViewById(R.id.code_text);
        pwd_text = findViewById(R.id.pwd_text);
        config_text = findViewById(R.id.config_text);
        send_button = findViewById(R.id.send_button);
        ok_button = findViewById(R.id.ok_button);
    }

    @Override
    protected void initListener() {
        send_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = ViewUtil.getTvTxt(mobile_text);
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                // Only length is checked here, not format: a 10-character entry such as
                // "1380013800" is rejected, and any text of 11 or more characters passes.
                if (phone.length() < 11) {
                    ToastUtils.showShort("手机号码有误");
                    return;
                }
                getVerify();
            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = ViewUtil.getTvTxt(mobile_text);
                String code = ViewUtil.getTvTxt(code_text);
                String pwd = ViewUtil.getTvTxt(pwd_text);
                String config = ViewUtil.getTvTxt(config_text);
                // Checks run in order: phone present, phone length at least 11, code present,
                // password present, password length at least 8, password equal to confirmation.
                // The first failure shows a short toast and stops.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (phone.length() < 11) {
                    ToastUtils.showShort("手机号码错误");
                    return;
                }
                if(TextUtils.isEmpty(code)){
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                if (pwd.length() < 8) {
                    ToastUtils.showShort("密码不小于8位");
                    return;
                }
                // TextUtils.equals compares the two strings exactly as getTvTxt returns them, and
                // it treats two nulls as equal.
                if (!TextUtils.equals(pwd, config)) {
                    ToastUtils.showShort("两次输入的密码不一致");
                    return;
                }
                updatePwd(phone , code , pwd);
            }
        });
    }

    /**
     * Starts the picture-code prompt with request code 1000. On RESULT_OK, onActivityResult calls
     * getVerify, which reads the phone field itself.
     */
    private void getImageCode() {
        Intent it = new Intent(UpdatePwdActivity.this, CodeWebPromptActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(it, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                Intent intent = data;
                // The image_code read here is not passed on, because getVerify takes no argument.
                String image_code = intent.getStringExtra("image_code");
                getVerify();
            }
        }
    }

    private void getVerify() {
        // The phone is read and trimmed from the field here, separately from the send button's
        // check, and is captured for the dialog text below.
        String phone = mobile_text.getText().toString().trim();
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        myOkHttp.post()
                .url("https://api.example/captcha/sms")
                .jsonParams(object.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        // Unlike the sign-up screen, a failed code request here also shows a toast
                        // after hiding progress.
                        ToastUtils.showShort("获取验证码发生异常");
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        // optString turns a boolean true into "true"; a missing flag yields "" and
                        // goes to the message toast.
                        boolean isSuccess = "true".equals(response.optString("success"));
                        if (isSuccess) {
                            MyAlertDialog m = new MyAlertDialog(UpdatePwdActivity.this);
                            m.setMsg("验证码已发送至\n\n" + phone, true)
                                    .setPositiveButton("确定", null)
                                    .show();
                            // The countdown starts only after the server confirms the send.
                            calTime();
                        } else {
                            MToast.show(UpdatePwdActivity.this, response.optString("message"), 0);
                        }
                    }
                });
    }

    /**
     * The no-argument Handler binds to the main thread that builds the activity, so the countdown
     * thread never touches the button directly. what 0 shows the seconds left; what 1 re-enables
     * the button, restores its label and clears isCalTime.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    int time = msg.arg1;
                    send_button.setText(time + " s");
                    break;
                case 1:
                    isCalTime = false;
                    send_button.setEnabled(true);
                    send_button.setText("获取验证码");
                    break;
            }
        }
    };

    /**
     * Written by the main thread and read by the countdown thread. calTime sets it, and both the
     * Handler's reset message and onDestroy clear it.
     */
    private boolean isCalTime = false;

    private void calTime() {
        send_button.setEnabled(false);
        hasGetVerify = true;
        isCalTime = true;
        new Thread() {
            @Override
            public void run() {
                // Counts from 60 down to 0, which is 61 ticks about one second apart, and exits
                // early once isCalTime is cleared.
                for (int time = 60; time >= 0; time--) {
                    if (!isCalTime) {
                        break;
                    }
                    android.os.Message msg = handler.obtainMessage(0);
                    msg.arg1 = time;
                    handler.sendMessage(msg);
                    SystemClock.sleep(1000);
                }
                // Sent whether the loop completes or breaks, so the reset message always follows.
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    private void back() {
        if (hasGetVerify) {
            MyAlertDialog m = new MyAlertDialog(UpdatePwdActivity.this);
            m.setMsg("验证码已发送，可能有延迟，是否退出？", true)
                    .setPositiveButton("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    })
                    .setNegativeButton("等待", null).show();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes the running countdown loop exit at its next check, within about a second.
        isCalTime = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through back() instead of the default finish. True is returned for every key
        // code.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return true;
    }

    private void updatePwd(String phone , String code , String password) {
        JSONObject object = new JSONObject();
        try {
            // PrefUtil.get falls back to "" when no login token has been stored, so a logged-out
            // user sends an empty access_token.
            String token = (String) PrefUtil.get(UpdatePwdActivity.this,
                    "login_token_driver", "");
            object.put("access_token", token);
            object.put("mobile", phone);
            object.put("captcha", code);
            object.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        myOkHttp.post()
                .url("https://api.example/v1/accounts/password/login")
                .jsonParams(object.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        ToastUtils.showShort("服务器或网络异常");
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        // The server message is shown before the success flag is checked, so it
                        // appears on both outcomes.
                        ToastUtils.showShort(response.optString("message"));
                        boolean isSuccess = "true".equals(response.optString("success"));
                        if (isSuccess) {
                            // Empties the stored token under login_token_driver before returning
                            // to the main tab screen. This screen itself is not finished here.
                            PrefUtil.put(UpdatePwdActivity.this, "login_token_driver", "");
                            Intent intent = new Intent(UpdatePwdActivity.this , MainTab2DriverActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("intentType" , 0);
                            startActivity(intent);
                        }
                    }
                });
    }

}
