/*
 * Lists the user's saved customers, read from local storage through SaveDataUtil.getCustData with
 * no network request; onCreate binds the adapter and then loads the list once.
 */
package com.ixtevio.fwl_shop.activity.query;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.SaveDataUtil;
import com.ixtevio.fwl_shop.adapter.query.FSWCustAdapter;
import com.ixtevio.fwl_shop.base.Base2Activity;
import com.ixtevio.fwl_shop.entity.fsw_address.FSWAddressListBean;

import java.util.ArrayList;

public class FSWMyCustActivity extends Base2Activity {

    RecyclerView rcv_list;

    FSWCustAdapter  custAdapter;

    ArrayList<FSWAddressListBean> customerList = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_cust;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rcv_list=findViewById(R.id.rcv_list);

        setHeadTitle("我的客户");

        custAdapter=new FSWCustAdapter(this);
        rcv_list.setAdapter(custAdapter);

        reqCustList();
    }

    public void reqCustList(){

        // The cast requires getCustData to return an ArrayList; the same list goes to the adapter
        // and to showEmpty for the empty state.
        customerList= (ArrayList<FSWAddressListBean>) SaveDataUtil.getCustData();
        custAdapter.setDataList(customerList);
        showEmpty(customerList);

    }

}
