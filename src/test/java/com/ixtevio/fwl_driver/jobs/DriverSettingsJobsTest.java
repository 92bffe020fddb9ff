/*
 * Checks each row of the driver settings screen end to end. Every test logs in with MOBILE, opens
 * settings through settings(), taps one row and asserts what follows: a toast, a dialog, a started
 * intent, or text on a screen. Confirmation dialogs are answered through dialogView from AppTest,
 * and asynchronous answers from the test server are awaited with idleUntil.
 */
package com.ixtevio.fwl_driver.jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.ixtevio.fwl.AppTest;
import com.ixtevio.fwl.QhlMainActivity;
import com.ixtevio.fwl.R;
import com.ixtevio.fwl.base.Const;
import com.ixtevio.fwl_driver.activity.MainApplication;
import com.ixtevio.fwl_driver.activity.WebUrlActivity;
import com.ixtevio.fwl_driver.activity.prompt.VersionUpdateActivity;
import com.ruitu.arad.Arad;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

/** 司机端设置：分享、功能介绍和关于、清缓存、客服电话、检查更新和下载、退出登录 */
public class DriverSettingsJobsTest extends AppTest {
    /**
     * Login account for every test in this class.
     */
    private static final String MOBILE = "13300133000";

    /** 已登录：我的 → 设置 */
    private Activity settings() throws Exception {
        Activity home = driverHome(MOBILE);
        click(home, R.id.radio_btn_mine);
        // Cleared so next(home) returns the settings activity and not an intent left over from
        // login.
        shadowOf(home).clearNextStartedActivities();
        click(home, R.id.rLayout_setting);
        return next(home);
    }

    @Test
    public void sharesThroughTheShareBoard() throws Exception {
        Activity settings = settings();
        click(settings, R.id.rLayout_share);
        // The share board appears only after posted work runs, so the test waits for a dialog that
        // is showing before it clicks its first item.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        shadowOf(getMainLooper()).idle();
        // 替身：手机上没有微信，如实报告没有分享出去
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensTheFeatureAndAboutPages() throws Exception {
        Activity settings = settings();
        click(settings, R.id.rLayout_gongneng);
        Activity features = next(settings);
        assertTrue(features instanceof WebUrlActivity);
        assertEquals("功能介绍", text(features, R.id.txt_title));
        WebView page = features.findViewById(R.id.web_view);
        // The page body arrives asynchronously through loadDataWithBaseURL, so the test waits for
        // that call before checking the body is non-empty.
        idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertFalse(shadowOf(page).getLastLoadDataWithBaseURL().data.isEmpty());

        click(settings, R.id.rLayout_about);
        Activity about = next(settings);
        assertEquals("关于", text(about, R.id.txt_title));
        WebView aboutPage = about.findViewById(R.id.web_view);
        idleUntil(() -> shadowOf(aboutPage).getLastLoadDataWithBaseURL() != null);
        // The about page must load different content from the feature page.
        assertNotEquals(shadowOf(page).getLastLoadDataWithBaseURL().data, shadowOf(aboutPage).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void clearsTheCache() throws Exception {
        // Writes 3 * 1024 = 3072 bytes to the cache directory before settings opens, so the size
        // row reads 3.00KB.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures.tmp"))) {
            out.write(new byte[3 * 1024]);
        }
        Activity settings = settings();
        assertEquals("3.00KB", text(settings, R.id.size_text));
        click(settings, R.id.rLayout_cache);
        // Confirms the clear-cache dialog.
        dialogView(R.id.btn_alert_positive).performClick();
        assertEquals("清除内存缓存成功", ShadowToast.getTextOfLatestToast());
        // An empty cache is shown as 0K, a different format from the 3.00KB of a non-empty one.
        assertEquals("0K", text(settings, R.id.size_text));
    }

    @Test
    public void callsTheHotline() throws Exception {
        Activity settings = settings();
        shadowOf(settings).clearNextStartedActivities();
        click(settings, R.id.rlyout_server_mobile);
        dialogView(R.id.btn_alert_positive).performClick();
        // The dial intent exists only after the confirm button; its data is the fixed hotline
        // number.
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
    }

    @Test
    public void checksForAnUpdateAndDownloadsIt() throws Exception {
        // FileProvider 把根目录记在静态表里；每个测试的外部存储目录都是新的
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        Activity settings = settings();
        click(settings, R.id.rLayout_update);
        // Nothing has been published yet, so the first check ends in this toast.
        idleUntil(() -> "暂无新版本".equals(ShadowToast.getTextOfLatestToast()));

        byte[] apk = "新版本安装包".getBytes(StandardCharsets.UTF_8);
        // Publishes version 1002 with its notes and these bytes as the package, so the second
        // check finds an update.
        server.publishVersion("1002", "修复已知问题", apk);
        shadowOf(settings).clearNextStartedActivities();
        click(settings, R.id.rLayout_update);
        // The update screen starts only after the check's response arrives.
        idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Activity update = next(settings);
        assertTrue(update instanceof VersionUpdateActivity);
        assertEquals("更新内容：\n修复已知问题", text(update, R.id.txt_update_msg));

        // Storage permissions are granted only here, just before the download starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(update, R.id.btn_yes);
        // The same button first starts the download and, once 下载完成 shows, starts the install.
        idleUntil(() -> "下载完成".equals(text(update, R.id.txt_progress)));
        shadowOf(update).clearNextStartedActivities();
        click(update, R.id.btn_yes);
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name is the install URI's last segment, found under the public Downloads
        // directory; its bytes must equal what was published.
        File downloaded = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS),
                install.getData().getLastPathSegment());
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
    }

    @Test
    public void logsOutBackToTheChooser() throws Exception {
        Activity settings = settings();
        shadowOf(settings).clearNextStartedActivities();
        click(settings, R.id.logout_button);
        // Confirms the logout dialog.
        dialogView(R.id.btn_alert_positive).performClick();
        idleUntil(settings::isFinishing);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertFalse(MainApplication.isUserLogined(settings));
        // The stored app role is cleared too, so the role chooser opens next.
        assertEquals("", Arad.preferences.getString(Const.QHL_APP_ROLE));
        assertTrue(next(settings) instanceof QhlMainActivity);
    }
}
