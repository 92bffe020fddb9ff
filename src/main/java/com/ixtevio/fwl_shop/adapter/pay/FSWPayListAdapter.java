/*
 * Shows a RecyclerView list of payment options. Each row gets a method icon chosen by the bean's
 * id, the bean's name, and a selected or unselected marker chosen by its isSelect flag. The caller
 * supplies the list in the constructor or replaces it through setListData, which redraws every
 * row. Row clicks go only to the registered OnItemClickListener, with the bound position. The
 * adapter never changes isSelect itself, so a new selection must be written into the beans and
 * pushed back through setListData.
 */
package com.ixtevio.fwl_shop.adapter.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.entity.pay.FSWPayListBean;

import java.util.ArrayList;
import java.util.List;

public class FSWPayListAdapter extends RecyclerView.Adapter<FSWPayListAdapter.MyHolder> {
    private Context mContext;
    /**
     * Replaced by the constructor's list. getItemCount reads its size, so the list passed in must
     * not be null.
     */
    private List<FSWPayListBean> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private int type;

    public void setListData(List<FSWPayListBean> data) {
        // Keeps the caller's list object itself. Later edits to that list show only after another
        // notify call.
        this.dataList = data;
        notifyDataSetChanged();
    }

    public FSWPayListAdapter(Context context, List<FSWPayListBean> data) {
        this.mContext = context;
        this.dataList = data;
        this.type = type;
        mLayoutInflater = LayoutInflater.from(context);

    }
    /**
     * Optional; while it is null, row clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView can add the row itself, while the parent still
        // supplies the layout params used to size it.
        View view = mLayoutInflater.inflate(R.layout.pay_list_item_view, parent, false);
        MyHolder viewHolder = new MyHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int row) {
        if (dataList.size() > 0) {
            FSWPayListBean bean=dataList.get(row);
            if (bean!=null){
                // Any value other than "0" counts as selected. The background is set on every
                // bind, so a recycled row never keeps another row's marker.
                if(bean.getIsSelect().equals("0")){
                    holder.select_imageview.setBackgroundResource(R.drawable.cart_select_gray);
                }else{
                    holder.select_imageview.setBackgroundResource(R.drawable.select_xuanzhong);
                }
                int pos=bean.getId();
                // Only ids 0 and 1 pick an icon. Any other id sets no image, so the row keeps
                // whatever icon the recycled holder showed before.
                switch (pos){
                    case 0:
                        holder.pay_imageview.setImageResource(R.drawable.zfqr_icon_zfbzf);
                        break;
                    case 1:
                        holder.pay_imageview.setImageResource(R.drawable.zfqr_icon_wxzf);
                        break;
                }
                holder.pay_text.setText(bean.getName());
            }

            // A new listener is made on each bind and captures this bind's row, so a click reports
            // the position the row had when it was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null)
                        onItemClickListener.onViewItemClick(view, row);
                }
            });

        }
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }
    class MyHolder extends RecyclerView.ViewHolder {
        ImageView pay_imageview ;
        ImageView select_imageview ;
        TextView pay_text ;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            pay_imageview =itemView.findViewById(R.id.pay_imageview);
            select_imageview =itemView.findViewById(R.id.select_imageview);
            pay_text =itemView.findViewById(R.id.pay_text);

        }
    }

    public interface OnItemClickListener {
        public void onViewItemClick(View v, int pos);
    }
}
