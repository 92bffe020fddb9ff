/*
 * Builds a query URL from the base url, the params map and the top-level keys of a JSON object
 * string, then sends the request and hands the outcome to MyCallback.
 */
package com.ixtevio.fwl_driver.Utils.myokhttp.builder;

import android.content.Context;

import com.ixtevio.fwl_driver.Utils.myokhttp.callback.MyCallback;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.IResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * GET 请求，params 与 jsonParams（JSON 对象的各个键）都拼在 url 的查询串上
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    private Map<String, String> mParams;
    private String mJsonParams;

    public GetBuilder(OkHttpClient client) {
        super(client);
    }

    public GetBuilder params(Map<String, String> params) {
        this.mParams = params;
        return this;
    }

    public GetBuilder jsonParams(String json) {
        this.mJsonParams = json;
        return this;
    }

    public void enqueue(Context context, IResponseHandler responseHandler) {
        // url must be set before enqueue; HttpUrl percent-encodes the query values.
        HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
        if (mParams != null) {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        if (mJsonParams != null) {
            // Both sources are appended, so a key present in both appears twice in the query.
            try {
                JSONObject json = new JSONObject(mJsonParams);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // optString turns numbers and booleans into their text; for example,
                    // {"page":2} adds page=2.
                    url.addQueryParameter(key, json.optString(key));
                }
            } catch (JSONException e) {
                // A malformed JSON string is thrown on the caller's thread, before any request is
                // made.
                throw new IllegalArgumentException(e);
            }
        }
        newCall(new Request.Builder().url(url.build())).enqueue(new MyCallback(context, responseHandler));
    }
}
