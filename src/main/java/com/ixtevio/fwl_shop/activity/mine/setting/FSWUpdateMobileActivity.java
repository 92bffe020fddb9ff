/*
 * Lets a logged-in user replace the account mobile number. Two text streams enable the send and
 * submit buttons only for valid input. A send tap posts the number to the SMS captcha endpoint,
 * and a successful send starts a 60-second countdown on a worker thread that reports to the main
 * thread through a Handler. Submitting posts the saved login token, the new number and the code,
 * and on success clears the token and brings the main tab activity forward. The hasGetVerify flag
 * decides whether Back asks for confirmation, and isCalTime is shared between the worker thread
 * and onDestroy to stop the countdown.
 */
package com.ixtevio.fwl_shop.activity.mine.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.CheckUtil;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.activity.MainTab2Activity;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.jakewharton.rxbinding4.widget.RxTextView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换手机号activity
 */
public class FSWUpdateMobileActivity extends BaseAppActivity {

    private EditText mobile_text; // 手机号输入框
    private EditText code_text; // 验证码输入框
    private Button send_button; // 获取验证码
    private Button submit_button; // 确认更换
    /**
     * Set only in calTime, after the server reports a successful send; back() reads it to decide
     * whether leaving needs confirmation.
     */
    private boolean hasGetVerify = false; // 是否获取过验证码
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_update_mobile;
    }


    @Override
    protected void initView() {
        setTopBar("更换手机号", true);
        mobile_text = findViewById(R.id.mobile_text);
        code_text = findViewById(R.id.code_text);
        send_button = findViewById(R.id.send_button);
        submit_button = findViewById(R.id.submit_button);
        inputObserver();
    }

    /**
     * 输入框的监听
     */
    private void inputObserver() {
        // combineLatest emits only after both fields have emitted once; RxTextView.textChanges
        // emits the current text on subscribe, so the submit button state is set as soon as the
        // view is built and recomputed on every edit in either field.
        Observable.combineLatest(RxTextView.textChanges(mobile_text), RxTextView.textChanges(code_text), new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence mobile, CharSequence code) throws Exception {
                boolean mobile_true = CheckUtil.isCellphone(mobile.toString());  // 手机号正确性校验
                // Exactly six characters are required, so five or seven keep submit disabled; only
                // the length is checked here, not which characters were typed.
                boolean code_true = code.length() == 6;  // 验证码长度验证
                return mobile_true && code_true;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    submit_button.setEnabled(true);
                    submit_button.setBackgroundColor(ContextCompat.getColor(FSWUpdateMobileActivity.this, R.color.colorAccent));
                } else {
                    submit_button.setEnabled(false);
                    submit_button.setBackgroundColor(ContextCompat.getColor(FSWUpdateMobileActivity.this, R.color.common_line_gray));
                }
            }
        });
        // The send button depends on the number alone, so a valid number enables it even while the
        // code field is empty.
        RxTextView.textChanges(mobile_text).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (CheckUtil.isCellphone(charSequence.toString())) {
                    send_button.setTextColor(ContextCompat.getColor(FSWUpdateMobileActivity.this, R.color.colorAccent));
                    send_button.setEnabled(true);
                } else {
                    send_button.setTextColor(ContextCompat.getColor(FSWUpdateMobileActivity.this, R.color.common_line_gray));
                    send_button.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        send_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCode(); // 获取验证码
            }
        });
        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 更换手机号
                updateMobile();
            }
        });
    }

    private void getImageCode() {
        // Called straight from the send button with an empty image code; the same request path is
        // reused when an image-code screen returns through onActivityResult.
        getVerify("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1000 with RESULT_OK triggers a send; a cancelled result or any other
        // request code is ignored.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            getVerify(intent.getStringExtra("image_code")); // 图形码验证通过回调
        }
    }

    // 获取短信验证码
    private void getVerify(String image_code) {
        // Captured once here, so the confirmation dialog shows the number that was actually sent
        // even if the field is edited while the request is in flight.
        String mobile = mobile_text.getText().toString().trim();
        JSONObject jb = new JSONObject();
        try {
            jb.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        myOkHttp.post()
                .url("https://api.shop.example//captcha/sms")
                .jsonParams(jb.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        // optString turns both a JSON boolean true and the string "true" into
                        // "true", so either form counts as success; a missing key yields an empty
                        // string and falls through to the error toast.
                        if ("true".equals(response.optString("success"))) {
                            new MyAlertDialog(FSWUpdateMobileActivity.this).setMsg("验证码已发送至\n\n" + mobile, true).setPositiveButton("确定", null).show();
                            calTime();
                        } else {
                            MToast.show(FSWUpdateMobileActivity.this, response.optString("message"), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A network failure only dismisses the progress indicator; the countdown
                        // is not started and the send button keeps its current state, so the user
                        // can tap again.
                        hideProgress();
                    }
                });
    }

    private void calTime() {
        send_button.setEnabled(false);
        hasGetVerify = true; // 标记获取过验证码
        // Set before the thread starts so the loop condition holds on its first check.
        isCalTime = true;
        // The loop posts 61 ticks, from 60 down to 0, one second apart, so the button reads "60 s"
        // through "0 s" over about a minute; clearing isCalTime stops the loop at its next check,
        // and the final GET_VERIFY_CODE message is sent either way to restore the button.
        new Thread() {
            @Override
            public void run() {
                for (int i = 60; i >= 0 && isCalTime; i--) {
                    Message msg = handler.obtainMessage(MSG_SHOW_TIME);
                    msg.arg1 = i;
                    handler.sendMessage(msg);
                    SystemClock.sleep(1000);
                }
                handler.sendEmptyMessage(GET_VERIFY_CODE);

            }
        }.start();
    }

    private static final int MSG_SHOW_TIME = 0;
    private static final int GET_VERIFY_CODE = 1;
    private boolean isCalTime;

    /**
     * Created as an activity field on the main thread, so its messages are handled on the main
     * looper and the worker thread's ticks update the button there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_TIME:
                    int time = msg.arg1;
                    send_button.setText(time + " s");
                    break;
                case GET_VERIFY_CODE:
                    // After the last tick this resets the shared flag and restores the button's
                    // text and enabled state.
                    isCalTime = false;
                    send_button.setEnabled(true);
                    send_button.setText("获取验证码");
                    break;
            }
        }
    };

    private void back() {

        // Once a code has been sent, leaving goes through the dialog; only its positive button
        // finishes the activity, and the negative button is given a null listener.
        if (hasGetVerify) {
            new MyAlertDialog(FSWUpdateMobileActivity.this).setMsg("验证码已发送，可能有延迟，是否退出？", true).setPositiveButton("退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).setNegativeButton("等待", null).show();
        } else {
            finish();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the countdown loop at its next check, after at most one more one-second sleep; the
        // thread still sends its final message to the handler.
        isCalTime = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();  // 返回键提示框弹出
                // Returning true consumes Back, so the default finish never runs and back() alone
                // decides whether to close.
                return true;
        }

        // Back is handled only through back(); other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更换手机号
     */
    private void updateMobile() {
        JSONObject jb = new JSONObject();
        try {
            // The stored login token defaults to an empty string when none is saved.
            jb.put("access_token", (String) PrefUtil.get(this, "login_token", ""));
            jb.put("mobile", mobile_text.getText().toString().trim());
            jb.put("captcha", code_text.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        myOkHttp.post()
                .url("https://api.shop.example//v1/accounts/shipper/mobile")
                .tag(this)
                .jsonParams(jb.toString())
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        String success = response.optString("success");
                        // The server message is shown whether or not the change succeeded.
                        MToast.show(FSWUpdateMobileActivity.this, response.optString("message"), Toast.LENGTH_SHORT);
                        if ("true".equals(success)) {
                            // 更换成功,清除登录状态并跳转到首页
                            PrefUtil.put(FSWUpdateMobileActivity.this, "login_token", "");
                            // After the token is cleared, this intent carries intentType 0; with
                            // FLAG_ACTIVITY_CLEAR_TOP, if a MainTab2Activity instance is already
                            // in the task, the activities above it, including this screen, are
                            // closed.
                            Intent intent = new Intent(FSWUpdateMobileActivity.this, MainTab2Activity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("intentType", 0);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        MToast.show(FSWUpdateMobileActivity.this, error_msg, Toast.LENGTH_SHORT);
                    }
                });
    }
}
