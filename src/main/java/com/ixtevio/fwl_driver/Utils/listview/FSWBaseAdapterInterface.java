/*
 * Supplies section counts, row counts, header and footer flags, and views to FSWBaseAdapter. The
 * answers must not change between data set notifications, because counting and position lookup
 * query them separately.
 */
package com.ixtevio.fwl_driver.Utils.listview;

import android.view.View;
import android.view.ViewGroup;

/**
 * 分组列表（组头 + 行 + 组尾）由子类提供的内容
 */
public interface FSWBaseAdapterInterface {

    int getSectionInListView();

    int getCountInSection(int section);

    View getItemView(FSWIndexPath indexPath, View convertView, ViewGroup parent);

    View getHeaderViewInSection(int section, View convertView, ViewGroup parent);

    boolean showHeaderViewInSection(int section);

    View getFooterViewInSection(int section, View convertView, ViewGroup parent);

    boolean showFooterViewInSection(int section);

    // 行（不含组头、组尾）的布局类型数
    int getOnlyItemViewTypeCountSum();

    // 行的布局类型，0 到 getOnlyItemViewTypeCountSum() - 1
    int getOnlyItemViewType(FSWIndexPath indexPath);

    /**
     * Receives clicks that FSWBaseAdapter.getIndexPathWithPosition has already sorted into header,
     * row or footer.
     */
    interface FSWOnListViewClick {
        void onfooterClick(int section);

        void onItemClick(FSWIndexPath indexPath);

        void onHeaderClick(int section);
    }
}
