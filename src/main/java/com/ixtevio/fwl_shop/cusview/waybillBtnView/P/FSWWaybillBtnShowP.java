/*
 * Sets the six buttons' visibility from the order's status string. The path is configUI, then
 * configOrderUI, then btnShow. Every branch sets all six buttons, so a view reused for a different
 * bean keeps no visibility from the previous one.
 */
package com.ixtevio.fwl_shop.cusview.waybillBtnView.P;

import android.view.View;

import com.ixtevio.fwl_shop.cusview.waybillBtnView.FSWWaybillBtnsView;

public class FSWWaybillBtnShowP {

    /**
     * Host view whose buttons and orderBean this helper reads.
     */
    FSWWaybillBtnsView view;

    public FSWWaybillBtnShowP(FSWWaybillBtnsView view) {
        this.view = view;
    }

    /**
     * This is the entry point the host view calls from setBean.
     */
    public void configUI() {
        configOrderUI();
    }

    public void configOrderUI() {
        // Status "100" and "110" show edit and cancel, and "10" shows pay and cancel. "111" and
        // "112" show cancel, plus button 5 only when both pay_from and pay_status parse to 10.
        // "200" shows only button 6, and "-1" shows only delete. "120" and any unmatched status
        // show only cancel. For example, status "112" with pay_from "10" and pay_status "10" gives
        // GONE, GONE, GONE, VISIBLE, VISIBLE, GONE. A null status throws NullPointerException. On
        // the 111/112 path, a null or non-numeric pay field throws NumberFormatException from
        // Integer.valueOf.
        if (view.orderBean.getStatus().equals("100")) {
            //修改订单，取消订单
            btnShow(View.VISIBLE, View.GONE,
                    View.GONE, View.VISIBLE,
                    View.GONE, View.GONE);

        } else if (view.orderBean.getStatus().equals("10")) {
            //支付订单，取消订单
            btnShow(View.GONE, View.VISIBLE,
                    View.GONE, View.VISIBLE,
                    View.GONE, View.GONE);

        } else if (view.orderBean.getStatus().equals("111")) {
            //取消订单，按支付来源和支付状态显示补差价
            btnShow(View.GONE, View.GONE,
                    View.GONE, View.VISIBLE,
                    Integer.valueOf(view.orderBean.getPay_from()) == 10 &&
                            Integer.valueOf(view.orderBean.getPay_status()) == 10
                            ? View.VISIBLE : View.GONE, View.GONE);

        } else if (view.orderBean.getStatus().equals("112")) {
            //取消订单，按支付来源和支付状态显示补差价
            btnShow(View.GONE, View.GONE,
                    View.GONE, View.VISIBLE,
                    Integer.valueOf(view.orderBean.getPay_from()) == 10 &&
                            Integer.valueOf(view.orderBean.getPay_status()) == 10
                            ? View.VISIBLE : View.GONE, View.GONE);

        } else if (view.orderBean.getStatus().equals("200")) {
            //轨迹
            btnShow(View.GONE, View.GONE,
                    View.GONE, View.GONE,
                    View.GONE, View.VISIBLE);

        } else if (view.orderBean.getStatus().equals("-1")) {
            //删除订单
            btnShow(View.GONE, View.GONE,
                    View.VISIBLE, View.GONE,
                    View.GONE, View.GONE);

        } else if (view.orderBean.getStatus().equals("120")) {
            //取消订单
            btnShow(View.GONE, View.GONE,
                    View.GONE, View.VISIBLE,
                    View.GONE, View.GONE);

        } else if (view.orderBean.getStatus().equals("110")) {
            //修改订单，取消订单
            btnShow(View.VISIBLE, View.GONE,
                    View.GONE, View.VISIBLE,
                    View.GONE, View.GONE);

        } else {
            //取消订单
            btnShow(View.GONE, View.GONE,
                    View.GONE, View.VISIBLE,
                    View.GONE, View.GONE);
        }
    }

    /**
     * Arguments map in order to tv_btn_1 through tv_btn_6 and take View visibility constants such
     * as VISIBLE or GONE.
     */
    public void btnShow(int t1, int t2,
                        int t3, int t4,
                        int t5, int t6) {
        view.tv_btn_1.setVisibility(t1);
        view.tv_btn_2.setVisibility(t2);
        view.tv_btn_3.setVisibility(t3);
        view.tv_btn_4.setVisibility(t4);
        view.tv_btn_5.setVisibility(t5);
        view.tv_btn_6.setVisibility(t6);
    }

}
