/*
 * Shows the order list as seven tabs in a ViewPager, each page an OrderStatusFragment built from a
 * tab title and the status code at the same index. Whenever the list must refresh (a tab is
 * selected, search is tapped, or one of the listed bus events arrives), the selected page's
 * onLoadData is called with the trimmed search text. The fragment registers on the event bus in
 * onCreate and unregisters in onDestroy. A clear button is shown only while the search box holds
 * non-blank text.
 */
package com.ixtevio.fwl_shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.CheckUtil;
import com.ixtevio.fwl_shop.adapter.order.FSWTabFragAdapter;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.ruitu.arad.Arad;
import com.ruitu.arad.base.BaseFragment;
import com.ruitu.router_module.bean.EventModel;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseFragment {


    private static final String ARG_PARAM1 = "param1";


    private String mParam1;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Parallel to orderStatuss: index i pairs a tab title with its status code, so the third title
     * goes with status 10; both arrays must stay the same length because the page loop walks them
     * by tabTitles.length.
     */
    private String[] tabTitles = {"全部", "待审核", "待支付", "待派车", "待接货", "已完成", "已取消"};

    private int[] orderStatuss = {1000, 100, 10, 111, 112, 200,-1};

    TabLayout tabLayout;
    ViewPager viewPager;

    TextView tv_search;
    EditText ev_search;
    ConstraintLayout cl_search;
    ConstraintLayout cl_close;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment OrderFragment.
     */
    public static OrderFragment newInstance(String param1) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        // Registration here is paired with the isRegistered check in onDestroy, so the fragment
        // stays subscribed for its whole lifetime, not only while its view exists.
        Arad.bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Arad.bus.isRegistered(this)) {
            Arad.bus.unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so the handler can touch the views; each listed event code
     * reloads the selected tab with the current search text, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBusMsg(EventModel eventModel) {
        if (eventModel.getEventCode() == 23030601) {
            //获取订单列表
            getFirstPage();
        }
        if (eventModel.getEventCode() == 22111351) {
            //获取订单列表
            getFirstPage();
        }
        if (eventModel.getEventCode() == 23030801) {
            //获取订单列表
            getFirstPage();
        }
        if (eventModel.getEventCode() == 23030903) {
            //获取订单列表
            getFirstPage();
        }
        if (eventModel.getEventCode() == 23032402) {
            //获取订单列表
            getFirstPage();
        }
        if (eventModel.getEventCode()==23032404){
            //获取订单列表
            getFirstPage();
        }
        if (eventModel.getEventCode()==23041003){
            //获取订单列表
            getFirstPage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_order, container, false);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        tv_search = view.findViewById(R.id.tv_search);
        ev_search = view.findViewById(R.id.ev_search);
        cl_search = view.findViewById(R.id.cl_search);
        cl_close = view.findViewById(R.id.cl_close);

        // onCreateView can run again on the same instance when the view is rebuilt, so the list is
        // cleared to keep exactly one page per title.
        mFragments.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            mFragments.add(OrderStatusFragment.newInstance(tabTitles[i], orderStatuss[i]));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        }


        viewPager.setAdapter(new FSWTabFragAdapter(getChildFragmentManager(), mFragments, Arrays.asList(tabTitles)));
        // A limit of 7 lets the pager keep every one of the seven pages alive while off screen.
        viewPager.setOffscreenPageLimit(7);
        // setupWithViewPager rebuilds the tabs from the adapter, so the tab labels shown come from
        // the titles list given to FSWTabFragAdapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);

        setListeners();
        return view;
    }

    private void setListeners() {
        // Clicks on these three views are handled in onClick below.
        setOnClickListener(tv_search, cl_search, cl_close);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Every page is an OrderStatusFragment, so the cast holds; selecting a tab reloads
            // that page with the current trimmed search text.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((OrderStatusFragment) mFragments.get(tab.getPosition())).onLoadData(ev_search.getText().toString().trim());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        // textChanges also emits the box's current text on subscribe, so the clear button is
        // hidden from the start while the box is empty.
        RxTextView.textChanges(ev_search).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Throwable {
                if (CheckUtil.stringIsBlank(charSequence.toString())) {
                    cl_close.setVisibility(View.GONE);
                } else {
                    cl_close.setVisibility(View.VISIBLE);
                }
            }
        });


    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Search reloads only the page of the selected tab; the other pages keep their earlier
        // results until they are selected.
        if (v == tv_search) {
            getFirstPage();
        }

        if (v == cl_search) {
            int orderStatus = orderStatuss[tabLayout.getSelectedTabPosition()];
            Bundle bundle = new Bundle();
            if (orderStatus == 100 || orderStatus == 110 || orderStatus == 120) {
                bundle.putString("order_type", "10000");
            } else {
                bundle.putString("order_type", "10002");
            }

        }


        // Emptying the box also fires textChanges, which hides the clear button again; the list
        // itself is not reloaded here.
        if (v == cl_close) {
            cl_close.setVisibility(View.GONE);
            ev_search.setText("");
        }

    }


    private void getFirstPage() {
        ((OrderStatusFragment) mFragments.get(tabLayout.getSelectedTabPosition())).onLoadData(ev_search.getText().toString().trim());
    }


    @Override
    public void hideProgress() {
        super.hideProgress();
    }


    /**
     * The size check is false until onCreateView has filled mFragments, so a call made before the
     * view exists does nothing instead of failing; otherwise the first page, status 1000, is
     * reloaded.
     */
    public void refLoadData() {
        if (mFragments.size() > 4) {
            ((OrderStatusFragment) mFragments.get(0)).onLoadData(ev_search.getText().toString().trim());
        }
    }
}
