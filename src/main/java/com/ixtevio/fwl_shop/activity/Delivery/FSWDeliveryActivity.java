/*
 * Runs a one-tap shipping order form: the user picks sender and receiver addresses from the
 * address book, enters goods name, count, weight, volume and declared value, picks a goods
 * category, a unit and a payment mode from dialog pickers, and ticks remark tags in a grid.
 * initView builds the local unit, payment and tag lists before any picker can be shown, and the
 * picker callbacks store the chosen beans in fields that addDelivery reads later. addDelivery
 * checks the form, posts the order as JSON and, on success, brings up the main tab screen and
 * requests a contract page to open in a web view. An address picked without a server id is posted
 * to the server first, and the returned id is written back onto that same bean.
 */
package com.ixtevio.fwl_shop.activity.Delivery;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.JumperUtils;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.Utils.ViewUtil.TextWatcherImpl;
import com.ixtevio.fwl_shop.activity.MainTab2Activity;
import com.ixtevio.fwl_shop.activity.address.FSWAddressListActivity;
import com.ixtevio.fwl_shop.activity.auth.FSWAuthActivity;
import com.ixtevio.fwl_shop.activity.prompt.FSWLoginAuthPromptActivity;
import com.ixtevio.fwl_shop.activity.web.WebUrlActivity;
import com.ixtevio.fwl_shop.adapter.delivery.FSWDeliveryGridViewAdapter;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.base.Logg;
import com.ixtevio.fwl_shop.entity.delivery.FSWDeliveryRemakeBean;
import com.ixtevio.fwl_shop.entity.delivery.FSWDeliveryTitleBean;
import com.ixtevio.fwl_shop.entity.fsw_address.FSWAddressListBean;
import com.ixtevio.fwl_shop.entity.fsw_user.FSWUserInfoBean;
import com.ixtevio.fwl_shop.entity.net_trans.GoodsType;
import com.ruitu.arad.Arad;
import com.ruitu.arad.util.ToastUtils;
import com.ruitu.router_module.activity.WebViewActivity;
import com.ruitu.router_module.bean.EventModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener; onClick compares the clicked view against the stored field
 * references to choose the action.
 */
public class FSWDeliveryActivity extends BaseAppActivity implements View.OnClickListener {

    private GridView remark_gridview;
    private TextView from_name_text;
    private TextView from_mobile_text;
    private TextView from_address_text;
    private TextView to_name_text;
    private TextView to_mobile_text;
    private TextView to_address_text;
    private EditText goods_name_text;
    private EditText goods_weigth_text, goods_num_text, goods_remake_text, et_goods_volume, et_goods_value, et_insurance;
    private ConstraintLayout from_layout, to_layout, danwei_layout, pay_type_layout;
    private TextView pay_type_text, select_text, danwei_text, tv_goods_type;
    private CheckBox select_button;
    private Button submit_button;
    /**
     * Read from the intent extra "type", defaulting to 0; a value of 1 passes true to setTopBar
     * and any other value passes false.
     */
    private int type;
    /**
     * The six remark tags built by getRemakeData; the grid's item click listener reads this list
     * by grid position, and addDelivery joins the names of the selected ones.
     */
    private List<FSWDeliveryRemakeBean> list = new ArrayList<>();
    /**
     * Unit choices for the shared picker; getPickerData also stores the first entry in dwBean as
     * the default.
     */
    private List<FSWDeliveryTitleBean> title_dw_list = new ArrayList<>();
    /**
     * Payment-mode choices with ids 1 to 3; getPickerData also stores the first entry in payBean
     * and shows its name.
     */
    private List<FSWDeliveryTitleBean> title_pay_list = new ArrayList<>();
    FSWDeliveryGridViewAdapter gridViewAdapter;
    /**
     * A single picker dialog serves both unit and payment choices; onClick sets its list before
     * each show, and picker_type tells the select callback which list is showing.
     */
    private OptionsPickerView safeCustomOptions;
    /**
     * Set to 1 before the unit list is shown and to 2 before the payment list; the select callback
     * treats any value other than 1 as payment.
     */
    private int picker_type = 0;
    private FSWDeliveryTitleBean dwBean;
    private FSWDeliveryTitleBean payBean;
    /**
     * Stay null until the address screen returns a result, and addDelivery refuses to submit while
     * either is null.
     */
    private FSWAddressListBean fromAddress;
    private FSWAddressListBean toAddress;
    /**
     * Server id of the order just created, read from the order reply and passed on to request its
     * contract page.
     */
    private String order_id;
    /**
     * Goods-category picker, built anew by initCustomOptionPicker2 on each tap of tv_goods_type.
     */
    private OptionsPickerView pvCustomOptions;
    private ArrayList<GoodsType> goodsTypeList = new ArrayList<>();
    /**
     * Category picked in pvCustomOptions; its code is sent as goods_code, and addDelivery stops
     * while it is null.
     */
    private GoodsType currGoodsType;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_delivery_2;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            setTopBar("一键发货", true);
        } else {
            setTopBar("一键发货", false);
        }
        remark_gridview = findViewById(R.id.remark_gridview);
        from_name_text = findViewById(R.id.from_name_text);
        from_mobile_text = findViewById(R.id.from_mobile_text);
        from_address_text = findViewById(R.id.from_address_text);
        to_name_text = findViewById(R.id.to_name_text);
        to_mobile_text = findViewById(R.id.to_mobile_text);
        to_address_text = findViewById(R.id.to_address_text);
        goods_name_text = findViewById(R.id.goods_name_text);
        pay_type_text = findViewById(R.id.pay_type_text);
        pay_type_layout = findViewById(R.id.pay_type_layout);
        goods_weigth_text = findViewById(R.id.goods_weigth_text);
        danwei_layout = findViewById(R.id.danwei_layout);
        danwei_text = findViewById(R.id.danwei_text);
        goods_num_text = findViewById(R.id.goods_num_text);
        goods_remake_text = findViewById(R.id.goods_remake_text);
        select_text = findViewById(R.id.select_text);
        select_button = findViewById(R.id.select_button);
        submit_button = findViewById(R.id.submit_button);
        from_layout = findViewById(R.id.from_layout);
        to_layout = findViewById(R.id.to_layout);
        remark_gridview = findViewById(R.id.remark_gridview);
        tv_goods_type = findViewById(R.id.tv_goods_type);
        et_insurance = findViewById(R.id.et_insurance);
        et_goods_volume = findViewById(R.id.et_goods_volume);
        et_goods_value = findViewById(R.id.et_goods_value);
        // The adapter starts with no data; getRemakeData hands it the tag list a few lines later.
        gridViewAdapter = new FSWDeliveryGridViewAdapter(this);
        remark_gridview.setAdapter(gridViewAdapter);
        // getPickerData writes the default payment name into pay_type_text, so it has to run after
        // that view is looked up; it also fills the lists that the unit and payment pickers show.
        getPickerData();
        getRemakeData();
        getUserInfoData();
        // Builds the shared unit and payment picker; which list it holds is decided in onClick
        // each time it is opened.
        initCustomOptionPicker();
    }

    @Override
    protected void initListener() {
        from_layout.setOnClickListener(this);
        to_layout.setOnClickListener(this);
        select_button.setOnClickListener(this);
        submit_button.setOnClickListener(this);
        select_text.setOnClickListener(this);
        danwei_layout.setOnClickListener(this);
        pay_type_layout.setOnClickListener(this);
        tv_goods_type.setOnClickListener(this);
        // Recomputes the insurance field after every edit of the declared value, including the
        // reset to 1000 made in addDelivery.
        et_goods_value.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable editable) {
                String s = et_goods_value.getText().toString().trim();
                // Fallback used when the text is empty or fails to parse, so the insurance field
                // then shows 0.50.
                Double aDouble = 0.5;
                try {
                    // insurance is 1.5 per 10000 of the goods value, at least 0.5
                    aDouble = Double.parseDouble(s) * 1.5 / 10000;
                    // Example: a value of 20000 gives 20000 * 1.5 / 10000 = 3.0, shown as 3.00; a
                    // value of 1000 gives 0.15, which is raised to 0.5.
                    if (aDouble < 0.5) {
                        aDouble = 0.5;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The pattern prints exactly two decimals and at least one integer digit, so 0.5
                // is shown as 0.50 and 3 as 3.00.
                DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                et_insurance.setText(decimalFormat.format(aDouble));
            }
        });
        remark_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                FSWDeliveryRemakeBean bean = list.get(position);
                // isselect holds the string "1" or "0"; a tap flips it, and notifyDataSetChanged
                // redraws the grid with the new state.
                if (bean.getIsselect().equals("1")) {
                    bean.setIsselect("0");
                } else {
                    bean.setIsselect("1");
                }
                gridViewAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == from_layout) {
            // Opens the address list for the sender (otype "1") under request code 1000;
            // onActivityResult reads the picked address back under that same code.
            Intent i = new Intent(this, FSWAddressListActivity.class);
            i.putExtra("ptype", "1");
            i.putExtra("otype", "1");
            startActivityForResult(i, 1000);
        }
        if (view == to_layout) {
            // Same address list for the receiver (otype "2"), under request code 1001.
            Intent i = new Intent(this, FSWAddressListActivity.class);
            i.putExtra("ptype", "1");
            i.putExtra("otype", "2");
            startActivityForResult(i, 1001);
        }
        if (view == submit_button) {
            addDelivery();
        }
        if (view == select_text) {
            // Opens the order agreement page in the in-app web screen with page type 5.
            Bundle bundle = new Bundle();
            bundle.putInt("page_tpye", 5);
            bundle.putString("title", "下单协议");
            bundle.putString("type", "1");
            JumperUtils.JumpTo(this, WebUrlActivity.class, bundle);
        }
        if (view == danwei_layout) {
            // picker_type has to be set before show, because the shared select callback reads it
            // to route the picked index to the unit fields.
            picker_type = 1;
            safeCustomOptions.setPicker(title_dw_list);
            safeCustomOptions.show();
        }
        if (view == pay_type_layout) {
            // Value 2 routes the picked index to title_pay_list, pay_type_text and payBean.
            picker_type = 2;
            safeCustomOptions.setPicker(title_pay_list);
            safeCustomOptions.show();
        }
        if (view == tv_goods_type) {
            // The category list is rebuilt from GoodsType.initData and a new picker is built
            // around it on every tap, so the list and the picker match.
            goodsTypeList = new GoodsType().initData();
            initCustomOptionPicker2();
            pvCustomOptions.show();
        }
    }

    /**
     * Builds the category picker dialog on the custom layout; the finish text calls returnData,
     * which fires onOptionsSelect with the highlighted row, while the cancel icon only dismisses,
     * leaving currGoodsType unchanged. Tapping outside does not close it.
     */
    private void initCustomOptionPicker2() {
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currGoodsType = goodsTypeList.get(options1);
                // Only the first-level index is used; it points into goodsTypeList, the same list
                // handed to setPicker at the end of this method.
                String tx = currGoodsType.getPickerViewText();
                tv_goods_type.setText(tx);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();
        // The list is set after build; the select callback indexes this same goodsTypeList, so the
        // two stay in step.
        pvCustomOptions.setPicker(goodsTypeList);
    }

    /**
     * Request codes: 1000 is the sender address, 1001 the receiver address and 1002 the login
     * prompt opened by addDelivery.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                // -1 is Activity.RESULT_OK; a cancelled pick leaves the earlier address and its
                // text unchanged.
                if (resultCode == -1) {
                    Bundle bundle = data.getExtras();
                    fromAddress = (FSWAddressListBean) bundle.getSerializable("addressBean");
                    // saveAddress runs before the text views are filled because, for an address
                    // with no id, it copies username into name and builds whole_address, which the
                    // next lines display; the server id is set later, when the reply arrives.
                    saveAddress(fromAddress, "2");
                    from_name_text.setText(fromAddress.getName());
                    from_mobile_text.setText(fromAddress.getMobile());
                    from_address_text.setText(fromAddress.getWhole_address());
                }
                break;
            case 1001:
                if (resultCode == -1) {
                    Bundle bundle = data.getExtras();
                    toAddress = (FSWAddressListBean) bundle.getSerializable("addressBean");
                    // Receiver addresses are posted with type "1", sender addresses with "2".
                    saveAddress(toAddress, "1");
                    to_name_text.setText(toAddress.getName());
                    to_mobile_text.setText(toAddress.getMobile());
                    to_address_text.setText(toAddress.getWhole_address());
                }
                break;
            case 1002:
                if (resultCode == -1) {
                    // After the login prompt reports success, the auth screen opens with type 0
                    // and pageToType 1.
                    Intent intent = new Intent(this, FSWAuthActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("pageToType", 1);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从合同认证页回来时，发货前的检查读到新的认证状态
        MainTab2Activity.reqContractAuthState(this);
    }

    /**
     * 地址簿里本地记下的地址没有服务端编号：像新增地址页一样保存（type 2 发货、1 收货），把编号记在这个地址上
     */
    private void saveAddress(final FSWAddressListBean address, String type) {
        // A non-empty id means the address is already on the server, so nothing is posted;
        // TextUtils.isEmpty treats a null id as empty too.
        if (!TextUtils.isEmpty(address.getAddress_id())) {
            return;
        }
        // Local entries carry username, city and street; copying them into name and whole_address
        // lets onActivityResult show them the same way as server entries. City and street are
        // joined with no separator.
        address.setName(address.getUsername());
        address.setWhole_address(address.getCity() + address.getAddress());
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("access_token", PrefUtil.get(this, "login_token", ""));
            bodyParams.put("name", address.getUsername());
            bodyParams.put("mobile", address.getMobile());
            bodyParams.put("province_id", address.getProvince_id());
            bodyParams.put("city_id", address.getCity_id());
            // The area id is sent under the key county_id.
            bodyParams.put("county_id", address.getArea_id());
            bodyParams.put("address", address.getAddress());
            bodyParams.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The post is asynchronous; addDelivery reads the address ids at submit time, so an id is
        // included in the order only once this reply has arrived and set it on the shared bean.
        myOkHttp.post().url("https://api.example//v1/shippers/address")
                .jsonParams(bodyParams.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // success is compared as a string; optString turns a JSON boolean true
                        // into "true", so both forms match.
                        if (TextUtils.equals("true", response.optString("success"))) {
                            // The id is written onto the same bean that fromAddress or toAddress
                            // refers to.
                            address.setAddress_id(response.optJSONObject("data").optString("address_id"));
                        } else {
                            ToastUtils.showShort(response.optString("message"));
                        }
                    }

                    // A network failure leaves the address without an id and shows no message.
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
    }

    /**
     * Checks the form top to bottom and stops at the first empty or invalid field with a toast, so
     * each tap reports one problem; the order JSON is built and posted only once the checks below
     * it pass.
     */
    private void addDelivery() {
        // Gl.isContractAuth is refreshed in onResume; while it is false, a toast is shown, an
        // event is posted on the app bus and nothing is sent.
        if (!Gl.isContractAuth) {
            ToastUtils.showShort("进行合同认证后才能发货!");
            Arad.bus.post(new EventModel<>(21052551L));
            return;
        }
        // With no stored user, the login prompt opens under request code 1002, and
        // onActivityResult moves on to authentication when it succeeds.
        FSWUserInfoBean userBean = Gl.getUser();
        if (userBean == null) {
            Intent intent = new Intent(FSWDeliveryActivity.this, FSWLoginAuthPromptActivity.class);
            intent.putExtra("type", 0);
            startActivityForResult(intent, 1002);
        }
        String goodsname = goods_name_text.getText().toString().trim();
        if (TextUtils.isEmpty(goodsname)) {
            ToastUtils.showShort("请输入物品名称");
            return;
        }
        String goodsnum = goods_num_text.getText().toString().trim();
        if (TextUtils.isEmpty(goodsnum)) {
            ToastUtils.showShort("请输入物品数量");
            return;
        }
        String goodsweight = goods_weigth_text.getText().toString().trim();
        // Weight has to be filled in and parse to a number above zero.
        if (TextUtils.isEmpty(goodsweight) || Double.parseDouble(goodsweight) <= 0) {
            ToastUtils.showShort("请输入物品重量");
            return;
        }
        String goodsVolume = et_goods_volume.getText().toString().trim();
        if (TextUtils.isEmpty(goodsVolume)) {
            ToastUtils.showShort("请输入货物体积");
            return;
        }
        String goodsValue = et_goods_value.getText().toString().trim();
        if (TextUtils.isEmpty(goodsValue)) {
            ToastUtils.showShort("请输入货物价值");
            return;
        }
        // A declared value below 1000 resets the field to 1000 and stops; setting the text fires
        // the insurance watcher, so insurance becomes 0.50 (1000 * 1.5 / 10000 = 0.15, raised to
        // the minimum).
        if (Double.parseDouble(goodsValue) < 1000) {
            ToastUtils.showShort("货物价值最低1000元");
            et_goods_value.setText("1000");
            return;
        }
        if (currGoodsType == null) {
            ToastUtils.showShort("请选择货物分类");
            return;
        }
        if (fromAddress == null) {
            ToastUtils.showShort("请选择发货地址");
            return;
        }
        if (toAddress == null) {
            ToastUtils.showShort("请选择收货地址");
            return;
        }
        // Compares server ids; TextUtils.equals is also true when both ids are null, such as two
        // local addresses whose saves have not yet returned.
        if (TextUtils.equals(fromAddress.getAddress_id(), toAddress.getAddress_id())) {
            ToastUtils.showShort("发货地址和收货地址不能相同");
            return;
        }
        // payBean is preset to the first payment mode by getPickerData and replaced when the user
        // picks another.
        if (payBean == null) {
            ToastUtils.showShort("请选择付款方式");
            return;
        }
        JSONObject param = new JSONObject();
        JSONObject goodsParam = new JSONObject();
        try {
            goodsParam.put("goods_name", goodsname);
            goodsParam.put("goods_sn", "");
            goodsParam.put("goods_num", goodsnum);
            // dwBean is the picked unit, preset to the first unit by getPickerData.
            goodsParam.put("goods_munit", dwBean.getName());
            // goods_measure and goods_weight both carry the text of the weight field.
            goodsParam.put("goods_measure", goods_weigth_text.getText().toString().trim());
            goodsParam.put("goods_weight", goodsweight);
            goodsParam.put("goods_volume", goodsVolume);
            // The category code comes from currGoodsType, which the earlier check ensures is set.
            goodsParam.put("goods_code", currGoodsType.getCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String token = (String) PrefUtil.get(this, "login_token", "");
            param.put("access_token", token);
            param.put("from_address", fromAddress.getAddress_id());
            param.put("to_address", toAddress.getAddress_id());
            // pay_mode sends the bean id, which getPickerData sets to 1, 2 or 3 by list position.
            param.put("pay_mode", payBean.getId());
            param.put("goods_price", goodsValue);
            List<FSWDeliveryRemakeBean> selectList = new ArrayList<>();
            String label = "";
            // Joins the names of selected tags with commas in list order; for example, tags 0 and
            // 4 selected give those two names with one comma between them, and no selection leaves
            // the label empty.
            for (int i = 0; i < list.size(); i++) {
                FSWDeliveryRemakeBean bean = list.get(i);
                if (bean.getIsselect().equals("1")) {
                    if (label.equals("")) {
                        label = bean.getName();
                    } else {
                        label = label + "," + bean.getName();
                    }
                }
            }
            param.put("label", label);
            param.put("remark", goods_remake_text.getText().toString().trim());
            JSONArray array = new JSONArray();
            array.put(goodsParam);
            param.accumulate("goods_list", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The spinner shown here is hidden in both the success and the failure callback.
        showProgress();
        myOkHttp.post()
                .url("https://tmsapi.example//v1/shippers/order")
                .jsonParams(param.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        String success = response.optString("success");
                        String massage = response.optString("message");

                        // The server message is shown before success is checked, so it appears
                        // whatever the outcome.
                        MToast.show(FSWDeliveryActivity.this, response.optString("message"), 0);
                        if (TextUtils.equals("true", success)) {
                            // On success the main tab screen comes forward with
                            // FLAG_ACTIVITY_CLEAR_TOP and intentType 3, and then the new order id
                            // from data is used to ask for the contract page.
                            Intent intent = new Intent(FSWDeliveryActivity.this, MainTab2Activity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("intentType", 3);
                            startActivity(intent);
                            JSONObject orderObj = response.optJSONObject("data");
                            order_id = orderObj.optString("order_id");
                            showDialog();
                        } else {
                            ToastUtils.showShort(massage);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                    }
                });
    }

    /**
     * Shows a toast and then asks for the contract page of the order stored in order_id; no dialog
     * is involved.
     */
    private void showDialog() {
        ToastUtils.showShort("发货成功,您需要签订电子合同!");
        reqContractAuthUrl(order_id);
    }

    /**
     * Asks the server for the signing page of orderId and opens the returned pageUrl in
     * WebViewActivity with a contract title and "cargo" as from; the request body is sent as form
     * parameters from paramMap.
     */
    private void reqContractAuthUrl(String orderId) {
        String token = (String) PrefUtil.get(this, "login_token", "");
        JSONObject param = new JSONObject();
        try {
            param.put("access_token", token);
            param.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("access_token", token);
        paramMap.put("order_id", orderId);
        // Hiding first and then showing starts a single spinner for this request; both callbacks
        // hide it again.
        hideProgress();
        showProgress();
        myOkHttp.post()
                .url("https://tmsapi.example//v1/qiyuesuo/shipper/contract")
                .params(paramMap)
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        String success = response.optString("success");
                        Logg.i("创建合同...onSuccess = " + success);
                        if (TextUtils.equals("true", success)) {
                            JSONObject orderObj = response.optJSONObject("data");
                            try {
                                // getString throws when pageUrl is missing, and the catch absorbs
                                // that, so no page opens in that case.
                                String pageUrl = orderObj.getString("pageUrl");
                                Intent intent = new Intent(FSWDeliveryActivity.this, WebViewActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("url", pageUrl);
                                mBundle.putString("title", "合同");
                                mBundle.putString("from", "cargo");
                                intent.putExtras(mBundle);
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A reply whose success is not "true" only shows the server message.
                            ToastUtils.showShort(response.optString("message"));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        Logg.i("创建合同失败");
                    }
                });
    }

    /**
     * Builds six fixed remark tags with ids 0 to 5, all unselected; the if chain names each by
     * index, and the last branch names index 5.
     */
    private void getRemakeData() {
        for (int i = 0; i < 6; i++) {
            FSWDeliveryRemakeBean bean = new FSWDeliveryRemakeBean();
            bean.setId(i + "");
            bean.setIsselect("0");
            if (i == 0) {
                bean.setName("送货");
            } else if (i == 1) {
                bean.setName("自提");
            } else if (i == 2) {
                bean.setName("回单拍照上传");
            } else if (i == 3) {
                bean.setName("随时装");
            } else if (i == 4) {
                bean.setName("小心易碎");
            } else {
                bean.setName("其他");
            }
            list.add(bean);
        }
        // Hands the tags to the grid; the item click listener later reads list by the same
        // positions.
        gridViewAdapter.setDataList(list);
        gridViewAdapter.notifyDataSetChanged();
    }

    /**
     * One picker serves both unit and payment; onOptionsSelect reads picker_type to decide which
     * list the picked index belongs to and which text view and bean it updates.
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        safeCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                FSWDeliveryTitleBean b;
                // Example: with picker_type 2 and the second row picked, b is the payment bean
                // with id 2, and its name replaces the payment text.
                if (picker_type == 1) {
                    b = title_dw_list.get(options1);
                    danwei_text.setText(b.getName());
                    dwBean = b;
                } else {
                    b = title_pay_list.get(options1);
                    pay_type_text.setText(b.getName());
                    payBean = b;
                }
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onOptionsSelect with the current row before the
                                // dialog closes; the cancel icon below closes it without a
                                // selection.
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
                })
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();
    }

    /**
     * Fills the unit list with ids 0 and 1 and the payment list with ids 1 to 3, and presets
     * dwBean and payBean to the first entry of each, so the form starts with a unit and a payment
     * mode already chosen.
     */
    private void getPickerData() {
        for (int i = 0; i < 2; i++) {
            FSWDeliveryTitleBean b1 = new FSWDeliveryTitleBean();
            b1.setId(i + "");
            if (i == 0) {
                b1.setName("吨");
                dwBean = b1;
            } else {
                b1.setName("立方");
            }
            title_dw_list.add(b1);
        }
        for (int i = 0; i < 3; i++) {
            FSWDeliveryTitleBean b1 = new FSWDeliveryTitleBean();
            b1.setId((i + 1) + "");
            if (i == 0) {
                b1.setName("现付");
                payBean = b1;
                // Only the payment default is written to the screen here; danwei_text is left
                // untouched until a unit is picked.
                pay_type_text.setText(b1.getName());
            } else if (i == 1) {
                b1.setName("货到付款");
            } else {
                b1.setName("提付");
            }
            title_pay_list.add(b1);
        }
    }

    /**
     * Returns false for every key without calling super.onKeyDown, so none of the base activity's
     * key-down handling runs from here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
