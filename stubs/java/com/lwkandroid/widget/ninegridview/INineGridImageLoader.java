// Stand-in for lwkandroid NineGridView (com.lwkandroid.widget.ninegridview): the app's loader that shows one image of the grid.
package com.lwkandroid.widget.ninegridview;

import android.content.Context;
import android.widget.ImageView;

public interface INineGridImageLoader {

    /** 把 url（网址或本地文件路径）的图片显示到 imageView 里。 */
    void displayNineGridImage(Context context, String url, ImageView imageView);
}
