// Stand-in for lwkandroid NineGridView (com.lwkandroid.widget.ninegridview): one grid cell, the image with a delete icon at its top right.
package com.lwkandroid.widget.ninegridview;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class NineGirdImageContainer extends FrameLayout {

    final ImageView image;
    final ImageView delete;
    private final float ratioOfDeleteIcon;

    NineGirdImageContainer(Context context, float ratioOfDeleteIcon) {
        super(context);
        this.ratioOfDeleteIcon = ratioOfDeleteIcon;
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        delete = new ImageView(context);
        addView(delete, new LayoutParams(0, 0, Gravity.TOP | Gravity.END));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (MeasureSpec.getSize(widthMeasureSpec) * ratioOfDeleteIcon);
        delete.getLayoutParams().width = size;
        delete.getLayoutParams().height = size;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
