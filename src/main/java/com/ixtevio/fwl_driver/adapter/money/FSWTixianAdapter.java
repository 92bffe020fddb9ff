/*
 * Shows money records in a sectioned RecyclerView as a single section: one header row from the
 * money header layout, then one row per entry in allTagList, with no footer. The
 * SectionedRecyclerViewAdapter base calls these overrides for counts, holder creation and binding.
 * FSWMyHeaderAdapter holds the header views and FSWTixianListAdapter holds each item's views.
 * setData replaces the list and triggers a full rebind.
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
public class FSWTixianAdapter extends SectionedRecyclerViewAdapter<FSWMyHeaderAdapter, FSWTixianListAdapter, RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Public, and replaced wholesale by setData; it starts empty, so the section has zero items
     * until data is set.
     */
    public List<FSWMyMoneyListBean> allTagList = new ArrayList<>();
    private LayoutInflater mInflater;
    private SparseBooleanArray mBooleanMap;
    public FSWTixianAdapter(Context context) {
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
        // With exactly one section, the section argument passed to the other overrides never has
        // to pick between lists.
        return 1;
    }

    @Override
    protected int getItemCountForSection(int section) {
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
        // No footer holder is built, in line with hasFooterInSection returning false for every
        // section.
        return null;
    }

    @Override
    protected FSWTixianListAdapter onCreateItemViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.my_money_list_item_view_driver, parent, false);
        return new FSWTixianListAdapter(view);

    }

    @Override
    protected void onBindSectionHeaderViewHolder(FSWMyHeaderAdapter holder, int section) {

    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(FSWTixianListAdapter holder, int section, int position) {
        // The position is used directly as the index into allTagList; section is not consulted,
        // since there is only one.
        FSWMyMoneyListBean bean=allTagList.get(position);
        holder.title_text.setText(bean.getTitle());
        holder.sub_text.setText(bean.getAddtime());
        // Type 1 prefixes "+", and types 2 and 3 prefix "-". Any other type shows the amount with
        // no sign, so type 3 with money 12 shows "-12" while type 5 shows "12".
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
