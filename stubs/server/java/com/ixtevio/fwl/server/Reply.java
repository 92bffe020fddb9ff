// Part of the backend stand-in: the reply envelopes ({success, message, data} of /v1, /captcha and /storage and {code, msg, data} of /api, sent as one superset) and plain pages.
package com.ixtevio.fwl.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.mockwebserver.MockResponse;

/**
 * 回复。成功与否同时写在 success（V1）和 code（TMS）里，文字同时写在 message 和 msg 里：有的
 * 调用点跨着读（货主短信登录按 code 判断、可提现订单读 msg）。业务错误也回 HTTP 200。
 */
final class Reply {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String EXPIRED = "登录信息已过期，请重新登录";

    static MockResponse ok(Object data) {
        return ok(data, "");
    }

    static MockResponse ok(Object data, String message) {
        return envelope(200, true, message, data);
    }

    static MockResponse fail(String message) {
        return envelope(200, false, message, null);
    }

    static MockResponse fail(int status, String message) {
        return envelope(status, false, message, null);
    }

    /** 令牌缺失或不认识：客户端见 code 40002 就弹“登录信息已过期” */
    static MockResponse expired() {
        return json(200, Rec.of("success", false, "code", "40002", "message", EXPIRED, "msg", EXPIRED));
    }

    private static MockResponse envelope(int status, boolean success, String message, Object data) {
        return json(status, Rec.of("success", success, "code", success ? "1" : "0", "message", message,
                "msg", message, "data", data));
    }

    private static MockResponse json(int status, Object body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(body));
    }

    static MockResponse html(String title, String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                        + title + "</h3>" + body + "</body></html>");
    }
}
