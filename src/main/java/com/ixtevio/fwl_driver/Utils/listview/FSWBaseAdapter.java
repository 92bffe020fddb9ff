/*
 * Flattens sections into ListView positions: each section contributes an optional header, then its
 * rows, then an optional footer. Every position is mapped back to a section and a row by walking
 * the sections from 0, and the view, the view type and the click are dispatched on that result.
 * All content comes from the object given to setSubClass, which must be set before the adapter is
 * attached, because ListView asks for the view type count right away.
 */
package com.ixtevio.fwl_driver.Utils.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组 ListView 适配器：每组依次为组头（可选）、各行、组尾（可选），内容由 setSubClass 传入的子类提供
 */
public abstract class FSWBaseAdapter extends BaseAdapter implements FSWBaseAdapterInterface {

    // FSWIndexPath.row 取这两个值时表示组头、组尾
    private static final int ROW_HEADER = -1;
    private static final int ROW_FOOTER = -2;

    private FSWBaseAdapterInterface subClass;

    /**
     * The class itself implements the interface, so a subclass can pass itself.
     */
    public void setSubClass(FSWBaseAdapterInterface subClass) {
        this.subClass = subClass;
    }

    // 把列表位置换成组和行，再回调组头、行或组尾的点击
    public void getIndexPathWithPosition(int position, FSWOnListViewClick click) {
        FSWIndexPath indexPath = getItem(position);
        if (indexPath.row == ROW_HEADER) {
            click.onHeaderClick(indexPath.section);
        } else if (indexPath.row == ROW_FOOTER) {
            click.onfooterClick(indexPath.section);
        } else {
            click.onItemClick(indexPath);
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        // For example, section 0 with a header and 2 rows, plus section 1 with 1 row and a footer,
        // gives a count of 5.
        for (int section = 0; section < subClass.getSectionInListView(); section++) {
            count += subClass.getCountInSection(section);
            if (subClass.showHeaderViewInSection(section)) {
                count++;
            }
            if (subClass.showFooterViewInSection(section)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public FSWIndexPath getItem(int position) {
        // In that example, position 4 passes through section 0 (the header takes it from 4 to 3,
        // the rows from 3 to 1), then section 1's row takes it from 1 to 0, and it lands on that
        // section's footer, (1, -2).
        for (int section = 0; ; section++) {
            if (subClass.showHeaderViewInSection(section)) {
                if (position == 0) {
                    return new FSWIndexPath(section, ROW_HEADER);
                }
                position--;
            }
            int rows = subClass.getCountInSection(section);
            if (position < rows) {
                return new FSWIndexPath(section, position);
            }
            position -= rows;
            if (subClass.showFooterViewInSection(section)) {
                if (position == 0) {
                    return new FSWIndexPath(section, ROW_FOOTER);
                }
                position--;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 行的类型在前，组头、组尾各占最后一种
    @Override
    public int getViewTypeCount() {
        // For example, 2 row types give 4 view types: rows use 0 and 1, the header uses 2 and the
        // footer uses 3.
        return subClass.getOnlyItemViewTypeCountSum() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        FSWIndexPath indexPath = getItem(position);
        if (indexPath.row == ROW_HEADER) {
            return subClass.getOnlyItemViewTypeCountSum();
        } else if (indexPath.row == ROW_FOOTER) {
            return subClass.getOnlyItemViewTypeCountSum() + 1;
        }
        return subClass.getOnlyItemViewType(indexPath);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FSWIndexPath indexPath = getItem(position);
        if (indexPath.row == ROW_HEADER) {
            return subClass.getHeaderViewInSection(indexPath.section, convertView, parent);
        } else if (indexPath.row == ROW_FOOTER) {
            return subClass.getFooterViewInSection(indexPath.section, convertView, parent);
        }
        return subClass.getItemView(indexPath, convertView, parent);
    }
}
