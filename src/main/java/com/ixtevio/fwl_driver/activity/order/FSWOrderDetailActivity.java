/*
 * Shows a driver's view of one order. The order id and a numeric type code come from the launching
 * intent, getData fetches the order detail, and configUI fills the text views, goods summary,
 * route areas and trace timeline once the response parses. The type code 0, 1 or 2 decides which
 * buttons show and what they open: a pickup prompt for result 1000, an arrival prompt for result
 * 1001, or the evaluation screen. onActivityResult then posts a delivery request, posts an
 * unloading voucher, or opens the goods photo screen. All these steps share orderDetailBean, and
 * the confirm button ignores taps until it is set.
 */
package com.ixtevio.fwl_driver.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.JsonUtils;
import com.ixtevio.fwl_driver.Utils.JumperUtils;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.activity.accident.FSWAccidentActivity;
import com.ixtevio.fwl_driver.activity.evaluate.FSWEvaluateActivity;
import com.ixtevio.fwl_driver.activity.goodsPhoto.FSWGoodsPhotoActivity;
import com.ixtevio.fwl_driver.activity.prompt.FSWGoToGoodsPromptActivity;
import com.ixtevio.fwl_driver.activity.prompt.FSWGoodsArrivePromptActivity;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ixtevio.fwl_shop.cusview.fsw_time_line_layout.UIHelper;
import com.ixtevio.fwl_driver.cusview.fsw_time_line_layout.UnderLineLinearLayout;
import com.ixtevio.fwl_driver.entity.fsw_order.FSWGoodsBean;
import com.ixtevio.fwl_driver.entity.fsw_order.FSWOrderDetailBean;
import com.ixtevio.fwl_driver.entity.fsw_order.FSWOrderTraceListBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FSWOrderDetailActivity extends BaseAppCompatActivity {

    private TextView order_no_text;
    private TextView info_text;
    private TextView order_remak_text;
    private TextView order_start_text;
    private TextView order_end_text;
    private TextView from_province_text;
    private TextView from_city_text;
    private TextView to_province_text;
    private TextView to_city_text;
    private ImageView mobile_imageView;
    private Button detail_ok_button;
    private Button detail_cancel_button;


    /**
     * Numeric string from the intent; initView and both button handlers parse it with
     * Integer.valueOf, and only the values 0, 1 and 2 get their own handling.
     */
    private String type;
    private String order_id;
    /**
     * Stays null until the detail request succeeds and its data field parses; configUI and the
     * confirm and cancel actions all read from it.
     */
    private FSWOrderDetailBean orderDetailBean;
    private TextView driver_name_text;
    private TextView driver_mobile_text;
    private TextView car_no_text;
    private TextView money_text;
    private TextView drving_no_text;

    private static final int LINE_GRAVITY[] = new int[] {2, 0, 4};

    /**
     * Timeline container; addItem appends one inflated row to it for each trace entry.
     */
    private UnderLineLinearLayout mUnderLineLinearLayout;


    @Override
    protected void beforeViewLoad() {
        // order_id is sent with every request this screen makes and passed on to every screen it
        // opens.
        order_id = getIntent().getStringExtra("order_id");
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_order_detail_driver;
    }

    @Override
    protected void initView() {
        setTopBar("详情", true);
        order_remak_text = (TextView) findViewById(R.id.order_remak_text);
        order_end_text = (TextView) findViewById(R.id.order_end_text);
        order_start_text = (TextView) findViewById(R.id.order_start_text);
        order_no_text = (TextView) findViewById(R.id.order_no_text);
        info_text = (TextView) findViewById(R.id.info_text);
        from_province_text = (TextView) findViewById(R.id.from_province_text);
        from_city_text = (TextView) findViewById(R.id.from_city_text);
        to_province_text = (TextView) findViewById(R.id.to_province_text);
        to_city_text = (TextView)findViewById( R.id.to_city_text);
        driver_name_text = (TextView) findViewById(R.id.driver_name_text);
        driver_mobile_text = (TextView) findViewById(R.id.driver_mobile_text);
        car_no_text = (TextView) findViewById(R.id.car_no_text);
        drving_no_text = (TextView) findViewById(R.id.drving_no_text);
        money_text = (TextView) findViewById(R.id.money_text);
        mobile_imageView = (ImageView) findViewById(R.id.mobile_imageView);
        detail_ok_button = (Button) findViewById(R.id.detail_ok_button);
        detail_cancel_button = (Button) findViewById(R.id.detail_cancel_button);
        mUnderLineLinearLayout = findViewById(R.id.underline_layout);

        // Case 1 shows both buttons and keeps the text and colour from the layout. Cases 0 and 2
        // relabel the confirm button and recolour it, and hide cancel with INVISIBLE, so its space
        // stays in the layout. Any other value leaves the layout defaults.
        switch (Integer.valueOf(type)) {
            case 0:
                detail_cancel_button.setVisibility(View.INVISIBLE);
                detail_ok_button.setVisibility(View.VISIBLE);
                detail_ok_button.setText("去接货");
                detail_ok_button.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent_driver));
                break;
            case 1:
                detail_cancel_button.setVisibility(View.VISIBLE);
                detail_ok_button.setVisibility(View.VISIBLE);
                break;
            case 2:
                detail_cancel_button.setVisibility(View.INVISIBLE);
                detail_ok_button.setVisibility(View.VISIBLE);
                detail_ok_button.setText("查看评价");
                detail_ok_button.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent_driver));
                break;
        }

    }

    @Override
    protected void initListener() {
        // The dialog shows the same fixed number that the dial button passes to call, so the user
        // confirms before the dialer opens.
        mobile_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MyAlertDialog(FSWOrderDetailActivity.this)
                        .setMsg("确定拨打电话" + "4000000000", true)
                        .setPositiveButton("拨号", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                call("4000000000");
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });

        // Only type 1 reacts: it opens the accident screen with the order number and a type of 2.
        // Taps for types 0 and 2 do nothing.
        detail_cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (Integer.valueOf(type)) {
                    case 0:

                        break;
                    case 1:
                        Bundle bundle = new Bundle();
                        bundle.putString("order_sn", orderDetailBean.getOrder_sn());
                        bundle.putInt("type", 2);
                        JumperUtils.JumpTo(FSWOrderDetailActivity.this, FSWAccidentActivity.class, bundle);
                        break;
                    case 2:
                        break;
                }

            }
        });

        detail_ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail response may not have arrived yet, and every branch below reads
                // fields from the bean.
                if (orderDetailBean == null) {
                    return;
                }
                switch (Integer.valueOf(type)) {
                    case 0:
                        // The pickup prompt gets the sender's name, mobile and address. Request
                        // code 1000 is matched in onActivityResult, where RESULT_OK leads to
                        // gotoGoods.
                        Intent intent = new Intent(FSWOrderDetailActivity.this,FSWGoToGoodsPromptActivity.class);
                        intent.putExtra("from_name",orderDetailBean.getFrom_name());
                        intent.putExtra("from_mobile",orderDetailBean.getFrom_mobile());
                        intent.putExtra("from_address",orderDetailBean.getFrom_address());
                        intent.putExtra("order_id",order_id);
                        startActivityForResult(intent,1000);


                        break;
                    case 1:
                        // Request code 1001 is matched in onActivityResult, which reads a string
                        // extra "type" from the returned intent to choose between finishing the
                        // order and taking goods photos; the order's own type is passed in here.
                        Intent intent1 = new Intent(FSWOrderDetailActivity.this,FSWGoodsArrivePromptActivity.class);
                        intent1.putExtra("to_address",orderDetailBean.getTo_address());
                        intent1.putExtra("order_id",order_id);
                        intent1.putExtra("type",orderDetailBean.getType());
                        startActivityForResult(intent1,1001);
                        break;
                    case 2:
                        // Opens the evaluation screen with type 1, the order id and the order
                        // number.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("order_id", order_id);
                        bundle.putInt("type", 1);
                        bundle.putSerializable("order_sn",orderDetailBean.getOrder_sn());
                        JumperUtils.JumpTo(FSWOrderDetailActivity.this, FSWEvaluateActivity.class, bundle);
                        break;
                }

            }
        });
    }

    /**
     * Inflates a row without attaching it, so addView controls where it goes. The row shows the
     * trace description and time and is appended after the earlier rows. The line margin of 90dp
     * and dynamic dimension of 10dp are set again after every row, so they end up the same
     * whatever the row count.
     */
    private void addItem(int i,FSWOrderTraceListBean traceListBean) {


        View item = LayoutInflater.from(this).inflate(R.layout.view_time_line_order_detail_item_driver, mUnderLineLinearLayout, false);
        TextView forms = (TextView) item.findViewById(R.id.tx_action);
        forms.setText((traceListBean.getDescription()));

        TextView zaicizhuc = (TextView) item.findViewById(R.id.tx_action_time);
        zaicizhuc.setText((traceListBean.getTime()));
        mUnderLineLinearLayout.addView(item);


        UIHelper.pxToDip(this, mUnderLineLinearLayout.getLineMarginSide());
        mUnderLineLinearLayout.setLineMarginSide(UIHelper.dipToPx(this, 90));
        mUnderLineLinearLayout.setLineDynamicDimen(UIHelper.dipToPx(this, 10));
    }

    @Override
    protected void getData() {
        // The driver token is read from preferences with an empty-string default and sent as the
        // access_token query parameter next to order_id.
        String login_token= (String) PrefUtil.get(this,"login_token_driver","");
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("access_token", login_token);
        showProgress();
        myOkHttp.get()
                .url("https://api.example/v1/drivers/order/detail")
                .params(params)
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        // The success field is compared as a string; optString turns a JSON
                        // boolean true into "true", so either form is accepted. Any other value
                        // leaves the views unfilled.
                        if ("true".equals(response.optString("success"))) {
                            orderDetailBean = JsonUtils.getStringToBean(response.optString("data"), FSWOrderDetailBean.class);
                            configUI();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A failure only removes the progress indicator; no message is shown and
                        // the views stay empty.
                        hideProgress();

                    }
                });
    }

    private void configUI() {
        order_no_text.setText(orderDetailBean.getOrder_sn());
        order_remak_text.setText(orderDetailBean.getRemark());
        order_start_text.setText(orderDetailBean.getFrom_address());
        order_end_text.setText(orderDetailBean.getTo_address());

        ArrayList<FSWGoodsBean> list = orderDetailBean.getGoods_list();
        // Only the first goods entry is summarised. The weight and volume suffixes are added only
        // when their strings are non-empty. For example, name "Box", count 3, weight "20" and
        // empty volume give "Box 3件 20KG".
        FSWGoodsBean goodsBean = list.get(0);
        String goodsInfo = goodsBean.getGoods_name() + " " + goodsBean.getGoods_num() + "件";
        if (goodsBean.getGoods_volume().length() > 0 && goodsBean.getGoods_weight().length() > 0) {
            info_text.setText(goodsInfo + " " + goodsBean.getGoods_weight() + "KG " + goodsBean.getGoods_volume() + "方");
        } else if (goodsBean.getGoods_volume().length() <= 0 && goodsBean.getGoods_weight().length() > 0) {
            info_text.setText(goodsInfo + " " + goodsBean.getGoods_weight() + "KG");
        } else if (goodsBean.getGoods_volume().length() > 0 && goodsBean.getGoods_weight().length() <= 0) {
            info_text.setText(goodsInfo + " " + goodsBean.getGoods_volume() + "方");
        } else {
            info_text.setText(goodsInfo + "");
        }

        // Spaces are removed before looking for the dash, so "A - B" becomes "A-B" and splits into
        // province "A" and city "B". Parts after a second dash are ignored.
        String fromStr = orderDetailBean.getFrom_area().replace(" ","");
        String toStr = orderDetailBean.getTo_area().replace(" ","");

        if (fromStr.indexOf("-") != -1) {
            List<String> stringList = Arrays.asList(fromStr.split("-"));
            from_province_text.setText(stringList.get(0));
            from_city_text.setText(stringList.get(1));

        } else {
            // With no dash, the province view shows the area text as received, spaces included,
            // and the city view is cleared.
            from_province_text.setText(orderDetailBean.getFrom_area());
            from_city_text.setText("");
        }

        if (toStr.indexOf("-") != -1) {
            List<String> stringList = Arrays.asList(toStr.split("-"));
            to_province_text.setText(stringList.get(0));
            to_city_text.setText(stringList.get(1));

        } else {
            to_province_text.setText(orderDetailBean.getTo_area());
            to_city_text.setText("");
        }

        // Driver name, mobile and plate number come from the nested driver info object. The
        // driving number and amount views below are cleared rather than filled.
        driver_name_text.setText(orderDetailBean.getDriver_info().getReal_name());
        driver_mobile_text.setText(orderDetailBean.getDriver_info().getMobile());
        car_no_text.setText(orderDetailBean.getDriver_info().getPlate_number());
        drving_no_text.setText("");
        money_text.setText("");

        // Rows are added in list order, so the timeline follows the order of the server's trace
        // list.
        for (int i = 0; i<orderDetailBean.getTrace_list().size();i++){
            addItem(i,orderDetailBean.getTrace_list().get(i));
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user.
     */
    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));        //跳转到拨号界面，同时传递电话号码
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        /**
         * 这里, requestCode与你请求时设置的requestCode要对应上
         *  resultCode是你在回调的Activity设置setResult()时传递的code
         */
        if (resultCode == Activity.RESULT_OK) {

            switch(requestCode){

                case 1000:
                    gotoGoods();
                    break;
                case 1001:
                    // The returned "type" extra is parsed as an integer. "1" finishes the order at
                    // once through the unloading voucher, and any other number opens the goods
                    // photo screen instead.
                    switch(Integer.valueOf(data.getStringExtra("type"))){
                        case 1:
                            configOrderFinish(order_id);
                            break;
                        default:
                            gotoGoodsPhoto();
                            break;
                    }
                    break;

            }

        }

    }

    /**
     * Posts the token and order id as a JSON body to the delivery endpoint. On a response the
     * server's message is shown as a toast whatever its success flag holds.
     */
    private void gotoGoods(){

        JSONObject jsonObject = new JSONObject();
        try {
            String login_token = (String) PrefUtil.get(this,"login_token_driver","");
            jsonObject.put("access_token", login_token);
            jsonObject.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        myOkHttp.post()
                .jsonParams(jsonObject.toString())
                .url("https://api.example/v1/drivers/order/delivery")
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode,response);
                hideProgress();
                // optString returns an empty string when message is absent, so the toast may be
                // blank but never receives null.
                MToast.show(FSWOrderDetailActivity.this,response.optString("message").toString(),Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // A failed delivery request only removes the progress indicator and gives the
                // driver no feedback.
                hideProgress();
            }
        });
    }

    /**
     * Opens the goods photo screen with type 1, status 2 and the order id. It is reached only when
     * the arrival prompt returns a type other than 1.
     */
    private void gotoGoodsPhoto(){
        Bundle bundle = new Bundle();
        bundle.putInt("type",1);
        bundle.putInt("status",2);
        bundle.putString("order_id",order_id);
        JumperUtils.JumpTo(this,FSWGoodsPhotoActivity.class,bundle);
    }

    /**
     * Posts an unloading voucher without photos: an empty remark, the latitude and longitude
     * strings last saved in preferences (empty if none were saved), and an image_list field built
     * from an empty JSONArray.
     */
    private void configOrderFinish(String order_id){

        final JSONObject jsonObject = new JSONObject();
        String login_token = (String) PrefUtil.get(this,"login_token_driver","");
        String latitude = (String) PrefUtil.get(this,"latitude","");
        String longitude = (String) PrefUtil.get(this,"longitude","");
        try {
            jsonObject.put("access_token", login_token);
            jsonObject.put("order_id", order_id);
            jsonObject.put("remark", "");
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude",latitude);
            jsonObject.accumulate("image_list",new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        myOkHttp.post()
                .url("https://api.example/v1/drivers/order/voucher/unloading")
                .tag(this)
                .jsonParams(jsonObject.toString())
                .enqueue(this, new JsonResponseHandler() {


                    // The response body is not inspected; the screen only removes the progress
                    // indicator and stays as it was.
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();

                    }
                });
    }
}
