package com.ixtevio.fwl_driver.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** 版本更新：下载目录里的安装包经 FileProvider 交给系统安装器 */
@RunWith(RobolectricTestRunner.class)
public class IntentUtilTest {

    @Test
    public void toApkInstallHandsDownloadedApkToInstaller() {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(FileUtil.getDownloadDir(), "qhl1.apk");

        IntentUtil.toApkInstall(app, apk);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content://com.ixtevio.fwl.fileprovider/external/Download/qhl1.apk", intent.getData().toString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
