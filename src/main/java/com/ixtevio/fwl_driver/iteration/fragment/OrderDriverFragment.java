/*
 * Hosts the driver's order tabs: a sliding tab bar over a ViewPager of four OrderFragment pages.
 * The pages are built lazily, and only once: the first lazyLoad call that finds the view ready and
 * the fragment visible creates them. The fragment also subscribes to the app event bus for its
 * whole lifetime. Bus events from the "me" page can then switch the pager to a given tab.
 */
package com.ixtevio.fwl_driver.iteration.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.activity.order.adapter.MyOrderFragmentAdapter;
import com.ixtevio.fwl_driver.activity.order.adapter.OrderFragment;
import com.ixtevio.fwl_driver.activity.order.adapter.SlidingTabLayout;
import com.ixtevio.fwl_driver.base.LazyFragment;
import com.ruitu.arad.Arad;
import com.ruitu.router_module.bean.EventModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 司机端订单标签：全部 / 待接货 / 待送达 / 已完成，每页一个 OrderFragment（同 FSWOrderActivity）
 */
public class OrderDriverFragment extends LazyFragment {
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Set once the views exist. lazyLoad checks it so that it never touches mViewPager before
     * onCreateView has assigned it.
     */
    private boolean isPrepared;

    public static OrderDriverFragment newInstance(String param1, String param2) {
        return new OrderDriverFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers in onCreate and unregisters in onDestroy, so the subscription spans the
        // fragment's whole lifetime, including periods with no view.
        Arad.bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checks registration first, so unregister is called only for a subscriber the bus still
        // holds.
        if (Arad.bus.isRegistered(this)) {
            Arad.bus.unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_order_driver, container, false);
        ((TextView) view.findViewById(R.id.txt_title)).setText("我的运单");
        mTabLayout = view.findViewById(R.id.tabs);
        mViewPager = view.findViewById(R.id.viewpager);
        // Must be set before the lazyLoad call below; otherwise the guard returns early and the
        // tabs are not built on first creation.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    /**
     * 订单要登录后才看：切到本标签时才建四个状态页，它们各自请求列表
     */
    @Override
    protected void lazyLoad() {
        // Returns unless the view exists and the base class reports the fragment visible. A
        // non-null adapter means the pages already exist, so a second call never rebuilds them.
        if (!isPrepared || !isVisible || mViewPager.getAdapter() != null) {
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Page i receives the text of i, "0" to "3", in the same order as the tab titles
            // below.
            fragments.add(OrderFragment.newInstance(String.valueOf(i)));
        }
        List<String> strings = Arrays.asList("全部", "待接货", "待送达", "已完成");
        // A limit of 4 covers the at most three neighbours of any page, so the ViewPager keeps all
        // four pages alive while tabs are switched.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(new MyOrderFragmentAdapter(getChildFragmentManager(), getActivity(), fragments, strings));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 我的页面四个订单入口：22010450..53 依次选中 全部 / 待接货 / 待送达 / 已完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBusMsg(EventModel msg) {
        long code = msg.getEventCode();
        if (code >= 22010450L && code <= 22010453L) {
            // Example: code 22010452 gives 22010452 - 22010450 = 2, the third page. The range
            // check keeps the int cast within 0..3.
            mViewPager.setCurrentItem((int) (code - 22010450L));
        }
    }
}
