/*
 * Builds and sends a GET request whose query string comes from the params map, and hands the
 * response to MyCallback.
 */
package com.ixtevio.fwl_shop.Utils.myokhttp.builder;

import android.content.Context;

import com.ixtevio.fwl_shop.Utils.myokhttp.callback.MyCallback;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.IResponseHandler;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * GET 请求，params 拼在 url 的查询串上
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    private Map<String, String> mParams;

    public GetBuilder(OkHttpClient client) {
        super(client);
    }

    public GetBuilder params(Map<String, String> params) {
        this.mParams = params;
        return this;
    }

    public void enqueue(Context context, IResponseHandler responseHandler) {
        // 没有地址（我的页面取用户信息时 url 为空）：不发请求，按失败回调
        if (mUrl == null || mUrl.isEmpty()) {
            // This failure is called directly on the caller's thread with status 0, not posted
            // through the main-thread handler.
            responseHandler.onFailure(0, "url can not be null");
            return;
        }
        // HttpUrl.get throws IllegalArgumentException for a malformed URL; parameters are encoded
        // by OkHttp and appended after any query already in the URL.
        HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
        if (mParams != null) {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        newCall(new Request.Builder().url(url.build())).enqueue(new MyCallback(context, responseHandler));
    }
}
