/*
 * Holds the URL and tag shared by all request builders and turns a prepared Request.Builder into a
 * Call on the shared client.
 */
package com.ixtevio.fwl_shop.Utils.myokhttp.builder;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 各构建器的公共部分：url 与 tag。方法返回子类自身，链式调用的顺序不限
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected final OkHttpClient mClient;
    protected String mUrl;
    protected Object mTag;

    OkHttpRequestBuilder(OkHttpClient client) {
        this.mClient = client;
    }

    /**
     * The self type T lets url() and tag() return the concrete builder, so builder-specific
     * setters can follow in the same chain.
     */
    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.mUrl = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.mTag = tag;
        return (T) this;
    }

    /**
     * 给请求带上 tag 并生成 Call
     */
    protected Call newCall(Request.Builder request) {
        // Every request carries mTag, so calls started for one tag object, such as an activity,
        // can be picked out by that tag.
        return mClient.newCall(request.tag(mTag).build());
    }
}
