/*
 * Submits a driver withdrawal. initView takes the available balance, the selected ids and a
 * suggested amount from the intent, and pre-fills the amount field. getData loads the bank info:
 * the telephone and card number that later requests depend on. The verify button sends an SMS code
 * to that telephone and starts a one-minute countdown on a worker thread, which updates the button
 * through a main-thread Handler. The next button checks the amount and the code, then posts the
 * withdrawal. On success it notifies the wallet screen through the event bus, sets the result and
 * finishes. The back key asks for confirmation once a code has been sent.
 */
package com.ixtevio.fwl_driver.activity.mine.money;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.CheckUtil;
import com.ixtevio.fwl_driver.Utils.JsonUtils;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ixtevio.fwl_driver.entity.fsw_bank.FSWBankListBean;
import com.ruitu.arad.Arad;
import com.ruitu.router_module.Logg;
import com.ruitu.router_module.bean.EventModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机提现
 */
public class FSWMyTixianActivity extends BaseAppCompatActivity {
    TextView mobile_text, bank_no_text;
    EditText money_text,edit_verify;
    Button btn_verify,btn_next;

    /**
     * Filled only by the bank/info response in getData. getVerify and loadData read its telephone,
     * so both return early until that response has arrived.
     */
    FSWBankListBean bankListBean;

    @Override
    protected int getLayoutResID() {
        return R.layout.acitvity_tixian_driver;
    }

    @Override
    protected void initView() {
        super.initView();
        money_text = (EditText) findViewById(R.id.money_text);
        bank_no_text = (TextView) findViewById(R.id.bank_no_text);
        mobile_text= (TextView) findViewById(R.id.mobile_text);
        edit_verify = (EditText) findViewById(R.id.edit_verify);
        btn_verify = (Button)findViewById(R.id.btn_verify);
        btn_next = (Button)findViewById(R.id.btn_next);

        setTopBar("提现",true);

        // getStringExtra returns null for a missing extra. Because field initialisers run before
        // initView, a missing extra replaces the "0" or "" defaults with null.
        money = getIntent().getStringExtra("money");
        ids = getIntent().getStringExtra("ids");
        txmoney = getIntent().getStringExtra("txmoney");

        Logg.i("提现页面收到的数据 = "+money+" "+ids+"  "+txmoney);

        // The suggested amount is only a starting value; loadData reads whatever the field holds
        // when next is tapped.
        money_text.setText(txmoney);

    }

    /**
     * Set to true by calTime and never reset afterwards. From then on the back key asks for
     * confirmation.
     */
    private boolean hasGetVerify = false;

    @Override
    protected void initListener() {
        super.initListener();
        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerify("");
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }
    private void getVerify(String type) {
        if (bankListBean == null) {
            return;
        }
        // The typed text is used only in the confirmation message. The request sends the telephone
        // from bankListBean, which getData also wrote into mobile_text.
        String phone = mobile_text.getText().toString().trim();
        JSONObject jsonObject = new JSONObject();
        try {
            // The SMS request body carries only the mobile number, with no access token.
            jsonObject.put("mobile", bankListBean.getTelephone());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        myOkHttp.post()
                .url("https://api.driver-backend.example/captcha/sms")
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
                        if ("true".equals(response.optString("success"))) {
                            new MyAlertDialog(FSWMyTixianActivity.this).setMsg("验证码已发送至\n\n" + phone, true).
                                    setPositiveButton("确定", null).show();
                            // The countdown starts only after a successful send, so after a failed
                            // send the button stays enabled.
                            calTime();
                        } else {
                            MToast.show(FSWMyTixianActivity.this, response.optString("message"),0);
                        }
                    }
                });
    }
    /**
     * Written by the UI thread (calTime, onDestroy, handler message 1) and read by the countdown
     * thread each second to decide whether to stop.
     */
    private boolean isCalTime;

    /**
     * Disables the button and counts from 60 down to 0, one message per second. That is 61 ticks
     * showing "60 s" through "0 s", about a minute in all. Message 1 then re-enables the button
     * and restores its label.
     */
    private void calTime() {
        btn_verify.setEnabled(false);
        hasGetVerify = true;
        isCalTime = true;
        new Thread() {
            @Override
            public void run() {
                int time = 60;
                while (time >= 0) {
                    // A cleared flag ends the loop early, but message 1 is still sent after it.
                    if (!isCalTime) {
                        break;
                    }
                    Message message = handler.obtainMessage(0);
                    message.arg1 = time;
                    handler.sendMessage(message);
                    time--;
                    SystemClock.sleep(1000);
                }
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    /**
     * With no code requested the activity finishes straight away. Otherwise "退出" finishes it and
     * "等待" keeps it open.
     */
    private void back() {
        if (hasGetVerify) {
            new MyAlertDialog(FSWMyTixianActivity.this).setMsg("验证码已发送，可能有延迟，是否退出？", true).
                    setPositiveButton("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FSWMyTixianActivity.this.finish();
                        }
                    }).
                    setNegativeButton("等待", null).show();
        } else {
            FSWMyTixianActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag stops the countdown thread at its next check, within about one second.
        isCalTime = false;
    }
    /**
     * The back key triggers an action and is consumed; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The no-argument constructor binds the Handler to the looper of the thread building the
     * activity, the main thread, so its button updates run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 carries the seconds left in arg1; what 1 ends the countdown.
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

    @Override
    protected void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", PrefUtil.get(FSWMyTixianActivity.this,
                    "login_token_driver", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        myOkHttp.post()
                .jsonParams(jsonObject.toString())
                .tag(this)
                .url("https://api.driver-backend.example/v1/drivers/bank/info")
                .enqueue(this, new JsonResponseHandler() {

                            @Override
                            public void onFailure(int statusCode, String error_msg) {
                            }

                            @Override
                            public void onSuccess(int statusCode, JSONObject response) {
                                if ("true".equals(response.optString("success"))) {
                                    String data = response.optString("data");
                                    bankListBean = JsonUtils.getStringToBean(data, FSWBankListBean.class);
                                    mobile_text.setText(bankListBean.getTelephone());
                                    bank_no_text.setText(bankListBean.getBank_card_no());
                                }

                            }
                        }
                );

    }

    private String money = "0";
    private String ids = "";
    private String txmoney = "";

    /**
     * Checks run in order: amount format, amount against the passed balance, code format, then
     * bank info. For example, with money "100.00", entering "120" fails the second check and shows
     * "余额不足"; entering "80" with a malformed code stops at the third.
     */
    protected void loadData() {
        if (!CheckUtil.stringIsAmt(money_text.getText().toString().trim())) {
            MToast.show(this, "请选输入正确的金额", 0);
            return;
        }
        if (Float.valueOf(money_text.getText().toString().trim()) > Float.valueOf(money)) {
            MToast.show(this, "余额不足", 0);
            return;
        }
        if (!CheckUtil.isPhoneCode(edit_verify.getText().toString().trim())) {
            MToast.show(this, "请选输入正确的验证码", 0);
            return;
        }
        // This check comes after the toasts, so missing bank info makes the tap return without any
        // message.
        if (bankListBean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", PrefUtil.get(FSWMyTixianActivity.this,
                    "login_token_driver", ""));
            jsonObject.put("money", money_text.getText().toString().trim());
            jsonObject.put("mobile", bankListBean.getTelephone());
            jsonObject.put("captcha", edit_verify.getText().toString().trim());
            // The ids received from the intent are passed through unchanged.
            jsonObject.put("ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        myOkHttp.post()
                .jsonParams(jsonObject.toString())
                .tag(this)
                .url("https://api.driver-backend.example/v1/drivers/wallet/withdraw")
                .enqueue(this, new JsonResponseHandler() {

                            @Override
                            public void onFailure(int statusCode, String error_msg) {
                                hideProgress();
                            }

                            @Override
                            public void onSuccess(int statusCode, JSONObject response) {
                                hideProgress();

                                if ("true".equals(response.optString("success"))) {
                                    new MyAlertDialog(FSWMyTixianActivity.this).setMsg("提现申请已提交 ，预计1-3个工作日到账", true).
                                            setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Posts the event code FSWMyMoneyActivity listens
                                                    // for, so the wallet resets its paging and reloads.
                                                    // setResult(-1) is Activity.RESULT_OK.
                                                    Arad.bus.post(new EventModel<>(21071651L));
                                                    new Intent();
                                                    setResult(-1);
                                                    finish();
                                                }
                                            }).show();

                                } else {
                                    MToast.show(FSWMyTixianActivity.this, response.optString("message"),0);
                                }

                            }
                        }
                );

    }



}
