/*
 * ScrollView that hides the soft keyboard after a tap. It records y positions on touch down and
 * touch up. If the finger moved 200 pixels or less vertically, it treats the touch as a tap and
 * hides the keyboard.
 */
package com.ixtevio.fwl_driver.cusview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

/**
 * 自定义回收软键盘的ScrollView
 */
public class HmtScrollView extends ScrollView {
    private float downY = 0;
    private float upY = 0;
    private Boolean flag = false;

    public HmtScrollView(Context context) {
        super(context);
    }

    public HmtScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HmtScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Returning true claims the gesture, so the later move and up events reach this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:
                upY = event.getY();
                flag = compareFloat();
                if (!flag) {
                    // The view must have been created with an Activity context, otherwise this
                    // cast fails.
                    Activity activity = (Activity) getContext();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);// 强制隐藏键盘
                    if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * For example, down at y=100 and up at y=250 gives 150, which is not over 200, so the keyboard
     * is hidden. Up at y=350 gives 250, which counts as a scroll.
     */
    private Boolean compareFloat() {
        float f = upY - downY;
        if (Math.abs(f) > 200) {
            return true;
        } else {
            return false;
        }
    }
}
