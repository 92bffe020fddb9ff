/*
 * Activity for editing an existing order: it reads order_id from the launching intent, binds its
 * views, and leaves loading, validation and selection handling to FSWOrderEditP, which is given
 * this activity and works through its public fields. billingBean is the shared draft. The text
 * watchers, the EventBus handlers for company and line choices, and the presenter all write into
 * it. Clicks go to presenter calls or open pickers and selection screens. Results from those
 * screens come back through onActivityResult. The bus is registered at the end of onCreate and
 * unregistered in onDestroy.
 */
package com.ixtevio.fwl_shop.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.CommonUtil;
import com.ixtevio.fwl_shop.activity.address.FSWAddressListActivity;
import com.ixtevio.fwl_shop.activity.order.P.FSWOrderEditP;
import com.ixtevio.fwl_shop.activity.select.FSWSelectCommonActivity;
import com.ixtevio.fwl_shop.adapter.delivery.FSWDeliveryGoodsAdapter;
import com.ixtevio.fwl_shop.base.Base2Activity;
import com.ixtevio.fwl_shop.entity.FSWLineBean;
import com.ixtevio.fwl_shop.entity.FSWLogComBean;
import com.ixtevio.fwl_shop.entity.FSWSiteBean;
import com.ixtevio.fwl_shop.entity.delivery.FSWDeliveryBean;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderListBean;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.ruitu.arad.Arad;
import com.ruitu.router_module.bean.EventModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改计费单
 */
public class FSWOrderEditActivity extends Base2Activity {

    /**
     * Request codes for the selection screens, all forwarded to the presenter in onActivityResult.
     */
    public static final int SELECT_START_SITE_CODE = 1000;
    public static final int SELECT_END_SITE_CODE = 1001;
    public static final int SELECT_COMPANY_CODE = 1002;
    public static final int SELECT_SEND_ADDRESS_CODE = 1003;
    public static final int SELECT_TAKE_ADDRESS_CODE = 1004;

    /**
     * Views and lists are public so the presenter, which holds this activity, can read and fill
     * them directly.
     */
    public ConstraintLayout cl_send_address, cl_take_address;

    public TextView tv_company_name, tv_send_site, tv_end_site, tv_send_city, tv_take_city,
            tv_pay_type, tv_peisong, tv_btn_ok,
            tv_d_huidan, tv_d_yixing, tv_d_song, tv_d_ziti, tv_n_jijian, tv_s_jijian, tv_send_address;

    public AppCompatEditText ev_send_name, ev_send_mobile, ev_take_name, ev_take_mobile,
            ev_take_address, ev_dai_money, ev_remake;

    /**
     * Option labels for the payment and delivery pickers. Only the chosen index reaches the
     * presenter, so each list's order must match what configSelect expects.
     */
    public List<String> pay_type_list = new ArrayList<>();
    public List<String> shou_type_list = new ArrayList<>();
    /**
     * Draft of the edited order, updated live from the input fields and the bus events, and read
     * by the presenter when the order is checked.
     */
    public FSWDeliveryBean billingBean = new FSWDeliveryBean();

    public List<FSWLogComBean> company_list = new ArrayList<>();
    public List<FSWSiteBean> start_site_list = new ArrayList<>();
    public List<FSWSiteBean> end_site_list = new ArrayList<>();
    /**
     * Replaced on a company event. On a line event only its logistics id is overwritten.
     */
    public FSWLogComBean logComBean = new FSWLogComBean();
    public FSWOrderListBean detailBean = new FSWOrderListBean();
    /**
     * Stays empty when the intent has no extras. If extras exist but lack the key,
     * Bundle.getString returns null and replaces this default.
     */
    public String order_id = "";

    public RecyclerView rcv_goods_list;
    public ConstraintLayout cl_add;
    public FSWDeliveryGoodsAdapter adapter;

    FSWOrderEditP p;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_order_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            order_id = b.getString("order_id");
        }
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_send_site = findViewById(R.id.tv_send_site);
        tv_end_site = findViewById(R.id.tv_end_site);
        ev_send_name = findViewById(R.id.ev_send_name);
        tv_send_city = findViewById(R.id.tv_send_city);
        tv_send_address = findViewById(R.id.tv_send_address);
        ev_send_mobile = findViewById(R.id.ev_send_mobile);
        ev_take_name = findViewById(R.id.ev_take_name);
        ev_take_mobile = findViewById(R.id.ev_take_mobile);
        ev_take_address = findViewById(R.id.ev_take_address);
        cl_send_address = findViewById(R.id.cl_send_address);
        cl_take_address = findViewById(R.id.cl_take_address);
        tv_take_city = findViewById(R.id.tv_take_city);
        ev_dai_money = findViewById(R.id.ev_dai_money);
        ev_remake = findViewById(R.id.ev_remake);
        tv_pay_type = findViewById(R.id.tv_pay_type);
        tv_peisong = findViewById(R.id.tv_peisong);
        tv_btn_ok = findViewById(R.id.tv_btn_ok);
        tv_d_huidan = findViewById(R.id.tv_d_huidan);
        tv_d_yixing = findViewById(R.id.tv_d_yixing);
        tv_d_song = findViewById(R.id.tv_d_song);
        tv_d_ziti = findViewById(R.id.tv_d_ziti);
        cl_add = findViewById(R.id.cl_add);

        tv_s_jijian = findViewById(R.id.tv_s_jijian);
        tv_n_jijian = findViewById(R.id.tv_n_jijian);
        rcv_goods_list = findViewById(R.id.rcv_goods_list);
        // The adapter is created and attached before the presenter, so the presenter's first
        // detail request can fill the goods list.
        adapter = new FSWDeliveryGoodsAdapter(this);
        rcv_goods_list.setAdapter(adapter);
        tv_company_name.setClickable(false);
        tv_send_site.setClickable(false);

        // The presenter is built after every view is bound because it works on this activity's
        // fields. It must exist before the bus registration below, since onGetBusMsg calls it.
        p=new FSWOrderEditP(this);
        p.reqOrderDetail();
        setListeners();
        // Registering last means no bus event can arrive before the views, adapter and presenter
        // are ready.
        Arad.bus.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBusMsg(EventModel event) {
        // The event code is compared as a long literal. This code re-runs the presenter's data
        // configuration and touches no view directly.
        if (event.getEventCode() == 23030902L) {
            p.configData();
        }
        //选择公司
        if (event.getEventCode() == 23041002L) {
            // The event object is cast without a check, so a sender using this code must post an
            // FSWLogComBean. Both site lists are then re-requested for the new company.
            FSWLogComBean bean = (FSWLogComBean) event.getEventObj();
            billingBean.setLogistics_id(bean.getLogistics_id());
            billingBean.setLogistics_name(bean.getLogistics_name());

            tv_company_name.setText(bean.getLogistics_name());
            logComBean = bean;
            p.reqStartSiteData();
            p.reqEndSiteData();
        }
        //线路选择
        if (event.getEventCode() == 23041005L) {
            // Sets both site ids on billingBean and the site names on screen from the chosen line,
            // then re-requests both site lists just as the company event does.
            FSWLineBean bean = (FSWLineBean) event.getEventObj();
            billingBean.setStart_site_id(bean.getReceipt_site_ids());
            billingBean.setEnd_site_id(bean.getUnload_site_ids());

            tv_send_site.setText(bean.getReceipt_site_name());
            tv_end_site.setText(bean.getUnload_site_name());
            // Only the logistics id of logComBean is changed here, while the company name is shown
            // on screen.
            logComBean.setLogistics_id(bean.getLogistics_id());
            tv_company_name.setText(bean.getLogistics_name());

            p.reqStartSiteData();
            p.reqEndSiteData();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if ((requestCode == SELECT_START_SITE_CODE || requestCode == SELECT_END_SITE_CODE
                || requestCode == SELECT_COMPANY_CODE || requestCode == SELECT_SEND_ADDRESS_CODE
                || requestCode == SELECT_TAKE_ADDRESS_CODE)
                && resultCode == RESULT_OK && data != null) {
            // Request codes 1000 to 1004 reach the presenter together with the returned intent.
            // Other codes are handled only by the superclass.
            p.backDataHeadle(requestCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running for an activity that never reached
        // the registration in onCreate.
        if (Arad.bus.isRegistered(this)) {
            Arad.bus.unregister(this);
        }
    }

    private void setListeners() {
        setOnClickListener(tv_take_city, tv_pay_type, tv_peisong,
                tv_d_huidan, tv_d_yixing, tv_d_song, tv_d_ziti, cl_add,
                tv_btn_ok, tv_s_jijian, tv_n_jijian,
                tv_send_site, tv_end_site, tv_send_city, cl_send_address, cl_take_address);
        // Tapping a goods row passes its adapter position to the presenter for deletion.
        adapter.setOnClickItemListener(pos -> p.delGoods(pos));
        // This listener is set after the shared registration above, and setOnClickListener keeps
        // only the last listener set on a view.
        cl_add.setOnClickListener(v -> p.addGoods());

        // RxBinding's textChanges emits the current text when subscribed, then every change. Each
        // billingBean field is therefore set from its view at once and stays in step with later
        // edits, including text the presenter sets.
        RxTextView.textChanges(ev_send_name).subscribe(s -> billingBean.setSend_name(s.toString()));
        RxTextView.textChanges(ev_send_mobile).subscribe(s -> billingBean.setSend_mobile(s.toString()));
        RxTextView.textChanges(tv_send_address).subscribe(s -> billingBean.setSend_address(s.toString()));
        RxTextView.textChanges(ev_take_name).subscribe(s -> billingBean.setTake_name(s.toString()));
        RxTextView.textChanges(ev_take_mobile).subscribe(s -> billingBean.setTake_mobile(s.toString()));
        RxTextView.textChanges(ev_take_address).subscribe(s -> billingBean.setTake_address(s.toString()));
        RxTextView.textChanges(ev_dai_money).subscribe(s -> billingBean.setDaishou_money(s.toString()));
        RxTextView.textChanges(ev_remake).subscribe(s -> billingBean.setRemake(s.toString()));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // These are separate if checks rather than else-if. Each branch compares against a
        // different view, so one click runs at most one branch.
        if (v == tv_d_huidan || v == tv_d_yixing ||
                v == tv_d_song || v == tv_d_ziti ||
                v == tv_s_jijian || v == tv_n_jijian) {
            // The six toggle-style views share one presenter handler, which is given the clicked
            // view to tell them apart.
            p.tvClick(v);
        }
        if (v == tv_send_city) {
            // The argument chooses the side: 0 for the sender's city, 1 for the receiver's.
            p.getCarType(0);
        }
        if (v == tv_take_city) {
            p.getCarType(1);
        }
        if (v == cl_send_address) {
            // Every screen launch passes its own first argument to the presenter: 4 and 5 for the
            // address lists, and 1 to 3 for the common selection screen with a title.
            p.gotoActivity(4, 0, 0, "", FSWAddressListActivity.class);
        }
        if (v == cl_take_address) {
            p.gotoActivity(5, 0, 0, "", FSWAddressListActivity.class);
        }
        if (v == tv_send_site) {
            p.gotoActivity(1, 0, 0, "选择起运站", FSWSelectCommonActivity.class);
        }
        if (v == tv_end_site) {
            p.gotoActivity(2, 0, 0, "选择目的站", FSWSelectCommonActivity.class);
        }
        if (v == tv_company_name) {
            p.gotoActivity(3, 0, 0, "选择物流公司", FSWSelectCommonActivity.class);
        }
        if (v == tv_pay_type) {
            CommonUtil.showCustomOptionPicker(this, pay_type_list, "选择付款方式",
                    new CommonUtil.OnSelectListener() {
                        @Override
                        public void onSelect(int selectIndex, int index1, int index2) {
                            // The second argument marks which picker answered: 1 for payment
                            // method, 2 for delivery method.
                            p.configSelect(selectIndex, 1);
                        }
                    });
        }
        if (v == tv_peisong) {
            CommonUtil.showCustomOptionPicker(this, shou_type_list, "选择交货方式",
                    new CommonUtil.OnSelectListener() {
                        @Override
                        public void onSelect(int selectIndex, int index1, int index2) {
                            p.configSelect(selectIndex, 2);
                        }
                    });
        }

        if (v == tv_btn_ok) {
            // The confirm button only triggers the presenter's check of the collected data.
            p.checkData();
        }
    }
}
