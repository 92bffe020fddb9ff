// Stand-in for FlycoRoundView (com.flyco.roundview): the rounded background (4dp corners, 1dp stroke) of a round view.
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {

    private final GradientDrawable background = new GradientDrawable();
    private final int strokeWidth;

    RoundViewDelegate(View view) {
        float density = view.getResources().getDisplayMetrics().density;
        strokeWidth = Math.max(1, Math.round(density));
        background.setCornerRadius(4 * density);
        view.setBackground(background);
    }

    public void setStrokeColor(int color) {
        background.setStroke(strokeWidth, color);
    }

    public void setBackgroundColor(int color) {
        background.setColor(color);
    }
}
