/*
 * Flattens sections into one RecyclerView list. Each section adds a header, its items and, when
 * hasFooterInSection is true, a footer. locate maps a flat position to a section and an index
 * within it, and getItemViewType, onBindViewHolder and the span lookup all rely on that mapping.
 * Subclasses supply the counts and create and bind the three holder kinds.
 */
package com.ixtevio.fwl_driver.cusview.section;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 分段列表适配器：每段依次是段头 H、getItemCountForSection 个条目 VH、可选的段尾 F。
 * 子类按段和段内位置建立、绑定各自的 ViewHolder。
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onCreateViewHolder passes these values on to the create hooks.
     */
    private static final int TYPE_SECTION_HEADER = -1;
    private static final int TYPE_SECTION_FOOTER = -2;
    private static final int TYPE_ITEM = -3;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    /**
     * 列表位置 -> {段号, 段内位置}；段内位置 -1 为段头，等于该段条目数时为段尾
     */
    private int[] locate(int position) {
        for (int section = 0; section < getSectionCount(); section++) {
            // Sections with 2 items plus a footer and 1 item without one have sizes 4 and 2.
            // Position 5 minus 4 leaves 1 in section 1, giving {1, 0}, its first item; position 3
            // gives {0, 2}, the footer of section 0.
            int size = 1 + getItemCountForSection(section) + (hasFooterInSection(section) ? 1 : 0);
            if (position < size) {
                return new int[]{section, position - 1};
            }
            position -= size;
        }
        // Reached for any position at or beyond getItemCount.
        throw new IndexOutOfBoundsException();
    }

    public boolean isSectionHeaderPosition(int position) {
        return locate(position)[1] == -1;
    }

    public boolean isSectionFooterPosition(int position) {
        int[] p = locate(position);
        // Only a section with a footer can reach an index equal to its item count; without one,
        // the last index is the count minus 1.
        return p[1] == getItemCountForSection(p[0]);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // Uses the same size formula as locate, so the total matches the positions locate can
            // resolve.
            count += 1 + getItemCountForSection(section) + (hasFooterInSection(section) ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Each check runs locate again, so the cost per call grows with the number of sections
        // before the position.
        if (isSectionHeaderPosition(position)) {
            return TYPE_SECTION_HEADER;
        }
        return isSectionFooterPosition(position) ? TYPE_SECTION_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts are unchecked and hold only while each create hook returns the holder type
        // that matches its view type.
        int[] p = locate(position);
        if (p[1] == -1) {
            onBindSectionHeaderViewHolder((H) holder, p[0]);
        } else if (p[1] == getItemCountForSection(p[0])) {
            onBindSectionFooterViewHolder((F) holder, p[0]);
        } else {
            onBindItemViewHolder((VH) holder, p[0], p[1]);
        }
    }
}
