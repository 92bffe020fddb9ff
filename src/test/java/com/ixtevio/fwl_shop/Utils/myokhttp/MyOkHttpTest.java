package com.ixtevio.fwl_shop.Utils.myokhttp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.DownloadResponseHandler;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * 请求的编码，以及响应经 MyCallback 到达回调的各条路径
 */
@RunWith(RobolectricTestRunner.class)
public class MyOkHttpTest {
    private final MockWebServer server = new MockWebServer();
    private final MyOkHttp myOkHttp = new MyOkHttp(new OkHttpClient());
    private Activity activity;
    private Handler handler;

    @Before
    public void setUp() throws Exception {
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        handler = new Handler();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void getSendsParamsInTheQuery() throws Exception {
        server.enqueue(json(200, "{}"));
        Map<String, String> params = new HashMap<>();
        params.put("status", "0,1,2");
        params.put("keyword", "临沂 大连");
        myOkHttp.get().url(server.url("/v1/orders").toString()).params(params).tag(this).enqueue(activity, handler);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        assertEquals("0,1,2", request.getRequestUrl().queryParameter("status"));
        assertEquals("临沂 大连", request.getRequestUrl().queryParameter("keyword"));
        idleUntil(() -> handler.replies == 1);
    }

    @Test
    public void postSendsParamsAsFormAndJsonParamsAsJson() throws Exception {
        server.enqueue(json(200, "{}"));
        server.enqueue(json(200, "{}"));
        Map<String, String> params = new HashMap<>();
        params.put("order_id", "7");
        myOkHttp.post().url(server.url("/api/order/cancelOrder").toString()).params(params).tag(this).enqueue(activity, handler);
        myOkHttp.post().jsonParams("{\"mobile\":\"13800000000\"}").tag(this).url(server.url("/captcha/sms").toString()).enqueue(activity, handler);

        RecordedRequest form = server.takeRequest(5, TimeUnit.SECONDS);
        RecordedRequest json = server.takeRequest(5, TimeUnit.SECONDS);
        if (form.getPath().startsWith("/captcha")) {
            RecordedRequest swap = form;
            form = json;
            json = swap;
        }
        assertEquals("application/x-www-form-urlencoded", form.getHeader("Content-Type"));
        assertEquals("order_id=7", form.getBody().readUtf8());
        assertEquals("application/json; charset=utf-8", json.getHeader("Content-Type"));
        assertEquals("{\"mobile\":\"13800000000\"}", json.getBody().readUtf8());
        idleUntil(() -> handler.replies == 2);
    }

    @Test
    public void uploadSendsEachFileAsAPartNamedByItsKey() throws Exception {
        server.enqueue(json(200, "{}"));
        File image = new File(activity.getCacheDir(), "front.png");
        Files.write(image.toPath(), "PNGDATA".getBytes(StandardCharsets.UTF_8));
        Map<String, File> files = new HashMap<>();
        files.put("front_img", image);
        myOkHttp.upload().url(server.url("/storage/image-list").toString()).files(files).tag(this).enqueue(activity, handler);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data; boundary="));
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("Content-Disposition: form-data; name=\"front_img\"; filename=\"front.png\""));
        assertTrue(body, body.contains("PNGDATA"));
        idleUntil(() -> handler.replies == 1);
    }

    @Test
    public void jsonReplyReachesOnSuccessOnTheMainThread() {
        server.enqueue(json(200, "{\"success\":true,\"data\":{\"url\":\"u\"}}"));
        myOkHttp.get().url(server.url("/v1/utils/share").toString()).enqueue(activity, handler);

        idleUntil(() -> handler.response != null);
        assertEquals(200, handler.statusCode);
        assertEquals("true", handler.response.optString("success"));
        assertTrue(handler.onMainThread);
    }

    @Test
    public void businessErrorReachesOnFailureAndToastsTheServersMessage() {
        server.enqueue(json(500, "{\"success\":\"false\",\"message\":\"余额不足\"}"));
        myOkHttp.post().url(server.url("/v1/drivers/withdraw").toString()).enqueue(activity, handler);

        idleUntil(() -> handler.error != null);
        assertEquals(500, handler.statusCode);
        assertEquals("Server Error", handler.error);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredTokenCodeShowsTheLoginDialogInsteadOfTheHandler() {
        server.enqueue(json(200, "{\"code\":40002,\"msg\":\"token expired\"}"));
        myOkHttp.post().url(server.url("/api/order/getlist").toString()).enqueue(activity, handler);

        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(handler.response);
        assertNull(handler.error);
    }

    @Test
    public void unauthorizedClearsTheTokenAndShowsTheLoginDialog() {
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
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        myOkHttp.get().url(server.url("/v1/utils/share").toString()).enqueue(activity, handler);

        idleUntil(() -> handler.error != null);
        assertEquals(0, handler.statusCode);
        assertFalse(handler.error.isEmpty());
    }

    @Test
    public void downloadWritesTheFileAndReportsProgress() throws Exception {
        server.enqueue(new MockResponse().setBody("APK-BYTES"));
        File dir = new File(activity.getCacheDir(), "download");
        final File[] finished = new File[1];
        final long[] progress = new long[2];
        myOkHttp.download().fileDir(dir.getPath()).fileName("app.apk").tag(this).url(server.url("/app.apk").toString())
                .enqueue(new DownloadResponseHandler() {
                    @Override
                    public void onFinish(File downloadFile) {
                        finished[0] = downloadFile;
                    }

                    @Override
                    public void onProgress(long currentBytes, long totalBytes) {
                        progress[0] = currentBytes;
                        progress[1] = totalBytes;
                    }

                    @Override
                    public void onFailure(String error_msg) {
                        throw new AssertionError(error_msg);
                    }
                });

        idleUntil(() -> finished[0] != null);
        assertEquals(new File(dir, "app.apk"), finished[0]);
        assertEquals("APK-BYTES", new String(Files.readAllBytes(finished[0].toPath()), StandardCharsets.UTF_8));
        assertEquals(9, progress[0]);
        assertEquals(9, progress[1]);
    }

    private static MockResponse json(int code, String body) {
        return new MockResponse().setResponseCode(code).setBody(body);
    }

    /**
     * 执行主线程上排队的消息，直到条件成立（最多 5 秒，等 OkHttp 的线程）
     */
    private static void idleUntil(BooleanSupplier condition) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        do {
            shadowOf(getMainLooper()).idle();
        } while (!condition.getAsBoolean() && System.nanoTime() < deadline);
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static class Handler extends JsonResponseHandler {
        volatile int replies;
        volatile int statusCode = -1;
        volatile JSONObject response;
        volatile String error;
        volatile boolean onMainThread;

        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            this.replies++;
            this.statusCode = statusCode;
            this.response = response;
            this.onMainThread = Looper.myLooper() == getMainLooper();
        }

        @Override
        public void onFailure(int statusCode, String error_msg) {
            this.replies++;
            this.statusCode = statusCode;
            this.error = error_msg;
        }
    }
}
