/*
 * Binds driver rows: an avatar loaded through GlideUtil, name, plate, phone, and a
 * favourite-toggle label. A tap on the label passes the row's position to OnDriverLister. The
 * public TYPE field decides how the label is chosen and is read on every bind, so changing it only
 * affects rows bound afterwards.
 */
package com.ixtevio.fwl_shop.adapter.query;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.entity.Driver;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ruitu.arad.base.base_list.ListBaseAdapter;
import com.ruitu.arad.base.base_list.SuperViewHolder;
import com.ruitu.router_module.util.GlideUtil;

public class DriverListAdapter extends ListBaseAdapter<Driver> {
    /**
     * 1 makes the label follow each driver's is_star value. Any other value shows the
     * cancel-favourite label on every row.
     */
    public int TYPE = 1;

    public DriverListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_driver_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        RoundedImageView ivHeader = holder.getView(R.id.iv_header);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvPlate = holder.getView(R.id.tv_plate);
        TextView tvTruck = holder.getView(R.id.tv_truck);
        TextView tvMobile = holder.getView(R.id.tv_mobile);
        TextView tvOk = holder.getView(R.id.tv_ok);

        Driver bean = mDataList.get(position);
        // An empty or null name shows "**" and an empty plate shows a no-plate notice. A null
        // mobile is concatenated as the text "null".
        tvName.setText(TextUtils.isEmpty(bean.real_name) ? "**" : bean.real_name);
        tvPlate.setText(TextUtils.isEmpty(bean.plate_number) ? "无车牌号" : bean.plate_number);
        tvTruck.setText("");
        tvMobile.setText("电话：" + bean.mobile);
        GlideUtil.loadImg(bean.avatar, ivHeader);

        if (TYPE == 1) {
            // TextUtils.equals accepts null, so a missing is_star counts as starred and shows the
            // cancel label.
            if (TextUtils.equals("0", bean.is_star)) {
                tvOk.setText("收藏");
            } else {
                tvOk.setText("取消收藏");
            }
        } else {
            tvOk.setText("取消收藏");
        }

        // The adapter does not change is_star itself; the receiver must update the data and rebind
        // for the label to change.
        tvOk.setOnClickListener(v -> {
            if (onDriverLister != null) onDriverLister.onCol(position);
        });
    }

    OnDriverLister onDriverLister;

    public void setOnDriverLister(OnDriverLister onDriverLister) {
        this.onDriverLister = onDriverLister;
    }

    public interface OnDriverLister {
        void onCol(int index);
    }
}
