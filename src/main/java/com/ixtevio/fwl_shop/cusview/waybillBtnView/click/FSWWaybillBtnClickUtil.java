/*
 * Converts a clicked button code from FSWWaybillBtnsView into an action code and a type code for
 * the caller. For edit, pay, delete, cancel and ORDER_BUCHAJIA, it first shows the matching
 * confirmation dialog and reports only if the user confirms. ORDER_GUIJI is reported at once, with
 * no dialog. Delete and cancel are paired with ORDER_JIEKE_TYPE, and the other actions with
 * ORDER_GOTOACT_TYPE.
 */
package com.ixtevio.fwl_shop.cusview.waybillBtnView.click;

import androidx.fragment.app.FragmentManager;

import com.ixtevio.fwl_shop.cusview.waybillBtnView.btnInter.FSWWaybillBtn;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderListBean;

public class FSWWaybillBtnClickUtil {

    public interface onBtnClickener {
        void onBtnClick(int actCode, int interCode);
    }

    /**
     * The checks are separate ifs, but the codes are distinct, so at most one branch runs; an
     * unknown id does nothing. For every code except ORDER_GUIJI the callback comes later, from
     * the dialog, not before this method returns. For example, id 903 shows the delete prompt, and
     * confirming calls listener with 71000 and 70000.
     */
    public static void onBtnClick(int id, FSWOrderListBean orderBean, FragmentManager fm, onBtnClickener listener) {

        if (id == FSWWaybillBtn.ORDER_EDIT) {
            FSWWaybillBtnAlertUtil.alertEdit(fm, new FSWWaybillBtnAlertUtil.onBtnClickener() {
                @Override
                public void onBtnClick(int result) {
                    // The dialog's result value is ignored; reaching this point already means the
                    // user confirmed.
                    listener.onBtnClick(FSWWaybillBtn.ORDER_GOTOACT_EDIT, FSWWaybillBtn.ORDER_GOTOACT_TYPE);
                }
            });
        }
        if (id == FSWWaybillBtn.ORDER_PAY) {
            FSWWaybillBtnAlertUtil.alertPay(fm, new FSWWaybillBtnAlertUtil.onBtnClickener() {
                @Override
                public void onBtnClick(int result) {
                    listener.onBtnClick(FSWWaybillBtn.ORDER_GOTOACT_PAY, FSWWaybillBtn.ORDER_GOTOACT_TYPE);
                }
            });
        }
        if (id == FSWWaybillBtn.ORDER_DEL) {
            FSWWaybillBtnAlertUtil.alertDel(fm, new FSWWaybillBtnAlertUtil.onBtnClickener() {
                @Override
                public void onBtnClick(int result) {
                    listener.onBtnClick(FSWWaybillBtn.ORDER_JIEKE_DEL, FSWWaybillBtn.ORDER_JIEKE_TYPE);
                }
            });
        }
        if (id == FSWWaybillBtn.ORDER_CANCEL) {
            FSWWaybillBtnAlertUtil.alertCancel(fm, new FSWWaybillBtnAlertUtil.onBtnClickener() {
                @Override
                public void onBtnClick(int result) {
                    listener.onBtnClick(FSWWaybillBtn.ORDER_JIEKE_CANCEL, FSWWaybillBtn.ORDER_JIEKE_TYPE);
                }
            });
        }
        if (id == FSWWaybillBtn.ORDER_BUCHAJIA) {
            FSWWaybillBtnAlertUtil.alertBuchajia(fm, new FSWWaybillBtnAlertUtil.onBtnClickener() {
                @Override
                public void onBtnClick(int result) {
                    listener.onBtnClick(FSWWaybillBtn.ORDER_GOTOACT_BUCHAJIA, FSWWaybillBtn.ORDER_GOTOACT_TYPE);
                }
            });
        }
        // This branch calls the listener synchronously, because tracking needs no confirmation.
        if (id == FSWWaybillBtn.ORDER_GUIJI) {
            listener.onBtnClick(FSWWaybillBtn.ORDER_GOTOACT_GUIJI, FSWWaybillBtn.ORDER_GOTOACT_TYPE);
        }
    }
}
