/*
 * Shows the locally saved send or receive address list. The user can switch between the two lists,
 * delete entries by swiping, and, in picking mode, return a tapped address to the caller. The
 * intent extras set otype, which names the active list, and ptype, which turns on picking mode;
 * initView reads them, picks the starting tab and loads the data. configTitle only restyles the
 * tabs and sets otype. getAddressData then reads otype to fetch the matching list from
 * SaveDataUtil into the list field, which the click and delete handlers index by row position.
 */
package com.ixtevio.fwl_shop.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.CommonUtil;
import com.ixtevio.fwl_shop.Utils.SaveDataUtil;
import com.ixtevio.fwl_shop.adapter.fsw_address.FSWAddressListAdapter;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ixtevio.fwl_shop.entity.fsw_address.FSWAddressListBean;

import java.util.ArrayList;
import java.util.List;

public class FSWAddressListActivity extends BaseAppActivity {

    private SwipeMenuListView listView;
    private FSWAddressListAdapter listAdapter;
    private TextView tv_send_title, tv_take_title, tv_send_icon, tv_take_icon;
    /**
     * otype is "1" for the send list and "2" for the take list once configTitle has run, and ptype
     * "1" turns on picking mode. Both start as empty strings, so the equals calls on them never
     * see null.
     */
    private String otype = "", ptype = "";
    /**
     * Empty-state view, shown whenever the list now displayed has no entries.
     */
    RelativeLayout black_rl;
    private LinearLayout rl_tab;
    /**
     * Holds the entries of the list now shown. It is replaced on every getAddressData call, and
     * row positions from the list view index straight into it.
     */
    private List<FSWAddressListBean> list = new ArrayList<>();
    private ConstraintLayout cl_send_address, cl_take_address;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initView() {
        setTopBar("地址簿", true);
        Bundle bundle = getIntent().getExtras();
        // Extras are optional. Without them both types stay empty, which opens the send tab and
        // leaves picking mode off.
        if (bundle != null) {
            otype = bundle.getString("otype", "");// 1寄件 2收件
            ptype = bundle.getString("ptype", "");// 1选地址，2.其他

        }
        rl_tab = findViewById(R.id.rl_tab);
        black_rl = findViewById(R.id.black_rl);
        listView = findViewById(R.id.listView);
        tv_take_title = findViewById(R.id.tv_take_title);
        tv_send_title = findViewById(R.id.tv_send_title);
        tv_send_icon = findViewById(R.id.tv_send_icon);
        tv_take_icon = findViewById(R.id.tv_take_icon);
        cl_send_address = findViewById(R.id.cl_send_address);
        cl_take_address = findViewById(R.id.cl_take_address);
        // The adapter is built with the otype from the extras. configTitle below opens the take
        // list for otype "2" and the send list otherwise.
        listAdapter = new FSWAddressListAdapter(this, otype);
        listView.setAdapter(listAdapter);
        // A ptype of "1" means picking mode. The tabs are hidden in that mode, so only the list
        // opened for the caller's otype can be picked from.
        if (ptype.equals("1")) {
            rl_tab.setVisibility(View.GONE);
        } else {
            rl_tab.setVisibility(View.VISIBLE);
        }

        // 初始化tab
        configTitle("2".equals(otype) ? 1 : 0);
        // 读取固定数据
        getAddressData();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside picking mode a tap does nothing. In picking mode the tapped bean goes
                // back to the caller under the key "addressBean" with RESULT_OK, and the screen
                // closes.
                FSWAddressListBean addressBean = list.get(position);
                if (ptype.equals("1")) {
                    Intent intent = new Intent();
                    intent.putExtra("addressBean", addressBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if (null != listView && listView.getChildCount() > 0) {
                    int firstVisiblePosition = listView.getFirstVisiblePosition();
                    int top = listView.getChildAt(0).getTop();
                }
            }
        });

        // The swipe menu comes from CommonUtil.getCreator, and the handler below treats item index
        // 0 as the delete action.
        listView.setMenuCreator(CommonUtil.getCreator(this));
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    // Deletion waits for the dialog's confirm button, so cancelling leaves the
                    // entry in place. position is final so the inner click listener can pass it on
                    // to delete.
                    case 0:
                        new MyAlertDialog(FSWAddressListActivity.this)
                                .setMsg("确定删除地址？", true)
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        delete(position);
                                    }
                                }).setNegativeButton("取消", null).show();
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
    }

    @Override
    protected void initListener() {

        // Each tab first switches otype and the tab styling, then reloads, so the list shown
        // always matches the highlighted tab.
        cl_send_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                configTitle(0);
                getAddressData();
            }
        });

        cl_take_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                configTitle(1);
                getAddressData();
            }
        });
    }

    /**
     * posi 0 selects the send tab and any other value selects the take tab. Only otype and the
     * colours change here, so the caller must run getAddressData afterwards to load the matching
     * entries. Example: an empty otype from the extras gives posi 0, so otype becomes "1".
     */
    public void configTitle(int posi) {
        if (posi == 0) {
            otype = "1";
            tv_send_title.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            tv_take_title.setTextColor(ContextCompat.getColor(this, R.color.colorTextGray1));
            tv_send_icon.setBackgroundResource(R.drawable.fsw_circle3_backprimary_uline);
            tv_take_icon.setBackgroundResource(R.drawable.fsw_circle3_backgray_uline);

        } else {
            otype = "2";
            tv_send_title.setTextColor(ContextCompat.getColor(this, R.color.colorTextGray1));
            tv_take_title.setTextColor(ContextCompat.getColor(this, R.color.colorBackBlue1));
            tv_send_icon.setBackgroundResource(R.drawable.fsw_circle3_backgray_uline);
            tv_take_icon.setBackgroundResource(R.drawable.fsw_circle3_bblue_uline);
        }
    }

    /**
     * 收发地址
     */
    protected void getAddressData() {
        // Any otype other than "1" loads the take list.
        if (otype.equals("1")) {
            list = SaveDataUtil.getSendData();
        } else {
            list = SaveDataUtil.getTakeData();
        }
        listAdapter.setDataList(list, otype);

        // Shows the empty-state view for a list of size 0 and hides it otherwise.
        if (list.size() > 0) {
            black_rl.setVisibility(View.GONE);
        } else {
            black_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * position is the row in the list now shown. The entry is removed from the saved store for the
     * current otype and from the local list, then the adapter is given the shortened list.
     */
    private void delete(int position) {
        if (otype.equals("1")) {//寄件地址
            SaveDataUtil.delSendData(position);
        } else {
            SaveDataUtil.delTakeData(position);
        }
        list.remove(position);
        listAdapter.setDataList(list, otype);
    }
}
