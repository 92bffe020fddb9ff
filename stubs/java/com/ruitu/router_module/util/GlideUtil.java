// Stand-in for the com.ruitu.router_module library: image loading through Glide.
package com.ruitu.router_module.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {

    public static void loadImg(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
