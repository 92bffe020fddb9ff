/*
 * Draws five filled stars side by side: the first core stars in orange and the rest in grey.
 * onMeasure requests five star sizes plus a quarter of a star each for spacing. onDraw splits the
 * actual width into five slots and fits one star into each slot. The setters store the value and
 * request a redraw, and setHeight also requests a relayout.
 */
package com.ixtevio.fwl_shop.cusview.fsw_star;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星级条：宽度均分 5 格，每格一颗星，前 core 颗点亮。星的边长（px）由 setHeight 设置。
 */
public class StartBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = 0xFFFF9800;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Star edge length in px. It defaults to 20dp and is also the requested height.
     */
    private int starSize;
    /**
     * Number of lit stars. Any value above 5 lights all five; zero or below lights none.
     */
    private int core;

    public StartBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        starSize = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Requests a layout as well as a redraw, because onMeasure sizes the view from starSize.
     */
    public void setHeight(int height) {
        starSize = height;
        requestLayout();
        invalidate();
    }

    public void setCore(int core) {
        this.core = core;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: starSize 56px requests width 5*56*5/4 = 350px. resolveSize then limits this to
        // the parent's spec.
        setMeasuredDimension(resolveSize(STAR_COUNT * starSize * 5 / 4, widthMeasureSpec),
                resolveSize(starSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / (float) STAR_COUNT;
        // The radius is half the smallest of star size, slot width and view height, so stars
        // shrink instead of overlapping or clipping when the view is squeezed.
        float r = Math.min(starSize, Math.min(slot, getHeight())) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = slot * i + slot / 2;
            path.reset();
            // The ten points alternate between an outer tip (even k) and an inner notch at 45% of
            // the radius, 36 degrees apart. Starting at -90 degrees points the first tip straight
            // up.
            for (int k = 0; k < 10; k++) {
                double a = Math.PI / 5 * k - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.45f;
                float x = cx + (float) (rr * Math.cos(a));
                float y = cy + (float) (rr * Math.sin(a));
                if (k == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            paint.setColor(i < core ? COLOR_ON : COLOR_OFF);
            canvas.drawPath(path, paint);
        }
    }
}
