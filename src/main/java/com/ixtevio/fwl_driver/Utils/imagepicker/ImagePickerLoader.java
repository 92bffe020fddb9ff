package com.ixtevio.fwl_driver.Utils.imagepicker;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lwkandroid.imagepicker.utils.IImagePickerDisplayer;

/**
 * lwkandroid ImagePicker 用 Glide 显示图片
 */
public class ImagePickerLoader implements IImagePickerDisplayer {

    @Override
    public void display(Context context, String url, ImageView imageView, int maxWidth, int maxHeight) {
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void display(Context context, String url, ImageView imageView, int placeHolder, int errorHolder,
                        int maxWidth, int maxHeight) {
        Glide.with(context).load(url).placeholder(placeHolder).error(errorHolder)
                .override(maxWidth, maxHeight).into(imageView);
    }
}
