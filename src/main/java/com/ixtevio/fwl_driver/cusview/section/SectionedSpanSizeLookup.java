/*
 * Grid span rule for a sectioned adapter: it asks the adapter about each position, gives headers
 * and footers the whole row and gives items one cell.
 */
package com.ixtevio.fwl_driver.cusview.section;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 网格中段头、段尾占满一行，条目占一格
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final SectionedRecyclerViewAdapter<?, ?, ?> adapter;
    private final GridLayoutManager layoutManager;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.isSectionHeaderPosition(position) || adapter.isSectionFooterPosition(position)) {
            // With 3 spans a header takes all 3, so the items below it start a fresh row and fill
            // three per row.
            return layoutManager.getSpanCount();
        }
        return 1;
    }
}
