// Stand-in for the com.ruitu.router_module library: a text line that cycles through its items, each sliding in from below.
package com.ruitu.router_module.view.autoscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends TextView {

    private static final long SWITCH_INTERVAL = 3000;

    /** 当前显示的条目下标 */
    public int mCurrentItemIndex;
    private List<String> dataSource = new ArrayList<>();
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            mCurrentItemIndex = (mCurrentItemIndex + 1) % dataSource.size();
            setText(dataSource.get(mCurrentItemIndex));
            TranslateAnimation slideIn = new TranslateAnimation(0, 0, getHeight(), 0);
            slideIn.setDuration(300);
            startAnimation(slideIn);
            postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataSource(ArrayList<String> dataSource) {
        this.dataSource = dataSource;
        mCurrentItemIndex = 0;
    }

    public void startPlay() {
        removeCallbacks(next);
        if (dataSource.isEmpty()) {
            return;
        }
        setText(dataSource.get(mCurrentItemIndex));
        postDelayed(next, SWITCH_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
