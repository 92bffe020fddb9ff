// Stand-in for lwkandroid NineGridView (com.lwkandroid.widget.ninegridview): a grid of images shown by the app's loader; in edit mode each has a delete icon and an add cell follows while below the maximum.
package com.lwkandroid.widget.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 尺寸（单张宽度、间隔）以 dp 计；只有一张图（没有添加格）时按单张宽度和宽高比显示。
 */
public class NineGridView extends ViewGroup {

    private final List<NineGridBean> data = new ArrayList<>();
    private INineGridImageLoader imageLoader;
    private int columnCount = 3;
    private boolean editMode;
    private int singleImageSize;
    private float singleImageRatio = 1f;
    private int maxNum = 9;
    private int spaceSize;
    private int icDeleteResId;
    private float ratioOfDeleteIcon = 0.2f;
    private int icAddMoreResId;
    private onItemClickListener listener;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface onItemClickListener {

        void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer);

        void onNineGirdAddMoreClick(int leftNum);

        void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer);
    }

    public void setImageLoader(INineGridImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        refresh();
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        requestLayout();
    }

    public void setIsEditMode(boolean editMode) {
        this.editMode = editMode;
        refresh();
    }

    public void setSingleImageSize(int singleImageSize) {
        this.singleImageSize = singleImageSize;
        requestLayout();
    }

    /** 单张图的宽高比（宽 / 高） */
    public void setSingleImageRatio(float singleImageRatio) {
        this.singleImageRatio = singleImageRatio;
        requestLayout();
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        refresh();
    }

    public void setSpcaeSize(int spaceSize) {
        this.spaceSize = spaceSize;
        requestLayout();
    }

    public void setIcDeleteResId(int icDeleteResId) {
        this.icDeleteResId = icDeleteResId;
        refresh();
    }

    /** 删除图标边长占格宽的比例 */
    public void setRatioOfDeleteIcon(float ratioOfDeleteIcon) {
        this.ratioOfDeleteIcon = ratioOfDeleteIcon;
        refresh();
    }

    public void setIcAddMoreResId(int icAddMoreResId) {
        this.icAddMoreResId = icAddMoreResId;
        refresh();
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public void addDataList(List<NineGridBean> list) {
        data.addAll(list);
        refresh();
    }

    private void refresh() {
        removeAllViews();
        for (NineGridBean bean : data) {
            NineGirdImageContainer cell = new NineGirdImageContainer(getContext(), ratioOfDeleteIcon);
            if (imageLoader != null) {
                imageLoader.displayNineGridImage(getContext(), bean.getOriginUrl(), cell.image);
            }
            cell.image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onNineGirdItemClick(data.indexOf(bean), bean, cell);
                }
            });
            cell.delete.setImageResource(icDeleteResId);
            cell.delete.setVisibility(editMode ? VISIBLE : GONE);
            cell.delete.setOnClickListener(v -> {
                int position = data.indexOf(bean);
                data.remove(position);
                refresh();
                if (listener != null) {
                    listener.onNineGirdItemDeleted(position, bean, cell);
                }
            });
            addView(cell);
        }
        if (editMode && data.size() < maxNum) {
            ImageView add = new ImageView(getContext());
            add.setScaleType(ImageView.ScaleType.FIT_CENTER);
            add.setImageResource(icAddMoreResId);
            add.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onNineGirdAddMoreClick(maxNum - data.size());
                }
            });
            addView(add);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int space = Math.round(spaceSize * density);
        int cellWidth = (inner - space * (columnCount - 1)) / columnCount;
        int cellHeight = cellWidth;
        if (getChildCount() == 1 && data.size() == 1 && singleImageSize > 0) {
            cellWidth = Math.min(inner, Math.round(singleImageSize * density));
            cellHeight = Math.round(cellWidth / singleImageRatio);
        }
        int exactWidth = MeasureSpec.makeMeasureSpec(Math.max(cellWidth, 0), MeasureSpec.EXACTLY);
        int exactHeight = MeasureSpec.makeMeasureSpec(Math.max(cellHeight, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(exactWidth, exactHeight);
        }
        int rows = (getChildCount() + columnCount - 1) / columnCount;
        int height = rows == 0 ? 0 : rows * cellHeight + (rows - 1) * space;
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int space = Math.round(spaceSize * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % columnCount) * (child.getMeasuredWidth() + space);
            int top = getPaddingTop() + (i / columnCount) * (child.getMeasuredHeight() + space);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
