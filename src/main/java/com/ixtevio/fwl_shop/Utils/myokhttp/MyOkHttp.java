/*
 * Central entry point for HTTP calls: each method returns a fresh builder bound to one shared
 * OkHttpClient, so request settings never carry over between calls while the client is reused.
 * Download progress and parsed JSON results reach the main thread through mHandler.
 */
package com.ixtevio.fwl_shop.Utils.myokhttp;

import android.os.Handler;
import android.os.Looper;

import com.ixtevio.fwl_shop.Utils.myokhttp.builder.DownloadBuilder;
import com.ixtevio.fwl_shop.Utils.myokhttp.builder.GetBuilder;
import com.ixtevio.fwl_shop.Utils.myokhttp.builder.PostBuilder;
import com.ixtevio.fwl_shop.Utils.myokhttp.builder.UploadBuilder;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口：get()/post()/upload()/download() 各返回一个构建器，请求都走同一个 OkHttpClient
 */
public class MyOkHttp {
    /**
     * 主线程 Handler，MyCallback 与各响应类经它把结果交回主线程
     */
    public static final Handler mHandler = new Handler(Looper.getMainLooper());

    private final OkHttpClient mOkHttpClient;

    /**
     * The client comes from the caller, so the caller decides how it is configured.
     */
    public MyOkHttp(OkHttpClient okHttpClient) {
        this.mOkHttpClient = okHttpClient;
    }

    public GetBuilder get() {
        return new GetBuilder(mOkHttpClient);
    }

    public PostBuilder post() {
        return new PostBuilder(mOkHttpClient);
    }

    public UploadBuilder upload() {
        return new UploadBuilder(mOkHttpClient);
    }

    public DownloadBuilder download() {
        return new DownloadBuilder(mOkHttpClient);
    }
}
