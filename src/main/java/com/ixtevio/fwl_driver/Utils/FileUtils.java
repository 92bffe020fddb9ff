/*
 * Prepares the external storage root and turns files into content Uris that other apps can open.
 */
package com.ixtevio.fwl_driver.Utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 图片文件目录与 FileProvider Uri（Android 7.0 及以上）
 */
public class FileUtils {

    // 建好拍照、压缩图片保存用的外部存储目录
    public static void init() {
        Environment.getExternalStorageDirectory().mkdirs();
    }

    public static Uri getUriForFile(Context context, File file) {
        // The authority must match a FileProvider declared for this package, and the file must lie
        // in that provider's configured paths, or FileProvider throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
