/*
 * Re-encodes a bitmap as JPEG at falling quality and decodes the result back into a new bitmap.
 */
package com.ixtevio.fwl_driver.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩
 */
public class ImageCompressUtils {

    private static final int MAX_KB = 100;

    // 逐步降低 JPEG 质量，直到不超过 100KB（质量最低 10）
    public static Bitmap compImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer KB division lets up to 1023 bytes over the limit pass. Quality stops at 10 after
        // at most ten encodes, and the result may then still be above 100 KB.
        while (baos.size() / 1024 > MAX_KB && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] bytes = baos.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
