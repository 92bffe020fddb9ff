package com.ixtevio.fwl_driver.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixtevio.fwl_shop.entity.fsw_scan.FSWScanBean;

/**
 * 扫码装车：打开相机拍下货主的订单二维码，识别出的文字（订单号）放进 "scanBean" 交回调用方；
 * 取消或识别不出时返回 RESULT_CANCELED
 */
public class ScanActivity extends AppCompatActivity {

    private static final int CAMERA_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String text = null;
        // 未指定输出文件时，相机把照片放在 "data" 里返回
        if (resultCode == RESULT_OK && data != null && data.getParcelableExtra("data") != null) {
            text = decode((Bitmap) data.getParcelableExtra("data"));
        }
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            FSWScanBean scanBean = new FSWScanBean();
            scanBean.setOrder_sn(text);
            Intent intent = new Intent();
            intent.putExtra("scanBean", scanBean);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    // 识别图中的二维码，识别不出时返回 null
    private String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new QRCodeReader().decode(image).getText();
        } catch (NotFoundException | ChecksumException | FormatException e) {
            return null;
        }
    }
}
