/*
 * Lets the image picker show its thumbnails through Glide, loading each URL center-cropped into
 * the given ImageView, as the nine-grid loader does.
 */
package com.ixtevio.fwl_shop.Utils.imagepicker;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lwkandroid.imagepicker.utils.IImagePickerDisplayer;

/**
 * 图片选择器的图片显示器（Glide）
 */
public class ImagePickerLoader implements IImagePickerDisplayer {
    @Override
    public void display(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
