/*
 * Loads an existing order, lets the user edit it and sends the edited order back to the server.
 * reqOrderDetail stores the order in the activity's detailBean. configData copies it into the
 * editable billingBean and fills the form through initGoodsInfo, configUI and configClickUI, and
 * the company and start and end site lists are then fetched into fields on the activity. Picker
 * screens opened by gotoActivity return through backDataHeadle, which updates billingBean and its
 * text views and may re-request site lists. checkData validates the goods rows before
 * reqSubmitLoad posts the order, and billingSuccess offers to stay or leave. All working state
 * lives on the activity, and every request here calls hideProgress then showProgress before
 * sending and hides the indicator again in both callbacks.
 */
package com.ixtevio.fwl_shop.activity.order.P;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.CheckUtil;
import com.ixtevio.fwl_shop.Utils.DateUtils;
import com.ixtevio.fwl_shop.Utils.SaveDataUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.activity.order.FSWOrderEditActivity;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.cusview.fsw_adderss.AddressPickerView;
import com.ixtevio.fwl_shop.entity.FSWLogComBean;
import com.ixtevio.fwl_shop.entity.FSWSiteBean;
import com.ixtevio.fwl_shop.entity.fsw_address.FSWAddressListBean;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWGoodsBean;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderListBean;
import com.ruitu.arad.Arad;
import com.ruitu.arad.util.ToastUtils;
import com.ruitu.arad.util.UIUtils;
import com.ruitu.router_module.Logg;
import com.ruitu.router_module.bean.EventModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state of its own apart from the activity, so the activity's billingBean, adapter,
 * option lists and views must exist before any method here runs.
 */
public class FSWOrderEditP {
    /**
     * Read and written by every method here; it also serves as the Context for popups and colours
     * and as the owner passed to each enqueue call.
     */
    FSWOrderEditActivity activity;

    public FSWOrderEditP(FSWOrderEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Works in place on the list returned by getGoods_list: clearing before addAll means a second
     * load replaces the rows instead of appending duplicates. detailBean must already hold the
     * loaded order, so this runs only after reqOrderDetail succeeds.
     */
    public void initGoodsInfo(){
        activity.billingBean.getGoods_list().clear();
        activity.billingBean.getGoods_list().addAll(activity.detailBean.getOrder_goods());
        activity.adapter.setDataList(activity.billingBean.getGoods_list());
    }

    /**
     * Entry point of the edit screen: posts the order id and, on success, builds the form from the
     * response before fetching the lookup lists.
     */
    public void reqOrderDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id",activity.order_id);
        // Same pattern as every request in this class: hide first, then show, and each callback
        // hides again so the indicator closes on success and on failure.
        activity.hideProgress();
        activity.showProgress();
        Gl.okHttp.post().url("https://tmsapi.example/api/order/OrderInfo")
                .params(params).tag(this).
                enqueue(activity, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        activity.hideProgress();
                        ToastUtils.showShort("请求失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        activity.hideProgress();
                        // optString returns an empty string for a missing key, so a response
                        // without "code" fails the "1" check and its msg (possibly empty) is
                        // shown.
                        String code = response.optString("code");
                        String msg = response.optString("msg");
                        String data = response.optString("data");
                        if (TextUtils.equals("1", code)) {
                            // The "data" member is read back as a JSON string and parsed into a
                            // whole new FSWOrderListBean, replacing any earlier detailBean.
                            activity.detailBean = Gl.getStringToBean(data, FSWOrderListBean.class);
                            // Must run before the two site requests below: they read the logistics
                            // id and the province and city ids from billingBean, which only
                            // configData fills from the loaded order.
                            configData();
                            reqCompanyData();
                            reqStartSiteData();
                            reqEndSiteData();
                        } else {
                            ToastUtils.showShort(msg);
                        }
                    }
                });
    }

    /**
     * Fetches every site of the chosen logistics company in the sender's province and city. Page 1
     * with a page size of 9999 asks for the whole list in one response. The result feeds the
     * start-site picker opened by gotoActivity with i == 1.
     */
    public void reqStartSiteData() {
        String s_token = Arad.preferences.getString("login_token");
        Map<String, String> params = new HashMap<>();
        params.put("token", s_token);
        params.put("page", "1");
        params.put("page_size", "9999");
        // The ids are turned into strings by concatenation at call time, so the request reflects
        // whatever billingBean holds at the moment of the call.
        params.put("logistics_id",activity.billingBean.getLogistics_id()+"");
        params.put("province_id", activity.billingBean.getSend_province_id()+"");
        params.put("city_id", activity.billingBean.getSend_city_id()+"");
        activity.hideProgress();
        activity.showProgress();
        Gl.okHttp.post().url("https://tmsapi.example/api/logistics_site/getlist")
                .params(params).tag(this).
                enqueue(activity, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        activity.hideProgress();
                        ToastUtils.showShort("操作失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        activity.hideProgress();
                        String code = response.optString("code");
                        String msg = response.optString("msg");
                        if (TextUtils.equals("1", code)) {
                            // This endpoint wraps its list one level deeper than the order detail:
                            // the array sits under data.data.
                            String dataString = response.optJSONObject("data").optString("data");
                            // Replaces the list reference outright; a later call for a new region
                            // or company discards the previous sites.
                            activity.start_site_list = Gl.getStringToBeanArray(dataString, FSWSiteBean.class);
                        } else {
                            ToastUtils.showShort(msg);
                        }
                    }
                });
    }
    /**
     * Mirror of reqStartSiteData for the receiving side: it filters by the receiver's province and
     * city and fills end_site_list, which gotoActivity passes to the end-site picker for i == 2.
     */
    public void reqEndSiteData() {
        String s_token = Arad.preferences.getString("login_token");
        Map<String, String> params = new HashMap<>();
        params.put("token", s_token);
        params.put("page", "1");
        params.put("page_size", "9999");
        params.put("logistics_id", activity.billingBean.getLogistics_id()+"");
        params.put("province_id", activity.billingBean.getTake_province_id()+"");
        params.put("city_id", activity.billingBean.getTake_city_id()+"");
        activity.hideProgress();
        activity.showProgress();
        Gl.okHttp.post().url("https://tmsapi.example/api/logistics_site/getlist")
                .params(params).tag(this).
                enqueue(activity, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        activity.hideProgress();
                        ToastUtils.showShort("操作失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        activity.hideProgress();
                        String code = response.optString("code");
                        String msg = response.optString("msg");
                        if (TextUtils.equals("1", code)) {
                            String dataString = response.optJSONObject("data").optString("data");
                            activity.end_site_list = Gl.getStringToBeanArray(dataString, FSWSiteBean.class);
                        } else {
                            ToastUtils.showShort(msg);
                        }
                    }
                });
    }

    /**
     * Fetches all logistics companies in one page (page size 9999) with only the token as filter.
     * The list goes to company_list for the company picker opened by gotoActivity with i == 3.
     */
    public void reqCompanyData() {
        String s_token = Arad.preferences.getString("login_token");
        Map<String, String> params = new HashMap<>();
        params.put("token", s_token);
        params.put("page", "1");
        params.put("page_size", "9999");
        activity.hideProgress();
        activity.showProgress();
        Gl.okHttp.post().url("https://tmsapi.example/api/logistics/getlist")
                .params(params).tag(this).
                enqueue(activity, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        activity.hideProgress();
                        ToastUtils.showShort("操作失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        activity.hideProgress();
                        String code = response.optString("code");
                        String msg = response.optString("msg");
                        if (TextUtils.equals("1", code)) {
                            // Like the site lists, the company array sits under data.data in the
                            // response.
                            String dataString = response.optJSONObject("data").optString("data");
                            activity.company_list = Gl.getStringToBeanArray(dataString,FSWLogComBean.class);
                        } else {
                            ToastUtils.showShort(msg);
                        }
                    }
                });
    }


    /**
     * Copies the loaded order into billingBean field by field, fills the goods rows and option
     * lists, then turns the server's codes into the form's own ids and redraws the form. The
     * mapped ids are the reverse of what reqSubmitLoad sends, so an unedited order round-trips to
     * the same codes.
     */
    public void configData() {
        activity.billingBean.setSend_name(activity.detailBean.getSend_username());
        activity.billingBean.setSend_mobile(activity.detailBean.getSend_mobile());
        activity.billingBean.setSend_province_id(activity.detailBean.getSend_province_id());
        activity.billingBean.setSend_city_id(activity.detailBean.getSend_city_id());
        activity.billingBean.setSend_area_id(activity.detailBean.getSend_area_id());
        // The displayed region is province, city and area names joined with no separator; the
        // three ids are kept separately for requests and submission.
        activity.billingBean.setSend_city(activity.detailBean.getSend_province_name()+activity.detailBean.getSend_city_name()+activity.detailBean.getSend_area_name());
        activity.billingBean.setSend_address(activity.detailBean.getSend_address());

        activity.billingBean.setTake_name(activity.detailBean.getTake_username());
        activity.billingBean.setTake_mobile(activity.detailBean.getTake_mobile());
        activity.billingBean.setTake_province_id(activity.detailBean.getTake_province_id());
        activity.billingBean.setTake_city_id(activity.detailBean.getTake_city_id());
        activity.billingBean.setTake_area_id(activity.detailBean.getTake_area_id());
        activity.billingBean.setTake_city(activity.detailBean.getTake_province_name()+activity.detailBean.getTake_city_name()+activity.detailBean.getTake_area_name());
        activity.billingBean.setTake_address(activity.detailBean.getTake_address());

        activity.billingBean.setLogistics_name(activity.detailBean.getCompany_name());
        activity.billingBean.setLogistics_id(activity.detailBean.getCompany_id());
        // The start and end site ids come from deliver_point and arrival_point, and reqSubmitLoad
        // sends them back under the same two keys.
        activity.billingBean.setStart_site_id(activity.detailBean.getDeliver_point());
        activity.billingBean.setStart_site_name(activity.detailBean.getDeliver_point_name());
        activity.billingBean.setEnd_site_id(activity.detailBean.getArrival_point());
        activity.billingBean.setEnd_site_name(activity.detailBean.getArrival_point_name());

        initGoodsInfo();

        // Both lists are cleared first so a repeated load does not duplicate entries. Their order
        // matters: configSelect stores the clicked index as the id, and the ids set below must
        // point at the same labels.
        activity.pay_type_list.clear();
        activity.shou_type_list.clear();
        activity.pay_type_list.add("提付");
        activity.pay_type_list.add("现付");
        activity.pay_type_list.add("回单付");
        activity.shou_type_list.add("自送专线");
        activity.shou_type_list.add("上门提货");
        // Maps the server's pay_from to a list index: "20" gives id "0" ("提付", index 0), "10"
        // gives "1" ("现付", index 1) and "30" gives "2" ("回单付", index 2). reqSubmitLoad maps these
        // back. Any other value leaves the pay type in billingBean unchanged.
        if (activity.detailBean.getPay_from().equals("10")) {
            activity.billingBean.setPay_type_id("1");
            activity.billingBean.setPay_type_name("现付");
        } else if(activity.detailBean.getPay_from().equals("20")){
            activity.billingBean.setPay_type_id("0");
            activity.billingBean.setPay_type_name("提付");
        }else if (activity.detailBean.getPay_from().equals("30")){
            activity.billingBean.setPay_type_id("2");
            activity.billingBean.setPay_type_name("回单付");
        }
        // reach_type "1" selects index 0 of shou_type_list; every other value selects index 1.
        if (activity.detailBean.getReach_type().equals("1")) {
            activity.billingBean.setJiaohao_type_id("0");
            activity.billingBean.setJiaohao_type_name("自送专线");
        } else{
            activity.billingBean.setJiaohao_type_id("1");
            activity.billingBean.setJiaohao_type_name("上门提货");
        }
        // delivery_type "1" gives tihuo id "0"; anything else gives "1". configClickUI highlights
        // the delivery button only for "1", and reqSubmitLoad turns "1" back into delivery_type
        // "2".
        if (activity.detailBean.getDelivery_type().equals("1")) {
           activity.billingBean.setTihuo_type_id("0");
           activity.billingBean.setTihuo_type_name("自提");
        }else {
            activity.billingBean.setTihuo_type_id("1");
            activity.billingBean.setTihuo_type_name("送货");
        }
        // Server flags use "2" for yes; the form uses "1". So is_receipt "2" becomes is_huidan
        // "1", and reqSubmitLoad converts it back to "2".
        if (activity.detailBean.getIs_receipt().equals("2")){
            activity.billingBean.setIs_huidan("1");
        }else {
            activity.billingBean.setIs_huidan("0");
        }
        // Same yes/no conversion for is_unusual: server "2" becomes form "1", any other value "0".
        if (activity.detailBean.getIs_unusual().equals("2")){
            activity.billingBean.setIs_yixing("1");
        }else {
            activity.billingBean.setIs_yixing("0");
        }
        // Fills the collection amount field from advance_amount; checkData later validates it only
        // when it is not blank.
        activity.billingBean.setDaishou_money(activity.detailBean.getAdvance_amount());
        activity.billingBean.setRemake(activity.detailBean.getRemark());
        // An end-site request is only useful when both a receiver province and a company are
        // known, because the site list is filtered by both.
        if (!CheckUtil.stringIsBlank(activity.billingBean.getTake_province_id())&&!CheckUtil.stringIsBlank(activity.billingBean.getLogistics_id())){
            reqEndSiteData();
        }
        // Runs last so the views show the fully mapped billingBean, including the pay and handover
        // labels set above.
        configUI();
    }

    /**
     * Writes the text fields from billingBean and then restyles the toggle buttons; it reads only
     * billingBean, so it can be re-run after any change to it.
     */
    public void configUI(){
        activity.ev_send_name.setText(activity.billingBean.getSend_name());
        activity.ev_send_mobile.setText(activity.billingBean.getSend_mobile());
        activity.tv_send_city.setText(activity.billingBean.getSend_city());
        activity.tv_send_address.setText(activity.billingBean.getSend_address());

        activity.ev_take_name.setText(activity.billingBean.getTake_name());
        activity.ev_take_mobile.setText(activity.billingBean.getTake_mobile());
        activity.tv_take_city.setText(activity.billingBean.getTake_city());
        activity.ev_take_address.setText(activity.billingBean.getTake_address());

        activity.tv_company_name.setText(activity.billingBean.getLogistics_name());
        activity.tv_send_site.setText(activity.billingBean.getStart_site_name());
        activity.tv_end_site.setText(activity.billingBean.getEnd_site_name());
        activity.tv_pay_type.setText(activity.billingBean.getPay_type_name());
        activity.ev_dai_money.setText(activity.billingBean.getDaishou_money());
        activity.tv_peisong.setText(activity.billingBean.getJiaohao_type_name());
        activity.ev_remake.setText(activity.billingBean.getRemake());

        configClickUI();
    }
    /**
     * Appends an empty goods row whose number is today's date prefix plus its 1-based position;
     * with two rows already present, the new one gets the prefix followed by 3.
     */
    public void addGoods() {
        FSWGoodsBean bean = new FSWGoodsBean();
        bean.setGoods_sn(DateUtils.getNewDate("MMdd-") + (activity.billingBean.getGoods_list().size()+1));
        activity.billingBean.getGoods_list().add(bean);
        activity.adapter.setDataList(activity.billingBean.getGoods_list());
    }

    /**
     * Keeps at least one goods row. Deleting the only row replaces it with a blank row numbered 1.
     * Otherwise the row is removed and every remaining row is renumbered 1..n with the current
     * date prefix. Example: deleting position 0 of rows 1, 2, 3 leaves two rows numbered 1 and 2.
     */
    public void delGoods(int position) {
        if (activity.billingBean.getGoods_list().size() == 1) {
            activity.billingBean.getGoods_list().clear();
            FSWGoodsBean bean = new FSWGoodsBean();
            bean.setGoods_sn(DateUtils.getNewDate("MMdd-") + "1");
            activity.billingBean.getGoods_list().add(bean);
        } else {
            activity.billingBean.getGoods_list().remove(position);
            activity.adapter.setDataList(activity.billingBean.getGoods_list());
            int l = activity.billingBean.getGoods_list().size();
            String newDate = DateUtils.getNewDate("MMdd-");
            for (int i = 0; i < l; i++) {
                activity.billingBean.getGoods_list().get(i).setGoods_sn(newDate + (i + 1));
            }
        }
    }

    /**
     * Styles each toggle from billingBean: a selected option gets the primary background with
     * white text, an unselected one the white background with grey text. Delivery/self-pickup and
     * urgent/normal are drawn as exclusive pairs.
     */
    public void configClickUI() {
        if (activity.billingBean.getIs_huidan() == "1") {
            activity.tv_d_huidan.setBackgroundResource(R.drawable.fsw_circle3_backprimary_uline);
            activity.tv_d_huidan.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            activity.tv_d_huidan.setBackgroundResource(R.drawable.fsw_circle3_backwhite_gline);
            activity.tv_d_huidan.setTextColor(ContextCompat.getColor(activity, R.color.common_text_gray));
        }
        if (activity.billingBean.getIs_yixing() == "1") {
            activity.tv_d_yixing.setBackgroundResource(R.drawable.fsw_circle3_backprimary_uline);
            activity.tv_d_yixing.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            activity.tv_d_yixing.setBackgroundResource(R.drawable.fsw_circle3_backwhite_gline);
            activity.tv_d_yixing.setTextColor(ContextCompat.getColor(activity, R.color.common_text_gray));
        }
        // Any tihuo id other than "1" counts as self-pickup, and the delivery fee is cleared.
        // reqSubmitLoad then sends delivery_fee "0" instead of a fee entered while delivery was
        // chosen.
        if (activity.billingBean.getTihuo_type_id() == "1") {
            activity.tv_d_song.setBackgroundResource(R.drawable.fsw_circle3_backprimary_uline);
            activity.tv_d_ziti.setBackgroundResource(R.drawable.fsw_circle3_backwhite_gline);
            activity.tv_d_song.setTextColor(ContextCompat.getColor(activity, R.color.white));
            activity.tv_d_ziti.setTextColor(ContextCompat.getColor(activity, R.color.common_text_gray));
        } else {
            activity.billingBean.setSong_money("");
            activity.tv_d_song.setBackgroundResource(R.drawable.fsw_circle3_backwhite_gline);
            activity.tv_d_ziti.setBackgroundResource(R.drawable.fsw_circle3_backprimary_uline);
            activity.tv_d_song.setTextColor(ContextCompat.getColor(activity, R.color.common_text_gray));
            activity.tv_d_ziti.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }
        // The urgent button is highlighted only for "1"; an unset flag shows the normal button as
        // selected.
        if (activity.billingBean.getIs_jijian() == "1") {
            activity.tv_n_jijian.setBackgroundResource(R.drawable.fsw_circle3_backwhite_gline);
            activity.tv_s_jijian.setBackgroundResource(R.drawable.fsw_circle3_backprimary_uline);
            activity.tv_n_jijian.setTextColor(ContextCompat.getColor(activity, R.color.common_text_gray));
            activity.tv_s_jijian.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            activity.tv_n_jijian.setBackgroundResource(R.drawable.fsw_circle3_backprimary_uline);
            activity.tv_s_jijian.setBackgroundResource(R.drawable.fsw_circle3_backwhite_gline);
            activity.tv_n_jijian.setTextColor(ContextCompat.getColor(activity, R.color.white));
            activity.tv_s_jijian.setTextColor(ContextCompat.getColor(activity, R.color.common_text_gray));
        }

    }

    /**
     * One click handler for all toggle views, matched by view identity. Receipt and
     * irregular-shape flags flip between "0" and "1", while the delivery, self-pickup and urgent
     * buttons set fixed values. It always ends by restyling through configClickUI, so the buttons
     * never lag behind billingBean.
     */
    public void tvClick(View view) {
        if (view == activity.tv_d_huidan) {
            if (activity.billingBean.getIs_huidan() == "1") {
                activity.billingBean.setIs_huidan("0");
            } else {
                activity.billingBean.setIs_huidan("1");
            }
        }
        if (view == activity.tv_d_yixing) {
            if (activity.billingBean.getIs_yixing() == "1") {
                activity.billingBean.setIs_yixing("0");
            } else {
                activity.billingBean.setIs_yixing("1");
            }
        }
        if (view == activity.tv_d_song) {
            activity.billingBean.setTihuo_type_id( "1");
            activity.billingBean.setTihuo_type_name( "送货");
        }
        // Choosing self-pickup also clears the delivery fee, matching what configClickUI does for
        // a non-delivery id.
        if (view == activity.tv_d_ziti) {
            activity.billingBean.setTihuo_type_id("0");
            activity.billingBean.setTihuo_type_name( "自提");
            activity.billingBean.setSong_money( "");
        }
        if (view == activity.tv_s_jijian)activity.billingBean.setIs_jijian( "1");
        if (view == activity.tv_n_jijian)activity.billingBean.setIs_jijian( "0");
        configClickUI();
    }

    /**
     * Handles a choice from one of the option lists: type 1 is the pay type, type 2 the handover
     * type. The position is stored as the id, so position 2 with type 1 gives id "2", the label
     * "回单付", and pay_from "30" on submit. Both labels are refreshed whatever the type, and any
     * other type changes nothing else.
     */
    public void configSelect(int position, int type) {
        if (type == 1) {
            String name = activity.pay_type_list.get(position);
            activity.billingBean.setPay_type_id("" + position);
            activity.billingBean.setPay_type_name("" + name);
        } else if (type == 2) {
            String name = activity.shou_type_list.get(position);
            activity.billingBean.setJiaohao_type_id("" + position);
            activity.billingBean.setJiaohao_type_name("" + name);
        }
        activity.tv_pay_type.setText(activity.billingBean.getPay_type_name());
        activity.tv_peisong.setText(activity.billingBean.getJiaohao_type_name());
    }

    /**
     * Shows a full-screen address picker popup below the matching city view: type 1 edits the
     * receiving side and any other value edits the sending side. Confirming stores the address
     * text and the province, city and district codes in billingBean. Confirming and cancelling
     * both dismiss the popup.
     */
    public void getCarType(int type) {
        PopupWindow popupWindow = new PopupWindow(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_address_picker, null, false);
        AddressPickerView apvAddress = (AddressPickerView) view.findViewById(R.id.apvAddress);
        apvAddress.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String provinceCode, String cityCode, String districtCode) {
                // A new region makes the current site list stale, so it is fetched again, but only
                // once a logistics company is set, because the site request also filters by
                // company.
                if (type == 1) {
                    activity.tv_take_city.setText(address);
                    activity.billingBean.setTake_city(address);
                    activity.billingBean.setTake_province_id(provinceCode);
                    activity.billingBean.setTake_city_id(cityCode);
                    activity.billingBean.setTake_area_id(districtCode);
                    if (!CheckUtil.stringIsBlank(activity.billingBean.getLogistics_id()))
                        reqEndSiteData();
                } else {
                    activity.tv_send_city.setText(address);
                    activity.billingBean.setSend_city(address);
                    activity.billingBean.setSend_province_id(provinceCode);
                    activity.billingBean.setSend_city_id(cityCode);
                    activity.billingBean.setSend_area_id(districtCode);
                    if (!CheckUtil.stringIsBlank(activity.billingBean.getLogistics_id()))
                        reqStartSiteData();
                }
                popupWindow.dismiss();
            }
            @Override
            public void onCancelClick() {
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup is anchored to the city view of the side being edited.
        if (type == 1) {
            popupWindow.showAsDropDown(activity.tv_take_city);
        } else {
            popupWindow.showAsDropDown(activity.tv_send_city);
        }
    }

    /**
     * Handles results of the screens opened by gotoActivity, matched by request code: 1000 start
     * sites, 1001 end sites, 1002 company, 1003 sender address, 1004 receiver address. data must
     * be non-null and carry extras, since its bundle is read without checks.
     */
    public void backDataHeadle(int requestCode, Intent data) {
        if (requestCode == 1000) {
            List<FSWSiteBean> backList = new ArrayList<>();
            Bundle bundle = data.getExtras();                    //获取intent里面的bundle对象
            // The picker returns its selection under the key "selest_list"; with an empty
            // selection the id and name become whatever CheckUtil.ListToString makes of empty
            // lists.
            backList = (ArrayList) bundle.getSerializable("selest_list");
            List<String> id_list = new ArrayList<>();
            List<String> name_list = new ArrayList<>();
            // Builds the id and name lists in the same order, so the nth id in the comma-separated
            // result pairs with the nth name.
            for (int i = 0; i < backList.size(); i++) {
                id_list.add(backList.get(i).getSite_id());
                name_list.add(backList.get(i).getSite_name());
            }
            String id = CheckUtil.ListToString(id_list, ",");
            String name = CheckUtil.ListToString(name_list, ",");
            activity.billingBean.setStart_site_name(name);
            activity.billingBean.setStart_site_id(id);
            activity.tv_send_site.setText(activity.billingBean.getStart_site_name());
        } else if (requestCode == 1001) {
            List<FSWSiteBean> backList = new ArrayList<>();
            Bundle bundle = data.getExtras();                    //获取intent里面的bundle对象
            backList = (ArrayList) bundle.getSerializable("selest_list");
            List<String> id_list = new ArrayList<>();
            List<String> name_list = new ArrayList<>();
            for (int i = 0; i < backList.size(); i++) {
                id_list.add(backList.get(i).getSite_id());
                name_list.add(backList.get(i).getSite_name());
            }
            String id = CheckUtil.ListToString(id_list, ",");
            String name = CheckUtil.ListToString(name_list, ",");
            activity.billingBean.setEnd_site_name(name);
            activity.billingBean.setEnd_site_id(id);
            activity.tv_end_site.setText(activity.billingBean.getEnd_site_name());
        } else if (requestCode == 1002) {
            List<FSWLogComBean> backList = new ArrayList<>();
            Bundle bundle = data.getExtras();                    //获取intent里面的bundle对象
            backList = (ArrayList) bundle.getSerializable("selest_list");
            List<String> id_list = new ArrayList<>();
            List<String> name_list = new ArrayList<>();
            for (int i = 0; i < backList.size(); i++) {
                id_list.add(backList.get(i).getLogistics_id());
                name_list.add(backList.get(i).getLogistics_name());
               // Overwritten on each pass, so logComBean ends as the last selected company; an
               // empty selection leaves the previous value.
               activity.logComBean = backList.get(i);
            }
            String id = CheckUtil.ListToString(id_list, ",");
            String name = CheckUtil.ListToString(name_list, ",");
            activity.billingBean.setLogistics_name(name);
            activity.billingBean.setLogistics_id(id);
            activity.tv_company_name.setText(activity.billingBean.getLogistics_name());
            // Both site lists are filtered by logistics_id, so a new company triggers a fresh
            // request for each side whose province is already chosen.
            if (!CheckUtil.stringIsBlank(activity.billingBean.getSend_province_id())) reqStartSiteData();
            if (!CheckUtil.stringIsBlank(activity.billingBean.getTake_province_id())) reqEndSiteData();
        } else if (requestCode == 1003) {
            FSWAddressListBean backList;
            Bundle bundle = data.getExtras();                    //获取intent里面的bundle对象
            // Address results arrive as a single bean under "addressBean", unlike the site and
            // company lists.
            backList = (FSWAddressListBean) bundle.getSerializable("addressBean");
            // Copies the whole sender contact and region into billingBean and then into the sender
            // views, replacing anything typed before.
            activity.billingBean.setSend_name(backList.getUsername());
            activity.billingBean.setSend_mobile(backList.getMobile());
            activity.billingBean.setSend_province_id(backList.getProvince_id());
            activity.billingBean.setSend_city_id(backList.getCity_id());
            activity.billingBean.setSend_area_id(backList.getArea_id());
            activity.billingBean.setSend_city(backList.getCity());
            activity.billingBean.setSend_address(backList.getAddress());
            activity.ev_send_name.setText(activity.billingBean.getSend_name());
            activity.ev_send_mobile.setText(activity.billingBean.getSend_mobile());
            activity.tv_send_city.setText(activity.billingBean.getSend_city());
            activity.tv_send_address.setText(activity.billingBean.getSend_address());
        }  else if (requestCode == 1004) {
            FSWAddressListBean backList;
            Bundle bundle = data.getExtras();                    //获取intent里面的bundle对象
            backList = (FSWAddressListBean) bundle.getSerializable("addressBean");
            // Same as the sender branch but for the receiver fields and views.
            activity.billingBean.setTake_name(backList.getUsername());
            activity.billingBean.setTake_mobile(backList.getMobile());
            activity.billingBean.setTake_province_id(backList.getProvince_id());
            activity.billingBean.setTake_city_id(backList.getCity_id());
            activity.billingBean.setTake_area_id(backList.getArea_id());
            activity.billingBean.setTake_city(backList.getCity());
            activity.billingBean.setTake_address(backList.getAddress());
            activity.ev_take_name.setText(activity.billingBean.getTake_name());
            activity.ev_take_mobile.setText(activity.billingBean.getTake_mobile());
            activity.tv_take_city.setText(activity.billingBean.getTake_city());
            activity.ev_take_address.setText(activity.billingBean.getTake_address());
        }
    }

    /**
     * Opens the picker screen cls. The value of i chooses what is passed and which request code
     * backDataHeadle will see: 1 and 2 pass the start or end site list (1000, 1001), 3 passes the
     * company list with FLAG_ACTIVITY_CLEAR_TOP (1002), and 4 and 5 open address selection for
     * sender or receiver (1003, 1004). Any other i starts nothing.
     */
    public void gotoActivity(int i, int stype, int ctype, String title, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("stype", stype);
        intent.putExtra("ctype", ctype);
        intent.putExtra("title", title);
        if (i == 1) {
            intent.putExtra("otype", "site");
            // The list is whatever the last site request stored, so the picker sees the sites of
            // the region and company current at that time.
            intent.putExtra("slist", (Serializable) activity.start_site_list);
            activity.startActivityForResult(intent, 1000);
        }
        if (i == 2) {
            intent.putExtra("otype", "site");
            intent.putExtra("slist", (Serializable) activity.end_site_list);
            activity.startActivityForResult(intent, 1001);
        }
        if (i == 3) {
            intent.putExtra("otype", "company");
            intent.putExtra("slist", (Serializable) activity.company_list);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 1002);
        }
        if (i == 4) {
            intent.putExtra("otype", "1");     // 发货人地址
            intent.putExtra("ptype", "1");
            activity.startActivityForResult(intent, 1003);
        }
        if (i == 5) {
            intent.putExtra("otype", "2");     // 收货人地址
            intent.putExtra("ptype", "1");
            activity.startActivityForResult(intent, 1004);
        }
    }

    /**
     * Validates goods rows in list order and stops at the first problem, showing a toast for it:
     * name, package, quantity (present and an integer), weight and volume. An empty goods list
     * skips the loop. The collection amount is checked only when not blank. The order is sent only
     * if every check passes.
     */
    public void checkData() {
        for (int i = 0; i < activity.billingBean.getGoods_list().size(); i++) {
            FSWGoodsBean bean = activity.billingBean.getGoods_list().get(i);
            if (CheckUtil.stringIsBlank(bean.getGoods_name())) {
                ToastUtils.showShort("请输入货物名称");
                return;
            }
            if (CheckUtil.stringIsBlank(bean.getGoods_pack())) {
                ToastUtils.showShort("请输入包装");
                return;
            }
            if (CheckUtil.stringIsBlank(bean.getGoods_nums())) {
                ToastUtils.showShort("请输入数量");
                return;
            }
            if (!CheckUtil.isInteger(bean.getGoods_nums())) {
                ToastUtils.showShort("请输入正确的数量");
                return;
            }
            if (CheckUtil.stringIsBlank(bean.getGoods_weight())) {
                ToastUtils.showShort("请输入重量");
                return;
            }
            if (CheckUtil.stringIsBlank(bean.getGoods_volume())) {
                ToastUtils.showShort("请输入体积");
                return;
            }
        }
        if (!CheckUtil.stringIsBlank(activity.billingBean.getDaishou_money())) {
            if (!CheckUtil.stringIsAmt(activity.billingBean.getDaishou_money())) {
                ToastUtils.showShort("请输入正确的代收款金额");
                return;
            }
        }
        reqSubmitLoad();
    }

    /**
     * Builds the JSON body from billingBean and posts it as an update of activity.order_id. Fee
     * fields fall back to "0" and the transit city to "" through CheckUtil.stringIsBlanks. Form
     * yes/no flags "1" become server "2", and anything else "1".
     */
    public void reqSubmitLoad() {
        String tokenStr = Arad.preferences.getString("login_token");
        JSONArray jGooList = new JSONArray();
        for (int i = 0; i < activity.billingBean.getGoods_list().size(); i++) {
            FSWGoodsBean gooBean = activity.billingBean.getGoods_list().get(i);
            JSONObject gooJO = new JSONObject();
            // A JSONException is caught per row, and the row object is still appended to the goods
            // array afterwards.
            try {
                gooJO.put("goods_name", gooBean.getGoods_name());
                gooJO.put("goods_pack", gooBean.getGoods_pack());
                gooJO.put("all_num",  gooBean.getGoods_nums());
                gooJO.put("all_weight",  gooBean.getGoods_weight());
                gooJO.put("all_volume",  gooBean.getGoods_volume());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jGooList.put(gooJO);
        }
        JSONObject jParam = new JSONObject();
        try {
            jParam.put("token", tokenStr);
            jParam.put("id", activity.order_id);
            jParam.put("send_username", activity.billingBean.getSend_name());
            jParam.put("send_mobile", activity.billingBean.getSend_mobile());
            jParam.put("send_address",activity.billingBean.getSend_address());
            jParam.put("send_province_id", activity.billingBean.getSend_province_id());
            jParam.put("send_city_id", activity.billingBean.getSend_city_id());
            jParam.put("send_area_id", activity.billingBean.getSend_area_id());

            jParam.put("take_username", activity.billingBean.getTake_name());
            jParam.put("take_mobile", activity.billingBean.getTake_mobile());
            jParam.put("take_address", activity.billingBean.getTake_address());
            jParam.put("take_province_id", activity.billingBean.getTake_province_id());
            jParam.put("take_city_id", activity.billingBean.getTake_city_id());
            jParam.put("take_area_id", activity.billingBean.getTake_area_id());

            jParam.put("deliver_point", activity.billingBean.getStart_site_id());
            jParam.put("arrival_point", activity.billingBean.getEnd_site_id());
            jParam.put("order_amount", CheckUtil.stringIsBlanks(activity.billingBean.getYun_money(), "0" ));
            jParam.put("delivery_fee", CheckUtil.stringIsBlanks(activity.billingBean.getSong_money(), "0" ));
            jParam.put("information_fee", CheckUtil.stringIsBlanks(activity.billingBean.getXinxi_money(), "0" ));
            jParam.put("transit_fee", CheckUtil.stringIsBlanks(activity.billingBean.getZhuan_money(), "0" ));
            jParam.put("transit_destination", CheckUtil.stringIsBlanks(activity.billingBean.getZhong_city(), "" ));
            jParam.put("advance_amount", CheckUtil.stringIsBlanks(activity.billingBean.getDaishou_money(), "0" ));
            // Reverse of the mapping in configData: id 0 gives pay_from "20", 1 gives "10", 2
            // gives "30", and any other number falls back to "20".
            if (Integer.valueOf(activity.billingBean.getPay_type_id())==0) {
                jParam.put("pay_from", "20");
            } else if (Integer.valueOf(activity.billingBean.getPay_type_id()) == 1) {
                jParam.put("pay_from", "10");
            } else if(Integer.valueOf(activity.billingBean.getPay_type_id()) == 2){
                jParam.put("pay_from", "30");
            }else { // 默认
                jParam.put("pay_from", "20");
            }
            if (activity.billingBean.getIs_konghuo()=="1"){
                jParam.put("is_control", "2");  // 是否控货  1否 2是
            }else {
                jParam.put("is_control", "1");
            }
            if (activity.billingBean.getTihuo_type_id()=="1"){
                jParam.put("delivery_type", "2");  // 提货方式  1自提 2送货
            }else {
                jParam.put("delivery_type", "1");
            }
            if (activity.billingBean.getIs_huidan()=="1"){
                jParam.put("is_receipt", "2");  // 是否回单  1否 2是
            }else {
                jParam.put("is_receipt", "1");
            }
            if (activity.billingBean.getIs_yixing()=="1"){
                jParam.put("is_unusual", "2");  // 是否异形  1否 2是
            }else {
                jParam.put("is_unusual", "1");
            }
            if (activity.billingBean.getIs_jijian()=="1"){
                jParam.put("is_urgency", "2");  //  是否急件 1否 2是
            }else {
                jParam.put("is_urgency", "1");
            }
            if (activity.billingBean.getIs_zhongzhuan()=="1"){
                jParam.put("is_transit", "2");  //  是否中转\转运
            }else {
                jParam.put("is_transit", "1");
            }
            // These keys are sent with the same fixed values on every update and are not taken
            // from the form.
            jParam.put("pickup_fee", "0");
            jParam.put("remark", activity.billingBean.getRemake());
            jParam.put("order_type", "50");
            jParam.put("openid", "");
            jParam.accumulate("goods_info", jGooList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.hideProgress();
        activity.showProgress();
        // Unlike the other requests here, this one sends a JSON body through jsonParams instead of
        // form parameters.
        Gl.okHttp.post().url("https://tmsapi.example/api/order/updateOrder")
                .jsonParams(jParam.toString()).tag(this).
                enqueue(activity, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        activity.hideProgress();
                        ToastUtils.showShort("请求失败");
                        Logg.i("reqDetail.error_msg = " + error_msg);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        activity.hideProgress();
                        String code = response.optString("code");
                        String msg = response.optString("msg");
                        if (TextUtils.equals("1", code)) {
                            // The billing data is saved through SaveDataUtil before the success
                            // dialog, and only when the server returns code "1".
                            SaveDataUtil.saveAddressData(activity.billingBean);
                            JSONObject data = response.optJSONObject("data");
                            String order_id = data.optString("order_id");
                            billingSuccess();
                        } else {
                            ToastUtils.showShort(msg);
                        }
                    }
                });
    }
    // 订单修改成功提示
    public void billingSuccess() {
        // Shows the success dialog. The first button ("继续修改") only closes it and leaves the form
        // open. The second ("返回") posts an EventModel with id 23041003 on Arad.bus and then
        // finishes the activity, so the event is sent before the screen closes.
        UIUtils.showAlertDialog(activity.getSupportFragmentManager(),"提示","订单修改成功","继续修改", "返回",
                (dialog,which)->{ },(dialog,which)->{
                    Arad.bus.post(new EventModel<>(23041003, ""));
                    activity.finish();
                });
    }
}
