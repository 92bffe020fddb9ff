/*
 * Shows one order's details. The order id from the launch extras goes to a main presenter that
 * builds the screen and requests the order data, two companion presenters receive the same
 * activity, and the goods list is backed by a RecyclerView adapter. The view fields are public and
 * bound by ButterKnife, so any object holding this activity, including those presenters, can reach
 * them. Waybill button taps, results from launched screens and event-bus messages are all
 * forwarded to the main presenter, and some bus events trigger a fresh detail request.
 */
package com.ixtevio.fwl_shop.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.activity.order.P.FSWOrderDetailP;
import com.ixtevio.fwl_shop.activity.order.P.FSWOrderDetailShowDataP;
import com.ixtevio.fwl_shop.activity.order.P.FSWOrderDetailShowUIP;
import com.ixtevio.fwl_shop.adapter.order.FSWOrderDetailGoodsAdapter;
import com.ixtevio.fwl_shop.base.Base2Activity;
import com.ixtevio.fwl_shop.cusview.waybillBtnView.FSWWaybillBtnsView;
import com.ixtevio.fwl_shop.cusview.waybillBtnView.util.FSWWaybillBtnReqUtil;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderEditBean;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderListBean;
import com.ruitu.arad.Arad;
import com.ruitu.router_module.bean.EventModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FSWOrderDetailActivity extends Base2Activity {
    @BindView(R.id.tv_order_sn)
    public TextView tv_order_sn;
    @BindView(R.id.tv_order_time)
    public TextView tv_order_time;
    @BindView(R.id.tv_order_status)
    public TextView tv_order_status;
    @BindView(R.id.cl_site_state)
    public ConstraintLayout cl_zhan_state;
    @BindView(R.id.tv_site_state)
    public TextView tv_site_state;
    @BindView(R.id.cl_site_end)
    public ConstraintLayout cl_zhan_end;
    @BindView(R.id.tv_site_end)
    public TextView tv_site_end;
    @BindView(R.id.ll_zhan)
    public LinearLayout ll_zhan;
    @BindView(R.id.tv_send_name)
    public TextView tv_send_name;
    @BindView(R.id.tv_send_mobile)
    public TextView tv_send_mobile;
    @BindView(R.id.tv_send_address)
    public TextView tv_send_address;
    @BindView(R.id.ll_send)
    public LinearLayout ll_send;
    @BindView(R.id.tv_put_name)
    public TextView tv_put_name;
    @BindView(R.id.tv_put_mobile)
    public TextView tv_put_mobile;
    @BindView(R.id.tv_put_address)
    public TextView tv_put_address;
    @BindView(R.id.ll_put)
    public LinearLayout ll_put;
    @BindView(R.id.rcv_goods_list)
    public RecyclerView rcv_goods_list;
    @BindView(R.id.cl_all_money)
    public ConstraintLayout cl_all_money;
    @BindView(R.id.tv_all_money)
    public TextView tv_all_money;
    @BindView(R.id.cl_company)
    public ConstraintLayout cl_company;
    @BindView(R.id.tv_company_name)
    public TextView tv_company_name;
    @BindView(R.id.tv_fuwu_ji)
    public TextView tv_fuwu_ji;
    @BindView(R.id.cl_fuwu_ji)
    public ConstraintLayout cl_fuwu_ji;
    @BindView(R.id.cl_bao_money)
    public ConstraintLayout cl_bao_money;
    @BindView(R.id.tv_bao_money)
    public TextView tv_bao_money;
    @BindView(R.id.tv_fuwu_peisong)
    public TextView tv_fuwu_peisong;
    @BindView(R.id.cl_song_money)
    public ConstraintLayout cl_song_money;
    @BindView(R.id.tv_song_money)
    public TextView tv_song_money;
    @BindView(R.id.tv_fuwu_jiao)
    public TextView tv_fuwu_jiao;
    @BindView(R.id.cl_dai_money)
    public ConstraintLayout cl_dai_money;
    @BindView(R.id.tv_dai_money)
    public TextView tv_dai_money;
    @BindView(R.id.tv_fuwu_huidan)
    public TextView tv_fuwu_huidan;
    @BindView(R.id.tv_fuwu_yixing)
    public TextView tv_fuwu_yixing;
    @BindView(R.id.cl_fuwu_yixing)
    public ConstraintLayout cl_fuwu_yixing;
    @BindView(R.id.cl_pay_type)
    public ConstraintLayout cl_pay_type;
    @BindView(R.id.tv_pay_type)
    public TextView tv_pay_type;
    @BindView(R.id.tv_remake)
    public TextView tv_remake;
    @BindView(R.id.btnView)
    public FSWWaybillBtnsView btnView;
    @BindView(R.id.cl_fuwu_huidan)
    public ConstraintLayout cl_fuwu_huidan;
    @BindView(R.id.tv_t_sn)
    public TextView tv_t_sn;
    @BindView(R.id.tv_t_status)
    public TextView tv_t_status;
    @BindView(R.id.tv_t_date)
    public TextView tv_t_date;

    /**
     * Both beans start as empty instances rather than null; editBean is replaced when the matching
     * bus event arrives.
     */
    public FSWOrderListBean orderBean = new FSWOrderListBean();
    public FSWOrderEditBean editBean=new FSWOrderEditBean();
    /**
     * Stays null when the activity is launched without extras.
     */
    public String order_id;
    public FSWOrderDetailP p;
    public FSWOrderDetailShowUIP up;
    public FSWOrderDetailShowDataP dp;
    public FSWWaybillBtnReqUtil reqUtil=new FSWWaybillBtnReqUtil();
    public FSWOrderDetailGoodsAdapter itemAdapter;
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotated view fields are null until this call, so it comes before the presenter and
        // adapter setup that follows in this method.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            order_id = bundle.getString("order_id");
        }
        setHeadTitle("订单详情");
        p = new FSWOrderDetailP(this);
        up = new FSWOrderDetailShowUIP(this);
        dp=new FSWOrderDetailShowDataP(this);
        p.createUI();
        itemAdapter = new FSWOrderDetailGoodsAdapter(this);
        rcv_goods_list.setAdapter(itemAdapter);
        btnView.setOrientation(LinearLayout.HORIZONTAL);
        p.reqOrderDetail();
        // Registered after the first request; from here on the event handler can replace editBean
        // or repeat the request, and onDestroy undoes the registration.
        Arad.bus.register(this);
        setListeners();
    }

    private void setListeners() {
        btnView.setBtnListener(new FSWWaybillBtnsView.onBtnClickener() {
            @Override
            public void onBtnClick(View v, int code) {
                // The button view reports only the pressed view and its code; the presenter
                // decides what each code does.
                p.onBtnClick(v, code);
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers each event on the main thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBusMsg(EventModel em) {
        // The codes are tested one after another, and each event carries one code, so it matches
        // at most one branch; one code replaces editBean with the event object, which must then be
        // an FSWOrderEditBean for the cast, and two other codes both re-request the order detail.
        if (em.getEventCode() == 23032602L) {
            editBean=(FSWOrderEditBean) em.getEventObj();
        }
        if (em.getEventCode() == 23041003L) {
            p.reqOrderDetail();
        }
        if (em.getEventCode() == 23032703L) {
            p.reqOrderDetail();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results reach the presenter, together with the request code and intent;
        // cancelled results are dropped here.
        if (resultCode == RESULT_OK) {
            p.onActivityResult(requestCode,intent);
        }
    }

    /**
     * Returns the activity itself as a Context for callers that hold this screen.
     */
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The isRegistered check makes unregistering conditional, so onDestroy leaves the bus
        // untouched when this activity was never registered.
        if (Arad.bus.isRegistered(this)) {
            Arad.bus.unregister(this);
        }
    }
}
