/*
 * Collects a driver's identity, vehicle and licence details plus up to four document photos,
 * uploads any newly picked photos, and then passes everything to FSWAuthCartActivity as intent
 * extras. Start-up fetches the driver's existing record through getAuthData, and configUIAuth
 * fills the form from it and locks or unlocks editing based on its status. Every click goes
 * through the single onClick handler, which also switches the transport type and starts the
 * pickers. Photo picks land in onActivityResult and fill imageMap; submission runs through the
 * validation in onClick, then uploadTypeRequest, uploadImageViewRequest and gotoActivity, with
 * imageUrl holding the server URLs that are finally sent. The truck type is the one value that
 * arrives through the event bus instead of a picker callback.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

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
import com.ixtevio.fwl_driver.Utils.view.ComViewUtil;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_shop.cusview.PicSelectDialog;
import com.ixtevio.fwl_driver.entity.fsw_auth.FSWAuthBean;
import com.ixtevio.fwl_driver.entity.fsw_user.AuthPack;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.imagepicker.bean.ImageItem;
import com.ruitu.arad.Arad;
import com.ruitu.arad.util.ToastUtils;
import com.ruitu.router_module.bean.EventModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FSWAuthActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Existing verification record parsed from the server response. It stays null when the fetch
     * fails or returns no success, and every null branch below treats that as a driver who has
     * never applied.
     */
    private FSWAuthBean fswAuthBean;
    /**
     * Transport type sent to the next screen: "2" for the default tab and "1" for the other one.
     * It is switched only in onClick. "1" adds the social credit code to the required fields and
     * changes which value is sent as qualification_certificate.
     */
    private String merchantype = "2";

    /**
     * Read from the launching intent (default 1) and only forwarded unchanged to
     * FSWAuthCartActivity.
     */
    private int pageToType;
    /**
     * Read from the launching intent (default 0) and forwarded as the "type" extra.
     */
    private int type;

    /**
     * Request codes matched in onActivityResult. The gallery picker that getPicFromAlbm actually
     * starts reports back with request code 188 instead.
     */
    private final static int ALBUM_REQUEST_CODE = 1;
    private final static int CAMERA_REQUEST_CODE = 2;
    private final static int CROP_REQUEST_CODE = 3;

    ImageView tow_line_imageView2;
    ImageView three_line_imageView2;

    TextView top_two_line_text2;
    TextView top_line_text2;

    private File tempFile;

    /**
     * Result list from PictureSelector. Only element 0 is read, because the picker runs with
     * selectionMode(1).
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Photo slot the current pick belongs to, from "1" to "4". onClick sets it before getPhoto,
     * and onActivityResult parses it to choose both the preview view and the map key: 1 front_img,
     * 2 back_img, 3 driving_img, 4 handled_img.
     */
    private String index;

    private EditText name_text, idcard_text, company_text;
    private ImageView idcard_icon_imageView, idcard_photo_imageView, driver_icon_imageView, driver_photo_imageView;


    private EditText et_1, et_2, et_3, et_4, et_load, et_driving_level;           //1代表道路运输经营许可证，2代表社会信用代码，3代表道路运输从业资格证,4代表总质量
    private TextView tv_1;
    private EditText et_vehicle_issuing_org,et_truck_owner,et_use_character,et_vehicle_typevin,et_driver_issuing_org,et_qualification_certificate;

    private TextView tv_in_repo,tv_out_repo, tv_energy_type,tv_plate_color,tv_truck_type,tv_vehicle_issue_date,tv_register_date,tv_valid_period_from,tv_valid_period_to;
    private Button ok_button;
    private TextView status_text;
    /**
     * Made visible by both transport-type branches in onClick, so it shows whichever tab is
     * chosen.
     */
    private LinearLayout ll_up_45_ton;

    /**
     * Local photo files picked during this session, keyed by the server field name. A later pick
     * for the same slot replaces the entry. A non-empty map is what triggers the upload request,
     * and its entries are sent as the upload's files.
     */
    private Map<String, File> imageMap = new HashMap<>();
    /**
     * Server-side photo URLs per field name. configUIAuth seeds it from the stored record, and a
     * successful upload overwrites it. gotoActivity checks it and forwards it whole as a
     * Serializable extra.
     */
    private Map<String, String> imageUrl = new HashMap<>();

    List<String> cdata = new ArrayList<>();

    /**
     * The three current selections stay null until the user picks them or configUIAuth rebuilds
     * them from the record. The submit validation refuses to continue while any is null, which
     * lets gotoActivity call getCode on them without a check.
     */
    private AuthPack.EnergyType currEnergyType;
    private AuthPack.PlateColor currPlateColor;
    private AuthPack.TruckType currTruckType;
    /**
     * Both lists are rebuilt each time their picker opens, so the option1 index returned by the
     * picker points into the same list that was shown.
     */
    private ArrayList<AuthPack.EnergyType> energyTypeList = new ArrayList<>();
    private ArrayList<AuthPack.PlateColor> plateColorList = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_auth_2_driver;
    }

    @Override
    protected void beforeViewLoad() {
        // Both extras fall back to defaults when absent: 0 for type and 1 for pageToType.
        type = getIntent().getIntExtra("type", 0);
        pageToType = getIntent().getIntExtra("pageToType", 1);
    }

    @Override
    protected void initView() {
        setTopBar("实名认证", true);

        tow_line_imageView2 = (ImageView) findViewById(R.id.tow_line_imageView2);
        three_line_imageView2 = (ImageView) findViewById(R.id.three_line_imageView2);

        top_line_text2 = (TextView) findViewById(R.id.top_line_text2);
        top_two_line_text2 = (TextView) findViewById(R.id.top_two_line_text2);

        name_text = (EditText) findViewById(R.id.name_text);
        idcard_text = (EditText) findViewById(R.id.idcard_text);
        company_text = (EditText) findViewById(R.id.company_text);

        idcard_icon_imageView = (ImageView) findViewById(R.id.idcard_icon_imageView);
        idcard_photo_imageView = (ImageView) findViewById(R.id.idcard_photo_imageView);
        driver_icon_imageView = (ImageView) findViewById(R.id.driver_icon_imageView);
        driver_photo_imageView = (ImageView) findViewById(R.id.driver_photo_imageView);

        ok_button = (Button) findViewById(R.id.ok_button);
        status_text = (TextView) findViewById(R.id.status_text);

        tv_in_repo = (TextView) findViewById(R.id.tv_in_repo);
        tv_out_repo = (TextView) findViewById(R.id.tv_out_repo);
        ll_up_45_ton = (LinearLayout) findViewById(R.id.ll_up_45_ton);


        et_1 = (EditText) findViewById(R.id.et_1);
        et_2 = (EditText) findViewById(R.id.et_2);
        et_3 = (EditText) findViewById(R.id.et_3);
        et_4 = (EditText) findViewById(R.id.et_4);
        tv_energy_type = (TextView) findViewById(R.id.tv_energy_type);
        tv_plate_color = (TextView) findViewById(R.id.tv_plate_color);
        tv_truck_type = (TextView) findViewById(R.id.tv_truck_type);
        tv_vehicle_issue_date = (TextView) findViewById(R.id.tv_vehicle_issue_date);
        et_vehicle_issuing_org = (EditText) findViewById(R.id.et_vehicle_issuing_org);
        et_truck_owner = (EditText) findViewById(R.id.et_truck_owner);
        et_use_character = (EditText) findViewById(R.id.et_use_character);
        et_vehicle_typevin = (EditText) findViewById(R.id.et_vehicle_typevin);
        tv_register_date = (TextView) findViewById(R.id.tv_register_date);
        et_driver_issuing_org = (EditText) findViewById(R.id.et_driver_issuing_org);
        et_qualification_certificate = (EditText) findViewById(R.id.et_qualification_certificate);
        tv_valid_period_from = (TextView) findViewById(R.id.tv_valid_period_from);
        tv_valid_period_to = (TextView) findViewById(R.id.tv_valid_period_to);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        et_load = (EditText) findViewById(R.id.et_load);
        et_driving_level = (EditText) findViewById(R.id.et_driving_level);

        // Shown from the start, but its text is only set once configUIAuth runs.
        status_text.setVisibility(View.VISIBLE);

        // The request is asynchronous, so configUIAuth runs only after the response arrives. By
        // then the tab setup below has already run, and configUIAuth may switch the tab again from
        // the stored type.
        getAuthData();

        // Marks the first tab as selected, and the direct onClick call then sets merchantype to
        // "2" and the matching label, so the form starts in the default transport type before any
        // record loads.
        setInOutType(tv_in_repo,tv_out_repo);
        onClick(tv_in_repo);
        tv_1.setText("行政区域代码(身份证号码前六位)");

        // Registers for bus events so onGetBusMsg can receive the truck type. onDestroy pairs this
        // with an unregister.
        Arad.bus.register(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered guard makes unregister run only for a registered subscriber.
        if (Arad.bus.isRegistered(this)) {
            Arad.bus.unregister(this);
        }
    }
    /**
     * Delivered on the main thread so the TextView can be updated directly. Only events with code
     * 21052151L are handled, and their payload is cast to a TruckType, replacing currTruckType so
     * the submit check for a truck type passes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBusMsg(EventModel event) {
        if (event.getEventCode() == 21052151L) {
            currTruckType = (AuthPack.TruckType) event.getEventObj();
            tv_truck_type.setText(currTruckType.getName());
        }
    }
    /**
     * Called on both fetch success and fetch failure. With a record it copies every field, photo
     * and selection into the form and then applies the status rules. With no record it leaves an
     * editable, empty form marked as unverified.
     */
    private void configUIAuth() {
        if (fswAuthBean != null) {
            name_text.setText(fswAuthBean.getReal_name());
            idcard_text.setText(fswAuthBean.getIdentity());
            company_text.setText(fswAuthBean.getEmergency_mobile());
            try {
                // A stored type of "1" selects the second tab through onClick, which also sets
                // merchantype and the field label. Any other value falls back to the default tab.
                if(TextUtils.equals("1",fswAuthBean.getType())){
                    onClick(tv_out_repo);
                }else {
                    onClick(tv_in_repo);
                }

                et_1.setText(fswAuthBean.getTb_license());
                et_2.setText(fswAuthBean.getUsc_code());
                et_3.setText(fswAuthBean.getRtqce_code());
                et_4.setText(fswAuthBean.getWeight());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Kept in its own try block so a failing getter here does not stop the identity and
            // licence fields above from being filled, and vice versa.
            try {

                tv_energy_type.setText(fswAuthBean.getEnergy_type_text());
                tv_plate_color.setText(fswAuthBean.getPlate_color_code_text());
                tv_truck_type.setText(fswAuthBean.getVehicle_type_text());
                tv_vehicle_issue_date.setText(fswAuthBean.getVehicle_issue_date());
                et_vehicle_issuing_org.setText(fswAuthBean.getVehicle_issuing_org());
                et_truck_owner.setText(fswAuthBean.getOwner());
                et_use_character.setText(fswAuthBean.getUse_character());
                et_vehicle_typevin.setText(fswAuthBean.getVehicle_typevin());
                tv_register_date.setText(fswAuthBean.getRegister_date());
                et_driver_issuing_org.setText(fswAuthBean.getDriver_issuing_org());
                et_qualification_certificate.setText(fswAuthBean.getQualification_certificate());
                tv_valid_period_from.setText(fswAuthBean.getValid_period_from());
                tv_valid_period_to.setText(fswAuthBean.getValid_period_to());
                et_load.setText(fswAuthBean.getLoad());
                et_driving_level.setText(fswAuthBean.getDriving_level());

                // Rebuilds the three selections from the stored codes and display texts. A
                // resubmission that keeps the old choices therefore passes the null checks and
                // sends the stored codes.
                currEnergyType = new AuthPack.EnergyType(fswAuthBean.getEnergy_type(),fswAuthBean.getEnergy_type_text());
                currPlateColor = new AuthPack.PlateColor(fswAuthBean.getPlate_color_code(),fswAuthBean.getPlate_color_code_text());
                currTruckType = new AuthPack.TruckType(fswAuthBean.getVehicle_type(),fswAuthBean.getVehicle_type_text());

            } catch (Exception e) {
                e.printStackTrace();
            }
            // 身份证正面
            Glide.with(FSWAuthActivity.this).load(fswAuthBean.getFront_img() + "")
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.auth_icard_just_driver))
                    .into(idcard_icon_imageView);
            // 身份证反面
            Glide.with(FSWAuthActivity.this).load(fswAuthBean.getBack_img() + "")
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.auth_icard_back_driver))
                            .into(idcard_photo_imageView);
            // 驾驶证正面
            Glide.with(FSWAuthActivity.this).load(fswAuthBean.getDriving_img() + "")
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.auth_jsz_just_driver))
                            .into(driver_icon_imageView);
            // 驾驶证反面
            Glide.with(FSWAuthActivity.this).load(fswAuthBean.getHandled_img() + "")
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.auth_back_license_driver))
                            .into(driver_photo_imageView);
            // Seeds the URL map with the stored photo URLs. A rejected applicant who picks no new
            // photos can then reach gotoActivity, whose checks read these same keys.
            imageUrl.put("front_img", fswAuthBean.getFront_img());
            imageUrl.put("back_img", fswAuthBean.getBack_img());
            imageUrl.put("driving_img", fswAuthBean.getDriving_img());
            imageUrl.put("handled_img", fswAuthBean.getHandled_img());

            // Status drives the screen. -1 (rejected) shows the button and unlocks editing. 0
            // hides the button, locks the form and highlights the second progress step. 1
            // (approved) locks the form and highlights both steps. Any other value is treated as
            // not yet verified and left editable.
            if (Integer.valueOf(fswAuthBean.getStatus()) == -1) {
                ok_button.setVisibility(View.VISIBLE);
                status_text.setText("审核未通过,请重新提交");
                setTextEnable(true);
            } else if (Integer.valueOf(fswAuthBean.getStatus()) == 0) {
                ok_button.setVisibility(View.INVISIBLE);
                if (type == 0) {
                    status_text.setText(fswAuthBean.getStatus_text());
                } else {
                    status_text.setText(fswAuthBean.getStatus_text());
                }
                tow_line_imageView2.setBackgroundResource(R.drawable.auth_shenhe_green_driver);
                top_two_line_text2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_line_gray_driver));
                top_line_text2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.f_green_light_color_driver));
                setTextEnable(false);
            } else if (Integer.valueOf(fswAuthBean.getStatus()) == 1) {
                ok_button.setVisibility(View.INVISIBLE);
                ok_button.setText("重新提交");
                status_text.setText("审核通过");
                tow_line_imageView2.setBackgroundResource(R.drawable.auth_shenhe_green_driver);
                three_line_imageView2.setBackgroundResource(R.drawable.auth_finish_green_driver);
                top_two_line_text2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.f_green_light_color_driver));
                top_line_text2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.f_green_light_color_driver));
                setTextEnable(false);
            } else {
                ok_button.setVisibility(View.VISIBLE);
                status_text.setText("未认证,请提交认证");
                setTextEnable(true);
            }
        } else {
            ok_button.setVisibility(View.VISIBLE);
            status_text.setText("未认证,请提交认证");
            setTextEnable(true);
        }

    }

    /**
     * Toggles every text input and selector together. The four photo views are not included here;
     * their clicks are gated instead by the status check inside onClick.
     */
    private void setTextEnable(boolean enable) {
        name_text.setEnabled(enable);
        idcard_text.setEnabled(enable);
        company_text.setEnabled(enable);

        et_1.setEnabled(enable);
        et_2.setEnabled(enable);
        et_3.setEnabled(enable);
        et_4.setEnabled(enable);
        et_load.setEnabled(enable);
        et_driving_level.setEnabled(enable);

        tv_in_repo.setEnabled(enable);
        tv_out_repo.setEnabled(enable);
        tv_energy_type.setEnabled(enable);
        tv_plate_color.setEnabled(enable);
        tv_truck_type.setEnabled(enable);
        tv_vehicle_issue_date.setEnabled(enable);
        et_vehicle_issuing_org.setEnabled(enable);
        et_truck_owner.setEnabled(enable);
        et_use_character.setEnabled(enable);
        et_vehicle_typevin.setEnabled(enable);
        tv_register_date.setEnabled(enable);
        et_driver_issuing_org.setEnabled(enable);
        et_qualification_certificate.setEnabled(enable);
        tv_valid_period_from.setEnabled(enable);
        tv_valid_period_to.setEnabled(enable);
    }


    /**
     * One handler for every registered view, dispatched by identity comparison. The checks are
     * independent ifs, but each view matches at most one of them. initView and configUIAuth also
     * call it directly to switch the transport tab in code.
     */
    @Override
    public void onClick(View view) {

        // Default transport type "2". The first field is labelled as the administrative region
        // code, taken as the first six characters of the ID number.
        if (view == tv_in_repo) {
            merchantype = "2";
            setInOutType(tv_in_repo,tv_out_repo);
            tv_1.setText("行政区域代码(身份证号码前六位)");
            ll_up_45_ton.setVisibility(View.VISIBLE);
        }
        // Transport type "1" relabels the first field as the road operation licence number. In
        // gotoActivity this type also sends the driver qualification certificate number instead of
        // the ID prefix.
        if (view == tv_out_repo) {
            merchantype = "1";
            setInOutType(tv_out_repo,tv_in_repo);
            tv_1.setText("道路经营许可证号");
            ll_up_45_ton.setVisibility(View.VISIBLE);
        }
        // The photo slots stay clickable only while there is no record or its status is neither 0
        // nor 1 (pending or approved). index is set before getPhoto so that onActivityResult knows
        // which slot the picked image fills.
        if (view == idcard_icon_imageView) {
            int status = -1;
            if (fswAuthBean != null) {
                status = Integer.valueOf(fswAuthBean.getStatus());
                if (status != 0 && status != 1) {
                    index = "1";
                    getPhoto();
                }
            } else {
                index = "1";
                getPhoto();
            }
        }
        if (view == idcard_photo_imageView) {
            int status = -1;
            if (fswAuthBean != null) {
                status = Integer.valueOf(fswAuthBean.getStatus());
                if (status != 0 && status != 1) {
                    index = "2";
                    getPhoto();
                }
            } else {
                index = "2";
                getPhoto();
            }
        }
        if (view == driver_icon_imageView) {
            int status = -1;
            if (fswAuthBean != null) {
                status = Integer.valueOf(fswAuthBean.getStatus());
                if (status != 0 && status != 1) {
                    index = "3";
                    getPhoto();
                }
            } else {
                index = "3";
                getPhoto();
            }
        }
        if (view == driver_photo_imageView) {
            int status = -1;
            if (fswAuthBean != null) {
                status = Integer.valueOf(fswAuthBean.getStatus());
                if (status != 0 && status != 1) {
                    index = "4";
                    getPhoto();
                }
            } else {
                index = "4";
                getPhoto();
            }
        }
        // Validation stops at the first failing check, showing that check's toast and returning.
        // Photos are not checked here; uploadTypeRequest and gotoActivity handle them.
        if (view == ok_button) {

            if (ComViewUtil.isTvEmpty(name_text, "请输入姓名")) return;
            if (ComViewUtil.isTvEmpty(idcard_text, "请输入身份证号")) return;
            // Requires at least 15 characters. This also guarantees that the substring(0, 6) in
            // gotoActivity cannot run past the end of the text.
            if(ComViewUtil.getTvTxt(idcard_text).length() < 15){
                ToastUtils.showShort("身份证号码错误!");
                return;
            }
            if (ComViewUtil.isTvEmpty(company_text, "请输入手机号")) return;

            if (currEnergyType == null){
                ToastUtils.showShort("请选择能源类型");return;
            }

            if (currPlateColor == null){
                ToastUtils.showShort("请选择车牌颜色");return;
            }

            if (currTruckType == null){
                ToastUtils.showShort("请选择车辆类型");return;
            }

            if (ComViewUtil.isTvEmpty(et_1,"请输入行政区域代码"))return;

            if (ComViewUtil.isTvEmpty(et_4,"请输入总质量"))return;
            if (ComViewUtil.isTvEmpty(et_load,"请输入核载质量"))return;

            // Only transport type "1" requires the social credit code.
            if (TextUtils.equals("1",merchantype)) {
                if (ComViewUtil.isTvEmpty(et_2,"请输入社会信用代码"))return;
                if (ComViewUtil.isTvEmpty(et_1,"请输入道路经营许可证号"))return;
            }

            if (ComViewUtil.isTvEmpty(et_3,"请输入道路运输从业资格证"))return;

            if (ComViewUtil.isTvEmpty(tv_vehicle_issue_date,"请选择车辆发证日期"))return;

            if (ComViewUtil.isTvEmpty(et_vehicle_issuing_org,"请输入车辆发证机关"))return;

            if (ComViewUtil.isTvEmpty(et_truck_owner,"请输入车辆所有人"))return;

            if (ComViewUtil.isTvEmpty(et_use_character,"请输入车辆使用性质"))return;

            if (ComViewUtil.isTvEmpty(et_vehicle_typevin,"请输入车辆识别代号"))return;

            if (ComViewUtil.isTvEmpty(tv_register_date,"请选择车辆注册日期"))return;

            if (ComViewUtil.isTvEmpty(et_driver_issuing_org,"请输入驾驶证发证机关"))return;

            if (ComViewUtil.isTvEmpty(et_qualification_certificate,"请输入驾驶员从业资格证号"))return;

            if (ComViewUtil.isTvEmpty(tv_valid_period_from,"请选择驾照有效期起止日期"))return;

            if (ComViewUtil.isTvEmpty(tv_valid_period_to," 请选择驾照有效期起止日期"))return;

            if (ComViewUtil.isTvEmpty(et_driving_level,"请输入准驾车型"))return;
            // All form checks have passed; the photo handling and navigation continue from here.
            uploadTypeRequest();
        }

        //能源类型
        if(view == tv_energy_type){

            // Picker callbacks index into the freshly built list, so each index maps straight to
            // the option the user saw.
            energyTypeList = new AuthPack.EnergyType().initData();
            ComViewUtil.showCustomOptionPicker(this, energyTypeList, new ComViewUtil.OnSelectListener() {
                @Override
                public void onSelect(int option1, int option2, int option3) {
                    currEnergyType = energyTypeList.get(option1);
                    tv_energy_type.setText(currEnergyType.getName());
                }
            });
        }

        //车牌颜色
        if(view == tv_plate_color){

             plateColorList = new AuthPack.PlateColor().initData();
            ComViewUtil.showCustomOptionPicker(this, plateColorList, new ComViewUtil.OnSelectListener() {
                @Override
                public void onSelect(int option1, int option2, int option3) {
                    currPlateColor = plateColorList.get(option1);
                    tv_plate_color.setText(currPlateColor.getName());
                }
            });
        }

        if(view == tv_truck_type){

            // The chosen truck type does not come back through this call; it arrives as a bus
            // event handled by onGetBusMsg.
            startActivity(new Intent(this,TruckTypeListActivity.class));

        }

        //车辆日期
        if(view == tv_vehicle_issue_date){

            ComViewUtil.showDatePicker(this, new ComViewUtil.OnDateSelectListener() {
                @Override
                public void onSelect(Date selectDate) {
                    // Dates are stored as text with a four-digit year, two-digit month and
                    // two-digit day joined by hyphens, and that text is forwarded unchanged by
                    // gotoActivity.
                    String dateTime = new SimpleDateFormat("yyyy-MM-dd").format(selectDate);
                    tv_vehicle_issue_date.setText(dateTime);
                }
            });
        }

        //注册日期
        if(view == tv_register_date){

            ComViewUtil.showDatePicker(this, new ComViewUtil.OnDateSelectListener() {
                @Override
                public void onSelect(Date selectDate) {
                    String dateTime = new SimpleDateFormat("yyyy-MM-dd").format(selectDate);
                    tv_register_date.setText(dateTime);
                }
            });
        }

        //驾照日期
        if(view == tv_valid_period_from){

            ComViewUtil.showDatePicker(this, new ComViewUtil.OnDateSelectListener() {
                @Override
                public void onSelect(Date selectDate) {
                    String dateTime = new SimpleDateFormat("yyyy-MM-dd").format(selectDate);
                    tv_valid_period_from.setText(dateTime);
                }
            });
        }
        if(view == tv_valid_period_to){

            ComViewUtil.showDatePicker(this, new ComViewUtil.OnDateSelectListener() {
                @Override
                public void onSelect(Date selectDate) {
                    String dateTime = new SimpleDateFormat("yyyy-MM-dd").format(selectDate);
                    tv_valid_period_to.setText(dateTime);
                }
            });
        }
    }

    @Override
    protected void initListener() {
        // Routes every interactive view to onClick. A view that is missing here would never reach
        // its branch there.
        tv_in_repo.setOnClickListener(this);
        tv_out_repo.setOnClickListener(this);
        idcard_icon_imageView.setOnClickListener(this);
        idcard_photo_imageView.setOnClickListener(this);
        driver_icon_imageView.setOnClickListener(this);
        driver_photo_imageView.setOnClickListener(this);
        ok_button.setOnClickListener(this);
        tv_energy_type.setOnClickListener(this);
        tv_plate_color.setOnClickListener(this);
        tv_truck_type.setOnClickListener(this);
        tv_vehicle_issue_date.setOnClickListener(this);
        tv_register_date.setOnClickListener(this);
        tv_valid_period_from.setOnClickListener(this);
        tv_valid_period_to.setOnClickListener(this);
    }

    /**
     * Shows the source chooser. Both of its choices lead to the same gallery picker.
     */
    private void getPhoto() {
        PicSelectDialog picSelectDialog = new PicSelectDialog(this, new PicSelectDialog.OnItemSelectListener() {
            @Override
            public void onCameraClick() {
                // 拍照入口同样打开相册选择
                getPicFromAlbm();
            }

            @Override
            public void onAlbumClick() {
                getPicFromAlbm();
            }
        });
        picSelectDialog.show();
    }

    private void getPicFromCamera() {
    }

    private void getPicFromAlbm() {
        // Opens the gallery for one image, with compression and cropping enabled, and reports back
        // to onActivityResult under request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)   //是否压缩
                .isEnableCrop(true) // 开启裁剪功能
                .selectionMode(1)
                .forResult(188);
    }

    private void cropPhoto(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);// 输出图片大小
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);

    }

    /**
     * The branch that the shown pickers reach is request code 188. Each branch that handles a pick
     * ends by showing a preview in the slot chosen by index and storing the file in imageMap under
     * that slot's key.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    cropPhoto(data.getData());
                }
                break;
            case CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        cropPhoto(FileProvider
                                .getUriForFile(this, "com.hansion.chosehead", tempFile));
                    } else {
                        cropPhoto(Uri.fromFile(tempFile));
                    }
                }
                break;
            case CROP_REQUEST_CODE:
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photoBmp = extras.getParcelable("data");//获取可能为空
                    // 压缩截取后的图片
                    Bitmap newBitmap = ImageCompressUtils.compImage(photoBmp);
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory().getPath());
                        fileOutputStream.write(outputStream.toByteArray());
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath());
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                    int X = baos.toByteArray().length;
                    int X1 = baos.toByteArray().length;
                    File file = new File(Environment.getExternalStorageDirectory().getPath());
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    String filename = index + ".jpg";
                    File file2 = new File(file, filename);
                    try {
                        FileOutputStream fos = new FileOutputStream(file2);
                        photoBmp.compress(Bitmap.CompressFormat.PNG, 100, fos);//保存到本地文件
                        fos.flush();
                        fos.close();


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    switch (Integer.valueOf(index)) {
                        case 1:
                            idcard_icon_imageView.setImageBitmap(photoBmp);
                            imageMap.put("front_img", file2);
                            break;
                        case 2:
                            idcard_photo_imageView.setImageBitmap(photoBmp);
                            imageMap.put("back_img", file2);
                            break;
                        case 3:
                            driver_icon_imageView.setImageBitmap(photoBmp);
                            imageMap.put("driving_img", file2);
                            break;
                        case 4:
                            driver_photo_imageView.setImageBitmap(photoBmp);
                            imageMap.put("handled_img", file2);
                            break;
                    }
                }
                break;
            // Takes the single picked item's compressed file, re-compresses the decoded bitmap
            // through ImageCompressUtils, and writes the result as JPEG at quality 100 back over
            // that same path. That file is then recorded for upload. The preview shows the bitmap
            // decoded before compImage ran.
            case 188:
                if (resultCode == RESULT_OK) {
                    selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = selectList.get(0);

                    String imgPath = media.getCompressPath();   //压缩后的路径
                    Bitmap bt = BitmapFactory.decodeFile(imgPath);

                    Bitmap newBitmap = ImageCompressUtils.compImage(bt);
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(media.getCompressPath());
                        fileOutputStream.write(outputStream.toByteArray());
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(media.getCompressPath());
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                    int X = baos.toByteArray().length;
                    int X1 = baos.toByteArray().length;
                    File file = new File(media.getCompressPath());
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // index picks the slot. For example, index "3" puts the preview in
                    // driver_icon_imageView and stores the file under driving_img, replacing any
                    // earlier pick for that slot.
                    switch (Integer.valueOf(index)) {
                        case 1:
                            idcard_icon_imageView.setImageBitmap(bt);
                            imageMap.put("front_img", file);
                            break;
                        case 2:
                            idcard_photo_imageView.setImageBitmap(bt);
                            imageMap.put("back_img", file);
                            break;
                        case 3:
                            driver_icon_imageView.setImageBitmap(bt);
                            imageMap.put("driving_img", file);
                            break;
                        case 4:
                            driver_photo_imageView.setImageBitmap(bt);
                            imageMap.put("handled_img", file);
                            break;
                    }
                }
                break;
            // Another picker's result, accepted only with result code 1004 and a non-empty item
            // list. The first item's file is re-compressed in place and recorded exactly like the
            // 188 branch.
            case 300:
                if (resultCode == 1004 && data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (!CheckUtil.isListEmpty(images)) {
                        ImageItem imageItem = images.get(0);
                        Bitmap bt = BitmapFactory.decodeFile(imageItem.path);
                        Bitmap newBitmap = ImageCompressUtils.compImage(bt);
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(imageItem.path);
                            fileOutputStream.write(outputStream.toByteArray());
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(imageItem.path);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                        int X = baos.toByteArray().length;
                        int X1 = baos.toByteArray().length;

                        File file = new File(imageItem.path);
                        switch (Integer.valueOf(index)) {
                            case 1:
                                idcard_icon_imageView.setImageBitmap(bt);
                                imageMap.put("front_img", file);
                                break;
                            case 2:
                                idcard_photo_imageView.setImageBitmap(bt);
                                imageMap.put("back_img", file);
                                break;
                            case 3:
                                driver_icon_imageView.setImageBitmap(bt);
                                imageMap.put("driving_img", file);
                                break;
                            case 4:
                                driver_photo_imageView.setImageBitmap(bt);
                                imageMap.put("handled_img", file);
                                break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables submit, which uploadTypeRequest disables. Returning to this screen from the
        // next one makes submission possible again.
        ok_button.setEnabled(true);
    }

    /**
     * Decides whether to upload. A rejected record (status -1) with no new photos goes straight to
     * gotoActivity and reuses the stored URLs. In every other case at least one newly picked photo
     * is required, and any picked photos are uploaded first.
     */
    private void uploadTypeRequest() {
        ok_button.setEnabled(false);//防止重复提交
        if (fswAuthBean != null) {
            int status = Integer.valueOf(fswAuthBean.getStatus());
            if (status == -1) {
                if (imageMap.size() > 0) {
                    uploadImageViewRequest();
                } else {
                    gotoActivity();
                }
            } else {
                if (imageMap.size() > 0) {
                    uploadImageViewRequest();
                } else {
                    MToast.show(FSWAuthActivity.this, "请上传证件照片", Toast.LENGTH_SHORT);
                    return;
                }
            }
        } else {
            if (imageMap.size() > 0) {
                uploadImageViewRequest();
            } else {
                MToast.show(FSWAuthActivity.this, "请上传证件照片", Toast.LENGTH_SHORT);
                return;
            }
        }

    }

    /**
     * Uploads every file in imageMap in one request. On success, each returned URL is merged into
     * imageUrl and gotoActivity takes over from there. A failure only hides the progress indicator
     * and shows a toast.
     */
    private void uploadImageViewRequest() {

        showProgress();
        myOkHttp.upload().url("https://fwl.example/storage/image-list")
                .files(imageMap)
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        MToast.show(FSWAuthActivity.this, "证件照片上传失败，请重新尝试", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        hideProgress();
                        // optString turns a JSON boolean true into "true", so both a string and a
                        // boolean flag pass this test.
                        if ("true".equals(response.optString("success"))) {
                            JSONObject data1 = response.optJSONObject("data");
                            JSONObject data2 = data1.optJSONObject("url_list");
                            // When URLs were seeded from the stored record, only non-empty
                            // returned URLs overwrite them, since optString yields "" for absent
                            // keys. For example, re-picking only back_img replaces that one URL
                            // and keeps the other three stored ones.
                            if (imageUrl.size() > 0) {
                                String urlId0 = data2.optString("back_img");
                                String url0 = data2.optString("front_img");
                                String url1 = data2.optString("driving_img");
                                String url2 = data2.optString("handled_img");
                                if (urlId0.length() > 0) {
                                    imageUrl.put("back_img", urlId0);
                                }

                                if (url0.length() > 0) {
                                    imageUrl.put("front_img", url0);
                                }
                                if (url1.length() > 0) {
                                    imageUrl.put("driving_img", url1);
                                }
                                if (url2.length() > 0) {
                                    imageUrl.put("handled_img", url2);
                                }
                                gotoActivity();
                            } else if (data2.length() > 0) {
                                Iterator crunchifyIterator = data2.keys();
                                while (crunchifyIterator.hasNext()) {
                                    String string = (String) crunchifyIterator.next();
                                    String url = data2.optString(string);
                                    imageUrl.put(string, url);
                                }
                                gotoActivity();
                            }

                        } else {
                            MToast.show(FSWAuthActivity.this, "证件照片上传失败，请重新尝试", Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Requires URLs for the ID front, ID back and driving licence photos, in that order, stopping
     * at the first missing one. handled_img is not required. It then forwards every form value,
     * the selection codes and the URL map to FSWAuthCartActivity.
     */
    private void gotoActivity() {


        if (TextUtils.isEmpty(imageUrl.get("front_img"))) {
            ToastUtils.showShort("请上传身份证照片");
            return;
        } else if (TextUtils.isEmpty(imageUrl.get("back_img"))) {
            ToastUtils.showShort("请上传身份证背面照片");
            return;
        } else if (TextUtils.isEmpty(imageUrl.get("driving_img"))) {
            ToastUtils.showShort("请上传驾驶证照片");
            return;
        }



        Intent intent = new Intent(getContext(), FSWAuthCartActivity.class);
        intent.putExtra("type", type);

        intent.putExtra("username", name_text.getText().toString().trim());
        intent.putExtra("mobile", company_text.getText().toString().trim());
        intent.putExtra("idcard", idcard_text.getText().toString().trim());

        intent.putExtra("merchantype", merchantype);

        intent.putExtra("roadCard", et_1.getText().toString().trim());
        intent.putExtra("soCode", et_2.getText().toString().trim());
        intent.putExtra("roadTrans", et_3.getText().toString().trim());
        intent.putExtra("weight", et_4.getText().toString().trim());
        intent.putExtra("load", et_load.getText().toString().trim());
        intent.putExtra("driving_level", et_driving_level.getText().toString().trim());

        // These getCode calls rely on the null checks in onClick having passed before the upload
        // started.
        intent.putExtra("energy_type", currEnergyType.getCode());
        intent.putExtra("plate_color_code", currPlateColor.getCode());
        intent.putExtra("vehicle_type",currTruckType.getCode());

        // Type "1" sends the entered certificate number. Any other type sends the first six
        // characters of the ID number instead: an ID of 123456789012345678 sends 123456, and the
        // 15-character minimum in onClick keeps this in range.
        if(TextUtils.equals("1",merchantype)){
            intent.putExtra("qualification_certificate", ComViewUtil.getTvTxt(et_qualification_certificate));
        }else{
            intent.putExtra("qualification_certificate", ComViewUtil.getTvTxt(idcard_text).substring(0,6));
        }

        intent.putExtra("vehicle_issue_date", ComViewUtil.getTvTxt(tv_vehicle_issue_date));
        intent.putExtra("vehicle_issuing_org", ComViewUtil.getTvTxt(et_vehicle_issuing_org));
        intent.putExtra("owner", ComViewUtil.getTvTxt(et_truck_owner));
        intent.putExtra("register_date", ComViewUtil.getTvTxt(tv_register_date));
        intent.putExtra("use_character", ComViewUtil.getTvTxt(et_use_character));
        intent.putExtra("vehicle_typevin", ComViewUtil.getTvTxt(et_vehicle_typevin));
        intent.putExtra("driver_issuing_org", ComViewUtil.getTvTxt(et_driver_issuing_org));

        intent.putExtra("valid_period_from", ComViewUtil.getTvTxt(tv_valid_period_from));
        intent.putExtra("valid_period_to", ComViewUtil.getTvTxt(tv_valid_period_to));





        intent.putExtra("pageToType", pageToType);
        // The cast holds because the map is a HashMap, which implements Serializable.
        intent.putExtra("imageUrl", (Serializable) imageUrl);
        startActivityForResult(intent, 1005);
    }

    //获取验证信息
    protected void getAuthData() {
        // The stored token falls back to an empty string when no login token is saved, and the
        // request is still sent with it.
        String token = (String) PrefUtil.get(this, "login_token_driver", "");
        Map<String, String> params = new HashMap<>();
        params.put("access_token", token);
        showProgress();
        myOkHttp.get()
                .url("https://fwl.example/v1/drivers/auth")
                .params(params)
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    // A failed request still runs configUIAuth with fswAuthBean null, leaving the
                    // editable, unverified form.
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        configUIAuth();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        hideProgress();
                        String success = response.optString("success");
                        String msg = response.optString("message");
                        // On a successful response the data payload is parsed into the record and
                        // the form is configured from it. Otherwise only the server message is
                        // shown, and configUIAuth does not run, so the status text and lock state
                        // stay as initView left them.
                        if ("true".equals(success)) {
                            String data = response.optString("data");
                            fswAuthBean = JsonUtils.getStringToBean(data, FSWAuthBean.class);
                            configUIAuth();
                        } else {
                            ToastUtils.showShort(msg);
                        }
                    }
                });
    }

    /*配置运输类型*/
    private void setInOutType(TextView inTextView, TextView outTextView){
        if (inTextView.isSelected()){
            return;
        }else {
            if (!inTextView.isSelected()){
                inTextView.setSelected(true);
            }
            if (outTextView.isSelected()){
                outTextView.setSelected(false);
            }
        }
    }

    /**
     * Returns the activity itself. It is used as the Context for intents and color lookups.
     */
    private Context getContext() {
        return FSWAuthActivity.this;
    }

}
