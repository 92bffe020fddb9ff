/*
 * Collects an accident report for one order and sends it in two network steps. The launch intent
 * gives type and order_sn: type 1 lets the driver type the order number, and type 2 shows the
 * passed number read-only. A single AMap location fix fills the province, city, county and address
 * views and caches the coordinates in preferences, while camera photos added through the nine-grid
 * view are kept as file paths in imageArray. On submit, after the checks pass, each photo is
 * recompressed in place and uploaded as multipart files. The returned url_list is then posted with
 * the order number, description, coordinates and address to the accident endpoint, and the screen
 * closes about a second after success.
 */
package com.ixtevio.fwl_driver.activity.accident;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.CheckUtil;
import com.ixtevio.fwl_driver.Utils.FileUtils;
import com.ixtevio.fwl_driver.Utils.ImageCompressUtils;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.imagepicker.GlideNineImageLoader;
import com.ixtevio.fwl_shop.Utils.imagepicker.ImagePickerLoader;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.base.Logg;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.widget.ninegridview.NineGirdImageContainer;
import com.lwkandroid.widget.ninegridview.NineGridBean;
import com.lwkandroid.widget.ninegridview.NineGridView;
import com.lzy.imagepicker.bean.ImageItem;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FSWAccidentActivity extends BaseAppCompatActivity implements CompoundButton.OnCheckedChangeListener,NineGridView.onItemClickListener {

    private TextView order_sn_text;
    private TextView province_text;
    private TextView city_text;
    private TextView county_text;
    private TextView num_text;
    private TextView address_text;
    private EditText info_text;
    private ImageView dingwei_imageView;
    /**
     * getDingwei hands mLocationListener to each new client it builds, so initListener has to have
     * assigned the listener before a location request starts.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Key for the crop and single-pick results: the cropped image is saved as index + ".jpg" and
     * both maps are keyed by it. It must hold a decimal integer string, because those result
     * branches parse it with Integer.valueOf, which throws NumberFormatException otherwise.
     */
    private String index;
    /**
     * Camera output file that the camera result branch turns into a Uri for the crop step.
     */
    private File tempFile;
    /**
     * Multipart files for the upload. uploadImageViewRequest replaces the whole map with one keyed
     * "0", "1", ..., so entries added by the crop or single-pick branches are not sent.
     */
    private Map<String,File> imageMap = new HashMap<String,File>();
    /**
     * Cropped bitmaps keyed by index, filled in the crop result branch.
     */
    private Map<String,Bitmap> imageBitmapMap = new HashMap<String,Bitmap>();
    private static final int ALBUM_REQUEST_CODE = 1;

    /** 请求相机码 */
    private static final int CAMERA_REQUEST_CODE = 2;

    /** 请求裁剪码 */
    private static final int CROP_REQUEST_CODE = 3;

    private Button ok_button;

    private String order_sn;
    private int type;

    private NineGridView mNineGridView;
    /**
     * Raw list of photo path strings kept in the same order as the grid items, so a deletion by
     * grid position removes the matching path. Entries are turned into strings with + "" before
     * they are decoded for upload.
     */
    private List imageArray = new ArrayList();
    /**
     * Request code for the camera picker opened from the grid's add tile, matched in
     * onActivityResult together with RESULT_OK.
     */
    private final int REQUEST_CODE_PICKER=100;

    @Override
    protected void beforeViewLoad() {
        // type is 1 when the extra is missing. A value other than 1 or 2 leaves the order field
        // untouched, and submit then stops at the empty order-number check.
        type=getIntent().getIntExtra("type",1);
        order_sn=getIntent().getStringExtra("order_sn");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_accident_driver;
    }

    @Override
    protected void initView() {
        setTopBar("事故上报",true);
        order_sn_text = (EditText) findViewById(R.id.order_sn_text);
        province_text = (TextView) findViewById(R.id.from_province_text);
        city_text = (TextView) findViewById(R.id.city_text);
        county_text = (TextView) findViewById(R.id.county_text);
        num_text = (TextView) findViewById(R.id.num_text);
        address_text = (TextView) findViewById(R.id.address_text);
        info_text = (EditText) findViewById(R.id.info_text);
        dingwei_imageView = (ImageView) findViewById(R.id.dingwei_imageView);
        ok_button = (Button) findViewById(R.id.ok_button);

        String latitude = (String) PrefUtil.get(FSWAccidentActivity.this, "latitude", "");
        String longitude = (String) PrefUtil.get(FSWAccidentActivity.this, "longitude", "");

        // Prompts to turn on GPS and checks permission here, before getData starts the first
        // location request.
        if(!isLocationEnabled(this)){
            toOpenGPS(FSWAccidentActivity.this);
        }
        checkLocationPermission();

        FileUtils.init();

        // type 1 leaves the order field editable for manual entry; type 2 locks it and shows the
        // order number from the intent.
        switch (type){
            case 1:
                order_sn_text.setEnabled(true);
                inputUnOrderSnObserver();
                break;
            case 2:
                order_sn_text.setEnabled(false);
                order_sn_text.setText(order_sn);
                inputOrderSnObserver();
                break;
        }
        inputTextNumObserver();
        nineViewUIInit();
    }

    //图片初始化
    public void nineViewUIInit(){
        //1.绑定控件
        mNineGridView = (NineGridView) findViewById(R.id.ninegridview);
        //2.设置图片加载器
        mNineGridView.setImageLoader(new GlideNineImageLoader());
        //3.设置列数
        mNineGridView.setColumnCount(3);
        //4.设置编辑模式
        mNineGridView.setIsEditMode(true);   //设置成false后，加号图片将不可点击
        mNineGridView.setSingleImageSize(100);
        mNineGridView.setSingleImageRatio(0.8f);
        // Caps the grid at six photos. The remaining count the grid reports in
        // onNineGirdAddMoreClick is passed on as the picker's maxNum, which keeps the total within
        // this cap.
        mNineGridView.setMaxNum(6);
        mNineGridView.setSpcaeSize(4);
        mNineGridView.setIcDeleteResId(R.drawable.yuan_close_driver);
        mNineGridView.setRatioOfDeleteIcon(0.25F);
        mNineGridView.setIcAddMoreResId(R.drawable.tupan_tianjia_driver);
        //5.设置点击监听
        mNineGridView.setOnItemClickListener(this);
    }

    /**
     * Tapping an existing photo does nothing; only the add tile and delete icon have effects.
     */
    @Override
    public void onNineGirdItemClick(int position, NineGridBean bean, NineGirdImageContainer imageContainer) {}

    @Override
    public void onNineGirdAddMoreClick(int remainCount) {
        // Opens a camera-only picker whose results come back to onActivityResult under
        // REQUEST_CODE_PICKER. There they are added to both the grid and imageArray.
        new ImagePicker()
                .cachePath(Environment.getExternalStorageDirectory().getAbsolutePath())               //设置图片缓存目录
                .pickType(ImagePickType.ONLY_CAMERA)        //只使用相机
                .displayer(new ImagePickerLoader())         //设置图片加载器
                .maxNum(remainCount)                        //最大选择数量
                .start(FSWAccidentActivity.this, REQUEST_CODE_PICKER);         //请求码，返回数据中使用
    }

    @Override
    public void onNineGirdItemDeleted(int position, NineGridBean deletedBean, NineGirdImageContainer imageContainer) {
        // Removing by position keeps imageArray aligned with the grid. This holds only while paths
        // are appended in the same order as the grid items, as the picker branch of
        // onActivityResult does.
        imageArray.remove(position);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning edit mode off makes the add tile unclickable, as the note in nineViewUIInit
        // says.
        mNineGridView.setIsEditMode(isChecked);
    }

    private void inputTextNumObserver(){
        // Live counter for the description. Lengths above 100 are shown as the cap: 42 chars shows
        // "42/100", 130 chars shows "100/100". The text itself is not cut here; accidentReport
        // trims it before sending.
        RxTextView.textChanges(info_text)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence s) throws Exception {
                        String text = s.toString();
                        int number = text.length();
                        if(number > 100){
                            num_text.setText("100" + "/" + 100);
                        } else {
                            num_text.setText(text.length() + "/" + 100);
                        }
                    }
                });
    }

    private void inputOrderSnObserver(){
        RxTextView.textChanges(address_text);
    }

    private void inputUnOrderSnObserver(){
        RxTextView.textChanges(order_sn_text);
        RxTextView.textChanges(address_text);
    }

    @Override
    protected void initListener() {
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The order number comes from the field for type 1 and from the intent extra for
                // type 2. Any other type keeps the empty default.
                String sOrder_text = "";
                switch (type){
                    case 1:
                        sOrder_text = order_sn_text.getText().toString().trim();
                        break;
                    case 2:
                        sOrder_text = order_sn;
                        break;
                    default:
                        break;
                }

                // Checks run in order (order number, description, at least one photo). The first
                // one that fails shows a toast and stops the submit.
                if(sOrder_text.length()<=0){
                    MToast.show(FSWAccidentActivity.this,"请填写订单号",0);
                    return;
                }
                String info_string = info_text.getText().toString().trim();
                if(info_string.length()<=0){
                    MToast.show(FSWAccidentActivity.this,"请填写上报内容",0);
                    return;
                }
                if(imageArray.size() <= 0){
                    MToast.show(FSWAccidentActivity.this,"请上传照片",0);
                    return;
                }

                // Over 100 chars, a dialog warns that the excess will be dropped. Only its
                // positive button continues to the upload, and the negative button just closes it.
                if(info_string.length() > 100){
                    new MyAlertDialog(FSWAccidentActivity.this).setMsg("超过100字部分将被忽略,是否继续",true)
                                           .setPositiveButton("退出", new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View v) {
                                                           uploadImageViewRequest();
                                                       }
                                                   }).setNegativeButton("取消",null).show();
                } else {
                    uploadImageViewRequest();
                }
            }
        });
        //声明定位回调监听器
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Hides the progress shown by getDingwei. An error code of 0 means the fix
                // succeeded; any other code only logs.
                hideProgress();
                if (amapLocation.getErrorCode() == 0) {
                    // Coordinates become strings through + "", for example 116.39 becomes
                    // "116.39". They are stored in preferences, where accidentReport and
                    // driversOrderPosition read them back.
                    String lon=amapLocation.getLongitude()+"";
                    String lat=amapLocation.getLatitude()+"";

                    PrefUtil.put(FSWAccidentActivity.this,"longitude",lon);
                    PrefUtil.put(FSWAccidentActivity.this,"latitude",lat);

                    // Fills the address views that accidentReport later reads with getText and
                    // sends as province, city, county and address.
                    province_text.setText(amapLocation.getProvince());
                    city_text.setText(amapLocation.getCity());
                    county_text.setText(amapLocation.getDistrict());
                    address_text.setText(amapLocation.getAddress());
                    Logg.i("定位成功...经纬度 = " + lon + "," + lat);
                    Logg.i("定位数据 = " + amapLocation.toStr());
                } else {
                    Logg.i("定位失败...");
                }
            }
        };

        dingwei_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the locate icon repeats the location request and refreshes the address
                // views.
                getDingwei();
            }
        });
    }

    @Override
    protected void getData() {
        // The first location request starts here when the base activity loads data.
        getDingwei();
    }

    private void getDingwei(){

        // The progress indicator shown here is hidden by onLocationChanged when the fix arrives.
        showProgress();
        try {
            //初始化定位客户端
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationClient.setLocationListener(mLocationListener);
            // 初始化定位参数
            mLocationOption = new AMapLocationClientOption();

            //单次定位
            mLocationOption.setOnceLocation(true);

            //单次定位最新
            mLocationOption.setOnceLocationLatest(true);

            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mLocationClient.startLocation();

            //获取地址
            mLocationOption.setNeedAddress(true);

            mLocationOption.setHttpTimeOut(20000);

            Logg.i("设置定位信息完成");
        } catch (Exception e){
            e.printStackTrace();
            Logg.i("设置定位信息异常");
        }
    }

    /**
     * Sends the cached coordinates with the driver token to the position endpoint, and shows the
     * server's message as a toast.
     */
    private void driversOrderPosition(){
        JSONObject jsonObject = new JSONObject();
        String token = (String) PrefUtil.get(FSWAccidentActivity.this, "login_token_driver", "");
        String latitude = (String) PrefUtil.get(FSWAccidentActivity.this, "latitude", "");
        String longitude = (String) PrefUtil.get(FSWAccidentActivity.this, "longitude", "");
        try {
            jsonObject.put("access_token", token);
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgress();
        myOkHttp.post()
                .url("https://api.example/v1/drivers/order/position")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(FSWAccidentActivity.this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        hideProgress();
                        String success_string = response.optString("success");
                        String message = response.optString("message");
                        MToast.show(FSWAccidentActivity.this,message.toString(),0);
                        hideProgress();

                        // optString turns a JSON boolean true into "true", so the check accepts
                        // either the boolean or the string "true".
                        boolean success = "true".equals(success_string) ? true : false;
                        if (success) {

                        }
                    }
                });
    }

    /**
     * 裁剪图片方法实现
     */
    private void cropPhoto(Uri uri) {
        // Starts the system crop activity with read and write grants on the image Uri. The cropped
        // bitmap comes back in the result extras because return-data is true.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        //裁剪图片的宽高
        if (!Build.BRAND.equals("honor") && !Build.BRAND.equals("HUAWEI")) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        } else {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        }
        //裁剪后图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST_CODE) {
            //拍照结果
            if (resultCode == RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //如果在Android7.0以上,使用FileUtils获取Uri
                    Uri fileUri = FileUtils.getUriForFile(this, tempFile);
                    cropPhoto(fileUri);
                } else {

                    Uri fileUri = Uri.fromFile(tempFile);
                    //否则使用Uri.fromFile(file)方法获取Uri
                    cropPhoto(fileUri);
                }
            }
        } else if (requestCode == CROP_REQUEST_CODE) {
            //裁剪返回
            if (resultCode == RESULT_OK) {
                // Reads the cropped bitmap from the "data" extra and saves it as index + ".jpg" in
                // the external storage root. Then it records both the file and the bitmap under
                // index.
                Bundle bundleExtra = data.getExtras();
                if (bundleExtra != null) {
                    Bitmap bitmap = bundleExtra.getParcelable("data");

                    int array_index = Integer.valueOf(index).intValue();

                    File path = Environment.getExternalStorageDirectory();
                    File dir = new File(path.getPath());
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    String fileName = index + ".jpg";
                    File file = new File(dir, fileName);
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        // For PNG, Bitmap.compress treats the quality argument as a hint it
                        // ignores, so the 10 does not shrink the file.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    imageMap.put(index, file);
                    imageBitmapMap.put(index, bitmap);
                }
            }
        } else if (requestCode == 300 && resultCode == 1004 && data != null) {
            //图片选择返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (!CheckUtil.isListEmpty(images)) {
                ImageItem imageItem = images.get(0);
                Bitmap bitmap = BitmapFactory.decodeFile(imageItem.path);
                int array_index = Integer.valueOf(index).intValue();
                File file = new File(imageItem.path);
                imageMap.put(index, file);
            }
        }

        // Camera picker result: each ImageBean path becomes a NineGridBean that is shown in the
        // grid. The same paths are then appended to imageArray in the same order, which keeps
        // position-based deletion aligned.
        if (requestCode == REQUEST_CODE_PICKER && resultCode == RESULT_OK && data != null) {
            //返回已选择的图片数据
            List<ImageBean> imageBeanList = data.getParcelableArrayListExtra("ImageBeans");
            List<NineGridBean> imageList = new ArrayList<>();
            for(ImageBean imageBean : imageBeanList){
                imageList.add(new NineGridBean(imageBean.getImagePath()));
            }
            //增加数据
            mNineGridView.addDataList(imageList);

            for(int i=0;i<imageList.size();i++){
                NineGridBean bean=imageList.get(i);
                String url = bean.getOriginUrl();
                imageArray.add(url);
            }

        }

        // The same 300/1004 result also appends its first path to imageArray, so it can be
        // uploaded.
        if (requestCode == 300 && resultCode == 1004 && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (!CheckUtil.isListEmpty(images)) {
                ImageItem imageItem = images.get(0);
                imageArray.add(imageItem.path);
            }
        }

        // Runs after every result, including cancelled ones: the GPS prompt and permission check
        // are repeated before dingWei is called.
        if (!isLocationEnabled(this)) {
            toOpenGPS(FSWAccidentActivity.this);
        }
        //手机网络GPS权限
        checkLocationPermission();
        //定位
        dingWei();
    }

    private void uploadImageViewRequest(){

        if(imageArray.size()<=0){
            MToast.show(FSWAccidentActivity.this,"请上传图片",0);
        }

        // Rebuilds imageMap from imageArray with keys that are the list positions, for example two
        // photos give {"0": first, "1": second}.
        imageMap = new HashMap<String,File>();
        for(int i=0;i<imageArray.size();i++) {
            String imagePath=imageArray.get(i)+"";
            // Each photo is decoded, shrunk by ImageCompressUtils and re-encoded as JPEG at
            // quality 100. The bytes are written back over the original path, so the upload reads
            // the smaller file.
            Bitmap bitmap_1 = BitmapFactory.decodeFile(imagePath);
            Bitmap bitmap = ImageCompressUtils.compImage(bitmap_1);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            try {
                FileOutputStream fos = new FileOutputStream(imagePath);
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            File f = new File(imagePath);
            if (!f.exists()) {
                f.mkdir();
            }

            File file = new File(f, "");
            imageMap.put(i + "", file);
        }

        showProgress();
        // Uploads the files. On a "true" success flag, data.url_list is passed to accidentReport;
        // a failure or any other flag shows the upload-failed toast and stops there.
        myOkHttp.upload()
                .url("http://api.example/storage/image-list")
                .files(imageMap)
                .tag(this)
                .enqueue(FSWAccidentActivity.this, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideProgress();
                MToast.show(FSWAccidentActivity.this,"证件照片上传失败，请重新尝试",0);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                hideProgress();
                String sSuccess =  response.optString("success");
                boolean bool_success = "true".equals(sSuccess) ? true : false;
                if (bool_success) {
                    JSONObject dataObject = response.optJSONObject("data");
                    JSONArray array = dataObject.optJSONArray("url_list");

                    accidentReport(array);

                } else {
                    MToast.show(FSWAccidentActivity.this,"证件照片上传失败，请重新尝试",0);
                }
            }
        });
    }

    private void accidentReport(JSONArray image_list){

        //内容获取
        String problem_text=info_text.getText().toString().trim();
        // Caps the description at 100 chars to match the dialog warning: a 130-char text keeps
        // only its first 100.
        if(problem_text.length() > 100){
            problem_text = problem_text.substring(0, 100);
        }

        JSONObject jsonObject = new JSONObject();

        try {
            String token = (String) PrefUtil.get(FSWAccidentActivity.this, "login_token_driver", "");
            String latitude = (String) PrefUtil.get(FSWAccidentActivity.this, "latitude", "");
            String longitude = (String) PrefUtil.get(FSWAccidentActivity.this, "longitude", "");
            jsonObject.put("access_token", token);

            // Sends the order number by the same type rule as the submit check.
            switch (type){
                case 1:
                    order_sn_text.setEnabled(true);
                    jsonObject.put("order_sn", order_sn_text.getText().toString().trim());
                    break;
                case 2:
                    jsonObject.put("order_sn", order_sn);
                    break;
            }

            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.put("province", province_text.getText());
            jsonObject.put("city", city_text.getText());
            jsonObject.put("county", county_text.getText());
            jsonObject.put("address", address_text.getText());
            jsonObject.put("description", problem_text);
            // accumulate on a key with no existing value stores the array as is, so image_list is
            // exactly the url_list from the upload.
            jsonObject.accumulate("image_list", image_list);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        myOkHttp.post()
                .url("https://api.example/v1/drivers/order/accident")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(FSWAccidentActivity.this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        MToast.show(FSWAccidentActivity.this,"请重新尝试",0);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        hideProgress();
                        String success_string = response.optString("success");
                        String message = response.optString("message");
                        // The server's message is shown whether or not the report succeeded.
                        MToast.show(FSWAccidentActivity.this,message,0);

                        boolean success = "true".equals(success_string) ? true : false;
                        if (success) {
                            // On success a background thread waits one second, leaving time to see
                            // the toast, then closes the screen.
                            new Thread(){
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        Thread.sleep(1000);
                                        popToActivity();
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
     * Closes the activity and returns to the previous screen.
     */
    private void popToActivity() {
        this.finish();
    }

}
