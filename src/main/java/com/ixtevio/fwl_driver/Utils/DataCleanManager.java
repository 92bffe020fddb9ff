/*
 * Sums and deletes the contents of the app's internal and external cache directories, and formats
 * byte counts for display. The external directory may be null, and every path here treats null as
 * empty.
 */
package com.ixtevio.fwl_driver.Utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部缓存目录和外部缓存目录）的大小与清除
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    // 清空两个缓存目录里的内容，全部删掉时返回 true
    public static boolean clearAllCache(Context context) {
        // The internal result is computed first and combined afterwards, so the external directory
        // is still cleared when the internal one fails; a short-circuiting && over the two calls
        // would skip it.
        boolean internal = deleteContents(context.getCacheDir());
        return deleteContents(context.getExternalCacheDir()) && internal;
    }

    private static boolean deleteContents(File dir) {
        boolean ok = true;
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are deleted first because File.delete fails on a non-empty directory.
                // The directory passed in is itself kept.
                if (child.isDirectory()) {
                    ok &= deleteContents(child);
                }
                ok &= child.delete();
            }
        }
        return ok;
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    // 如 0K、12.50KB、3.20MB
    public static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int i = 0;
        // For example, 5,000,000 bytes is 4882.81 KB, and one division gives 4.77MB. Values beyond
        // the TB range stay in TB.
        while (kb >= 1024 && i < units.length - 1) {
            kb /= 1024;
            i++;
        }
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
