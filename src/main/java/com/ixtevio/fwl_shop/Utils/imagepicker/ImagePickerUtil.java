/*
 * Opens the picker library's capture-or-choose screen from the given activity with the fixed
 * request code below, which the activity matches when the result comes back.
 */
package com.ixtevio.fwl_shop.Utils.imagepicker;

import android.app.Activity;

import com.lzy.imagepicker.ImagePicker;

/**
 * 拍照或选图（请求码 300）；结果码 1004（ImagePicker.RESULT_CODE_ITEMS），
 * 所选图片在 "extra_result_items"（ArrayList<ImageItem>）
 */
public class ImagePickerUtil {
    private static final int REQUEST_CODE = 300;

    public static void choose(Activity activity, boolean takePhoto, boolean multiMode) {
        ImagePicker.start(activity, takePhoto, REQUEST_CODE);
    }
}
