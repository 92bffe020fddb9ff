/*
 * Empty-state view that inflates its own layout into this ConstraintLayout and shows a title, an
 * image and an optional refresh button. Callers configure it through chained setters that each
 * return this. The refresh button starts hidden, and setNegativeButton only attaches a click
 * handler, so setButtonVisible(true) is needed before the button shows. setTitle and setNullType
 * both write the same title text, so whichever runs last decides what is shown.
 */
package com.ixtevio.fwl_shop.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.CheckUtil;

/**
 * 空数据展示页
 */

public class FSWBackNullView extends ConstraintLayout {

    private TextView back_title_text;
    private ImageView back_image_view;
    private Button refresh_button;

    /**
     * Only the Context-plus-AttributeSet constructor is defined, as used when inflating from XML.
     * Inflating with this as root attaches the layout's children directly, which lets findViewById
     * locate them.
     */
    public FSWBackNullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_back_null, this);
        back_title_text = findViewById(R.id.back_title_text);
        back_image_view = findViewById(R.id.back_image_view);
        refresh_button = findViewById(R.id.refresh_button);
        refresh_button.setVisibility(GONE);
    }

    /**
     * 设置空页面显示的标题
     */
    public FSWBackNullView setTitle(String titleText) {
        // Blank input, as CheckUtil judges it, falls back to the placeholder "标题" instead of
        // leaving an empty title.
        if (CheckUtil.stringIsBlank(titleText)){
            back_title_text.setText("标题");
        }else {
            back_title_text.setText(titleText);
        }
        return this;
    }

    /**
     * 设置页面类型
     */
    public FSWBackNullView setNullType(int backNullViewType) {
        // Type codes 0 to 6 map to fixed messages, and any other value leaves the current title
        // unchanged. For example, 5 shows the empty-cart message and 6 shows the network-failure
        // message.
        switch (backNullViewType){
            case 3:
                back_title_text.setText("您没有相关订单");
                break;
            case 5:
                back_title_text.setText("您的购物车是空的，快去挑选您的商品吧！");
                break;
            case 2:
                back_title_text.setText("您还没有添加地址");
                break;
            case 0:
                back_title_text.setText("本地区暂无门店");
                break;
            case 4:
                back_title_text.setText("对不起，网络请求出错");
                break;
            case 1:
                back_title_text.setText("暂无数据");
                break;
            case 6:
                back_title_text.setText("亲！网络连接失败");
                break;
        }
        return this;
    }

    /**
     * 设置图片
     */
    public FSWBackNullView setImage(int imageRes){
        back_image_view.setImageResource(imageRes);
        return this;
    }

    /**
     *  按钮是否可见
     */
    public FSWBackNullView setButtonVisible(boolean result){
        if(result){
            refresh_button.setVisibility(View.VISIBLE);
        }else {
            refresh_button.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 按钮监听
     */
    public FSWBackNullView setNegativeButton(String stringId, final OnClickListener listener){
        // The listener is wrapped so a null listener turns taps into no-ops. Each call replaces
        // the previous handler.
        refresh_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onClick(view);
                }
            }
        });
        return this;
    }
}
