/*
 * Reports the disk size of Glide's photo cache through one eagerly created shared instance. It
 * sums the cache directory with DataCleanManager.getFolderSize and formats the total with
 * getFormatSize.
 */
package com.ixtevio.fwl_shop.Utils.glide;

import com.bumptech.glide.Glide;
import com.ixtevio.fwl_shop.Utils.DataCleanManager;
import com.ruitu.arad.Arad;

/**
 * Glide 图片磁盘缓存的大小
 */
public class GlideCatchUtil {
    private static final GlideCatchUtil instance = new GlideCatchUtil();

    public static GlideCatchUtil getgInstance() {
        return instance;
    }

    public String getCacheSize() {
        // Uses the app context held by Arad.app. A missing cache directory sums to 0 and prints as
        // "0B".
        return DataCleanManager.getFormatSize(DataCleanManager.getFolderSize(Glide.getPhotoCacheDir(Arad.app)));
    }
}
