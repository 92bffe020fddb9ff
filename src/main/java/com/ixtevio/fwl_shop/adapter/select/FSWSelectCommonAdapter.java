/*
 * RecyclerView adapter that shows a list of choices, each row being a label with a check mark that
 * is visible or hidden. A type string, given in the constructor or in setListData, decides which
 * bean class the list elements are cast to and which fields make up the label. Binding runs from
 * onBindViewHolder through switchUI to one of the per-type methods, and each of those ends in
 * configUI. Row clicks are passed on by position to an optional OnItemClickListener.
 */
package com.ixtevio.fwl_shop.adapter.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.entity.FSWLineBean;
import com.ixtevio.fwl_shop.entity.FSWLogComBean;
import com.ixtevio.fwl_shop.entity.FSWSiteBean;
import com.ixtevio.fwl_shop.entity.select.FSWSelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择 通用的adapter 需要传递 一个 标识 type
 */
public class FSWSelectCommonAdapter<T> extends RecyclerView.Adapter<FSWSelectCommonAdapter.MyHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    private List<T> dataList = new ArrayList<>();
    /**
     * Selects how elements are read. "site", "line" and "company" use their own bean classes, and
     * "common" or any other value uses FSWSelectBean.
     */
    private String type = "";

    public FSWSelectCommonAdapter(Context context, List<T> dataList, String type) {
        mContext = context;
        // The caller's list is stored as given, not copied, so changes the caller makes to it
        // later only show up after a notify call.
        this.dataList = dataList;
        this.type = type;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * List and type are replaced together and then every row is redrawn, because a type that does
     * not match the elements would make the casts fail at bind time.
     */
    public void setListData(List<T> dataList, String type) {
        this.dataList = dataList;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = mLayoutInflater.inflate(R.layout.item_select_common, viewGroup, false);
        MyHolder vh = new MyHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(final MyHolder viewHolder, final int position) {

        if (dataList.size() > 0) {
            switchUI(viewHolder, position);
            // The listener gets the position captured when the row was bound, so it must index the
            // same list the adapter holds.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onViewItemClick(v, position);
                    }
                }
            });
        }
    }

    public void switchUI(MyHolder myHolder, int position) {

        // The string switch compares with equals, so the tag must match exactly, including case.
        // An unknown tag falls back to the plain FSWSelectBean layout.
        switch (type) {

            case "site":        /*地点*/
                siteSelect(myHolder, position);
                break;

            case "common":       /*简单弹出*/
                commonSelect(myHolder, position);
                break;

            case "line":        /*路线*/
                lineSelect(myHolder, position);
                break;

            case "company":     /*物流公司*/
                comSelect(myHolder, position);
                break;

            default:
                commonSelect(myHolder, position);
                break;

        }
    }

    /*默认简单*/
    public void commonSelect(MyHolder myHolder, int position) {
        // Precondition: every element must be an FSWSelectBean when this path is taken, or the
        // cast throws ClassCastException. The same holds for each sibling method and its own bean
        // class.
        FSWSelectBean bean = (FSWSelectBean) dataList.get(position);
        configUI(myHolder, bean.getName(), bean.getIsSelect());
    }

    /*地点*/
    public void siteSelect(MyHolder myHolder, int position) {
        FSWSiteBean bean = (FSWSiteBean) dataList.get(position);
        configUI(myHolder,bean.getSite_name(), bean.getIsSelect());
    }

    /*路线*/
    public void lineSelect(MyHolder myHolder, int position) {
        FSWLineBean bean = (FSWLineBean) dataList.get(position);
        // The label joins the two site names, so a receipt site "A" and an unload site "B" show as
        // "A - B".
        String text = bean.getReceipt_site_name()+" - "+bean.getUnload_site_name();
        configUI(myHolder,text, bean.getIsSelect());
    }

    /*物流*/
    public void comSelect(MyHolder myHolder, int position) {
        FSWLogComBean bean = (FSWLogComBean) dataList.get(position);
        configUI(myHolder, bean.getLogistics_name(), bean.getIsSelect());
    }

    public void configUI(MyHolder myHolder, String title, String isSelect) {
        myHolder.title_text.setText(title);
        // Only the exact string "1" shows the check mark, and every other value hides it. isSelect
        // must not be null, because equals is called on it.
        if (isSelect.equals("1")) {
            myHolder.select_imgview.setVisibility(View.VISIBLE);
        } else {
            myHolder.select_imgview.setVisibility(View.GONE);
        }
    }


    /**
     * Holds the looked-up row views so that binding only sets text and visibility, without
     * searching the view tree again.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        TextView title_text;
        ConstraintLayout clayout;
        ImageView select_imgview;

        public MyHolder(View view) {
            super(view);
            title_text = (TextView) view.findViewById(R.id.title_text);
            clayout = (ConstraintLayout) view.findViewById(R.id.clayout);
            select_imgview = (ImageView) view.findViewById(R.id.select_imgview);

        }
    }


    /**
     * item的点击事件
     */
    public interface OnItemClickListener {
        /**
         * Receives the clicked row view and its adapter position.
         */
        void onViewItemClick(View view, int position);
    }


}
