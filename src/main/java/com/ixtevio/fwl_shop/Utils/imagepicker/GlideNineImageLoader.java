/*
 * Plugs Glide into the nine-grid image widget, so each cell's image URL is loaded into its
 * ImageView and center-cropped to fill the cell.
 */
package com.ixtevio.fwl_shop.Utils.imagepicker;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lwkandroid.widget.ninegridview.INineGridImageLoader;

/**
 * 九宫格图片控件的图片加载器（Glide）
 */
public class GlideNineImageLoader implements INineGridImageLoader {
    @Override
    public void displayNineGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
