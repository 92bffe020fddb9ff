/*
 * Implemented by JsonResponseHandler, which reads the raw response and re-posts its own results to
 * the main thread.
 */
package com.ixtevio.fwl_driver.Utils.myokhttp.response;

import okhttp3.Response;

/**
 * MyCallback 的回调：成功时在 OkHttp 线程收到原始响应，失败时在主线程收到状态码与说明
 */
public interface IResponseHandler {
    void onSuccess(Response response);

    void onFailure(int statusCode, String error_msg);
}
