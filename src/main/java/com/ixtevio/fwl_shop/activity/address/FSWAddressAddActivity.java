/*
 * Lets the user create a new shipping address or edit an existing one, posts it to the server, and
 * closes with RESULT_OK when the server reports success. The intent extra "type" picks the mode: 1
 * prefills the form from a serialized FSWAddressListBean and sends to the edit endpoint, and any
 * other value starts empty and sends to the add endpoint. Region ids come from an
 * AddressPickerView popup, and name and phone can come from a picked contact. Latitude and
 * longitude are refreshed by an asynchronous AMap geocode of region plus detail text whenever
 * either changes. A combined RxBinding stream of the four inputs enables the submit button only
 * when the form is complete.
 */
package com.ixtevio.fwl_shop.activity.address;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.CheckUtil;
import com.ixtevio.fwl_shop.Utils.MDialog;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.cusview.fsw_adderss.AddressPickerView;
import com.ixtevio.fwl_shop.entity.fsw_address.FSWAddressListBean;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.ruitu.arad.util.ToastUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function4;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own geocode listener and click listener, so onGeocodeSearched and onClick
 * receive the callbacks registered in initView and initListener.
 */
public class FSWAddressAddActivity extends BaseAppActivity implements GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener {


    private TextView name_title_text;
    private EditText address_name_text, address_mobile_text, address_info_text;
    private TextView address_area_text;
    private ImageView address_user_iamgeView, address_location_imageView;
    private Button ok_button;
    /**
     * Mode from the "type" intent extra, defaulting to 0; only the value 1 means editing, and
     * onClick reads it again to choose update or add.
     */
    private int type;

    private AppCompatRadioButton rb_from_addr, rb_to_addr;
    /**
     * Coordinates sent with the address, kept as strings; these defaults are sent unchanged if no
     * geocode result has arrived before submit, and each successful geocode overwrites both.
     */
    private String lat = "35.104672";
    private String lng = "118.356447";
    /**
     * Holds the last text written by a watcher built in listener().
     */
    private String editString = "";
    /**
     * Set only in edit mode; updateAddressData reads its address id from it.
     */
    private FSWAddressListBean addressListBean;
    /**
     * Region ids sent as province_id, city_id and county_id; in edit mode they start from the
     * bean, and each confirmation in the picker popup replaces all three.
     */
    private String provinceId;
    private String cityId;
    private String districtId;
    private RadioGroup rg_addr_type;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_address_add;
    }

    /**
     * Created once in initView and reused for every geocode query; its results arrive in
     * onGeocodeSearched.
     */
    private GeocodeSearch geocoderSearch;


    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {
        // Any exception during setup is printed, and the setup steps after the failing one do not
        // run.
        try {
            name_title_text = findViewById(R.id.name_title_text);
            address_name_text = findViewById(R.id.address_name_text);
            address_mobile_text = findViewById(R.id.address_mobile_text);
            address_info_text = findViewById(R.id.address_info_text);
            address_area_text = findViewById(R.id.address_area_text);
            address_user_iamgeView = findViewById(R.id.address_user_iamgeView);
            address_location_imageView = findViewById(R.id.address_location_imageView);
            ok_button = findViewById(R.id.ok_text);
            rg_addr_type = findViewById(R.id.rg_addr_type);
            rb_from_addr = findViewById(R.id.rb_from_addr);
            rb_to_addr = findViewById(R.id.rb_to_addr);
            // Example: an intent with type 1 and an addressListBean extra opens the edit form,
            // while a missing extra yields 0 and the add form.
            type = getIntent().getIntExtra("type", 0);
            if (type == 1) {
                setTopBar("修改地址", true);
                // getExtras() and the serialized bean must be present when type is 1, since every
                // prefill line below dereferences them.
                addressListBean = (FSWAddressListBean) getIntent().getExtras().getSerializable("addressListBean");
                address_name_text.setText(addressListBean.getName());
                address_mobile_text.setText(addressListBean.getMobile());
                address_info_text.setText(addressListBean.getAddress());
                // The area field shows the bean's city text, which also becomes the prefix of the
                // geocode query below and the value the submit check compares with the
                // placeholder.
                address_area_text.setText(addressListBean.getCity());
                provinceId = addressListBean.getProvince_id();
                cityId = addressListBean.getCity_id();
                districtId = addressListBean.getCounty_id();
            } else {
                setTopBar("添加地址", true);
            }
            // Subscribed after the prefill, so the first combined emission already reflects the
            // edited address and can enable the button straight away.
            inputObserver();
            // AMap's search classes require the privacy notice and consent flags to be set before
            // a GeocodeSearch is constructed, so these two calls come first.
            ServiceSettings.updatePrivacyShow(FSWAddressAddActivity.this, true, true);
            ServiceSettings.updatePrivacyAgree(FSWAddressAddActivity.this, true);
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
            // In edit mode the stored address is geocoded at once, so lat and lng reflect it
            // instead of the defaults even if the user changes nothing.
            if (type == 1) {
                GeocodeQuery query = new GeocodeQuery(address_area_text.getText().toString()
                        .trim() + address_info_text.getText().toString().trim(), "");
                geocoderSearch.getFromLocationNameAsyn(query);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a watcher that copies the final text into editString after each change; the View
     * argument is not read.
     */
    private TextWatcher listener(View v) {

        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                editString = editable.toString();
            }
        };
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        hideProgress();
        // Coordinates update only for result code 1000 with a non-empty list, and the first match
        // wins; any other outcome keeps the previous lat and lng.
        if (rCode == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                    && geocodeResult.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                if (address != null) {
                    // The numbers become strings by concatenation, so a latitude of 12.5 is stored
                    // as "12.5".
                    lat = address.getLatLonPoint().getLatitude() + "";
                    lng = address.getLatLonPoint().getLongitude() + "";
                }
            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onClick(View v) {
        // Contact picking goes through PermissionX: when a reason must be explained, a dialog
        // shows it; on full grant the phone picker opens with request code 1002, which
        // onActivityResult matches; otherwise a dialog pointing to the settings is shown.
        if (v == address_user_iamgeView) {
            PermissionX.init(FSWAddressAddActivity.this)
                    .permissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CONTACTS)
                    .onExplainRequestReason(new ExplainReasonCallback() {
                        @Override
                        public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                            scope.showRequestReasonDialog(deniedList, "该功能需要您同意以下权限才能正常使用", "允许", "拒绝");
                        }
                    }).request(new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                    if (allGranted) {
                        //打开通讯录选择联系人
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        startActivityForResult(intent, 1002);
                    } else {
                        MDialog.showPermissionToSetting(FSWAddressAddActivity.this, "通讯录");
                    }
                }
            });

        }
        // Both the area text and the location icon open the region picker popup.
        if (v == address_area_text || v == address_location_imageView) {
            getCarType();
        }
        // The button only receives clicks after inputObserver has enabled it, so these requests
        // run only once the completeness check has passed.
        if (v == ok_button) {
            if (type == 1) {
                updateAddressData();
            } else {
                addAddressData();
            }
        }

    }

    @Override
    protected void initListener() {
        address_area_text.setOnClickListener(this);
        address_user_iamgeView.setOnClickListener(this);
        address_location_imageView.setOnClickListener(this);
        ok_button.setOnClickListener(this);
        // Check changes are ignored here; the selected radio is read only at submit time.
        rg_addr_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
            }
        });
        address_info_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus only makes the cursor visible; losing focus is what starts a
                // geocode of the region plus the current detail text.
                if (b) {
                    address_info_text.requestFocus();
                    address_info_text.setFocusableInTouchMode(true);
                    address_info_text.setFocusable(true);
                    address_info_text.setCursorVisible(true);
                } else {
                    address_info_text.clearFocus();
                    address_info_text.setCursorVisible(false);
                    String addressStr = address_info_text.getText().toString().trim();
                    GeocodeQuery query = new GeocodeQuery(address_area_text.getText().toString()
                            .trim() + addressStr, "");
                    geocoderSearch.getFromLocationNameAsyn(query);
                }
            }
        });
        // Enter clears focus, which fires the focus listener above and so starts a geocode, then
        // hides the keyboard; returning true consumes the key so the field gets no newline.
        address_info_text.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    address_info_text.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                /* 隐藏软键盘 */
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN, a touch outside the focused EditText clears its focus and hides the
        // keyboard; the event is still passed on so the touched view gets its click.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                // For the detail field this loss of focus also triggers its geocode through the
                // focus listener.
                v.clearFocus();
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the raw screen position of the touch with the view's on-screen rectangle. Example:
     * a field at left 100, top 200, 300 wide and 50 high spans x 100 to 400 and y 200 to 250; a
     * tap at (150, 220) returns false and one at (50, 220) returns true. The comparisons are
     * strict, so a tap exactly on an edge counts as outside. A null or non-EditText view returns
     * false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token means there is no window whose keyboard could be hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void inputObserver() {
        // combineLatest waits until each of the four streams has emitted; RxTextView.textChanges
        // emits the current text on subscription, so the check runs once immediately and again on
        // every edit of any field.
        Observable.combineLatest(
                RxTextView.textChanges(address_name_text),//用户名
                RxTextView.textChanges(address_mobile_text),//手机号
                RxTextView.textChanges(address_area_text),//区域
                RxTextView.textChanges(address_info_text),//详细地址
                new Function4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4) {
                        // All four must hold: a non-empty name, a phone accepted by
                        // CheckUtil.isCellphone, an area that is neither empty nor the placeholder
                        // "请选择区域", and non-empty detail text. Example: a filled form whose area
                        // still shows the placeholder yields false and a gray, disabled button.
                        return charSequence.length() > 0 && CheckUtil.isCellphone(charSequence2.toString()) && !(charSequence3.equals("请选择区域")) && charSequence3.length() > 0 && charSequence4.length() > 0;
                    }
                }
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isEnable) throws Throwable {
                if (isEnable) {
                    ok_button.setEnabled(true);
                    ok_button.setBackgroundResource(R.drawable.button_back);
                } else {
                    ok_button.setEnabled(false);
                    ok_button.setBackgroundResource(R.drawable.back_button_gray);
                }
            }
        });
    }

    private void addAddressData() {
        // The token is read from preferences, falling back to an empty string when absent.
        String token = (String) PrefUtil.get(this, "login_token", "");
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("access_token", token);
            bodyParams.put("name", address_name_text.getText().toString().trim());
            bodyParams.put("mobile", address_mobile_text.getText().toString().trim());
            bodyParams.put("province_id", provinceId);
            bodyParams.put("city_id", cityId);
            bodyParams.put("county_id", districtId);
            bodyParams.put("latitude", lat);
            bodyParams.put("longitude", lng);
            bodyParams.put("address", address_info_text.getText().toString().trim());
            // The radio selection maps to the type field: "2" when rb_from_addr is checked, "1"
            // otherwise.
            bodyParams.put("type", rb_from_addr.isChecked() ? "2" : "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        myOkHttp.post().url("https://api.example//v1/shippers/address")
                .jsonParams(bodyParams.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // optString returns "" for a missing key, so only an explicit "true"
                        // success finishes the activity with RESULT_OK; every other reply shows
                        // the server message as a toast.
                        String success = response.optString("success");
                        String message = response.optString("message");
                        if (TextUtils.equals("true", success)) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showShort(message);
                        }
                    }

                    // Transport or HTTP failures leave the form open without any message.
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
    }

    /**
     * Builds the same body as addAddressData plus address_id from the bean and posts it to the
     * edit endpoint; because it reads addressListBean, onClick calls it only in edit mode.
     */
    private void updateAddressData() {
        String token = (String) PrefUtil.get(this, "login_token", "");
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("access_token", token);
            bodyParams.put("address_id", addressListBean.getAddress_id());
            bodyParams.put("name", address_name_text.getText().toString().trim());
            bodyParams.put("mobile", address_mobile_text.getText().toString().trim());
            bodyParams.put("province_id", provinceId);
            bodyParams.put("city_id", cityId);
            bodyParams.put("county_id", districtId);
            bodyParams.put("latitude", lat);
            bodyParams.put("longitude", lng);
            bodyParams.put("address", address_info_text.getText().toString().trim());
            bodyParams.put("type", rb_from_addr.isChecked() ? "2" : "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        myOkHttp.post().url("https://api.example//v1/shippers/address/edit")
                .jsonParams(bodyParams.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        String success = response.optString("success");
                        String message = response.optString("message");
                        if (TextUtils.equals("true", success)) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
    }

    PopupWindow popupWindow;
    /**
     * Creates a new full-screen PopupWindow on each call and keeps it in popupWindow so
     * onBackPressed can close the one on screen.
     */
    private void getCarType() {
        popupWindow = new PopupWindow(this);
        // 获取地址选择布局的视图
        View customView = LayoutInflater.from(this).inflate(R.layout.pop_address_picker,
                null, false);
        AddressPickerView apvAddress=customView.findViewById(R.id.apvAddress);
        apvAddress.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String province, String city, String county) {
                address_area_text.setText(address);
                provinceId=province;
                cityId=city;
                districtId=county;
                popupWindow.dismiss();
                String addressStr = address_info_text.getText().toString().trim();
                GeocodeQuery query = new GeocodeQuery(address_area_text.getText().toString()
                        .trim() + addressStr, "");
                geocoderSearch.getFromLocationNameAsyn(query);
            }

            @Override
            public void onCancelClick() {

            }
        });
        popupWindow.setContentView(customView);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 显示PopupWindow
        popupWindow.showAsDropDown(name_title_text);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open region popup, and only when none is showing does it leave the
        // activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1002 is the contact pick started from onClick, and other codes are ignored;
        // data.getData() is read only when the result is RESULT_OK.
        switch (requestCode) {
            case 1002:    //打开地址本后返回的数据，data表示地址信息
                if (resultCode == RESULT_OK) {

                    String[] contact = getPhoneContacts(data.getData());
                    if (contact != null) {
                        // Fills name and phone from the picked contact, and these setText calls
                        // feed the submit check.
                        address_name_text.setText(contact[0]);
                        address_mobile_text.setText(contact[1]);
                    }
                }
        }
    }

    /**
     * 得到手机通讯录联系人信息
     **/
    private String[] getPhoneContacts(Uri uri) {
        // Element 0 receives the display name and element 1 the phone number.
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        // Reads only the first row of the picked URI; a null cursor or an empty result returns
        // null, which onActivityResult treats as nothing picked.
        if (cursor != null && cursor.moveToFirst()) {

            //取得联系人名字
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);

            contact[0] = cursor.getString(nameFieldColumnIndex);

            //取得电话号码
            int numberFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

            contact[1] = cursor.getString(numberFieldColumnIndex);

            cursor.close();

            return contact;
        }

        return null;
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);

        // Handles request code 0 only: a first result of PERMISSION_GRANTED shows a toast and
        // opens the same contact picker with code 1002, and otherwise a denial toast is shown.
        switch (permsRequestCode) {
            case 0: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
//权限允许，进行相关操作
                    Toast.makeText(this, "允许有权限", Toast.LENGTH_SHORT).show();

                    //打开通讯录选择联系人
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    startActivityForResult(intent, 1002);
                } else {
                    Toast.makeText(this, "拒绝权限", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

}
