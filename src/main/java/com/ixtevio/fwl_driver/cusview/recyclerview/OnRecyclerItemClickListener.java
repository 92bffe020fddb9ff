/*
 * Callback contract that hands a listener the clicked View and its int position.
 */
package com.ixtevio.fwl_driver.cusview.recyclerview;

import android.view.View;

public interface OnRecyclerItemClickListener {
    public void onItemClick(View view,int position);
}
