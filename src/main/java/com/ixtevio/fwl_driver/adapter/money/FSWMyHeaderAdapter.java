/*
 * Holds the header row's text views, found once from itemView in the constructor so sectioned
 * adapters can set them through public fields.
 */
package com.ixtevio.fwl_driver.adapter.money;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_driver.R;

public class FSWMyHeaderAdapter extends RecyclerView.ViewHolder {
    public FSWMyHeaderAdapter(View itemView) {
        super(itemView);
        initView();
    }
    public TextView data_text,all_get_title_text,shiyong_num_title_text,all_get_num_text,shiyong_num_text;
    /**
     * itemView is only assigned by super(itemView), so these lookups must run after that call, as
     * the constructor does.
     */
    private void initView() {

        all_get_title_text=itemView.findViewById(R.id.all_get_title_text);
        shiyong_num_title_text=itemView.findViewById(R.id.shiyong_num_title_text);
        data_text=itemView.findViewById(R.id.data_text);
        shiyong_num_text=itemView.findViewById(R.id.shiyong_num_text);
        all_get_num_text=itemView.findViewById(R.id.all_get_num_text);
    }


}
