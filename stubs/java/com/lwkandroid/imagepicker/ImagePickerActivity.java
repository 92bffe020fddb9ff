// Stand-in for the lwkandroid and lzy image pickers: takes a photo (MediaStore.ACTION_IMAGE_CAPTURE) or picks from the system gallery (ACTION_GET_CONTENT), saves the images as files and returns their paths in the form the starting library's callers read.
package com.lwkandroid.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lwkandroid.imagepicker.data.ImageBean;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 相机不给输出地址，拍到的图（extras 的 "data"）存成 JPEG；相册的 content 地址复制成文件，file 地址直接用。
 * 文件放在 EXTRA_DIR（没有时放应用缓存目录）。什么都没取到时以 RESULT_CANCELED 结束。
 */
public class ImagePickerActivity extends Activity {

    public static final String EXTRA_CAMERA = "camera";
    public static final String EXTRA_MAX = "max";
    public static final String EXTRA_DIR = "dir";
    /** 按 lzy 的方式返回：结果码 1004，"extra_result_items" 下是 ArrayList<ImageItem> */
    public static final String EXTRA_LZY = "lzy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = getIntent().getBooleanExtra(EXTRA_CAMERA, false)
                ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, 1) > 1);
        try {
            startActivityForResult(pick, 1);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            try {
                paths = save(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else if (getIntent().getBooleanExtra(EXTRA_LZY, false)) {
            ArrayList<ImageItem> items = new ArrayList<>();
            for (String path : paths) {
                ImageItem item = new ImageItem();
                item.path = path;
                items.add(item);
            }
            setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        } else {
            ArrayList<ImageBean> beans = new ArrayList<>();
            for (String path : paths) {
                beans.add(new ImageBean(path));
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ImageBeans", beans));
        }
        finish();
    }

    private List<String> save(Intent data) throws IOException {
        String dirPath = getIntent().getStringExtra(EXTRA_DIR);
        File dir = dirPath == null ? getCacheDir() : new File(dirPath);
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        // Without EXTRA_OUTPUT the camera returns only a small thumbnail bitmap, so the saved JPEG
        // is much smaller than the full photo the libraries' own camera path stores.
        Bitmap photo = data.getParcelableExtra("data");
        if (photo != null) {
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            paths.add(file.getPath());
            return paths;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        // Gallery picks past maxNum are dropped silently, because ACTION_GET_CONTENT cannot cap
        // the count, whereas the libraries' own pickers stop the user at the limit.
        for (int i = 0; i < uris.size() && i < max; i++) {
            Uri uri = uris.get(i);
            if ("file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
                continue;
            }
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + i + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            paths.add(file.getPath());
        }
        return paths;
    }
}
