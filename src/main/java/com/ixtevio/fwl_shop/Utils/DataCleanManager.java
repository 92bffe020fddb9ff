/*
 * Measures and clears the app's internal and external cache directories. Size is a recursive sum
 * of file lengths, formatted into B, KB, MB or GB text. Clearing deletes every entry inside each
 * directory but keeps the directories themselves.
 */
package com.ixtevio.fwl_shop.Utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存（内部与外部 cache 目录）的大小与清理
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        // getFolderSize returns 0 for a null or missing directory, so a missing external cache
        // adds nothing.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static boolean clearAllCache(Context context) {
        // Uses the non-short-circuit &, so the external cache is still cleared when clearing the
        // internal one fails.
        return deleteDir(context.getCacheDir()) & deleteDir(context.getExternalCacheDir());
    }

    // 删除目录下的全部内容，目录本身保留
    private static boolean deleteDir(File dir) {
        boolean ok = true;
        // A null directory, or a listFiles failure that returns null, deletes nothing and reports
        // true.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Empties a subdirectory first, because File.delete fails on a directory that
                    // still has entries.
                    ok &= deleteDir(child);
                }
                // Any single failed delete turns the result false, while the loop still tries the
                // remaining entries.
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
        // listFiles can return null, for example on an I/O error, and that directory then counts
        // as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    // 字节数转成 B / KB / MB / GB，保留两位小数
    public static String getFormatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Example: 1536 bytes becomes 1.5 KB after one division. Division stops at GB, so 5 TB
        // reads as 5120.00GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Byte counts below 1024 print as plain integers without decimals, e.g. 500 gives "500B".
        if (unit == 0) {
            return size + units[0];
        }
        // Locale.US keeps the decimal point as '.' on devices whose locale uses a comma.
        return String.format(Locale.US, "%.2f", value) + units[unit];
    }
}
