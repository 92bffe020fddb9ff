// Stand-in for lwkandroid ImagePicker (com.lwkandroid.imagepicker.utils): the app's image displayer; the stand-in's system picker draws its own thumbnails and calls none.
package com.lwkandroid.imagepicker.utils;

import android.content.Context;
import android.widget.ImageView;

public interface IImagePickerDisplayer {

    /** 把 url（本地文件路径或网址）的图片显示到 imageView 里。 */
    void display(Context context, String url, ImageView imageView);
}
