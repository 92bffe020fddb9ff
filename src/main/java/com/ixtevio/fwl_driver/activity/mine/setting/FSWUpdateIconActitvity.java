/*
 * Lets the driver replace the profile avatar: the current avatar is shown first, then either a
 * gallery pick or a camera-permission flow supplies a new image, which is uploaded to image
 * storage. The gallery path uses PictureSelector (request 188) with crop and compression, and
 * uploads the compressed file through iconUploadRequest2. The permission-gated path opens
 * ImagePickerUtil, and bitmaps from request 300 or from the system crop screen are re-encoded as
 * PNG bytes through iconUploadRequest. Both uploads hand the returned URL to usersAvater, which
 * saves it on the account, updates the in-memory user, sets RESULT_OK and finishes.
 */
package com.ixtevio.fwl_driver.activity.mine.setting;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.CheckUtil;
import com.ixtevio.fwl_shop.Utils.MDialog;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.imagepicker.ImagePickerUtil;
import com.ixtevio.fwl_driver.Utils.myokhttp.MyOkHttp;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.activity.MainApplication;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.imagepicker.bean.ImageItem;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FSWUpdateIconActitvity extends BaseAppCompatActivity {

    private Button photo_btn;
    private Button camera_btn;
    private ImageView image_back_icon;

    /**
     * Read only by the CAMERA_REQUEST_CODE branch, which turns it into a URI for the crop screen.
     */
    private File tempFile;

    /*请求识别码*/
    private static final int ALBUM_REQUEST_CODE = 1;
    /**
     * Codes 1 to 3 route the system gallery, camera and crop results in onActivityResult; the
     * PictureSelector and image-picker results arrive under 188 and 300 instead.
     */
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int CROP_REQUEST_CODE = 3;
    private static final String SAVE_AVATORNAME = "head.png";
    private MyOkHttp myOkHttp;

    /**
     * Replaced by each successful 188 result; in single-selection mode only its first element is
     * used.
     */
    private List<LocalMedia> selectList = new ArrayList<>();


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_update_icon_driver;
    }

    @Override
    protected void initView() {

        setTopBar("修改头像", true);

        photo_btn = (Button) findViewById(R.id.photo_btn);
        camera_btn = (Button) findViewById(R.id.camera_btn);

        image_back_icon = (ImageView) findViewById(R.id.image_back_icon);
        // One shared client from the application object; each request is tagged with this
        // activity.
        myOkHttp = MainApplication.getmInstance().getMyOkHttp();

        // Concatenating with "" turns a null avatar into the text "null" instead of a null model;
        // the placeholder drawable is shown while the load is pending.
        Glide.with(this)
                .load(MainApplication.user.getAvatar() + "")
                .apply(new RequestOptions()
                        .placeholder(R.drawable.update_icon_back_driver))
                .into(image_back_icon);


    }

    @Override
    protected void initListener() {

        photo_btn.setOnClickListener(view -> {
            getPicFromAlbm();
        });

        camera_btn.setOnClickListener(view -> {
            getPicFromCamera();
        });

    }

    /*拍摄照片*/
    private void getPicFromCamera() {

        // Three permissions are asked for together and allGranted is true only if every one is
        // granted; the explain dialog lists just the denied ones with the rationale text.
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason((ExplainScope scope, List<String> deniedList) -> {
                    scope.showRequestReasonDialog(deniedList, "该功能需要您同意以下权限才能正常使用", "允许", "拒绝");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        ImagePickerUtil.choose(FSWUpdateIconActitvity.this, true, false);
                    } else {
                        // Any denial, even a partial one, goes to the settings dialog, labelled
                        // with camera and storage.
                        MDialog.showPermissionToSetting(FSWUpdateIconActitvity.this, "相机、存储");
                    }
                });

    }

    /*相册内选择图片*/
    private void getPicFromAlbm() {
        // Single-image gallery with cropping and compression enabled; the 188 branch uploads the
        // compressed copy and displays the original path.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .compress(true)
                .enableCrop(true)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(188);
    }

    /*切割图片*/
    private void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Read and write grants let the crop app open a FileProvider content URI that it would
        // otherwise have no access to.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect ratio and 300x300 output give a square avatar; return-data asks for the
        // bitmap itself in the "data" extra, which the CROP_REQUEST_CODE branch reads.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    cropPhoto(data.getData());
                }
                break;

            case CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri contentUri = FileProvider.getUriForFile(this, "com.example.chosehead", tempFile);
                        cropPhoto(contentUri);
                    } else {
                        cropPhoto(Uri.fromFile(tempFile));
                    }
                }
                break;

            case CROP_REQUEST_CODE:
                // The cropped image comes back as a Bitmap in the extras, is shown at once, and is
                // then uploaded as PNG bytes.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Parcelable bitmap = bundle.getParcelable("data");
                    image_back_icon.setImageBitmap((Bitmap) bitmap);
                    iconUploadRequest((Bitmap) bitmap);
                }
                break;
            case 188:// 图片选择结果回调

                // Only the first result is used; the compressed file is uploaded while Glide shows
                // the uncompressed path.
                if (resultCode == RESULT_OK) {
                    // 图片选择回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        LocalMedia localMedia = selectList.get(0);
                        File file = new File(localMedia.getCompressPath());
                        iconUploadRequest2(file);
                        Glide.with(this)
                                .load(localMedia.getPath() + "")
                                .into(image_back_icon);
                    }
                }
                break;
            case 300:
                // Only result code 1004 with non-null data is handled; the first item of
                // "extra_result_items" is decoded from its path into a Bitmap and re-encoded as
                // PNG for the upload.
                if (resultCode == 1004 && data != null) {
                    List<ImageItem> videoItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (!CheckUtil.isListEmpty(videoItems)) {
                        ImageItem imageItem = videoItems.get(0);
                        Bitmap bitmap = BitmapFactory.decodeFile(imageItem.path);
                        iconUploadRequest(bitmap);
                        Glide.with(this)
                                .load(imageItem.path + "")
                                .into(image_back_icon);
                    }
                    break;
                }
        }
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect; the bytes are sent as the
     * multipart file "image" under a fixed file name, and a success response leads to usersAvater
     * with data.url.
     */
    private void iconUploadRequest(Bitmap picdata) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        picdata.compress(Bitmap.CompressFormat.PNG, 100, baos);


        // The progress indicator is hidden in both callbacks, so it clears whether the upload
        // succeeds or fails.
        showProgress();
        myOkHttp.upload()
                .url("http://api.example/storage/image")
                .addParam("name", "image")
                .addFile("image", "asdsda.png", baos.toByteArray())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        hideProgress();

                        // optString turns a JSON boolean true into "true", so a boolean flag and
                        // the string "true" both pass this check.
                        String success = response.optString("success");

                        if ("true".equals(success)) {
                            JSONObject data = response.optJSONObject("data");
                            String url = data.optString("url");
                            usersAvater(url);
                        }
                    }
                });

    }

    /**
     * Same flow as iconUploadRequest, but the file is sent as it is, with no decode or re-encode.
     */
    private void iconUploadRequest2(File file) {
        showProgress();
        myOkHttp.upload()
                .url("http://api.example/storage/image")
                .addParam("name", "image")
                .addFile("image", file)
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        hideProgress();

                        String success = response.optString("success");
                        if ("true".equals(success)) {
                            JSONObject data = response.optJSONObject("data");
                            String url = data.optString("url");
                            usersAvater(url);
                        }
                    }
                });
    }

    /**
     * Saves the uploaded URL on the account, authenticating with the driver token stored under
     * "login_token_driver" (an empty string if none is stored).
     */
    private void usersAvater(final String headUrl) {
        String token = (String) PrefUtil.get(this, "login_token_driver", "");

        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("avatar", headUrl);

        String login_token = (String) PrefUtil.get(this, "login_token_driver", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", login_token);
            jsonObject.put("avatar", headUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The body is the JSON object holding access_token and avatar.
        showProgress();
        myOkHttp.post()
                .url("https://api.example/v1/users/avatar")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        hideProgress();

                        // The server message is shown whatever the outcome, so a rejection still
                        // gives the user feedback.
                        String str_message = response.optString("message");
                        MToast.show(FSWUpdateIconActitvity.this, str_message, Toast.LENGTH_SHORT);

                        String success = response.optString("success");
                        if ("true".equals(success)) {
                            // Updating the shared user object lets other screens show the new
                            // avatar without fetching it again; RESULT_OK tells the calling screen
                            // the change was saved.
                            MainApplication.user.setAvatar(headUrl);
                            setResult(RESULT_OK);
                            FSWUpdateIconActitvity.this.finish();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                    }
                });

    }
}
