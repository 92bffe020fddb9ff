/*
 * Receives the outcome of a download: repeated progress updates, then either the finished file or
 * an error message.
 */
package com.ixtevio.fwl_shop.Utils.myokhttp.response;

import java.io.File;

/**
 * 下载回调，都在主线程调用
 */
public abstract class DownloadResponseHandler {
    public abstract void onFinish(File downloadFile);

    public abstract void onProgress(long currentBytes, long totalBytes);

    public abstract void onFailure(String error_msg);
}
