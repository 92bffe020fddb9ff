/*
 * Shared steps for the shipper-side job tests. They take the app from launch to the cargo home,
 * the login screen and settings, read toasts, press dialog buttons, grant permissions and hand a
 * picture back to a picker. A helper that changes screens takes the current activity and returns
 * the new one, so callers chain them, as in loginScreen(cargoHome()). The toast and dialog helpers
 * idle the main looper so that posted work has run before anything is read.
 */
package com.ixtevio.fwl_shop.jobs;

import static android.os.Looper.getMainLooper;
import static com.ixtevio.fwl.AppTest.click;
import static com.ixtevio.fwl.AppTest.idleUntil;
import static com.ixtevio.fwl.AppTest.launch;
import static com.ixtevio.fwl.AppTest.next;
import static com.ixtevio.fwl.AppTest.type;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.ixtevio.fwl.AppTest;
import com.ixtevio.fwl.R;
import com.ixtevio.fwl_shop.activity.mine.setting.FSWMySettingAcitvity;
import com.lwkandroid.imagepicker.ImagePickerActivity;
import com.lzy.imagepicker.bean.ImageItem;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;

/** 货主端 job 测试共用的几步：进入首页、登录页、设置页，确认对话框，读 toast，选图 */
final class Shop {
    /**
     * Eleven digits, which the login screen accepts; ShopAccountJobsTest shows a ten-digit number
     * being refused locally.
     */
    static final String MOBILE = "13800001111";
    /** 一张 16×16 的 PNG */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2"
            + "AAAAFklEQVR42mP4389AEmIY1TCqYfhqAACVzo4QUKHs+AAAAABJRU5ErkJggg==");

    /**
     * Holds static helpers only and is never instantiated.
     */
    private Shop() {
    }

    /** 从启动器进入货主端首页 */
    static Activity cargoHome() throws Exception {
        // launch() can return an activity that is already finishing. In that case the tv_business
        // click is skipped, but both next() hops still happen.
        Activity chooser = launch();
        if (!chooser.isFinishing()) click(chooser, R.id.tv_business);
        // next() is applied twice from the launcher, so the result is the activity started by the
        // activity the launcher started.
        return next(next(chooser));
    }

    /** 未登录的首页 → 登录页，勾选同意隐私政策 */
    static Activity loginScreen(Activity home) throws Exception {
        click(home, R.id.login_button);
        Activity login = next(home);
        // zc_layouy toggles privacy consent. One click here lets later login presses get past the
        // consent toast; a second click would withdraw consent again.
        click(login, R.id.zc_layouy);
        return login;
    }

    /**
     * Types both fields and presses login without waiting. Callers then idle until a toast appears
     * or until the login screen is finishing.
     */
    static void logIn(Activity login, String mobile, String password) {
        type(login, R.id.userText, mobile);
        type(login, R.id.pwdText, password);
        click(login, R.id.loginButton);
    }

    /** 首页 → 我的 → 设置 */
    static Activity settings(Activity home) throws Exception {
        click(home, R.id.radio_btn_mine);
        click(home, R.id.rLayout_setting);
        Activity settings = next(home);
        // Fails at once if the settings row opened some other screen, so later clicks do not land
        // on the wrong page.
        assertTrue(settings instanceof FSWMySettingAcitvity);
        return settings;
    }

    static String toast() {
        // Runs the looper's pending tasks first, so a toast posted from a callback is counted as
        // the latest one.
        shadowOf(getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** 点对话框的确定按钮 */
    static void confirm() {
        // Looks up the positive button by id in the shown dialog. Idling after the click lets its
        // handlers run before the caller asserts.
        AppTest.dialogView(R.id.btn_alert_positive).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** 允许相机和存储权限（用户在系统对话框里点允许） */
    static void grantCamera() {
        // Granted through the application shadow, so the app's later permission checks pass
        // without a system dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** activity 刚打开的选图页交回一张拍好的图片（结果码 1004，extra_result_items） */
    static void returnPicture(Activity activity, String name) throws Exception {
        // Waits until the activity has started something for a result, so a picker intent exists
        // before the file is written and answered.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // Writes the decoded PNG into the cache directory as name.png, so item.path points at a
        // real file the app can load.
        File file = new File(activity.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        Intent picker;
        do { // 前面打开、还没取走的页面跳过
            picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        } while (!picker.getComponent().getClassName().equals(ImagePickerActivity.class.getName()));
        // Delivers result code 1004 with a one-item list to the activity, as though
        // ImagePickerActivity had returned it.
        shadowOf(activity).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
    }
}
