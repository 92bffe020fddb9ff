/*
 * Streams a GET response into a file and reports progress. enqueue runs the call asynchronously.
 * On an OkHttp worker thread it checks the status and copies the body in 8 KB chunks to
 * fileDir/fileName. Every progress, finish and failure callback is posted to the main thread
 * through MyOkHttp.mHandler. url, fileDir and fileName must be set before enqueue.
 */
package com.ixtevio.fwl_shop.Utils.myokhttp.builder;

import com.ixtevio.fwl_shop.Utils.myokhttp.MyOkHttp;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.DownloadResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载：GET url，响应体写入 fileDir/fileName；进度、完成、失败都在主线程回调
 */
public class DownloadBuilder extends OkHttpRequestBuilder<DownloadBuilder> {
    private String mFileDir;
    private String mFileName;

    public DownloadBuilder(OkHttpClient client) {
        super(client);
    }

    public DownloadBuilder fileDir(String fileDir) {
        this.mFileDir = fileDir;
        return this;
    }

    public DownloadBuilder fileName(String fileName) {
        this.mFileName = fileName;
        return this;
    }

    public void enqueue(final DownloadResponseHandler handler) {
        newCall(new Request.Builder().url(mUrl)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(handler, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status ends here with a message such as "404 Not Found", and nothing
                // is written to disk.
                if (!response.isSuccessful()) {
                    response.close();
                    postFailure(handler, response.code() + " " + response.message());
                    return;
                }
                final File file = new File(mFileDir, mFileName);
                // Creates any missing directories so that opening the output stream does not fail
                // for a new folder.
                new File(mFileDir).mkdirs();
                try (ResponseBody body = response.body();
                     InputStream in = body.byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    // OkHttp reports -1 when the length is unknown, so onProgress may receive -1
                    // as the total.
                    final long total = body.contentLength();
                    long current = 0;
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        current += len;
                        // A final copy is needed because the lambda runs later on the main thread
                        // and cannot capture the changing counter.
                        final long done = current;
                        MyOkHttp.mHandler.post(() -> handler.onProgress(done, total));
                    }
                } catch (IOException e) {
                    // A read or write failure reports onFailure and skips onFinish.
                    postFailure(handler, e.toString());
                    return;
                }
                MyOkHttp.mHandler.post(() -> handler.onFinish(file));
            }
        });
    }

    private static void postFailure(final DownloadResponseHandler handler, final String msg) {
        MyOkHttp.mHandler.post(() -> handler.onFailure(msg));
    }
}
