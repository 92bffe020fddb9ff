/*
 * Adds touch input to StartBar. When the finger lifts, the x position becomes a whole score, that
 * many stars light up, and the score is reported to the listener. Star size is set to 28dp at
 * construction.
 */
package com.ixtevio.fwl_shop.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixtevio.fwl_shop.cusview.fsw_star.StartBar;

/**
 * 可点击的评分星条：点击第 n 颗星评 n 分（1~5），并回调 OnItemClickListener。
 */
public class StarBarView extends StartBar {

    public interface OnItemClickListener {
        void onItemClick(float score);
    }

    private OnItemClickListener listener;

    public StarBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 28dp to px, replacing the 20dp default that StartBar sets.
        setHeight((int) (28 * context.getResources().getDisplayMetrics().density));
    }

    public void setStarRating(float rating) {
        // The cast truncates, so 3.7 shows three stars.
        setCore((int) rating);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 星条宽度均分 5 格，触点落在第几格即评几分
            int score = Math.max(1, Math.min(5, (int) (event.getX() * 5 / getWidth()) + 1));
            setCore(score);
            if (listener != null) {
                listener.onItemClick(score);
            }
        }
        // Returning true for every action, DOWN included, keeps this view receiving the gesture so
        // that the UP event arrives.
        return true;
    }
}
