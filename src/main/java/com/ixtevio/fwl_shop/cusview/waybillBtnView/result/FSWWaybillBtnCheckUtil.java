/*
 * Checks the amount in an order edit bean before a modify action and calls back only when it
 * passes; on failure a short toast asks for an amount and the callback is not called.
 */
package com.ixtevio.fwl_shop.cusview.waybillBtnView.result;

import com.ixtevio.fwl_shop.Utils.CheckUtil;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderEditBean;
import com.ruitu.arad.util.ToastUtils;

/**
 * 操作修改验证类型用
 * */
public class FSWWaybillBtnCheckUtil {

    /**
     * 修改 按钮事件 结果
     */
    public interface onCheckClickener {
        void onCheckClick();
    }

    /**
     * 修改 按钮事件 验证
     */
    public static void checkChajia(FSWOrderEditBean orderEditBean, onCheckClickener onCheckClickener) {
        if (CheckUtil.stringIsBlank(orderEditBean.getMoney())) {
            ToastUtils.showShort("请输入金额");
            return;
        }
        // Non-blank text that stringIsAmt rejects gets the same toast as a blank value, so the
        // user sees no difference between the two cases.
        if (!CheckUtil.stringIsAmt(orderEditBean.getMoney())) {
            ToastUtils.showShort("请输入金额");
            return;
        }

        onCheckClickener.onCheckClick();
    }
}
