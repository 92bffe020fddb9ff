/*
 * Shows money records in a sectioned RecyclerView as a single section: one header row built from
 * the money header layout, then one row per entry in allTagList, with no footer. The
 * SectionedRecyclerViewAdapter base drives these overrides. FSWMyHeaderAdapter holds the header
 * views and FSWYueListAdapter holds each item's views. setData replaces the list and notifies for
 * a full rebind, and a null list counts as an empty section.
 */
package com.ixtevio.fwl_driver.adapter.money;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.cusview.section.SectionedRecyclerViewAdapter;
import com.ixtevio.fwl_driver.entity.mymoney.FSWMyMoneyListBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class FSWYueAdapter extends SectionedRecyclerViewAdapter<FSWMyHeaderAdapter, FSWYueListAdapter, RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Public, and replaced wholesale by setData; it begins as an empty list, so the section shows
     * only its header until data is set.
     */
    public List<FSWMyMoneyListBean> allTagList = new ArrayList<>();
    private LayoutInflater mInflater;
    private SparseBooleanArray mBooleanMap;
    public FSWYueAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mBooleanMap = new SparseBooleanArray();
    }

    public void setData(List<FSWMyMoneyListBean> allTagList) {
        this.allTagList = allTagList;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        // Exactly one section, so item positions map straight onto allTagList indices.
        return 1;
    }

    @Override
    protected int getItemCountForSection(int section) {

        // setData stores whatever it is given, so a null list is reported here as zero items
        // instead of being dereferenced.
        if (allTagList == null) {
            return 0;
        }
        return allTagList.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected FSWMyHeaderAdapter onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.my_money_list_header_view_driver, parent, false);
        return new FSWMyHeaderAdapter(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        // No footer holder is made, matching hasFooterInSection returning false for every section.
        return null;
    }

    @Override
    protected FSWYueListAdapter onCreateItemViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.my_money_list_item_view_driver, parent, false);
        return new FSWYueListAdapter(view);

    }

    @Override
    protected void onBindSectionHeaderViewHolder(FSWMyHeaderAdapter holder, int section) {

    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(FSWYueListAdapter holder, int section, int position) {
        // The position indexes allTagList directly, and the section argument goes unused because
        // only one section exists.
        FSWMyMoneyListBean bean=allTagList.get(position);
        holder.title_text.setText(bean.getTitle());
        holder.sub_text.setText(bean.getAddtime());
        // Types 1, 2 and 3 map to "+", "-" and "-"; every other type shows the bare amount. For
        // example, type 1 with money 8 shows "+8", and type 0 with money 8 shows "8".
        if (Integer.valueOf(bean.getType())==1){
            holder.info_text.setText("+"+bean.getMoney());
        }else if (Integer.valueOf(bean.getType())==2){
            holder.info_text.setText("-"+bean.getMoney());
        }else if (Integer.valueOf(bean.getType())==3){
            holder.info_text.setText("-"+bean.getMoney());
        }else {
            holder.info_text.setText(""+bean.getMoney());
        }
    }

}
