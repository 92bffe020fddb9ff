/*
 * Shows the goods of one order as a RecyclerView list, one row per item with name, packaging,
 * count, weight and volume. setListData swaps in the list and redraws every row.
 * onCreateViewHolder inflates the goods row layout, and MyHolder looks up its five text views once
 * per row view. onBindViewHolder then passes the item at the bound position to showDataShow, which
 * writes the values and adds the unit suffixes.
 */
package com.ixtevio.fwl_shop.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 货单 —— 货物清单
 */
public class FSWOrderDetailGoodsAdapter extends RecyclerView.Adapter<FSWOrderDetailGoodsAdapter.MyHolder> {
    /**
     * 列表数据
     */
    private List<FSWGoodsBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Keeps the inflater built from the given context so that every row is inflated from that same
     * context.
     */
    public FSWOrderDetailGoodsAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * The list is stored by reference, not copied. It must not be null, because getItemCount calls
     * size() on it.
     */
    public void setListData(List<FSWGoodsBean> mListData) {
        this.dataList = mListData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_waybill_detail_goods, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        if (dataList.size() > 0) {
            FSWGoodsBean bean = dataList.get(position);
            showDataShow(holder, bean);
        }
    }

    /**
     * 数据显示
     */
    public void showDataShow(MyHolder holder, FSWGoodsBean bean) {
        holder.tv_goods_name.setText(bean.getGoods_name());
        holder.tv_goods_bao.setText(bean.getGoods_pack());
        holder.tv_goods_num.setText(bean.getGoods_nums());
        // The suffix is added by string concatenation, so a weight of 2.5 is shown as "2.5 T" and
        // a volume of 3 as "3 m³".
        holder.tv_goods_weigth.setText(bean.getGoods_weight() + " T");
        holder.tv_goods_volume.setText(bean.getGoods_volume() + " m³");
    }


    /**
     * Caches the row's text views so that binding does not search the view tree again for each
     * item.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        //货物列表
        TextView tv_goods_name, tv_goods_bao, tv_goods_num, tv_goods_weigth, tv_goods_volume;

        public MyHolder(View view) {
            super(view);
            tv_goods_name = view.findViewById(R.id.tv_goods_name);
            tv_goods_bao = view.findViewById(R.id.tv_goods_bao);
            tv_goods_num = view.findViewById(R.id.tv_goods_num);
            tv_goods_weigth = view.findViewById(R.id.tv_goods_weigth);
            tv_goods_volume = view.findViewById(R.id.tv_goods_volume);
        }
    }
}
