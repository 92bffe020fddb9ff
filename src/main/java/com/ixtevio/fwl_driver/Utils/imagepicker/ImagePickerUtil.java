package com.ixtevio.fwl_driver.Utils.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

/**
 * 用 lzy ImagePicker 拍照或选图，结果在请求码 300 返回（resultCode 1004，extra_result_items）
 */
public class ImagePickerUtil {

    private static final int REQUEST_CODE = 300;

    public static void choose(Activity activity, boolean takePhoto, boolean multiMode) {
        ImagePicker.getInstance().setMultiMode(multiMode);
        Intent intent = new Intent(activity, ImageGridActivity.class);
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, takePhoto);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
