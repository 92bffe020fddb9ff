/*
 * Driver account flows against the StandIn backend, each starting from the launcher. It covers
 * password and SMS login, rejection of a wrong password or code with the backend's message, and
 * screen-side checks for a short mobile number and for no network. It also covers registration
 * followed by logout and a new login, and a password reset or change followed by logging in with
 * the new password. Helpers open the login screen from the logged-out home page, read SMS codes
 * straight from the backend, and hand the CLEAR_TOP intent back to the existing home page.
 */
package com.ixtevio.fwl_driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixtevio.fwl.AppTest;
import com.ixtevio.fwl.R;
import com.ixtevio.fwl_driver.activity.MainApplication;
import com.ixtevio.fwl_driver.iteration.MainTab2DriverActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 司机端账号：密码登录、短信登录、注册、找回和修改密码 */
public class DriverAccountJobsTest extends AppTest {
    /**
     * Eleven-digit mobile used by every test; the malformed case below drops one digit.
     */
    private static final String MOBILE = "13800138000";

    /** 启动器 → 司机端首页（未登录） */
    private Activity home() throws Exception {
        Activity chooser = launch();
        click(chooser, R.id.tv_driver);
        // The two next calls pass the intermediate screen on the way to the driver home.
        return next(next(chooser));
    }

    /** 首页点“我的”，未登录时打开登录页 */
    private Activity loginFrom(Activity home) throws Exception {
        // This only works while logged out; when logged in, the same click switches tab instead of
        // starting a screen, and next would fail.
        click(home, R.id.radio_btn_mine);
        return next(home);
    }

    private Activity loginScreen() throws Exception {
        return loginFrom(home());
    }

    /** 在登录页用手机号和密码登录，返回是否登录成功 */
    private boolean logIn(Activity login, String password) {
        type(login, R.id.userText, MOBILE);
        type(login, R.id.pwdText, password);
        // Toast history is reset so the wait below can only be ended by a toast from this click.
        ShadowToast.reset();
        click(login, R.id.loginButton);
        // Stops at whichever comes first, the screen finishing or any toast; the result is then
        // taken from the app's login state, not from the toast.
        idleUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return MainApplication.isUserLogined(login);
    }

    /** 点发送验证码，等替身发出，填进验证码框 */
    private void smsCode(Activity screen, int send, int codeField, String mobile) {
        click(screen, send);
        // The code exists on the backend only after the app's send request has arrived, so the
        // helper polls until it appears.
        idleUntil(() -> server.smsCode(mobile) != null);
        type(screen, codeField, server.smsCode(mobile));
    }

    @Test
    public void logsInWithMobileAndPassword() throws Exception {
        server.register("driver", MOBILE, PASSWORD);
        Activity login = loginScreen();
        assertTrue(logIn(login, PASSWORD));
        assertTrue(login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logsInWithAnSmsCode() throws Exception {
        server.register("driver", MOBILE, PASSWORD);
        Activity login = loginScreen();
        // Switches the screen to code login, in which pwdText takes the SMS code.
        click(login, R.id.codeLoginButton);
        type(login, R.id.userText, MOBILE);
        smsCode(login, R.id.sendText, R.id.pwdText, MOBILE);
        click(login, R.id.loginButton);
        idleUntil(login::isFinishing);
        assertTrue(MainApplication.isUserLogined(login));
    }

    @Test
    public void wrongPasswordOrCodeIsRefusedWithTheServersMessage() throws Exception {
        server.register("driver", MOBILE, PASSWORD);
        Activity login = loginScreen();
        type(login, R.id.userText, MOBILE);
        type(login, R.id.pwdText, "wrong-password");
        click(login, R.id.loginButton);
        // Waits for the exact backend message rather than any toast, so an earlier toast cannot
        // end the wait.
        idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // On the same screen, switched to code login, a code that was never sent must also be
        // refused.
        click(login, R.id.codeLoginButton);
        type(login, R.id.pwdText, "000000");
        click(login, R.id.loginButton);
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(MainApplication.isUserLogined(login));
    }

    @Test
    public void malformedMobileOrNoNetworkIsRefusedByTheScreen() throws Exception {
        Activity login = loginScreen();
        // One digit short: the screen rejects it synchronously, so the toast can be checked right
        // after the click without waiting.
        type(login, R.id.userText, "1380013800");
        type(login, R.id.pwdText, PASSWORD);
        click(login, R.id.loginButton);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.userText, MOBILE);
        // With no active network the app sees no connection and shows its own toast at once.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(login, R.id.loginButton);
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registersWithAnSmsCodeAndIsLoggedIn() throws Exception {
        Activity login = loginScreen();
        // The top-bar button opens the registration screen.
        click(login, R.id.txt_topbar_btn);
        Activity register = next(login);
        type(register, R.id.money_text, MOBILE);
        smsCode(register, R.id.btn_verify, R.id.edit_verify, MOBILE);
        type(register, R.id.edit_pwd, PASSWORD);
        type(register, R.id.edit_config_pwd, PASSWORD);
        type(register, R.id.edit_invitation, "ABC123");
        click(register, R.id.agree_button);
        click(register, R.id.btn_next);
        idleUntil(() -> MainApplication.isUserLogined(register));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // “去认证”提示：以后再说 → 回到首页
        Intent promptIntent = shadowOf(register).getNextStartedActivity();
        Activity prompt = start(promptIntent);
        click(prompt, R.id.cancel_text);
        // The cancel button's result code is passed with no data; the register page then starts
        // the driver home, which is checked below.
        shadowOf(register).receiveResult(promptIntent, shadowOf(prompt).getResultCode(), null);
        Intent back = shadowOf(register).getNextStartedActivity();
        assertEquals(MainTab2DriverActivity.class.getName(), back.getComponent().getClassName());

        // 新账号已登录：“我的”直接打开，资料来自替身
        Activity main = start(back);
        click(main, R.id.radio_btn_mine);
        // Pager index 2 is the mine tab; it opens directly because the new account is already
        // logged in.
        assertEquals(2, ((MainTab2DriverActivity) main).vp_fragment.getCurrentItem());
        idleUntil(() -> "未认证".equals(text(main, R.id.status_text)));

        // 退出登录，再用注册的手机号和密码登录
        click(main, R.id.rLayout_setting);
        Activity settings = next(main);
        click(settings, R.id.logout_button);
        // Confirms logout in the alert dialog; the settings page then finishes.
        dialogView(R.id.btn_alert_positive).performClick();
        idleUntil(settings::isFinishing);
        // loginScreen starts a new chain from the launcher, so this login runs on a fresh screen.
        assertTrue(logIn(loginScreen(), PASSWORD));
    }

    @Test
    public void resetsAForgottenPasswordBySms() throws Exception {
        server.register("driver", MOBILE, PASSWORD);
        Activity home = home();
        Activity login = loginFrom(home);
        click(login, R.id.updatePwdText);
        Activity reset = next(login);
        assertEquals("找回密码", text(reset, R.id.txt_title));
        newPassword(reset, home, MOBILE, "newpass88");
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());

        // Each attempt opens a new login screen from the same home page; the old password must
        // fail and the new one must succeed.
        assertFalse(logIn(loginFrom(home), PASSWORD));
        assertTrue(logIn(loginFrom(home), "newpass88"));
    }

    @Test
    public void changesThePasswordWhenLoggedIn() throws Exception {
        Activity home = driverHome(MOBILE);
        click(home, R.id.radio_btn_mine);
        click(home, R.id.rLayout_setting);
        Activity settings = next(home);
        click(settings, R.id.rLayout_pwd);
        Activity change = next(settings);
        assertEquals("修改密码", text(change, R.id.txt_title));
        newPassword(change, home, MOBILE, "newpass88");
        // Changing the password also ends the session, so the user must log in again.
        assertFalse(MainApplication.isUserLogined(change));

        assertTrue(logIn(loginFrom(home), "newpass88"));
    }

    /** 找回/修改密码页：手机号、短信验证码、两次新密码，确定后回到已有的首页（CLEAR_TOP） */
    private void newPassword(Activity screen, Activity home, String mobile, String password) {
        type(screen, R.id.mobile_text, mobile);
        smsCode(screen, R.id.send_button, R.id.code_text, mobile);
        type(screen, R.id.pwd_text, password);
        type(screen, R.id.config_text, password);
        // Cleared so that the wait below fires only on the intent started by the ok button.
        shadowOf(screen).clearNextStartedActivities();
        click(screen, R.id.ok_button);
        // peek leaves the intent in the queue so the next line can take it.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainTab2DriverActivity.class.getName(), back.getComponent().getClassName());
        // Robolectric records started intents without delivering them, so the CLEAR_TOP intent is
        // passed to the existing home page's onNewIntent directly.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, back);
    }
}
