/*
 * Lets PictureSelector load images through Glide via one shared, eagerly created instance. The
 * three loadImage overloads chain downward: the callback version drops its callback, and the
 * long-image version hands the URL to the long-image view only when that view is visible.
 * Otherwise it falls back to a plain Glide load. Folder covers and grid cells use center crop,
 * while GIFs go through Glide's asGif loader.
 */
package com.ixtevio.fwl_shop.Utils.imagepicker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector 的图片加载引擎，用 Glide 加载
 */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine instance = new GlideEngine();

    public static GlideEngine createGlideEngine() {
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Loads the URL into imageView using Glide's default scaling, without the center crop used
        // for folder and grid thumbnails.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 预览长图时 PictureSelector 显示 longImageView，此时交给它分块加载
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        // A null or hidden long-image view falls back to a normal Glide load into imageView.
        if (longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
            longImageView.setImage(ImageSource.uri(url));
        } else {
            loadImage(context, url, imageView);
        }
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The completion callback is ignored, so it is never invoked from this engine.
        loadImage(context, url, imageView, longImageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Center crop fills square thumbnails without distortion; loadGridImage below uses the
        // same request.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        // asGif decodes the URL as an animated GIF, so a URL that is not a GIF fails to load into
        // imageView.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
