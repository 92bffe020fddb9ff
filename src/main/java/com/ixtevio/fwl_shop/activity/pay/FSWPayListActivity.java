/*
 * Lets the user choose a payment method for one order and starts that payment. initView reads the
 * order number and amount from the launching Intent and builds a list adapter. The adapter's click
 * handler marks the tapped entry selected, clears the others and stores its id in pay_type.
 * getData then fills the list. The submit button switches on pay_type: for 0 it posts the order to
 * the server, passes the returned order string to the Alipay SDK on a worker thread, and gets the
 * result back on the main thread through mHandler, where a dialog reports it.
 */
package com.ixtevio.fwl_shop.activity.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.adapter.pay.FSWPayListAdapter;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.entity.pay.FSWPayListBean;
import com.ixtevio.fwl_shop.entity.pay.FSWWeChatPayOrderInfoBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class FSWPayListActivity extends BaseAppActivity {

    RecyclerView recycler_view;
    Button submit_button;
    TextView money_text;
    BroadcastMain receiver;
    /**
     * Starts at 0, the id of the entry that configPayList pre-selects, so pressing submit without
     * tapping a row takes the Alipay branch.
     */
    private int pay_type = 0;
    private List<FSWPayListBean>pay_list = new ArrayList<>();
    private FSWPayListAdapter payListAdapter;

    /**
     * Read once in initView and sent as the order reference in the payment request; it is null if
     * the caller set no "order_sn" extra.
     */
    private String order_sn;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_pay_list;
    }

    @Override
    protected void initView() {
        super.initView();

        recycler_view = findViewById(R.id.recycler_view);
        submit_button = findViewById(R.id.submit_button);
        money_text = findViewById(R.id.money_text);

        setTopBar("支付", true);

        order_sn = getIntent().getStringExtra("order_sn");
        String money = getIntent().getStringExtra("money");
        // String concatenation prints the word null here if the "money" extra is absent.
        money_text.setText("支付金额:￥"+money);


        payListAdapter = new FSWPayListAdapter(this,pay_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(payListAdapter);

        payListAdapter.setOnItemClickListener(new FSWPayListAdapter.OnItemClickListener() {
            @Override
            public void onViewItemClick(View view, int id) {
                // Single-choice selection: tapping the row with id 1 sets that bean to "1" and
                // pay_type to 1, and sets every other bean to "0". An id that matches no bean
                // clears every row and leaves pay_type unchanged.
                for (int i = 0; i < pay_list.size();i++){
                    FSWPayListBean bean = pay_list.get(i);
                    if (bean.getId() == id){
                        bean.setIsSelect("1");
                        pay_type = id;
                    }else {
                        bean.setIsSelect("0");
                    }
                }
                // The same list instance is handed back so the adapter redraws the changed
                // selection flags.
                payListAdapter.setListData(pay_list);
            }
        });

    }

    @Override
    protected void initListener() {
        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ids 0 and 1 are handled; any other pay_type makes the button do nothing.
                if (pay_type == 0) {
                    getAlipayData();
                }else if (pay_type == 1){
                    wechatLoadData();
                }
            }
        });
    }

    @Override
    protected void getData() {
        super.getData();
        // configPayList uses payListAdapter, so it depends on initView having already created the
        // adapter.
        configPayList();
    }

    /**
     * 支付宝充值
     */
    public void getAlipayData() {
        // A JSONException from put is only printed; the request is still sent with whatever fields
        // were added before the failure.
        JSONObject param = new JSONObject();
        try {
            param.put("access_token", PrefUtil.get(this, "login_token", ""));
            // This "1" is the value sent to the server. It is separate from the local pay_type
            // field, where Alipay is 0.
            param.put("pay_type", "1");
            param.put("order_sn",order_sn);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each callback below calls hideProgress, so the spinner closes whether the request
        // succeeds or fails.
        showProgress();

        myOkHttp.post()
                .url("https://tmsapi.shop.example//v1/shippers/orderpay/alipay")
                .jsonParams(param.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                        hideProgress();
                        MToast.show(FSWPayListActivity.this, error_msg, Toast.LENGTH_SHORT);

                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        // Success is the string "true"; a missing key gives "" and falls through
                        // to showing the server's message.
                        if (response.optString("success").equals("true")) {
                            // The order string for the SDK is nested as data.data in the response.
                            String body = response.optJSONObject("data").optString("data");

                            payV2(body);
                        } else {
                            MToast.show( FSWPayListActivity.this, response.optString("message"), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    //支付宝支付
    public void payV2(final String orderInfo) {
        //支付宝支付
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.payV2 blocks until the Alipay flow ends, which is why it runs on
                // payThread and not the UI thread. Its result map is posted to mHandler so the
                // dialogs are built on the main thread.
                PayTask alipay = new PayTask(FSWPayListActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created with the no-argument constructor during field initialisation, so it is bound to the
     * thread that constructs the activity.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The raw map from the worker thread is wrapped so its status and result text
                    // can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功

                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。


                        final AlertDialog.Builder builder = new AlertDialog.Builder(FSWPayListActivity.this);
                        // On success both paths set RESULT_OK before finishing: the button, or the
                        // timer below.
                        builder.setTitle("支付成功！");
                        builder.setMessage("3秒后自动关闭！");
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });

                        builder.setCancelable(true);

                        final AlertDialog dlg = builder.create();
                        dlg.show();
                        // After 3000 ms the timer sets the result, finishes the screen and closes
                        // the dialog. It then cancels itself so its thread ends. This callback
                        // runs on the Timer's own thread.
                        final Timer t = new Timer();
                        t.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                setResult(RESULT_OK);
                                finish();
                                dlg.dismiss();
                                t.cancel();
                            }
                        }, 3000);

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。

                        final AlertDialog.Builder builder = new AlertDialog.Builder(FSWPayListActivity.this);
                        // On failure the screen stays open so the user can pick a method again.
                        // The button only closes the dialog, and the timer closes it after 3000
                        // ms.
                        builder.setTitle("支付失败！");
                        builder.setMessage("3秒后自动关闭！");
                        builder.setCancelable(true);
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                        final AlertDialog dlg = builder.create();
                        dlg.show();
                        final Timer t = new Timer();
                        t.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                dlg.dismiss();
                                t.cancel();
                            }
                        }, 3000);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The same id is used both to create the WeChat API object and to register the app with it.
     */
    private static final String mAppId = "YOUR_WECHAT_APP_ID";       //微信开放平台审核通过的应用APPID

    /**
     * 微信支付
     */
    private void wechatPay(FSWWeChatPayOrderInfoBean bean){
        // Each request field except packageValue comes from the server-built order bean.
        // packageValue is the fixed "Sign=WXPay". sendReq only hands the request to WeChat; no
        // result returns to this method.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, mAppId, false);
        iwxapi.registerApp(mAppId);
        PayReq request = new PayReq();

        request.appId = bean.getAppid();
        request.partnerId = bean.getMch_id();
        request.prepayId = bean.getPrepay_id();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = bean.getNonce_str();
        request.timeStamp = bean.getTimestamp();
        request.sign = bean.getPaySign();
        iwxapi.sendReq(request);
    }

    public void configPayList(){
        // The list is cleared first so that calling this again does not add duplicate rows.
        pay_list.clear();
        FSWPayListBean bean1 = new FSWPayListBean();
        bean1.setId(0);
        bean1.setName("支付宝");
        // The icon is given as a drawable resource name, not a resource id.
        bean1.setIcon("zfqr_icon_zfbzf");
        bean1.setIsSelect("1");
        bean1.setIsStatus("1");

        FSWPayListBean bean2 = new FSWPayListBean();
        bean2.setId(1);
        bean2.setName("微信支付");
        bean2.setIcon("zfqr_icon_wxzf");
        bean2.setIsSelect("0");
        bean2.setIsStatus("1");

        pay_list.add(bean1);
        payListAdapter.setListData(pay_list);
    }

    private void wechatLoadData(){
    }

    /**
     * On the "sample_pay_message_notice" action it reads errCode into a local variable, defaulting
     * to 0 when the extra is absent.
     */
    public class BroadcastMain extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("sample_pay_message_notice")) {
                int errCode = intent.getIntExtra("errCode", 0);
            }
        }
    }

}
