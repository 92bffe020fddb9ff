/*
 * Shows one paged list of orders filtered by the status given to newInstance, with pull-to-refresh
 * and load-more. The fragment holds the paging state, the keyword in work_key and the list the
 * adapter draws. FSWOrderP reads those public fields, sends the request and writes rows back into
 * list, so both sides share that state directly. onCreate has to run before onCreateView, because
 * it reads the status and builds the presenter that the first load calls. Row and button taps are
 * passed to the presenter by their position in list.
 */
package com.ixtevio.fwl_shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.adapter.order.FSWOrderListAdapter;
import com.ixtevio.fwl_shop.base.Base2Fragment;
import com.ixtevio.fwl_shop.cusview.FSWBackNullView;
import com.ixtevio.fwl_shop.cusview.waybillBtnView.util.FSWWaybillBtnReqUtil;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWOrderListBean;
import com.ixtevio.fwl_shop.fragment.P.FSWOrderP;
import com.ruitu.arad.Arad;
import com.ruitu.router_module.bean.EventModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderStatusFragment extends Base2Fragment {

    public static final int SDK_PAY_FLAG = 1;
    /**
     * Sent as page_size with each list request.
     */
    public int pageSize = 10;
    /**
     * One-based page sent as page; when it is 1 the presenter replaces list instead of appending
     * to it.
     */
    public int pageNum = 1;
    public boolean isRefresh = true;
    public FSWOrderListAdapter orderAdapter;
    /**
     * Shared by the adapter and the presenter; positions in the click callbacks index into it.
     */
    public List<FSWOrderListBean> list = new ArrayList<>();
    public int djsTime = 0;
    public String work_key = "";
    public FSWOrderP p;
    public FSWWaybillBtnReqUtil reqUtil = new FSWWaybillBtnReqUtil();
    public String mTitle;
    /**
     * Status filter sent as status; stays 0 when the fragment was created without arguments.
     */
    public int mOrderStatus;
    public String order_id = "";
    public FSWOrderListBean editBean = new FSWOrderListBean();
    public FSWOrderListBean orderBean = new FSWOrderListBean();
    public RecyclerView rv_content;
    public RefreshLayout refresh_layout;
    public FSWBackNullView black_rl;

    public OrderStatusFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment OrderStatusFragment.
     */
    public static OrderStatusFragment newInstance(String title, int orderStatus) {
        // The values travel in the arguments bundle, so onCreate can read them again when the
        // system recreates the fragment.
        OrderStatusFragment fragment = new OrderStatusFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("orderStatus", orderStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            mOrderStatus = getArguments().getInt("orderStatus");
        }
        // Paired with the unregister in onDestroy, so bus events reach onGetBusMsg while the
        // fragment exists.
        Arad.bus.register(this);
        p = new FSWOrderP(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_status_list, container, false);
        ButterKnife.bind(this, view);
        rv_content = view.findViewById(R.id.rv_content);
        refresh_layout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        black_rl = view.findViewById(R.id.black_rl);
        // The adapter gets the same list instance that the presenter fills and passes back through
        // setListData.
        orderAdapter = new FSWOrderListAdapter(getContext(), list);
        LinearLayoutManager manageTarget = new LinearLayoutManager(getContext());
        manageTarget.setOrientation(LinearLayoutManager.VERTICAL);
        rv_content.setLayoutManager(manageTarget);
        rv_content.setAdapter(orderAdapter);
        refresh_layout.autoRefresh();
        // Loads page 1 with the current keyword, which is empty when the fragment is first
        // created.
        onLoadData(work_key);
        // Called after orderAdapter and refresh_layout are assigned, since listeners are set on
        // both.
        initListener();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
    }

    public void initListener() {
        orderAdapter.setOnItemClickListener(new FSWOrderListAdapter.OnItemClickListener() {
            @Override
            public void onViewItemClick(View v, int position) {
                p.gotoActivity(1, position);
            }

            @Override
            public void onBtnsItemClick(View v, int viewId, int position) {
                // viewId is passed on as the button action: 0 opens the detail page, and other
                // values go to the waybill button utilities.
                p.onBtnClick(viewId, position);
            }
        });
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                isRefresh = true;
                p.onRefreshData();
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the response is appended. If the
                // request fails, FSWOrderP steps pageNum back.
                pageNum++;
                isRefresh = false;
                p.onRefreshData();
            }
        });
    }

    /**
     * 释放
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Arad.bus.isRegistered(this)) {
            Arad.bus.unregister(this);
        }
    }

    /**
     * Delivered on the main thread for each EventModel posted while the fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBusMsg(EventModel model) {
        model.getEventCode();
    }

    /**
     * Starts a new search: stores the keyword, resets to page 1 and requests, so the response
     * replaces list. For example, after three pages, onLoadData("abc") sends page 1 with keyword
     * abc.
     */
    public void onLoadData(String work_key) {
        this.work_key = work_key;
        pageNum = 1;
        isRefresh = true;
        p.onRefreshData();
    }

}
