/*
 * A lazily created single instance that clears Glide's memory cache and measures its disk photo
 * cache, both through the Application stored in Arad.app.
 */
package com.ixtevio.fwl_driver.Utils.glide;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.ixtevio.fwl_driver.Utils.DataCleanManager;
import com.ruitu.arad.Arad;

/**
 * Glide 缓存：内存缓存清除、磁盘缓存大小
 */
public class GlideCatchUtil {

    private static GlideCatchUtil instance;

    public static synchronized GlideCatchUtil getgInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    // 只能在主线程清除内存缓存，其他线程返回 false
    public boolean clearCacheMemory() {
        // Glide requires clearMemory to run on the main thread, so other threads get false instead
        // of an exception.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return false;
        }
        Glide.get(Arad.app).clearMemory();
        return true;
    }

    public String getCacheSize() {
        return DataCleanManager.getFormatSize(DataCleanManager.getFolderSize(Glide.getPhotoCacheDir(Arad.app)));
    }
}
