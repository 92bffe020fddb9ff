/*
 * Callback contract that hands a listener the long-pressed View and its int position.
 */
package com.ixtevio.fwl_driver.cusview.recyclerview;

import android.view.View;

public interface OnRecyclerItemLongClickListener {
    public void onItemLongClick(View view,int position);
}
