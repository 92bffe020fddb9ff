/*
 * Turns the raw-response callback into a JSON one: the body is read and parsed on the OkHttp
 * thread, and the result or the failure is posted to the main thread.
 */
package com.ixtevio.fwl_shop.Utils.myokhttp.response;

import com.ixtevio.fwl_shop.Utils.myokhttp.MyOkHttp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Response;

/**
 * 把响应体解析成 JSONObject，在主线程交给 onSuccess(int, JSONObject)；不是 JSON 对象时走 onFailure
 */
public abstract class JsonResponseHandler implements IResponseHandler {

    @Override
    public final void onSuccess(Response response) {
        final int statusCode = response.code();
        final String body;
        try {
            // string() reads the body to its end, so the response body cannot be read again
            // afterwards.
            body = response.body().string();
        } catch (IOException e) {
            MyOkHttp.mHandler.post(() -> onFailure(statusCode, e.toString()));
            return;
        }
        try {
            final JSONObject json = new JSONObject(body);
            MyOkHttp.mHandler.post(() -> onSuccess(statusCode, json));
        } catch (JSONException e) {
            MyOkHttp.mHandler.post(() -> onFailure(statusCode, "fail parse jsonobject, body=" + body));
        }
    }

    /**
     * Empty by default, so subclasses override only the callbacks they need.
     */
    public void onSuccess(int statusCode, JSONObject response) {
    }
}
