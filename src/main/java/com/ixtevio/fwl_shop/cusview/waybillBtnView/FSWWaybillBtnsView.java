/*
 * Custom ConstraintLayout that inflates a set of six order action buttons and hands the work to
 * two helpers. FSWWaybillBtnShowP decides which buttons are visible, and FSWWaybillBtnListenerP
 * turns clicks into FSWWaybillBtn codes. Both helpers read this view's public button fields and
 * orderBean directly rather than receiving them as arguments. The setters return this so a caller
 * can chain setOrientation, setBean and setBtnListener.
 */
package com.ixtevio.fwl_shop.cusview.waybillBtnView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.cusview.waybillBtnView.P.FSWWaybillBtnListenerP;
import com.ixtevio.fwl_shop.cusview.waybillBtnView.P.FSWWaybillBtnShowP;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderEditBean;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderListBean;

public class FSWWaybillBtnsView extends ConstraintLayout {
    private LinearLayout ll_btns;
    public TextView tv_btn_1, tv_btn_2, tv_btn_3, tv_btn_4;
    public TextView tv_btn_5, tv_btn_6;
    public FSWOrderListBean orderBean;
    public FSWOrderEditBean editBean;
    public FSWWaybillBtnListenerP lp;
    public FSWWaybillBtnShowP sp;

    public FSWWaybillBtnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children to this view, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_order_btns, this);
        ll_btns = findViewById(R.id.ll_btns);
        tv_btn_1 = findViewById(R.id.tv_btn_1);
        tv_btn_2 = findViewById(R.id.tv_btn_2);
        tv_btn_3 = findViewById(R.id.tv_btn_3);
        tv_btn_4 = findViewById(R.id.tv_btn_4);
        tv_btn_5 = findViewById(R.id.tv_btn_5);
        tv_btn_6 = findViewById(R.id.tv_btn_6);

        // The helpers only store this reference here and read the button fields later, so the
        // buttons must already be looked up before setBean or setBtnListener runs.
        lp = new FSWWaybillBtnListenerP(this);
        sp = new FSWWaybillBtnShowP(this);
    }

    //==============================================================================================
    //
    // 布局方向
    //
    //==============================================================================================
    public FSWWaybillBtnsView setOrientation(int o) {
        // The value is passed straight to the inner LinearLayout, so it takes
        // LinearLayout.HORIZONTAL or LinearLayout.VERTICAL.
        ll_btns.setOrientation(o);
        return this;
    }

    //==============================================================================================
    //
    // 设置按钮对应的bean
    //
    //==============================================================================================
    public FSWWaybillBtnsView setBean(FSWOrderListBean bean) {
        // The bean must be stored before configUI runs, because configUI reads orderBean from this
        // view; a null bean makes configUI throw when it calls getStatus.
        orderBean = bean;
        sp.configUI();
        return this;
    }

    //==============================================================================================
    //
    // 设置回调
    //
    //==============================================================================================
    public FSWWaybillBtnsView setBtnListener(onBtnClickener listener) {
        // Each call replaces the click listeners on all six buttons.
        lp.setListener(listener);
        return this;
    }

    /**
     * btnType receives one of the FSWWaybillBtn codes 901 to 906, one per button.
     */
    public interface onBtnClickener {
        void onBtnClick(View view, int btnType);
    }
}
