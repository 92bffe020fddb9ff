/*
 * Integer codes for a download's state: default -1, then waiting, paused, downloading, finished
 * and failed as 0 to 4.
 */
package com.ixtevio.fwl_shop.Utils.myokhttp.download_mgr;

/**
 * des:下载的状态
 */

public class DownloadStatus {
    public static final int STATUS_DEFAULT = -1;//默认状态
    public static final int STATUS_WAIT = 0;//等待状态
    public static final int STATUS_PAUSE = 1;//暂停状态
    public static final int STATUS_DOWNLOADING = 2;//下载中状态
    public static final int STATUS_FINISH = 3;//完成状态
    public static final int STATUS_FAIL = 4;//失败状态
}
