/*
 * Uploads files as one multipart form POST and hands the response to MyCallback; files must be set
 * before enqueue, because enqueue iterates that map.
 */
package com.ixtevio.fwl_shop.Utils.myokhttp.builder;

import android.content.Context;

import com.ixtevio.fwl_shop.Utils.myokhttp.callback.MyCallback;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.IResponseHandler;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 文件上传：multipart/form-data，每个文件一段，段名为 map 的键
 */
public class UploadBuilder extends OkHttpRequestBuilder<UploadBuilder> {
    /**
     * Each part is sent as generic binary, so the server gets no per-file content type.
     */
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    private Map<String, File> mFiles;

    public UploadBuilder(OkHttpClient client) {
        super(client);
    }

    public UploadBuilder files(Map<String, File> files) {
        this.mFiles = files;
        return this;
    }

    public void enqueue(Context context, IResponseHandler responseHandler) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, File> entry : mFiles.entrySet()) {
            File file = entry.getValue();
            // Each part's field name is the map key and its filename is the file's own name;
            // OkHttp reads the file contents when it writes the body, not here.
            body.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(STREAM, file));
        }
        newCall(new Request.Builder().url(mUrl).post(body.build())).enqueue(new MyCallback(context, responseHandler));
    }
}
