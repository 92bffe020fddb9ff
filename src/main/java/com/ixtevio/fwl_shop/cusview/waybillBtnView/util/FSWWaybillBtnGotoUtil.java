/*
 * Maps an int goto code to a screen launch and passes the current order's data in a Bundle.
 * gotoActivitys or gotoFragments records the host and the order in static fields and sets atype.
 * gotoActivity then picks the target screen, and startActivity sends the launch through the
 * fragment when atype is 1 and through the activity otherwise. All of this state is static and
 * shared, so every launch uses the host and order set by the most recent entry call.
 */
package com.ixtevio.fwl_shop.cusview.waybillBtnView.util;

import android.content.Context;
import android.os.Bundle;

import com.ixtevio.fwl_shop.activity.order.FSWOrderEditActivity;
import com.ixtevio.fwl_shop.activity.pay.FSWPayListActivity;
import com.ixtevio.fwl_shop.activity.query.FSWQueryOrderActivity;
import com.ixtevio.fwl_shop.base.Base2Activity;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderListBean;
import com.ruitu.arad.base.BaseFragment;

/**
 * 操作跳转类型用
 * */
public class FSWWaybillBtnGotoUtil {
    /**
     * Used when atype is not 1; it stays set after the call returns, until a later gotoActivitys
     * replaces it.
     */
    public static Base2Activity activity;
    public static BaseFragment fragment;
    /**
     * 0 selects the activity and 1 the fragment in startActivity and getContext; each entry method
     * overwrites it before dispatching.
     */
    public static int atype;
    /**
     * Each entry method replaces this; the initial empty bean is read only if gotoActivity is
     * called before either entry method.
     */
    public static FSWOrderListBean orderBean = new FSWOrderListBean();

    /**
     * Resets atype to 0 before dispatching, so the launch targets this activity even if an earlier
     * call stored a fragment.
     */
    public static void gotoActivitys(int goto_type, Base2Activity activity, FSWOrderListBean orderType) {
        atype = 0;
        FSWWaybillBtnGotoUtil.activity = activity;
        FSWWaybillBtnGotoUtil.orderBean = orderType;
        FSWWaybillBtnGotoUtil.gotoActivity(goto_type);
    }

    public static void gotoFragments(int goto_type, BaseFragment fragment, FSWOrderListBean orderType) {
        atype = 1;
        FSWWaybillBtnGotoUtil.fragment = fragment;
        FSWWaybillBtnGotoUtil.orderBean = orderType;
        FSWWaybillBtnGotoUtil.gotoActivity(goto_type);
    }

    /**
     * Codes with no case, such as 72004, launch nothing. 72001 and 72002 both open the pay list
     * with the order number and amount and differ in their extra keys; 72003 opens the order query
     * screen and 72000 the order edit screen, each with only the order id.
     */
    public static void gotoActivity(int type) {
        switch (type) {
            case 72001:
                Bundle bd1 = new Bundle();
                bd1.putString("pay_type", "1");
                bd1.putString("page_type", "2");
                bd1.putSerializable("order_detail_bean", orderBean);
                bd1.putString("order_sn", orderBean.getOrder_sn());
                bd1.putString("money", orderBean.getOrder_amount());
                startActivity(FSWPayListActivity.class, bd1);
                break;

            case 72002:
                Bundle bd2 = new Bundle();
                bd2.putSerializable("waybill_bean", orderBean);
                bd2.putString("title", "运费补差价");
                bd2.putString("type", "60002");
                bd2.putInt("ptype", 2);
                bd2.putSerializable("waybill_bean", orderBean);
                bd2.putString("order_sn", orderBean.getOrder_sn());
                bd2.putString("money", orderBean.getOrder_amount());
                startActivity(FSWPayListActivity.class, bd2);
                break;

            case 72003:
                Bundle bd3 = new Bundle();
                bd3.putString("order_id", orderBean.getId());
                startActivity(FSWQueryOrderActivity.class, bd3);
                break;

            case 72000:
                Bundle bd4 = new Bundle();
                bd4.putString("order_id", orderBean.getId() + "");
                startActivity(FSWOrderEditActivity.class, bd4);
                break;
        }
    }

    /**
     * Both branches call the startActivity(Class, Bundle) method of the app's own base classes,
     * not the Android Context method.
     */
    public static void startActivity(Class<?> cls, Bundle bundle) {
        if (atype == 1) {
            fragment.startActivity(cls, bundle);
        } else {
            activity.startActivity(cls, bundle);
        }
    }

    /**
     * Returns the fragment's context when atype is 1, otherwise the stored activity itself, which
     * is a Context.
     */
    public static Context getContext() {
        if (atype == 1) {
            return fragment.getContext();
        }
        return activity;
    }
}
