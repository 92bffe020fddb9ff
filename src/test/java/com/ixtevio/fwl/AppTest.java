/*
 * Base class for the Robolectric job tests. Each test gets a fresh StandIn backend in startServer,
 * and stopServer waits for both apps' HTTP clients to go quiet, drops every event-bus subscriber,
 * and then shuts the backend down. Static helpers drive screens the way a user would: launch
 * resolves the launcher activity, start builds an activity and drains the main looper, next starts
 * whatever a screen queued, and click, type, pick and dialogView act on views. shipperHome and
 * driverHome chain these into a registered, logged-in home screen, while call, get and fetch let a
 * test talk to the backend directly.
 */
package com.ixtevio.fwl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.ixtevio.fwl.server.StandIn;
import com.ixtevio.fwl_driver.activity.MainApplication;
import com.ixtevio.fwl_shop.activity.MyApp;
import com.ixtevio.fwl_shop.base.Gl;
import com.ruitu.arad.Arad;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 各 job 测试的共同起点：每个测试一个新的后端替身；像桌面那样从启动器进入；
 * 等 OkHttp 的线程把回复交回主线程（有上限的等待）。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Password given to every account the login helpers register; subclasses reuse it to log in
     * again.
     */
    public static final String PASSWORD = "12345678";

    /**
     * Backend for the current test, replaced in startServer before each test.
     */
    protected StandIn server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    /**
     * 先等 app 还在路上的请求回来、回调在本测试里跑完（替身关掉后才到的回调会落进下一个测试）；
     * 页面不销毁，它们还挂在全局的事件总线上：摘掉，免得下一个测试的事件让它们再发请求；再关替身
     */
    @After
    public void stopServer() throws Exception {
        // Sums the running calls of the shop-side client and the driver-side client; both must
        // reach zero and the main looper must be empty. Because idleUntil asserts, a request that
        // hangs past ten seconds fails this test's teardown.
        idleUntil(() -> running(Gl.okHttp) + running(MainApplication.getmInstance().getMyOkHttp()) == 0
                && shadowOf(getMainLooper()).isIdle());
        // Reads the bus's private subscriber map by reflection; the keys are copied into a list
        // first so that unregistering does not change the map while it is being iterated.
        Map<Object, ?> subscribers = ReflectionHelpers.getField(Arad.bus, "typesBySubscriber");
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) Arad.bus.unregister(subscriber);
        server.shutdown();
    }

    /**
     * Counts the calls in flight on the OkHttpClient kept in a wrapper's private mOkHttpClient
     * field; calls still waiting in the dispatcher queue are not included.
     */
    private static int running(Object myOkHttp) {
        return ReflectionHelpers.<OkHttpClient>getField(myOkHttp, "mOkHttpClient").dispatcher().runningCallsCount();
    }

    /** 按 MAIN/LAUNCHER 找到入口页面并启动 */
    public static Activity launch() throws Exception {
        // Queries this package's launcher activities and takes the first match; get(0) throws
        // IndexOutOfBoundsException if none is declared.
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ActivityInfo info = context.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo;
        return start(main.setClassName(info.packageName, info.name));
    }

    public static Activity start(Intent intent) throws Exception {
        // The intent must name its component explicitly, and the class must be an Activity
        // subclass, otherwise asSubclass throws ClassCastException.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible; idling the main looper
        // afterwards runs the work those callbacks posted.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** 启动 from 刚打开的下一个页面 */
    public static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the recorded queue, so two next calls on
        // one screen need two started intents, or the assertion fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started from " + from.getClass().getSimpleName(), intent != null);
        return start(intent);
    }

    /** 执行主线程上排队的消息，直到条件成立（最多 10 秒，等 OkHttp 的线程） */
    public static void idleUntil(BooleanSupplier condition) {
        // The loop always idles at least once and then checks the condition; after the 10 s
        // deadline the final assertion checks the condition once more and fails with "timed out".
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        do {
            shadowOf(getMainLooper()).idle();
        } while (!condition.getAsBoolean() && System.nanoTime() < deadline);
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** 正在显示的对话框里的这个控件，没有就是 null（后打开的优先；等待时弹过又关掉的进度框不算） */
    public static <V extends View> V dialogView(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest so a later dialog holding the same id wins; dialogs no
        // longer showing are skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            V view = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (view != null) return view;
        }
        return null;
    }

    /** 点开选择器（等到选项从替身到了），转到第 index 项，点“完成” */
    public static void pick(Activity activity, int field, int index) {
        // A one-element array lets the lambda hand the found picker out, because a lambda can only
        // capture effectively final locals.
        NumberPicker[] wheel = new NumberPicker[1];
        // Each attempt clicks the field again and takes the NumberPicker from the latest dialog;
        // it retries until the first displayed value is non-empty, meaning the options have
        // arrived from the backend.
        idleUntil(() -> {
            activity.findViewById(field).performClick();
            wheel[0] = (NumberPicker) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
            return !wheel[0].getDisplayedValues()[0].isEmpty();
        });
        // index goes straight to setValue, so it counts from the picker's minimum value; the
        // finish button of the topmost showing dialog then confirms it, with no looper idle
        // afterwards.
        wheel[0].setValue(index);
        dialogView(R.id.tv_finish).performClick();
    }

    private static View find(View view, Class<?> type) {
        // Depth-first search that descends only while the current view is not a match and is a
        // ViewGroup. It returns the first matching descendant in child order, else the view itself
        // if it matches, else null.
        for (int i = 0; !type.isInstance(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return type.isInstance(view) ? view : null;
    }

    /**
     * Sets the text without idling the looper, so text watchers run at once but anything they post
     * waits for the next idle.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Unlike type, this drains the main looper so work posted by the click runs first; replies
     * from the network still need idleUntil.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the window's decor view, so views outside the content view are found too.
     */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** 直接调替身的接口（测试里别的一方的操作，JSON 请求体），回 JSON */
    public static JSONObject call(String path, JSONObject body) throws Exception {
        // Posts the body as JSON to the given path on a fixed host reached through the JVM proxy,
        // and parses the reply; a reply that is not a JSON object throws JSONException.
        return new JSONObject(fetch(new Request.Builder().url("http://api.example" + path)
                .post(RequestBody.create(MediaType.get("application/json"), body.toString()))));
    }

    public static String get(String url) throws Exception {
        return fetch(new Request.Builder().url(url));
    }

    /** 测试自己的请求（经 JVM 代理到替身）；不留空闲连接，替身才关得掉 */
    public static String fetch(Request.Builder request) throws Exception {
        // "Connection: close" keeps the connection out of the pool, and try-with-resources closes
        // the response; the body text is returned whatever the HTTP status.
        try (Response response = new OkHttpClient().newCall(request.header("Connection", "close").build()).execute()) {
            return response.body().string();
        }
    }

    /** 货主端首页，已用手机号和密码登录（账号已注册） */
    protected Activity shipperHome(String mobile) throws Exception {
        // The account is registered first so the login below succeeds; tv_business picks the shop
        // side, and the two next calls pass the intermediate screen on the way to home.
        server.register("shipper", mobile, PASSWORD);
        Activity chooser = launch();
        click(chooser, R.id.tv_business);
        Activity home = next(next(chooser));
        click(home, R.id.login_button);
        // The request code is read with peek before next consumes the intent, because it is needed
        // later to route the login result back.
        int request = shadowOf(home).peekNextStartedActivityForResult().requestCode;
        Activity login = next(home);
        click(login, R.id.zc_layouy); // 同意隐私政策
        type(login, R.id.userText, mobile);
        type(login, R.id.pwdText, PASSWORD);
        click(login, R.id.loginButton);
        // Waits until the app records the login; idleUntil's ten-second limit covers the network
        // round trip.
        idleUntil(() -> MyApp.isUserLogined(login));
        // 登录页关掉了：它的结果交回首页里用 startActivityForResult 打开它的 Fragment
        ((ComponentActivity) home).getActivityResultRegistry()
                .dispatchResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        return home;
    }

    /** 司机端首页，已用手机号和密码登录（账号已注册） */
    protected Activity driverHome(String mobile) throws Exception {
        // Unlike shipperHome, there is no agreement click and no result is dispatched back; the
        // helper only waits until the driver app reports the user as logged in.
        server.register("driver", mobile, PASSWORD);
        Activity chooser = launch();
        click(chooser, R.id.tv_driver);
        Activity home = next(next(chooser));
        click(home, R.id.radio_btn_mine); // 未登录：打开登录页
        Activity login = next(home);
        type(login, R.id.userText, mobile);
        type(login, R.id.pwdText, PASSWORD);
        click(login, R.id.loginButton);
        idleUntil(() -> MainApplication.isUserLogined(login));
        return home;
    }
}
