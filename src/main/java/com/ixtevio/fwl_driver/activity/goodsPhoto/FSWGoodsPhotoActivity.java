/*
 * Lets a driver attach up to three photos as proof of loading (type 2) or of arrival (type 1),
 * upload them, and then post a voucher that carries the returned image URLs, a fee, a remark and
 * the stored coordinates. Tapping a photo slot records its number in index before the picker
 * opens, and onActivityResult later uses that number to fill the right ImageView and to key the
 * picked file in imageMap. Clearing a slot's label text drives the Rx observers that enable the
 * submit button. On submit, the amount is checked, uploadImageViewRequest sends imageMap, and its
 * success callback chains into voucher_loading or voucher_unloading, which finish the screen
 * through popToActivity.
 */
package com.ixtevio.fwl_driver.activity.goodsPhoto;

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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.CheckUtil;
import com.ixtevio.fwl_driver.Utils.FileUtils;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.imagepicker.GlideEngine;
import com.ixtevio.fwl_driver.Utils.myokhttp.MyOkHttp;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.activity.MainApplication;
import com.ixtevio.fwl_driver.adapter.goodsphoto.FSWGoodsPhotoGoodsAdapter;
import com.ixtevio.fwl_driver.base.Gl;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ixtevio.fwl_driver.cusview.NoScrollGridView;
import com.ixtevio.fwl_shop.cusview.PicSelectDialog;
import com.ixtevio.fwl_driver.entity.fsw_order.FSWOrderListBean;
import com.ixtevio.fwl_driver.entity.fsw_order.FSWScanOrderBean;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.imagepicker.bean.ImageItem;
import com.ruitu.arad.Arad;
import com.ruitu.arad.util.ToastUtils;
import com.ruitu.router_module.Logg;
import com.ruitu.router_module.bean.EventModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.functions.Function4;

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

public class FSWGoodsPhotoActivity extends BaseAppCompatActivity {
    private MyOkHttp myOkHttp;
    private ImageView goods_photo_01, goods_photo_02, goods_photo_03;
    private ImageView iconImage01, iconImage02, iconImage03;
    private TextView addText01, addText02, addText03;
    private TextView remak_text;
    private TextView title_text;
    private Button subimt_buuton;
    EditText money_text;
    TextView pay_mode_text, goods_title_text, remake_goods_text, address_text;
    /**
     * Pay mode as a string. Only type 1 overwrites the default from the "pay_mode" extra;
     * voucher_unloading shows an extra dialog when it parses to 3.
     */
    private String pay_mode_str = "0";
    /**
     * Screen mode from the "type" extra, default 2. It decides which sections are visible, which
     * amount field is validated on submit, and which voucher request follows a successful upload.
     */
    private int type;
    /**
     * From the "status" extra, default 1; popToActivity switches on it, but every branch there
     * finishes the activity the same way.
     */
    private int status;
    private String order_id;
    private FSWGoodsPhotoGoodsAdapter goodsAdapter;
    NoScrollGridView goods_gridview;

    private String to_address;
    private FSWScanOrderBean orderBean;

    private static final int ALBUM_REQUEST_CODE = 1;//相册
    private static final int CAMERA_REQUEST_CODE = 2;//拍照
    private static final int CROP_REQUEST_CODE = 3;//裁剪

    /**
     * Slot number "1" to "3", set by the slot's click listener before the picker opens. Result
     * handlers parse it with Integer.valueOf to choose the view and use the raw string as the
     * imageMap key and as the saved file's name.
     */
    private String index;//第几个图片框
    private File tempFile;//拍照路径
    /**
     * Slot number to the file uploaded for it. Picking again for the same slot replaces that
     * entry, so the map holds at most three files; uploadImageViewRequest sends it as-is.
     */
    private Map<String, File> imageMap = new HashMap<>();

    // 其他费用
    ConstraintLayout other_layout;
    EditText other_money_text;
    ConstraintLayout upload_layout;

    /**
     * Replaced with the picker's result list each time an album pick returns; only its first
     * element is read.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_goods_photo_driver;
    }

    @Override
    protected void initView() {
        super.initView();

        // Shared HTTP client from the application instance; every request in this screen is tagged
        // with this activity.
        myOkHttp = MainApplication.getmInstance().getMyOkHttp();
        type = getIntent().getIntExtra("type", 2);
        status = getIntent().getIntExtra("status", 1);
        order_id = getIntent().getStringExtra("order_id");

        goods_photo_01 = (ImageView) this.findViewById(R.id.goods_photo_01);
        goods_photo_02 = (ImageView) this.findViewById(R.id.goods_photo_02);
        goods_photo_03 = (ImageView) this.findViewById(R.id.goods_photo_03);
        iconImage01 = (ImageView) this.findViewById(R.id.iconImage01);
        iconImage02 = (ImageView) this.findViewById(R.id.iconImage02);
        iconImage03 = (ImageView) this.findViewById(R.id.iconImage03);
        addText01 = (TextView) this.findViewById(R.id.addText01);
        addText02 = (TextView) this.findViewById(R.id.addText02);
        addText03 = (TextView) this.findViewById(R.id.addText03);
        remak_text = (TextView) this.findViewById(R.id.remak_text);
        title_text = (TextView) this.findViewById(R.id.title_text);
        subimt_buuton = (Button) this.findViewById(R.id.subimt_buuton);
        address_text = (TextView) this.findViewById(R.id.address_text);
        remake_goods_text = (TextView) this.findViewById(R.id.remake_goods_text);
        pay_mode_text = (TextView) this.findViewById(R.id.pay_mode_text);
        money_text = (EditText) this.findViewById(R.id.money_text);
        goods_title_text = (TextView) this.findViewById(R.id.goods_title_text);
        goods_gridview = (NoScrollGridView) this.findViewById(R.id.grid_view);
        upload_layout = (ConstraintLayout) this.findViewById(R.id.upload_layout);

        other_layout = (ConstraintLayout) this.findViewById(R.id.other_layout);
        other_money_text = (EditText) this.findViewById(R.id.other_money_text);

        goodsAdapter = new FSWGoodsPhotoGoodsAdapter(this);
        goods_gridview.setAdapter(goodsAdapter);

        // Coordinates come from preferences with "" as the default, so an empty string means
        // nothing is stored yet; the check at the end of initView reads these two locals.
        String latitude = (String) PrefUtil.get(this, "latitude", "");
        String longitude = (String) PrefUtil.get(this, "longitude", "");
        checkLocationPermission();
        dingWei();
        if (longitude.length() > 0 && latitude.length() > 0) {
        }

        // Any type other than 1 or 2 leaves both sections as the layout defines them and attaches
        // no button observer.
        switch (type) {
            case 1://上传到货凭证

                setTopBar("上传到货凭证", true);
                to_address = getIntent().getStringExtra("order_address");
                // Only the arrival flow reads the pay mode from the intent; the loading flow shows
                // the mode from orderBean instead and leaves pay_mode_str at "0".
                pay_mode_str = getIntent().getStringExtra("pay_mode");
                title_text.setText("到达收货地之后拍照上传");
                upload_layout.setVisibility(View.GONE);
                goods_title_text.setVisibility(View.GONE);
                goods_gridview.setVisibility(View.GONE);

                other_layout.setVisibility(View.VISIBLE);
                address_text.setText(to_address);

                //添加监听 按钮是否可以点击
                inputObserver();
                break;

            case 2://上传装车凭证

                // The loading flow requires an orderBean extra, because its goods, address, remark
                // and pay mode are read right below.
                orderBean = (FSWScanOrderBean) getIntent().getSerializableExtra("orderBean");
                setTopBar("上传装车凭证", true);
                title_text.setText("装车确认之后拍照上传");
                upload_layout.setVisibility(View.VISIBLE);
                goods_title_text.setVisibility(View.VISIBLE);
                goods_gridview.setVisibility(View.VISIBLE);

                other_layout.setVisibility(View.GONE);
                //添加监听 按钮是否可以点击
                inputMoneyObserver();

                // A null goods list leaves the grid with whatever the adapter already holds.
                if (orderBean.getGoods_list() != null) {
                    goodsAdapter.setDataList(orderBean.getGoods_list());
                    goodsAdapter.notifyDataSetChanged();
                }
                address_text.setText(orderBean.getTo_address());
                remake_goods_text.setText(orderBean.getRemark());
                // The pay mode string is parsed as an int, so a non-numeric value makes
                // Integer.valueOf throw. For example, "2" shows 货到付款, and any number other than 1
                // to 3 shows an empty label.
                switch (Integer.valueOf(orderBean.getPay_mode())) {
                    case 1://现付
                        pay_mode_text.setText("现付");
                        break;
                    case 2://到付
                        pay_mode_text.setText("货到付款");
                        break;
                    case 3://提付
                        pay_mode_text.setText("提付");
                        break;
                    default:
                        pay_mode_text.setText("");
                        break;
                }
                break;
        }

        //判断GPS是否开启
        if (!isLocationEnabled(this)){
            toOpenGPS(this);
        }

        //开启定位等相关服务
        if (longitude.length() > 0 && latitude.length() > 0) {

        } else {
            checkLocationPermission();
            dingWei();
        }

    }


    @Override
    protected void initListener() {

        // Each slot stores its own number in index before getPhoto, because the picker result
        // arrives later in onActivityResult with no other hint about which slot was tapped.
        goods_photo_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = "1";
                getPhoto();

            }
        });
        goods_photo_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = "2";
                getPhoto();

            }
        });
        goods_photo_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = "3";
                getPhoto();

            }
        });

        //上传图片和收货凭证
        subimt_buuton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The loading flow validates the freight field and every other type validates the
                // other-fee field with CheckUtil.stringIsAmt. A failure shows a toast and returns
                // before anything is uploaded.
                if (type == 2) {
                    if (!CheckUtil.stringIsAmt(money_text.getText().toString().trim())) {
                        MToast.show(FSWGoodsPhotoActivity.this, "请选输入正确的金额", 0);
                        return;
                    }
                } else {
                    if (!CheckUtil.stringIsAmt(other_money_text.getText().toString().trim())) {
                        MToast.show(FSWGoodsPhotoActivity.this, "请选输入正确的金额", 0);
                        return;
                    }
                }

                uploadImageViewRequest();
            }
        });

    }


    //监听文字输入
    private void inputObserver(){
        // combineLatest emits only after all three sources have emitted, and RxBinding's
        // textChanges emits the current text on subscribe, so the button state is set immediately.
        // The result is true when any label is empty. The album and ImagePicker handlers clear a
        // slot's label once it holds a photo, so filling slot 2 alone already gives true and
        // enables the button.
        Observable.combineLatest(RxTextView.textChanges(addText01), RxTextView.textChanges(addText02), RxTextView.textChanges(addText03),
                new Function3<CharSequence, CharSequence, CharSequence, Boolean>() {

                    @Override
                    public Boolean apply(CharSequence s, CharSequence s2, CharSequence s3) {
                        return (s.length() == 0 || s2.length() == 0 || s3.length() == 0);
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Throwable {
                if (aBoolean) {
                    subimt_buuton.setEnabled(true);
                    subimt_buuton.setBackgroundColor(ContextCompat.getColor(FSWGoodsPhotoActivity.this,R.color.colorAccent_driver));
                } else {
                    subimt_buuton.setEnabled(false);
                    subimt_buuton.setBackgroundColor(ContextCompat.getColor(FSWGoodsPhotoActivity.this,R.color.common_click_bg_gray_driver));
                }
            }
        });
    }

    //监听文字输入
    private void inputMoneyObserver(){
        // Same mechanism as inputObserver, with the freight field added as the first source.
        Observable.combineLatest(RxTextView.textChanges(money_text), RxTextView.textChanges(addText01), RxTextView.textChanges(addText02), RxTextView.textChanges(addText03),
                new Function4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {

                    @Override
                    public Boolean apply(CharSequence s, CharSequence s2, CharSequence s3, CharSequence s4) {
                        // True when the freight text is non-empty and label 1 is empty, or when
                        // label 2 or label 3 is empty. With freight "12" and slot 1 filled, it
                        // gives true. With freight empty and only slot 1 filled, it gives false
                        // while labels 2 and 3 still hold text.
                        return ((s.length() > 0 && s2.length() == 0) || s3.length() == 0 || s4.length() == 0);
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Throwable {
                if (aBoolean) {
                    subimt_buuton.setEnabled(true);
                    subimt_buuton.setBackgroundColor(ContextCompat.getColor(FSWGoodsPhotoActivity.this,R.color.colorAccent_driver));
                } else {
                    subimt_buuton.setEnabled(false);
                    subimt_buuton.setBackgroundColor(ContextCompat.getColor(FSWGoodsPhotoActivity.this,R.color.common_click_bg_gray_driver));
                }
            }
        });
    }

    /**
     * 选择照片
     */
    private void getPhoto() {
        // Both dialog callbacks call getPicFromAlbm, so the camera choice also opens the gallery.
        PicSelectDialog dialog = new PicSelectDialog(this, new PicSelectDialog.OnItemSelectListener() {

            @Override
            public void onCameraClick() {

                getPicFromAlbm();//相册
            }

            @Override
            public void onAlbumClick() {
                getPicFromAlbm();//相册
            }
        });
        dialog.show();
    }

    /**
     * 从相册选择
     */
    private void getPicFromAlbm() {
        // Opens the PictureSelector gallery for a single image with compression and cropping. Its
        // result comes back to onActivityResult, whose album case must match the request code
        // passed to forResult, and that case reads the LocalMedia compress path.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isCompress(true)
                .isEnableCrop(true)
                .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    private void getPicFromCamera() {
    }

    /**
     * 调用系统裁剪
     */
    private void cropPhoto(Uri uri) {
        // Builds a system crop request that grants read and write access on the Uri. With
        // return-data true and a 300 by 300 output, the cropped bitmap comes back in the extras
        // under "data", which the CROP_REQUEST_CODE case reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 华为/荣耀机型使用近似1:1的裁剪比例
        if (Build.BRAND.equals("honor") || Build.BRAND.equals("HUAWEI")) {

            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);

        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

        }

        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every case handles only its own request code. Whatever the case, the GPS and location
        // calls at the end run after each returned result.
        switch (requestCode) {
            case CAMERA_REQUEST_CODE://拍照完成回调
                if (resultCode == RESULT_OK) {
                    // The camera case hands tempFile to cropPhoto, so the crop result then arrives
                    // under CROP_REQUEST_CODE.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cropPhoto(FileUtils.getUriForFile(this, tempFile));//Android7.0及以上使用FileProvider获取Uri
                    } else {
                        cropPhoto(Uri.fromFile(tempFile));
                    }
                }

                break;
            // Handles the album pick started in getPicFromAlbm; that call's request code must stay
            // equal to this case label.
            case 188: //相册
                if (resultCode == RESULT_OK) {
                    // The selection mode is single, so only the first LocalMedia is used.
                    selectList = PictureSelector.obtainMultipleResult(data);

                    LocalMedia media = selectList.get(0);

                    Bitmap bitmap = BitmapFactory.decodeFile(media.getCompressPath());


                    // appDir is built from the compressed image's own path, and imageMap below
                    // receives appDir itself. The compressed file, not the index-named copy
                    // written here, is what gets uploaded for the slot.
                    File appDir = new File(media.getCompressPath());
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    String fileName = index + ".jpg";
                    File file = new File(appDir, fileName);

                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        //通过FileOutputStream写入文件
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Clearing the slot's label fires textChanges, which is what makes
                    // inputObserver or inputMoneyObserver re-evaluate the submit button.
                    switch (Integer.valueOf(index)) {
                        case 1:
                            goods_photo_01.setImageBitmap(bitmap);
                            iconImage01.setVisibility(View.INVISIBLE);
                            addText01.setVisibility(View.INVISIBLE);
                            addText01.setText("");
                            break;

                        case 2:
                            goods_photo_02.setImageBitmap(bitmap);
                            iconImage02.setVisibility(View.INVISIBLE);
                            addText02.setVisibility(View.INVISIBLE);
                            addText02.setText("");
                            break;

                        case 3:
                            goods_photo_03.setImageBitmap(bitmap);
                            iconImage03.setVisibility(View.INVISIBLE);
                            addText03.setVisibility(View.INVISIBLE);
                            addText03.setText("");
                            break;

                    }
                    //记录待上传的压缩图片
                    imageMap.put(index, appDir);

                }

                break;
            // Handles request code 300 only when the result code is 1004. It reads an ImageItem
            // list from the "extra_result_items" extra and uses the first item's path both for the
            // preview and as the upload file.
            case 300://ImagePicker 选图回调
                if (resultCode == 1004) {
                    if (data != null) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (!CheckUtil.isListEmpty(images)) {
                            ImageItem mImageItem = images.get(0);
                            Bitmap bitmap = BitmapFactory.decodeFile(mImageItem.path);

                            switch (Integer.valueOf(index)) {
                                case 1:
                                    goods_photo_01.setImageBitmap(bitmap);
                                    iconImage01.setVisibility(View.INVISIBLE);
                                    addText01.setVisibility(View.INVISIBLE);
                                    addText01.setText("");
                                    break;

                                case 2:
                                    goods_photo_02.setImageBitmap(bitmap);
                                    iconImage02.setVisibility(View.INVISIBLE);
                                    addText02.setVisibility(View.INVISIBLE);
                                    addText02.setText("");
                                    break;

                                case 3:
                                    goods_photo_03.setImageBitmap(bitmap);
                                    iconImage03.setVisibility(View.INVISIBLE);
                                    addText03.setVisibility(View.INVISIBLE);
                                    addText03.setText("");

                                    break;
                            }

                            //记录待上传的图片
                            File file = new File(mImageItem.path);
                            imageMap.put(index, file);
                        }
                    }


                }

                break;

            // Shows the cropped bitmap from the extras in the slot chosen by index. Unlike the
            // album branches, it hides the label without clearing its text, so the button
            // observers do not react to a pick made here.
            case CROP_REQUEST_CODE://调用系统裁剪完成回调
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Bitmap bitmap = bundle.getParcelable("data");

                    switch (Integer.valueOf(index)) {
                        case 1:
                            goods_photo_01.setImageBitmap(bitmap);
                            iconImage01.setVisibility(View.INVISIBLE);
                            addText01.setVisibility(View.INVISIBLE);
                            break;

                        case 2:
                            goods_photo_02.setImageBitmap(bitmap);
                            iconImage02.setVisibility(View.INVISIBLE);
                            addText02.setVisibility(View.INVISIBLE);
                            break;

                        case 3:
                            goods_photo_03.setImageBitmap(bitmap);
                            iconImage03.setVisibility(View.INVISIBLE);
                            addText03.setVisibility(View.INVISIBLE);
                            break;
                    }

                    //保存为本地图片
                    File appDir = new File(Environment.getExternalStorageDirectory().getPath());
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    String fileName = index + ".jpg";
                    File file = new File(appDir, fileName);
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        //通过FileOutputStream写入文件
                        bitmap.compress(Bitmap.CompressFormat.PNG, 10, fos);
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    imageMap.put(index, file);
                }
                break;


            default:
                break;
        }
        //判断GPS是否开启
        if (!isLocationEnabled(this)){
            toOpenGPS(this);
        }
        checkLocationPermission();
        dingWei();

    }

    /**
     * 上传图片 并返回图片地址
     */
    private void uploadImageViewRequest() {
        // The button is disabled to block a second submit while the upload is in flight. Both
        // callbacks re-enable it.
        subimt_buuton.setEnabled(false);
        // An empty imageMap is still sent; nothing here requires at least one photo beyond the
        // button state set by the observers.
        showProgress();
        myOkHttp.upload().
                url("https://tc.example/storage/image-list")
                .files(imageMap)
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        subimt_buuton.setEnabled(true);

                        hideProgress();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        subimt_buuton.setEnabled(true);
                        hideProgress();
                        // optString turns a boolean true into "true", so this check passes whether
                        // the server sends a boolean or a string. Any other value stops the flow
                        // silently, with the button already re-enabled.
                        boolean success = "true".equals(response.optString("success"));
                        if (success) {
                            JSONObject data = response.optJSONObject("data");
                            JSONObject url_list = data.optJSONObject("url_list");
                            ArrayList<String> uploadFileArray = new ArrayList<>();
                            // Only the values of url_list are kept, one URL per key; the keys are
                            // dropped, so the voucher receives a plain list of URLs.
                            Iterator iterator = url_list.keys();
                            String key = "";
                            while (iterator.hasNext()) {
                                key = (String) iterator.next();
                                uploadFileArray.add(url_list.optString(key));
                            }

                            // The button is disabled again for the voucher request, and that
                            // request's callbacks re-enable it.
                            subimt_buuton.setEnabled(false);
                            //上传收货凭证
                            switch (type) {
                                case 1://到货
                                    voucher_unloading(uploadFileArray);
                                    break;

                                case 2://装车
                                    voucher_loading(uploadFileArray);
                                    break;
                            }
                        }


                    }
                });
    }


    //承运人装车
    private void voucher_loading(ArrayList<String> fileArray) {
        // Sends the loading voucher: the token, order_id, remark, freight fee, the image URLs and
        // coordinates read fresh from preferences at submit time. A JSONException is only printed,
        // so the request still goes out with whatever fields were put.
        JSONObject jsonObject = new JSONObject();

        String access_token = (String) PrefUtil.get(this, "login_token_driver", "");
        String latitude = (String) PrefUtil.get(this, "latitude", "");
        String longitude = (String) PrefUtil.get(this, "longitude", "");
        try {
            jsonObject.put("access_token", access_token);
            jsonObject.put("order_id", order_id);
            jsonObject.put("remark", remak_text.getText().toString().trim());
            jsonObject.put("freight_fee", money_text.getText().toString().trim());
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);

            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < fileArray.size(); i++) {
                String urlstr = fileArray.get(i);
                jsonArray.put(urlstr);
            }

            jsonObject.accumulate("image_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgress();
        myOkHttp.post()
                .url("https://tc.example/v1/drivers/order/voucher/loading")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        subimt_buuton.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        hideProgress();
                        subimt_buuton.setEnabled(true);
                        String success = response.optString("success");
                        String message = response.optString("message");
                        // The server's message is shown whatever the outcome; only a "true"
                        // success value also closes the screen.
                        MToast.show(FSWGoodsPhotoActivity.this, message, 0);

                        if ("true".equals(success)) {
                            popToActivity();
                        }

                        // The bus event carrying order_id is posted even when success is not
                        // "true".
                        Arad.bus.post(new EventModel<String>(21052651, order_id));

                    }
                });
    }


    //承运人收货  上传收货凭据
    private void voucher_unloading(ArrayList<String> fileArray) {
        // Same body as voucher_loading, except that other_fee replaces freight_fee; it posts to
        // the unloading endpoint.
        JSONObject jsonObject = new JSONObject();
        try {
            String access_token = (String) PrefUtil.get(this, "login_token_driver", "");
            String latitude = (String) PrefUtil.get(this, "latitude", "");
            String longitude = (String) PrefUtil.get(this, "longitude", "");
            jsonObject.put("access_token", access_token);
            jsonObject.put("order_id", order_id);
            jsonObject.put("other_fee", other_money_text.getText().toString().trim());
            jsonObject.put("remark", remak_text.getText().toString().trim());
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);

            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < fileArray.size(); i++) {
                String urlstr = fileArray.get(i);
                jsonArray.put(urlstr);
            }

            jsonObject.accumulate("image_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgress();
        myOkHttp.post()
                .url("https://tc.example/v1/drivers/order/voucher/unloading")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        subimt_buuton.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        hideProgress();
                        subimt_buuton.setEnabled(true);
                        String success = response.optString("success");
                        String message = response.optString("message");
                        MToast.show(FSWGoodsPhotoActivity.this, response.optString("message"), 0);

                        // On success, pay mode 3 first shows a confirmation dialog and finishes
                        // only after its button is tapped; other modes finish at once. On failure,
                        // the message is shown again through ToastUtils, after the MToast above.
                        if (TextUtils.equals("true", success)) {

                            //提付 提示向收货人收取运费
                            if (Integer.valueOf(pay_mode_str) == 3) {
                                new MyAlertDialog(FSWGoodsPhotoActivity.this)
                                        .setMsg("该运单为提付运单，请向收货人收取运费", true)
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                popToActivity();

                                            }
                                        }).show();

                            } else {
                                popToActivity();
                            }

                        } else {
                            ToastUtils.showShort(message);
                        }

                    }
                });
    }

    /**
     * 关闭服务
     */
    private void stopLocation() {
        // Passes the single shipping note built by generateShippingNoteInfo to
        // LocationOpenApi.stop and only logs the outcome.
        LocationOpenApi.stop(FSWGoodsPhotoActivity.this, generateShippingNoteInfo(), new OnResultListener() {
            @Override
            public void onSuccess() {
                Logg.i("LocationOpenApi.stop = onSuccess");
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                Logg.i("LocationOpenApi.stop = onFailure errorCode = " + errorCode + " errorMsg = " + errorMsg);

            }
        });
    }

    /**
     * Builds a one-element array from the static orderBean on Gl: its order number, a fixed serial
     * "0000", and its from and to codes.
     */
    private ShippingNoteInfo[] generateShippingNoteInfo() {
        FSWOrderListBean orderBean = Gl.orderBean;
        ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
        shippingNoteInfo.setShippingNoteNumber(orderBean.getOrder_sn());
        shippingNoteInfo.setSerialNumber("0000");
        shippingNoteInfo.setStartCountrySubdivisionCode(orderBean.getFrom_code());// 地址编码
        shippingNoteInfo.setEndCountrySubdivisionCode(orderBean.getTo_code());// 地址编码
        List<ShippingNoteInfo> list = new ArrayList<>();
        list.add(shippingNoteInfo);
        return list.toArray(new ShippingNoteInfo[list.size()]);
    }

    /**
     * 返回相应页面
     */
    private void popToActivity() {
        // RESULT_OK with an empty Intent tells the caller that the voucher went through; every
        // status value then calls finish.
        setResult(RESULT_OK, new Intent());
        switch (status) {
            case 1:
                finish();

                break;
            case 2:
                finish();

                break;

            default:
                finish();
                break;
        }
    }

}
