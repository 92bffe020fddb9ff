/*
 * Integer codes shared across the button view and its click handling; interface fields are
 * implicitly public static final. The values 901 to 906 identify which button was clicked. The
 * 71xxx and 72xxx values are action codes that FSWWaybillBtnClickUtil reports, paired with the
 * type code 70000 or 70001.
 */
package com.ixtevio.fwl_shop.cusview.waybillBtnView.btnInter;

public interface FSWWaybillBtn {

    public int ORDER_EDIT = 901;    // 修改
    public int ORDER_PAY = 902;     // 支付
    public int ORDER_DEL = 903;     // 删除
    public int ORDER_CANCEL = 904;  // 取消
    public int ORDER_BUCHAJIA = 905;// 补差价
    public int ORDER_GUIJI = 906;   // 轨迹

    /**
     * ORDER_JIEKE_TYPE accompanies the 71xxx action codes, and ORDER_GOTOACT_TYPE accompanies the
     * 72xxx ones.
     */
    public int ORDER_JIEKE_TYPE = 70000;    // INTER_TYPE
    public int ORDER_JIEKE_DEL = 71000;
    public int ORDER_JIEKE_CANCEL = 71001;

    public int ORDER_RESULT_BAOJIA = 60000;
    public int ORDER_RESULT_GAIJIA = 60001;
    public int ORDER_RESULT_BUCHAJIA = 60002;

    public int ORDER_GOTOACT_TYPE = 70001;    // ACT_TYPE
    public int ORDER_GOTOACT_EDIT = 72000;
    public int ORDER_GOTOACT_PAY = 72001;
    public int ORDER_GOTOACT_BUCHAJIA = 72002;
    public int ORDER_GOTOACT_GUIJI = 72003;

}
