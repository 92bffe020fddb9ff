/*
 * Drives a delivery-order form hosted by DeliveryFragment: it resets the form, fills it from the
 * last saved sender and receiver, loads the lists the pickers need, reads picker results back, and
 * validates and submits the order. All state lives on the fragment, mainly billingBean, the goods
 * adapter, the site and company lists and the bound views; this class only reads and writes those
 * fields. A form cycle runs initBillModel, which calls initGoodsInfo and then configData, which
 * calls configClickUI. Pickers are opened with gotoActivity or getCarType, and their results come
 * back through backDataHeadle. Submitting runs checkData, then reqSubmitLoad, then billingSuccess,
 * which resets the form again.
 */
package com.ixtevio.fwl_shop.fragment.P;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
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
import com.ixtevio.fwl_shop.activity.MyApp;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.cusview.fsw_adderss.AddressPickerView;
import com.ixtevio.fwl_shop.entity.FSWLogComBean;
import com.ixtevio.fwl_shop.entity.FSWSiteBean;
import com.ixtevio.fwl_shop.entity.fsw_address.FSWAddressListBean;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWGoodsBean;
import com.ixtevio.fwl_shop.fragment.DeliveryFragment;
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
 * Presenter for the delivery form; it keeps no state of its own besides the fragment reference, so
 * each result depends on what the fragment currently holds.
 */
public class DeliveryP {
    /**
     * Fragment whose billingBean, lists and views every method reads and mutates; the constructor
     * must receive a fragment whose views and adapter are already bound.
     */
    DeliveryFragment activity;

    public DeliveryP(DeliveryFragment activity) {
        this.activity = activity;
    }
    /**
     * Replaces the goods list with a single blank row so the form never starts empty, then hands
     * the list to the adapter for display.
     */
    public void initGoodsInfo() {
        activity.billingBean.getGoods_list().clear();
        FSWGoodsBean goodsBean = new FSWGoodsBean();
        // The serial is a date prefix from the "MMdd-" pattern plus the row number, so the first
        // row on 3 March would read "0303-1".
        goodsBean.setGoods_sn(DateUtils.getNewDate("MMdd-")+"1");
        activity.billingBean.getGoods_list().add(goodsBean);
        activity.adapter.setDataList(activity.billingBean.getGoods_list());
    }
    /**
     * Full form reset: goods first, then the default parties, payment and toggle values, which
     * configData also pushes to the views.
     */
    public void initBillModel() {
        initGoodsInfo();
        configData();
    }

    //        获取起始站点
    public void reqStartSiteData() {
        // Loads every site of the selected logistics company in one page (page 1, page_size 9999)
        // into start_site_list, which gotoActivity later passes to the site picker for request
        // code 1000.
        String token = Arad.preferences.getString("login_token");
        Map<String, String> params = new HashMap<>();

        params.put("token", token);
        params.put("page", "1");
        params.put("page_size", "9999");
        params.put("logistics_id", "" + activity.billingBean.getLogistics_id());

        // hideProgress runs first so an indicator already showing is cleared before a new one is
        // shown for this request.
        activity.hideProgress();
        activity.showProgress();
        Gl.okHttp.post()
                .url("https://tmsapi.example/api/logistics_site/getlist")
                .params(params)
                .tag(this)
                .enqueue(activity.getActivity(), new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On a transport failure the indicator is cleared and only a generic toast
                        // is shown; start_site_list keeps its previous contents.
                        activity.hideProgress();
                        ToastUtils.showShort("操作失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        activity.hideProgress();
                        String code = response.optString("code");
                        String msg = response.optString("msg");
                        // The server marks success with code "1"; any other code shows the
                        // server's msg and leaves the list unchanged.
                        if (TextUtils.equals("1", code)) {
                            JSONObject jsData = response.optJSONObject("data");
                            // The site array is nested as a string under data.data and is parsed
                            // into beans by Gl.getStringToBeanArray.
                            String site_list_str = jsData.optString("data");
                            // The list is replaced as a whole, not merged, so sites from a
                            // previously selected company do not linger.
                            activity.start_site_list = Gl.getStringToBeanArray(site_list_str, FSWSiteBean.class);
                        } else {
                            ToastUtils.showShort(msg);
                        }
                    }
                });
    }
    //        获取目的站点
    public void reqEndSiteData() {
        // Same query and parsing as reqStartSiteData, against the same site list for the current
        // logistics id; only the target field differs, filling end_site_list for request code
        // 1001.
        String token = Arad.preferences.getString("login_token");
        Map<String, String> params = new HashMap<>();

        params.put("token", token);
        params.put("page", "1");
        params.put("page_size", "9999");
        params.put("logistics_id", "" + activity.billingBean.getLogistics_id());

        activity.hideProgress();
        activity.showProgress();
        Gl.okHttp.post()
                .url("https://tmsapi.example/api/logistics_site/getlist")
                .params(params)
                .tag(this)
                .enqueue(activity.getActivity(), new JsonResponseHandler() {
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
                            JSONObject jsData = response.optJSONObject("data");
                            String site_list_str = jsData.optString("data");
                            // Stored for the destination-site picker opened by gotoActivity with q
                            // == 2.
                            activity.end_site_list = Gl.getStringToBeanArray(site_list_str, FSWSiteBean.class);
                        } else {
                            ToastUtils.showShort(msg);
                        }
                    }
                });
    }
    //        获取物流公司列表
    public void reqCompanyData() {
        // Loads all logistics companies in one page into company_list for the company picker (q ==
        // 3). Unlike the site queries it sends no logistics_id, so it does not depend on an
        // earlier selection.
        String token = Arad.preferences.getString("login_token");
        Map<String, String> params = new HashMap<>();

        params.put("token", token);
        params.put("page", "1");
        params.put("page_size", "9999");
        activity.hideProgress();
        activity.showProgress();
        Gl.okHttp.post()
                .url("https://tmsapi.example/api/logistics/getlist")
                .params(params)
                .tag(this)
                .enqueue(activity.getActivity(), new JsonResponseHandler() {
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
                            JSONObject jsData = response.optJSONObject("data");
                            String site_list_str = jsData.optString("data");
                            // Parsed as FSWLogComBean, whose id and name backDataHeadle reads for
                            // request code 1002.
                            activity.company_list = Gl.getStringToBeanArray(site_list_str, FSWLogComBean.class);
                        } else {
                            ToastUtils.showShort(msg);
                        }
                    }
                });
    }
    /**
     * Prefills the form from the sender and receiver saved by SaveDataUtil, which reqSubmitLoad
     * writes after a successful order. It then sets default payment, delivery and pickup choices
     * and copies everything to the views.
     */
    public void configData() {
        FSWAddressListBean sDef = SaveDataUtil.getSendLastData();
        FSWAddressListBean tDef = SaveDataUtil.getTakeLastData();
//        发货方信息
        activity.billingBean.setSend_name(sDef.getUsername());
        activity.billingBean.setSend_mobile(sDef.getMobile());
        activity.billingBean.setSend_province_id(sDef.getProvince_id());
        activity.billingBean.setSend_city_id(sDef.getCity_id());
        activity.billingBean.setSend_area_id(sDef.getArea_id());
        activity.billingBean.setSend_city(sDef.getCity());
        activity.billingBean.setSend_address(sDef.getAddress());
//        收货方信息
        activity.billingBean.setTake_name(tDef.getUsername());
        activity.billingBean.setTake_mobile(tDef.getMobile());
        activity.billingBean.setTake_province_id(tDef.getProvince_id());
        activity.billingBean.setTake_city_id(tDef.getCity_id());
        activity.billingBean.setTake_area_id(tDef.getArea_id());
        activity.billingBean.setTake_city(tDef.getCity());
        activity.billingBean.setTake_address(tDef.getAddress());
//        支付方式和交货方式
        activity.pay_type_list.clear();
        activity.shou_type_list.clear();
        activity.pay_type_list.add("提付");
        activity.pay_type_list.add("现付");
        activity.pay_type_list.add("回单付");
        activity.shou_type_list.add("送货上门");
        activity.shou_type_list.add("派人接货");
        // Id "0" matches index 0 of each list, so the defaults stay consistent with what
        // configSelect would store for position 0.
        activity.billingBean.setPay_type_id("0");
        activity.billingBean.setPay_type_name("提付");
        activity.billingBean.setJiaohao_type_id("0");
        activity.billingBean.setJiaohao_type_name("送货上门");
//        提货方式
        activity.billingBean.setTihuo_type_id("0");
        activity.billingBean.setTihuo_type_name("自提");
//        是否中转
        activity.billingBean.setIs_zhongzhuan("0");
//        展现数据
        activity.ev_send_name.setText(activity.billingBean.getSend_name());
        activity.ev_send_mobile.setText(activity.billingBean.getSend_mobile());
        activity.tv_send_city.setText(activity.billingBean.getSend_city());
        activity.tv_send_address.setText(activity.billingBean.getSend_address());

        activity.ev_take_name.setText(activity.billingBean.getTake_name());
        activity.ev_take_mobile.setText(activity.billingBean.getTake_mobile());
        activity.tv_take_city.setText(activity.billingBean.getTake_city());
        activity.ev_take_address.setText(activity.billingBean.getTake_address());

        activity.tv_pay_type.setText(activity.billingBean.getPay_type_name());
        activity.ev_dai_money.setText(activity.billingBean.getDaishou_money());
        activity.tv_peisong.setText(activity.billingBean.getJiaohao_type_name());
        activity.ev_remake.setText(activity.billingBean.getRemake());
        // Restyles the toggle buttons to match the reset flags.
        configClickUI();
    }
    //                    添加货物
    public void addGoods() {
        // Appends a blank goods row numbered one past the current count; with two rows the new
        // serial ends in "-3".
        FSWGoodsBean d = new FSWGoodsBean();
        d.setGoods_sn(DateUtils.getNewDate("MMdd-")+(activity.billingBean.getGoods_list().size()+1));
        activity.billingBean.getGoods_list().add(d);
        activity.adapter.setDataList(activity.billingBean.getGoods_list());
    }
    /**
     * Removes the goods row at pos but never leaves the list empty. With one row, the list is
     * rebuilt as a single fresh blank row numbered 1.
     */
    public void delGoods(int pos){
        if(activity.billingBean.getGoods_list().size() == 1){
            activity.billingBean.getGoods_list().clear();
            FSWGoodsBean d = new FSWGoodsBean();
            d.setGoods_sn(DateUtils.getNewDate("MMdd-")+"1");
            activity.billingBean.getGoods_list().add(d);
        }else{
            // With several rows, the row is removed and the rest are renumbered. Deleting position
            // 1 of rows -1, -2 and -3 leaves two rows renamed -1 and -2, so serials stay
            // contiguous.
            activity.billingBean.getGoods_list().remove(pos);
            activity.adapter.setDataList(activity.billingBean.getGoods_list());
            int length = activity.billingBean.getGoods_list().size();
            // The date prefix is computed once, so every renumbered row gets the same prefix.
            String stime = DateUtils.getNewDate("MMdd-");
            for(int i=0;i<length;i++){
                activity.billingBean.getGoods_list().get(i).setGoods_sn(stime+(i+1));
            }
        }
    }

    /**
     * Syncs the four toggle groups with billingBean. The selected state uses the primary
     * background with white text, and the unselected state uses the white background with gray
     * text.
     */
    public void configClickUI() {
        // The receipt and special-cargo toggles each switch between the two styles by whether
        // their flag compares to "1".
        if(activity.billingBean.getIs_huidan() == "1"){
            activity.tv_d_huidan.setBackgroundResource(R.drawable.fsw_circle3_backprimary_uline);
            activity.tv_d_huidan.setTextColor(ContextCompat.getColor(activity.getActivity(), R.color.white));
        }else{
            activity.tv_d_huidan.setBackgroundResource(R.drawable.fsw_circle3_backwhite_gline);
            activity.tv_d_huidan.setTextColor(ContextCompat.getColor(activity.getActivity(), R.color.common_text_gray));
        }
        if(activity.billingBean.getIs_yixing() == "1"){
            activity.tv_d_yixing.setBackgroundResource(R.drawable.fsw_circle3_backprimary_uline);
            activity.tv_d_yixing.setTextColor(ContextCompat.getColor(activity.getActivity(), R.color.white));
        }else{
            activity.tv_d_yixing.setBackgroundResource(R.drawable.fsw_circle3_backwhite_gline);
            activity.tv_d_yixing.setTextColor(ContextCompat.getColor(activity.getActivity(), R.color.common_text_gray));
        }

        // Pickup id "1" selects delivery. Otherwise self pickup is styled as selected and the
        // delivery fee is cleared, so reqSubmitLoad sends delivery_fee as "0" for self pickup.
        if(activity.billingBean.getTihuo_type_id() == "1"){
            activity.tv_d_song.setBackgroundResource(R.drawable.fsw_circle3_backprimary_uline);
            activity.tv_d_ziti.setBackgroundResource(R.drawable.fsw_circle3_backwhite_gline);
            activity.tv_d_song.setTextColor(ContextCompat.getColor(activity.getActivity(), R.color.white));
            activity.tv_d_ziti.setTextColor(ContextCompat.getColor(activity.getActivity(), R.color.common_text_gray));
        }else{
            activity.billingBean.setSong_money("");
            activity.tv_d_song.setBackgroundResource(R.drawable.fsw_circle3_backwhite_gline);
            activity.tv_d_ziti.setBackgroundResource(R.drawable.fsw_circle3_backprimary_uline);
            activity.tv_d_song.setTextColor(ContextCompat.getColor(activity.getActivity(), R.color.common_text_gray));
            activity.tv_d_ziti.setTextColor(ContextCompat.getColor(activity.getActivity(), R.color.white));
        }

        // The urgent flag "1" highlights tv_s_jijian, and any other value highlights tv_n_jijian,
        // so exactly one of the pair is styled as selected.
        if(activity.billingBean.getIs_jijian() == "1"){
            activity.tv_n_jijian.setBackgroundResource(R.drawable.fsw_circle3_backwhite_gline);
            activity.tv_s_jijian.setBackgroundResource(R.drawable.fsw_circle3_backprimary_uline);
            activity.tv_n_jijian.setTextColor(ContextCompat.getColor(activity.getActivity(), R.color.common_text_gray));
            activity.tv_s_jijian.setTextColor(ContextCompat.getColor(activity.getActivity(), R.color.white));
        }else{
            activity.tv_n_jijian.setBackgroundResource(R.drawable.fsw_circle3_backprimary_uline);
            activity.tv_s_jijian.setBackgroundResource(R.drawable.fsw_circle3_backwhite_gline);
            activity.tv_n_jijian.setTextColor(ContextCompat.getColor(activity.getActivity(), R.color.white));
            activity.tv_s_jijian.setTextColor(ContextCompat.getColor(activity.getActivity(), R.color.common_text_gray));
        }
    }
    /**
     * Handles taps on the toggle views by comparing the tapped view against each field. Receipt
     * and special-cargo taps flip their flag between "0" and "1". The pickup and urgency pairs set
     * a fixed value, and configClickUI then restyles everything.
     */
    public void tvClick(View view) {
        //                        单据部分
        if (view == activity.tv_d_huidan) {
            if(activity.billingBean.getIs_huidan() == "1"){
                activity.billingBean.setIs_huidan("0");
            }else{
                activity.billingBean.setIs_huidan("1");
            }
        }
        if (view == activity.tv_d_yixing) {
            if(activity.billingBean.getIs_yixing() == "1"){
                activity.billingBean.setIs_yixing("0");
            }else{
                activity.billingBean.setIs_yixing("1");
            }
        }
        // Delivery sets pickup id "1", which reqSubmitLoad maps to delivery_type "2".
        if (view == activity.tv_d_song) {
            activity.billingBean.setTihuo_type_id("1");
            activity.billingBean.setTihuo_type_name("送货");
        }
        // Self pickup also clears the delivery fee here, not only in configClickUI, so the bean is
        // already correct before restyling.
        if (view == activity.tv_d_ziti) {
            activity.billingBean.setTihuo_type_id("0");
            activity.billingBean.setTihuo_type_name("自提");
            activity.billingBean.setSong_money("");
        }

        // The urgency pair sets "1" or "0" rather than toggling, so tapping the same button twice
        // keeps the same value.
        if (view == activity.tv_s_jijian) {
            activity.billingBean.setIs_jijian("1");
        }
        if (view == activity.tv_n_jijian) {
            activity.billingBean.setIs_jijian("0");
        }
        configClickUI();
    }
    /**
     * Stores a dropdown choice. w == 1 is payment and w == 2 is delivery mode, and pos becomes the
     * id string. For example, pos 2 with w 1 stores id "2" and name "回单付", which reqSubmitLoad
     * sends as pay_from "30".
     */
    public void configSelect(int pos, int w) {
        if (w == 1) {
            String xz = activity.pay_type_list.get(pos);
            activity.billingBean.setPay_type_id("" + pos);
            activity.billingBean.setPay_type_name("" + xz);
        } else if (w == 2) {
            String xz = activity.shou_type_list.get(pos);
            activity.billingBean.setJiaohao_type_id("" + pos);
            activity.billingBean.setJiaohao_type_name("" + xz);
        }
        // Both labels are refreshed whichever list changed; any other w changes nothing but still
        // rewrites the labels.
        activity.tv_pay_type.setText(activity.billingBean.getPay_type_name());
        activity.tv_peisong.setText(activity.billingBean.getJiaohao_type_name());
    }

    /**
     * Opens a full-screen region picker popup. choose == 1 writes the region to the receiver
     * fields, and any other value writes it to the sender fields.
     */
    public void getCarType(int choose) {
        PopupWindow pw = new PopupWindow(activity.getActivity());
        LayoutInflater inflater = LayoutInflater.from(activity.getContext());
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.pop_address_picker, null, false);
        AddressPickerView apvAddress = view.findViewById(R.id.apvAddress);
        // The listener captures pw, so confirm and cancel can both dismiss the popup they belong
        // to.
        apvAddress.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String provinceCode, String cityCode, String districtCode) {
//                choose == 1  收货地址
//                其他         发货地址
                if(choose == 1){
                    activity.tv_take_city.setText(address);
                    activity.billingBean.setTake_city(address);
                    activity.billingBean.setTake_province_id(provinceCode);
                    activity.billingBean.setTake_city_id(cityCode);
                    activity.billingBean.setTake_area_id(districtCode);
//                    刷新收货站点
                    if(!CheckUtil.stringIsBlank(activity.billingBean.getLogistics_id())){
                        reqEndSiteData();
                    }
                }else{
                    // Sender branch: same field updates on the send side, refreshing the start
                    // sites instead.
                    activity.tv_send_city.setText(address);
                    activity.billingBean.setSend_city(address);
                    activity.billingBean.setSend_province_id(provinceCode);
                    activity.billingBean.setSend_city_id(cityCode);
                    activity.billingBean.setSend_area_id(districtCode);
//                    刷新发货站点
                    if(!CheckUtil.stringIsBlank(activity.billingBean.getLogistics_id())){
                        reqStartSiteData();
                    }
                }
                pw.dismiss();
            }

            @Override
            public void onCancelClick() {
                pw.dismiss();
            }
        });
        // The content view and size are set after the listener but before showing, and the popup
        // is anchored under the city text it edits.
        pw.setContentView(view);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        if(choose == 1){
            pw.showAsDropDown(activity.tv_take_city);
        }else{
            pw.showAsDropDown(activity.tv_send_city);
        }
    }

    /**
     * Applies picker results by request code, matching gotoActivity. 1000 and 1001 are start and
     * end sites, 1002 is the company, and 1003 and 1004 are the sender and receiver addresses.
     * Other codes are ignored.
     */
    public void backDataHeadle(int requestCode, Intent data) {
        if(requestCode == 1000){
            List<FSWSiteBean> tasks;
            tasks = new ArrayList<>();
            Bundle bundle = data.getExtras();
            // The picker returns its selection under "selest_list"; the initial empty list is
            // replaced by this value.
            tasks = (ArrayList<FSWSiteBean>) bundle.getSerializable("selest_list");
            List<String> iids = new ArrayList<>();
            List<String> nnames = new ArrayList<>();
            for(int i=0;i<tasks.size();i++){
                FSWSiteBean b = tasks.get(i);
                iids.add(b.getSite_id());
                nnames.add(b.getSite_name());
            }
            // Ids and names are joined with ",", so picking sites with ids 3 and 7 stores "3,7" as
            // the start site id.
            String sids = CheckUtil.ListToString(iids, ",");
            String snames = CheckUtil.ListToString(nnames, ",");
            activity.billingBean.setStart_site_name(snames);
            activity.billingBean.setStart_site_id(sids);
            activity.tv_send_site.setText(activity.billingBean.getStart_site_name());
        }else if(requestCode == 1001){
            List<FSWSiteBean> tasks;
            tasks = new ArrayList<>();
            Bundle bundle = data.getExtras();
            tasks = (ArrayList<FSWSiteBean>) bundle.getSerializable("selest_list");
            List<String> iids = new ArrayList<>();
            List<String> nnames = new ArrayList<>();
            for(int i=0;i<tasks.size();i++){
                FSWSiteBean b = tasks.get(i);
                iids.add(b.getSite_id());
                nnames.add(b.getSite_name());
            }
            String sids = CheckUtil.ListToString(iids, ",");
            String snames = CheckUtil.ListToString(nnames, ",");
            // Same as 1000, but the joined values go to the destination-site fields and the
            // tv_end_site label.
            activity.billingBean.setEnd_site_name(snames);
            activity.billingBean.setEnd_site_id(sids);
            activity.tv_end_site.setText(activity.billingBean.getEnd_site_name());
        }else if(requestCode == 1002){
            List<FSWLogComBean> tasks;
            tasks = new ArrayList<>();
            Bundle bundle = data.getExtras();
            tasks = (ArrayList<FSWLogComBean>) bundle.getSerializable("selest_list");
            List<String> iids = new ArrayList<>();
            List<String> nnames = new ArrayList<>();
            for(int i=0;i<tasks.size();i++){
                FSWLogComBean b = tasks.get(i);
                iids.add(b.getLogistics_id());
                nnames.add(b.getLogistics_name());
                // logComBean ends up holding the last company in the selection; it is the one
                // saved after a successful order.
                activity.logComBean = b;
            }
            String sids = CheckUtil.ListToString(iids, ",");
            String snames = CheckUtil.ListToString(nnames, ",");
            activity.billingBean.setLogistics_name(snames);
            activity.billingBean.setLogistics_id(sids);
            activity.tv_company_name.setText(activity.billingBean.getLogistics_name());
//            修改物流公司对应的子站点
            if(!CheckUtil.stringIsBlank(activity.billingBean.getSend_province_id())){
                reqStartSiteData();
            }
            if(!CheckUtil.stringIsBlank(activity.billingBean.getTake_province_id())){
                reqEndSiteData();
            }
        }else if(requestCode == 1003){
            // Replaces every sender field with the chosen saved address, including the region ids
            // sent with the order.
            FSWAddressListBean dd = (FSWAddressListBean) data.getExtras().getSerializable("addressBean");
            activity.billingBean.setSend_name(dd.getUsername());
            activity.billingBean.setSend_mobile(dd.getMobile());
            activity.billingBean.setSend_province_id(dd.getProvince_id());
            activity.billingBean.setSend_city_id(dd.getCity_id());
            activity.billingBean.setSend_area_id(dd.getArea_id());
            activity.billingBean.setSend_city(dd.getCity());
            activity.billingBean.setSend_address(dd.getAddress());
            activity.ev_send_name.setText(activity.billingBean.getSend_name());
            activity.ev_send_mobile.setText(activity.billingBean.getSend_mobile());
            activity.tv_send_city.setText(activity.billingBean.getSend_city());
            activity.tv_send_address.setText(activity.billingBean.getSend_address());
        }else if(requestCode == 1004){
            // Receiver counterpart of 1003, filling the take fields and their views.
            FSWAddressListBean dd = (FSWAddressListBean) data.getExtras().getSerializable("addressBean");
            activity.billingBean.setTake_name(dd.getUsername());
            activity.billingBean.setTake_mobile(dd.getMobile());
            activity.billingBean.setTake_province_id(dd.getProvince_id());
            activity.billingBean.setTake_city_id(dd.getCity_id());
            activity.billingBean.setTake_area_id(dd.getArea_id());
            activity.billingBean.setTake_city(dd.getCity());
            activity.billingBean.setTake_address(dd.getAddress());
            activity.ev_take_name.setText(activity.billingBean.getTake_name());
            activity.ev_take_mobile.setText(activity.billingBean.getTake_mobile());
            activity.tv_take_city.setText(activity.billingBean.getTake_city());
            activity.ev_take_address.setText(activity.billingBean.getTake_address());
        }
    }

    /**
     * Starts a picker activity for a result. s, c and t always go as extras "stype", "ctype" and
     * "title", and q selects the payload and request code. q 1–3 pass the loaded site or company
     * list, and q 4–5 open address selection for sender or receiver.
     */
    public void gotoActivity(int q, int s, int c, String t, Class<?> cc) {
        Intent in = new Intent(activity.getActivity(), cc);
        in.putExtra("stype", s);
        in.putExtra("ctype", c);
        in.putExtra("title", t);
        if(q == 1){
            in.putExtra("otype", "site");
            in.putExtra("slist", (Serializable) activity.start_site_list);
            activity.startActivityForResult(in, 1000);
        }
        if(q == 2){
            in.putExtra("otype", "site");
            in.putExtra("slist", (Serializable) activity.end_site_list);
            activity.startActivityForResult(in, 1001);
        }
        if(q == 3){
            in.putExtra("otype", "company");
            in.putExtra("slist", (Serializable) activity.company_list);
            // Only the company picker adds FLAG_ACTIVITY_CLEAR_TOP.
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(in, 1002);
        }
        if (q == 4) {
            // For q 4 and 5, otype "1" or "2" marks sender or receiver, and the result comes back
            // as 1003 or 1004.
            in.putExtra("otype", "1");
            in.putExtra("ptype", "1");
            activity.startActivityForResult(in, 1003);
        }
        if (q == 5) {
            in.putExtra("otype", "2");
            in.putExtra("ptype", "1");
            activity.startActivityForResult(in, 1004);
        }
    }

    /**
     * Validates goods rows in order and stops at the first failure with a toast. Each row needs
     * name, package, an integer quantity, weight and volume. Only when every row passes and the
     * collection amount is valid does it submit.
     */
    public void checkData() {
//                        检查货物信息
        for(int i=0;i<activity.billingBean.getGoods_list().size();i++){
            FSWGoodsBean dd = activity.billingBean.getGoods_list().get(i);
            if(CheckUtil.stringIsBlank(dd.getGoods_name())){
                ToastUtils.showShort("请输入货物名称");
                return;
            }
            if(CheckUtil.stringIsBlank(dd.getGoods_pack())){
                ToastUtils.showShort("请输入包装");
                return;
            }
            if(CheckUtil.stringIsBlank(dd.getGoods_nums())){
                ToastUtils.showShort("请输入数量");
                return;
            }
            // The quantity is checked for blank first, so a blank value gets the "enter quantity"
            // message rather than the "enter a valid quantity" one.
            if(!CheckUtil.isInteger(dd.getGoods_nums())){
                ToastUtils.showShort("请输入正确的数量");
                return;
            }
            if(CheckUtil.stringIsBlank(dd.getGoods_weight())){
                ToastUtils.showShort("请输入重量");
                return;
            }
            if(CheckUtil.stringIsBlank(dd.getGoods_volume())){
                ToastUtils.showShort("请输入体积");
                return;
            }
        }
        // The collection amount is optional: a blank value skips the amount format check, and
        // reqSubmitLoad then sends it as "0".
        if(!CheckUtil.stringIsBlank(activity.billingBean.getDaishou_money())){
            if(!CheckUtil.stringIsAmt(activity.billingBean.getDaishou_money())){
                ToastUtils.showShort("请输入正确的代收款金额");
                return;
            }
        }
        reqSubmitLoad();
    }
    /**
     * Builds the order as one JSON body and posts it with jsonParams, unlike the list queries,
     * which send form params. A JSONException while filling is only printed, so the request still
     * goes out with whatever fields were set before it.
     */
    public void reqSubmitLoad() {
        String token = Arad.preferences.getString("login_token");
        JSONArray goodsArray = new JSONArray();
        // Each goods row becomes an object keyed goods_name, goods_pack, all_num, all_weight and
        // all_volume, in list order.
        for(int i=0;i<activity.billingBean.getGoods_list().size();i++){
            FSWGoodsBean dd = activity.billingBean.getGoods_list().get(i);
            JSONObject param = new JSONObject();
            try {
                param.put("goods_name",  dd.getGoods_name());
                param.put("goods_pack",  dd.getGoods_pack());
                param.put("all_num",  dd.getGoods_nums());
                param.put("all_weight",  dd.getGoods_weight());
                param.put("all_volume",  dd.getGoods_volume());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            goodsArray.put(param);
        }
        JSONObject param = new JSONObject();
        try {
            param.put("token", token);
            param.put("company_id", activity.billingBean.getLogistics_id());
            param.put("send_username", activity.billingBean.getSend_name());
            param.put("send_mobile", activity.billingBean.getSend_mobile());
            param.put("send_address", activity.billingBean.getSend_address());
            param.put("send_province_id", activity.billingBean.getSend_province_id());
            param.put("send_city_id", activity.billingBean.getSend_city_id());
            param.put("send_area_id", activity.billingBean.getSend_area_id());
            param.put("take_username", activity.billingBean.getTake_name());
            param.put("take_mobile", activity.billingBean.getTake_mobile());
            param.put("take_address", activity.billingBean.getTake_address());
            param.put("take_province_id", activity.billingBean.getTake_province_id());
            param.put("take_city_id", activity.billingBean.getTake_city_id());
            param.put("take_area_id", activity.billingBean.getTake_area_id());
            param.put("deliver_point", activity.billingBean.getStart_site_id());
            param.put("arrival_point", activity.billingBean.getEnd_site_id());
            // stringIsBlanks supplies the fallback for empty fields, so unset fees go as "0" and
            // an unset transfer city goes as an empty string.
            param.put("order_amount", CheckUtil.stringIsBlanks(activity.billingBean.getYun_money(),"0"));
            param.put("delivery_fee", CheckUtil.stringIsBlanks(activity.billingBean.getSong_money(),"0"));
            param.put("information_fee", CheckUtil.stringIsBlanks(activity.billingBean.getXinxi_money(),"0"));
            param.put("transit_fee", CheckUtil.stringIsBlanks(activity.billingBean.getZhuan_money(),"0"));
            param.put("transit_destination", CheckUtil.stringIsBlanks(activity.billingBean.getZhong_city(),""));
            param.put("advance_amount", CheckUtil.stringIsBlanks(activity.billingBean.getDaishou_money(),"0"));
            // Payment index to server code: 0 (提付) gives "20", 1 (现付) gives "10", 2 (回单付) gives
            // "30", and any other index falls back to "20". The id must be numeric, since
            // Integer.valueOf throws NumberFormatException otherwise.
            if(Integer.valueOf(activity.billingBean.getPay_type_id()) == 0){
                param.put("pay_from",  "20");
            }else if(Integer.valueOf(activity.billingBean.getPay_type_id()) == 1){
                param.put("pay_from",  "10");
            }else if(Integer.valueOf(activity.billingBean.getPay_type_id()) == 2){
                param.put("pay_from",  "30");
            }else{
                param.put("pay_from",  "20");
            }

            // Delivery mode 1 (派人接货) is sent as reach_type "2", and every other value as "1".
            if(Integer.valueOf(activity.billingBean.getJiaohao_type_id()) == 1){
                param.put("reach_type",  "2");
            }else{
                param.put("reach_type",  "1");
            }
            // Each yes/no flag follows the same mapping: "1" in the bean is sent as "2", and
            // anything else is sent as "1".
            if(activity.billingBean.getIs_konghuo().equals("1")){
                param.put("is_control",  "2");
            }else{
                param.put("is_control",  "1");
            }
            if(activity.billingBean.getTihuo_type_id().equals("1")){
                param.put("delivery_type",  "2");
            }else{
                param.put("delivery_type",  "1");
            }
            if(activity.billingBean.getIs_huidan().equals("1")){
                param.put("is_receipt",  "2");
            }else{
                param.put("is_receipt",  "1");
            }
            if(activity.billingBean.getIs_yixing().equals("1")){
                param.put("is_unusual",  "2");
            }else{
                param.put("is_unusual",  "1");
            }
            if(activity.billingBean.getIs_jijian().equals("1")){
                param.put("is_urgency",  "2");
            }else{
                param.put("is_urgency",  "1");
            }
            if(activity.billingBean.getIs_zhongzhuan().equals("1")){
                param.put("is_transit",  "2");
            }else{
                param.put("is_transit",  "1");
            }

            // Pickup fee and order type are constant for orders created from this form.
            param.put("pickup_fee",  "0");
            param.put("remark", activity.billingBean.getRemake());
            param.put("order_type",  "50");
            param.put("openid",  "xxxxxxxxxxxxxxxxxxxxxxxxxx");
            param.accumulate("goods_info", goodsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.hideProgress();
        activity.showProgress();
        // The response handling mirrors the list queries: code "1" is success, and anything else
        // shows msg.
        Gl.okHttp.post()
                .url("https://tmsapi.example/api/order/createOrder")
                .jsonParams(param.toString())
                .tag(this)
                .enqueue(activity.getActivity(), new JsonResponseHandler() {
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
                            // On success the parties and the company are saved before the reset,
                            // so configData on the next form prefills the sender and receiver of
                            // this order.
                            SaveDataUtil.saveAddressData(activity.billingBean);
                            SaveDataUtil.saveCompanyData(activity.logComBean);
                            JSONObject jsData = response.optJSONObject("data");
                            // order_id is read from data and handed to billingSuccess.
                            String o_id = jsData.optString("order_id");
                            billingSuccess(o_id);
                        } else {
                            ToastUtils.showShort(msg);
                        }
                    }
                });
    }
    //    发货成功弹框
    public void billingSuccess(String one_d){
        initBillModel();
        UIUtils.showAlertDialog(activity.getChildFragmentManager(),
                "提示", "货物下单成功", "继续发货", "订单列表", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        initBillModel();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        initBillModel();
                        // The event is posted before the page switch, so its receivers get it
                        // before that page is shown.
                        Arad.bus.post(new EventModel<>(23041003, ""));
                        MyApp.getmyApp().vp_fragment.setCurrentItem(2);
                    }
                });
    }
}
