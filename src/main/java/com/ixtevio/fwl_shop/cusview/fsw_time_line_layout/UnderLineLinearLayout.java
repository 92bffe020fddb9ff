/*
 * Vertical LinearLayout that draws a timeline behind its children. A line runs from the first
 * child's dot to the last child's dot, and each child gets one dot, all centred at x =
 * lineMarginSide. Each dot's centre sits at the child's top plus lineDynamicDimen plus the dot
 * radius, so lineDynamicDimen is the gap from the child's top to the dot's upper edge. Positions
 * come from the laid-out children, so each drawing reflects the most recent layout pass.
 */
package com.ixtevio.fwl_shop.cusview.fsw_time_line_layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 竖直时间轴：子 View 纵向排列，距左边 lineMarginSide 处画一条竖线，
 * 每个子 View 顶部下移 lineDynamicDimen 处画一个圆点。
 */
public class UnderLineLinearLayout extends LinearLayout {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed at 5dp, and also the offset from the dot's upper edge to its centre.
     */
    private final float dotRadius;
    /**
     * The x coordinate, in px, of the line and of every dot centre; it defaults to 10dp.
     */
    private int lineMarginSide;
    private int lineDynamicDimen;

    public UnderLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // ViewGroups skip onDraw by default, so this flag must be cleared for the timeline to be
        // drawn.
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 5 * density;
        lineMarginSide = (int) (10 * density);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(2 * density);
        dotPaint.setColor(0xFF2196F3);
    }

    public int getLineMarginSide() {
        return lineMarginSide;
    }

    public void setLineMarginSide(int lineMarginSide) {
        this.lineMarginSide = lineMarginSide;
        invalidate();
    }

    public void setLineDynamicDimen(int lineDynamicDimen) {
        this.lineDynamicDimen = lineDynamicDimen;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn first and the children after onDraw returns, so children cover
        // the line where they overlap it.
        super.onDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Example: dotRadius 15px, lineDynamicDimen 20, a first child at top 0 and a last child at
        // top 300 give a line from y=35 to y=335. With one child, the line has zero length.
        float firstY = getChildAt(0).getTop() + lineDynamicDimen + dotRadius;
        float lastY = getChildAt(count - 1).getTop() + lineDynamicDimen + dotRadius;
        canvas.drawLine(lineMarginSide, firstY, lineMarginSide, lastY, linePaint);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            canvas.drawCircle(lineMarginSide, child.getTop() + lineDynamicDimen + dotRadius, dotRadius, dotPaint);
        }
    }
}
