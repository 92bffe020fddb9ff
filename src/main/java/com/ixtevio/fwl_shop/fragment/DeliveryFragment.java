package com.ixtevio.fwl_shop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.CommonUtil;
import com.ixtevio.fwl_shop.activity.address.FSWAddressListActivity;
import com.ixtevio.fwl_shop.activity.select.FSWSelectCommonActivity;
import com.ixtevio.fwl_shop.adapter.delivery.FSWDeliveryGoodsAdapter;
import com.ixtevio.fwl_shop.base.Base2Fragment;
import com.ixtevio.fwl_shop.entity.FSWLineBean;
import com.ixtevio.fwl_shop.entity.FSWLogComBean;
import com.ixtevio.fwl_shop.entity.FSWSiteBean;
import com.ixtevio.fwl_shop.entity.delivery.FSWDeliveryBean;
import com.ixtevio.fwl_shop.fragment.P.DeliveryP;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.ruitu.arad.Arad;
import com.ruitu.router_module.bean.EventModel;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快递开单
 */

public class DeliveryFragment extends Base2Fragment{

    private static final String ARG_PARAM1 = "param1";

    String param1;

    public FSWDeliveryGoodsAdapter adapter ;

    public TextView tv_company_name,tv_send_site,tv_end_site;
    public AppCompatEditText ev_send_name,ev_take_name,ev_send_mobile,ev_take_mobile,ev_take_address,ev_dai_money
     ,ev_remake;
    public TextView tv_send_city,tv_take_city,tv_send_address,
            tv_pay_type,tv_peisong,tv_btn_ok;
    public ConstraintLayout cl_send_address, cl_take_address;

    public TextView tv_d_huidan,tv_d_yixing,tv_d_song,tv_d_ziti,tv_s_jijian,tv_n_jijian;

    public ConstraintLayout cl_add;

    public RecyclerView rcv_goods_list;
    DeliveryP p;
    public List<String> pay_type_list = new ArrayList<>();
    public List<String> shou_type_list = new ArrayList<>();

    public FSWDeliveryBean billingBean = new FSWDeliveryBean();
    public List<FSWLogComBean> company_list = new ArrayList<>();
    public List<FSWSiteBean> start_site_list = new ArrayList<>();
    public List<FSWSiteBean> end_site_list = new ArrayList<>();
    public FSWLogComBean logComBean = new FSWLogComBean();


    public static final int SELECT_START_SITE_CODE = 1000;
    public static final int SELECT_END_SITE_CODE = 1001;
    public static final int SELECT_COMPANY_CODE = 1002;
    public static final int SELECT_SEND_ADDRESS_CODE = 1003;
    public static final int SELECT_TAKE_ADDRESS_CODE = 1004;

    // Required empty public constructor
    public DeliveryFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DeliveryFragment.
     */
    public static DeliveryFragment newInstance(String param1, String param2) {
        DeliveryFragment fragment = new DeliveryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
        }

        Arad.bus.register(this);
        p = new DeliveryP(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBusMsg(EventModel eventBus) {
        if (eventBus.getEventCode() == 23030902) {
            p.configData();
        }
        // 选择物流公司反馈
        else if (eventBus.getEventCode() == 23041002) {
            FSWLogComBean bean = (FSWLogComBean) eventBus.getEventObj();
            billingBean.setLogistics_id(bean.getLogistics_id());
            billingBean.setLogistics_name(bean.getLogistics_name());

            tv_company_name.setText(bean.getLogistics_name());
            logComBean = bean;

            p.reqStartSiteData();
            p.reqEndSiteData();
        }else if(eventBus.getEventCode() == 23041005){
            FSWLineBean bean = (FSWLineBean) eventBus.getEventObj();
            billingBean.setStart_site_id(bean.getReceipt_site_ids());
            billingBean.setEnd_site_id(bean.getUnload_site_ids());

            tv_send_site.setText(bean.getReceipt_site_name());
            tv_end_site.setText(bean.getUnload_site_name());

            logComBean.setLogistics_id(bean.getLogistics_id());
            tv_company_name.setText(bean.getLogistics_id());

            p.reqStartSiteData();
            p.reqEndSiteData();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if( (requestCode == SELECT_START_SITE_CODE || requestCode == SELECT_END_SITE_CODE || requestCode == SELECT_COMPANY_CODE
                || requestCode == SELECT_SEND_ADDRESS_CODE || requestCode == SELECT_TAKE_ADDRESS_CODE)
                && resultCode == Activity.RESULT_OK){
            if(data != null){
                p.backDataHeadle(requestCode,data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(Arad.bus.isRegistered(this)) {
            Arad.bus.unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_delivery, container, false);

        tv_company_name = view.findViewById(R.id.tv_company_name);
        tv_send_site = view.findViewById(R.id.tv_send_site);
        tv_end_site = view.findViewById(R.id.tv_end_site);
        ev_send_name = view.findViewById(R.id.ev_send_name);
        tv_send_city = view.findViewById(R.id.tv_send_city);
        tv_send_address = view.findViewById(R.id.tv_send_address);
        ev_send_mobile = view.findViewById(R.id.ev_send_mobile);
        ev_take_name = view.findViewById(R.id.ev_take_name);
        ev_take_mobile = view.findViewById(R.id.ev_take_mobile);
        ev_take_address = view.findViewById(R.id.ev_take_address);
        cl_send_address = view.findViewById(R.id.cl_send_address);
        cl_take_address = view.findViewById(R.id.cl_take_address);
        tv_take_city = view.findViewById(R.id.tv_take_city);
        ev_dai_money = view.findViewById(R.id.ev_dai_money);
        ev_remake = view.findViewById(R.id.ev_remake);
        tv_pay_type = view.findViewById(R.id.tv_pay_type);
        tv_peisong = view.findViewById(R.id.tv_peisong);
        tv_btn_ok = view.findViewById(R.id.tv_btn_ok);
        tv_d_huidan = view.findViewById(R.id.tv_d_huidan);
        tv_d_yixing = view.findViewById(R.id.tv_d_yixing);
        tv_d_song = view.findViewById(R.id.tv_d_song);
        tv_d_ziti = view.findViewById(R.id.tv_d_ziti);
        cl_add = view.findViewById(R.id.cl_add);
        tv_s_jijian = view.findViewById(R.id.tv_s_jijian);
        tv_n_jijian = view.findViewById(R.id.tv_n_jijian);

        rcv_goods_list = view.findViewById(R.id.rcv_goods_list);

        adapter = new FSWDeliveryGoodsAdapter(getActivity());
        rcv_goods_list.setAdapter(adapter);
        p.initGoodsInfo();
        p.configData();
        p.reqCompanyData();

        setListeners();
        return view;
    }

    private void setListeners() {
        setOnClickListener(tv_take_city,tv_pay_type,tv_peisong,tv_d_huidan,tv_d_yixing,tv_d_song,tv_d_ziti
        ,cl_add,tv_btn_ok,tv_s_jijian,tv_n_jijian,tv_company_name,tv_send_site,tv_end_site,tv_send_city,
                cl_send_address,cl_take_address);

        adapter.setOnClickItemListener(new FSWDeliveryGoodsAdapter.onClickItemListener() {
            @Override
            public void onDel(int pos) {
                p.delGoods(pos);
            }
        });

        // 添加商品信息
        cl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                p.addGoods();
            }
        });

        RxTextView.textChanges(ev_send_name).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                billingBean.setSend_name(charSequence.toString());
            }
        });

        RxTextView.textChanges(ev_send_mobile).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                billingBean.setSend_mobile(charSequence.toString());
            }
        });
        RxTextView.textChanges(tv_send_address).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                billingBean.setSend_address(charSequence.toString());
            }
        });
        RxTextView.textChanges(ev_take_name).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                billingBean.setTake_name(charSequence.toString());
            }
        });
        RxTextView.textChanges(ev_take_mobile).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                billingBean.setTake_mobile(charSequence.toString());
            }
        });
        RxTextView.textChanges(ev_take_address).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                billingBean.setTake_address(charSequence.toString());
            }
        });

        RxTextView.textChanges(ev_dai_money).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                billingBean.setDaishou_money(charSequence.toString());
            }
        });

        RxTextView.textChanges(ev_remake).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                billingBean.setRemake(charSequence.toString());
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if( v == tv_d_huidan || v == tv_d_yixing || v == tv_d_song || v == tv_d_ziti
                || v == tv_s_jijian || v == tv_n_jijian){
            p.tvClick(v);
        }
        if(v == tv_send_city){
            p.getCarType(0);
        }
        if(v == tv_take_city){
            p.getCarType(1);
        }

        if(v == cl_send_address){
            p.gotoActivity(4,0,0,"",FSWAddressListActivity.class);
        }
        if(v == cl_take_address){
            p.gotoActivity(5,0,0,"",FSWAddressListActivity.class);
        }

        // 起运站选择
        if(v == tv_send_site){
            p.gotoActivity(1,0,0,"选择起运站",FSWSelectCommonActivity.class);
        }
        // 目的站选择
        if(v == tv_end_site){
            p.gotoActivity(2,0,0,"选择目的站",FSWSelectCommonActivity.class);
        }
        // 物流公司选择
        if(v == tv_company_name){
            p.gotoActivity(3,0,0,"选择物流公司",FSWSelectCommonActivity.class);
        }
        // 付款方式
        if(v == tv_pay_type){
            CommonUtil.showCustomOptionPicker((AppCompatActivity) getActivity(), pay_type_list, "选择付款方式", new CommonUtil.OnSelectListener() {
                @Override
                public void onSelect(int options1, int option2, int options3) {
                    p.configSelect(options1,1);
                }
            });
        }
        // 交货方式
        if(v == tv_peisong){
            CommonUtil.showCustomOptionPicker((AppCompatActivity) getActivity(), shou_type_list, "选择交货方式", new CommonUtil.OnSelectListener() {
                @Override
                public void onSelect(int options1, int option2, int options3) {
                    p.configSelect(options1,2);
                }
            });
        }
        // 确认下单
        if(v == tv_btn_ok){
            p.checkData();
        }
    }
}
