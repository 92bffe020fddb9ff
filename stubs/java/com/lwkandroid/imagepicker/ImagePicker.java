// Stand-in for lwkandroid ImagePicker (com.lwkandroid.imagepicker): starts ImagePickerActivity; the result (RESULT_OK) holds the picked images as ImageBean under "ImageBeans".
package com.lwkandroid.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.IImagePickerDisplayer;

public class ImagePicker {

    private String cachePath;
    private ImagePickType pickType = ImagePickType.MULTI;
    private int maxNum = 1;

    /** 拍照和从相册取来的图片都存在这个目录 */
    public ImagePicker cachePath(String cachePath) {
        this.cachePath = cachePath;
        return this;
    }

    public ImagePicker pickType(ImagePickType pickType) {
        this.pickType = pickType;
        return this;
    }

    /** 系统的相册自己显示缩略图，用不到显示器。 */
    public ImagePicker displayer(IImagePickerDisplayer displayer) {
        return this;
    }

    public ImagePicker maxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    /**
     * The system camera or gallery opens here instead of the library's own picker screen, and
     * multiple choice follows maxNum rather than pickType.
     */
    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_CAMERA, pickType == ImagePickType.ONLY_CAMERA)
                .putExtra(ImagePickerActivity.EXTRA_MAX, maxNum)
                .putExtra(ImagePickerActivity.EXTRA_DIR, cachePath), requestCode);
    }
}
