/*
 * Holds the title, amount and time text views of one money item row, found from itemView at
 * construction so FSWYueAdapter can set them directly on each bind.
 */
package com.ixtevio.fwl_driver.adapter.money;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_driver.R;

public class FSWYueListAdapter extends RecyclerView.ViewHolder {
    public TextView title_text, info_text, sub_text;

    public FSWYueListAdapter(View view) {
        super(view);
        initView();

    }

    private void initView() {
        title_text = itemView.findViewById(R.id.title_text);
        info_text = itemView.findViewById(R.id.info_text);
        sub_text = itemView.findViewById(R.id.sub_text);
    }
}
