/*
 * Shows one image row for each string in the caller's list, loading the string as an image source
 * through Glide. The constructor keeps the caller's list by reference, and getCount reports its
 * size. getView inflates the row layout only when it has no recycled view to reuse, and stores the
 * ImageView in a ViewHolder tag so that later binds skip the lookup.
 */
package com.ixtevio.fwl_driver.adapter.contract;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixtevio.fwl_driver.R;

import java.util.ArrayList;
import java.util.List;

public class FSWMyContractDetailImageAdapter extends BaseAdapter {

    private Context mContext;

    private List<String> dataList=new ArrayList<>();

    private LayoutInflater mLayoutInflater;


    public FSWMyContractDetailImageAdapter(Activity context,  List<String> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows. getItem and getView index the list directly, so they are
        // only reached when it is non-null.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dataList.get(position);

    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.contract_detail_list_item_view_driver,parent, false);
            holder.contract_image =  convertView.findViewById(R.id.contract_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The empty-string concatenation turns a null entry into the text "null" before Glide sees
        // it. The placeholder drawable shows while the image loads. Loading on every bind replaces
        // whatever image the recycled row held for its previous position.
        Glide.with(mContext).load(""+dataList.get(position)).apply(new RequestOptions().placeholder(R.drawable.yindaoye_driver)).into(holder.contract_image);


        return convertView;
    }

    static class ViewHolder {

        ImageView  contract_image;

    }
}
