/*
 * Shows the images handed over by the contract list screen. It reads a "type" extra to choose the
 * top bar title and an "imageList" extra of image strings. Those strings are then bound to the
 * list view through FSWMyContractDetailImageAdapter.
 */
package com.ixtevio.fwl_shop.activity.contract;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.adapter.contract.FSWMyContractDetailImageAdapter;
import com.ixtevio.fwl_shop.base.BaseAppActivity;

import java.util.ArrayList;

public class FSWMyContractDetailActivity extends BaseAppActivity {

    ListView listView;
    private String type;
    private ArrayList<String> list = new ArrayList<>();
    private FSWMyContractDetailImageAdapter listAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_contract_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        listView = findViewById(R.id.list_view);
        type = getIntent().getStringExtra("type");
        // Only the exact string "1" gives the contract-detail title; every other value gives the
        // complaint-detail title.
        if (type.equals("1")) {
            setTopBar("合同详情", true);
        }else {
            setTopBar("投诉详情", true);
        }

        // Replaces the empty list from the field initializer. The cast holds for
        // FSWMyContractListActivity, which sends a java.util.ArrayList built from the comma-split
        // image field.
        list = (ArrayList<String>) getIntent().getSerializableExtra("imageList");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        listAdapter = new FSWMyContractDetailImageAdapter(this,list);
        listView.setAdapter(listAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void getData() {
        super.getData();
    }
}
