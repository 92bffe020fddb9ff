/*
 * Generic selection screen drawn over a translucent window background. It takes a list of items
 * and options from intent extras, shows them in a RecyclerView, and returns the chosen items. The
 * work is split between three helpers that each keep a reference to this activity and read or
 * write its public fields. dp turns plain strings into selectable beans, hp changes selection
 * flags when a row is tapped, and cp packs the selected items into the result when OK is pressed.
 * otype names the item kind and picks the branch inside each helper, while stype and ctype pick
 * the selection mode.
 */
package com.ixtevio.fwl_shop.activity.select;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.CheckUtil;
import com.ixtevio.fwl_shop.activity.select.P.FSWSelectCommonClickP;
import com.ixtevio.fwl_shop.activity.select.P.FSWSelectCommonDataP;
import com.ixtevio.fwl_shop.activity.select.P.FSWSelectCommonHandleP;
import com.ixtevio.fwl_shop.adapter.select.FSWSelectCommonAdapter;
import com.ixtevio.fwl_shop.base.Base2Activity;

import java.util.ArrayList;
import java.util.List;

public class FSWSelectCommonActivity<T> extends Base2Activity {
    public FSWSelectCommonClickP cp;
    public FSWSelectCommonHandleP hp;
    public FSWSelectCommonDataP dp;

    public RecyclerView rcv_list;
    public FSWSelectCommonAdapter selectAdapter;
    /**
     * The element type depends on otype: FSWSelectBean, FSWSiteBean, FSWLineBean or FSWLogComBean,
     * or String until dp.initData converts it.
     */
    public List<T> list = new ArrayList<>();
    public List<T> tlist = new ArrayList<>();

    /**
     * In the handlers, stype 1 means each tap toggles only its own row (multi-select); any other
     * value means single selection, and then ctype 1 also allows clearing the selected row.
     */
    public int stype;//选择类型
    public int ctype;

    public String title = "";
    public String otype = "";//来源类型
    /**
     * Returned unchanged as the "pos" extra of the result Intent.
     */
    public String pos = "0";

    public TextView title_text;
    public Button ok_button;
    public ConstraintLayout close_imageview;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_select_common;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.fsw_translucent_color);

        // The helpers store only the activity reference and read its fields when they are called,
        // so they see the values set from the extras below.
        hp = new FSWSelectCommonHandleP(this);
        cp = new FSWSelectCommonClickP(this);
        dp = new FSWSelectCommonDataP(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            stype = bundle.getInt("stype", 0);
            ctype = bundle.getInt("ctype", 0);
            title = bundle.getString("title");
            pos = bundle.getString("pos");
            otype = bundle.getString("otype");
            // Replaces the default empty list with the serialized list passed as "slist"; the cast
            // is unchecked.
            list = (ArrayList<T>) bundle.getSerializable("slist");
        }

        ok_button = findViewById(R.id.ok_button);
        close_imageview = findViewById(R.id.close_imageview);
        rcv_list = findViewById(R.id.rcv_list);
        title_text = findViewById(R.id.title_text);

        if (!CheckUtil.stringIsBlank(title)) {
            title_text.setText(title);
        }

        // Conversion has to run before the adapter is built, because initData points list at a new
        // object; the adapter receives whichever list exists at that point.
        if (otype.equals("string")) {
            dp.initData();
        }

        selectAdapter = new FSWSelectCommonAdapter<T>(this, list, otype);
        rcv_list.setAdapter(selectAdapter);

        setListeners();
    }

    private void setListeners() {
        setOnClickListener();
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cp.switchClick();
            }
        });
        close_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves Android's default RESULT_CANCELED and no data
                // for the caller.
                finish();
            }
        });
        selectAdapter.setOnItemClickListener(new FSWSelectCommonAdapter.OnItemClickListener() {
            @Override
            public void onViewItemClick(View view, int position) {
                // The adapter position is used directly as an index into list.
                hp.switchHandle(position);
            }
        });
    }
}
