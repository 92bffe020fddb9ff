/*
 * Shows one image row for each string in the given list, loaded through Glide into a recycled row
 * view. The constructor keeps the caller's list and builds an inflater from the activity. getCount
 * treats a null list as empty. getView inflates or reuses a row, then starts the image load for
 * that position.
 */
package com.ixtevio.fwl_shop.adapter.contract;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixtevio.fwl_shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同图片
 */

public class FSWMyContractDetailImageAdapter extends BaseAdapter {

    /**
     * Holds the row's image view and is stored as the row's tag, so a recycled row is filled again
     * without another findViewById.
     */
    static class ViewHolder {
        ImageView contract_image;
    }
    private List<String> dataList = new ArrayList<>();

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public FSWMyContractDetailImageAdapter(Activity activity, List<String> contractList) {
        this.mContext = activity;
        this.dataList = contractList;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return (dataList == null) ? 0 : dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.contract_detail_list_item_view, parent, false);
            holder.contract_image = convertView.findViewById(R.id.contract_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Concatenating with an empty string turns each entry into text, so a null entry is loaded
        // as the text "null" rather than as a null model. The placeholder drawable shows while the
        // load runs. Glide binds the request to the target view, so a recycled row's earlier
        // request gives way to this one.
        Glide.with(mContext)
                .load(""+dataList.get(position))
                .apply(new RequestOptions().placeholder(R.drawable.yindaoye))
                .into(holder.contract_image);
        return convertView;
    }
}
