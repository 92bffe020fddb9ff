/*
 * Drives the driver app's "mine" tab end to end under Robolectric against the test server. Each
 * test logs in with MOBILE, and mineTab waits until the profile is on screen. Then a test either
 * checks the profile fields and order tiles, uploads a new avatar and watches the profile reload,
 * or changes the phone number with an SMS code and logs in again with it. Screens fill in from
 * asynchronous requests, so each step waits with idleUntil before it asserts.
 */
package com.ixtevio.fwl_driver.jobs;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.ixtevio.fwl_driver.jobs.DriverScreens.backInFront;
import static com.ixtevio.fwl_driver.jobs.DriverScreens.openGalleryAndPick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.ixtevio.fwl.AppTest;
import com.ixtevio.fwl.R;
import com.ixtevio.fwl_driver.activity.MainApplication;
import com.ixtevio.fwl_driver.iteration.MainTab2DriverActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 司机端“我的”：资料、认证状态、订单入口；换头像；换手机号 */
public class DriverProfileJobsTest extends AppTest {
    /**
     * Account every test here logs in with; the profile shows it as 135****5000, which keeps the
     * first three and last four digits.
     */
    private static final String MOBILE = "13500135000";

    /** 已允许定位；登录后回到首页，打开“我的”，等替身的资料 */
    private Activity mineTab() throws Exception {
        // Granted before driverHome builds the home screen, so location permission is already held
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        Activity home = driverHome(MOBILE);
        click(home, R.id.radio_btn_mine);
        // Pausing and resuming home makes the mine fragment resume, which is what sets off its
        // profile request.
        backInFront(home);
        // Waits for both the global user and the masked number on screen, so the assertions after
        // it see a filled-in view.
        idleUntil(() -> MainApplication.user != null && "135****5000".equals(text(home, R.id.name_textview)));
        return home;
    }

    @Test
    public void mineTabShowsTheProfileAndOpensOrdersFromTheTiles() throws Exception {
        Activity home = mineTab();
        assertEquals("135****5000", text(home, R.id.name_textview));
        assertEquals("未认证", text(home, R.id.status_text));
        assertEquals("0", text(home, R.id.score_text));

        click(home, R.id.wait_layout);
        // The waiting-orders tile moves the pager to page 1; the activity's vp_fragment field and
        // the pager looked up by id must agree.
        assertEquals(1, ((MainTab2DriverActivity) home).vp_fragment.getCurrentItem());
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        click(home, R.id.radio_btn_mine);
        // The tab is reselected first, and the finished tile then moves the pager to page 3.
        click(home, R.id.finist_layout);
        assertEquals(3, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void changesTheAvatar() throws Exception {
        Activity home = mineTab();
        // Cleared so the peek below returns the avatar screen's intent and not one left over from
        // login.
        shadowOf(home).clearNextStartedActivities();
        click(home, R.id.icon_imageView);
        // Peek leaves the intent queued for next(home), and keeps a copy to hand the result back
        // to home later.
        Intent iconIntent = shadowOf(home).peekNextStartedActivity();
        Activity icon = next(home);
        openGalleryAndPick(icon, () -> click(icon, R.id.photo_btn));
        // The avatar screen finishes itself once the upload succeeds.
        idleUntil(icon::isFinishing);
        assertEquals("头像已更新", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(icon).getResultCode());

        // “我的”收到结果后重新取资料：头像是替身存下的图片地址
        String uploaded = MainApplication.user.getAvatar();
        assertTrue(uploaded.startsWith("http://api.example/storage/file?name="));
        // With user cleared, the wait below passes only after home fetches the profile again
        // because of the result.
        MainApplication.user = null;
        // Hands home the avatar screen's RESULT_OK, with the intent that started that screen as
        // the request.
        shadowOf(home).receiveResult(iconIntent, Activity.RESULT_OK, null);
        idleUntil(() -> MainApplication.user != null);
        assertEquals(uploaded, MainApplication.user.getAvatar());
    }

    @Test
    public void changesTheMobileWithAnSmsCode() throws Exception {
        Activity home = mineTab();
        click(home, R.id.rLayout_setting);
        Activity settings = next(home);
        click(settings, R.id.rLayout_mobile);
        Activity change = next(settings);
        String newMobile = "13600136000";
        type(change, R.id.mobile_text, newMobile);
        click(change, R.id.send_button);
        // The server keeps the code it sends, and the test types that code back instead of reading
        // an SMS.
        idleUntil(() -> server.smsCode(newMobile) != null);
        type(change, R.id.code_text, server.smsCode(newMobile));
        // Cleared so the activity read after OK is the one the phone change starts.
        shadowOf(change).clearNextStartedActivities();
        click(change, R.id.ok_button);
        // A successful change logs the driver out, shows the toast and restarts the home activity.
        idleUntil(() -> !MainApplication.isUserLogined(change));
        assertEquals("手机号已更换，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(change).getNextStartedActivity();
        assertEquals(MainTab2DriverActivity.class.getName(), back.getComponent().getClassName());
        // Delivers that intent to the running home activity through onNewIntent instead of
        // creating a new instance.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, back);

        // 用新手机号登录
        click(home, R.id.radio_btn_mine);
        // Once logged out, the mine tab opens the login screen instead of the profile.
        Activity login = next(home);
        type(login, R.id.userText, newMobile);
        type(login, R.id.pwdText, PASSWORD);
        click(login, R.id.loginButton);
        idleUntil(() -> MainApplication.isUserLogined(login));
    }
}
