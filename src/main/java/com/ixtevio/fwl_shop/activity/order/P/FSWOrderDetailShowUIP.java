/*
 * Sets up the waybill button bar for the loaded order. It runs right after a successful detail
 * request, before the data views are filled.
 */
package com.ixtevio.fwl_shop.activity.order.P;

import android.view.View;

import com.ixtevio.fwl_shop.activity.order.FSWOrderDetailActivity;

public class FSWOrderDetailShowUIP {
    FSWOrderDetailActivity activity;


    public FSWOrderDetailShowUIP(FSWOrderDetailActivity activity) {
        this.activity = activity;
    }


    public void configUI(){
        // The bean is handed to btnView before the bar is made visible, so the bar shows this
        // order's data. orderBean and its status must be non-null for the status checks below.
        activity.btnView.setBean(activity.orderBean);
        activity.btnView.setVisibility(View.VISIBLE);
        if (activity.orderBean.getStatus().equals("100")){
        }else  if (activity.orderBean.getStatus().equals("110")){
        }else  if (activity.orderBean.getStatus().equals("120")){
        }else  if (activity.orderBean.getStatus().equals("10")){
        }else  if (activity.orderBean.getStatus().equals("111")){
        }else  if (activity.orderBean.getStatus().equals("112")){
        }else  if (activity.orderBean.getStatus().equals("200")){
        }else  if (activity.orderBean.getStatus().equals("-1")) {
        }
    }
}
