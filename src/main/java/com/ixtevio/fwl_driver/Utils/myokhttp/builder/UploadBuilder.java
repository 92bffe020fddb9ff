/*
 * Collects multipart form parts in one builder held by the instance, and posts them in a single
 * request that hands the outcome to MyCallback.
 */
package com.ixtevio.fwl_driver.Utils.myokhttp.builder;

import android.content.Context;

import com.ixtevio.fwl_driver.Utils.myokhttp.callback.MyCallback;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.IResponseHandler;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 文件上传：multipart/form-data，按加入的顺序一段一段写：addParam 为文本段，files/addFile 为文件段
 */
public class UploadBuilder extends OkHttpRequestBuilder<UploadBuilder> {
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    /**
     * Parts are appended as the methods are called, so the call order becomes the part order.
     */
    private final MultipartBody.Builder mBody = new MultipartBody.Builder().setType(MultipartBody.FORM);

    public UploadBuilder(OkHttpClient client) {
        super(client);
    }

    public UploadBuilder addParam(String key, String value) {
        mBody.addFormDataPart(key, value);
        return this;
    }

    /**
     * 每个文件一段，段名为 map 的键
     */
    public UploadBuilder files(Map<String, File> files) {
        // Part order follows the map's iteration order.
        for (Map.Entry<String, File> entry : files.entrySet()) {
            addFile(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public UploadBuilder addFile(String key, File file) {
        // The file is read when the request body is written, so it must still exist when the
        // request is sent. The part's filename is the file's own name.
        mBody.addFormDataPart(key, file.getName(), RequestBody.create(STREAM, file));
        return this;
    }

    public UploadBuilder addFile(String key, String fileName, byte[] content) {
        mBody.addFormDataPart(key, fileName, RequestBody.create(STREAM, content));
        return this;
    }

    public void enqueue(Context context, IResponseHandler responseHandler) {
        // MultipartBody.Builder.build throws when no part has been added, so at least one param or
        // file is needed.
        newCall(new Request.Builder().url(mUrl).post(mBody.build())).enqueue(new MyCallback(context, responseHandler));
    }
}
