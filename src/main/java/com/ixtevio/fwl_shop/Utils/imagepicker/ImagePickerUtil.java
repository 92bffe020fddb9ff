package com.ixtevio.fwl_shop.Utils.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

/**
 * 打开图片选择（请求码 300）；结果码 1004（ImagePicker.RESULT_CODE_ITEMS），
 * 所选图片在 "extra_result_items"（ArrayList<ImageItem>）
 */
public class ImagePickerUtil {
    private static final int REQUEST_CODE = 300;

    public static void choose(Activity activity, boolean showCamera, boolean multiMode) {
        ImagePicker picker = ImagePicker.getInstance();
        picker.setShowCamera(showCamera);
        picker.setMultiMode(multiMode);
        activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), REQUEST_CODE);
    }
}
