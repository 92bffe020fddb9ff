/*
 * Maps order status codes, given as strings, to Chinese display labels.
 */
package com.ixtevio.fwl_shop.Utils;

import android.text.TextUtils;

public class QhlUtil {

    // 根据订单状态，返回对应中文
    public static String getTxtByStatus(String str) {
        // TextUtils.equals handles null, so a null status falls through to the empty string. The
        // codes checked are 0 to 7, -1, -2 and 98; any other value, such as "8" or " 1", returns
        // "".
        if (TextUtils.equals("0", str)) {
            return "待审核";
        } else if (TextUtils.equals("1", str)) {
            return "待分配";
        } else if (TextUtils.equals("2",str)) {
            return "待接货";
        } else if (TextUtils.equals("3",str)) {
            return "待支付";
        } else if (TextUtils.equals("4",str)) {
            return "待装车";
        } else if (TextUtils.equals("5",str)) {
            return "待送达";
        } else if (TextUtils.equals("6",str)) {
            return "待评价";
        } else if (TextUtils.equals("7",str)) {
            return "已完成";
        } else if (TextUtils.equals("-1",str)) {
            return "已取消";
        } else if (TextUtils.equals("-2",str)) {
            return "审核拒绝";
        } else if (TextUtils.equals("98",str)) {
            return "司机拒绝";
        } else {
            return "";
        }
    }
}
