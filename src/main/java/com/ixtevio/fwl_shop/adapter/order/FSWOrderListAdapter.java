/*
 * Shows a list of orders, each row a card with status, order number, handover, payment and
 * delivery texts, amount, remark, and weight and volume totals summed from its goods. Each row
 * also has a nested goods list and a row of action buttons. onBindViewHolder wires the click
 * callbacks, hands the order to the button view, gives the nested RecyclerView a new
 * FSWOrderListItemAdapter fed with the order's goods, and fills the texts through showDataShow.
 * Clicks leave only through the OnItemClickListener set with setOnItemClickListener, and they are
 * ignored while none is set.
 */
package com.ixtevio.fwl_shop.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.CheckUtil;
import com.ixtevio.fwl_shop.cusview.waybillBtnView.FSWWaybillBtnsView;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWGoodsBean;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderListBean;

import java.util.ArrayList;
import java.util.List;

public class FSWOrderListAdapter extends RecyclerView.Adapter<FSWOrderListAdapter.MyHolder> {

    /**
     * onBtnsItemClick receives the clicked view, the button index reported by the button view and
     * the order's adapter position; onViewItemClick fires for a tap on the whole row.
     */
    public interface OnItemClickListener {
        void onBtnsItemClick(View view, int btnPos, int itemPos);

        void onViewItemClick(View view, int pos);
    }

    /**
     * 自定义事件点击接口
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 列表数据
     */
    private List<FSWOrderListBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * 列表项内容适配器
     */
    FSWOrderListItemAdapter itemAdapter;

    /**
     * The list is kept by reference and read by getItemCount, so it must not be null.
     */
    public FSWOrderListAdapter(Context mContext, List<FSWOrderListBean> mList) {
        this.mContext = mContext;
        this.dataList = mList;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setListData(List<FSWOrderListBean> mListData) {
        this.dataList = mListData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_order_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        if (dataList.size() > 0) {
            final FSWOrderListBean bean = dataList.get(position);
            // The listeners capture the position passed to this bind, so their callbacks report
            // that position until the row is bound again.
            setListener(holder, position);
            //给按钮赋值
            holder.btnView.setBean(bean);
            // A fresh goods adapter is made for every bind, so this field only refers to the
            // adapter of the row bound last.
            itemAdapter = new FSWOrderListItemAdapter(mContext);
            //给货物列表赋值
            holder.rcv_order_list.setAdapter(itemAdapter);
            showDataShow(holder, bean);
            // The adapter is attached first and then filled; setListData calls
            // notifyDataSetChanged so the nested list draws the goods.
            itemAdapter.setListData(bean.getOrder_goods());
        }
    }


    /**
     * 数据显示
     */
    public void showDataShow(MyHolder holder, FSWOrderListBean bean) {
        /*
-1：已取消
10：待付款
100：待审核
110：已审核
112: 待接货
111: 待派车
120：配送中
200：已完成
         */
        holder.tv_status.setText(bean.getStatus_text());//订单状态
        switch (Integer.valueOf(bean.getStatus())) {
            // Statuses -1, 100, 110, 120 and 200 use the server's status text with a fixed
            // fallback label. Statuses 10, 111 and 112 always use fixed labels. Any other code
            // keeps the server's text set above.
            case -1:
                holder.tv_status.setText(CheckUtil.stringIsBlanks(bean.getStatus_text() + "", "已取消"));//订单状态
                break;
            case 100:
                holder.tv_status.setText(CheckUtil.stringIsBlanks(bean.getStatus_text() + "", "待审核"));//订单状态
                break;
            case 110:
                holder.tv_status.setText(CheckUtil.stringIsBlanks(bean.getStatus_text() + "", "已审核"));//订单状态
                break;

            case 10:
                holder.tv_status.setText("待支付");//订单状态
                break;
            case 111:
                holder.tv_status.setText("待派车");//订单状态
                break;
            case 112:
                holder.tv_status.setText("待接货");//订单状态
                break;
            case 120:
                holder.tv_status.setText(CheckUtil.stringIsBlanks(bean.getStatus_text() + "", "配送中"));//订单状态
                break;
            case 200:
                holder.tv_status.setText(CheckUtil.stringIsBlanks(bean.getStatus_text() + "", "已完成"));//订单状态
                break;
        }
        // Totals start at 0 for each bind, so an order with no goods shows "0.0 T" and "0.0 m³".
        float weight = 0, volume = 0;
        holder.tv_sn.setText(bean.getOrder_sn());//订单编号
        holder.tv_g_shou.setText(bean.getReach_type_text() + "");//交接方式
        //付款方式  10   现付  20  提付  30  回单付
        if (Integer.valueOf(bean.getPay_from()) == 10) {
            holder.tv_g_song.setText("现付");
        } else if (Integer.valueOf(bean.getPay_from()) == 20) {
            holder.tv_g_song.setText("提付");
        } else if (Integer.valueOf(bean.getPay_from()) == 30) {
            holder.tv_g_song.setText("回单付");
        } else {
            // Any payment code other than 10, 20 or 30 clears the text, so a recycled row does not
            // keep the previous order's label.
            holder.tv_g_song.setText("");
        }

        holder.tv_g_lai.setText(bean.getDelivery_type_text() + "");//末端配送
        // Sums the float value of every goods item; weights 1.5 and 2.5 give 4.0, shown as "4.0 T"
        // because float concatenation keeps the ".0".
        for (int i = 0; i < bean.getOrder_goods().size(); i++) {
            FSWGoodsBean goods = bean.getOrder_goods().get(i);
            volume += Float.valueOf(goods.getGoods_volume());
            weight += Float.valueOf(goods.getGoods_weight());
        }

        holder.tv_g_money.setText(CheckUtil.stringIsBlanks(bean.getOrder_amount() + "", ""));//价格
        holder.tv_g_weigth.setText(weight + " T");//吨位
        holder.tv_g_volume.setText(volume + " m³");//体积

        holder.tv_g_remke.setText(CheckUtil.stringIsBlanks(bean.getRemark() + "", ""));//备注


        // Labels are rewritten and the payment and delivery views forced visible on each bind, so
        // a recycled row always shows these fields whatever state it had before.
        holder.tv_t_shou.setText("交接方式:");
        holder.tv_t_song.setText("付款方式:");
        holder.tv_t_lai.setText("末端配送:");
        holder.tv_t_remke.setText("备注:");

        holder.tv_t_song.setVisibility(View.VISIBLE);
        holder.tv_g_song.setVisibility(View.VISIBLE);
        holder.tv_t_lai.setVisibility(View.VISIBLE);
        holder.tv_g_lai.setVisibility(View.VISIBLE);
        holder.cl_song.setVisibility(View.VISIBLE);
    }

    /**
     * 按钮监听
     */
    public void setListener(final MyHolder holder, final int pos) {
        //按钮监听
        holder.btnView.setBtnListener(new FSWWaybillBtnsView.onBtnClickener() {
            @Override
            public void onBtnClick(View v, int position) {
                // Forwards the button index from the button view along with the row position
                // captured when the row was bound.
                if (onItemClickListener != null) {
                    onItemClickListener.onBtnsItemClick(v, position, pos);
                }
            }
        });
        //item监听

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onViewItemClick(v, pos);
                }
            }
        });
    }


    /**
     * Holds the card's views, looked up once when the row view is created.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        //按钮控件
        FSWWaybillBtnsView btnView;
        RecyclerView rcv_order_list;//货物列表
        ConstraintLayout cl_song;//付款方式
        //基本信息
        TextView tv_sn, tv_status;//订单编号,订单状态
        //货单信息
        TextView tv_g_weigth, tv_g_volume, tv_g_money, tv_g_shou, tv_g_song, tv_g_lai, tv_g_remke;// 吨位，体积，价格， 交付方式  付款方式  末端配送，备注

        //货单字段信息
        TextView tv_t_weigth, tv_t_volume, tv_t_money, tv_t_shou, tv_t_song, tv_t_lai, tv_t_remke;// 吨位，体积，价格， 交付方式  付款方式  末端配送，备注

        public MyHolder(View view) {
            super(view);
            btnView = (FSWWaybillBtnsView) view.findViewById(R.id.tv_v_btn);
            // The button row is set horizontal once per holder, not on every bind.
            btnView.setOrientation(LinearLayout.HORIZONTAL);//设置布局显示方向
            rcv_order_list = (RecyclerView) view.findViewById(R.id.rcv_order_list);
            cl_song = (ConstraintLayout) view.findViewById(R.id.cl_song);
            //基本信息
            tv_sn = view.findViewById(R.id.tv_sn);
            tv_status = view.findViewById(R.id.tv_status);
            //货单信息
            tv_g_weigth = view.findViewById(R.id.tv_g_weigth);
            tv_g_volume = view.findViewById(R.id.tv_g_volume);
            tv_g_money = view.findViewById(R.id.tv_g_money);
            tv_g_shou = view.findViewById(R.id.tv_g_shou);
            tv_g_song = view.findViewById(R.id.tv_g_song);
            tv_g_lai = view.findViewById(R.id.tv_g_lai);
            tv_g_remke = view.findViewById(R.id.tv_g_remke);
            //字段信息
            tv_t_weigth = view.findViewById(R.id.tv_t_weigth);
            tv_t_volume = view.findViewById(R.id.tv_t_volume);
            tv_t_money = view.findViewById(R.id.tv_t_money);

            tv_t_shou = view.findViewById(R.id.tv_t_shou);
            tv_t_song = view.findViewById(R.id.tv_t_song);
            tv_t_lai = view.findViewById(R.id.tv_t_lai);
            tv_t_remke = view.findViewById(R.id.tv_t_remke);
        }
    }
}
