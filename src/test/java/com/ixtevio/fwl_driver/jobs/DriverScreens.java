/*
 * Holds steps shared by the driver job tests. backInFront brings an activity back to the
 * foreground by reflection. openGalleryAndPick answers a PictureSelector gallery launch with one
 * real JPEG. The caller's Runnable must start the gallery from screen, and the method returns only
 * after the main looper has handled the returned selection.
 */
package com.ixtevio.fwl_driver.jobs;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

/** 司机端各 job 测试共用的几步：读文字、页面回到前台、图片选择器交回一张照片 */
final class DriverScreens {

    /** 上面的页面关了，这一页回到前台（onPause → onResume，Fragment 随之 onResume） */
    static void backInFront(Activity activity) {
        // Calls the framework's internal performPause and then performResume by reflection; pause
        // must come first to follow the lifecycle.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "test"));
    }

    /**
     * 相册（PictureSelector 的页面）刚由 screen 打开：它把选中的一张照片交回。
     * 选择器拦 800ms 内的第二次打开，所以先让时钟走过去。
     */
    static void openGalleryAndPick(Activity screen, Runnable open) throws IOException {
        // Resetting the stored click time and moving the clock forward one second, past the 800ms
        // window, lets several picks in one test each open the gallery.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Cleared so getNextStartedActivity below returns the gallery intent that open started.
        shadowOf(screen).clearNextStartedActivities();
        open.run();
        // Runs posted work, so a launch made from a dialog button has already happened before the
        // intent is read.
        shadowOf(getMainLooper()).idle();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        // nanoTime keeps the file names apart when one test picks several photos.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".jpg");
        // A real 64x48 blue JPEG on disk, so the picked path points at a file that can be decoded.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // The same file is set as both path and compressed path, with compressed true, so either
        // path the app reads names an existing file.
        media.setCompressPath(photo.getPath());
        media.setCompressed(true);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Returns the one-item selection list under EXTRA_RESULT_SELECTION as the gallery's
        // RESULT_OK result to screen.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // Lets screen handle the result and anything it posts before the caller goes on.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Static helpers only; never instantiated.
     */
    private DriverScreens() {
    }
}
