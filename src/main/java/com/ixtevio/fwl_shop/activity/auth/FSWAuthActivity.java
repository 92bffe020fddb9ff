/*
 * Real-name verification screen for a shipper account, where the user chooses between a personal
 * form ("1") and a company form ("2") and submits ID card and business licence photos for review.
 * initView reads the intent, picks personal mode and asks the server for any existing record; if
 * one comes back, configUIAuth fills the form, picks the mode and locks or unlocks the screen by
 * review status. Photo slots set index before a picker opens, and onActivityResult puts the chosen
 * file into imageMap under that key. Submit runs uploadTypeRequest, which uploads imageMap, merges
 * the returned URLs into imageUrl, then posts the form through addData or updateData and leaves
 * the screen through popToActi. The mode flag merchantype, the slot key index, the two image maps
 * and fswAuthBean are the state these steps share.
 */
package com.ixtevio.fwl_shop.activity.auth;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.CheckUtil;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.Utils.MDialog;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.imagepicker.GlideEngine;
import com.ixtevio.fwl_shop.Utils.imagepicker.ImagePickerUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.activity.MainTab2Activity;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.base.Logg;
import com.ixtevio.fwl_shop.cusview.PicSelectDialog;
import com.ixtevio.fwl_shop.entity.fsw_auth.FSWAuthBean;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.imagepicker.bean.ImageItem;
import com.permissionx.guolindev.PermissionX;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function7;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述：实名认证
 */
public class FSWAuthActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * Request codes matched in onActivityResult; cropPhoto starts its crop activity with
     * CROP_REQUEST_CODE, so the crop result lands in that branch.
     */
    private static final int ALBUM_REQUEST_CODE = 1;
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int CROP_REQUEST_CODE = 3;
    private EditText user_text, idcard_text, company_text, et_10, et_11, et_12, et_13, et_14;
    private Button submit_button;
    /**
     * index is the image slot being picked ("front_img", "handled_img" or "yyzz_img"), set by a
     * photo click before the picker opens and read when the result returns. merchantype is "1" for
     * the personal form and "2" for the company form with the business licence; validation and
     * request bodies branch on it.
     */
    private String index, merchantype = "1";
    private ImageView idcard_photo_imageView, driver_photo_imageView, iv_yyzz_1, one_line_imageView, tow_line_imageView, three_line_imageView;
    private TextView status_text, tv_in_repo, tv_out_repo, top_line_text, top_two_line_text;
    /**
     * Local image files chosen in this session, keyed by slot. Re-picking a slot replaces its
     * entry, so it holds at most one file per slot. uploadTypeRequest uses its size to decide
     * whether anything must be uploaded.
     */
    private Map<String, File> imageMap = new HashMap<>();
    private List<LocalMedia> selectList = new ArrayList<>();
    private File tempFile;
    /**
     * type comes from the "type" extra (default 0); with 0, every submission needs new photos.
     * pageToType comes from "pageToType" (default 1) and picks where popToActi goes after a
     * successful submission.
     */
    private int type,  pageToType;
    /**
     * Starts as the "authBean" extra and is replaced when getAuthData parses a record. While it is
     * null, photo slots stay open and uploads always end in addData.
     */
    private FSWAuthBean fswAuthBean;
    private LinearLayout ll_company, ll_yyzz_imgs;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_auth_3;
    }

    @Override
    protected void initView() {
        // Missing extras fall back to type 0 and pageToType 1.
        type = getIntent().getIntExtra("type", 0);
        pageToType = getIntent().getIntExtra("pageToType", 1);
        setTopBar("实名认证", true);
        // getExtras() is called directly, so the launching intent is expected to carry an extras
        // bundle. The "authBean" entry itself may be absent, which leaves the field null.
        fswAuthBean = (FSWAuthBean) getIntent().getExtras().getSerializable("authBean");
        one_line_imageView = findViewById(R.id.one_line_imageView);
        tow_line_imageView = findViewById(R.id.tow_line_imageView);
        three_line_imageView = findViewById(R.id.three_line_imageView);
        top_line_text = findViewById(R.id.top_line_text);
        top_two_line_text = findViewById(R.id.top_two_line_text);
        user_text = findViewById(R.id.user_text);
        idcard_text = findViewById(R.id.idcard_text);
        company_text = findViewById(R.id.company_text);
        idcard_photo_imageView = findViewById(R.id.idcard_photo_imageView);
        driver_photo_imageView = findViewById(R.id.driver_photo_imageView);
        submit_button = findViewById(R.id.submit_button);
        status_text = findViewById(R.id.status_text);
        tv_in_repo = findViewById(R.id.tv_take_title);
        tv_out_repo = findViewById(R.id.tv_send_title);
        ll_company = findViewById(R.id.ll_company);
        ll_yyzz_imgs = findViewById(R.id.ll_yyzz_imgs);
        iv_yyzz_1 = findViewById(R.id.iv_yyzz_1);
        et_10 = findViewById(R.id.et_10);
        et_11 = findViewById(R.id.et_11);
        et_12 = findViewById(R.id.et_12);
        et_13 = findViewById(R.id.et_13);
        et_14 = findViewById(R.id.et_14);
        user_text.setFocusable(true);
        user_text.setFocusableInTouchMode(true);
        user_text.requestFocus();
        // getAuthData is asynchronous. Its callback may later switch the form to company mode,
        // after the personal-mode default below is already applied.
        getAuthData();
        inputObserver2();
        // Marks the personal tab as selected first, so the onClick call below finds it selected
        // and setInOutType returns early there.
        setInOutType(tv_in_repo, tv_out_repo);
        tv_in_repo.setOnClickListener(this);
        tv_out_repo.setOnClickListener(this);
        // Applies personal mode synchronously: hides the company section and sets the personal
        // hints before any server data arrives.
        onClick(tv_in_repo);
    }

    /**
     * Tab handler for the mode switch. It sets merchantype before calling inputObserver2, so the
     * new subscription gets the current text at once and the submit button is re-judged under the
     * new mode's rules. company_text holds the phone number in both modes; only its hint changes.
     */
    @Override
    public void onClick(View view) {
        if (view == tv_in_repo) {
            merchantype = "1";
            inputObserver2();
            setInOutType(tv_in_repo, tv_out_repo);
            tv_in_repo.setBackgroundResource(R.drawable.fsw_circle3_backprimary_uline);
            tv_out_repo.setBackgroundResource(R.drawable.fsw_circle3_backwhite_gline);
            tv_in_repo.setTextColor(ContextCompat.getColor(FSWAuthActivity.this, R.color.white));
            tv_out_repo.setTextColor(ContextCompat.getColor(FSWAuthActivity.this, R.color.common_text_gray));
            ll_company.setVisibility(View.GONE);
            user_text.setHint("请输入用户姓名");
            idcard_text.setHint("请输入身份证号");
            company_text.setHint("请输入手机号");
            ll_yyzz_imgs.setVisibility(View.GONE);
        }
        if (view == tv_out_repo) {
            merchantype = "2";
            inputObserver2();
            setInOutType(tv_out_repo, tv_in_repo);
            tv_in_repo.setBackgroundResource(R.drawable.fsw_circle3_backwhite_gline);
            tv_out_repo.setBackgroundResource(R.drawable.fsw_circle3_backprimary_uline);
            tv_in_repo.setTextColor(ContextCompat.getColor(FSWAuthActivity.this, R.color.common_text_gray));
            tv_out_repo.setTextColor(ContextCompat.getColor(FSWAuthActivity.this, R.color.white));
            ll_company.setVisibility(View.VISIBLE);
            user_text.setHint("请输入法人姓名");
            idcard_text.setHint("请输入法人身份证号");
            company_text.setHint("请输入法人手机号");
            ll_yyzz_imgs.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selects tvy and unselects tvn. If tvy is already selected it returns at once and leaves tvn
     * alone: calling (in, out) twice only changes state on the first call.
     */
    private void setInOutType(TextView tvy, TextView tvn) {
        if (tvy.isSelected()) {
            return;
        }
        if (!tvy.isSelected()) {
            tvy.setSelected(true);
        }
        if (tvn.isSelected()) {
            tvn.setSelected(false);
        }
    }


    /**
     * Fills the form from fswAuthBean and sets review state. If any of usc_code, contacts or
     * business_license is non-empty, the record counts as a company one: the screen switches to
     * mode 2 and company_text is overwritten with the corporate mobile, because in personal mode
     * that field held contacts_mobile.
     */
    private void configUIAuth() {
        user_text.setText(fswAuthBean.getReal_name());
        idcard_text.setText(fswAuthBean.getIdentity());
        company_text.setText(fswAuthBean.getContacts_mobile());
        try {
            // One non-empty company field is enough. For example, a record with only usc_code set
            // still opens in company mode.
            if (!TextUtils.isEmpty(fswAuthBean.getUsc_code()) || !TextUtils.isEmpty(fswAuthBean.getContacts()) || !TextUtils.isEmpty(fswAuthBean.getBusiness_license())) {
                onClick(tv_out_repo);
                company_text.setText(fswAuthBean.getCorporate_mobile());
                et_10.setText(fswAuthBean.getCompany());
                et_11.setText(fswAuthBean.getUsc_code());
                et_12.setText(fswAuthBean.getContacts());
                et_13.setText(fswAuthBean.getContacts_mobile());
                et_14.setText(fswAuthBean.getAddress());
                // Appending "" turns a null licence URL into the text "null" rather than passing
                // null to Glide; the placeholder is shown while loading.
                Glide.with(FSWAuthActivity.this)
                        .load(fswAuthBean.getBusiness_license() + "")
                        .apply(new RequestOptions().placeholder(R.drawable.auth_idcard_yyzz_back))
                        .into(iv_yyzz_1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Glide.with(FSWAuthActivity.this)
                .load(fswAuthBean.getFront_img() + "")
                .apply(new RequestOptions().placeholder(R.drawable.auth_idcard_just))
                .into(idcard_photo_imageView);
        Glide.with(FSWAuthActivity.this)
                .load(fswAuthBean.getHandled_img() + "")
                .apply(new RequestOptions().placeholder(R.drawable.auth_idcard_back))
                .into(driver_photo_imageView);
        // Seeds imageUrl with the URLs already on the server, so a rejected record can be
        // resubmitted without picking new photos. The local key "yyzz_img" stands for the server
        // field business_license, and addData maps it back.
        imageUrl.put("front_img", fswAuthBean.getFront_img());
        imageUrl.put("handled_img", fswAuthBean.getHandled_img());
        imageUrl.put("yyzz_img", fswAuthBean.getBusiness_license());
        Logg.i("Integer.valueOf(fswAuthBean.getStatus()) = " + Integer.valueOf(fswAuthBean.getStatus()));
        // getStatus() must be a numeric string, because Integer.valueOf here sits outside the try
        // block. -1 (rejected) unlocks the form for resubmission; 0 (under review) and 1
        // (approved) lock it and colour the progress steps, with 1 also marking the final step.
        // Other values change nothing here.
        switch (Integer.valueOf(fswAuthBean.getStatus())) {
            case -1:
                submit_button.setVisibility(View.VISIBLE);
                submit_button.setText("重新提交");
                status_text.setText("审核未通过");
                setTextEnable(true);
                break;
            case 0:
                // During review the button is only hidden, not disabled; uploadTypeRequest is the
                // path a submission would take.
                submit_button.setVisibility(View.INVISIBLE);
                status_text.setText("审核中");

                setTextEnable(false);
                top_line_text.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
                tow_line_imageView.setImageDrawable(getResources().getDrawable(R.drawable.auth_shenhe_green));
                break;
            case 1:
                submit_button.setVisibility(View.INVISIBLE);
                submit_button.setText("重新提交");
                status_text.setText("审核通过");
                setTextEnable(false);
                top_line_text.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
                tow_line_imageView.setImageDrawable(getResources().getDrawable(R.drawable.auth_shenhe_green));
                //审核通过
                top_two_line_text.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
                three_line_imageView.setImageDrawable(getResources().getDrawable(R.drawable.auth_finish_green));
                break;
        }
    }

    /**
     * Enables or disables every text field plus both mode tabs, so the mode can't be changed while
     * the form is locked. Photo slots are not covered here; their click listeners check the status
     * on their own.
     */
    private void setTextEnable(boolean type) {
        user_text.setEnabled(type);
        idcard_text.setEnabled(type);
        company_text.setEnabled(type);
        et_10.setEnabled(type);
        et_11.setEnabled(type);
        et_12.setEnabled(type);
        et_13.setEnabled(type);
        et_14.setEnabled(type);
        tv_in_repo.setEnabled(type);
        tv_out_repo.setEnabled(type);
    }

    /**
     * Enables the submit button only when the visible form passes validation. combineLatest starts
     * emitting once all seven combined sources have emitted, and RxTextView text changes emit the
     * current text on subscription, so the button state is computed at once and again on each
     * keystroke.
     */
    private void inputObserver2() {
        Observable<CharSequence> userSource = RxTextView.textChanges(user_text);
        Observable<CharSequence> numSource = RxTextView.textChanges(idcard_text);
        Observable<CharSequence> numSource2 = RxTextView.textChanges(company_text);
        Observable<CharSequence> numSource3 = RxTextView.textChanges(et_10);
        Observable<CharSequence> numSource4 = RxTextView.textChanges(et_11);
        Observable<CharSequence> numSource5 = RxTextView.textChanges(et_12);
        Observable<CharSequence> numSource6 = RxTextView.textChanges(et_13);
        Observable<CharSequence> numSource7 = RxTextView.textChanges(et_14);
        Observable.combineLatest(userSource, numSource, numSource2, numSource3, numSource4, numSource5, numSource6, new Function7<CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4, CharSequence charSequence5, CharSequence charSequence6, CharSequence charSequence7) throws Exception {
                // merchantype is read at each evaluation, not captured. In mode 2, et_10 to et_13
                // must also be non-empty; in mode 1 only name, ID number (CheckUtil.CheckIdCard)
                // and cellphone (CheckUtil.isCellphone) count.
                if (TextUtils.equals("2", merchantype)) {
                    return charSequence.length() > 0 && CheckUtil.CheckIdCard.check(charSequence2.toString()) && CheckUtil.isCellphone(charSequence3.toString()) && charSequence4.length() > 0 && charSequence5.length() > 0 && charSequence6.length() > 0 && charSequence7.length() > 0;
                } else {
                    return charSequence.length() > 0 && CheckUtil.CheckIdCard.check(charSequence2.toString()) && CheckUtil.isCellphone(charSequence3.toString());
                }
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                Logg.i("inputObserver2.bool = " + aBoolean);
                if (aBoolean) {
                    submit_button.setEnabled(true);
                    submit_button.setBackgroundResource(R.drawable.button_back);
                } else {
                    submit_button.setEnabled(false);
                    submit_button.setBackgroundResource(R.drawable.back_button_gray);
                }
            }
        });
    }


    @Override
    protected void getData() {

    }

    @Override
    protected void initListener() {
        // Each photo slot ignores taps while a loaded record is under review (0) or approved (1).
        // Otherwise it records its slot key in index before opening the picker, because
        // onActivityResult uses index to choose the target view and the imageMap key.
        idcard_photo_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != fswAuthBean) {
                    int status = Integer.valueOf(fswAuthBean.getStatus());
                    if (status == 0 || status == 1) {
                        return;
                    }
                    index = "front_img";
                    selectdialog();
                } else {
                    index = "front_img";
                    selectdialog();
                }
            }
        });
        driver_photo_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != fswAuthBean) {
                    int status = Integer.valueOf(fswAuthBean.getStatus());
                    if (status == 0 || status == 1) {
                        return;
                    }
                    index = "handled_img";
                    selectdialog();
                } else {
                    index = "handled_img";
                    selectdialog();
                }
            }
        });
        iv_yyzz_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != fswAuthBean) {
                    int status = Integer.valueOf(fswAuthBean.getStatus());
                    if (status == 0 || status == 1) {
                        return;
                    }
                    index = "yyzz_img";
                    selectdialog();
                } else {
                    index = "yyzz_img";
                    selectdialog();
                }
            }
        });
        // Checks name, ID number and phone again at tap time, each with its own toast. Company
        // fields are not rechecked here; for them only the button state from inputObserver2
        // applies.
        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user_text.getText().toString().trim().length() <= 0) {
                    MToast.show(FSWAuthActivity.this, "请输入姓名", 0);
                    return;
                }
                if (!CheckUtil.CheckIdCard.check(idcard_text.getText().toString().trim().toString())) {
                    MToast.show(FSWAuthActivity.this, "请输入正确的身份证号", 0);
                    return;
                }
                if (!CheckUtil.isCellphone(company_text.getText().toString().trim().toString())) {
                    MToast.show(FSWAuthActivity.this, "请输入正确的手机号", 0);
                    return;
                }
                uploadTypeRequest();
            }
        });
    }

    /**
     * 选择上传图片的类型
     */
    private void selectdialog() {
        // Both choices start asynchronous pickers, and their results return through
        // onActivityResult using the index set by the caller.
        new PicSelectDialog(this, new PicSelectDialog.OnItemSelectListener() {

            @Override
            public void onCameraClick() {
                getPicFromCamera();
            }

            @Override
            public void onAlbumClick() {
                getPicFromAlbm();
            }
        }).show();
    }

    /**
     * Single-image gallery pick with compression and a 1:1 crop. The result comes back under
     * PictureConfig.CHOOSE_REQUEST, and that branch reads the compressed path.
     */
    private void getPicFromAlbm() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * Asks for camera and storage permissions through PermissionX and shows the rationale dialog
     * for denied ones. Only when all are granted does it open ImagePickerUtil. Any denial leads to
     * a dialog pointing the user to the system settings for camera and storage.
     */
    private void getPicFromCamera() {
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


    /**
     * 裁剪图片
     */

    private void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        //设置剪裁
        intent.putExtra("crop", "true");

        //aspectX aspectY是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);//设置宽
        intent.putExtra("outputY", 300);//设置高
        intent.putExtra("return-data", true);

        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch ends with an explicit break, so branches never fall through. Every image
        // path shows the result in the view for index and records a file in imageMap under index.
        switch (requestCode) {
            case ALBUM_REQUEST_CODE: {
                if (resultCode == RESULT_OK) {
                    cropPhoto(data.getData());
                }
            }
            break;
            case CAMERA_REQUEST_CODE: {
                if (resultCode == RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri imageUri = FileProvider.getUriForFile(this, "com.hansion.chosehead", tempFile);
                        cropPhoto(imageUri);
                    } else {
                        cropPhoto(Uri.fromFile(tempFile));
                    }
                }
            }
            break;
            case CROP_REQUEST_CODE: {
                // This branch checks only that data and its extras exist, not resultCode.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        //在这里获得了剪裁后的Bitmap对象，可以用于上传
                        Bitmap image = bundle.getParcelable("data");
                        // Any index other than "front_img" or "yyzz_img" goes to the handled-image
                        // view, so "handled_img" falls through to the last branch.
                        if ("front_img".equals(index)) {
                            idcard_photo_imageView.setImageBitmap(image);
                        } else if ("yyzz_img".equals(index)) {
                            iv_yyzz_1.setImageBitmap(image);
                        } else {
                            driver_photo_imageView.setImageBitmap(image);
                        }
                        // The cropped bitmap is written to a file named after the slot, e.g.
                        // "front_img.jpg". Re-cropping the same slot writes to the same path, and
                        // the imageMap entry points at that file.
                        File files = new File(Environment.getExternalStorageDirectory().getPath());
                        if (!files.exists()) {
                            files.mkdir();
                        }
                        String fileName = index + ".jpg";
                        File file = new File(files, fileName);
                        FileOutputStream out;
                        try {
                            out = new FileOutputStream(file);
                            image.compress(Bitmap.CompressFormat.PNG, 10, out);
                            out.flush();
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        imageMap.put(index, file);
                    }
                }
            }
            break;
            case PictureConfig.CHOOSE_REQUEST: {// 结果回调
                if (resultCode == RESULT_OK) {
                    // Selection mode is SINGLE, so only the first item is used. Its compressed
                    // path exists because getPicFromAlbm turns compression on.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = selectList.get(0);
                    Bitmap bitmap = BitmapFactory.decodeFile(media.getCompressPath());
                    if ("front_img".equals(index)) {
                        idcard_photo_imageView.setImageBitmap(bitmap);
                    } else if ("yyzz_img".equals(index)) {
                        iv_yyzz_1.setImageBitmap(bitmap);
                    } else {
                        driver_photo_imageView.setImageBitmap(bitmap);
                    }
                    File files = new File(media.getCompressPath());
                    if (!files.exists()) {
                        files.mkdir();
                    }
                    String fileName = index + ".jpg";
                    File file = new File(files, fileName);
                    FileOutputStream out;
                    try {
                        out = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    imageMap.put(index, files);
                }
            }
            break;
            // Result branch for request code 300, reading the "extra_result_items" list of
            // ImageItem. The file is taken from the picked path as is, with no crop or copy, and
            // an empty list leaves everything unchanged.
            case 300: {// 图片选择器返回
                if (resultCode == 1004) {
                    if (data != null) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (!CheckUtil.isListEmpty(images)) {
                            ImageItem imageItem = images.get(0);
                            Bitmap bitmap = BitmapFactory.decodeFile(imageItem.path);
                            File image = new File(imageItem.path);
                            if ("front_img".equals(index)) {
                                idcard_photo_imageView.setImageBitmap(bitmap);
                            } else if ("yyzz_img".equals(index)) {
                                iv_yyzz_1.setImageBitmap(bitmap);
                            } else {
                                driver_photo_imageView.setImageBitmap(bitmap);
                            }
                            imageMap.put(index, image);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Disables the button first, and every path that ends without a request re-enables it. A
     * record rejected earlier (status -1) with no new photos skips the upload and goes straight to
     * updateData, using the URLs seeded in configUIAuth. Every other case needs at least one new
     * photo: with type 0 a photo is needed whatever the status, and with type 1 a new record or
     * status 0/1 also needs one.
     */
    private void uploadTypeRequest() {
        button_is_subimt(false);
        if (type == 0) {
            if (imageMap.size() > 0) {
                uploadImageViewRequest();
            } else {
                MToast.show(this, "请上传证件照片", 0);
                button_is_subimt(true);
            }
        } else {
            if (null != fswAuthBean) {
                if (Integer.valueOf(fswAuthBean.getStatus()) == -1) {
                    if (imageMap.size() > 0) {
                        uploadImageViewRequest();
                    } else {
                        updateData();
                        //修改上传资料
                    }
                } else {
                    if (imageMap.size() > 0) {
                        uploadImageViewRequest();
                    } else {
                        MToast.show(this, "请上传证件照片", 0);
                        button_is_subimt(true);
                    }
                }
            } else {
                if (imageMap.size() > 0) {
                    uploadImageViewRequest();
                } else {
                    MToast.show(this, "请上传证件照片", 0);
                    button_is_subimt(true);
                }
            }
        }
    }


    /**
     * Single switch for the submit button's enabled state and background, used around network
     * calls and validation failures.
     */
    private void button_is_subimt(boolean type) {
        submit_button.setEnabled(type);
        if (type) {
            submit_button.setBackgroundResource(R.drawable.button_back);
        } else {
            submit_button.setBackgroundResource(R.drawable.back_button_gray);
        }
    }

    /**
     * Server URLs per slot key: seeded from the loaded record in configUIAuth, then updated from
     * upload responses. addData and updateData read it to build the request body.
     */
    private Map<String, String> imageUrl = new HashMap<>();


    /**
     * 上传证件图片
     */
    private void uploadImageViewRequest() {
        // Uploads every file in imageMap in one multipart request. Success is recognised from the
        // JSON "success" field, not from the HTTP status.
        showProgress();
        myOkHttp.upload()
                .url("https://api.shop.example//storage/image-list")
                .files(imageMap)
                .tag(this)
                .enqueue(FSWAuthActivity.this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        MToast.show(FSWAuthActivity.this, "证件图片上传失败", 0);
                        button_is_subimt(true);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject responseObj) {
                        super.onSuccess(statusCode, responseObj);
                        hideProgress();
                        button_is_subimt(true);
                        // optString turns a boolean true into "true", so both true and "true" from
                        // the server pass.
                        if ("true".equals(responseObj.optString("success"))) {
                            JSONObject dataJson = responseObj.optJSONObject("data");
                            JSONObject url_list = dataJson.optJSONObject("url_list");
                            // If a record was loaded earlier (imageUrl seeded), only non-empty
                            // returned URLs overwrite, and the server's business_license becomes
                            // yyzz_img. For example, re-picking only the front photo replaces
                            // front_img and keeps the old handled_img. The follow-up request is
                            // updateData for status -1, otherwise addData.
                            if (imageUrl.size() > 0) {
                                String frontImg = url_list.optString("front_img");
                                String handledImg = url_list.optString("handled_img");
                                String yyzzImg = url_list.optString("business_license");
                                if (frontImg.length() > 0) {
                                    imageUrl.put("front_img", frontImg);
                                }
                                if (handledImg.length() > 0) {
                                    imageUrl.put("handled_img", handledImg);
                                }
                                if (yyzzImg.length() > 0) {
                                    imageUrl.put("yyzz_img", yyzzImg);
                                }
                                if (fswAuthBean == null) {
                                    addData();
                                } else {
                                    if (Integer.valueOf(fswAuthBean.getStatus()) == -1) {
                                        updateData();
                                    } else {
                                        addData();
                                    }
                                }
                            } else if (url_list.length() > 0) {
                                Iterator<String> iterator = url_list.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    String value = url_list.optString(key);
                                    imageUrl.put(key, value);
                                }
                                addData();
                            }
                        } else {
                            // Shows the server's message if there is one, otherwise a generic
                            // upload-failed toast.
                            String message = responseObj.optString("message");
                            if (message.length() > 0) {
                                MToast.show(FSWAuthActivity.this, message, 0);
                            } else {
                                MToast.show(FSWAuthActivity.this, "证件图片上传失败", 0);
                            }
                        }
                    }
                });
    }


    /**
     * 提交认证信息
     */
    private void addData() {
        if (imageUrl.get("front_img") == null) {
            button_is_subimt(true);
            MToast.show(FSWAuthActivity.this, "请选择身份证正面照片", 0);
            return;
        } else {
            if (imageUrl.get("front_img").length() <= 0) {
                button_is_subimt(true);
                MToast.show(FSWAuthActivity.this, "请选择身份证正面照片", 0);
                return;
            }
        }
        if (imageUrl.get("handled_img") == null) {
            button_is_subimt(true);
            MToast.show(FSWAuthActivity.this, "请选择身份证背面照片", 0);
            return;
        } else {
            if (imageUrl.get("handled_img").length() <= 0) {
                button_is_subimt(true);
                MToast.show(FSWAuthActivity.this, "请选择身份证背面照片", 0);
                return;
            }
        }
        if (TextUtils.equals("2", merchantype)) {
            if (imageUrl.get("yyzz_img") == null) {
                button_is_subimt(true);
                MToast.show(FSWAuthActivity.this, "请选择营业执照照片", 0);
                return;
            } else {
                if (imageUrl.get("yyzz_img").length() <= 0) {
                    button_is_subimt(true);
                    MToast.show(FSWAuthActivity.this, "请选择营业执照照片", 0);
                    return;
                }
            }
        }

        // handled_img is sent under both "handled_img" and "back_img". In company mode, later puts
        // replace earlier ones: company_text moves to corporate_mobile, contacts_mobile becomes
        // et_13 and company becomes et_10. For example, phone A in company_text and B in et_13
        // give corporate_mobile=A and contacts_mobile=B.
        JSONObject jsonObject = new JSONObject();
        try {

            // The access token comes from preferences under "login_token", defaulting to an empty
            // string.
            jsonObject.put("access_token", (String) PrefUtil.get(this, "login_token", ""));
            jsonObject.put("real_name", user_text.getText().toString().trim());
            jsonObject.put("identity", idcard_text.getText().toString().trim());
            jsonObject.put("front_img", imageUrl.get("front_img"));
            jsonObject.put("handled_img", imageUrl.get("handled_img"));
            jsonObject.put("back_img", imageUrl.get("handled_img"));
            jsonObject.put("company", "");
            jsonObject.put("contacts_mobile", company_text.getText().toString().trim());
            jsonObject.put("type", merchantype);
            if (TextUtils.equals("2", merchantype)) {
                jsonObject.put("corporate_mobile", company_text.getText().toString().trim());
                jsonObject.put("contacts_mobile", et_13.getText().toString().trim());
                jsonObject.put("business_license", imageUrl.get("yyzz_img"));
                jsonObject.put("usc_code", et_11.getText().toString().trim());
                jsonObject.put("contacts", et_12.getText().toString().trim());
                jsonObject.put("address", et_14.getText().toString().trim());
                jsonObject.put("company", et_10.getText().toString().trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        myOkHttp.post()
                .url("https://api.shop.example//v1/shippers/auth")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(FSWAuthActivity.this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        button_is_subimt(true);
                        // HTTP 406 gets a specific toast saying the ID number is already verified
                        // or wrong; other failures get a generic retry toast.
                        if (statusCode == 406) {
                            MToast.show(FSWAuthActivity.this, "身份证号已认证或者身份证号错误，请重新尝试", 0);
                        } else {
                            MToast.show(FSWAuthActivity.this, "认证失败，请重新尝试", 0);
                        }
                    }
                                   @Override
                    public void onSuccess(int statusCode, JSONObject responseObj) {
                        super.onSuccess(statusCode, responseObj);
                        button_is_subimt(true);
                        hideProgress();
                        String success = responseObj.optString("success");
                        // The server message is shown whether or not success is "true".
                        MToast.show(FSWAuthActivity.this, responseObj.optString("message"), 0);
                        if ("true".equals(success)) {
                            // After success, a new thread waits one second so the toast stays
                            // visible, then calls hideProgress and popToActi from that thread
                            // rather than the main thread.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        sleep(1000);
                                        hideProgress();
                                        popToActi();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }.start();
                        }
                    }
                });
    }


    /**
     * 修改认证信息
     */
    private void updateData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", (String) PrefUtil.get(this, "login_token", ""));
            jsonObject.put("real_name", user_text.getText().toString().trim());
            jsonObject.put("identity", idcard_text.getText().toString().trim());
            jsonObject.put("front_img", imageUrl.get("front_img"));
            jsonObject.put("handled_img", imageUrl.get("handled_img"));
            jsonObject.put("back_img", imageUrl.get("handled_img"));
            jsonObject.put("contacts_mobile", company_text.getText().toString().trim());
            jsonObject.put("type", merchantype);
            if (TextUtils.equals("2", merchantype)) {
                jsonObject.put("corporate_mobile", company_text.getText().toString().trim());
                jsonObject.put("contacts_mobile", et_13.getText().toString().trim());
                jsonObject.put("business_license", imageUrl.get("yyzz_img"));
                jsonObject.put("usc_code", et_11.getText().toString().trim());
                jsonObject.put("contacts", et_12.getText().toString().trim());
                jsonObject.put("address", et_14.getText().toString().trim());
                jsonObject.put("company", et_10.getText().toString().trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        myOkHttp.post()
                .url("https://api.shop.example//v1/shippers/updateauth")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(FSWAuthActivity.this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        button_is_subimt(true);
                        hideProgress();
                        if (statusCode == 406) {
                            MToast.show(FSWAuthActivity.this, "身份证号已认证或者身份证号错误，请重新尝试", 0);
                        } else {
                            MToast.show(FSWAuthActivity.this, "认证失败，请重新尝试", 0);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // Unlike the other handlers, this onSuccess does not call super.onSuccess,
                        // and it hides the progress only inside the delayed thread.
                        button_is_subimt(true);
                        String success = response.optString("success");
                        MToast.show(FSWAuthActivity.this, response.optString("message"), 0);
                        if ("true".equals(success)) {
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        sleep(1000);
                                        hideProgress();
                                        popToActi();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }.start();
                        }
                    }
                });
    }


    /**
     * pageToType 1 opens MainTab2Activity with FLAG_ACTIVITY_CLEAR_TOP and intentType 0 and does
     * not call finish() here. Any other value, 2 included, returns RESULT_OK to the caller and
     * finishes.
     */
    private void popToActi() {
        switch (pageToType) {
            case 1:
                Intent intent = new Intent(FSWAuthActivity.this, MainTab2Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("intentType", 0);
                startActivity(intent);
                break;
            case 2:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * 获取认证信息
     */
    private void getAuthData() {
        String token = (String) PrefUtil.get(this, "login_token", "");
        Map<String, String> params = new HashMap<>();
        params.put("access_token", token);
        showProgress();
        myOkHttp.get()
                .url("https://api.shop.example//v1/shippers/auth")
                .params(params)
                .tag(this)
                .enqueue(FSWAuthActivity.this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        String success = response.optString("success");
                        if ("true".equals(success)) {
                            String dataJson = response.optString("data");
                            fswAuthBean = Gl.getStringToBean(dataJson, FSWAuthBean.class);
                            if (fswAuthBean != null) {
                                configUIAuth();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                    }
                });
    }

}
