/*
 * Robolectric tests of the driver home screen and what it leads to. The first test covers the
 * location permission request and the dialog shown when it is refused. The second covers the
 * coordinates a photo-upload screen stores from a simulated GPS fix. The third covers the message
 * list: one message, produced by a refused identity verification, is listed, opened and deleted.
 * Each test drives activities through the AppTest helpers and the main looper, and the message
 * test seeds its data through the test server before it opens any screen.
 */
package com.ixtevio.fwl_driver.jobs;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixtevio.fwl.AppTest;
import com.ixtevio.fwl.R;
import com.ixtevio.fwl_driver.activity.goodsPhoto.FSWGoodsPhotoActivity;
import com.ixtevio.fwl_driver.activity.message.FSWMessageActivity;
import com.ixtevio.fwl_driver.activity.message.FSWMessageDetailActivity;
import com.ixtevio.fwl_driver.iteration.fragment.HomeDriverFragment;
import com.ixtevio.fwl_shop.Utils.PrefUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;


/** 司机端首页：定位权限和位置、消息（列表、打开、删除） */
public class DriverHomeJobsTest extends AppTest {
    /**
     * The driver logs in with this number, and refusedVerification refuses the same number, so the
     * refusal message reaches the logged-in driver. The two must stay equal.
     */
    private static final String MOBILE = "13700137000";

    @Test
    public void homeAsksForLocationAndPointsToSettingsWhenRefused() throws Exception {
        // Choosing the driver role and then taking two next() hops reaches the home screen.
        Activity chooser = launch();
        click(chooser, R.id.tv_driver);
        Activity home = next(next(chooser));
        // The home asks for fine and then coarse location, and the array check pins that order.
        PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, request.requestedPermissions);

        // The shadow only records the permission request, so both denials are delivered by calling
        // onRequestPermissionsResult directly. Idling the looper then lets the home post its
        // dialog.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idle();
        assertTrue(((TextView) dialogView(android.R.id.message)).getText().toString().contains("定位"));
    }

    @Test
    public void screensReadThePositionTheHostProvides() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Permissions are granted and GPS is enabled before the screen starts, so it can begin
        // locating without asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setAccuracy(5);
        // 设备报的位置带着设备自己的时钟（定位 SDK 按它判断位置新旧）
        Runnable report = () -> {
            fix.setTime(ShadowSystem.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
        };
        // One fix is reported before the screen exists, so the provider already holds a location
        // when locating begins.
        report.run();

        // 订单的“确认送达”打开的上传到货凭证页：开始定位，凭证请求读存下的经纬度
        Intent arrival = new Intent(app, FSWGoodsPhotoActivity.class).putExtra("type", 1).putExtra("status", 1)
                .putExtra("order_id", "1").putExtra("order_address", "北京市东城区").putExtra("pay_mode", "1");
        Activity screen = start(arrival);
        // 设备每半秒报一次位置，设备的时钟和真的时间一起走：定位 SDK 在自己的线程上按真的时间扫 WiFi，
        // 按设备时钟等 GPS；时钟若空转着跳过几千秒，它还没收到位置就以网络定位失败结束这一次定位
        idleUntil(() -> {
            // On each pass the test sleeps 500 ms of real time, advances the looper by the same
            // 500 ms and reports a freshly stamped fix. The wait ends once a latitude has been
            // stored in preferences.
            LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(500));
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            report.run();
            return !((String) PrefUtil.get(screen, "latitude", "")).isEmpty();
        });
        // 高德把 GPS 坐标换成 GCJ-02，偏几百米
        assertEquals(39.9087, Double.parseDouble((String) PrefUtil.get(screen, "latitude", "")), 0.01);
        assertEquals(116.3975, Double.parseDouble((String) PrefUtil.get(screen, "longitude", "")), 0.01);
    }

    @Test
    public void listsOpensAndDeletesMessages() throws Exception {
        // The refusal is made after home is up because refusedVerification reads the driver token
        // that login stored in preferences.
        Activity home = driverHome(MOBILE);
        refusedVerification(home);

        // Clearing the queue makes next(home) return the screen the top-bar button opens, not an
        // earlier start.
        shadowOf(home).clearNextStartedActivities();
        homeTab(home).findViewById(R.id.txt_topbar_btn).performClick();
        Activity messages = next(home);
        assertTrue(messages instanceof FSWMessageActivity);
        ListView list = messages.findViewById(R.id.list_message);
        // Exactly one row is expected: the refusal notice.
        idleUntil(() -> list.getChildCount() == 1);

        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = next(messages);
        assertTrue(detail instanceof FSWMessageDetailActivity);
        // The detail screen shows the refusal title and the reason that server.refuse was given.
        assertEquals("实名认证", text(detail, R.id.upimage_text));
        assertEquals("实名认证未通过：证件照片不清晰", text(detail, R.id.info_text));

        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // The row's second child is the delete control. Its confirm dialog's positive button
        // removes the message, and the wait is on the adapter's count reaching zero.
        row.getChildAt(1).performClick();
        dialogView(R.id.btn_alert_positive).performClick();
        idleUntil(() -> list.getAdapter().getCount() == 0);

        // 替身那边也删了：重新打开是空的
        shadowOf(home).clearNextStartedActivities();
        homeTab(home).findViewById(R.id.txt_topbar_btn).performClick();
        Activity again = next(home);
        // The wait ends when black_rl becomes visible, which this test takes as the list being
        // empty on a fresh screen.
        idleUntil(() -> again.findViewById(R.id.black_rl).getVisibility() == View.VISIBLE);
    }

    /** 站内消息的来源：这位司机交过实名认证（直接调接口），被运营驳回 */
    private void refusedVerification(Activity home) throws Exception {
        // The verification is posted as a raw JSON body with the stored token, and then the test
        // server refuses it by mobile number with the reason the detail screen must show.
        call("/v1/drivers/auth", new JSONObject().put("access_token", PrefUtil.get(home, "login_token_driver", ""))
                .put("real_name", "张三").put("identity", "110101199003070011"));
        server.refuse("driver", MOBILE, "证件照片不清晰");
    }

    private static View homeTab(Activity home) {
        // Only top-level fragments are searched. A missing home fragment fails the test with an
        // AssertionError rather than a null view.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeDriverFragment) return f.getView();
        }
        throw new AssertionError("no home tab");
    }
}
