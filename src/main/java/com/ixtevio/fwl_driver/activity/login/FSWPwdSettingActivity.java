/*
 * Lets a driver set a new password after SMS verification, using the mobile number and code passed
 * in as intent extras. initView binds the views and starts an RxBinding stream that enables the
 * button only while both fields match and the first has at least 8 characters. A click posts the
 * stored access token, mobile, captcha and trimmed password as JSON. When the response's success
 * field is the string "true", the stored driver token is cleared and the main driver tab is
 * brought forward with CLEAR_TOP.
 */
package com.ixtevio.fwl_driver.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.iteration.MainTab2DriverActivity;
import com.jakewharton.rxbinding4.widget.RxTextView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:短信验证后设置密码界面
 */
public class FSWPwdSettingActivity extends BaseAppCompatActivity {
    /**
     * Filled from the "mobile" and "code" extras; if the caller omitted them they are null, and
     * org.json's put drops a null value, so that key is left out of the request body.
     */
    private String mobile, code;
    private EditText pwd_text, config_text;
    private Button ok_button;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_pwd_setting_driver;
    }

    @Override
    protected void initView() {
        setTopBar("修改密码", true);
        mobile = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");
        pwd_text = findViewById(R.id.pwd_text);
        config_text = findViewById(R.id.config_text);
        ok_button = findViewById(R.id.ok_button);
        // Must run after the findViewById calls above, because the streams subscribe to pwd_text
        // and config_text directly.
        inputObserver();
    }

    @Override
    protected void initListener() {
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePwd();
            }
        });
    }

    /**
     * Describe: 监听输入
     */
    @SuppressLint("CheckResult")
    private void inputObserver() {
        Observable<CharSequence> pwdObservable = RxTextView.textChanges(pwd_text);
        Observable<CharSequence> confirmObservable = RxTextView.textChanges(config_text);
        // combineLatest emits only after both sources have emitted; textChanges emits the current
        // text on subscribe, so the first check runs at once on two empty fields and the button
        // starts disabled.
        Observable.combineLatest(pwdObservable, confirmObservable, new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence s, CharSequence s2) throws Exception {
                String pwd = s.toString();
                String confirmPWD = s2.toString();
                // More than 7 means at least 8, the same limit updatePwd checks. For example,
                // "abcdefgh" typed in both fields gives length 8 and equal strings, so true;
                // "abcdefgh" against "abcdefgx" gives false.
                return (s.length() > 7  && pwd.equals(confirmPWD));
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean valid) {
                if (valid) {
                    ok_button.setEnabled(true);
                    ok_button.setBackgroundColor(ContextCompat.getColor(FSWPwdSettingActivity.this, R.color.colorAccent_driver));
                } else {
                    ok_button.setEnabled(false);
                    ok_button.setBackgroundColor(ContextCompat.getColor(FSWPwdSettingActivity.this, R.color.common_line_gray_driver));
                }
            }
        });
    }

    private void updatePwd() {
        // Repeats the 8-character limit at click time, so a click can never send a shorter
        // password.
        if (pwd_text.getText().length() < 8) {
            MToast.show(this, "密码不小于8位", 0);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Falls back to an empty string when no driver token has been stored.
            jsonObject.put("access_token", (String) PrefUtil.get(this, "login_token_driver", ""));
            jsonObject.put("mobile", mobile);
            jsonObject.put("captcha", code);
            jsonObject.put("password",  (pwd_text.getText().toString().trim()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        // The progress dialog shown above is hidden in both callbacks, so a success or a failure
        // always dismisses it.
        myOkHttp.post().url("https://api.freight.example/v1/accounts/password/login").jsonParams(jsonObject.toString()).tag(this).enqueue(this, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideProgress();
                // optString returns "" for a missing key, so a response without a success field
                // counts as a failure; the message toast is shown in either case.
                String result = response.optString("success");
                MToast.show(FSWPwdSettingActivity.this, response.optString("message"), 0);
                if ("true".equals(result)) {
                    // Clears the driver token under the same key that LoginActivity writes after a
                    // successful login.
                    PrefUtil.put(FSWPwdSettingActivity.this, "login_token_driver", "");
                    Intent intent = new Intent(FSWPwdSettingActivity.this, MainTab2DriverActivity.class);
                    // With CLEAR_TOP, if MainTab2DriverActivity is already in the task, the
                    // activities above it, including this one, are finished.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("intentType", 0);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Only the progress dialog is dismissed; the user sees no error message.
                hideProgress();
            }
        });
    }


}
