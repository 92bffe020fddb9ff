/*
 * Lets the user pick a new avatar from the gallery or the camera, previews it, uploads the file
 * and saves the returned URL as the user's avatar. Both pickers report back through
 * onActivityResult, which extracts one file path and starts iconUploadRequest. A successful upload
 * passes the image URL to usersAvater. Only that second call's success updates the stored user
 * info and closes the screen with RESULT_OK. Each network step shows a progress indicator and
 * hides it in both callbacks.
 */
package com.ixtevio.fwl_shop.activity.mine.setting;

import android.Manifest;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.CheckUtil;
import com.ixtevio.fwl_shop.Utils.MDialog;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.SaveDataUtil;
import com.ixtevio.fwl_shop.Utils.imagepicker.GlideEngine;
import com.ixtevio.fwl_shop.Utils.imagepicker.ImagePickerUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.entity.fsw_user.FSWUserInfoBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.imagepicker.bean.ImageItem;
import com.permissionx.guolindev.PermissionX;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改头像：相册或拍照选图，上传后设为头像
 */
public class FSWUpdateIconActitvity extends BaseAppActivity {

    /**
     * Shows the current avatar on start and then the local preview of a newly picked image.
     */
    private ImageView image_back_icon;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_update_icon;
    }

    @Override
    protected void initView() {
        setTopBar("修改头像", true);
        image_back_icon = (ImageView) findViewById(R.id.image_back_icon);
        Glide.with(this)
                .load(Gl.getUserInfo().getAvatar() + "")
                .apply(new RequestOptions().placeholder(R.drawable.user_icon))
                .into(image_back_icon);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.photo_btn).setOnClickListener(view -> getPicFromAlbm());
        findViewById(R.id.camera_btn).setOnClickListener(view -> getPicFromCamera());
    }

    /*拍摄照片*/
    private void getPicFromCamera() {
        // Camera and both storage permissions must all be granted before the camera picker opens;
        // any denial leads to the dialog that points the user to the settings screen.
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason((scope, deniedList) -> scope.showRequestReasonDialog(deniedList,
                        "该功能需要您同意以下权限才能正常使用", "允许", "拒绝"))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        ImagePickerUtil.choose(this, true, false);
                    } else {
                        MDialog.showPermissionToSetting(this, "相机、存储");
                    }
                });
    }

    /*相册内选择图片*/
    private void getPicFromAlbm() {
        // Opens the gallery for a single image, cropped to a square 1:1 and compressed; the result
        // comes back under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // path stays null on cancel, on an empty selection or for any other request, and then
        // nothing is previewed or uploaded.
        String path = null;
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                // The compressed copy's path is used, matching isCompress(true) in getPicFromAlbm.
                path = selectList.get(0).getCompressPath();
            }
        } else if (requestCode == 300 && resultCode == 1004 && data != null) {
            List<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (!CheckUtil.isListEmpty(images)) {
                path = images.get(0).path;
            }
        }
        if (path != null) {
            // The picked file is shown at once, before the upload, so the preview stays even when
            // the upload fails.
            Glide.with(this).load(path).into(image_back_icon);
            iconUploadRequest(new File(path));
        }
    }

    /**
     * Uploads the file as a multipart part named "image". On a "true" success the URL is read from
     * data.url_list.image and passed to usersAvater. Otherwise the server message is shown and the
     * avatar is not changed.
     */
    private void iconUploadRequest(File file) {
        showProgress();
        myOkHttp.upload()
                .url("https://api.shop.example//storage/image-list")
                .files(Collections.singletonMap("image", file))
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        MToast.show(FSWUpdateIconActitvity.this, "头像上传失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        hideProgress();
                        if ("true".equals(response.optString("success"))) {
                            usersAvater(response.optJSONObject("data").optJSONObject("url_list").optString("image"));
                        } else {
                            MToast.show(FSWUpdateIconActitvity.this, response.optString("message"), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Sends the uploaded URL as the new avatar together with the login token. The server message
     * is shown on every parsed response. Only a "true" success updates the stored user and closes
     * the screen.
     */
    private void usersAvater(final String headUrl) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", (String) PrefUtil.get(this, PrefUtil.LOGIN_TOKEN, ""));
            jsonObject.put("avatar", headUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        myOkHttp.post()
                .url("https://api.shop.example//v1/users/avatar")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        hideProgress();
                        MToast.show(FSWUpdateIconActitvity.this, response.optString("message"), Toast.LENGTH_SHORT);
                        if ("true".equals(response.optString("success"))) {
                            // 设置页、我的页从保存的用户信息里取头像
                            FSWUserInfoBean user = Gl.getUserInfo();
                            user.setAvatar(headUrl);
                            // The whole user object is serialized with Gl.gson and saved through
                            // SaveDataUtil, replacing the stored copy with one carrying the new
                            // URL.
                            SaveDataUtil.saveUserInfo(Gl.gson.toJson(user));
                            // RESULT_OK tells the caller the avatar changed; an unsuccessful
                            // update leaves this screen open for another try.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                    }
                });
    }
}
