/*
 * Driver login screen with two modes, chosen by loginType: 0 for password and 1 for SMS code. The
 * login button checks the network and the phone format and saves the phone number. It then calls
 * loginPwd or loginCode, and both build a JSON body for the shared login method. On success, login
 * stores the access token and the JPush username, sets the JPush alias and finishes the activity.
 * The send-code link posts the phone to the SMS captcha endpoint and, on success, starts a
 * 60-second countdown thread that updates the link text through a Handler, with isCalTime as the
 * flag both sides share.
 */
package com.ixtevio.fwl_driver.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.CheckUtil;
import com.ixtevio.fwl_driver.Utils.DeviceUtil;
import com.ixtevio.fwl_driver.Utils.JumperUtils;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.Utils.myokhttp.MyOkHttp;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.activity.MainApplication;
import com.ixtevio.fwl_driver.base.Gl;
import com.ixtevio.fwl_driver.base.Logg;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.ruitu.arad.Arad;
import com.ruitu.arad.util.ToastUtils;
import com.ruitu.router_module.Router;
import com.ruitu.router_module.bean.EventModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseAppCompatActivity {
    private EditText edit_user, edit_psw;
    private ImageView user_image, pwd_image;
    private TextView sendText, updateText, lineView;
    private RadioButton pwdButton, codeButton;
    private TextView tv_switch_role;
    private Button loginButton;

    /**
     * Taken from the application instance in initView; login and getVerify both send through it.
     */
    private MyOkHttp mMyOkhttp;

    /**
     * A result with this request code and RESULT_OK passes its "image_code" extra straight to
     * getVerify.
     */
    private static final int REQUEST_CODE_UPDATE = 1000;

    private final String TAG = "develop_debug_log";

    /**
     * 0 selects password login and 1 selects code login; the login button sends any value other
     * than 1 through loginPwd.
     */
    private int loginType = 0;
    private int phoneInputLength = 0;
    private int pswInputLength = 0;
    private int verifyInputLength = 0;
    private boolean needVerify = false;

    private boolean hasCheckDevice = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_login_driver;
    }

    @Override
    protected void initView() {
        setTopBar("司机登录", true);
        setRightTitleTopBar("注册", this, RegisterActivity.class);
        mMyOkhttp = MainApplication.getmInstance().getMyOkHttp();
        edit_user = findViewById(R.id.userText);
        edit_psw = findViewById(R.id.pwdText);
        user_image = findViewById(R.id.userImageView);
        pwd_image = findViewById(R.id.pwdImageView);
        sendText = findViewById(R.id.sendText);
        updateText = findViewById(R.id.updatePwdText);
        loginButton = findViewById(R.id.loginButton);
        lineView = findViewById(R.id.lineView);
        pwdButton = findViewById(R.id.pwdLoginButton);
        codeButton = findViewById(R.id.codeLoginButton);
        tv_switch_role = findViewById(R.id.tv_switch_role);
        // These starting colours mark the password tab as selected, which matches the initial
        // loginType of 0.
        pwdButton.setTextColor(getContext().getResources().getColor(R.color.common_click_bg_deep_blue_driver));
        codeButton.setTextColor(getContext().getResources().getColor(R.color.common_click_bg_gray_driver));
        // Prefills the phone number saved by the last login attempt that passed the phone-format
        // check.
        String phone = Arad.preferences.getString("qhl_driver_username");
        edit_user.setText((phone));
        inputObserver();
    }

    /**
     * Describe:解密测试
     */
    private void decrypt() {
        String redPacketToken = Gl.getAes().decrypt("zJoJq3XVYdJh1dhL%2FkmGEg%3D%3D");
        Logg.i("zJoJq3XVYdJh1dhL%2FkmGEg%3D%3D = " + redPacketToken);
    }

    /**
     * Describe: 监听输入
     */
    @SuppressLint("CheckResult")
    private void inputObserver() {
        Observable<CharSequence> phoneObservable = RxTextView.textChanges(edit_user);
        // textChanges emits the current text on subscribe, so a prefilled number enables or
        // disables the send link immediately.
        phoneObservable.subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence phoneCharSequence) throws Exception {
                String phone = phoneCharSequence.toString();
                if (isPhoneValid(phone)) {
                    sendText.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.colorAccent_driver));
                    sendText.setEnabled(true);
                } else {
                    sendText.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.common_line_gray_driver));
                    sendText.setEnabled(false);
                }
            }
        });

    }

    private boolean isPhoneValid(String phone) {
        // Accepts any string longer than 6 characters, for example "1234567". getVerify still runs
        // the stricter CheckUtil.isCellphone check before any request is sent.
        return phone.length() > 6;
    }

    private boolean isPasswordValid(String password) {
        return password.length() >= 6;
    }

    @Override
    protected void initListener() {

        tv_switch_role.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The cleared role is flushed before the switch. If Router cannot load the
                    // target class by name, the catch shows a toast and this activity stays open,
                    // because finish is never reached.
                    Arad.preferences.putString("qhl_app_role", "").flush();
                    Router.startNewActivity(LoginActivity.this, "com.ixtevio.fwl.QhlMainActivity", null);
                    Arad.bus.post(new EventModel<>(21052999L));
                    finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    ToastUtils.showShort("操作失败,请稍候重试");
                }
            }
        });
        //密码登录切换
        pwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pwdButton.setBackgroundResource(R.drawable.shape_radio_bottom_line_driver);
                codeButton.setBackgroundResource(R.drawable.shape_radio_bottom_line_unselect_driver);
                sendText.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                pwdButton.setTextColor(getContext().getResources().getColor(R.color.common_click_bg_deep_blue_driver));
                codeButton.setTextColor(getContext().getResources().getColor(R.color.common_click_bg_gray_driver));
                edit_user.setHint("请输入手机号");
                edit_psw.setHint("密码");
                edit_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                loginType = 0;
            }
        });
        //验证码登录切换
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pwdButton.setBackgroundResource(R.drawable.shape_radio_bottom_line_unselect_driver);
                codeButton.setBackgroundResource(R.drawable.shape_radio_bottom_line_driver);
                pwdButton.setTextColor(getContext().getResources().getColor(R.color.common_click_bg_gray_driver));
                codeButton.setTextColor(getContext().getResources().getColor(R.color.common_click_bg_deep_blue_driver));
                sendText.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                edit_user.setHint("请输入手机号");
                edit_psw.setHint("验证码");
                edit_psw.setInputType(InputType.TYPE_CLASS_NUMBER);
                loginType = 1;
            }
        });
        updateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Passes type 0 to UpdatePwdActivity through the bundle.
                bundle.putInt("type", 0);
                JumperUtils.JumpTo(LoginActivity.this, UpdatePwdActivity.class, bundle);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order is network check, then phone format, then save the username, then
                // dispatch by loginType. Nothing is saved when either check fails.
                if (DeviceUtil.isNetConnected(LoginActivity.this)) {
                    if (CheckUtil.isCellphone(edit_user.getText().toString().trim())) {
                        Arad.preferences.putString("qhl_driver_username", edit_user.getText().toString().trim()).flush();
                        if (loginType != 1) {
                            loginPwd();
                        } else {
                            loginCode();
                        }
                    } else {
                        MToast.show(LoginActivity.this, "手机号格式错误", 0);
                    }
                } else {
                    MToast.showShort(LoginActivity.this, "无网络连接");
                }
            }
        });
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImageCode();
            }
        });
    }

    private void loginPwd() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", edit_user.getText().toString().trim());
            jsonObject.put("password", edit_psw.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Rejects passwords shorter than 8 characters before any request is sent. The length is
        // counted before trimming, while the body above holds the trimmed value.
        if (edit_psw.getText().length() < 8) {
            MToast.show(this, "密码长度不小于8位", 0);
            return;
        }
        login("https://api.freight.example/v1/accounts/driver/login", jsonObject.toString());
    }

    private void loginCode() {
        // The code format is checked before the body is built, so an invalid code shows a toast
        // and sends nothing.
        if (!CheckUtil.isPhoneCode(edit_psw.getText().toString().trim())) {
            MToast.show(this, "手机验证码错误", 0);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", edit_user.getText().toString().trim());
            jsonObject.put("captcha", edit_psw.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        login("https://api.freight.example/v1/accounts/driver/sms", jsonObject.toString());
    }

    /**
     * Shared by both login modes; only the endpoint and the JSON body differ.
     */
    private void login(String url, String body) {
        showProgress();
        mMyOkhttp.post().url(url).jsonParams(body).tag(this).enqueue(this, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // hideProgress runs first, so the dialog is dismissed even if reading the response
                // then throws. Any exception, such as a missing data object making data null, is
                // caught and printed, and the screen stays open.
                try {
                    Log.d(TAG, "LoginActivity.login.onSuccess");
                    hideProgress();
                    String result = (response.optString("success"));
                    if ("true".equals(result)) {
                        JSONObject data = (response.optJSONObject("data"));
                        String token = data.optString("access_token");
                        String jPush = data.optString("jpush_username");
                        // Stores the token under "login_token_driver", the key
                        // FSWPwdSettingActivity reads and later clears.
                        PrefUtil.put(LoginActivity.this, "login_token_driver", token);
                        PrefUtil.put(LoginActivity.this, "jpush_username", jPush);
                        setAlias(jPush);
                        Logg.i("Driver.login.jpush_username = " + jPush);
                        MToast.show(LoginActivity.this, (response.optString("message")), 0);
                        finish();
                    } else {
                        // Failure messages that contain "access_token" are not shown to the user;
                        // all other failure messages are shown as a toast.
                        if (!CheckUtil.isContains(response.optString("message"), ("access_token"))) {
                            MToast.show(LoginActivity.this, (response.optString("message")), 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideProgress();
                // Network failures are only logged; no toast is shown.
                Log.d(TAG, "doPostJSON onFailure:" + error_msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request codes 0 and 1 with RESULT_OK clear the password or code field.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    String phone = data.getStringExtra("phone");
                    edit_psw.setText("");
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    String phone = data.getStringExtra("phone");
                    edit_psw.setText("");
                }
                break;
            case REQUEST_CODE_UPDATE:
                if (resultCode == RESULT_OK) {
                    String token = data.getStringExtra("image_code");
                    getVerify(token);
                }
                break;
        }
    }


    private void getImageCode() {
        // Calls getVerify with an empty token; the REQUEST_CODE_UPDATE result path passes the
        // returned image code instead.
        getVerify("");

    }

    private void getVerify(String token) {
        // Captured as a final local so the success dialog shows the number that was actually sent,
        // even if the field is edited while the request is in flight.
        final String phone = edit_user.getText().toString().trim();
        if (!CheckUtil.isCellphone(edit_user.getText().toString().trim())) {
            MToast.show(this, "手机号格式错误", 0);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        mMyOkhttp.post().url("https://api.freight.example/captcha/sms").jsonParams(jsonObject.toString()).tag(this).enqueue(this, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideProgress();
                if ("true".equals(response.optString(("success")))) {
                    MyAlertDialog builder = new MyAlertDialog(LoginActivity.this).setMsg("验证码已发送至\n\n" + phone, true).setPositiveButton("确定", null);
                    builder.show();
                    // The countdown starts only after the server reports success, so a rejected
                    // request leaves the link enabled.
                    calTime();
                } else {
                    MToast.show(LoginActivity.this, response.optString(("message")), 0);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideProgress();
            }
        });
    }

    /**
     * Written by the UI thread and read by the countdown thread. Setting it to false stops the
     * loop at its next check, which comes after the current one-second sleep.
     */
    private boolean isCalTime = false;

    private void calTime() {
        // The link is disabled before the thread starts, so a second tap cannot send another
        // request while the first countdown begins.
        sendText.setEnabled(false);
        isCalTime = true;
        new Thread() {
            @Override
            public void run() {
                // Counts from 60 down to 0, posting 61 ticks one second apart. The first tick
                // shows "60 s" and the last shows "0 s", then one more sleep runs before the reset
                // message is sent, about 61 seconds in all.
                int i = 60;
                while (i >= 0 && isCalTime) {
                    Message message = handler.obtainMessage(0);
                    message.arg1 = i;
                    handler.sendMessage(message);
                    --i;
                    SystemClock.sleep(1000);
                }
                // Sent both when the count runs out and when isCalTime was cleared early, so the
                // link is always restored.
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    /**
     * Created as a field initializer on the UI thread, so the Handler is bound to the main looper
     * and handleMessage can update sendText safely from the countdown thread's messages.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // what 0 carries the remaining seconds in arg1; what 1 resets the flag,
                    // re-enables the link and restores its label.
                    int time = message.arg1;
                    sendText.setText(time + " s");
                    break;

                case 1:
                    isCalTime = false;
                    sendText.setEnabled(true);
                    sendText.setText("获取验证码");
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown loop after its current sleep; the thread still posts its final reset
        // message to the handler.
        isCalTime = false;
    }

    private void registerJPushId() {

    }

    private void setAlias(String jpush_alias) {
        // Registers the server-provided JPush username as this device's push alias, passing 1 as
        // the sequence number that identifies this call.
        JPushInterface.setAlias(LoginActivity.this, 1, jpush_alias);
    }

    @Override
    protected void init() {

    }

    /**
     * Returns the activity itself; it is used for the resource colour lookups in initView and in
     * the tab listeners.
     */
    private Context getContext() {
        return this;
    }
}
