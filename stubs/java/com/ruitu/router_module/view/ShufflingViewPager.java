// Stand-in for the com.ruitu.router_module library: a banner ViewPager that switches pages on a timer and reports taps.
package com.ruitu.router_module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ShufflingViewPager extends ViewPager {

    private static final long SWITCH_INTERVAL = 3000;

    private int count;
    private OnSingleTouchListener onSingleTouchListener;
    private final GestureDetector gestureDetector;
    private final Runnable switcher = new Runnable() {
        @Override
        public void run() {
            setCurrentItem((getCurrentItem() + 1) % count);
            postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public ShufflingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onSingleTouchListener != null) {
                    onSingleTouchListener.onSingleTouch(getCurrentItem());
                }
                return false;
            }
        });
    }

    /** 按 count 页循环自动翻页；再次调用时先停掉上一次的 */
    public void startAutoSwitch(int count) {
        this.count = count;
        removeCallbacks(switcher);
        postDelayed(switcher, SWITCH_INTERVAL);
    }

    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        onSingleTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(switcher);
        super.onDetachedFromWindow();
    }

    public interface OnSingleTouchListener {
        /** position：适配器中的下标 */
        void onSingleTouch(int position);
    }
}
