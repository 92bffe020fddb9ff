/*
 * Adapts OkHttp's Callback to the app's IResponseHandler by checking each finished call and then
 * forwarding it, showing a login-expired dialog, or showing a toast. Transport failures reach
 * onFailure with code 0 and the exception text. Non-2xx responses reach onFailure with their
 * status and message. They may then show a login-expired dialog or toast the body's message field.
 * For 2xx, the body is peeked without consuming it, and a JSON code of 40002 shows the re-login
 * dialog instead of calling onSuccess.
 */
package com.ixtevio.fwl_shop.Utils.myokhttp.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.MyOkHttp;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.IResponseHandler;
import com.ixtevio.fwl_shop.Utils.myokhttp.util.LogUtils;
import com.ixtevio.fwl_shop.activity.MyApp;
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

public class MyCallback implements Callback {
    /**
     * Receives the outcome of each call. onSuccess gets the raw Response and onFailure gets a
     * status code plus text.
     */
    private IResponseHandler mResponseHandler;//自己写的返回类
    /**
     * Used to build dialogs and toasts, to write preferences and to log out, so it should be able
     * to host a dialog.
     */
    private Context mContext;

    public MyCallback(Context context, IResponseHandler responseHandler) {
        this.mResponseHandler = responseHandler;
        this.mContext = context;
    }

    /**
     * Network-level failure with no HTTP response. The handler is told on MyOkHttp.mHandler rather
     * than on the OkHttp thread, with code 0 and the exception's toString text.
     */
    @Override
    public void onFailure(Call call, final IOException e) {
        LogUtils.e("MyCallback.onFailure", e);
        MyOkHttp.mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A failure whose text equals this exact lowercase string is dropped, so the
                // handler never hears of it.
                if (!e.toString().equals("java.net.protocolexception:too many follow-up requests:21")) {
                    mResponseHandler.onFailure(0, e.toString());
                }

            }
        });
    }


    /**
     * Branches first on isSuccessful (2xx) and then on the status code.
     */
    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        LogUtils.e(("MyCallback.onResponse.response = " + response.toString()));
        if (response.isSuccessful()) {//请求成功
            int code = response.code();
            switch (code) {
                // Each login-expired branch creates the dialog through a Handler on the main
                // looper, since views must be created there. The extra thread only posts the work.
                case 407:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    final MyAlertDialog alertDialog = new MyAlertDialog(mContext);
                                    alertDialog.setMsg("登录信息已过期，请重新登录", true).setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (response.code() == 407) {
                                                MyApp.logout(mContext);
                                            }
                                        }
                                    }).setCancelable(false).show();
                                }
                            });
                        }
                    }).start();
                    break;
                case 40002:
                    LogUtils.i("MyCallback.onResponse.response.isSuccessful and case 40002:");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    final MyAlertDialog alertDialog = new MyAlertDialog(mContext);
                                    alertDialog.setMsg("登录信息已过期，请重新登录", true).setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (response.code() == 40002) {
                                                MyApp.logout(mContext);
                                            }
                                        }
                                    }).setCancelable(false).show();
                                }
                            });
                        }
                    }).start();
                    break;
                // These codes leave the switch without calling the handler at all, neither
                // onSuccess nor onFailure.
                case 401:
                case 400:
                    break;
                default:
                    // 读取响应体副本，检查业务错误码
                    BufferedSource source = response.body().source();
                    // Requesting Long.MAX_VALUE loads the whole body into the source's buffer.
                    // Reading a clone leaves that buffer intact, so the handler's onSuccess can
                    // still read the body.
                    source.request(Long.MAX_VALUE);
                    Buffer buffer = source.buffer();
                    String responseBodyString = buffer.clone().readString(Charset.forName("UTF-8"));
                    JSONObject jsonObject = null;
                    try {
                        LogUtils.i("responseBodyString = " + responseBodyString);
                        // A non-JSON body is logged and leaves jsonObject null.
                        jsonObject = new JSONObject(responseBodyString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String code1 = "";
                    try {
                        // When jsonObject is null, the NullPointerException is caught here, so
                        // code1 stays empty and the response goes on to onSuccess.
                        code1 = jsonObject.optString("code");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A 2xx reply such as {"code":40002} shows the re-login dialog, because
                    // optString turns the number into the string "40002". Here logout runs on
                    // confirm without rechecking the status.
                    if ("40002".equals(code1)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Handler mHandler = new Handler(Looper.getMainLooper());
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        final MyAlertDialog alertDialog = new MyAlertDialog(mContext);
                                        alertDialog.setMsg("登录信息已过期，请重新登录", true).setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                MyApp.logout(mContext);
                                            }
                                        }).setCancelable(false).show();
                                    }
                                });
                            }
                        }).start();
                    } else {
                        // Any other 2xx body, including one with no code field, is passed on
                        // untouched.
                        mResponseHandler.onSuccess(response);
                    }
                    break;
            }
        } else {//请求失败
            LogUtils.e(("onResponse fail status = " + response.code() + " msg = " + response.message()));
            // The body is read once here on the callback thread. The captured string is parsed
            // later inside the posted runnable.
            final String tempResponse = response.body().string();
            LogUtils.i("tempResponse = " + tempResponse.toString());

            MyOkHttp.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs before any dialog or toast, so the handler learns of every non-2xx
                    // response.
                    mResponseHandler.onFailure(response.code(), "" + response.message());
                    switch (response.code()) {
                        case 401:
                        case 407: {
                            // Clears the stored token at once, before the user confirms the
                            // dialog.
                            PrefUtil.put(mContext, "login_token", "");
                            final MyAlertDialog alertDialog = new MyAlertDialog(mContext);
                            alertDialog.setMsg("登录信息已过期，请重新登录", true).setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MyApp.logout(mContext);
                                }
                            }).setCancelable(false).show();
                        }
                        break;
                        // Apart from onFailure, 402 has no side effects.
                        case 402:
                            break;
                        default:
                            try {
                                JSONObject json = new JSONObject(tempResponse);
                                // Only a body whose success field reads "false" leads toward a
                                // toast. A boolean false also yields "false" through optString.
                                String suc = json.optString("success");
                                if ("false".equals(suc)) {
                                    String url = response.request().url().toString();
                                    // Drops the query so that, for example,
                                    // ".../v1/shippers/auth?t=1" compares as
                                    // ".../v1/shippers/auth".
                                    if (url.indexOf("?") != -1) {
                                        url = url.substring(0, url.indexOf("?"));
                                    }
                                    if ("http://tmsapi.shop.example//v1/shippers/version".equals(url) ||
                                            "http://tmsapi.shop.example//v1/shippers/auth".equals(url)) {
                                        // Errors from these two endpoints show no toast.
                                        break;
                                    }

                                    String message = json.optString("message");
                                    // No toast is shown for an empty message, for this exact
                                    // exception string, or for status 400.
                                    if (message.length() > 0) {
                                        if (!message.equals("java.net.protocolexception:too many follow-up requests:21")) {
                                            if (response.code() != 400) {
                                                MToast.show(mContext, message, 0);
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // A body that is not JSON shows no toast, and the handler still
                                // got onFailure above.
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            });
        }


    }
}
