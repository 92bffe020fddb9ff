/*
 * Verifies that cancelling by tag stops an in-flight download. The MockWebServer is told never to
 * answer, a download tagged with a plain activity is enqueued, and once the server has the request
 * the test cancels that tag. It then drains the main looper until onFailure has run; onFinish
 * throws, so a completed download fails the test.
 */
package com.ixtevio.fwl_driver.Utils.myokhttp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ixtevio.fwl_driver.Utils.myokhttp.response.DownloadResponseHandler;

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
import okhttp3.mockwebserver.SocketPolicy;

/**
 * 司机端网络层：按 tag 取消下载
 */
@RunWith(RobolectricTestRunner.class)
public class MyOkHttpTest {
    /**
     * JUnit creates one instance per test method, so each test gets its own server and client.
     */
    private final MockWebServer server = new MockWebServer();
    private final MyOkHttp myOkHttp = new MyOkHttp(new OkHttpClient());
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The bare Activity supplies only a cache directory and serves as the tag object.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void cancelStopsTheDownloadWithThatTag() throws Exception {
        // NO_RESPONSE keeps the connection open without sending anything, so the call stays
        // running until it is cancelled.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        // An array box lets the anonymous handler pass the error text back to the test.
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
        // Waiting until the server has the request makes sure the call is actually in flight when
        // cancel runs.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));

        myOkHttp.cancel(activity);

        // The loop idles the main looper repeatedly for up to 5 s while OkHttp's thread notices
        // the cancellation and the failure is posted.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        do {
            shadowOf(getMainLooper()).idle();
        } while (failure[0] == null && System.nanoTime() < deadline);
        // A null here means onFailure did not run before the deadline.
        assertNotNull(failure[0]);
    }
}
