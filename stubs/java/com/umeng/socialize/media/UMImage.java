// Stand-in for Umeng share (com.umeng.socialize.media): an image (a drawable resource) to share with a page.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
