/*
 * Shows the contract images passed in the "imageList" intent extra as a list, one row per image
 * string, through the detail image adapter. The list is read once in initView and handed straight
 * to the adapter; initListener and getData only defer to the base class.
 */
package com.ixtevio.fwl_driver.activity.contract;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.adapter.contract.FSWMyContractDetailImageAdapter;

import java.util.ArrayList;

/**
 * 合同详情
 */
public class FSWMyContractDetailActivity extends BaseAppCompatActivity {



    ListView listView;
    private FSWMyContractDetailImageAdapter listAdapter;
    private ArrayList<String> list = new ArrayList<>();
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_contract_detail_driver;
    }

    @Override
    protected void initView() {
        super.initView();

        listView = (ListView)findViewById(R.id.list_view);
        setTopBar("合同详情",true);

        // getSerializableExtra returns null when the extra is absent, so this replaces the empty
        // default list; the list screen puts an ArrayList of strings under this same key.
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
