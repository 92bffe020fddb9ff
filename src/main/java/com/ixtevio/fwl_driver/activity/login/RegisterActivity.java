/*
 * Runs driver sign-up. initView binds the input views and starts RxBinding streams that enable or
 * grey out the next and verify buttons as the fields change. A click on verify requests an SMS
 * code, and a click on next registers the account. A confirmed code request starts a 60-second
 * countdown: a background thread posts ticks to a main-thread Handler, and both share the
 * isCalTime flag, which the final message and onDestroy clear. A successful registration stores
 * the returned token and push user name, sets the push alias, and opens a prompt for result 1001,
 * whose answer picks the next screen.
 */
package com.ixtevio.fwl_driver.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.CheckUtil;
import com.ixtevio.fwl_driver.Utils.JumperUtils;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.activity.WebUrlActivity;
import com.ixtevio.fwl_driver.activity.auth.FSWAuthActivity;
import com.ixtevio.fwl_driver.activity.prompt.CodeWebPromptActivity;
import com.ixtevio.fwl_shop.activity.prompt.FSWLoginAuthPromptActivity;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ixtevio.fwl_driver.iteration.MainTab2DriverActivity;
import com.jakewharton.rxbinding4.widget.RxCompoundButton;
import com.jakewharton.rxbinding4.widget.RxTextView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initListener and inputObserver dereference the views that initView assigns, so they only work
 * after initView has run.
 */
public class RegisterActivity extends BaseAppCompatActivity {
    private EditText edit_phone, edit_verify, edit_pwd;
    private EditText edit_invitation, edit_config_pwd;
    private Button btn_verify,btn_next;
    private TextView protocol_text;
    private CheckBox agree_button;
    /**
     * hasGetVerify becomes true once a code has been sent and is never reset; back() reads it to
     * ask before leaving. isCalTime is polled by the countdown thread and cleared by the Handler's
     * reset message and by onDestroy.
     */
    private boolean hasGetVerify = false,isCalTime;
    private LinearLayout lLayout_back;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_register_driver;
    }


    @Override
    protected void initView() {
        setTopBar("注册", true);
        TextView txtTitle = findViewById(R.id.txt_title);
        txtTitle.setText("注册");
        edit_phone = findViewById(R.id.money_text);
        edit_verify = findViewById(R.id.edit_verify);
        edit_pwd = findViewById(R.id.edit_pwd);
        btn_verify = findViewById(R.id.btn_verify);
        btn_next = findViewById(R.id.btn_next);
        agree_button = findViewById(R.id.agree_button);
        protocol_text = findViewById(R.id.protocol_text);
        edit_invitation = findViewById(R.id.edit_invitation);
        edit_config_pwd = findViewById(R.id.edit_config_pwd);
        // Must come after the findViewById calls above, because RxBinding subscribes to these
        // exact view instances.
        inputObserver();
    }
    private void inputObserver() {
        // combineLatest emits only after each of the five sources has emitted once. RxBinding's
        // textChanges and checkedChanges emit their current value on subscribe, so the next
        // button's state is set as soon as this runs.
        Observable.combineLatest(RxTextView.textChanges(edit_phone),
                RxTextView.textChanges(edit_verify),
                RxTextView.textChanges(edit_pwd),
                RxTextView.textChanges(edit_config_pwd),
                RxCompoundButton.checkedChanges(agree_button),
                new Function5<CharSequence, CharSequence, CharSequence, CharSequence, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence phone, CharSequence verfiy, CharSequence pwd, CharSequence pwdConfig, Boolean validPwd) throws Exception {
                        // Example: phone "1", code "1", password "abcdef" (6 chars) and box
                        // checked give true; a password of "abcde" gives false and disables next.
                        return phone.length() > 0 && isPasswordValid(pwd.toString())
                                && verfiy.length() > 0 && validPwd;
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean validPassword) throws Exception {
                if (validPassword) {
                    btn_next.setBackgroundResource(R.color.colorAccent_driver);
                    btn_next.setEnabled(true);
                } else {
                    btn_next.setBackgroundResource(R.color.common_line_gray_driver);
                    btn_next.setEnabled(false);
                }

            }
        });
        // A separate stream gates the verify button on isPhoneValid alone. "1234567" enables it;
        // "123456" disables it.
        RxTextView.textChanges(edit_phone).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (isPhoneValid(charSequence.toString())) {
                    btn_verify.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.colorAccent_driver));
                    btn_verify.setEnabled(true);
                } else {
                    btn_verify.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.common_line_gray_driver));
                    btn_verify.setEnabled(false);
                }
            }
        });
    }

    /**
     * Checks length only, more than 6 characters. The stricter CheckUtil.isCellphone format check
     * runs later, in getVerify and register.
     */
    private boolean isPhoneValid(String phone) {
        return phone.length() > 6;
    }

    /**
     * A length of at least 6 is enough to enable the next button, but register() rejects anything
     * shorter than 8 with a toast. A 6- or 7-character password therefore enables the button but
     * fails on click.
     */
    private boolean isPasswordValid(String password) {
        return password.length() >= 6;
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
            public void onClick(View view) {
                // getVerify does not put its argument into the request body, so the empty image
                // code has no effect on what is sent.
                getVerify("");
            }
        });
        protocol_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("page_tpye" , 3);
                bundle.putString("title" , "注册协议");
                bundle.putString("type" , "1");
                JumperUtils.JumpTo(RegisterActivity.this , WebUrlActivity.class,bundle);
            }
        });
        agree_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Opens the picture-code prompt with request code 1000. onActivityResult handles the result
     * and passes the returned image_code to getVerify.
     */
    private void getImageCode() {
        Intent it = new Intent(RegisterActivity.this , CodeWebPromptActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(it, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 comes from getImageCode and request 1001 from a successful register(). For
        // 1001, RESULT_OK opens FSWAuthActivity with type 0 and pageToType 1. Any other result,
        // including a cancelled prompt, goes to the main tab screen with CLEAR_TOP and intentType
        // 0.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                Intent intent = data;
                String image_code = intent.getStringExtra("image_code");
                getVerify(image_code);
            }
        } else if(requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(RegisterActivity.this, FSWAuthActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("pageToType", 1);
                startActivity(intent);
            } else {
                Intent intent = new Intent(RegisterActivity.this , MainTab2DriverActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("intentType" , 0);
                startActivity(intent);
            }
        }
    }

    private void getVerify(String imageCode) {
        // Uses the CheckUtil format check rather than the length-only isPhoneValid that enables
        // the button. If the check fails, a toast is shown and no request or progress indicator
        // starts.
        if(!CheckUtil.isCellphone(edit_phone.getText().toString().trim())){
            MToast.show(RegisterActivity.this,"手机号错误",0);
            return;
        }
        String phone = edit_phone.getText().toString().trim();
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks below call hideProgress, so the indicator is dismissed whether the
        // request fails or succeeds.
        showProgress();
        myOkHttp.post()
                .url("https://api.example/captcha/sms")
                .jsonParams(object.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        // optString turns a JSON boolean true into "true", so both a boolean and a
                        // string flag count. A missing key yields "" and counts as failure.
                        boolean isSuccess = "true".equals(response.optString("success"));
                        if (isSuccess) {
                            MyAlertDialog m = new MyAlertDialog(RegisterActivity.this);
                            m.setMsg("验证码已发送至\n\n" + phone, true)
                                    .setPositiveButton("确定", null)
                                    .show();
                            // The countdown starts only after the server confirms the code was
                            // sent, and calTime disables the verify button first.
                            calTime();
                        } else {
                            MToast.show(RegisterActivity.this, response.optString("message"), 0);
                        }
                    }
                });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so these
     * view updates run on the main thread. what 0 carries the remaining seconds in arg1; what 1
     * resets the button and clears isCalTime.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    int time = msg.arg1;
                    btn_verify.setText(time + " s");
                    break;
                case 1:
                    isCalTime = false;
                    btn_verify.setEnabled(true);
                    btn_verify.setText("获取验证码");
                    break;
            }
        }
    };

    private void calTime() {
        btn_verify.setEnabled(false);
        hasGetVerify = true;
        isCalTime = true;
        new Thread() {
            @Override
            public void run() {
                // Counts from 60 down to 0, which is 61 ticks about one second apart. It stops
                // early at the next check once isCalTime is false.
                for (int time = 60; time >= 0; time--) {
                    if (!isCalTime) {
                        break;
                    }
                    android.os.Message msg = handler.obtainMessage(0);
                    msg.arg1 = time;
                    handler.sendMessage(msg);
                    SystemClock.sleep(1000);
                }
                // Sent both when the loop runs out and when it breaks early, so the button is
                // always re-enabled and relabelled at the end.
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    private void back() {
        // Once a code has been sent, back asks for confirmation before finishing; the negative
        // button just closes the dialog.
        if (hasGetVerify) {
            MyAlertDialog m = new MyAlertDialog(RegisterActivity.this);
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
        // Clearing the flag makes the countdown thread leave its loop at its next check, within
        // about one second.
        isCalTime = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through back() instead of the default finish. The method returns true for
        // every key code.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return true;
    }

    /**
     * Checks run in order: phone format, raw password length at least 8, code format, then
     * password against confirmation. The first failure shows a toast and returns before any
     * request.
     */
    private void register() {
        if(!CheckUtil.isCellphone(edit_phone.getText().toString().trim())){
            MToast.show(RegisterActivity.this,"手机号格式错误",0);
            return;
        }
        if(edit_pwd.getText().length() < 8 ){
            MToast.show(RegisterActivity.this,"密码长度不小于8位",0);
            return;
        }
        if(!CheckUtil.isPhoneCode(edit_verify.getText().toString().trim())){
            MToast.show(RegisterActivity.this,"手机验证码错误",0);
            return;
        }
        if(!edit_pwd.getText().toString().trim().equals(edit_config_pwd.getText().toString().trim())){
            MToast.show(RegisterActivity.this,"密码与确认密码不同",0);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // The invitation field's text is sent under the key access_token.
            object.put("access_token", edit_invitation.getText().toString().trim());
            object.put("mobile", edit_phone.getText().toString().trim());
            object.put("captcha", edit_verify.getText().toString().trim());
            object.put("password", edit_pwd.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        myOkHttp.post()
                .url("https://api.example/v1/accounts/driver/register")
                .jsonParams(object.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();

                        boolean isSuccess = "true".equals(response.optString("success"));
                        // The server message is shown as a toast on both success and failure
                        // responses.
                        MToast.show(RegisterActivity.this, response.optString("message").toString(), 0);
                        if (isSuccess) {
                            JSONObject data = response.optJSONObject("data");
                            String token = data.optString("access_token");
                            String jpushname = data.optString("jpush_username");
                            // Stores the token under login_token_driver, the same key
                            // UpdatePwdActivity reads for its request and empties after a password
                            // change.
                            PrefUtil.put(RegisterActivity.this, "login_token_driver", token);
                            PrefUtil.put(RegisterActivity.this, "jpush_username", jpushname);
                            setAlias(jpushname);
                            Intent intent = new Intent(RegisterActivity.this , FSWLoginAuthPromptActivity.class);
                            // Request code 1001 is the branch in onActivityResult that picks
                            // between the auth screen and the main tab screen.
                            startActivityForResult(intent,1001);

                        }
                    }
                });
    }

    private void setAlias(String alias) {
        // The second argument is the JPush sequence number. It is fixed at 1, so every alias call
        // made here carries the same sequence in JPush's callback.
        JPushInterface.setAlias(this, 1, alias);
    }





}
