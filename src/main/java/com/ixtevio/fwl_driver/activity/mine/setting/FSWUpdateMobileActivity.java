/*
 * Changes the driver's phone number by SMS captcha. Reactive text observers enable the send button
 * only while the number is a valid cellphone, and the confirm button only when there is also a
 * 6-character code. A successful code request starts a 60-second countdown on a background thread,
 * which sends ticks to a main-thread Handler that relabels and finally re-enables the send button.
 * Confirming posts the token, number and code; on success the stored token is cleared and the main
 * tab screen is opened with CLEAR_TOP. The back key asks for confirmation once a code has been
 * requested.
 */
package com.ixtevio.fwl_driver.activity.mine.setting;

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

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.CheckUtil;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ixtevio.fwl_driver.iteration.MainTab2DriverActivity;
import com.jakewharton.rxbinding4.widget.RxTextView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class FSWUpdateMobileActivity extends BaseAppCompatActivity{

    private EditText mobile_text;
    private EditText code_text;
    private Button send_button;
    private Button ok_button;

    // 计时线程
    private boolean isCalTime;

    // 是否已经要了验证码
    private boolean hasGetVerify = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_update_mobile_driver;
    }

    @Override
    protected void initView() {

        setTopBar("更换手机号", true);

        mobile_text = (EditText) findViewById(R.id.mobile_text);
        code_text = (EditText) findViewById(R.id.code_text);
        send_button = (Button) findViewById(R.id.send_button);
        ok_button = (Button) findViewById(R.id.ok_button);

        inputObserver();
    }

    private void inputObserver(){
        // combineLatest emits only after both fields have emitted, and textChanges emits the
        // current text on subscribe, so the confirm button's state is set immediately and
        // rechecked on each keystroke in either field.
        Observable<Boolean> obs = Observable.combineLatest(RxTextView.textChanges(mobile_text), RxTextView.textChanges(code_text), new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence phone, CharSequence code) throws Exception {
                return CheckUtil.isCellphone(phone.toString()) && code.length() == 6;
            }
        });
        obs.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if(aBoolean){
                    // Enabled state and background colour change together: accent when the input
                    // is valid, gray otherwise.
                    ok_button.setEnabled(true);
                    ok_button.setBackgroundColor(ContextCompat.getColor(FSWUpdateMobileActivity.this, R.color.colorAccent_driver));
                }else{
                    ok_button.setEnabled(false);
                    ok_button.setBackgroundColor(ContextCompat.getColor(FSWUpdateMobileActivity.this, R.color.common_line_gray_driver));
                }
            }
        });

        // The send button depends only on the phone field, so a code can be requested before any
        // code is typed.
        RxTextView.textChanges(mobile_text).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence phone) throws Exception {
                if(CheckUtil.isCellphone(phone.toString())){
                    send_button.setTextColor(ContextCompat.getColor(FSWUpdateMobileActivity.this, R.color.colorAccent_driver));
                    send_button.setEnabled(true);
                }else{
                    send_button.setTextColor(ContextCompat.getColor(FSWUpdateMobileActivity.this, R.color.common_line_gray_driver));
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
                getImageCode();


            }
        });

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateMobile();

            }
        });

    }

    /**
     * Starts the SMS request with an empty image code.
     */
    private void getImageCode(){
        getVerify("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 with RESULT_OK passes the returned "image_code" extra on to getVerify.
        if(requestCode == 1000 && resultCode == RESULT_OK){
            getVerify(data.getStringExtra("image_code"));
        }
    }

    private void getVerify(String imageCode){
        // Captured once, so the number in the confirmation dialog is the same one sent in the
        // body, even if the field is edited while the request runs.
        String phone = mobile_text.getText().toString().trim();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgress();
        myOkHttp.post()
                .url("http://api.example/captcha/sms")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();

                        String success = response.optString("success"); // true false
                        if("true".equals(success)){
                            // 成功弹出消息，并开启计时线程，按钮灰色
                            new MyAlertDialog(FSWUpdateMobileActivity.this).setMsg("验证码已发送至\n\n" + phone, true)
                                    .setPositiveButton("确定", null)
                                    .show();
                            // The countdown starts only on success, so after a failed request the
                            // send button stays enabled for a retry.
                            calTime();
                        }else{
                            // 失败提示消息
                            MToast.show(FSWUpdateMobileActivity.this, response.optString("message"), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Disables sending and records that a code was requested, which back() checks. The thread then
     * posts ticks 60, 59, ..., 0, one per second (61 messages), and sends message 1 once time
     * reaches -1 or isCalTime is cleared.
     */
    private void calTime(){
        send_button.setEnabled(false);
        hasGetVerify = true;

        isCalTime = true;

        new Thread(){
            @Override
            public void run() {
                int time = 60;
                while(time >= 0 && isCalTime){
                    Message msg = handler.obtainMessage(0);
                    msg.arg1 = time;
                    handler.sendMessage(msg);
                    time--;
                    SystemClock.sleep(1000);
                }
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    /**
     * Created as a field on the main thread, so handleMessage runs on the UI thread where the
     * button may be changed; what 0 shows the remaining seconds and what 1 restores the button.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 0:
                    int x = msg.arg1;
                    send_button.setText(x + " s");
                    break;
                case 1:
                    // Clearing the flag here lets a later calTime start a new countdown.
                    isCalTime = false;
                    send_button.setEnabled(true);
                    send_button.setText("获取验证码");
                    break;
            }
        }
    };

    /**
     * Once a code has been requested, leaving asks for confirmation because the SMS may still
     * arrive; otherwise the screen closes at once.
     */
    private void back(){
        if(hasGetVerify){
            new MyAlertDialog(this).setMsg("验证码已发送，可能有延迟，是否退出？", true)
                    .setPositiveButton("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .setNegativeButton("等待", null)
                    .show();
        }else{
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The thread checks isCalTime on each pass, so it stops within about a second of
        // destruction and still posts its final reset message.
        isCalTime = false;
    }

    // 返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and handled by back(); all other keys keep their default
        // handling.
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                back();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the token, new number and trimmed captcha; unlike the code request, no progress
     * indicator is shown, and a failure toasts the error text.
     */
    private void updateMobile(){
        String token = (String) PrefUtil.get(this, "login_token_driver", "");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token",token);
            jsonObject.put("mobile", mobile_text.getText().toString().trim());
            jsonObject.put("captcha", code_text.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        myOkHttp.post()
                .url("https://api.example/v1/accounts/driver/mobile")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        MToast.show(FSWUpdateMobileActivity.this, error_msg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        String success = response.optString("success");
                        MToast.show(FSWUpdateMobileActivity.this, response.optString("message"), Toast.LENGTH_SHORT);
                        if("true".equals(success)){
                            // After a successful change the stored login token is blanked, so
                            // later reads of "login_token_driver" return "".
                            PrefUtil.put(FSWUpdateMobileActivity.this, "login_token_driver", "");

                            Intent intent = new Intent(FSWUpdateMobileActivity.this, MainTab2DriverActivity.class);
                            // CLEAR_TOP removes any activities above an existing main tab instance
                            // in the task, and intentType 0 is passed along to it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("intentType", 0);
                            startActivity(intent);
                        }
                    }
                });
    }
}
