/*
 * Fills each row of a customer list with the bean's name, phone and address, each after a fixed
 * Chinese label. The rows have no click handling.
 */
package com.ixtevio.fwl_shop.adapter.query;

import android.content.Context;
import android.widget.TextView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.entity.fsw_address.FSWAddressListBean;
import com.ruitu.arad.base.base_list.ListBaseAdapter;
import com.ruitu.arad.base.base_list.SuperViewHolder;

public class FSWCustAdapter extends ListBaseAdapter<FSWAddressListBean> {
    public FSWCustAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_cust_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvMobile = holder.getView(R.id.tv_mobile);
        TextView tvCount = holder.getView(R.id.tv_count);

        FSWAddressListBean bean = mDataList.get(position);
        tvName.setText("姓名："+bean.getUsername());
        tvMobile.setText("电话："+bean.getMobile());
        // City and address are joined with no separator, so city "A" and address "B 12" show as
        // "地址：AB 12". A null part prints as "null".
        tvCount.setText("地址："+bean.getCity()+bean.getAddress());


    }
}
