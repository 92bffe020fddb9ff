/*
 * Opens the system camera once, reads a barcode or QR code from the returned thumbnail bitmap with
 * ZXing, and hands the text back to the caller. onCreate starts the capture. onActivityResult
 * decodes the bitmap through decode() and always finishes. It sets RESULT_OK with a "scanBean"
 * extra when text was found, and RESULT_CANCELED otherwise.
 */
package com.ixtevio.fwl_shop.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ixtevio.fwl_shop.Utils.CheckUtil;
import com.ixtevio.fwl_shop.entity.fsw_scan.FSWScanBean;

import java.util.Collections;

/**
 * 扫一扫：用相机拍下运单条码或二维码，识别出的文字放进 "scanBean" 交回调用方
 */
public class ScanActivity extends AppCompatActivity {

    private static final int CAMERA_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps a recreated activity, for example after rotation, from opening the
        // camera a second time.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // text stays null when the user cancelled, no intent came back, there was no "data" bitmap
        // or decoding found nothing; all of these end as RESULT_CANCELED.
        String text = null;
        if (resultCode == RESULT_OK && data != null && data.getParcelableExtra("data") != null) {
            text = decode((Bitmap) data.getParcelableExtra("data"));
        }
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            FSWScanBean scanBean = new FSWScanBean();
            // The same decoded text fills both the order number and the waybill number.
            scanBean.setOrder_sn(text);
            scanBean.setWaybill_sn(text);
            // 与运单查询相同：单号含 "T" 的按顺丰运单查（waybill_type "1"）
            scanBean.setWaybill_type(CheckUtil.isContains(text, "T") ? "1" : "0");
            Bundle bundle = new Bundle();
            bundle.putSerializable("scanBean", scanBean);
            setResult(RESULT_OK, new Intent().putExtras(bundle));
        }
        finish();
    }

    // 识别图中的条码/二维码，识别不出时返回 null
    private String decode(Bitmap bitmap) {
        // Copies the ARGB pixels into an int array and wraps them as a luminance source.
        // HybridBinarizer then turns them into the binary image that ZXing readers take as input.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            // TRY_HARDER spends more time searching the image; only NotFoundException is caught,
            // so it alone maps to null.
            return new MultiFormatReader().decode(image, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
