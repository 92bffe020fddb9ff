/*
 * Lists the saved logistics companies from SaveDataUtil.getCompanyData and handles three item
 * actions from the adapter. A row tap opens FSWLogComDetailActivity with the item's logistics_id,
 * the phone action dials after a confirmation dialog, and the order action posts the item on
 * Arad.bus with code 23041001 and closes. The activity registers on the bus in onCreate and
 * unregisters in onDestroy.
 */
package com.ixtevio.fwl_shop.activity.query;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.SaveDataUtil;
import com.ixtevio.fwl_shop.adapter.query.FSWLogComAdapter;
import com.ixtevio.fwl_shop.base.Base2Activity;
import com.ixtevio.fwl_shop.entity.FSWLogComBean;
import com.ruitu.arad.Arad;
import com.ruitu.arad.util.UIUtils;
import com.ruitu.router_module.bean.EventModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FSWMyLogComActivity extends Base2Activity {

    RecyclerView rcv_list;

    FSWLogComAdapter logComAdapter;

    /**
     * Indexed by the adapter's click positions, so it must stay the list last given to
     * logComAdapter, which reqLogComList keeps in step.
     */
    ArrayList<FSWLogComBean> dataList = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_log_com;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rcv_list=findViewById(R.id.rcv_list);

        setHeadTitle("常用物流");

        logComAdapter=new FSWLogComAdapter(this);
        rcv_list.setAdapter(logComAdapter);

        reqLogComList();

        Arad.bus.register(this);

        setListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The check skips unregistering when this activity is not registered on the bus.
        if (Arad.bus.isRegistered(this)){
            Arad.bus.unregister(this);
        }

    }

    private void setListeners(){

        logComAdapter.setOnClickListener(new FSWLogComAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {

                Bundle bundle=new Bundle();
                bundle.putString("logistics_id",dataList.get(position).getLogistics_id());
                startActivity(FSWLogComDetailActivity.class,bundle);
            }

            @Override
            public void onTelClick(int position) {

                // Final so the dialog's click listener can capture it.
                final String mob;
                mob = dataList.get(position).getPhone();
                UIUtils.showAlertDialog(getSupportFragmentManager(), "确定拨打电话", mob, "拨号", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        call(mob);
                    }
                }, null);
            }

            @Override
            public void onOrderClick(int position) {

                FSWLogComBean logComdata = dataList.get(position);

                // Listeners for code 23041001 receive the whole bean, and finishing then closes
                // this list.
                Arad.bus.post(new EventModel<>(23041001,logComdata));

                finish();
            }
        });
    }

    public void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void reqLogComList(){

        dataList= (ArrayList<FSWLogComBean>) SaveDataUtil.getCompanyData();
        logComAdapter.setDataList(dataList);
        showEmpty(dataList);
    }


    /**
     * The subscriber method that the bus registration in onCreate binds to; it ignores every event
     * it receives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBusMsg(EventModel msg) {
    }
}
