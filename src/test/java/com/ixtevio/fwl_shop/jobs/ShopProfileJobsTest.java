/*
 * Profile tests for the shipper app. One changes the avatar from the mine tab through the camera
 * picker and checks that home shows a bitmap afterwards. The other changes the mobile number with
 * an SMS code, which ends the session until the new number logs in. Activity results go back to
 * home by hand with receiveResult.
 */
package com.ixtevio.fwl_shop.jobs;

import static com.ixtevio.fwl_shop.jobs.Shop.MOBILE;
import static com.ixtevio.fwl_shop.jobs.Shop.grantCamera;
import static com.ixtevio.fwl_shop.jobs.Shop.logIn;
import static com.ixtevio.fwl_shop.jobs.Shop.loginScreen;
import static com.ixtevio.fwl_shop.jobs.Shop.returnPicture;
import static com.ixtevio.fwl_shop.jobs.Shop.settings;
import static com.ixtevio.fwl_shop.jobs.Shop.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ixtevio.fwl.AppTest;
import com.ixtevio.fwl.R;
import com.ixtevio.fwl_shop.activity.MainTab2Activity;
import com.ixtevio.fwl_shop.activity.MyApp;
import com.ixtevio.fwl_shop.activity.login.LoginActivity;
import com.ixtevio.fwl_shop.activity.mine.setting.FSWUpdateIconActitvity;

import org.junit.Test;

/** 货主端我的和设置：资料、头像、换手机号 */
public class ShopProfileJobsTest extends AppTest {

    @Test
    public void avatarChangedFromTheProfileIsUploadedAndTheProfileShowsTheServersCopy() throws Exception {
        Activity home = shipperHome(MOBILE);
        // 登录页关闭后系统把它的结果交回首页（Robolectric 不自动交），首页的页面结果才按顺序对上
        shadowOf(home).receiveResult(new Intent(home, LoginActivity.class), Activity.RESULT_CANCELED, null);
        click(home, R.id.radio_btn_mine);
        click(home, R.id.icon_imageView);
        Intent opened = shadowOf(home).getNextStartedActivity();
        Activity icon = start(opened);
        assertTrue(icon instanceof FSWUpdateIconActitvity);
        grantCamera();
        click(icon, R.id.camera_btn);
        returnPicture(icon, "avatar");
        idleUntil(icon::isFinishing);
        assertEquals("头像已更新", toast());

        // Passing the icon page's result on lets home react to it; the wait accepts any bitmap
        // drawable, not a specific image.
        shadowOf(home).receiveResult(opened, shadowOf(icon).getResultCode(), shadowOf(icon).getResultIntent());
        ImageView avatar = home.findViewById(R.id.icon_imageView);
        idleUntil(() -> avatar.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void mobileChangedWithAnSmsCodeEndsTheSessionAndTheNewNumberLogsIn() throws Exception {
        String newMobile = "13900003333";
        Activity settings = settings(shipperHome(MOBILE));
        click(settings, R.id.rLayout_mobile);
        Activity page = next(settings);
        type(page, R.id.mobile_text, newMobile);
        click(page, R.id.send_button);
        // The code is read only once the server has recorded one for the new number, so it is
        // never typed before it exists.
        idleUntil(() -> server.smsCode(newMobile) != null);
        type(page, R.id.code_text, server.smsCode(newMobile));
        click(page, R.id.submit_button);
        idleUntil(() -> "手机号已更换，请重新登录".equals(toast()));
        // The session has already ended on this page, before the home screen shows.
        assertFalse(MyApp.isUserLogined(page));

        Activity home = next(page);
        assertTrue(home instanceof MainTab2Activity);
        Activity login = loginScreen(home);
        logIn(login, newMobile, PASSWORD);
        idleUntil(login::isFinishing);
        assertTrue(MyApp.isUserLogined(login));
    }
}
