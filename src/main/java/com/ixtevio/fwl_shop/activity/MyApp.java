/*
 * Holds the cargo-owner side's shared state: a lazily created singleton that exposes the main
 * pager and the shared HTTP client, plus static login-state helpers based on the stored token.
 */
package com.ixtevio.fwl_shop.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.MyOkHttp;
import com.ixtevio.fwl_shop.activity.login.LoginActivity;
import com.ixtevio.fwl_shop.base.Gl;

import androidx.viewpager.widget.ViewPager;

/**
 * 货主端的全局对象（懒加载单例，不是 Application）
 */
public class MyApp {
    private static MyApp myApp;
    // 首页 MainTab2Activity 的 ViewPager，各页面用它切换标签
    public ViewPager vp_fragment;

    public static synchronized MyApp getmyApp() {
        if (myApp == null) {
            myApp = new MyApp();
        }
        return myApp;
    }

    public MyOkHttp getMyOkHttp() {
        // Returns the client held in Gl, so every caller shares one MyOkHttp.
        return Gl.okHttp;
    }

    // 有登录 token 即为已登录
    public static boolean isUserLogined(Context context) {
        return !TextUtils.isEmpty((String) PrefUtil.get(context, PrefUtil.LOGIN_TOKEN, ""));
    }

    // 登录过期：清掉 token，重新登录
    public static void logout(Context context) {
        PrefUtil.put(context, PrefUtil.LOGIN_TOKEN, "");
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as the
        // application.
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
