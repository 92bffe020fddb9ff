/*
 * Collects a driver's vehicle details (plate number, model and registration number) and three
 * vehicle photos, then submits them together with identity data passed in through the Intent to a
 * driver-authentication endpoint. beforeViewLoad copies the Intent extras into fields; initView
 * binds the views, starts getAuthData to fetch any existing record, and wires inputObserver to
 * gate the submit button. Each photo tap sets index and opens a picker, and onActivityResult
 * stores the resulting file in imageMap under the slot that index selects. Submitting runs
 * uploadTypeRequest, which uploads imageMap first when needed so that imageUrl holds remote URLs.
 * It then calls addData or updateData, and a successful response navigates through popToActi.
 */
package com.ixtevio.fwl_driver.activity.auth;

import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.SinglePicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.CheckUtil;
import com.ixtevio.fwl_driver.Utils.ImageCompressUtils;
import com.ixtevio.fwl_driver.Utils.JsonUtils;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.imagepicker.GlideEngine;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.base.Logg;
import com.ixtevio.fwl_shop.cusview.PicSelectDialog;
import com.ixtevio.fwl_driver.entity.fsw_auth.FSWAuthBean;
import com.ixtevio.fwl_driver.iteration.MainTab2DriverActivity;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.ruitu.arad.util.ToastUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function3;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证车辆信息
 */
public class FSWAuthCartActivity extends BaseAppCompatActivity {

    /**
     * Read from the "type" extra, defaulting to 0. uploadTypeRequest checks photos and chooses
     * between add and update only when this is 0; any other value goes straight to updateData.
     */
    private int type;
    /**
     * Read from the "pageToType" extra, defaulting to 1. popToActi maps 1 and 2 to intentType 0
     * and 2; any other value means nothing happens after a successful submit.
     */
    private int pageToType;
    /**
     * Stays null until getAuthData parses an existing record. Its status then decides, both in
     * uploadTypeRequest and after an upload, whether the update or the add endpoint is called.
     */
    private FSWAuthBean fswAuthBean;
    /**
     * Replaced by each gallery result; only its first element is read.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Bound in initView. The three ImageViews are also the tap targets for choosing photos.
     * ok_button's enabled state is driven by inputObserver, by the disable step in
     * uploadTypeRequest, and by button_is_subimt.
     */
    TextView top_line_text;
    TextView top_two_line_text;
    ImageView tow_line_imageView;
    ImageView three_line_imageView;
    ImageView cart_just_imageview;
    ImageView cart_45_imageView;
    ImageView xsz_imageView;
    TextView xinghao_text;
    EditText car_no_text;
    EditText xsz_no_text;
    ConstraintLayout xinghao_layout;
    Button ok_button;

    /**
     * Read only by the camera branch of onActivityResult, which builds the URI it passes to
     * cropPhoto.
     */
    private File tempFile;
    /**
     * Holds "1", "2" or "3", set by the photo tap listeners before getPhoto. onActivityResult
     * parses it with Integer.valueOf to choose the ImageView and imageMap key, and the crop branch
     * also uses it as the file name. It must therefore be set before any image result arrives.
     */
    private String index;
    /**
     * cropPhoto starts the system cropper with CROP_REQUEST_CODE. The album and camera codes are
     * only matched in onActivityResult.
     */
    private static final int ALBUM_REQUEST_CODE = 1;
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int CROP_REQUEST_CODE = 3;
    /**
     * Local files keyed car_front_img, car_back_img and vehicle_img. A second pick for the same
     * slot replaces the earlier file. Its size decides whether an upload is needed, and its whole
     * contents are sent as the multipart files.
     */
    private Map<String, File> imageMap = new HashMap<>();
    /**
     * Remote URLs under the same three keys. It is seeded from an existing record in configUIAuth
     * and filled from the upload response. addData and updateData refuse to submit unless all
     * three values are non-empty.
     */
    private Map<String, String> imageUrl = new HashMap<>();

    private String username;
    private String mobile;
    private String idcard;
    /**
     * Replaced in beforeViewLoad by the map passed as the "imageUrl" extra, so the initial empty
     * map is overwritten. Its driving_img, front_img and back_img values are copied into the
     * request body.
     */
    private Map<String, File> driveMap = new HashMap<>();
    /**
     * These identity and vehicle fields are copied verbatim from Intent extras and sent unchanged
     * by addData and updateData; weight is the only one given a default.
     */
    private String merchantype;
    private String roadCard;
    private String soCode;
    private String roadTrans;
    private String weight, energy_type, plate_color_code, vehicle_type;
    private String qualification_certificate, vehicle_issue_date, vehicle_issuing_org, owner, register_date, use_character;
    private String vehicle_typevin;
    private String driver_issuing_org, valid_period_from, valid_period_to, load, driving_level;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_auth_cart_driver;
    }

    @Override
    protected void beforeViewLoad() {
        // Runs before any view is bound, so every later method can rely on these fields being
        // populated from the launching Intent.
        username = getIntent().getStringExtra("username");
        mobile = getIntent().getStringExtra("mobile");
        idcard = getIntent().getStringExtra("idcard");
        type = getIntent().getIntExtra("type", 0);
        pageToType = getIntent().getIntExtra("pageToType", 1);
        // getExtras() is dereferenced directly, so the launching Intent must carry extras. The
        // cast to Map<String, File> is unchecked.
        driveMap = (Map<String, File>) getIntent().getExtras().getSerializable("imageUrl");

        merchantype = getIntent().getStringExtra("merchantype");
        roadCard = getIntent().getStringExtra("roadCard");
        soCode = getIntent().getStringExtra("soCode");
        roadTrans = getIntent().getStringExtra("roadTrans");
        weight = getIntent().getStringExtra("weight");
        // A missing or empty weight extra becomes "4.5". For example, with no weight extra,
        // addData sends weight "4.5" and logs that value.
        if (TextUtils.isEmpty(weight)) {
            weight = "4.5";
        }
        energy_type = getIntent().getStringExtra("energy_type");
        plate_color_code = getIntent().getStringExtra("plate_color_code");
        vehicle_type = getIntent().getStringExtra("vehicle_type");

        qualification_certificate = getIntent().getStringExtra("qualification_certificate");
        vehicle_issue_date = getIntent().getStringExtra("vehicle_issue_date");
        vehicle_issuing_org = getIntent().getStringExtra("vehicle_issuing_org");
        owner = getIntent().getStringExtra("owner");
        register_date = getIntent().getStringExtra("register_date");
        use_character = getIntent().getStringExtra("use_character");
        vehicle_typevin = getIntent().getStringExtra("vehicle_typevin");

        driver_issuing_org = getIntent().getStringExtra("driver_issuing_org");
        valid_period_from = getIntent().getStringExtra("valid_period_from");
        valid_period_to = getIntent().getStringExtra("valid_period_to");
        load = getIntent().getStringExtra("load");
        driving_level = getIntent().getStringExtra("driving_level");
    }

    @Override
    protected void initView() {
        // Views are bound before getAuthData starts, because its asynchronous callback may call
        // configUIAuth, which writes into these views.
        super.initView();
        tow_line_imageView = findViewById(R.id.tow_line_imageView);
        three_line_imageView = findViewById(R.id.three_line_imageView);
        top_line_text = findViewById(R.id.top_line_text);
        top_two_line_text = findViewById(R.id.top_two_line_text);
        cart_just_imageview = findViewById(R.id.cart_just_imageview);
        cart_45_imageView = findViewById(R.id.cart_45_imageView);
        xsz_imageView = findViewById(R.id.xsz_imageView);
        xinghao_text = findViewById(R.id.xinghao_text);
        car_no_text = findViewById(R.id.car_no_text);
        xsz_no_text = findViewById(R.id.xsz_no_text);
        xinghao_layout = findViewById(R.id.xinghao_layout);
        ok_button = findViewById(R.id.ok_button);

        setTopBar("实名认证", true);

        // Returns immediately. The record arrives later in the callback and may prefill the form.
        getAuthData();

        // RxTextView.textChanges emits the current text on subscription, so the button gets its
        // correct enabled state as soon as this subscribes.
        inputObserver();
    }

    /**
     * Fills the three text fields from the fetched record. Only when status is -1 does it also
     * load the existing photos with Glide and seed imageUrl, so that a resubmission can reuse
     * those photos without uploading new ones.
     */
    private void configUIAuth() {
        car_no_text.setText(fswAuthBean.getPlate_number());
        xinghao_text.setText(fswAuthBean.getVehicle_model());
        xsz_no_text.setText(fswAuthBean.getVehicle_number());

        if (fswAuthBean != null) {
            // status is a string that is parsed to an int here. -1 is the only value that preloads
            // photos and URLs.
            if (Integer.valueOf(fswAuthBean.getStatus()) == -1) {
                if (fswAuthBean.getCar_front_img() != null && fswAuthBean.getCar_front_img().length() > 0) {
                    // The empty-string prefix turns the value into a String for Glide. The
                    // placeholder drawable shows until the remote image loads.
                    Glide.with(getContext()).load("" + fswAuthBean.getCar_front_img()).apply(new RequestOptions().placeholder(R.drawable.auth_cart_just_driver)).into(cart_just_imageview);
                }
                if (fswAuthBean.getCar_back_img() != null && fswAuthBean.getCar_back_img().length() > 0) {
                    Glide.with(getContext()).load("" + fswAuthBean.getCar_back_img()).apply(new RequestOptions().placeholder(R.drawable.auth_cart_45_driver)).into(cart_45_imageView);
                }
                if (fswAuthBean.getVehicle_img() != null && fswAuthBean.getVehicle_img().length() > 0) {
                    Glide.with(getContext()).load("" + fswAuthBean.getVehicle_img()).apply(new RequestOptions().placeholder(R.drawable.auth_xsz_just_driver)).into(xsz_imageView);
                }
                // These are stored even when a getter returned null or empty. addData and
                // updateData treat such keys as missing through TextUtils.isEmpty.
                imageUrl.put("car_front_img", fswAuthBean.getCar_front_img());
                imageUrl.put("car_back_img", fswAuthBean.getCar_back_img());
                imageUrl.put("vehicle_img", fswAuthBean.getVehicle_img());
            }

            // Both branches end the same way: the button is visible and the plate and registration
            // fields are editable.
            ok_button.setVisibility(View.VISIBLE);
            car_no_text.setEnabled(true);
            xsz_no_text.setEnabled(true);
        } else {
            ok_button.setVisibility(View.VISIBLE);
            car_no_text.setEnabled(true);
            xsz_no_text.setEnabled(true);
        }
    }

    private void inputObserver() {
        // combineLatest emits only after each of the three sources has produced a value, and then
        // again on every change to any of them. The button is enabled only when all three texts
        // are non-empty. For example, with a plate and registration number filled in but no model
        // picked yet, the result is false and the button is grey.
        Observable.combineLatest(
                RxTextView.textChanges(xsz_no_text),
                RxTextView.textChanges(car_no_text),
                RxTextView.textChanges(xinghao_text),
                new Function3<CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3) throws Exception {
                        // xinghao_text is a TextView that is set only by the picker or by
                        // configUIAuth, so the button stays disabled until a model is chosen or
                        // loaded.
                        boolean isOk = charSequence.length() > 0
                                && charSequence2.toString().length() > 0
                                && charSequence3.length() > 0;

                        return isOk;
                    }
                }
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                // These are the same two drawables that button_is_subimt and uploadTypeRequest use
                // for the enabled and disabled states.
                if (aBoolean) {
                    ok_button.setEnabled(true);
                    ok_button.setBackgroundResource(R.drawable.fsw_button_circle_backgroud_accentcolor_driver);
                } else {
                    ok_button.setEnabled(false);
                    ok_button.setBackgroundResource(R.drawable.fsw_circle5_bgray_uline_driver);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each photo tap records which slot the next picked image belongs to, then opens the
        // source dialog.
        cart_just_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = "1";
                getPhoto();
            }
        });
        cart_45_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = "2";
                getPhoto();
            }
        });
        xsz_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = "3";
                getPhoto();
            }
        });
        xinghao_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The vehicle list is fetched again on every tap. A failed request does nothing,
                // so no picker appears.
                myOkHttp.get().url("https://api.fleet.example/v1/utils/vehicle").tag(this).enqueue(getContext(), new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if ("true".equals(response.optString("success"))) {
                            JSONObject data = response.optJSONObject("data");
                            JSONArray vehicle_list = data.optJSONArray("vehicle_list");

                            // 每次请求前清空旧的车型列表，避免重复
                            cdata.clear();
                            // Each entry is read with optString and appended in server order,
                            // which becomes the order in the picker wheel.
                            for (int j = 0; j < vehicle_list.length(); j++) {
                                String s = vehicle_list.optString(j);
                                cdata.add(s);
                            }
                            selectCarType();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plate is trimmed and checked with CheckUtil.isCarNo before anything is sent.
                // An invalid plate only shows a toast and leaves the button enabled.
                String carNo = car_no_text.getText().toString().trim();
                if (CheckUtil.isCarNo(carNo)) {
                    uploadTypeRequest();
                } else {
                    ToastUtils.showShort("请输入正确的车牌号");
                }
            }
        });
    }

    private void getPhoto() {
        // The chosen image comes back through onActivityResult under PictureConfig.CHOOSE_REQUEST,
        // where index selects the slot.
        PicSelectDialog dialog = new PicSelectDialog(getContext(), new PicSelectDialog.OnItemSelectListener() {
            @Override
            public void onCameraClick() {
                getPicFromAlbm();
            }

            @Override
            public void onAlbumClick() {
                getPicFromAlbm();
            }
        });
        dialog.show();
    }

    private void getPicFromCamera() {

    }

    private void getPicFromAlbm() {
        // Opens PictureSelector in single-selection image mode with compression and cropping on.
        // The CHOOSE_REQUEST branch relies on compression being on, because it reads
        // getCompressPath.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .isEnableCrop(true)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void cropPhoto(Uri uri) {
        // 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The read and write grants let the system cropper open content URIs, such as the
        // FileProvider URI built in the camera branch.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪
        intent.putExtra("crop", "true");
        // 裁剪宽高比
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // return-data asks the cropper to return the 1:1, 300 by 300 result inline as a Bitmap in
        // the "data" extra, which the CROP_REQUEST_CODE branch reads.
        intent.putExtra("return-data", true);

        startActivityForResult(intent, CROP_REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Four image branches end the same way: the bitmap is shown in the slot chosen by index,
        // and the file is recorded in imageMap under that slot's key.
        switch (requestCode) {
            // Album and camera results are only forwarded to cropPhoto. The cropped output comes
            // back later as CROP_REQUEST_CODE.
            case ALBUM_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // 开启图片裁剪
                    cropPhoto(data.getData());
                }
                break;
            case CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // 开启图片裁剪
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri contentUri = FileProvider.getUriForFile(getContext(), "com.example.chosehead", tempFile);
                        cropPhoto(contentUri);

                    } else {
                        cropPhoto(Uri.fromFile(tempFile));
                    }
                }
                break;
            // The cropped bitmap is compressed and written out, then the original crop is saved as
            // PNG bytes to a file named from index. For example, index "2" gives 2.jpg, which goes
            // into imageMap under car_back_img.
            case CROP_REQUEST_CODE:
                // 针对裁剪过的图片进行一定的处理
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Bitmap bitmap = bundle.getParcelable("data");
                    Bitmap newBitmap = ImageCompressUtils.compImage(bitmap);//压缩图片
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    try {
                        FileOutputStream fos = new FileOutputStream(Environment.getExternalStorageDirectory().getPath());
                        fos.write(baos.toByteArray());
                        fos.flush();
                        fos.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Bitmap bitmap1 = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath());
                    ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                    bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, baos1);

                    File file = new File(Environment.getExternalStorageDirectory().getPath());
                    if (!file.exists()) {
                        file.mkdir();

                    }
                    String filename = index + ".jpg";
                    File myCaptureFile = new File(file, filename);
                    try {
                        FileOutputStream fos = new FileOutputStream(myCaptureFile);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Integer.valueOf(index) maps "1", "2" and "3" to the front, 45-degree and
                    // registration slots. Any other number leaves both the views and imageMap
                    // unchanged.
                    switch (Integer.valueOf(index)) {
                        case 1:
                            // The ImageView shows the uncompressed crop, while imageMap holds the
                            // saved file.
                            cart_just_imageview.setImageBitmap(bitmap);
                            imageMap.put("car_front_img", myCaptureFile);
                            break;
                        case 2:
                            cart_45_imageView.setImageBitmap(bitmap);
                            imageMap.put("car_back_img", myCaptureFile);
                            break;
                        case 3:
                            xsz_imageView.setImageBitmap(bitmap);
                            imageMap.put("vehicle_img", myCaptureFile);
                            break;
                    }
                }
                break;

            // Only the first selection is used. Its compressed file is decoded, compressed again
            // with ImageCompressUtils, and overwritten in place with the JPEG bytes. The File
            // wrapping that same path is what imageMap stores.
            case PictureConfig.CHOOSE_REQUEST: //相册或视频返回值
                if (resultCode == RESULT_OK) {
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 注意：音视频除外
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    LocalMedia media = selectList.get(0);
                    Bitmap bitmap = BitmapFactory.decodeFile(media.getCompressPath());
                    Bitmap newBitmap = ImageCompressUtils.compImage(bitmap);//压缩图片
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    try {
                        FileOutputStream fos = new FileOutputStream(media.getCompressPath());
                        fos.write(baos.toByteArray());
                        fos.flush();
                        fos.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Bitmap bitmap1 = BitmapFactory.decodeFile(media.getCompressPath());
                    ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                    bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, baos1);

                    File file = new File(media.getCompressPath());
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    switch (Integer.valueOf(index)) {
                        case 1:
                            // The view shows the bitmap decoded before recompression, while the
                            // uploaded file holds the recompressed bytes.
                            cart_just_imageview.setImageBitmap(bitmap);
                            imageMap.put("car_front_img", file);
                            break;
                        case 2:
                            cart_45_imageView.setImageBitmap(bitmap);
                            imageMap.put("car_back_img", file);
                            break;
                        case 3:
                            xsz_imageView.setImageBitmap(bitmap);
                            imageMap.put("vehicle_img", file);
                            break;
                    }
                }
                break;
            // This branch requires request code 300, result code 1004 and a non-null Intent. It
            // reads the ImagePicker result items and then follows the same compress, overwrite and
            // store steps as the gallery branch, using the item's path.
            case 300:
                if (resultCode == 1004 && data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    // An empty or missing list returns before any view or map is touched.
                    if (CheckUtil.isListEmpty(images)) return;
                    ImageItem imageItem = images.get(0);
                    Bitmap bitmap = BitmapFactory.decodeFile(imageItem.path);
                    Bitmap newBitmap = ImageCompressUtils.compImage(bitmap);//压缩图片
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    try {
                        FileOutputStream fos = new FileOutputStream(imageItem.path);
                        fos.write(baos.toByteArray());
                        fos.flush();
                        fos.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Bitmap bitmap1 = BitmapFactory.decodeFile(imageItem.path);
                    ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                    bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, baos1);

                    File file = new File(imageItem.path);
                    switch (Integer.valueOf(index)) {
                        case 1:
                            cart_just_imageview.setImageBitmap(bitmap);
                            imageMap.put("car_front_img", file);
                            break;
                        case 2:
                            cart_45_imageView.setImageBitmap(bitmap);
                            imageMap.put("car_back_img", file);
                            break;
                        case 3:
                            xsz_imageView.setImageBitmap(bitmap);
                            imageMap.put("vehicle_img", file);
                            break;
                    }
                }
                break;
        }

    }

    /**
     * Backs the SinglePicker. It is shared between the network callback that refills it and
     * selectCarType, which displays it.
     */
    List<String> cdata = new ArrayList<>();

    private void selectCarType() {
        // Shows cdata in a non-cycling wheel that cannot be dismissed by tapping outside, with
        // index 1 (the second entry) preselected. The picked item goes into xinghao_text, which
        // also triggers inputObserver.
        SinglePicker<String> picker = new SinglePicker<>(this, cdata);
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0F);
        picker.setSelectedIndex(1);
        picker.setCycleDisable(true);
        picker.setTextSize(18);
        picker.setOnItemPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                xinghao_text.setText(item);
            }
        });
        picker.show();
    }

    /**
     * 状态为-1（未通过）时走修改接口，其他状态走新增接口
     */
    private void uploadTypeRequest() {
        // The button is disabled first so that repeated taps cannot send duplicate requests. The
        // later steps re-enable it through button_is_subimt when they stop early or receive a
        // response.
        ok_button.setEnabled(false);
        ok_button.setBackgroundResource(R.drawable.fsw_circle5_bgray_uline_driver);
        // For example, with type 0, an existing record with status -1 and no new photos,
        // updateData runs using the URLs seeded by configUIAuth. With no record, or a different
        // status, and no photos, a toast appears and nothing is sent. Any new photos are uploaded
        // first.
        if (type == 0) {
            if (fswAuthBean != null) {
                if (Integer.valueOf(fswAuthBean.getStatus()) == -1) {
                    if (imageMap.size() > 0) {
                        uploadImageViewRequest();
                    } else {
                        updateData();
                    }
                } else {
                    if (imageMap.size() <= 0) {
                        MToast.show(getContext(), "请上传证件照片", Toast.LENGTH_SHORT);
                        button_is_subimt();
                        return;
                    } else {
                        uploadImageViewRequest();
                    }
                }
            } else {
                if (imageMap.size() <= 0) {
                    MToast.show(getContext(), "请上传证件照片", Toast.LENGTH_SHORT);
                    button_is_subimt();
                    return;
                } else {
                    uploadImageViewRequest();
                }
            }
        } else {
            updateData();
        }

    }

    private void uploadImageViewRequest() {
        // Sends every file in imageMap in one multipart request. The response's data.url_list maps
        // the slot keys to remote URLs.
        showProgress();
        myOkHttp.upload()
                .url("https://api.fleet.example/storage/image-list")
                .files(imageMap)
                .tag(this)
                .enqueue(getContext(), new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        hideProgress();

                        if ("true".equals(response.optString("success"))) {
                            JSONObject dataObj = response.optJSONObject("data");
                            JSONObject urlObj = dataObj.optJSONObject("url_list");
                            // When imageUrl was seeded from an existing record, only the three
                            // known keys are read, and only non-empty values overwrite. For
                            // example, if only a new front photo is uploaded, car_front_img is
                            // replaced and the other two URLs are kept.
                            if (imageUrl.size() > 0) {

                                String vehicle_img = urlObj.optString("vehicle_img");
                                String car_front_img = urlObj.optString("car_front_img");
                                String car_back_img = urlObj.optString("car_back_img");

                                if (vehicle_img.length() > 0)
                                    imageUrl.put("vehicle_img", vehicle_img);
                                if (car_front_img.length() > 0)
                                    imageUrl.put("car_front_img", car_front_img);
                                if (car_back_img.length() > 0)
                                    imageUrl.put("car_back_img", car_back_img);

                                // This is the same status test as in uploadTypeRequest: status -1
                                // updates, and any other status or no record adds.
                                if (fswAuthBean != null) {
                                    if (Integer.valueOf(fswAuthBean.getStatus()) == -1) {
                                        updateData();
                                    } else {
                                        addData();
                                    }
                                } else {
                                    addData();
                                }

                            } else {
                                // With nothing seeded, every key in url_list is copied as-is. An
                                // empty url_list stops the submit and only re-enables the button.
                                if (urlObj.length() > 0) {
                                    Iterator<String> it = urlObj.keys();
                                    while (it.hasNext()) {
                                        String key = it.next();
                                        String v = (String) urlObj.optString(key);
                                        imageUrl.put(key, v);
                                    }

                                    if (fswAuthBean != null) {
                                        if (Integer.valueOf(fswAuthBean.getStatus()) == -1) {
                                            updateData();
                                        } else {
                                            addData();
                                        }
                                    } else {
                                        addData();
                                    }
                                } else {
                                    button_is_subimt();
                                }
                            }
                        } else {

                            // An unsuccessful response uses the same toast and button reset as a
                            // network failure below.
                            MToast.show(getContext(), "证件照片上传失败，请重新尝试", Toast.LENGTH_SHORT);
                            button_is_subimt();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        MToast.show(getContext(), "证件照片上传失败，请重新尝试", Toast.LENGTH_SHORT);
                        button_is_subimt();
                    }
                });
    }

    /**
     * 新增实名认证
     */
    private void addData() {
        // The three URL checks run in a fixed order, and only the first missing one is reported,
        // with its own toast. The button is re-enabled each time so the user can add the photo and
        // retry.
        if (TextUtils.isEmpty(imageUrl.get("car_front_img"))) {
            button_is_subimt();
            ToastUtils.showShort("请上传车身正面照片");
            return;
        }
        if (TextUtils.isEmpty(imageUrl.get("car_back_img"))) {
            button_is_subimt();
            ToastUtils.showShort("请上传车身45度照片");
            return;
        }
        if (TextUtils.isEmpty(imageUrl.get("vehicle_img"))) {
            button_is_subimt();
            ToastUtils.showShort("请上传行驶证照片");
            return;
        }

        // On Android's org.json, putting a null value removes the key, so any missing Intent extra
        // is simply absent from the body rather than sent as null.
        JSONObject jsonObject = new JSONObject();
        try {
            // The token is read from PrefUtil under login_token_driver, with an empty string as
            // the default.
            jsonObject.put("access_token", (String) PrefUtil.get(getContext(), "login_token_driver", ""));  //token
            jsonObject.put("company", "");
            jsonObject.put("real_name", username);//姓名
            jsonObject.put("identity", idcard); //身份证号
            jsonObject.put("type", merchantype);
            if (TextUtils.equals("1", merchantype)) {

            }
            jsonObject.put("tb_license", roadCard);
            jsonObject.put("usc_code", soCode);
            jsonObject.put("rtqce_code", roadTrans);
            jsonObject.put("weight", weight);
            Logg.i("addData.http.paras.weight = " + weight);
            jsonObject.put("energy_type", energy_type);
            jsonObject.put("plate_color_code", plate_color_code);
            jsonObject.put("vehicle_type", vehicle_type);
            jsonObject.put("qualification_certificate", qualification_certificate);
            jsonObject.put("vehicle_issue_date", vehicle_issue_date);
            jsonObject.put("vehicle_issuing_org", vehicle_issuing_org);
            jsonObject.put("owner", owner);
            jsonObject.put("register_date", register_date);
            jsonObject.put("use_character", use_character);
            jsonObject.put("vehicle_typevin", vehicle_typevin);
            jsonObject.put("driver_issuing_org", driver_issuing_org);
            jsonObject.put("valid_period_from", valid_period_from);
            jsonObject.put("valid_period_to", valid_period_to);
            jsonObject.put("load", load);
            jsonObject.put("driving_level", driving_level);
            // The text fields are read and trimmed at submit time, so edits made after the upload
            // are still included.
            jsonObject.put("plate_number", car_no_text.getText().toString().trim());
            jsonObject.put("vehicle_model", xinghao_text.getText().toString().trim());
            jsonObject.put("vehicle_number", xsz_no_text.getText().toString().trim());

            jsonObject.put("driving_img", driveMap.get("driving_img"));
            jsonObject.put("front_img", driveMap.get("front_img"));
            jsonObject.put("back_img", driveMap.get("back_img"));
            jsonObject.put("handled_img", driveMap.get("back_img"));

            jsonObject.put("car_front_img", imageUrl.get("car_front_img"));
            jsonObject.put("car_back_img", imageUrl.get("car_back_img"));
            jsonObject.put("vehicle_img", imageUrl.get("vehicle_img"));
            jsonObject.put("emergency_name", "");
            jsonObject.put("emergency_mobile", mobile);

            // 日志中不输出 token
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("access_token");
            Logg.i("新增实名认证.jsonObject.toString() = " + logObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgress();

        myOkHttp.post()
                .url("https://api.fleet.example/v1/drivers/auth")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(getContext(), new JsonResponseHandler() {

                    // Any success callback shows the server message. It navigates away only
                    // when the success field is true.
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        // The button is re-enabled before any navigation, so if popToActi does
                        // nothing the user stays on this screen with a usable button.
                        button_is_subimt();
                        hideProgress();
                        String msg = response.optString("message");
                        ToastUtils.showShort(msg);

                        if ("true".equals(response.optString("success"))) {
                            popToActi();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        button_is_subimt();
                        hideProgress();
                        // Status 406 gets its own message, and every other failure shows the
                        // generic retry message.
                        if (statusCode == 406) {
                            ToastUtils.showShort("身份证已认证或身份证号错误，请修改后重试");
                        } else {
                            ToastUtils.showShort("认证失败，请重新尝试");
                        }
                    }
                });
    }

    /**
     * 修改实名认证
     */
    private void updateData() {
        // Validation, body fields and logging mirror addData, so changes to one should be matched
        // in the other. The differences are that company carries mobile instead of an empty
        // string, the endpoint is the update path, and onSuccess does not call super.onSuccess.
        if (TextUtils.isEmpty(imageUrl.get("car_front_img"))) {
            button_is_subimt();
            ToastUtils.showShort("请上传车身正面照片");
            return;
        }
        if (TextUtils.isEmpty(imageUrl.get("car_back_img"))) {
            button_is_subimt();
            ToastUtils.showShort("请上传车身45度照片");
            return;
        }
        if (TextUtils.isEmpty(imageUrl.get("vehicle_img"))) {
            button_is_subimt();
            ToastUtils.showShort("请上传行驶证照片");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", (String) PrefUtil.get(getContext(), "login_token_driver", ""));  //token
            jsonObject.put("company", mobile);
            jsonObject.put("real_name", username);//姓名
            jsonObject.put("identity", idcard); //身份证号
            jsonObject.put("type", merchantype);
            if (TextUtils.equals("1", merchantype)) {

            }
            jsonObject.put("tb_license", roadCard);
            jsonObject.put("usc_code", soCode);
            jsonObject.put("rtqce_code", roadTrans);
            jsonObject.put("weight", weight);
            Logg.i("updateData.http.paras.weight = " + weight);
            jsonObject.put("energy_type", energy_type);
            jsonObject.put("plate_color_code", plate_color_code);
            jsonObject.put("vehicle_type", vehicle_type);
            jsonObject.put("qualification_certificate", qualification_certificate);
            jsonObject.put("vehicle_issue_date", vehicle_issue_date);
            jsonObject.put("vehicle_issuing_org", vehicle_issuing_org);
            jsonObject.put("owner", owner);
            jsonObject.put("register_date", register_date);
            jsonObject.put("use_character", use_character);
            jsonObject.put("vehicle_typevin", vehicle_typevin);
            jsonObject.put("driver_issuing_org", driver_issuing_org);
            jsonObject.put("valid_period_from", valid_period_from);
            jsonObject.put("valid_period_to", valid_period_to);
            jsonObject.put("load", load);
            jsonObject.put("driving_level", driving_level);
            jsonObject.put("plate_number", car_no_text.getText().toString().trim());
            jsonObject.put("vehicle_model", xinghao_text.getText().toString().trim());
            jsonObject.put("vehicle_number", xsz_no_text.getText().toString().trim());

            jsonObject.put("driving_img", driveMap.get("driving_img"));
            jsonObject.put("front_img", driveMap.get("front_img"));
            jsonObject.put("back_img", driveMap.get("back_img"));
            jsonObject.put("handled_img", driveMap.get("back_img"));

            jsonObject.put("car_front_img", imageUrl.get("car_front_img"));
            jsonObject.put("car_back_img", imageUrl.get("car_back_img"));
            jsonObject.put("vehicle_img", imageUrl.get("vehicle_img"));
            jsonObject.put("emergency_name", "");
            jsonObject.put("emergency_mobile", mobile);

            // 日志中不输出 token
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("access_token");
            Logg.i("更新实名认证.jsonObject.toString() = " + logObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgress();

        myOkHttp.post()
                .url("https://api.fleet.example/v1/drivers/updateauth")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(getContext(), new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // This follows the same order as addData: re-enable, hide progress, show
                        // the server message, and navigate only when success is "true".
                        button_is_subimt();
                        hideProgress();
                        String msg = response.optString("message");
                        ToastUtils.showShort(msg);

                        if ("true".equals(response.optString("success"))) {
                            popToActi();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        button_is_subimt();
                        hideProgress();
                        if (statusCode == 406) {
                            ToastUtils.showShort("身份证已认证或身份证号错误，请修改后重试");
                        } else {
                            ToastUtils.showShort("认证失败，请重新尝试");
                        }
                    }
                });
    }

    private void popToActi() {
        // Opens MainTab2DriverActivity with FLAG_ACTIVITY_CLEAR_TOP, so if it is already in the
        // task, the activities above it, including this one, are closed. The intentType extra is 0
        // for pageToType 1 and 2 for pageToType 2.
        Intent intent;
        switch (pageToType) {
            case 1:
                intent = new Intent(getContext(), MainTab2DriverActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("intentType", 0);
                getContext().startActivity(intent);
                break;
            case 2:
                intent = new Intent(getContext(), MainTab2DriverActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("intentType", 2);
                getContext().startActivity(intent);
                break;
        }
    }

    private void button_is_subimt() {
        // Restores the enabled state and accent background without re-checking the three fields.
        // inputObserver corrects the state again on the next text change.
        ok_button.setEnabled(true);
        ok_button.setBackgroundResource(R.drawable.fsw_button_circle_backgroud_accentcolor_driver);
    }

    //----------查询实名认证----------
    protected void getAuthData() {
        // The token is sent as a query parameter. A failed request or a response without success
        // "true" leaves fswAuthBean null, so a later submit follows the new-record path.
        String access_token = (String) PrefUtil.get(getContext(), "login_token_driver", "");
        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);

        showProgress();

        myOkHttp.get().url("https://api.fleet.example/v1/drivers/auth").params(params).tag(this).enqueue(getContext(), new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                hideProgress();
                if ("true".equals(response.optString("success"))) {

                    String dataStr = response.optString("data");

                    // JsonUtils maps the data string into FSWAuthBean, and configUIAuth runs only
                    // when that produces a non-null bean.
                    fswAuthBean = JsonUtils.getStringToBean(dataStr, FSWAuthBean.class);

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


    private Context getContext() {
        // The activity itself is the Context used for Glide, dialogs, network calls, toasts and
        // navigation intents.
        return this;
    }

}
