package com.ixtevio.fwl_driver.Utils.myokhttp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ixtevio.fwl_driver.Utils.myokhttp.response.DownloadResponseHandler;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * 司机端网络层与货主端不同之处：GET 的 jsonParams、逐段 addParam/addFile 的上传、按 tag 取消
 */
@RunWith(RobolectricTestRunner.class)
public class MyOkHttpTest {
    private final MockWebServer server = new MockWebServer();
    private final MyOkHttp myOkHttp = new MyOkHttp(new OkHttpClient());
    private Activity activity;
    private final JsonResponseHandler ignored = new JsonResponseHandler() {
        @Override
        public void onSuccess(int statusCode, JSONObject response) {
        }

        @Override
        public void onFailure(int statusCode, String error_msg) {
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void getSendsTheJsonParamsInTheQuery() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        myOkHttp.get()
                .url(server.url("/v1/drivers/wallet/fund/log-new").toString())
                .jsonParams("{\"access_token\":\"t1\",\"page\":\"2\"}")
                .tag(this)
                .enqueue(activity, ignored);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        assertEquals("t1", request.getRequestUrl().queryParameter("access_token"));
        assertEquals("2", request.getRequestUrl().queryParameter("page"));
        assertEquals(0, request.getBodySize());
    }

    @Test
    public void uploadSendsTextPartsAndByteFiles() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        myOkHttp.upload()
                .url(server.url("/storage/image").toString())
                .addParam("name", "image")
                .addFile("image", "avatar.png", "PNGDATA".getBytes("UTF-8"))
                .tag(this)
                .enqueue(activity, ignored);

        String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("Content-Disposition: form-data; name=\"name\"\r\nContent-Length: 5\r\n\r\nimage"));
        assertTrue(body, body.contains("Content-Disposition: form-data; name=\"image\"; filename=\"avatar.png\""));
        assertTrue(body, body.contains("PNGDATA"));
    }

    @Test
    public void cancelStopsTheDownloadWithThatTag() throws Exception {
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        final String[] failure = new String[1];
        myOkHttp.download()
                .fileDir(activity.getCacheDir().getPath())
                .fileName("app.apk")
                .url(server.url("/app.apk").toString())
                .tag(activity)
                .enqueue(new DownloadResponseHandler() {
                    @Override
                    public void onFinish(File downloadFile) {
                        throw new AssertionError("finished");
                    }

                    @Override
                    public void onProgress(long currentBytes, long totalBytes) {
                    }

                    @Override
                    public void onFailure(String error_msg) {
                        failure[0] = error_msg;
                    }
                });
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));

        myOkHttp.cancel(activity);

        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        do {
            shadowOf(getMainLooper()).idle();
        } while (failure[0] == null && System.nanoTime() < deadline);
        assertNotNull(failure[0]);
    }
}
