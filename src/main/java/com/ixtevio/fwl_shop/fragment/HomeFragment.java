/*
 * Builds the shop app's home screen and routes user actions from it to other screens. Views are
 * bound in onCreateView, which fills the header slot with a logged-out or order view and loads
 * data through the HomeP presenter one second later and again on pull-to-refresh. Taps funnel into
 * checkLogin, onClick or adapter callbacks, and screens opened for a result come back through
 * onActivityResult keyed by request codes 1001, 1004, 1005 and 1006. Two broadcast receivers and
 * an event bus subscription are registered in onCreate and released in onDestroy; the receivers
 * either open an order prompt or rebuild the header after a login change.
 */
package com.ixtevio.fwl_shop.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.DeviceUtil;
import com.ixtevio.fwl_shop.Utils.JumperUtils;
import com.ixtevio.fwl_shop.Utils.MDialog;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.activity.Delivery.FSWDeliveryActivity;
import com.ixtevio.fwl_shop.activity.MainTab2Activity;
import com.ixtevio.fwl_shop.activity.MyApp;
import com.ixtevio.fwl_shop.activity.home.ScanActivity;
import com.ixtevio.fwl_shop.activity.login.LoginActivity;
import com.ixtevio.fwl_shop.activity.message.FSWMessageActivity;
import com.ixtevio.fwl_shop.activity.prompt.FSWOrderPromptActivity;
import com.ixtevio.fwl_shop.activity.prompt.FSWQRCodeDisplayActivity;
import com.ixtevio.fwl_shop.activity.prompt.FSWServerMobilePromptActivity;
import com.ixtevio.fwl_shop.activity.query.FSWLogComDetailActivity;
import com.ixtevio.fwl_shop.activity.query.FSWQueryLineActivity;
import com.ixtevio.fwl_shop.activity.query.FSWQueryLogComActivity;
import com.ixtevio.fwl_shop.activity.query.FSWQueryOrderActivity;
import com.ixtevio.fwl_shop.activity.query.MyBillActivity;
import com.ixtevio.fwl_shop.activity.query.NewsListActivity;
import com.ixtevio.fwl_driver.adapter.HomeBannerPagerAdapter;
import com.ixtevio.fwl_shop.adapter.query.FSWLogComAdapter;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ixtevio.fwl_shop.entity.FSWLineBean;
import com.ixtevio.fwl_shop.entity.FSWLogComBean;
import com.ixtevio.fwl_shop.entity.News;
import com.ixtevio.fwl_shop.entity.fsw_adbean.FSWADBean;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWHomeOrderLatestBean;
import com.ixtevio.fwl_shop.entity.fsw_scan.FSWScanBean;
import com.ixtevio.fwl_shop.fragment.P.HomeP;
import com.permissionx.guolindev.PermissionX;
import com.ruitu.arad.Arad;
import com.ruitu.arad.base.BaseFragment;
import com.ruitu.arad.util.ToastUtils;
import com.ruitu.arad.util.UIUtils;
import com.ruitu.router_module.bean.EventModel;
import com.ruitu.router_module.util.ViewUtil;
import com.ruitu.router_module.view.ShufflingViewPager;
import com.ruitu.router_module.view.autoscroll.ScrollTextView;
import com.ruitu.router_module.view.autoscroll.VerticalScrollTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose public view fields and lists are shared with the HomeP presenter built in
 * onCreate, which receives this instance.
 */
public class HomeFragment extends BaseFragment {
    public static final int REQUEST_CODE_UPDATE = 1000;
    private static final String ARG_PARAM1 = "param1";
    /**
     * Polling timer used by onResume; null means no polling, and onDestroy cancels it and sets it
     * back to null.
     */
    public Timer timer;

    /**
     * Presenter that issues every network request on this screen; created in onCreate, so it
     * exists before onCreateView uses it.
     */
    HomeP p;

    public LinearLayout lLayout_sign_day;
    public LinearLayout lLayout_recommend_gift;   //推荐有礼
    public LinearLayout lLayout_sweep;
    public LinearLayout lLayout_to_search;
    public ConstraintLayout lLayout_bills;
    public ImageView lLayout_saoma;                    //扫码
    public ImageView rLayout_erweima;                      //二维码
    public ImageView rLayout_message;
    public TextView tv_l_city;

    public RelativeLayout rLayout_water;      //背景水波浪
    /**
     * First bound from the main layout, then rebound in onCreateView to the button inside nuLogin,
     * so listeners attach to the inflated header view.
     */
    public Button login_button;
    /**
     * Like login_button, ends up pointing into orderView rather than the main layout.
     */
    public Button home_order_btn;
    public TextView home_order_state;
    public TextView home_order_text;
    public TextView home_order_time;
    public RecyclerView rcv_list;
    public SmartRefreshLayout gRefresh;
    public TextView tv_empty;

    //    地址薄
    public AppCompatEditText et_from;
    public AppCompatEditText et_to;
    public TextView tv_ok;

    public ScrollTextView o_text_view;
    public VerticalScrollTextView v_text_view;

    public ConstraintLayout cs_query_line;
    public ConstraintLayout cs_query_com;
    public ConstraintLayout cs_query_order;
    public ConstraintLayout cs_query_park;
    public ConstraintLayout cs_query_com_back;
    public ConstraintLayout cs_query_line_back;
    public ConstraintLayout cs_query_order_back;
    public ConstraintLayout cs_query_park_back;

    public ConstraintLayout cs_query_line_content;
    public RelativeLayout rl_query_com;
    public RelativeLayout rl_query_order;
    public RelativeLayout rl_query_park;

    public TextView tv_query_order;
    public TextView tv_query_com;
    public TextView tv_query_park;
    public AppCompatEditText et_park_word;
    public AppCompatEditText et_com_word;
    public AppCompatEditText et_order_word;

    //ViewPager
    public ShufflingViewPager viewpager_banner;

    public CirclePageIndicator circlePageIndicator_banner;
    public HomeBannerPagerAdapter homeBannerPagerAdapter;
    /**
     * Selected query tab, "1" to "4", set together with swTab in onClick; "1" matches the tab
     * shown at start.
     */
    public String query_type = "1";
    /**
     * System broadcast receiver for order notices; the same instance must be passed to
     * unregisterReceiver in onDestroy.
     */
    public BroadcastMain receiver;
    public IntentFilter intentFilter;
    /**
     * In-process receiver for the login action that swaps the header view.
     */
    public LocalReceiver localReceiver;
    /**
     * Origin and destination text read when tv_ok is tapped and passed to FSWQueryLineActivity.
     */
    public String from;
    public String to;


    public ArrayList<FSWADBean> bannerList = new ArrayList<>();
    /**
     * Recommended companies; adapter callbacks index into it by row position, so it must line up
     * with the rows the adapter shows.
     */
    public ArrayList<FSWLogComBean> dataList = new ArrayList<>();
    public ArrayList<News> newsList = new ArrayList<>();

    public FSWLogComAdapter listAdapter;
    private String mParam1;
    /**
     * Header views inflated with no parent; exactly one of them is placed in rLayout_water,
     * depending on login state.
     */
    public View nuLogin;
    public View orderView;
    public FSWHomeOrderLatestBean orderLatestBean;   //最新订单信息

    public HomeFragment() {
    }


    /**
     * Stores param1 in the arguments bundle, so it survives fragment recreation and is read back
     * into mParam1 in onCreate.
     */
    public static HomeFragment newInstance(String param1) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs before onCreateView: creates the presenter and registers both receivers and the event
     * bus, all undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
       // Must exist before onCreateView, which calls p.getUserInfoData and p.getNewOrderData when
       // the user is logged in.
       p = new HomeP(this);
        //消息
        receiver = new BroadcastMain();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("qhl_order_message_notice");
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from within the app
        // itself.
        getActivity().registerReceiver(receiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);

        //广播 本地 登录
        intentFilter = new IntentFilter();
        intentFilter.addAction("qhl_login_activity_login");
        localReceiver = new LocalReceiver();
        // The local broadcast manager only delivers intents sent inside this process, so login
        // events stay in-app.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(localReceiver, intentFilter);

        // Registers the onGetBusMsg subscriber; onDestroy checks isRegistered before
        // unregistering, so a double unregister cannot happen.
        Arad.bus.register(this);
    }

    /**
     * Releases everything onCreate registered, using the same activity, plus the polling timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //退出时解绑监听
        getActivity().unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(localReceiver);
        // Cancelling stops pending TimerTasks; nulling lets onResume see that no timer is active.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (Arad.bus.isRegistered(this)) {
            Arad.bus.unregister(this);
        }
    }

    /**
     * MAIN thread mode makes the bus deliver on the UI thread, so the pager switch below may touch
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBusMsg(EventModel evt) {
        // For each of the two handled codes, the payload is reposted under a paired code and the
        // host pager moves to page index 1, so a listener there can act on it; other codes are
        // ignored.
        if (evt.getEventCode() == 23041001L) {
            /**
             *  查询公司详情
             */
            FSWLogComBean logComBean = (FSWLogComBean) evt.getEventObj();
            // Same repost and page switch as onOrderClick in the adapter listener, so both entry
            // points lead to the same place.
            Arad.bus.post(new EventModel<>(23041002, logComBean));
            MyApp.getmyApp().vp_fragment.setCurrentItem(1);
        }
        if (evt.getEventCode() == 23041004L) {
            /**
             *  查询物流详情
             */
            FSWLineBean fswLineBean = (FSWLineBean) evt.getEventObj();
            Arad.bus.post(new EventModel<>(23041005, fswLineBean));
            MyApp.getmyApp().vp_fragment.setCurrentItem(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts banner rotation, passing the number of loaded banners; with no banners, nothing
        // is started.
        if(!isDataEmpty(bannerList))
            viewpager_banner.startAutoSwitch(bannerList.size());
       // With no companies loaded and a timer present, banners and the company list are requested
       // 1000 ms after scheduling and then every 3000 ms until data arrives; once the list has
       // rows, the timer is cancelled and cleared.
       if(isDataEmpty(dataList)){
        if(null!=timer)
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
               p.getBannerList();//首页广告图
               p.reqLogComList();
            }
        }, 1000, 3000);}
        else {
           if(null!=timer){
           timer.cancel();
           timer = null;
           }
       }
    }

    /**
     * Binds views, picks the header by login state, attaches the adapter and wires listeners, in
     * that order; initListener must run last because it uses listAdapter and the rebound header
     * buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        //广告视图控制
        viewpager_banner = view.findViewById(R.id.viewpager_banner);
        circlePageIndicator_banner = view.findViewById(R.id.circlePageIndicator_banner);
        lLayout_sign_day = view.findViewById(R.id.lLayout_sign_day);
        lLayout_recommend_gift = view.findViewById(R.id.lLayout_recommend_gift);
        lLayout_sweep = view.findViewById(R.id.lLayout_sweep);
        lLayout_to_search = view.findViewById(R.id.lLayout_to_search);
        lLayout_bills = view.findViewById(R.id.lLayout_bills);
        lLayout_saoma = view.findViewById(R.id.lLayout_saoma);
        rLayout_erweima = view.findViewById(R.id.rLayout_erweima);
        rLayout_message = view.findViewById(R.id.rLayout_message);
        tv_l_city = view.findViewById(R.id.tv_l_city);
        // The city label is fixed text here, not derived from location.
        tv_l_city.setText("临沂");
        rLayout_water = view.findViewById(R.id.rLayout_water);
        login_button = view.findViewById(R.id.login_button);
        home_order_btn = view.findViewById(R.id.home_order_btn);
        home_order_state = view.findViewById(R.id.home_order_state);
        home_order_text = view.findViewById(R.id.home_order_text);
        home_order_time = view.findViewById(R.id.home_order_time);

        rcv_list = view.findViewById(R.id.rcv_list);
        et_from = view.findViewById(R.id.et_from);
        et_to = view.findViewById(R.id.et_to);
        tv_ok = view.findViewById(R.id.tv_ok);
        gRefresh = view.findViewById(R.id.gRefresh);
        tv_empty = view.findViewById(R.id.tv_empty);

        cs_query_com = view.findViewById(R.id.cs_query_com);
        cs_query_line = view.findViewById(R.id.cs_query_line);
        cs_query_order = view.findViewById(R.id.cs_query_order);
        cs_query_park = view.findViewById(R.id.cs_query_park);

        cs_query_com_back = view.findViewById(R.id.cs_query_com_back);
        cs_query_line_back = view.findViewById(R.id.cs_query_line_back);
        cs_query_order_back = view.findViewById(R.id.cs_query_order_back);
        cs_query_park_back = view.findViewById(R.id.cs_query_park_back);

        cs_query_line_content = view.findViewById(R.id.cs_query_line_content);
        rl_query_com = view.findViewById(R.id.rl_query_com);
        rl_query_order = view.findViewById(R.id.rl_query_order);
        rl_query_park = view.findViewById(R.id.rl_query_park);

        tv_query_order = view.findViewById(R.id.tv_query_order);
        tv_query_com = view.findViewById(R.id.tv_query_com);
        tv_query_park = view.findViewById(R.id.tv_query_park);

        et_park_word = view.findViewById(R.id.et_park_word);
        et_com_word = view.findViewById(R.id.et_com_word);
        et_order_word = view.findViewById(R.id.et_order_word);


        o_text_view = view.findViewById(R.id.o_text_view);
        v_text_view = view.findViewById(R.id.v_text_view);

        // Inflated with a null parent, so the -1, -1 layout params given at addView, which mean
        // match parent in both directions, are what size the header.
        nuLogin = inflater.inflate(R.layout.view_home_unlogin_item, null);
        // These lookups replace the views found in the main layout just above, so the header
        // fields now refer to views inside nuLogin and orderView.
        login_button = nuLogin.findViewById(R.id.login_button);
        orderView = inflater.inflate(R.layout.view_home_order_item, null);
        home_order_btn = orderView.findViewById(R.id.home_order_btn);
        home_order_state = orderView.findViewById(R.id.home_order_state);
        home_order_text = orderView.findViewById(R.id.home_order_text);
        home_order_time = orderView.findViewById(R.id.home_order_time);


        //判断
        if (!MyApp.isUserLogined(getActivity())) {
            // Logged out: shows the login prompt. Logged in: shows the order card and requests
            // user info and the newest order to fill it.
            rLayout_water.addView(nuLogin, new LinearLayout.LayoutParams(-1, -1));
        } else {
            rLayout_water.addView(orderView, new LinearLayout.LayoutParams(-1, -1));
            //获取信息
            p.getUserInfoData();
            p.getNewOrderData();
        }
        // The adapter starts empty; rows come from the presenter's reqLogComList call, made in
        // getData.
        listAdapter = new FSWLogComAdapter(getActivity());
        rcv_list.setAdapter(listAdapter);

        TextView textView = view.findViewById(R.id.tv_news_0);
        textView.setText("");
        // Delays the first load by one second on the main looper, so the initial requests fire
        // after the view is returned and attached.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            getData();
        }, 1000L);

        initListener();
        return view;
    }

    /**
     * A non-null, non-empty list shows the vertical scroller and starts cycling its items; null or
     * empty shows the static line with blank text instead.
     */
    public void initVTextView(ArrayList<String> newsList) {
        if (null!=newsList && newsList.size() > 0) {
            o_text_view.setVisibility(View.GONE);
            v_text_view.setVisibility(View.VISIBLE);
            v_text_view.setDataSource(newsList);
            v_text_view.startPlay();
        } else {
            o_text_view.setVisibility(View.VISIBLE);
            v_text_view.setVisibility(View.GONE);
            o_text_view.setText("");
        }
    }

    /**
     * Offline, only a toast is shown and no request is sent; otherwise it checks for updates and
     * fetches banners, companies and news. Called from the delayed first load and from
     * pull-to-refresh.
     */
    protected void getData() {
        if (!DeviceUtil.isNetConnected(getActivity())) {
            MToast.show(getActivity(), "无网络连接", Toast.LENGTH_SHORT);
            return;
        }
        p.checkUpdate();        //检查更新
        p.getBannerList();      //获取Banner广告
        p.reqLogComList();      //获取推荐物流公司
        p.reqNewsList();         //获取资讯
    }

    protected void initListener() {
        // Several entry points share checkLogin, which opens login first when the user is signed
        // out; target 4 opens the camera scan and target 2 the delivery screen.
        lLayout_sign_day.setOnClickListener(v -> checkLogin(4));
        lLayout_recommend_gift.setOnClickListener(v -> checkLogin(2));
        lLayout_sweep.setOnClickListener(v -> {
            // The result comes back under request code 1006 and, when OK, leads to the dial
            // dialog.
            startActivityForResult(new Intent(getActivity(), FSWServerMobilePromptActivity.class), 1006);
        });
        // Attached to the button inside nuLogin because of the rebinding in onCreateView.
        login_button.setOnClickListener(v -> toLoginAct());
        lLayout_to_search.setOnClickListener(v -> checkLogin(3));
        home_order_btn.setOnClickListener(v -> {
        });
        // Each callback reads dataList at the given position, so the list and the adapter rows
        // must stay in step.
        listAdapter.setOnClickListener(new FSWLogComAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                Bundle bundle = new Bundle();
                // The company detail screen gets only the logistics id and loads the rest itself.
                bundle.putString("logistics_id", dataList.get(position).getLogistics_id());
                startActivity(FSWLogComDetailActivity.class, bundle);
            }

            @Override
            public void onTelClick(int position) {
                //电话
                String tel = dataList.get(position).getPhone();
                // Confirms before dialing; call only opens the dialer with the number filled in.
                UIUtils.showAlertDialog(getChildFragmentManager(), "确定拨打电话", tel, "拨号","取消",
                        (dialog, which) -> call(tel),null);
            }

            @Override
            public void onOrderClick(int position) {
                FSWLogComBean logComBean = dataList.get(position);
                // Reposts the chosen company on the bus and switches the host pager to page index
                // 1, the same path onGetBusMsg takes.
                Arad.bus.post(new EventModel<>(23041002, logComBean));
                MyApp.getmyApp().vp_fragment.setCurrentItem(1);
            }
        });
        // Refresh reruns getData and then, five seconds later, calls hideProgress whether or not
        // the requests have finished.
        gRefresh.setOnRefreshListener(refreshLayout -> {
            getData();
            new Handler(Looper.getMainLooper()).postDelayed(() -> hideProgress(), 5000L);
        });

        // Routes taps on all these views to onClick below.
        setOnClickListener(tv_ok,cs_query_com_back,cs_query_line_back, cs_query_park_back, cs_query_order_back,tv_query_order,tv_query_com,v_text_view,
                tv_query_park,rLayout_message, rLayout_erweima, lLayout_saoma,lLayout_bills);

    }

    /**
     * Every branch is a separate if, so each tapped view is matched against all cases; only the
     * tv_ok branch can return early.
     */
    @Override
    public void onClick(View view) {

        if (view == v_text_view) {
            int position = v_text_view.mCurrentItemIndex;
            startActivity(NewsListActivity.class);
        }
        // Each query button sends the text from its own search box to the matching list screen
        // under a bundle key.
        if (view == tv_query_com) {
            Bundle bundle = new Bundle();
            bundle.putString("com_word", ViewUtil.getTvTxt(et_com_word));
            startActivity(FSWQueryLogComActivity.class, bundle);

        }
        if (view == tv_query_order) {
            Bundle bundle = new Bundle();
            bundle.putString("order_word", ViewUtil.getTvTxt(et_order_word));
            startActivity(FSWQueryOrderActivity.class, bundle);
        }
        if (view == tv_query_park) {
            Bundle bundle = new Bundle();
            bundle.putString("order_word", ViewUtil.getTvTxt(et_park_word));
            startActivity(FSWQueryOrderActivity.class, bundle);
        }
        if(view == rLayout_message){  //消息
            checkLogin(1);
        }
        if(view == rLayout_erweima){ //二维码
            startActivity(FSWQRCodeDisplayActivity.class,new Bundle());
        }
        if(view == lLayout_saoma){ //扫码
            checkLogin(4);
        }
        if (view == lLayout_bills) { //账单
            startActivity(MyBillActivity.class);
        }
        // Each tab header stores its type in query_type and calls swTab, so both stay consistent.
        if (view == cs_query_line_back){ //物流切换
            query_type = "1";    //物流
            swTab("1");
        }
        if (view == cs_query_com_back){
            query_type = "2";    //公司
            swTab("2");
        }
        if (view == cs_query_park_back){
            query_type = "3";   //停车场
            swTab("3");
        }
        if (view == cs_query_order_back){
            query_type = "4";  //订单
            swTab("4");
        }
        // The origin is required, but the destination may be empty; an empty origin shows a toast
        // and opens nothing.
        if (view == tv_ok){
            from = ViewUtil.getTvTxt(et_from);
            to = ViewUtil.getTvTxt(et_to);
            if(TextUtils.isEmpty(from)){
                ToastUtils.showShort("请输入发货地");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("from", from);
            bundle.putString("to", to);
            startActivity(FSWQueryLineActivity.class,bundle);
        }

    }

    /**
     * 查询切换
     */
    void swTab(String type){
        // Both arrays are indexed 0 to 3 as line, company, park, order. For example, type "3" puts
        // the highlighted background on cs_query_park and makes only rl_query_park visible. Any
        // type other than "1", "2" or "3" picks the order tab.
        int[] backs;
        int[] viss;
        if (TextUtils.equals("1", type)) {
            backs  = new int[]{R.drawable.fsw_circel5_bprimary_uline, R.drawable.fsw_circle_bwhite_uline_color,R.drawable.fsw_circle_bwhite_uline_color,R.drawable.fsw_circle_bwhite_uline_color};
            viss  = new int[]{View.VISIBLE, View.GONE,View.GONE,View.GONE};
        } else if (TextUtils.equals("2", type)) {
            backs  = new int[]{R.drawable.fsw_circle_bwhite_uline_color, R.drawable.fsw_circel5_bprimary_uline,R.drawable.fsw_circle_bwhite_uline_color,R.drawable.fsw_circle_bwhite_uline_color};
            viss  = new int[]{View.GONE, View.VISIBLE,View.GONE,View.GONE};
        }else if (TextUtils.equals("3", type)) {
            backs  = new int[]{R.drawable.fsw_circle_bwhite_uline_color, R.drawable.fsw_circle_bwhite_uline_color,R.drawable.fsw_circel5_bprimary_uline,R.drawable.fsw_circle_bwhite_uline_color};
            viss  = new int[]{View.GONE, View.GONE,View.VISIBLE,View.GONE};
        } else {
            backs  = new int[]{R.drawable.fsw_circle_bwhite_uline_color, R.drawable.fsw_circle_bwhite_uline_color,R.drawable.fsw_circle_bwhite_uline_color, R.drawable.fsw_circel5_bprimary_uline};
            viss  = new int[]{View.GONE, View.GONE,View.GONE, View.VISIBLE};
        }
        // Exactly one header gets the highlighted drawable and exactly one content panel is
        // visible after these eight calls.
        cs_query_line.setBackgroundResource(backs[0]);
        cs_query_com.setBackgroundResource(backs[1]);
        cs_query_park.setBackgroundResource(backs[2]);
        cs_query_order.setBackgroundResource(backs[3]);
        cs_query_line_content.setVisibility(viss[0]);
        rl_query_com.setVisibility(viss[1]);
        rl_query_park.setVisibility(viss[2]);
        rl_query_order.setVisibility(viss[3]);
    }

    //去登录
    private void toLoginAct() {
        // Request code 1005; onActivityResult refreshes the newest order if the user came back
        // logged in.
        startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1005);
    }

    /**
     * Signed-out users always go to login, whatever target was asked for. When logged in, 1 opens
     * messages, 2 opens the delivery screen and 4 asks for the camera and then scans; 3 and other
     * values do nothing.
     */
    private void checkLogin(int to) {
        if (!MyApp.isUserLogined(getActivity())) toLoginAct();
        else switch (to) {
            case 1:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                JumperUtils.JumpTo(getActivity(), FSWMessageActivity.class, bundle);
                break;
            case 2:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 1);
                JumperUtils.JumpTo(getActivity(), FSWDeliveryActivity.class, bundle1);  //发货订单
                break;

            case 4:
                // PermissionX asks for the camera; if the user declined before, the explanation
                // dialog lets them retry before the final result.
                PermissionX.init(this)
                        .permissions(Manifest.permission.CAMERA)
                        .onExplainRequestReason((scope, deniedList) -> {
                            scope.showRequestReasonDialog(deniedList, "该功能需要您同意以下权限才能正常使用", "允许", "拒绝");
                        })
                        .request((allGranted, grantedList, deniedList) -> {
                            // Scanning starts only when every requested permission is granted,
                            // with request code 1001; otherwise a dialog points the user to the
                            // app's permission settings.
                            if (allGranted) {
                                Intent intent = new Intent(getActivity(), ScanActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivityForResult(intent, 1001);
                            } else {
                                MDialog.showPermissionToSetting(getActivity(), "相机");
                            }
                        });
                break;
            case 3:

                break;
            default:
                break;
        }
    }


    /**
     * 跳转主界面
     */
    private void orderTypenotif(int code, String message) {
        // Opens MainTab2Activity with intentType 2; CLEAR_TOP finishes any activities stacked
        // above an existing instance of it.
        Intent intent = new Intent(getActivity(), MainTab2Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intentType", 2);
        startActivity(intent);
    }

    /**
     * 消息提示
     */
    private void message_notice(int code, String message) {
        // Shows the order prompt for a pushed notice; its result returns under request code 1004,
        // carrying a type and a code that decide the next screen.
        Intent intent = new Intent(getActivity(), FSWOrderPromptActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isLogin", 1);
        intent.putExtra("code", code);
        intent.putExtra("message", message);
        startActivityForResult(intent, 1004);
    }

    private void toMessage() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        JumperUtils.JumpTo(getActivity(), FSWMessageActivity.class, bundle);
    }

    public void call(String phone){
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Dispatches on the request code set when each screen was opened: 1005 login, 1001 scan, 1004
     * order prompt, 1006 service prompt; other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1005:
                // Returning from login without being signed in does nothing; otherwise the newest
                // order is reloaded.
                if (!MyApp.isUserLogined(getActivity())) {
                    break;
                } else {
                    p.getNewOrderData();
                }
                break;
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    // On OK, the scanner must have put a serializable FSWScanBean under
                    // "scanBean", which is passed to the presenter for order lookup.
                    FSWScanBean scanBean = (FSWScanBean) data.getExtras().getSerializable("scanBean");
                    p.getScanOrderDetail(scanBean);
                } else {
                    MToast.show(getActivity(), "无法识别此二维码", Toast.LENGTH_SHORT);
                }
                break;
            case 1004:

                if (resultCode == Activity.RESULT_OK) {

                    // Missing extras fall back to 0, so a result without a type counts as not type
                    // 1 and sends the user to login.
                    int type = data.getIntExtra("type", 0);
                    int code = data.getIntExtra("code", 0);
                    String message = data.getStringExtra("message");

                    if(type!=1){
                        toLoginAct();
                        break;
                    }
                    // Codes 2001 to 2004 open the main tab screen; 2005, 1002 and 1001 open
                    // messages; any other code does nothing.
                    switch (code) {
                        case 2001:
                            orderTypenotif(code, message);
                            break;
                        case 2002:
                            orderTypenotif(code, message);
                            break;
                        case 2003:
                            orderTypenotif(code, message);
                            break;
                        case 2004:
                            orderTypenotif(code, message);
                            break;
                        case 2005:
                            toMessage();
                            break;
                        case 1002:
                            toMessage();
                            break;
                        case 1001:
                            toMessage();
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 1006:
                if (resultCode == Activity.RESULT_OK) {
                    // An OK result from the service prompt asks for confirmation and then opens
                    // the dialer with the fixed number shown.
                    new MyAlertDialog(getActivity()).setMsg("确定拨打电话 4000000000",true).setPositiveButton("拨号", v -> {
                        call("4000000000");
                    }).setNegativeButton("取消",null).show();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Handles order notices broadcast within the app and turns each into an order prompt screen
     * with a numeric code and message text.
     */
    public class BroadcastMain extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action, so the check matches every delivered intent.
            if (intent.getAction().equals("qhl_order_message_notice")) {

                String content = intent.getStringExtra("message");//接收消息的内容
                if (content == null) {
                    content = "";
                }
                // The JSON is parsed before the "{}" check, so text that is not valid JSON ends in
                // the catch block and no prompt is shown.
                String jsonCode = intent.getStringExtra("jsonCode");//获取code的json形式
                try {
                    // A payload of exactly "{}" is treated as code 2001.
                    JSONObject jsonObject = new JSONObject(jsonCode);
                    if ("{}".equals(jsonCode)) {
                        //跳转订单消息提示界面
                        message_notice(2001, content);
                    } else {

                        // optString returns an empty string when "code" is absent, which is turned
                        // into "0" here.
                        String codeStr = jsonObject.optString("code");//获取code的String对象
                        if (codeStr.equals("") || codeStr == null) {
                            codeStr = "0";

                        }
                        int code;
                        try {
                            // Parses the trimmed text, for example " 2003 " becomes 2003; text
                            // that is not a number, such as "abc", falls back to 0.
                            code = Integer.parseInt(codeStr.trim());
                        } catch (NumberFormatException e) {
                            code = 0;
                        }
                        // The prompt is opened even for code 0; what happens next depends on the
                        // code returned in onActivityResult.
                        message_notice(code, content);

                    }
                } catch (JSONException e) {
                    // A parse failure is only logged and the notice is dropped.
                    e.printStackTrace();
                }


            }

        }
    }

    //接收广播内容本地广播
    private class LocalReceiver extends BroadcastReceiver {
        /**
         * Rebuilds the header whenever the login action arrives, so it reflects a fresh sign-in or
         * sign-out.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //根据登录状态切换头部视图

            rLayout_water.removeAllViewsInLayout();
            // Clearing the header first keeps only one of nuLogin or orderView attached; login
            // state is read through the application context.
            if (!MyApp.isUserLogined(Arad.app)) {
                rLayout_water.addView(nuLogin, new LinearLayout.LayoutParams(-1, -1));
            } else {
                // As in onCreateView, a logged-in header also reloads user info and the newest
                // order.
                rLayout_water.addView(orderView, new LinearLayout.LayoutParams(-1, -1));
                //获取信息
                p.getUserInfoData();
                p.getNewOrderData();
            }


        }

    }
}
