/*
 * Sends a POST whose body is either a JSON string or a form built from a map, and hands the
 * response to MyCallback.
 */
package com.ixtevio.fwl_shop.Utils.myokhttp.builder;

import android.content.Context;

import com.ixtevio.fwl_shop.Utils.myokhttp.callback.MyCallback;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.IResponseHandler;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 请求：jsonParams 作 JSON 请求体，否则 params 作表单（都没有时为空表单）
 */
public class PostBuilder extends OkHttpRequestBuilder<PostBuilder> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private Map<String, String> mParams;
    /**
     * Null until jsonParams is called; when it is set, the JSON body is chosen.
     */
    private String mJsonParams;

    public PostBuilder(OkHttpClient client) {
        super(client);
    }

    public PostBuilder params(Map<String, String> params) {
        this.mParams = params;
        return this;
    }

    public PostBuilder jsonParams(String json) {
        this.mJsonParams = json;
        return this;
    }

    public void enqueue(Context context, IResponseHandler responseHandler) {
        RequestBody body;
        // A JSON body wins whenever jsonParams was called with a non-null string, and params is
        // then ignored entirely.
        if (mJsonParams != null) {
            body = RequestBody.create(JSON, mJsonParams);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    // Form fields are sent in the map's iteration order, so a HashMap gives no
                    // fixed field order.
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            body = form.build();
        }
        newCall(new Request.Builder().url(mUrl).post(body)).enqueue(new MyCallback(context, responseHandler));
    }
}
