/*
 * Driver-wide state kept outside Android's Application. A lazily created singleton owns the one
 * MyOkHttp client, and static fields hold an activity list and the current user. Login helpers key
 * on the token stored under login_token_driver: a non-empty token means logged in, and logout
 * blanks it and opens the login screen.
 */
package com.ixtevio.fwl_driver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixtevio.fwl_driver.Utils.myokhttp.MyOkHttp;
import com.ixtevio.fwl_driver.activity.login.LoginActivity;
import com.ixtevio.fwl_driver.entity.fsw_user.FSWUserInfoBean;
import com.ixtevio.fwl_shop.Utils.PrefUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 司机端的全局对象（懒加载单例，不是 Application）
 */
public class MainApplication {
    private static MainApplication mInstance;
    public static List<Activity> activityList = new ArrayList<>();
    // 当前登录司机的信息（我的页面取到后保存），可能为空
    public static FSWUserInfoBean user;
    /**
     * Wraps an OkHttp client with 10 second connect and read timeouts, built once together with
     * the singleton.
     */
    private final MyOkHttp myOkHttp;

    private MainApplication() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .build();
        myOkHttp = new MyOkHttp(okHttpClient);
    }

    /**
     * synchronized, so two threads calling at the same time still create only one instance.
     */
    public static synchronized MainApplication getmInstance() {
        if (mInstance == null) {
            mInstance = new MainApplication();
        }
        return mInstance;
    }

    public MyOkHttp getMyOkHttp() {
        return myOkHttp;
    }

    // 有登录 token 即为已登录
    public static boolean isUserLogined(Context context) {
        return !TextUtils.isEmpty((String) PrefUtil.get(context, "login_token_driver", ""));
    }

    // 登录过期或退出：清掉 token 和用户信息，重新登录
    public static void logout(Context context) {
        PrefUtil.put(context, "login_token_driver", "");
        user = null;
        // NEW_TASK lets this start an activity even when context is not an Activity, such as an
        // application context.
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // 服务端没有刷新 token 的接口：登录过期后由 logout 重新登录，这里无事可做
    public static void getOauth(Context context) {
    }
}
