/*
 * Shows a bill list with a route, a time and an amount on each row, plus a month filter in the
 * title bar that rewrites the total caption. In onCreate, reqDataList loads the entries into
 * dataList and hands them to BillAdapter, which binds each Bill to an item_bill_list row. The "筛选"
 * title text opens a date picker, and the chosen month is formatted into the caption above the
 * total.
 */
package com.ixtevio.fwl_shop.activity.query;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.view.ComViewUtil;
import com.ixtevio.fwl_shop.base.Base2Activity;
import com.ixtevio.fwl_shop.entity.Bill;
import com.ruitu.arad.base.base_list.ListBaseAdapter;
import com.ruitu.arad.base.base_list.SuperViewHolder;
import com.ruitu.arad.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MyBillActivity extends Base2Activity {

    RecyclerView rcv_list;
    TextView tv_total_0, tv_total;
    BillAdapter listAdapter;
    ArrayList<Bill> dataList = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_bill;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rcv_list = (RecyclerView) findViewById(R.id.rcv_list);
        tv_total_0 = (TextView) findViewById(R.id.tv_total_0);
        tv_total = (TextView) findViewById(R.id.tv_total);
        setHeadTitle("对账分析");
        setRightText("筛选");
        listAdapter = new BillAdapter(this);
        rcv_list.setAdapter(listAdapter);
        reqDataList();
    }

    @Override
    protected void onRightTextClick() {
        // Opens a date picker. The lambda runs with the date the user picked.
        ComViewUtil.showDatePicker(this, date -> {


            // The pattern keeps only a four-digit year and a two-digit month with the 年 and 月
            // markers, and drops the day.
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy年MM月");
            String time = simpleDateFormat.format(date);
            ToastUtils.showShort(time);

            // The caption becomes the formatted month followed by "累计运费".
            tv_total_0.setText(time + "累计运费");

            tv_total.setText("¥" + Math.ceil(Math.random() * 3000 + Math.random() * 1000));

        });
    }

    /**
     * Appends fixed entries to dataList and passes the list to the adapter. It is called once from
     * onCreate, and a second call would add every entry again because add appends.
     */
    private void reqDataList(){

        dataList.add(new Bill("临沂 > 大连", "2022-09-15 12:22:36", "180"));
        dataList.add(new Bill("临沂 > 济南", "2022-09-14 12:22:36", "66"));
        dataList.add(new Bill("临沂 > 青岛", "2022-09-12 12:22:36", "26"));
        dataList.add(new Bill("临沂 > 徐州", "2022-09-11 12:22:36", "28"));
        dataList.add(new Bill("临沂 > 西安", "2022-09-09 12:22:36", "158"));
        dataList.add(new Bill("临沂 > 武汉", "2022-09-08 12:22:36", "370"));
        dataList.add(new Bill("临沂 > 长沙", "2022-09-08 12:22:36", "460"));
        dataList.add(new Bill("临沂 > 宁波", "2022-09-06 12:22:36", "255"));
        dataList.add(new Bill("临沂 > 沈阳", "2022-09-05 12:22:36", "260"));
        dataList.add(new Bill("临沂 > 郑州", "2022-09-04 12:22:36", "262"));
        dataList.add(new Bill("临沂 > 连云港", "2022-09-03 12:22:36", "30"));
        dataList.add(new Bill("临沂 > 日照", "2022-09-03 12:22:36", "90"));
        dataList.add(new Bill("临沂 > 北京", "2022-09-02 12:22:36", "300"));
        dataList.add(new Bill("临沂 > 寿光", "2022-09-02 12:22:36", "160"));
        dataList.add(new Bill("临沂 > 深圳", "2022-09-01 12:22:36", "940"));
        dataList.add(new Bill("临沂 > 鳌江", "2022-09-01 12:22:36", "410"));

        listAdapter.setDataList(dataList);

    }


    /**
     * Binds each Bill to a row. Rows come from mDataList, the list set through setDataList,
     * indexed by adapter position.
     */
    class BillAdapter extends ListBaseAdapter<Bill> {

        public BillAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_bill_list;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {

            TextView tv_route, tv_time, tv_money;

            tv_route = holder.getView(R.id.tv_route);
            tv_time = holder.getView(R.id.tv_time);
            tv_money = holder.getView(R.id.tv_money);

            Bill bill = mDataList.get(position);

            tv_route.setText(bill.getRoute());
            tv_time.setText(bill.getTime());
            // The amount is stored as a bare number string and the "¥" sign is added here, so
            // "180" shows as "¥180".
            tv_money.setText("¥" + bill.getMoney());

        }
    }
}
