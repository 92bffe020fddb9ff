/*
 * Integer codes for the state of a download: the default -1, then waiting, paused, downloading,
 * finished and failed.
 */
package com.ixtevio.fwl_driver.Utils.myokhttp.download_mgr;

/**
 * description ：下载状态
 */

public class DownloadStatus {
    public static final int STATUS_DEFAULT = -1; //默认

    public static final int STATUS_WAIT = 0;

    public static final int STATUS_PAUSE = 1;

    public static final int STATUS_DOWNLOADING = 2;

    public static final int STATUS_FINISH = 3;

    public static final int STATUS_FAIL = 4;
}
