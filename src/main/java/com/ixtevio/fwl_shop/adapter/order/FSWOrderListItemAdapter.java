/*
 * Shows the goods of one order inside an order card as a nested list, one row per item with name,
 * packaging and count. Each row also shows fixed labels for those three fields.
 * FSWOrderListAdapter creates one of these adapters for every order it binds and passes the
 * order's goods to setListData. Binding reads the item at the position and writes its values and
 * labels straight into the row's views.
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

public class FSWOrderListItemAdapter extends RecyclerView.Adapter<FSWOrderListItemAdapter.MyHolder> {

    /**
     * 列表数据
     */
    private List<FSWGoodsBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public FSWOrderListItemAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the list by reference and redraws all rows. The list must not be null, because
     * getItemCount calls size() on it.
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
        View view = mLayoutInflater.inflate(R.layout.item_order_list_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        if (dataList.size() > 0) {
            FSWGoodsBean bean = dataList.get(position);
            holder.tv_g_name.setText(bean.getGoods_name());
            holder.tv_g_bao.setText(bean.getGoods_pack());
            holder.tv_g_num.setText(bean.getGoods_nums());
            // Labels are written on every bind rather than once, so each row, new or recycled,
            // shows them alongside its values.
            holder.tv_t_name.setText("货物名称:");
            holder.tv_t_bao.setText("包装:");
            holder.tv_t_num.setText("数量:");
        }
    }


    /**
     * Caches the three value views and three label views of a goods row so binding does not look
     * them up again.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        //货物列表
        TextView tv_g_name, tv_g_bao, tv_g_num;//货物名称，包装，数量
        TextView tv_t_name, tv_t_bao, tv_t_num;// 货物名称，包装，数量

        public MyHolder(View view) {
            super(view);
            tv_g_name = view.findViewById(R.id.tv_g_name);
            tv_g_bao = view.findViewById(R.id.tv_g_bao);
            tv_g_num = view.findViewById(R.id.tv_g_num);
            tv_t_name = view.findViewById(R.id.tv_t_name);
            tv_t_bao = view.findViewById(R.id.tv_t_bao);
            tv_t_num = view.findViewById(R.id.tv_t_num);
        }
    }
}
