/*
 * Shows one waybill to the driver and drives its pickup and delivery steps. getData loads the
 * order into orderDetailBean, and pull-to-refresh runs it again. configUI then draws the screen
 * from child_status. The two action buttons switch on the same child_status to open prompt, scan,
 * accident, evaluation or photo screens. onActivityResult chains their results: code 1000 posts
 * the pickup through gotoGoods, and 1001 opens the photo screen. Code 2001 starts a scan lookup
 * that stores scanOrderBean for the 2002 step, and a successful 1003 closes this screen with
 * RESULT_OK.
 */
package com.ixtevio.fwl_driver.activity.order;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.JsonUtils;
import com.ixtevio.fwl_driver.Utils.JumperUtils;
import com.ixtevio.fwl_shop.Utils.MDialog;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.ToastUtils;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.activity.accident.FSWAccidentActivity;
import com.ixtevio.fwl_driver.activity.evaluate.FSWEvaluateActivity;
import com.ixtevio.fwl_driver.activity.goodsPhoto.FSWGoodsPhotoActivity;
import com.ixtevio.fwl_shop.activity.home.ScanActivity;
import com.ixtevio.fwl_driver.activity.order.adapter.FSWDeliveryGridViewAdapter;
import com.ixtevio.fwl_driver.activity.order.adapter.FSWWayBillGoodsAdapter;
import com.ixtevio.fwl_driver.activity.prompt.FSWGoToGoodsPromptActivity;
import com.ixtevio.fwl_driver.activity.prompt.FSWGoodsArrivePromptActivity;
import com.ixtevio.fwl_driver.activity.prompt.FSWScanInfoEmptyActivity;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ixtevio.fwl_driver.cusview.NoScrollGridView;
import com.ixtevio.fwl_shop.entity.delivery.FSWDeliveryRemakeBean;
import com.ixtevio.fwl_driver.entity.fsw_order.FSWOrderDetailBean;
import com.ixtevio.fwl_driver.entity.fsw_order.FSWScanOrderBean;
import com.ixtevio.fwl_shop.entity.fsw_scan.FSWScanBean;
import com.permissionx.guolindev.PermissionX;
import com.ruitu.arad.Arad;
import com.ruitu.router_module.Logg;
import com.ruitu.router_module.bean.EventModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运单详情
 */
public class FSWOrderWayBillDetailActivity extends BaseAppCompatActivity {

    TextView                      status_text;
    ImageView                     status_imageview;
    ConstraintLayout              copy_layout;
    TextView                      jiehuo_text;
    TextView                      songda_text;
    ImageView                     back_imageview;
    TextView                      from_name_text;
    TextView                      from_address_text;
    TextView                      from_mobile_text;
    TextView                      to_name_text;
    TextView                      to_address_text;
    TextView                      to_mobile_text;
    TextView                      create_time_text;
    TextView                      start_time_text;
    TextView                      end_time_text;
    TextView                      config_time_text;
    TextView                      ok_text;
    TextView                      cancel_text;
    ConstraintLayout              delete_layout;
    NoScrollGridView              goods_gridview;
    NoScrollGridView              remark_gridview;
    TextView                      freight_text;
    TextView                      other_text;
    TextView                      money_text;
    TextView                      mode_text;
    TextView                      pay_state_text;
    TextView                      ht_text;         //合同
    private TextView              tv_insurance_value;//保费
    /**
     * Order id from the launching Intent. It is sent with the detail, pickup and result screens
     * and is never replaced by a scanned order's id.
     */
    private String                order_id;
    /**
     * Stays null until the first successful getData and is replaced on each later success. The ok
     * button handler returns early while it is null.
     */
    private FSWOrderDetailBean    orderDetailBean;
    private String                status;
    private SmartRefreshLayout    refreshLayout;
    /**
     * Launch flag from the Intent, defaulting to 0; the value 1 hides the action buttons in
     * initView.
     */
    private int                   type;
    /**
     * Filled by getScanOrderDetail and read again by gotoWaitGoodsPhoto, so it must survive the
     * round trip through the 2002 request.
     */
    private FSWScanOrderBean      scanOrderBean;

    /**
     * Backs the goods grid; configUI gives it the goods list of each loaded order.
     */
    private FSWWayBillGoodsAdapter goodsAdapter;

    /**
     * Backs the label grid; configUI builds its items from the order's comma-separated label
     * string.
     */
    FSWDeliveryGridViewAdapter gridViewAdapter;

    /**
     * Layout the base activity inflates before initView runs its findViewById calls.
     */
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_way_bill_detail_driver;
    }

    @Override
    protected void initView() {
        status_text = findViewById(R.id.status_text);
        status_imageview = findViewById(R.id.status_imageview);
        copy_layout = findViewById(R.id.copy_layout);
        jiehuo_text = findViewById(R.id.jiehuo_text);
        songda_text = findViewById(R.id.songda_text);
        back_imageview = findViewById(R.id.back_imageview);
        from_name_text = findViewById(R.id.from_name_text);
        from_address_text = findViewById(R.id.from_address_text);
        from_mobile_text = findViewById(R.id.from_mobile_text);
        to_name_text = findViewById(R.id.to_name_text);
        to_address_text = findViewById(R.id.to_address_text);
        to_mobile_text = findViewById(R.id.to_mobile_text);
        create_time_text = findViewById(R.id.create_time_text);
        start_time_text = findViewById(R.id.start_time_text);
        end_time_text = findViewById(R.id.end_time_text);
        config_time_text = findViewById(R.id.config_time_text);
        ok_text = findViewById(R.id.ok_text);
        cancel_text = findViewById(R.id.cancel_text);
        delete_layout = findViewById(R.id.delete_layout);
        goods_gridview = findViewById(R.id.grid_view);
        remark_gridview = findViewById(R.id.remark_gridview);
        freight_text = findViewById(R.id.freight_text);
        other_text = findViewById(R.id.other_text);
        money_text = findViewById(R.id.money_text);
        mode_text = findViewById(R.id.mode_text);
        pay_state_text = findViewById(R.id.pay_state_text);
        ht_text = findViewById(R.id.ht_text);
        tv_insurance_value = findViewById(R.id.tv_insurance_value);

        // Only order_id is needed for loading; a missing extra leaves it null, and that null goes
        // into the request parameters.
        order_id = getIntent().getStringExtra("order_id");
        status = getIntent().getStringExtra("status");
        type = getIntent().getIntExtra("type", 0);
        // INVISIBLE keeps the buttons' space in the layout. configUI sets both buttons back to
        // VISIBLE once detail data arrives, so this hiding lasts only until the first load.
        if (type == 1) {
            cancel_text.setVisibility(View.INVISIBLE);
            ok_text.setVisibility(View.INVISIBLE);
        }

        goodsAdapter = new FSWWayBillGoodsAdapter(this);
        goods_gridview.setAdapter(goodsAdapter);

        gridViewAdapter = new FSWDeliveryGridViewAdapter(this);
        remark_gridview.setAdapter(gridViewAdapter);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh reloads the whole order. getData ends the refresh animation in both its
        // failure and success callbacks, so the spinner always stops.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initListener() {
        // Tapping the sender name posts an EventModel carrying only the code 21060159L on the Arad
        // bus, with no order data attached.
        from_name_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Arad.bus.post(new EventModel<>(21060159L));
            }
        });

        // The back icon always returns RESULT_OK with an empty Intent, whatever happened on the
        // screen.
        back_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        copy_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cbm = (ClipboardManager) getSystemService(Context
                        .CLIPBOARD_SERVICE);
                // create_time_text holds the order number (configUI fills it with order_sn), so
                // this copies the waybill number and not a time.
                cbm.setPrimaryClip(ClipData.newPlainText(null, create_time_text.getText()));
                MToast.show(getContext(), "已复制到剪切板", Toast.LENGTH_SHORT);
            }
        });

        ok_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderDetailBean == null) {
                    return;
                }
                // Integer.parseInt throws NumberFormatException if child_status is not a plain
                // integer string. Values outside 0 to 2 do nothing here.
                switch (Integer.parseInt(orderDetailBean.getChild_status())) {
                    case 0:
                    {//待接货
                        // Awaiting pickup: opens the pickup prompt with the sender's details. A
                        // RESULT_OK from it under code 1000 makes onActivityResult call gotoGoods.
                        Intent intent = new Intent(FSWOrderWayBillDetailActivity.this,
                                FSWGoToGoodsPromptActivity.class);
                        intent.putExtra("from_name", orderDetailBean.getFrom_name());
                        intent.putExtra("from_mobile", orderDetailBean.getFrom_mobile());
                        intent.putExtra("from_address", orderDetailBean.getFrom_address());
                        intent.putExtra("order_id", order_id);
                        startActivityForResult(intent, 1000);
                    }
                    break;
                    case 1:
                    {//待送达 - 确认送达
                        // Delivery is blocked only when pay_mode is 1 and is_pay is anything but
                        // 1. For example, pay_mode "1" with is_pay "2" (partial) shows the dialog,
                        // while pay_mode "2" always proceeds.
                        if (Integer.valueOf(orderDetailBean.getPay_mode()) == 1 && Integer.valueOf
                                (orderDetailBean.getIs_pay()) != 1) {
                            new MyAlertDialog(FSWOrderWayBillDetailActivity.this).setMsg(
                                    "运单费用未支付，为保障安全请联系货主进行支付", true).setPositiveButton(
                                    "确定", null).show();
                        } else {
                            // The arrival prompt returns under code 1001, and a RESULT_OK there
                            // opens the photo screen through gotoGoodsPhoto.
                            Intent intent = new Intent(FSWOrderWayBillDetailActivity.this,
                                    FSWGoodsArrivePromptActivity.class);
                            intent.putExtra("to_address", orderDetailBean.getTo_address());
                            intent.putExtra("order_id", order_id);
                            intent.putExtra("type", orderDetailBean.getType());
                            startActivityForResult(intent, 1001);
                        }
                    }
                    break;
                    case 2:
                    {//已送达 - 查看评价
                        // The evaluation screen is opened through JumperUtils with no request
                        // code, so no result from it comes back here.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("order_id", order_id);
                        bundle.putSerializable("order_sn", orderDetailBean.getOrder_sn());
                        JumperUtils.JumpTo(FSWOrderWayBillDetailActivity.this,
                                FSWEvaluateActivity.class, bundle);
                    }
                    break;
                    default:
                        break;
                }
            }
        });

        ht_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logg.i("ht_text点击事件执行了...");
                // Posts code 21060151 on the Arad bus with this screen's order_id as the payload.
                Arad.bus.post(new EventModel<>(21060151, order_id));
            }
        });

        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the same child_status values as the ok button, but the labels come
                // from configUI: 0 is scan-to-load and 1 is accident report.
                switch (Integer.parseInt(orderDetailBean.getChild_status())) {
                    case 0:
                    {//待接货 - 扫码装车
                        // The camera permission is requested first. If it is denied, PermissionX
                        // shows the explanation dialog with allow and deny choices before giving
                        // its final result.
                        PermissionX.init(FSWOrderWayBillDetailActivity.this).permissions(Manifest
                                .permission.CAMERA).onExplainRequestReason((scope, deniedList) -> {
                            scope.showRequestReasonDialog(deniedList,
                                    "该功能需要您同意以下权限才能正常使用", "允许", "拒绝");
                        }).request((allGranted, grantedList, deniedList) -> {
                            // Only when every requested permission is granted is the scanner
                            // opened under code 2001. Otherwise MDialog guides the user to the app
                            // settings for the camera.
                            if (allGranted) {
                                Intent intent = new Intent(FSWOrderWayBillDetailActivity.this,
                                        ScanActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivityForResult(intent, 2001);
                            } else {
                                MDialog.showPermissionToSetting(FSWOrderWayBillDetailActivity.this,
                                        "相机");
                            }
                        });

                    }
                    break;
                    case 1:
                    {//待送达 - 事故上报
                        // The accident screen gets the order number and a fixed type of 2; like
                        // the evaluation screen, it returns nothing here.
                        Bundle bundle = new Bundle();
                        bundle.putString("order_sn", orderDetailBean.getOrder_sn());
                        bundle.putInt("type", 2);
                        JumperUtils.JumpTo(FSWOrderWayBillDetailActivity.this,
                                FSWAccidentActivity.class, bundle);
                    }
                    break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch runs only on RESULT_OK; a cancelled or failed child screen leaves this
        // screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    gotoGoods();
                    break;
                // Arrival confirmed: gotoGoodsPhoto continues to the photo step, which reports
                // back under 1003.
                case 1001:
                    String value = data.getStringExtra("type");
                    gotoGoodsPhoto();
                    break;
                // The photo screen succeeded, so RESULT_OK is passed on to this screen's caller
                // and the waybill view closes.
                case 1003:
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                    break;
                case 2001: {//扫码返回结果
                    if (resultCode == Activity.RESULT_OK) {
                        // The scanner returns its decoded data as a Serializable FSWScanBean under
                        // the key "scanBean", and getScanOrderDetail looks that order up.
                        FSWScanBean scanBean = (FSWScanBean) data.getExtras().getSerializable(
                                "scanBean");
                        getScanOrderDetail(scanBean);
                    } else {
                        MToast.show(getContext(), "无法识别此二维码", Toast.LENGTH_SHORT);
                    }
                }
                break;
                case 2002: {
                    if (resultCode == Activity.RESULT_OK) {
                        // The scan info screen was confirmed, so the photo step opens with the
                        // scanned order stored in scanOrderBean.
                        gotoWaitGoodsPhoto();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void getData() {
        // The driver token comes from preferences under "login_token_driver"; if none is stored,
        // an empty string is sent.
        String loginToken = (String) PrefUtil.get(this, "login_token_driver", "");

        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", loginToken);
        params.put("order_id", order_id);

        // Tagging the request with this activity groups it under that tag in the OkHttp wrapper.
        myOkHttp.get().url("https://api.freight.example/v1/drivers/order/detail").params(
                params).tag(this).enqueue(getContext(), new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                refreshLayout.finishRefresh(true);

                String resultsuccess = response.optString("success");
                String message = response.optString("message");
                // Any non-empty server message is toasted, even on a successful load, so the
                // driver sees the server's wording as is.
                if (message.length() > 0) {
                    MToast.show(getContext(), response.optString("message"), Toast
                            .LENGTH_SHORT);
                }
                // The success flag is compared as the string "true". On any other value
                // orderDetailBean keeps its previous contents and the screen is not redrawn.
                if ("true".equals(resultsuccess)) {
                    String result_data = response.optString("data");
                    orderDetailBean = JsonUtils.getStringToBean(result_data, FSWOrderDetailBean
                            .class);
                    configUI();
                }
            }
        });

    }

    private void configUI() {
        String orderTime = orderDetailBean.getCreate_time();
        create_time_text.setText(orderDetailBean.getOrder_sn());
        // Only a non-empty create time is written, so an empty one leaves whatever start_time_text
        // already showed.
        if (orderTime.length() > 0) {
            start_time_text.setText("" + orderTime);
        }

        // Every status-dependent view is first put back to a default, so a refresh that moves the
        // order to a new status does not keep visibilities set by the previous status.
        jiehuo_text.setVisibility(View.GONE);
        songda_text.setVisibility(View.GONE);
        end_time_text.setVisibility(View.GONE);
        config_time_text.setVisibility(View.GONE);
        delete_layout.setVisibility(View.GONE);
        ok_text.setVisibility(View.VISIBLE);
        cancel_text.setVisibility(View.VISIBLE);
        ht_text.setVisibility(View.GONE);

        // Integer.valueOf throws NumberFormatException on a non-numeric child_status. That
        // exception would stop configUI before the addresses, fees and lists below are filled.
        switch (Integer.valueOf(orderDetailBean.getChild_status())) {
            case 0:
            {//待接货
                status_imageview.setBackgroundResource(R.drawable.order_detail_djh_driver);
                cancel_text.setVisibility(View.VISIBLE);
                ok_text.setVisibility(View.VISIBLE);
                cancel_text.setText("扫码装车");
                ok_text.setText("去接货");
                status_text.setText("待接货");

                // While awaiting pickup there is no pickup time yet; INVISIBLE keeps its row's
                // height so the layout does not shift once the time appears.
                jiehuo_text.setVisibility(View.INVISIBLE);
                songda_text.setVisibility(View.GONE);
                end_time_text.setVisibility(View.INVISIBLE);
                config_time_text.setVisibility(View.GONE);
            }
            break;
            case 1:
            {//待送达
                ht_text.setVisibility(View.GONE);
                status_imageview.setBackgroundResource(R.drawable.order_detail_dsd_driver);
                cancel_text.setVisibility(View.VISIBLE);
                ok_text.setVisibility(View.VISIBLE);
                cancel_text.setText("事故上报");

                ok_text.setText("确认送达");

                status_text.setText("送货中");
                // In delivery, the pickup time row shows load_time. The delivered-time row stays
                // INVISIBLE to hold its place.
                jiehuo_text.setVisibility(View.VISIBLE);
                end_time_text.setVisibility(View.VISIBLE);
                jiehuo_text.setText("接货时间：");
                end_time_text.setText(orderDetailBean.getLoad_time());
                songda_text.setVisibility(View.INVISIBLE);
                config_time_text.setVisibility(View.INVISIBLE);
            }
            break;
            case 2:
            {//已送达
                status_imageview.setBackgroundResource(R.drawable.order_detail_ywc_driver);
                cancel_text.setVisibility(View.GONE);
                ok_text.setVisibility(View.VISIBLE);
                ok_text.setText("查看评价");
                cancel_text.setText("");
                status_text.setText("已送达");

                // Once delivered, both time rows are visible, with load_time as pickup and
                // songda_time as delivery. Only the evaluation button remains.
                jiehuo_text.setVisibility(View.VISIBLE);
                end_time_text.setVisibility(View.VISIBLE);
                ht_text.setVisibility(View.GONE);

                songda_text.setVisibility(View.VISIBLE);
                config_time_text.setVisibility(View.VISIBLE);
                jiehuo_text.setText("接货时间：");
                end_time_text.setText(orderDetailBean.getLoad_time());
                songda_text.setText("送达时间:");
                config_time_text.setText(orderDetailBean.getSongda_time());
            }
            break;
            // Statuses 3 and 4 share one branch that hides both buttons and leaves the labels and
            // icon as previously set.
            case 3:
            case 4:
            {
                ok_text.setVisibility(View.GONE);
                cancel_text.setVisibility(View.GONE);
            }
            break;
            // Any other status shows both buttons with whatever text they last had.
            default:
            {
                ok_text.setVisibility(View.VISIBLE);
                cancel_text.setVisibility(View.VISIBLE);
            }
            break;
        }
        // This check runs after the switch, so status 99 wins over any child_status: the label
        // reads deleted and both buttons are hidden. getStatus must also parse as an integer.
        if (Integer.valueOf(orderDetailBean.getStatus()) == 99) {
            status_text.setText("订单已删除");
            cancel_text.setVisibility(View.GONE);
            ok_text.setVisibility(View.GONE);
            delete_layout.setVisibility(View.GONE);
        }

        from_name_text.setText(orderDetailBean.getFrom_name());
        from_address_text.setText(orderDetailBean.getFrom_address());
        from_mobile_text.setText(orderDetailBean.getFrom_mobile());
        to_name_text.setText(orderDetailBean.getTo_name());
        to_address_text.setText(orderDetailBean.getTo_address());
        to_mobile_text.setText(orderDetailBean.getTo_mobile());

        // Fees arrive as strings and are parsed with Float.valueOf. A zero amount shows an empty
        // field. For example, freight "120" and other "30.5" display ￥120.0, ￥30.5 and a total of
        // ￥150.5.
        float freight = Float.valueOf(orderDetailBean.getFreight());
        float other = Float.valueOf(orderDetailBean.getOther_fee());
        float sum = freight + other;

        if (freight == 0) {
            freight_text.setText("");
        } else {
            freight_text.setText("￥" + freight);
        }
        if (other == 0) {
            other_text.setText("");
        } else {
            other_text.setText("￥" + other);
        }
        if (sum == 0) {
            money_text.setText("");
        } else {
            money_text.setText("￥" + sum);
        }

        // Unlike the other fees, a policy fee that fails to parse (null or not numeric) is caught
        // and falls back to 0. Zero is still displayed, as ￥0.0.
        double insurancePrice = 0;
        try {
            insurancePrice = Double.parseDouble(orderDetailBean.getPolicy_fee());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_insurance_value.setText("￥" + insurancePrice);

        // pay_mode 1 and 2 have their own labels; every other number, 0 included, gets the default
        // label.
        int pay_mode = Integer.valueOf(orderDetailBean.getPay_mode());

        switch (pay_mode) {
            case 1:
                // 现付
            {
                mode_text.setText("现付");
            }
            break;
            case 2: {// 货到付款
                mode_text.setText("货到付款");
            }
            break;
            default: {
                // 提付
                mode_text.setText("提付");
            }
            break;
        }

        // is_pay 1 means paid and 2 means partly paid; any other number shows unpaid.
        int is_pay = Integer.valueOf(orderDetailBean.getIs_pay());
        switch (is_pay) {
            case 1:
                //  已支付
            {
                pay_state_text.setText("已支付");
            }
            break;
            case 2: // 部分支付
            {
                pay_state_text.setText("部分支付");
            }
            break;
            default: // 未支付
            {
                pay_state_text.setText("未支付");
            }
            break;
        }

        // The goods list is replaced on every load, so the grid always mirrors the latest detail.
        goodsAdapter.setDataList(orderDetailBean.getGoods_list());
        goodsAdapter.notifyDataSetChanged();

        // Labels are a comma-separated string turned into unselected chips with index ids. For
        // example, "fragile,cold" gives ids "0" and "1". split drops trailing empty parts, so
        // "a,b," also yields two chips. An empty label leaves the grid's previous list in place.
        if (orderDetailBean.getLabel().length() > 0) {
            String[] labelString = orderDetailBean.getLabel().split(",");

            List<FSWDeliveryRemakeBean> list = new ArrayList<>();
            for (int i = 0; i < labelString.length; i++) {
                FSWDeliveryRemakeBean bean = new FSWDeliveryRemakeBean();
                bean.setId("" + i);
                bean.setIsselect("0");
                bean.setName("" + labelString[i]);
                list.add(bean);
            }

            gridViewAdapter.setDataList(list);
            gridViewAdapter.notifyDataSetChanged();
        }

    }

    private void orderAlert(int type, String str) {
        new MyAlertDialog(getContext()).setMsg(str, true).setPositiveButton("确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Reports the pickup after the pickup prompt returns OK. The body is JSON holding the stored
     * token and order_id, and a progress dialog covers the call.
     */
    private void gotoGoods() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", (String) PrefUtil.get(this, "login_token_driver", ""));
            jsonObject.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgress();

        myOkHttp.post().jsonParams(jsonObject.toString()).url(
                "https://api.freight.example/v1/drivers/order/delivery").tag(this).enqueue(this, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Both callbacks close the progress dialog. Only the success path shows the server
                // message, and neither path reloads the detail, so pull-to-refresh is needed to
                // see the new status.
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);

                hideProgress();
                MToast.show(FSWOrderWayBillDetailActivity.this, response.optString("message")
                        .toString(), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * The photo screen gets type 1 and the full loaded order. Its code 1003 means a successful
     * return closes this screen as well.
     */
    private void gotoGoodsPhoto() {
        Intent intent = new Intent(this, FSWGoodsPhotoActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("status", 1);
        intent.putExtra("order_id", order_id);
        intent.putExtra("orderBean", orderDetailBean);
        // This dereferences orderDetailBean, so this step assumes a detail load has already
        // succeeded; the ok button that leads here only acts once it has.
        intent.putExtra("pay_mode", orderDetailBean.getPay_mode());
        intent.putExtra("order_address", orderDetailBean.getTo_address());
        startActivityForResult(intent, 1003);
    }

    /**
     * The photo screen gets type 2 and the scanned order, but order_id is still this screen's own
     * id and not the one read from the QR code.
     */
    private void gotoWaitGoodsPhoto() {
        Intent intent = new Intent(this, FSWGoodsPhotoActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("status", 1);
        intent.putExtra("order_id", order_id);
        intent.putExtra("orderBean", scanOrderBean);
        startActivityForResult(intent, 1003);
    }

    /**
     * Looks up the scanned order by its order_sn with the driver token. On success it stores the
     * result in scanOrderBean and opens the scan info screen under code 2002.
     */
    private void getScanOrderDetail(FSWScanBean scanBean) {
        String loginToken = (String) PrefUtil.get(getContext(), "login_token_driver", "");

        Map<String, String> params = new HashMap<String, String>();
        params.put("order_sn", scanBean.getOrder_sn());
        params.put("access_token", loginToken);

        myOkHttp.get().url("https://api.freight.example/v1/drivers/order").params(params)
                .tag(this).enqueue(getContext(), new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                // A failed request toasts that no order was found. A reply whose success flag is
                // not "true" shows nothing and opens no screen.
                ToastUtils.makeTextShort(getContext(), "未获取到对应订单信息");
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);

                String resultsuccess = response.optString("success");
                if ("true".equals(resultsuccess)) {
                    String result_data = response.optString("data");
                    scanOrderBean = JsonUtils.getStringToBean(result_data, FSWScanOrderBean.class);

                    Intent intent = new Intent(getContext(), FSWScanInfoEmptyActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("scanOrderBean", scanOrderBean);
                    startActivityForResult(intent, 2002);
                }
            }
        });
    }

    /**
     * 完成装卸货
     */
    private void configOrderFinish(String order_id) {
        JSONObject jsonObject = new JSONObject();
        try {

            String loginToken = (String) PrefUtil.get(this, "login_token_driver", "");
            String latitude = (String) PrefUtil.get(this, "latitude", "");
            String longitude = (String) PrefUtil.get(this, "longitude", "");
            jsonObject.put("access_token", loginToken);
            jsonObject.put("order_id", order_id);
            jsonObject.put("remark", "");
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.accumulate("image_list", new JSONArray());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgress();
        myOkHttp.post().url(
                "https://api.freight.example/v1/drivers/order/voucher/unloading").tag(this).jsonParams(jsonObject.toString())
                .enqueue(this, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                hideProgress();

                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Returns the activity itself, so code inside anonymous listeners and callbacks can pass a
     * Context where this would refer to the listener.
     */
    private Context getContext() {
        return FSWOrderWayBillDetailActivity.this;
    }
}
