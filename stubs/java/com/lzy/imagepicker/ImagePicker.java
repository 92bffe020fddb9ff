// Stand-in for lzy ImagePicker (com.lzy.imagepicker): takes a photo or picks one image through the shared stand-in picker activity; the result comes back with RESULT_CODE_ITEMS and the images under EXTRA_RESULT_ITEMS.
package com.lzy.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lwkandroid.imagepicker.ImagePickerActivity;

public class ImagePicker {

    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int RESULT_CODE_ITEMS = 1004;

    /** takePhoto 为 true 时拍照，否则从相册选一张；结果是 ArrayList<ImageItem>。 */
    public static void start(Activity activity, boolean takePhoto, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_CAMERA, takePhoto)
                .putExtra(ImagePickerActivity.EXTRA_LZY, true), requestCode);
    }
}
