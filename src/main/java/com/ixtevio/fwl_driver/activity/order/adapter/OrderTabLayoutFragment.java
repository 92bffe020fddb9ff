/*
 * Provides a tab item view that inflates its own layout into itself and shows a title. Both
 * constructors run init, so title_text exists before setData is called. setData stores the title
 * and the number, but only the title is displayed.
 */
package com.ixtevio.fwl_driver.activity.order.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtevio.fwl_driver.R;

public class OrderTabLayoutFragment extends RelativeLayout {

    TextView title_text;

    private String title;

    private int num;


    public OrderTabLayoutFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderTabLayoutFragment(Context context) {
        super(context);
        init(context);
    }


    /**
     * Both values are stored, but only the title is written to the screen.
     */
    public void setData(String title, int num) {
        this.title = title;
        this.num = num;
        title_text.setText(title);
    }

    public void setNumData(String num) {
    }


    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // When inflate is given this as the root, it attaches the layout and returns this view
        // itself, so top is the tab and title_text is found among its children.
        RelativeLayout top = (RelativeLayout) inflater.inflate(R.layout.view_tablayout_item_driver, this);


        title_text = top.findViewById(R.id.text_title);


    }
}
