package com.ixtevio.fwl_driver.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** 设置页“清除缓存”：显示缓存大小，清除后为 0K */
@RunWith(RobolectricTestRunner.class)
public class DataCleanManagerTest {

    @Test
    public void clearAllCacheEmptiesBothCacheDirs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File sub = new File(context.getCacheDir(), "img");
        sub.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(sub, "a.jpg"));
        out.write(new byte[3 * 1024]);
        out.close();
        out = new FileOutputStream(new File(context.getExternalCacheDir(), "b.apk"));
        out.write(new byte[2 * 1024]);
        out.close();

        assertEquals("5.00KB", DataCleanManager.getTotalCacheSize(context));
        assertTrue(DataCleanManager.clearAllCache(context));
        assertEquals("0K", DataCleanManager.getTotalCacheSize(context));
    }
}
