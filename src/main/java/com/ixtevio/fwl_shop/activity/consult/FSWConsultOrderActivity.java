/*
 * Runs the complaint form. getTypeData loads the complaint types into list, and tapping the type
 * row opens an options picker dialog over that list, which sets typeBean. The grid and the image
 * picker collect photo paths into imageArray. On submit, the type and the content are checked
 * first. If there are photos, uploadImageViewRequest sends them and passes the returned URL array
 * to complaintAddRequest; otherwise complaintAddRequest gets an empty array. A successful add
 * closes the activity. The three fields list, typeBean and imageArray carry the state between
 * these steps.
 */
package com.ixtevio.fwl_shop.activity.consult;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.CheckUtil;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.imagepicker.GlideNineImageLoader;
import com.ixtevio.fwl_shop.Utils.imagepicker.ImagePickerLoader;
import com.ixtevio.fwl_shop.Utils.myokhttp.builder.UploadBuilder;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.entity.consult.FSWConsultTypeBean;
import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.widget.ninegridview.NineGirdImageContainer;
import com.lwkandroid.widget.ninegridview.NineGridBean;
import com.lwkandroid.widget.ninegridview.NineGridView;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FSWConsultOrderActivity extends BaseAppActivity
        implements CompoundButton.OnCheckedChangeListener, NineGridView.onItemClickListener {

    /**
     * onActivityResult uses this code to tell results from this screen's picker apart from the
     * request code 300 branch.
     */
    private final int REQUEST_CODE_PICKER = 100;

    ConstraintLayout ts_my_layout;
    TextView type_text;
    EditText no_edit_text;
    Button ok_button;
    EditText goods_remake_text;
    /**
     * Filled by getTypeData. The picker is given this list again on every tap, so types that
     * arrive after the picker is built still show up.
     */
    List<FSWConsultTypeBean> list = new ArrayList<>();

    /**
     * Stays null until an option is confirmed in the picker. Submit refuses to continue while it
     * is null, and complaintAddRequest reads its id.
     */
    private FSWConsultTypeBean typeBean;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_consult_order;
    }

    @Override
    protected void initView() {
        super.initView();
        ts_my_layout = (ConstraintLayout)findViewById(R.id.ts_my_layout);
        type_text = (TextView)findViewById(R.id.type_text);
        no_edit_text = (EditText)findViewById(R.id.no_edit_text);
        ok_button = (Button)findViewById(R.id.ok_button);
        goods_remake_text = (EditText)findViewById(R.id.goods_remake_text);

        setTopBar("投诉", true);

        // The grid must be set up before any picker result arrives, because onActivityResult adds
        // items to mNineGridView.
        nineViewUIInit();

        // The picker is created here; the click handler set in initListener calls setPicker and
        // show on it.
        initCustomOptionPicker();

    }

    @Override
    protected void initListener() {

        ts_my_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current list is passed before each show. If the type request has failed or
                // not finished yet, the picker opens with no options.
                safeCustomOptions.setPicker(list);
                safeCustomOptions.show();

            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: type, then content. The order number is sent as typed,
                // even when it is empty.
                if (typeBean == null) {
                    MToast.show(FSWConsultOrderActivity.this, "请选择投诉类型", Toast.LENGTH_SHORT);
                    return;
                }
                if (goods_remake_text.getText().toString().trim().length() <= 0) {
                    MToast.show(FSWConsultOrderActivity.this, "请输入投诉内容", Toast.LENGTH_SHORT);
                    return;
                }
                // Photos must be uploaded first, because the complaint carries their server URLs.
                // In that case the upload success callback makes the complaint call, so
                // complaintAddRequest runs only once per tap.
                if (imageArray.size() > 0) {
                    uploadImageViewRequest();
                } else {
                    complaintAddRequest(new JSONArray());
                }
            }
        });

    }

    @Override
    protected void getData() {
        super.getData();
        getTypeData();
    }

    private NineGridView mNineGridView;

    public void nineViewUIInit() {
        mNineGridView = (NineGridView) findViewById(R.id.ninegridview);
        mNineGridView.setImageLoader(new GlideNineImageLoader());//图片加载器
        // Three columns with a maximum of six gives at most two full rows of photos.
        mNineGridView.setColumnCount(3);//每行的数量
        // In edit mode each item shows the delete icon and the grid shows the add-more item.
        mNineGridView.setIsEditMode(true);//是否为编辑模式
        mNineGridView.setSingleImageSize(100);//单张图片固定宽度
        mNineGridView.setSingleImageRatio(0.8f);//单张图片固定宽高比
        mNineGridView.setMaxNum(6);//最多添加的数量
        mNineGridView.setSpcaeSize(4);//item之间的间隔
        mNineGridView.setIcDeleteResId(R.drawable.yuan_close);//删除按钮的icon
        mNineGridView.setRatioOfDeleteIcon(0.25f);//删除按钮的大小比例(相对于单张照片的宽度的比例)
        mNineGridView.setIcAddMoreResId(R.drawable.tupan_tianjia);//新增照片item的icon
        mNineGridView.setOnItemClickListener(this);//item点击事件
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turns the grid's delete and add controls on or off with the checked state of the button
        // that reports here.
        mNineGridView.setIsEditMode(isChecked);
    }

    @Override
    public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {

    }

    @Override
    public void onNineGirdAddMoreClick(int leftNum) {
        ImagePicker imagePicker = new ImagePicker();
        imagePicker
                .cachePath(Environment.getExternalStorageDirectory().getAbsolutePath())
                .pickType(ImagePickType.MULTI)
                .displayer(new ImagePickerLoader())
                .maxNum(leftNum)
                .start(this, REQUEST_CODE_PICKER);
    }

    @Override
    public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
        // Removes the path at the same index as the deleted grid item. This keeps imageArray in
        // step with the grid only while both have received the same paths in the same order.
        imageArray.remove(position);
    }

    private OptionsPickerView safeCustomOptions;

    /**
     * The picker is built once and reused. The finish button calls returnData, which fires
     * onOptionsSelect with the current position. The cancel icon only dismisses, so typeBean keeps
     * its previous value. Touching outside does not close the dialog.
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        safeCustomOptions = new OptionsPickerBuilder(FSWConsultOrderActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Guards against a selection with no data behind it. For example, confirming while
                // list is empty reports index 0 against size 0, so the method returns and typeBean
                // stays null.
                if (options1 < 0 || options1 >= list.size()) {
                    return;
                }
                typeBean = list.get(options1);
                type_text.setText(typeBean.getT_name());
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                final TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        safeCustomOptions.returnData();
                        safeCustomOptions.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        safeCustomOptions.dismiss();
                    }
                });
            }
        }).isDialog(true).setOutSideCancelable(false).build();
    }

    /**
     * 投诉类型列表
     */
    protected void getTypeData()
    {
        JSONObject json = new JSONObject();
        try
        {
            // A missing stored token is sent as an empty string. A JSON error is only logged, and
            // the request still goes out.
            json.put("access_token", (String) PrefUtil.get(FSWConsultOrderActivity.this,"login_token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Failures are ignored, so the type list keeps whatever it held before.
        myOkHttp.post().url("https://api.example//v1/complaint/type").jsonParams( json.toString()).tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if ("true".equals(response.optString("success"))) {
                            String str = response.optString("data");

                            // The list is cleared before adding, so reloading replaces the types
                            // instead of appending duplicates.
                            list.clear();
                            ArrayList<FSWConsultTypeBean> array = Gl.getStringToBeanArray(str, FSWConsultTypeBean.class);
                            list.addAll(array);

                        }
                    }
                });
    }

    /**
     * Local file paths in the order they were added. Its size decides whether submit uploads
     * photos first.
     */
    private List imageArray = new ArrayList();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each returned path is wrapped in a NineGridBean and added to the grid. The origin URL of
        // those same beans is then appended here, so the grid and imageArray grow by the same
        // paths in the same order.
        if (requestCode == REQUEST_CODE_PICKER && resultCode == RESULT_OK && data != null) {
            //获取选择器返回的数据
            List<ImageBean> images = data.getParcelableArrayListExtra("ImageBeans");
            List<NineGridBean> list = new ArrayList<>();
            for (ImageBean imageBean : images) {
                list.add(new NineGridBean(imageBean.getImagePath()));
            }

            mNineGridView.addDataList(list);

            for (int i = 0; i < list.size(); i++) {
                NineGridBean gb = list.get(i);
                imageArray.add(gb.getOriginUrl());
            }
        }

        // A second result source: only the first returned item's path is taken. It is added to
        // imageArray alone, not to the grid.
        if (requestCode == 300 && resultCode == 1004 && data != null) {
            //添加图片返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (!CheckUtil.isListEmpty(images)) {
                ImageItem imageItem = images.get(0);

                imageArray.add(imageItem.path);
            }
        }
    }

    private Map<String, File> imageMap = new HashMap<>();
    private Map<String, Bitmap> imageBitmapMap = new HashMap<>();

    private void uploadImageViewRequest() {
        // A fresh map is built on every submit. Its keys are the string indexes "0", "1" and so
        // on, in imageArray order, and each value is a File made from the stored path.
        imageMap = new HashMap<>();
        for (int i = 0; i < imageArray.size(); i++) {
            String url = imageArray.get(i) + "";
            File cachePath = new File(url);
            if (!cachePath.exists()) {
                cachePath.mkdir();
            }
            File cacheFile = new File(cachePath, "");
            imageMap.put(i + "", cacheFile);
        }

        // The progress indicator is hidden in both the success and the failure callback.
        showProgress();
        ((UploadBuilder) myOkHttp.upload().url("https://api.example//storage/image-list"))
                .files(imageMap)
                .tag(this)
                .enqueue(FSWConsultOrderActivity.this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        hideProgress();
                        String success = response.optString("success");
                        if ("true".equals(success)) {
                            // The server's data.url_list is passed unchanged as the complaint's
                            // image list.
                            JSONObject array = response.optJSONObject("data");
                            JSONArray url_list = array.optJSONArray("url_list");
                            List<String> aaa = new ArrayList<>();
                            for (int i = 0; i < url_list.length(); i++) {
                                aaa.add(url_list.optString(i) + "");
                            }
                            complaintAddRequest(url_list);
                        } else {
                            // This same message is shown for any upload or submit failure.
                            MToast.show(FSWConsultOrderActivity.this, "证件照片上传失败，请重新尝试", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        MToast.show(FSWConsultOrderActivity.this, "证件照片上传失败，请重新尝试", Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * The parameter hides the imageArray field. Here it holds server URLs, or an empty array when
     * no photos were added.
     */
    private void complaintAddRequest(JSONArray imageArray) {
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", (String) PrefUtil.get(FSWConsultOrderActivity.this, "login_token", ""));
            // typeBean is non-null here because submit returns early while no type is chosen.
            json.put("t_id", typeBean.getId());
            json.put("order_num", no_edit_text.getText().toString().trim());
            json.put("content", goods_remake_text.getText().toString().trim());
            // img_url is not set yet, so Android's accumulate behaves like put and stores the
            // array directly.
            json.accumulate("img_url", imageArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgress();
        myOkHttp.post().url("https://api.example//v1/complaint/add").jsonParams(json.toString()).tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        MToast.show(FSWConsultOrderActivity.this, "证件照片上传失败，请重新尝试", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        hideProgress();
                        String success = response.optString("success");
                        if ("true".equals(success)) {
                            MToast.show(FSWConsultOrderActivity.this, response.optString("message"), Toast.LENGTH_SHORT);
                            // The server's message is shown, then the form closes. On failure it
                            // stays open so the user can try again.
                            finish();
                        } else {
                            MToast.show(FSWConsultOrderActivity.this, "证件照片上传失败，请重新尝试", Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


}
