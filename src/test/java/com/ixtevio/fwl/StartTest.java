/*
 * Checks the start flow from the launcher. Choosing the cargo side stores the role, finishes the
 * chooser and reaches the shop home through a self-finishing welcome screen. Choosing the driver
 * side reaches the driver home, after which a second launch forwards straight to the driver
 * welcome screen. From the driver login page, switching role returns to the chooser and closes the
 * driver home.
 */
package com.ixtevio.fwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixtevio.fwl.base.Const;
import com.ixtevio.fwl_driver.activity.login.LoginActivity;
import com.ixtevio.fwl_driver.iteration.MainTab2DriverActivity;
import com.ixtevio.fwl_shop.activity.MainTab2Activity;
import com.ixtevio.fwl_shop.activity.MyApp;
import com.ruitu.arad.Arad;

import org.junit.Test;

/** 启动：启动器 → 选择页 → 各端启动页 → 各端首页；再次启动直达上次的一端；切换角色回到选择页 */
public class StartTest extends AppTest {

    @Test
    public void cargoSideOpensItsHome() throws Exception {
        Activity chooser = launch();
        assertTrue(chooser instanceof QhlMainActivity);
        assertFalse(chooser.isFinishing());

        chooser.findViewById(R.id.tv_business).performClick();
        // The click writes the role preference synchronously, so it can be checked without idling.
        assertEquals("cargo", Arad.preferences.getString(Const.QHL_APP_ROLE));
        assertTrue(chooser.isFinishing());
        Activity welcome = next(chooser);
        assertTrue(welcome.isFinishing());
        Activity home = next(welcome);
        assertTrue(home instanceof MainTab2Activity);
        // Checks that the app object holds the very ViewPager instance shown on this home page.
        assertSame(home.findViewById(R.id.vp_fragment), MyApp.getmyApp().vp_fragment);
    }

    @Test
    public void driverSideOpensItsHomeAndIsWhereTheNextStartGoes() throws Exception {
        Activity chooser = launch();
        chooser.findViewById(R.id.tv_driver).performClick();
        Activity home = next(next(chooser));
        assertTrue(home instanceof MainTab2DriverActivity);

        // Started intents are recorded in one shared queue, so clearing it here means the checks
        // below see only intents from the new launch.
        shadowOf(home).clearNextStartedActivities();
        Activity again = launch();
        assertTrue(again.isFinishing());
        // Exactly one intent, for the driver welcome screen, follows the relaunch; the null check
        // proves nothing else was started.
        Intent started = shadowOf(again).getNextStartedActivity();
        assertEquals(com.ixtevio.fwl_driver.activity.WelcomeActivity.class.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(again).getNextStartedActivity());

        // 未登录点订单 → 登录页 → 切换角色：回到选择页，司机端首页关闭
        home.findViewById(R.id.radio_btn_order).performClick();
        Activity login = next(home);
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.tv_switch_role).performClick();
        assertTrue(home.isFinishing());
        assertTrue(next(login) instanceof QhlMainActivity);
    }
}
