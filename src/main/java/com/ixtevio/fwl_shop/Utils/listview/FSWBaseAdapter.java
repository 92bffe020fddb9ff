/*
 * Flattens a sectioned data set into the single list of positions a ListView expects. A concrete
 * adapter answers per-section questions: row counts, header and footer flags, view types and the
 * views themselves. This base class turns each flat position into a section and row through
 * getIndexPath, then sends getView and getItemViewType to the matching header, footer or row
 * callback. setSubClass must be given the concrete adapter before the list asks for anything,
 * because every count and view goes through that reference.
 */
package com.ixtevio.fwl_shop.Utils.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表的 Adapter：每组依次为可选的组头、各行、可选的组尾。
 * 行的视图类型为 0..getOnlyItemViewTypeCountSum()-1，组头、组尾各占其后的一个类型
 */
public abstract class FSWBaseAdapter extends BaseAdapter {
    // 组头、组尾在 FSWIndexPath.row 中的标记
    private static final int HEADER = -1;
    private static final int FOOTER = -2;

    private FSWBaseAdapter subClass;

    public void setSubClass(FSWBaseAdapter subClass) {
        this.subClass = subClass;
    }

    public abstract int getSectionInListView();

    public abstract int getCountInSection(int section);

    public abstract View getItemView(FSWIndexPath indexPath, View convertView, ViewGroup parent);

    public abstract View getHeaderViewInSection(int section, View convertView, ViewGroup parent);

    public abstract View getFooterViewInSection(int section, View convertView, ViewGroup parent);

    public abstract boolean showHeaderViewInSection(int section);

    public abstract boolean showFooterViewInSection(int section);

    public abstract int getOnlyItemViewType(FSWIndexPath indexPath);

    public abstract int getOnlyItemViewTypeCountSum();

    @Override
    public int getCount() {
        int count = 0;
        // Sums sectionSize over all sections, so a section with 2 rows, a header and no footer
        // counts as 3 positions.
        for (int section = 0; section < subClass.getSectionInListView(); section++) {
            count += sectionSize(section);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getIndexPath(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two extra types follow the row types: with a row type count of 2, headers are type 2,
        // footers are type 3, and the total is 4.
        return subClass.getOnlyItemViewTypeCountSum() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        FSWIndexPath indexPath = getIndexPath(position);
        if (indexPath.row == HEADER) {
            return subClass.getOnlyItemViewTypeCountSum();
        }
        if (indexPath.row == FOOTER) {
            return subClass.getOnlyItemViewTypeCountSum() + 1;
        }
        return subClass.getOnlyItemViewType(indexPath);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FSWIndexPath indexPath = getIndexPath(position);
        if (indexPath.row == HEADER) {
            return subClass.getHeaderViewInSection(indexPath.section, convertView, parent);
        }
        if (indexPath.row == FOOTER) {
            return subClass.getFooterViewInSection(indexPath.section, convertView, parent);
        }
        return subClass.getItemView(indexPath, convertView, parent);
    }

    private int sectionSize(int section) {
        return subClass.getCountInSection(section)
                + (subClass.showHeaderViewInSection(section) ? 1 : 0)
                + (subClass.showFooterViewInSection(section) ? 1 : 0);
    }

    /**
     * 列表位置换成组与行；组头的 row 为 HEADER，组尾的 row 为 FOOTER
     */
    private FSWIndexPath getIndexPath(int position) {
        // Example with section 0 as header, 2 rows and footer (size 4) and section 1 as 3 rows
        // only: position 5 skips section 0 and becomes 1 in section 1, giving row 1; position 3
        // stays in section 0, drops to 2 after the header, equals the row count and so is the
        // footer.
        int section = 0;
        // Sections of size 0 are always skipped here, and position must be below getCount(), or
        // the loop walks past the last section.
        while (position >= sectionSize(section)) {
            position -= sectionSize(section);
            section++;
        }
        if (subClass.showHeaderViewInSection(section)) {
            if (position == 0) {
                return new FSWIndexPath(section, HEADER);
            }
            position--;
        }
        if (position == subClass.getCountInSection(section)) {
            return new FSWIndexPath(section, FOOTER);
        }
        return new FSWIndexPath(section, position);
    }
}
