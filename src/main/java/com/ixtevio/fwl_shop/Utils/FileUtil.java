/*
 * Returns the app-specific external Download directory as a File.
 */
package com.ixtevio.fwl_shop.Utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * 应用自己的下载目录（外部存储 Android/data/包名/files/Download）
     */
    public static File getDownloadDir(Context context) {
        // Returns null when shared storage is not available, so callers must check before writing.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }
}
