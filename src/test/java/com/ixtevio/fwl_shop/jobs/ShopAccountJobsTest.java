/*
 * Runs the shipper account flows against the test server: password and SMS login, registration,
 * password reset from the login screen and from settings, and the three ways back to the role
 * chooser. Each test either registers an account on server first or starts from shipperHome, then
 * walks the screens with the Shop helpers. It checks the result through MyApp.isUserLogined, the
 * stored preferences and which views the home screen shows. SMS codes are read from server.smsCode
 * once the page has requested one, and wrongCode derives a different code for the refusal steps.
 */
package com.ixtevio.fwl_shop.jobs;

import static com.ixtevio.fwl_shop.jobs.Shop.MOBILE;
import static com.ixtevio.fwl_shop.jobs.Shop.cargoHome;
import static com.ixtevio.fwl_shop.jobs.Shop.confirm;
import static com.ixtevio.fwl_shop.jobs.Shop.logIn;
import static com.ixtevio.fwl_shop.jobs.Shop.loginScreen;
import static com.ixtevio.fwl_shop.jobs.Shop.settings;
import static com.ixtevio.fwl_shop.jobs.Shop.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.ixtevio.fwl.AppTest;
import com.ixtevio.fwl.QhlMainActivity;
import com.ixtevio.fwl.R;
import com.ixtevio.fwl.base.Const;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.activity.MyApp;
import com.ruitu.arad.Arad;

import org.junit.Test;

/** 货主端账号：登录（密码、短信）、注册、找回和修改密码、退出登录和切换角色 */
public class ShopAccountJobsTest extends AppTest {
    /** 找回/修改密码页：向手机号要验证码，设新密码 */
    private void resetPassword(Activity page, String mobile, String password) {
        // Serves both the forgotten-password page and the settings change page, which share these
        // field ids. The code is read only after the server has recorded it for this mobile.
        type(page, R.id.mobile_text, mobile);
        click(page, R.id.send_button);
        idleUntil(() -> server.smsCode(mobile) != null);
        type(page, R.id.code_text, server.smsCode(mobile));
        type(page, R.id.pwd_text, password);
        type(page, R.id.config_text, password);
        click(page, R.id.ok_button);
        // Only a finished page counts as success. The toast is read after that so it is the
        // success message, not an earlier one.
        idleUntil(page::isFinishing);
        assertEquals("密码修改成功，请重新登录", toast());
    }

    /** 六位数字、又不是替身发出的那个 */
    private static String wrongCode(String code) {
        // Adds one and wraps at a million, so the result stays six digits and never equals the
        // sent code. For example, 123456 gives 123457 and 999999 gives 000000. The input must
        // parse as an int.
        return String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
    }

    @Test
    public void passwordLogInRefusesAWrongPasswordThenShowsTheLoggedInHeader() throws Exception {
        // The account exists before the app starts, so only the login path is exercised.
        server.register("shipper", MOBILE, PASSWORD);
        Activity home = cargoHome();
        Activity login = loginScreen(home);
        logIn(login, MOBILE, "87654321");
        // A wrong password must bring the server's refusal toast while the login screen stays
        // open.
        idleUntil(() -> "账号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());

        logIn(login, MOBILE, PASSWORD);
        idleUntil(login::isFinishing);
        assertTrue(MyApp.isUserLogined(login));
        assertEquals(MOBILE, Arad.preferences.getString(PrefUtil.USER_S_ACCOUNT)); // 记住账号，不存密码
        assertEquals("", Arad.preferences.getString(PrefUtil.USER_S_PASSWORD));
        // The login button on home is replaced by the order button, which shows that the home
        // layout was rebuilt for a logged-in user.
        assertNotNull(home.findViewById(R.id.home_order_btn));
        assertNull(home.findViewById(R.id.login_button));
    }

    @Test
    public void smsLogInRefusesAWrongCodeThenLogsInWithTheCodeSent() throws Exception {
        server.register("shipper", MOBILE, PASSWORD);
        Activity home = cargoHome();
        Activity login = loginScreen(home);
        click(login, R.id.codeLoginButton);
        type(login, R.id.userText, MOBILE);
        click(login, R.id.sendText);
        // Waits for the server to record a code for this mobile before reading it.
        idleUntil(() -> server.smsCode(MOBILE) != null);
        String code = server.smsCode(MOBILE);

        // In SMS mode pwdText holds the code, so the wrong code is typed there.
        type(login, R.id.pwdText, wrongCode(code));
        click(login, R.id.zc_layouy); // 取消同意隐私政策：短信登录也不放行
        click(login, R.id.loginButton);
        assertEquals("请同意隐私政策", toast());
        // The second click restores consent, so this attempt reaches the server and is refused for
        // its code instead.
        click(login, R.id.zc_layouy);
        click(login, R.id.loginButton);
        idleUntil(() -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());

        type(login, R.id.pwdText, code);
        click(login, R.id.loginButton);
        idleUntil(login::isFinishing);
        assertTrue(MyApp.isUserLogined(login));
        assertNotNull(home.findViewById(R.id.home_order_btn));
    }

    @Test
    public void logInScreenRefusesAnEmptyOrMalformedMobileItself() throws Exception {
        Activity login = loginScreen(cargoHome());
        // An empty mobile is refused by the screen itself with a toast.
        logIn(login, "", PASSWORD);
        assertEquals("用户名或手机号码错误", toast());

        click(login, R.id.codeLoginButton);
        type(login, R.id.userText, "1380000111"); // 10 位
        click(login, R.id.sendText);
        assertEquals("手机号码错误", toast());
        // No code was recorded for the ten-digit number, so the send request never reached the
        // server.
        assertNull(server.smsCode("1380000111"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerWithAnSmsCodeThenLogInWithTheNewAccount() throws Exception {
        Activity home = cargoHome();
        Activity login = loginScreen(home);
        click(login, R.id.tv_register);
        // The register page is opened from the login screen, which stays open underneath it.
        Activity register = next(login);
        type(register, R.id.edit_phone, MOBILE);
        click(register, R.id.btn_verify);
        idleUntil(() -> server.smsCode(MOBILE) != null);
        String code = server.smsCode(MOBILE);
        // A wrong code comes first; agreement is set on the checkbox directly so that only the
        // code can cause the refusal.
        type(register, R.id.edit_verify, wrongCode(code));
        type(register, R.id.edit_pwd, PASSWORD);
        type(register, R.id.edit_config_pwd, PASSWORD);
        ((CheckBox) register.findViewById(R.id.agree_button)).setChecked(true);
        click(register, R.id.btn_next);
        idleUntil(() -> "验证码错误".equals(toast())); // 替身拒绝时页面说出原因
        assertFalse(register.isFinishing());
        type(register, R.id.edit_verify, code);
        click(register, R.id.btn_next);
        idleUntil(register::isFinishing);
        // The register page finishes and the earlier login screen is reused below without being
        // reopened.
        assertEquals("注册成功，请登录", toast());

        logIn(login, MOBILE, PASSWORD);
        idleUntil(login::isFinishing);
        assertNotNull(home.findViewById(R.id.home_order_btn));
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndOnlyTheNewOneLogsIn() throws Exception {
        server.register("shipper", MOBILE, PASSWORD);
        Activity login = loginScreen(cargoHome());
        click(login, R.id.updatePwdText);
        // updatePwdText opens the reset page. After it finishes, the same login screen is still
        // there for the checks that follow.
        resetPassword(next(login), MOBILE, "abcdef12");

        // The old password must now be refused, and only the new one is accepted.
        logIn(login, MOBILE, PASSWORD);
        idleUntil(() -> "账号或密码错误".equals(toast()));
        logIn(login, MOBILE, "abcdef12");
        idleUntil(login::isFinishing);
        assertTrue(MyApp.isUserLogined(login));
    }

    @Test
    public void passwordChangedInSettingsEndsTheSessionAndTheNewOneLogsIn() throws Exception {
        // shipperHome gives a logged-in home, so the password change below has a session to end.
        Activity settings = settings(shipperHome(MOBILE));
        click(settings, R.id.rLayout_pwd);
        resetPassword(next(settings), MOBILE, "abcdef12");
        assertFalse(MyApp.isUserLogined(settings));

        // Logging back in requires a fresh launch, since changing the password ended the session
        // and the login screen is reached from a new home.
        Activity login = loginScreen(cargoHome());
        logIn(login, MOBILE, "abcdef12");
        idleUntil(login::isFinishing);
        assertTrue(MyApp.isUserLogined(login));
    }

    @Test
    public void mineLogOutClearsTheSessionAndReturnsToTheChooser() throws Exception {
        Activity home = shipperHome(MOBILE);
        click(home, R.id.radio_btn_mine);
        click(home, R.id.logout_button);
        // After the dialog is confirmed, both the session and the stored role are cleared, so the
        // chooser appears again.
        confirm();
        assertFalse(MyApp.isUserLogined(home));
        assertEquals("", Arad.preferences.getString(Const.QHL_APP_ROLE));
        assertTrue(home.isFinishing());
        assertTrue(next(home) instanceof QhlMainActivity);
    }

    @Test
    public void settingsLogOutEndsTheSessionAndReturnsToTheChooser() throws Exception {
        Activity home = shipperHome(MOBILE);
        Activity settings = settings(home);
        click(settings, R.id.logout_button);
        confirm();
        // Settings finishes only after its logout work is done, and the toast is read after that.
        idleUntil(settings::isFinishing);
        assertEquals("已退出登录", toast());
        assertFalse(MyApp.isUserLogined(settings));
        assertEquals("", Arad.preferences.getString(Const.QHL_APP_ROLE));
        assertTrue(home.isFinishing());
        assertTrue(next(settings) instanceof QhlMainActivity);
    }

    @Test
    public void logInScreenSwitchesRoleBackToTheChooser() throws Exception {
        Activity home = cargoHome();
        Activity login = loginScreen(home);
        // Switching role from the login screen takes no dialog. It clears the role and finishes
        // both login and home.
        click(login, R.id.tv_switch_role);
        assertEquals("", Arad.preferences.getString(Const.QHL_APP_ROLE));
        assertTrue(login.isFinishing());
        assertTrue(home.isFinishing());
        assertTrue(next(login) instanceof QhlMainActivity);
    }
}
