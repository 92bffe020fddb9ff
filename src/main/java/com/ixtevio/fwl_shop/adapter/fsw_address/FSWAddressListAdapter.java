/*
 * Feeds an address list view in which each row shows a recipient's username, mobile number, and
 * city joined to the street address, plus a title badge whose background depends on the adapter's
 * type string. The caller sets the type at construction and can replace both the row list and the
 * type through setDataList, which redraws the list. Rows are recycled through a ViewHolder kept as
 * the view's tag, so the four findViewById lookups run only when a row is first inflated.
 */
package com.ixtevio.fwl_shop.adapter.fsw_address;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.entity.fsw_address.FSWAddressListBean;

import java.util.ArrayList;
import java.util.List;

public class FSWAddressListAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * After setDataList, this holds the caller's own list by reference. A null list is tolerated
     * by getCount, which then reports zero rows.
     */
    private List<FSWAddressListBean> dataList = new ArrayList<FSWAddressListBean>();
    /**
     * A value of "1" selects the first title background drawable in getView, and any other value
     * selects the second.
     */
    private String type;
    public FSWAddressListAdapter(Activity context, String type) {
        this.mContext = context;
        this.type = type;
        mLayoutInflater = LayoutInflater.from(context);
    }
    /**
     * Replaces the rows and the badge type together, then notifies observers so every visible row
     * is bound again with the new type.
     */
    public void setDataList(List<FSWAddressListBean> list,String type) {
        this.dataList = list;
        this.type = type;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }
    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    static class ViewHolder {
        TextView name_text;
        TextView mobile_text;
        TextView address_info_text;
        TextView tv_address_title;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holdHelp;
        // With no recycled row available, the layout is inflated against the parent for its layout
        // params but not attached, and the found views are cached in the tag for later reuse.
        if (convertView == null) {
            holdHelp = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.view_address_list_item, parent, false);
            holdHelp.mobile_text = (TextView) view.findViewById(R.id.address_mobile_text);
            holdHelp.name_text = (TextView) view.findViewById(R.id.address_name_text);
            holdHelp.address_info_text = (TextView) view.findViewById(R.id.address_info_text);
            holdHelp.tv_address_title = (TextView) view.findViewById(R.id.tv_address_title);
            view.setTag(holdHelp);
        } else {
            view = convertView;
            holdHelp = (ViewHolder) view.getTag();
        }
        final FSWAddressListBean bean = dataList.get(position);
        if (bean != null) {
            holdHelp.name_text.setText(bean.getUsername());
            holdHelp.mobile_text.setText(bean.getMobile());
            // City and address are joined with no separator, so city "X" and address "12 Road"
            // render as "X12 Road".
            holdHelp.address_info_text.setText(bean.getCity()+bean.getAddress());
        }
        // Calling equals on type means it must be non-null whenever rows are drawn, including
        // after setDataList.
        if(type.equals("1")){
            holdHelp.tv_address_title.setBackgroundResource(R.drawable.fsw_circle3_backprimary_uline);
        }else{
            holdHelp.tv_address_title.setBackgroundResource(R.drawable.fsw_circle3_bblue_uline);
        }
        return view;
    }
}
