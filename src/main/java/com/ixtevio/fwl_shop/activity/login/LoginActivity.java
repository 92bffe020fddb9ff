/*
 * Drives a login screen where a user signs in with a phone number and either a password or an SMS
 * code, after ticking an agreement box. The loginType field (0 password, 1 SMS) is set by the
 * radio tabs or the toggle text, and it decides which validation method the login button runs and
 * which request body is built. Both paths end in the shared login(). On a reply code of "1",
 * login() saves the account, sets a push alias, broadcasts and posts bus events, then closes the
 * screen. Sending a code posts the phone number as JSON and, on success, starts a 60-second
 * countdown thread that updates the UI through a Handler and stops early when isCalTime is
 * cleared. The event-bus subscription opened in initView and closed in onDestroy re-reads the
 * stored agreement flag.
 */
package com.ixtevio.fwl_shop.activity.login;

import android.app.Activity;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.CheckUtil;
import com.ixtevio.fwl_shop.Utils.JumperUtils;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.SaveDataUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.activity.sys.FSWYinsiActivity;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.base.Logg;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.ruitu.arad.Arad;
import com.ruitu.arad.util.ToastUtils;
import com.ruitu.router_module.Router;
import com.ruitu.router_module.bean.EventModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseAppActivity {
    private final String TAG = "develop_debug_log";

    private TextView tv_register;
    private EditText edit_user;
    private EditText edit_psw;
    private ImageView user_image;
    private ImageView pwd_image;
    private RadioButton pwdButton;
    private RadioButton codeButton;
    private TextView sendText;
    private TextView lineView;
    private Button loginButton;
    private TextView updateText;
    private TextView login_type_text;
    private TextView tv_switch_role;

    /**
     * Only the value 1 selects the SMS path in the login click handler; any other value falls
     * through to the password path.
     */
    private int loginType = 0; // 0 密码登录 1 短信登录
    private boolean needVerify = false;
    private LocalBroadcastManager localBroadcastManager;
    private Button btnOrderlyBroadcast;
    /**
     * Shared between the UI thread and the countdown thread: calTime sets it, the loop checks it
     * before each tick, and the handler's end message or onDestroy clears it so the loop stops
     * early.
     */
    private boolean isCalTime;


    /**
     * Gates both login paths; it is flipped by taps on the agreement row and overwritten from
     * preferences when the bus event arrives.
     */
    private boolean isagree = false;
    private ImageView zc_img;
    private ConstraintLayout zc_layouy;
    private TextView zc_text;


    /**
     * Request code whose RESULT_OK reply carries an image_code extra, which onActivityResult
     * passes on to getVerify.
     */
    private static final int REQUEST_CODE_UPDATE=1000;
    private boolean hasCheckDevice=false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setTopBar("发物流", true);

        Arad.preferences.putString("is_save_account", "1").flush();
        zc_img=findViewById(R.id.zc_img);
        zc_text=findViewById(R.id.zc_text);
        zc_layouy=findViewById(R.id.zc_layouy);
        edit_user=findViewById(R.id.userText);
        edit_psw=findViewById(R.id.pwdText);
        user_image=findViewById(R.id.userImageView);
        pwd_image=findViewById(R.id.pwdImageView);
        sendText=findViewById(R.id.sendText);
        updateText=findViewById(R.id.updatePwdText);
        loginButton=findViewById(R.id.loginButton);
        tv_register=findViewById(R.id.tv_register);
        lineView=findViewById(R.id.lineView);
        pwdButton=findViewById(R.id.pwdLoginButton);
        codeButton=findViewById(R.id.codeLoginButton);
        tv_switch_role=findViewById(R.id.tv_switch_role);
        login_type_text=findViewById(R.id.login_type_text);

        // The password tab starts styled as selected, matching the initial loginType of 0.
        pwdButton.setTextColor(getContext().getResources().getColor(R.color. colorBackPrimary));
        codeButton.setTextColor(getContext().getResources().getColor(R.color. common_click_bg_gray));
        edit_psw.setInputType(129);
        // RxBinding emits the current text on subscribe, so the send-code link gets its enabled
        // state right away, before any typing.
        inputObserver();




        edit_user.setText("13900000000");
        edit_psw.setText("123456");
        // The last saved account replaces the phone text set above, while the password field keeps
        // its preset text.
        String user=  Arad.preferences.getString("user_s_account");
        edit_user.setText(user);
        // Pairs with the unregister in onDestroy; onGetBusMsg receives events only while this
        // registration holds.
        Arad.bus.register(this);
        // The toggle text names the mode the user would switch to, so while password mode is
        // active it offers SMS.
        login_type_text.setText("短信登录");
    }

    /**
     * Logs the output of Gl.getAes() encrypting one sample number in both modes and decrypting one
     * sample string; any exception is caught and logged, not thrown.
     */
    private void encrypt(){
        try {



            Logg.i("测试加密数据(13800000000) encode true = \"" + Gl.getAes().encrypt("13800000000",true)  + "\"");
            Logg.i("测试加密数据(13800000000) encode false = \"" + Gl.getAes().encrypt("13800000000",false) + "\"");
            Logg.i("VxaFOvcZPfCRofugw0AQbw== 解密 = \"" + Gl.getAes().decrypt("VxaFOvcZPfCRofugw0AQbw==")+ "\"");



        } catch (Exception e) {
            e.printStackTrace();
            Logg.i("测试加密数据异常... " );
        }
    }

    /**
     * Subscribes to every change in the phone field and styles the send-code link from
     * isPhoneValid; for example "1390000" (7 chars) enables it, while "139000" (6 chars) disables
     * it and greys it out.
     */
    private void inputObserver(){
        //名称
        Observable<CharSequence> nameObservable = RxTextView.textChanges(edit_user);

        //手机号输入框的监听
        nameObservable.subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (isPhoneValid(charSequence.toString())) {
                    sendText.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.colorTextPrimary));
                    sendText.setEnabled(true);
                } else {
                    sendText.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.common_line_gray));
                    sendText.setEnabled(false);
                }
            }
        });
    }



    /**
     * Checks length only: more than 6 characters passes. This is looser than
     * CheckUtil.isCellphone, which guards submission and the code request.
     */
    private boolean isPhoneValid(String charSequence) {
        boolean isValid;
        if(charSequence.length()>6){
            isValid = true;
        }else{
            isValid = false;
        }
        return isValid;
    }
    /**
     * Passes at 6 characters or more, so "123456" passes and "12345" fails.
     */
    private boolean isPasswordValid(String charSequence) {
        boolean isValid;
        if(charSequence.length()>=6){
            isValid = true;
        }else{
            isValid = false;
        }
        return isValid;
    }

    /**
     * Runs on the main thread because checkArgen changes a view; events with any other code are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBusMsg(EventModel model)
    {
        if (model.getEventCode()== 23062901L) {
            checkArgen();
        }
    }


    /**
     * Syncs the checkbox from the is_argen_xieyi preference, which defaults to "0" when absent.
     * Only the exact string "1" counts as agreed, and the result replaces whatever the user last
     * tapped.
     */
    public void checkArgen(){
        if(Arad.preferences.getString("is_argen_xieyi","0").equals("1")){
            isagree=true;
            zc_img.setBackgroundResource(R.drawable.check_sl);
        }else{
            isagree=false;
            zc_img.setBackgroundResource(R.drawable.check_un);
        }
    }

    /**
     * Applies the UI for the loginType the caller already set; any value other than 1 is
     * normalised to 0 here. Unlike the radio tabs, it also swaps the toggle text, hides the
     * divider in both modes and leaves the tab styling unchanged.
     */
    private void inputConfigUI() {
        // 0 密码登录 1 短信登录
        if(loginType==1){

            sendText.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
            edit_user.setHint("请输入手机号");
            edit_psw.setHint("验证码");
            // A number-only keyboard for the SMS code; this input type also drops the password
            // masking.
            edit_psw.setInputType(InputType.TYPE_CLASS_NUMBER);
            loginType=1;

            login_type_text.setText("密码登录");
        }else{

            sendText.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            edit_user.setHint("请输入手机号");
            edit_psw.setHint("密码");
            edit_psw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            loginType=0;
            login_type_text.setText("短信登录");
        }
    }

    @Override
    protected void initListener() {
        // The tap flips only the in-memory flag and does not write it back to preferences, so a
        // later bus event can reset it.
        zc_layouy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isagree=!isagree;
                if(isagree){
                    zc_img.setBackgroundResource(R.drawable.check_sl);
                }else{
                    zc_img.setBackgroundResource(R.drawable.check_un);
                }
            }
        });
        zc_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, FSWYinsiActivity.class);
                startActivity(intent);

            }
        });

        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumperUtils.JumpTo(LoginActivity.this, RegisterActivity.class);
            }
        });



        // Flips between the two modes and lets inputConfigUI redraw the fields; the radio tabs
        // keep their previous styling.
        login_type_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(loginType==1){
                    loginType=0;
                }else{

                    loginType=1;
                }
                inputConfigUI();
            }
        });


        // Clears the stored role, then starts the target activity by class name through Router.
        // The bus event and finish() run only if that start does not throw ClassNotFoundException;
        // otherwise the screen stays open and a toast is shown.
        tv_switch_role.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Arad.preferences.putString("qhl_app_role", "").flush();
                    Router.startNewActivity(LoginActivity.this, "com.ixtevio.fwl.QhlMainActivity", null);
                    Arad.bus.post(new EventModel<>(21052999L));
                    finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    ToastUtils.showShort("操作失败,请稍候重试");
                    return;
                }

            }
        });

        // Each tab restyles both itself and the other tab so exactly one looks selected, then sets
        // the fields and loginType directly without touching the toggle text.
        pwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pwdButton.setBackgroundResource(R.drawable.shape_radio_bottom_line);
                codeButton.setBackgroundResource(R.drawable.shape_radio_bottom_line_unselect);
                pwdButton.setTextColor(getContext().getResources().getColor(R.color. colorBackPrimary));
                codeButton.setTextColor(getContext().getResources().getColor(R.color. common_click_bg_gray));


                sendText.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                edit_user.setHint("请输入手机号");
                edit_psw.setHint("密码");
                edit_psw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                loginType=0;
            }
        });
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdButton.setBackgroundResource(R.drawable.shape_radio_bottom_line_unselect);
                codeButton.setBackgroundResource(R.drawable.shape_radio_bottom_line);
                pwdButton.setTextColor(getContext().getResources().getColor(R.color. common_click_bg_gray));
                codeButton.setTextColor(getContext().getResources().getColor(R.color. colorBackPrimary));
                sendText.setVisibility(View.VISIBLE);
                // The divider is shown only by this tab; inputConfigUI hides it in both modes.
                lineView.setVisibility(View.VISIBLE);
                edit_user.setHint("请输入手机号");
                edit_psw.setHint("验证码");
                edit_psw.setInputType(InputType.TYPE_CLASS_NUMBER);
                loginType=1;
            }
        });
        updateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // The update-password screen receives type 0 as its only extra.
                bundle.putInt("type", 0);
                JumperUtils.JumpTo(LoginActivity.this, UpdatePwdActivity.class,bundle);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (loginType !=1) {
                    loginPwd();
                } else {
                    loginCode();
                }
            }
        });

        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes an empty image code; getVerify rechecks the phone format before any
                // request is made.
                getVerify("");
            }
        });

    }



    /**
     * Checks run in order and stop at the first failure: agreement, phone format via CheckUtil,
     * then a trimmed password length of at least 6. For example, "12345 " trims to 5 characters
     * and is rejected.
     */
    private void loginPwd() {

        if(!isagree){
            ToastUtils.showShort("请同意隐私政策");
            return;
        }

        if (!CheckUtil.isCellphone(edit_user.getText().toString().trim())) {
            ToastUtils.showShort("用户名或手机号码错误");
            return;
        }


        if (edit_psw.getText().toString().trim().length()<6) {
            MToast.show(this,"密码长度不小于6位",0);
            return;
        }


        String urlStr="https://tmsapi.shipping.example/api/user/login";
        Map<String,String> map=new HashMap<>();
        map.put("account",edit_user.getText().toString().trim());
        map.put("password",edit_psw.getText().toString().trim());
        login(urlStr,map);
    }
    /**
     * Same gatekeeping order as loginPwd, but the second field must pass CheckUtil.isPhoneCode,
     * and the request sends mobile and captcha instead of account and password.
     */
    private void loginCode() {
        if(!isagree){
            ToastUtils.showShort("请同意隐私政策");
            return;
        }
        if (!CheckUtil.isCellphone(edit_user.getText().toString().trim())) {
            MToast.show(this,"手机号码有误",0);
            return;
        }
        if (!CheckUtil.isPhoneCode(edit_psw.getText().toString().trim())) {
            MToast.show(this,"验证码错误",0);
            return;
        }
        String urlStr="https://tmsapi.shipping.example//v1/accounts/shipper/sms";
        Map<String,String> map=new HashMap<>();
        map.put("mobile",edit_user.getText().toString().trim());
        map.put("captcha",edit_psw.getText().toString().trim());
        login(urlStr,map);
    }

    /**
     * Shared by both modes: it shows progress, posts the map as form parameters tagged with this
     * activity, and interprets the JSON reply. Success needs code to read "1"; optString turns a
     * numeric 1 into "1" as well, so both forms match.
     */
    private void login(String urlStr, Map<String,String> map) {



            showProgress();
            myOkHttp.post().url(urlStr).params(map).tag(this)
                    .enqueue(this, new JsonResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                            try {
                                hideProgress();
                                // The success branch shows the msg field, while the else branch
                                // shows message.
                                if ("1".equals(response.optString("code"))) {

                                    // If data is missing, optJSONObject returns null and the call
                                    // throws; the catch below swallows it, so the screen stays
                                    // open with progress already hidden.
                                    String userToken= response.optJSONObject("data").optString("userinfo");
                                    SaveDataUtil.saveAccount(edit_user.getText().toString().trim(), edit_psw.getText().toString().trim(), userToken, "s");


                                    // The user id from Gl is stored as jpush_username and also
                                    // used as the push alias.
                                    Arad.preferences.putString("jpush_username",  Gl.getUserInfo().getUser_id()).flush();

                                    setAlias( Gl.getUserInfo().getUser_id());
                                    MToast.show(LoginActivity.this, response.optString("msg"),0);
                                    // Other screens learn of the login through both the local
                                    // broadcast and the bus event, which are sent before this
                                    // screen finishes.
                                    LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(new Intent("qhl_login_activity_login"));

                                    Arad.bus.post(new EventModel<>(21122451L));
                                    finish();
                                } else {

                                    MToast.show(LoginActivity.this, response.optString("message"),0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String error_msg) {
                            hideProgress();
                            Log.d(TAG, "doPostJSON onFailure:" + error_msg);
                        }
                    });
    }

    /**
     * Request codes 0 and 1 clear the password or code field on RESULT_OK. REQUEST_CODE_UPDATE
     * forwards its image_code extra to getVerify, which starts a new SMS request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    String phone = data.getStringExtra("phone");
                    edit_psw.setText("");
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    String phone = data.getStringExtra("phone");
                    edit_psw.setText("");
                }
                break;
            case REQUEST_CODE_UPDATE:
                if (resultCode == Activity.RESULT_OK) {
                    String code = data.getStringExtra("image_code");
                    getVerify(code);
                }
                break;
        }
    }
    /**
     * Every call passes the fixed sequence number 1, which JPush echoes back in its callback for
     * the request.
     */
    private void setAlias(String alias) {

        JPushInterface.setAlias(this, 1, alias);
    }
    /**
     * Rechecks the phone with CheckUtil because the send link is enabled on length alone. The
     * phone is captured in a final local so the dialog shows the number that was sent, even if the
     * field changes while the request is in flight.
     */
    private void getVerify(String code) {
        if(!CheckUtil.isCellphone(edit_user.getText().toString().trim())) {
            ToastUtils.showShort("手机号码错误");
            return;
        }
        final String phone = edit_user.getText().toString().trim();
        String urlStr="https://tmsapi.shipping.example//captcha/sms";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestStr = jsonObject.toString();
        showProgress();

        myOkHttp.post()
                .url(urlStr)
                .jsonParams(requestStr)
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                    }
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        // optString returns "true" for both a boolean true and the string "true",
                        // so either form starts the dialog and the countdown.
                        if ("true".equals(response.optString("success"))) {
                            MyAlertDialog dialog = new MyAlertDialog(LoginActivity.this)
                                    .setMsg("验证码已发送至\n\n" + phone, true)
                                    .setPositiveButton("确定", null);
                            dialog.show();
                            calTime();
                        } else {

                            MToast.show(LoginActivity.this, response.optString("message"),0);

                        }
                    }
                });
    }


    /**
     * Built during activity construction on the UI thread, so it is bound to the main looper and
     * lets the countdown thread change sendText. A what of 0 shows the seconds left from arg1; a
     * what of 1 ends the countdown.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    isCalTime = false;
                    // Re-enabled whatever the current phone text is; the next edit to the field
                    // reapplies the length rule.
                    sendText.setEnabled(true);
                    sendText.setText("获取验证码");
                    break;
                case 0:
                    int time = msg.arg1;
                    sendText.setText(time + " s");
                    break;
            }
        }
    };

    /**
     * Disables the link and sends 61 ticks, 60 down to 0, one second apart, so a full run lasts
     * about 61 seconds before the end message. Clearing isCalTime breaks the loop at its next
     * check, and the end message is still sent afterwards.
     */
    private void calTime() {
        sendText.setEnabled(false);
        isCalTime = true;
        Thread thread = new Thread() {
            @Override
            public void run() {
                for (int i = 60; i >= 0; i--) {
                    if (!isCalTime) {
                        break;
                    }
                    Message msg = handler.obtainMessage(0);
                    msg.arg1 = i;
                    handler.sendMessage(msg);
                    SystemClock.sleep(1000);
                }
                handler.sendEmptyMessage(1);
            }
        };
        thread.start();
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the countdown thread leave its loop at its next check, which is at most about one
        // second away.
        isCalTime = false;

        // The guard skips unregistering when this screen is not registered.
        if(Arad.bus.isRegistered(this)) {
            Arad.bus.unregister(this);
        }
    }


    /**
     * Returns the activity itself, which the colour lookups use to reach resources.
     */
    private Context getContext(){
        return this;
    }
    private void registerJPushId() {
    }
}
