/*
 * Robolectric tests for how MyOkHttp routes a response to its callbacks. Each test queues one
 * canned reply on a MockWebServer, sends one request with an activity and the recording Handler,
 * then drains the main looper until the handler, a toast or a dialog shows the outcome. The cases
 * are an HTTP 500 with a message in its body, a 200 whose body carries code 40002, a 401, and a
 * connection dropped before any reply. JUnit builds a new instance for each test, so the server,
 * client and handler are never shared. setUp must start the server before any test asks it for a
 * URL.
 */
package com.ixtevio.fwl_shop.Utils.myokhttp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * 请求的编码，以及响应经 MyCallback 到达回调的各条路径
 */
@RunWith(RobolectricTestRunner.class)
public class MyOkHttpTest {
    /**
     * Started in setUp and shut down in tearDown, so server.url is only usable between the two.
     */
    private final MockWebServer server = new MockWebServer();
    private final MyOkHttp myOkHttp = new MyOkHttp(new OkHttpClient());
    private Activity activity;
    private Handler handler;

    @Before
    public void setUp() throws Exception {
        server.start();
        // setup() carries the activity through create, start and resume, so the dialogs and toasts
        // raised for it can be shown and read back.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh handler for each test; its fields start unset, so a test can tell which
        // callback, if any, ran.
        handler = new Handler();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void businessErrorReachesOnFailureAndToastsTheServersMessage() {
        // The handler gets the status line's reason phrase, which MockWebServer writes as "Server
        // Error" for a 5xx code. The body's message is what ends up in the toast.
        server.enqueue(json(500, "{\"success\":\"false\",\"message\":\"余额不足\"}"));
        myOkHttp.post().url(server.url("/v1/drivers/withdraw").toString()).enqueue(activity, handler);

        // The reply is read on an OkHttp thread, so the test keeps running main-looper work until
        // onFailure has recorded something.
        idleUntil(() -> handler.error != null);
        assertEquals(500, handler.statusCode);
        assertEquals("Server Error", handler.error);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredTokenCodeShowsTheLoginDialogInsteadOfTheHandler() {
        // The status is 200, so this special case is chosen by the body's code rather than by the
        // HTTP status.
        server.enqueue(json(200, "{\"code\":40002,\"msg\":\"token expired\"}"));
        myOkHttp.post().url(server.url("/api/order/getlist").toString()).enqueue(activity, handler);

        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Both fields still unset show that this code reaches neither onSuccess nor onFailure.
        assertNull(handler.response);
        assertNull(handler.error);
    }

    @Test
    public void unauthorizedClearsTheTokenAndShowsTheLoginDialog() {
        // A token is stored first so that its clearing can be seen. The read below passes the old
        // value as its default, so the check passes only if an empty value was written.
        PrefUtil.put(activity, "login_token", "t1");
        server.enqueue(json(401, "{\"success\":\"false\",\"message\":\"unauthorized\"}"));
        myOkHttp.get().url(server.url("/v1/shippers/info").toString()).enqueue(activity, handler);

        idleUntil(() -> handler.error != null);
        assertEquals(401, handler.statusCode);
        assertEquals("", PrefUtil.get(activity, "login_token", "t1"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void networkFailureReachesOnFailureWithStatusZero() {
        // The socket is closed before any status line is sent, so there is no HTTP status and
        // OkHttp fails with an I/O error.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        myOkHttp.get().url(server.url("/v1/utils/share").toString()).enqueue(activity, handler);

        idleUntil(() -> handler.error != null);
        assertEquals(0, handler.statusCode);
        // The exception text is not fixed, so only its presence is checked.
        assertFalse(handler.error.isEmpty());
    }

    private static MockResponse json(int code, String body) {
        return new MockResponse().setResponseCode(code).setBody(body);
    }

    /**
     * 执行主线程上排队的消息，直到条件成立（最多 5 秒，等 OkHttp 的线程）
     */
    private static void idleUntil(BooleanSupplier condition) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        // The do/while drains the looper at least once, even when the condition already holds.
        do {
            shadowOf(getMainLooper()).idle();
        } while (!condition.getAsBoolean() && System.nanoTime() < deadline);
        // Rechecking after the loop turns a timeout into a failed assertion instead of a silent
        // return.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Keeps the last callback's arguments. The fields are volatile because a callback may write
     * them on another thread while the test thread polls.
     */
    private static class Handler extends JsonResponseHandler {
        /**
         * -1 marks "no callback yet" and is kept apart from the 0 that a network failure reports.
         */
        volatile int statusCode = -1;
        volatile JSONObject response;
        volatile String error;

        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            this.statusCode = statusCode;
            this.response = response;
        }

        @Override
        public void onFailure(int statusCode, String error_msg) {
            this.statusCode = statusCode;
            this.error = error_msg;
        }
    }
}
