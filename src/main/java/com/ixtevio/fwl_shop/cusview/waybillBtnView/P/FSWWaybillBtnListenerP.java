/*
 * Attaches one click handler to each of the six buttons of a FSWWaybillBtnsView. Every handler
 * forwards to the same caller-supplied callback, tagged with a fixed FSWWaybillBtn code in button
 * order, ORDER_EDIT for tv_btn_1 through ORDER_GUIJI for tv_btn_6. Which buttons the user can
 * actually press is decided separately by FSWWaybillBtnShowP.
 */
package com.ixtevio.fwl_shop.cusview.waybillBtnView.P;

import android.view.View;

import com.ixtevio.fwl_shop.cusview.waybillBtnView.FSWWaybillBtnsView;
import com.ixtevio.fwl_shop.cusview.waybillBtnView.btnInter.FSWWaybillBtn;

public class FSWWaybillBtnListenerP {

    FSWWaybillBtnsView view;

    public FSWWaybillBtnListenerP(FSWWaybillBtnsView view) {
        this.view = view;
    }

    /**
     * Each call builds new anonymous listeners that capture listener, and setOnClickListener
     * replaces any earlier ones, so calling it again swaps the callback for all buttons.
     */
    public void setListener(FSWWaybillBtnsView.onBtnClickener listener) {
        view.tv_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener the buttons stay clickable but each click does nothing.
                if (listener != null)
                    listener.onBtnClick(view, FSWWaybillBtn.ORDER_EDIT);
            }
        });
        view.tv_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onBtnClick(view, FSWWaybillBtn.ORDER_PAY);
            }
        });
        view.tv_btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onBtnClick(view, FSWWaybillBtn.ORDER_DEL);
            }
        });
        view.tv_btn_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onBtnClick(view, FSWWaybillBtn.ORDER_CANCEL);
            }
        });
        view.tv_btn_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onBtnClick(view, FSWWaybillBtn.ORDER_BUCHAJIA);
            }
        });
        view.tv_btn_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onBtnClick(view, FSWWaybillBtn.ORDER_GUIJI);
            }
        });
    }
}
