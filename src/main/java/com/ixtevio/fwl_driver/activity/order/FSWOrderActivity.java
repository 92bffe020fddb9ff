/*
 * Shows the driver's waybills in four tabs: all, awaiting pickup, awaiting delivery and completed.
 * Each tab is an OrderFragment created with a status string from "0" to "3". initView reads the
 * intent, where type picks the top-bar variant and currentPostion picks the starting tab. The
 * starting tab is applied after the ViewPager, adapter and tabs are wired. Tabs use custom views
 * from the adapter and redraw their indicator as the pager scrolls.
 */
package com.ixtevio.fwl_driver.activity.order;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.activity.order.adapter.MyOrderFragmentAdapter;
import com.ixtevio.fwl_driver.activity.order.adapter.OrderFragment;
import com.ixtevio.fwl_driver.activity.order.adapter.SlidingTabLayout;
import com.ixtevio.fwl_driver.base.Gl;
import com.ixtevio.fwl_driver.entity.fsw_order.FSWOrderListBean;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.ruitu.arad.Arad;
import com.ruitu.router_module.Logg;
import com.ruitu.router_module.bean.EventModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FSWOrderActivity extends BaseAppCompatActivity {
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    FragmentManager fragmentManager;
    List<Fragment> fragments;
    MyOrderFragmentAdapter mFragmentAdapteradapter;
    /**
     * Tab index requested by the caller; any value other than 1 to 3 falls back to tab 0.
     */
    private int currentPostion =0;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_order_driver;
    }

    @Override
    protected void initView() {
        currentPostion = getIntent().getIntExtra("currentPostion",0);
        fragmentManager = getSupportFragmentManager();
        // Types 0 and 1 show the same title and differ only in setTopBar's boolean; any other
        // value leaves the top bar untouched.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                setTopBar("我的运单", false);
                break;
            case 1:
                setTopBar("我的运单", true);
                break;
            default:
                break;
        }
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        mTabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        // Runs only after both views are found, since initViewPager uses mViewPager and
        // mTabLayout.
        initViewPager();

        Arad.bus.register(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Arad.bus.isRegistered(this)) {
            Arad.bus.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBusMsg(EventModel model) {
        model.getEventCode();
    }

    /**
     * 开启物流运单
     */
    private void startLocation(){
        // Hands the generated shipping notes to LocationOpenApi; the outcome is only logged,
        // success or failure.
        LocationOpenApi.start(this, generateShippingNoteInfo(), new OnResultListener() {
            @Override
            public void onSuccess() {
                Logg.i("LocationOpenApi.start = onSuccess");
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                Logg.i("LocationOpenApi.start = onFailure errorCode = " +errorCode+ " errorMsg = " +errorMsg);
            }
        });
    }
    /**
     * 生成运单信息
     */
    private ShippingNoteInfo[] generateShippingNoteInfo() {
        // Reads the shared Gl.orderBean, so it has to be set before this runs; its order number,
        // origin code and destination code fill the note.
        FSWOrderListBean fswOrderListBean = Gl.orderBean;
        String shippingNoteNumber = fswOrderListBean.getOrder_sn();
        ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
        shippingNoteInfo.setShippingNoteNumber(shippingNoteNumber);
        shippingNoteInfo.setSerialNumber("0000");
        shippingNoteInfo.setStartCountrySubdivisionCode(fswOrderListBean.getFrom_code());
        shippingNoteInfo.setEndCountrySubdivisionCode(fswOrderListBean.getTo_code());

        List<ShippingNoteInfo> shippingNoteInfoList = new ArrayList<>();
        shippingNoteInfoList.add(shippingNoteInfo);
        // Returns an array holding exactly one note, the form LocationOpenApi.start takes.
        return shippingNoteInfoList.toArray(new ShippingNoteInfo[shippingNoteInfoList.size()]);
    }
    private void initViewPager() {
        // 实例化自己写的类继承自Fragment
        OrderFragment fragment1 = OrderFragment.newInstance("0");
        OrderFragment fragment2 = OrderFragment.newInstance("1");
        OrderFragment fragment3 = OrderFragment.newInstance("2");
        OrderFragment fragment4 = OrderFragment.newInstance("3");

        // 实例化 tittle list, 用来显示不同 fragment 的名称
        List<String> strings = new ArrayList<>();
        strings.add("全部");
        strings.add("待接货");
        strings.add("待送达");
        strings.add("已完成");

        // 实例化 fragment list, 作为 viewPager 的数据源
        fragments = new ArrayList<>();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);

        // 实例化适配器
        mFragmentAdapteradapter = new MyOrderFragmentAdapter(fragmentManager, this, fragments, strings);

        // ViewPager 的一个方法 setOffscreenPageLimit，其作用是设置最多可缓存几个 Fragment。
        mViewPager.setOffscreenPageLimit(4);
        // 设置适配器
        mViewPager.setAdapter(mFragmentAdapteradapter);
        // 将 mTabLayout 与 mViewPager 关联
        mTabLayout.setupWithViewPager(mViewPager);
        // 第一次是将 mViewPager 与 mFragmentAdapteradapter 关联，那么这里就是将 mTabLayout 与 mFragmentAdapteradapter 关联
        mTabLayout.setTabsFromPagerAdapter(mFragmentAdapteradapter);


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                               @Override
                                               public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                                   // Passes the page index and fractional offset to the
                                                   // custom tab layout, e.g. 1 and 0.5 while halfway
                                                   // between pages 1 and 2.
                                                   mTabLayout.redrawIndicator(position,positionOffset);
                                               }

                                               @Override
                                               public void onPageSelected(int position) {

                                               }

                                               @Override
                                               public void onPageScrollStateChanged(int state) {

                                               }
                                           }
        );

        // 为了实现自定义不同选中状态下字体的大小颜色，只能使用自定义 tab view
        // count: MyOrderFragmentAdapter adapter 中的 fragments size
        for (int i = 0; i < strings.size(); i++) {
            // getTabAt may return null, so only existing tabs get a custom view.
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (tabAt != null) {
                // 实例化自定义 tab view
                tabAt.setCustomView(mFragmentAdapteradapter.getTabView(0, strings.get(i)));
                if (tabAt.getCustomView() != null) {
                    // The custom view's parent is the tab's own view, and it is tagged with its
                    // index i.
                    View tabView = (View) tabAt.getCustomView().getParent();
                    // 设置 tab 位置
                    tabView.setTag(i);
                }
            }
        }



        // Posting queues the page switch on the current thread's looper, so it runs after the
        // setup above has finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // 设置初始显示的页面
                if(currentPostion == 1){
                    mViewPager.setCurrentItem(1);
                }else if(currentPostion == 2){
                    mViewPager.setCurrentItem(2);
                }else if(currentPostion == 3){
                    mViewPager.setCurrentItem(3);
                }else{
                    mViewPager.setCurrentItem(0);
                }
            }
        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 不调用父类，屏蔽返回键等按键的默认处理
        return false;
    }
}
