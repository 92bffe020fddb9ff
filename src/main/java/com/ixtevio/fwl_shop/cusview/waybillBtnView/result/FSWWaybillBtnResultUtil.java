/*
 * Declares a callback that hands back an int type code together with an order list bean and an
 * order edit bean, so a caller receives all three in one call.
 */
package com.ixtevio.fwl_shop.cusview.waybillBtnView.result;

import android.content.Intent;

import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderEditBean;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderListBean;

/**
 * 操作接口请求返回结果用
 * */
public class FSWWaybillBtnResultUtil {

    /**
     * 回调接口
     * */
    public interface onResultClickener {
        void onResultClick(int type, FSWOrderListBean fswOrderListBean, FSWOrderEditBean orderEditBean);
    }

    public static void onActivityResult(int requestCode, Intent data, onResultClickener onResultClickener) {
    }

}
