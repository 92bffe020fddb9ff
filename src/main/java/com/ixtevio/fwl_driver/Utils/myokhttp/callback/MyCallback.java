/*
 * Receives the outcome of an asynchronous OkHttp call and routes it to an IResponseHandler after
 * checking for an expired login. Transport errors and non-2xx replies reach the handler's
 * onFailure through MyOkHttp.mHandler. A 2xx reply is buffered and parsed as JSON, then passed to
 * onSuccess unless its code field is 40002. An expired login, signalled by status 401 or 407 or by
 * code 40002, instead opens a dialog that cannot be cancelled; its button calls
 * MainApplication.logout and getOauth. The Context given at construction is used for dialogs,
 * toasts, preferences and the MainApplication calls.
 */
package com.ixtevio.fwl_driver.Utils.myokhttp.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.Utils.myokhttp.MyOkHttp;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.IResponseHandler;
import com.ixtevio.fwl_driver.Utils.myokhttp.util.LogUtils;
import com.ixtevio.fwl_driver.activity.MainApplication;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此Callback在OkHttp的异步回调在子线程执行onFailure和onResponse，所以用回调到主线程
 * 已经成功或者失败，直接返回
 */
public class MyCallback implements Callback {
    /**
     * Receives onSuccess or onFailure; it is called without a null check, so a null handler throws
     * when a result arrives.
     */
    private IResponseHandler mResponseHandler;
    /**
     * Context for dialogs, toasts, PrefUtil and MainApplication, held for the life of this
     * callback.
     */
    private Context mContext;

    public MyCallback(Context mContext, IResponseHandler responseHandler) {
        this.mResponseHandler = responseHandler;
        this.mContext = mContext;
    }

    /**
     * Called by OkHttp for transport failures such as timeouts; it first calls
     * MainApplication.getOauth, then posts the exception text to the handler with code 0.
     */
    @Override
    public void onFailure(final Call call, final IOException e) {
        LogUtils.e("onFailure", e);
        MainApplication.getOauth(mContext);
        MyOkHttp.mHandler.post(new Runnable() {
            @Override
            public void run() {
                // When the exception text equals this follow-up-requests string, the handler is
                // not told of the failure at all.
                if (!e.toString().equals("java.net.protocolexception:too many follow-up requests:21")) {
                    mResponseHandler.onFailure(0, e.toString());
                }
            }
        });
    }

    /**
     * Splits on isSuccessful, meaning HTTP codes 200 to 299: the first branch checks the body, and
     * the else branch handles error statuses.
     */
    @Override
    public void onResponse(Call call, final  Response response) throws IOException {
        LogUtils.e("MyCallback.onResponse.response = " + response.toString());
        if (response.isSuccessful()) {
            int status = response.code();
            // These statuses open the expiry dialog instead of reaching the handler, so neither
            // onSuccess nor onFailure is sent for them here.
            if (status == 401 || status == 407) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Dialogs must be shown on the UI thread, so the worker thread posts the
                        // dialog to a Handler bound to the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                new MyAlertDialog(mContext)
                                        .setMsg("登录信息已过期，请重新登录", true)
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // For 407, getOauth runs once before logout and once
                                                // after; for any other code it runs only after.
                                                if (response.code() == 407) {
                                                    MainApplication.getOauth(mContext);
                                                }
                                                MainApplication.logout(mContext);
                                                MainApplication.getOauth(mContext);
                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            }
                        });
                    }
                }).start();
            } else if (status == 40002) {
                // The same expiry dialog as above, here for status 40002.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                new MyAlertDialog(mContext)
                                        .setMsg("登录信息已过期，请重新登录", true)
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (response.code() == 407) {
                                                    MainApplication.getOauth(mContext);
                                                }
                                                MainApplication.logout(mContext);
                                                MainApplication.getOauth(mContext);
                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            }
                        });
                    }
                }).start();
            } else {
                //获取返回的结果
                BufferedSource source = response.body().source();
                // Pulls the whole body into the source's buffer, so the read below sees all of it.
                source.request(Long.MAX_VALUE);

                //获取Buffer
                Buffer buffer = source.buffer();
                // Reading from a clone leaves the bytes in the original buffer, so the handler can
                // still read the body after this log and check.
                String responseBodyString = buffer.clone().readString(Charset.forName("UTF-8"));
                JSONObject responseBodyJsonObject = null;
                try {
                    LogUtils.i("responseBodyString = " + responseBodyString);
                    responseBodyJsonObject = new JSONObject(responseBodyString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A body that is not a JSON object is treated as an empty object, so optString
                // below returns an empty string and the response goes to onSuccess.
                if (responseBodyJsonObject == null) {
                    try {
                        responseBodyJsonObject = new JSONObject("{}");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // For example, a body {"code":40002} gives res "40002" and the dialog, while
                // {"code":0} gives "0" and onSuccess.
                String res = responseBodyJsonObject.optString("code");
                if ("40002".equals(res)) {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    new MyAlertDialog(mContext)
                                            .setMsg("登录信息已过期，请重新登录", true)
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (response.code() == 407) {
                                                        MainApplication.getOauth(mContext);
                                                    }
                                                    MainApplication.logout(mContext);
                                                    MainApplication.getOauth(mContext);
                                                }
                                            })
                                            .setCancelable(false)
                                            .show();
                                }
                            });
                        }
                    }).start();
                } else {
                    // The body bytes are still in the source buffer, so the handler can read the
                    // full body.
                    mResponseHandler.onSuccess(response);
                }
            }
        } else {
            // Non-2xx status.
            LogUtils.e("onResponse fail status = " + response.code() + " msg = " + response.message());
            response.body();
            // string() reads the whole body and closes it; reading it here, on the callback
            // thread, keeps the text available to the posted runnable.
            final String tempResponse =  response.body().string();
            LogUtils.i("tempResponse = " + tempResponse.toString());
            MyOkHttp.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Every non-2xx code reaches onFailure first, with the status and reason
                    // phrase; the switch below only adds side effects.
                    mResponseHandler.onFailure(response.code(), response.message() + "");
                    switch (response.code()) {
                        case 401:
                        case 407:
                            // Clears the stored driver token before asking the user to log in
                            // again.
                            PrefUtil.put(mContext, "login_token_driver", "");
                            new MyAlertDialog(mContext)
                                    .setMsg("登录信息已过期，请重新登录", true)
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (response.code() == 407) {
                                                MainApplication.getOauth(mContext);
                                            }
                                            MainApplication.logout(mContext);
                                            MainApplication.getOauth(mContext);
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                            break;
                        // 402 only refreshes authorization and shows no dialog.
                        case 402:
                            MainApplication.getOauth(mContext);
                            break;
                        default:

                            // For other codes, a JSON body whose success field is "false" may have
                            // its message shown as a toast; a body that is not JSON only prints a
                            // stack trace.
                            try {
                                JSONObject jsonObject = new JSONObject(tempResponse);
                                // optString turns a boolean false into the string "false", so both
                                // forms match.
                                String success = jsonObject.optString("success");
                                if ("false".equals(success)) {
                                    String url = response.request().url().toString();
                                    // Drops the query string so the check compares base URLs; for
                                    // example, a/b?x=1 becomes a/b.
                                    if (url.indexOf("?") != -1) {
                                        url = url.substring(0, url.indexOf("?"));
                                    }
                                    // Error replies from these two endpoints never produce a
                                    // toast.
                                    if (!"http://api.example/v1/shippers/version".equals(url) && !"http://api.example/v1/drivers/auth".equals(url)) {
                                        String message = jsonObject.optString("message");
                                        // An empty message and the follow-up-requests text are not
                                        // shown.
                                        if (message.length() > 0 && !message.equals("java.net.protocolexception:too many follow-up requests:21")) {
                                            MToast.show(mContext, message, 0);
                                        }
                                    }
                                } else {
                                    String message = jsonObject.optString("message");
                                    if (message.length() > 0 && !message.equals("java.net.protocolexception:too many follow-up requests:21")) {
                                    }
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            break;
                    }

                }
            });
        }

    }
}
