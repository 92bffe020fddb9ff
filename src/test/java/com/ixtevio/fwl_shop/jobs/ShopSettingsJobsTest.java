/*
 * Settings tests for the shipper app. They cover cache size and clearing, the share board's three
 * entries, and the privacy, about and features pages with the exact URL each loads. They also
 * cover the hotline confirmation and its dialer intent, and a version check that offers a version
 * published on the server and downloads its package byte for byte.
 */
package com.ixtevio.fwl_shop.jobs;

import static com.ixtevio.fwl_shop.jobs.Shop.MOBILE;
import static com.ixtevio.fwl_shop.jobs.Shop.cargoHome;
import static com.ixtevio.fwl_shop.jobs.Shop.confirm;
import static com.ixtevio.fwl_shop.jobs.Shop.logIn;
import static com.ixtevio.fwl_shop.jobs.Shop.loginScreen;
import static com.ixtevio.fwl_shop.jobs.Shop.settings;
import static com.ixtevio.fwl_shop.jobs.Shop.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtevio.fwl.AppTest;
import com.ixtevio.fwl.R;
import com.ixtevio.fwl_shop.activity.mine.setting.FSWAboutWebViewActivity;
import com.ixtevio.fwl_shop.activity.sys.FSWVersionUpdateActivity;
import com.ixtevio.fwl_shop.activity.sys.FSWYinsiActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** 货主端设置：清缓存、分享、关于/功能介绍/隐私政策页、客服电话、版本更新 */
public class ShopSettingsJobsTest extends AppTest {

    private static String loadedUrl(Activity page) {
        // Takes the URL from the WebView's shadow, the last one it was asked to load, rather than
        // anything on screen.
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void cacheIsMeasuredAndCleared() throws Exception {
        Activity home = shipperHome(MOBILE);
        // Writes 2048 bytes into the cache directory before settings opens, so the size shown is
        // measured from this file: 2048 / 1024 = 2.00KB.
        File cached = new File(home.getCacheDir(), "cached");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        Activity settings = settings(home);
        assertEquals("2.00KB", text(settings, R.id.size_text));
        click(settings, R.id.rLayout_cache);
        confirm();
        assertEquals("清除内存缓存成功", toast());
        // The shown size and the file itself are both checked, so clearing must really delete it.
        assertEquals("0B", text(settings, R.id.size_text));
        assertFalse(cached.exists());
    }

    @Test
    public void shareOpensTheShareBoard() throws Exception {
        Activity settings = settings(shipperHome(MOBILE));
        click(settings, R.id.rLayout_share);
        // The board is an AlertDialog shown after the click; waiting until one exists avoids
        // reading it too early.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(board.isShowing());
        assertArrayEquals(new CharSequence[]{"微信", "朋友圈", "QQ"}, shadowOf(board).getItems());
    }

    @Test
    public void privacyAboutAndFeaturesPagesOpen() throws Exception {
        // The account is registered on the server, but the test starts from home without logging
        // in, so the login screen's link can be checked first.
        server.register("shipper", MOBILE, PASSWORD);
        Activity home = cargoHome();
        Activity login = loginScreen(home);
        click(login, R.id.zc_text);
        Activity privacy = next(login);
        assertTrue(privacy instanceof FSWYinsiActivity);
        assertEquals("https://tmsapi.shipper.example/xieyi/yinsi2.html", loadedUrl(privacy));
        logIn(login, MOBILE, PASSWORD);
        idleUntil(login::isFinishing);

        // About and features both open from settings after login.
        Activity settings = settings(home);
        click(settings, R.id.rLayout_about);
        Activity about = next(settings);
        assertTrue(about instanceof FSWAboutWebViewActivity);
        assertEquals("关于", text(about, R.id.txt_title));
        assertEquals("https://api.shop.example/pages/about.html", loadedUrl(about));

        click(settings, R.id.rLayout_gongneng);
        Activity features = next(settings);
        assertEquals("功能介绍", text(features, R.id.txt_title));
        assertEquals("https://api.shop.example/pages/introduction.html", loadedUrl(features));
    }

    @Test
    public void hotlineRowAsksThenOpensTheDialer() throws Exception {
        Activity settings = settings(shipperHome(MOBILE));
        click(settings, R.id.rlyout_server_mobile);
        // The message is checked before confirming. Confirming starts an ACTION_DIAL intent with a
        // tel: URI, which opens the dialer without placing a call.
        assertEquals("确定拨打电话 4000000000",
                ((TextView) dialogView(R.id.tv_alert_msg)).getText().toString());
        confirm();
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void newerVersionIsOfferedAndItsPackageDownloaded() throws Exception {
        Activity settings = settings(shipperHome(MOBILE));
        click(settings, R.id.rLayout_update);
        // With nothing published, the check ends in a toast and starts no page.
        idleUntil(() -> "暂无新版本".equals(toast()));

        byte[] apk = "a new package".getBytes("UTF-8");
        // Publishing version 1002 with a message and a package makes the next check find a newer
        // version.
        server.publishVersion("1002", "修复已知的问题", apk);
        click(settings, R.id.rLayout_update);
        idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Activity update = next(settings);
        assertTrue(update instanceof FSWVersionUpdateActivity);
        assertEquals("修复已知的问题", text(update, R.id.txt_update_msg));
        assertEquals("最新版本:1002", text(update, R.id.v_no_text));

        // Permissions are granted before the download; the download counts as done when the button
        // changes to the install label.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(update, R.id.btn_yes);
        idleUntil(() -> "立即安装".equals(text(update, R.id.btn_yes)));
        // Exactly one file lands in the app's external Downloads directory, with the same bytes as
        // published.
        File[] saved = update.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(apk, Files.readAllBytes(saved[0].toPath()));
    }
}
