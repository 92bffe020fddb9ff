/*
 * Returns the Download folder on external storage, creating it first if absent so a download can
 * write there directly.
 */
package com.ixtevio.fwl_driver.Utils;

import android.os.Environment;

import java.io.File;

/**
 * 安装包下载目录：外部存储下的 Download
 */
public class FileUtil {

    public static File getDownloadDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir;
    }
}
