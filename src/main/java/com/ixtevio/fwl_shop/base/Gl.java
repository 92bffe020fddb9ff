/*
 * Static application-wide helpers: one preconfigured HTTP helper, a shared Gson instance, a lazily
 * created AES helper, access to the stored user, and JSON-to-bean conversions. The static block
 * builds the HTTP client once when the class is first loaded. The parse helpers report failure by
 * returning null rather than throwing.
 */
package com.ixtevio.fwl_shop.base;

import android.util.Log;

import com.google.gson.Gson;
import com.ixtevio.fwl_shop.Utils.SaveDataUtil;
import com.ixtevio.fwl_shop.Utils.encrypt.AESCrypt;
import com.ixtevio.fwl_shop.Utils.myokhttp.MyOkHttp;
import com.ixtevio.fwl_shop.entity.fsw_user.FSWUserInfoBean;
import com.ruitu.router_module.Config;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 写一些静态使用的东西
 */
public class Gl {
    public static  MyOkHttp okHttp;
    public static  Gson gson = new Gson();
    private static  HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
    private static  AESCrypt aesCrypt;

    public final static String DATE_FORMATE_1 = "yyyy-MM-dd HH:mm:ss"; // 标准的时间格式
    public static boolean isContractAuth = false;

    static {
        if (Config.IS_DEBUG) {
            // With Config.IS_DEBUG set, full request and response bodies are logged. Otherwise the
            // interceptor logs nothing.
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        // Connect and read timeouts are 10 seconds each.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .addInterceptor(logInterceptor)
                .build();
        okHttp = new MyOkHttp(okHttpClient);
        isContractAuth = false;
    }

    public static synchronized AESCrypt getAes() {
        // Created on first use under the class lock. If the constructor throws, null is returned
        // and the next call tries again.
        if (aesCrypt == null) {
            try {
                aesCrypt = new AESCrypt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return aesCrypt;
    }

    public static FSWUserInfoBean getUser() {
        return SaveDataUtil.getLoginUser();
    }

    public static FSWUserInfoBean getUserInfo() {
        FSWUserInfoBean bean = SaveDataUtil.getUserInfo();

        // Falls back to the login user when no separate user info has been saved. The result may
        // still be null if neither exists.
        if (bean == null) {
            bean = getUser();
        }

        return bean;
    }

    /**
     * 将map转字符串
     */
    public static String getJson(Map<String, String> map) {
        return gson.toJson(map);
    }

    /**
     * 将string 转bean
     */
    public static <T> T getStringToBean(String body, Class<T> cls) {
        T t = null;
        try {
            // Any parse error is logged and yields null, so callers must check the result.
            t = new Gson().fromJson(body, cls);//json转对象
        } catch (Exception exception) {
            Log.e("HTTPERROR","Gl->>>"+"数据解析异常"+exception.getMessage());
        }
        return t;
    }

    /**
     *  将string 转 成bean arraylist
     */
    public static <T> ArrayList<T> getStringToBeanArray(String body, Class<T> cls) {
        ArrayList<T> arr = null;
        try {
            Gson gson = new Gson();
            try {
                // The body must be a top-level JSON array. "[]" gives an empty list, and malformed
                // JSON gives null.
                JSONArray array = new JSONArray(body);
                arr = new ArrayList<T>();
                for (int i = 0; i < array.length(); i++) {
                    // Each element must be a JSON object, because getJSONObject throws
                    // JSONException for anything else, and then the whole result becomes null.
                    T t = gson.fromJson(array.getJSONObject(i).toString(), cls);
                    arr.add(t);
                }
                System.out.println(arr);
            } catch (JSONException e) {
                e.printStackTrace();
                arr = null;
            }

        } catch (Exception exception) {
            Log.e("HTTPERROR","Gl->>>"+"数据解析异常"+exception.getMessage());
            arr = null;
        }
        return arr;
    }
}
