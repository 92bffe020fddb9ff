/*
 * Copies the loaded orderBean into the detail screen's text views, turning numeric-string fields
 * into fixed labels, and finally hands the goods list to the item adapter. It reads the views
 * bound by createUI and assumes orderBean is already set, so it runs only after a successful
 * detail request.
 */
package com.ixtevio.fwl_shop.activity.order.P;

import com.ixtevio.fwl_shop.activity.order.FSWOrderDetailActivity;

public class FSWOrderDetailShowDataP {
    FSWOrderDetailActivity activity;

    public FSWOrderDetailShowDataP(FSWOrderDetailActivity activity) {
        this.activity = activity;
    }


    public void configOrderData(){
        activity.tv_t_sn.setText("订单号:");
        activity.tv_t_date.setText("下单时间:");
        activity.tv_t_status.setText("订单状态:");
        activity.tv_order_sn.setText(activity.orderBean.getOrder_sn());
        activity.tv_order_time.setText(activity.orderBean.getCreatetime());
        activity.tv_order_status.setText(activity.orderBean.getStatus_text());
        activity.tv_site_state.setText(activity.orderBean.getDeliver_point_name());
        activity.tv_site_end.setText(activity.orderBean.getArrival_point_name());
        activity.tv_company_name.setText(activity.orderBean.getCompany_name());
        activity.tv_all_money.setText(activity.orderBean.getOrder_amount());

        int pay_from;
        // Integer.valueOf throws NumberFormatException for a null or non-numeric pay_from. The
        // values 10, 20 and 30 map to three payment labels, and any other number, for example 0,
        // leaves the label blank.
        pay_from = Integer.valueOf(activity.orderBean.getPay_from());
        switch (pay_from) {
            case 10:
                activity.tv_pay_type.setText("现付");
                break;
            case 20:
                activity.tv_pay_type.setText("提付");
                break;
            case 30:
                activity.tv_pay_type.setText("回单付");
                break;
            default:
                activity.tv_pay_type.setText("");
        }
        activity.tv_dai_money.setText(activity.orderBean.getAdvance_amount());
        // The insurance and delivery-fee texts are always cleared here rather than filled from the
        // bean.
        activity.tv_bao_money.setText("");
        activity.tv_song_money.setText("");
        // Each service flag counts as set only when it equals 2: is_receipt "2" shows the
        // with-receipt label, while "1" or "0" shows the no-receipt one. The same 2-versus-other
        // rule covers the flags below, and each Integer.valueOf call throws on a null or
        // non-numeric value.
        if (Integer.valueOf(activity.orderBean.getIs_receipt()) == 2){
            activity.tv_fuwu_huidan.setText("带回单");
        }else {
            activity.tv_fuwu_huidan.setText("无回单");
        }
        if (Integer.valueOf(activity.orderBean.getIs_unusual()) == 2){
            activity.tv_fuwu_yixing.setText("是");
        }else {
            activity.tv_fuwu_yixing.setText("否");
        }
        if (Integer.valueOf(activity.orderBean.getReach_type()) == 2){
            activity.tv_fuwu_jiao.setText("上门提货");
        }else {
            activity.tv_fuwu_jiao.setText("自送专线");
        }

        if (Integer.valueOf(activity.orderBean.getDelivery_type()) == 2){
            activity.tv_fuwu_peisong.setText("送货上门");
        }else {
            activity.tv_fuwu_peisong.setText("自提");
        }

        activity.tv_send_name.setText( activity.orderBean.getSend_username());
        activity.tv_send_mobile.setText(activity.orderBean.getSend_mobile());
        activity.tv_send_address.setText(activity.orderBean.getSend_address());
        activity.tv_put_name.setText( activity.orderBean.getTake_username());
        activity.tv_put_mobile.setText(activity.orderBean.getTake_mobile());
        activity.tv_put_address.setText(activity.orderBean.getTake_address());
        activity.tv_remake.setText(activity.orderBean.getRemark());
        // The goods list goes to itemAdapter, so the activity must create the adapter before this
        // method runs.
        activity.itemAdapter.setListData(activity.orderBean.getOrder_goods());
    }
}
