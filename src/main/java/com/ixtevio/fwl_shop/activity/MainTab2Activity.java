/*
 * Hosts the cargo-owner side's four pages in a non-swipeable ViewPager driven by a bottom
 * RadioGroup. onCreate wires up the pager and the buttons and publishes the pager through MyApp so
 * that fragments can switch pages. It also selects the tab named by the launching intent and
 * registers for bus events. Each resume refreshes the contract-authentication flag in Gl for a
 * logged-in user, and a bus event can fetch the authentication page and open it in a web view.
 */
package com.ixtevio.fwl_shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.fragment.DeliveryFragment;
import com.ixtevio.fwl_shop.fragment.HomeFragment;
import com.ixtevio.fwl_shop.fragment.MineFragment;
import com.ixtevio.fwl_shop.fragment.OrderFragment;
import com.ruitu.arad.Arad;
import com.ruitu.arad.base.BaseActivity;
import com.ruitu.arad.support.view.NoScrollViewPager;
import com.ruitu.router_module.activity.WebViewActivity;
import com.ruitu.router_module.bean.EventModel;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 货主端首页：首页、发货、订单、我的 四个标签
 */
public class MainTab2Activity extends BaseActivity {
    private RadioGroup radio_group_main;
    /**
     * Indexed like the pager pages, so button i always shows page i; the order here must match
     * VpAdapter.
     */
    private RadioButton[] radio_btns;
    private NoScrollViewPager vp_fragment;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main_tab2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it is in place before any view is
        // created.
        setTheme(R.style.AppCargoOwner);
        super.onCreate(savedInstanceState);
        vp_fragment = findViewById(R.id.vp_fragment);
        radio_group_main = findViewById(R.id.radio_group_main);
        radio_btns = new RadioButton[]{findViewById(R.id.radio_btn_home), findViewById(R.id.radio_btn_delivery),
                findViewById(R.id.radio_btn_order), findViewById(R.id.radio_btn_mine)};
        vp_fragment.setScanScroll(false);//禁止滑动
        // 四页常驻：发货、订单页须先收到首页发来的事件，再被切到前台
        vp_fragment.setOffscreenPageLimit(3);
        vp_fragment.setAdapter(new VpAdapter(getSupportFragmentManager()));
        // 首页、发货页用 MyApp 里的这个 ViewPager 切换标签
        MyApp.getmyApp().vp_fragment = vp_fragment;
        setListeners();
        // Tab selection comes after setListeners, so checking the button also moves the pager.
        selectTab(getIntent());
        Arad.bus.register(this);
    }

    /**
     * 读消息
     */
    @Subscribe
    public void onGetBusMsg(EventModel msg) {
        if (msg.getEventCode() == 21052999) {// 关闭该app（退出登录、切换角色）
            finish();
        }
        if (msg.getEventCode() == 21052551) {// 发货前须先合同认证
            reqContractAuthUrl();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a token there is nothing to ask, and the flag keeps its last value.
        if (MyApp.isUserLogined(this)) {
            reqContractAuthState(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Arad.bus.isRegistered(this)) {
            Arad.bus.unregister(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When this activity receives a new intent, the requested tab is applied again instead of
        // keeping the current one.
        selectTab(intent);
    }

    // intentType 0..3 对应四个标签，没有或其他值回到首页
    private void selectTab(Intent intent) {
        int intentType = intent.getIntExtra("intentType", 0);
        // Out-of-range values fall back to the home tab: intentType 5 or -1 selects index 0, while
        // 2 selects the order tab.
        radio_btns[intentType >= 0 && intentType < radio_btns.length ? intentType : 0].setChecked(true);
    }

    private void setListeners() {
        // The two listeners keep the buttons and the pager in step; checking an already checked
        // button changes nothing, so the listeners do not call each other in a loop.
        radio_group_main.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < radio_btns.length; i++) {
                if (radio_btns[i].getId() == checkedId) {
                    vp_fragment.setCurrentItem(i, false);
                }
            }
        });
        // 别的页面直接切换 ViewPager 时，底部标签跟着变
        vp_fragment.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                radio_btns[position].setChecked(true);
            }
        });
    }

    /**
     * 查询当前用户是否进行合同认证（首页和一键发货页回到前台时）
     */
    public static void reqContractAuthState(Context context) {
        // Static so that other screens can refresh the flag with their own context.
        // JSONObject.optString turns a boolean true into "true", so {"success":true} sets the
        // flag, while a missing field gives an empty string and therefore false.
        MyApp.getmyApp().getMyOkHttp().post()
                .url("https://tmsapi.example//v1/qiyuesuo/shipper/userauth")
                .jsonParams(tokenJson(context))
                .tag(context)
                .enqueue(context, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Gl.isContractAuth = TextUtils.equals("true", response.optString("success"));
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Any failure treats the user as not authenticated.
                        Gl.isContractAuth = false;
                    }
                });
    }

    /**
     * 查询当前用户合同认证地址，打开认证页面
     */
    private void reqContractAuthUrl() {
        MyApp.getmyApp().getMyOkHttp().post()
                .url("https://tmsapi.example//v1/qiyuesuo/shipper/userauthpage")
                .jsonParams(tokenJson(this))
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // The web page opens only when success is "true" and data is an object; a
                        // missing authUrl is passed on as an empty string.
                        JSONObject data = response.optJSONObject("data");
                        if (TextUtils.equals("true", response.optString("success")) && data != null) {
                            Intent intent = new Intent(MainTab2Activity.this, WebViewActivity.class);
                            intent.putExtra("url", data.optString("authUrl"));
                            intent.putExtra("title", "合同认证");
                            intent.putExtra("from", "cargo");
                            startActivity(intent);
                        }
                    }

                    // Failures are ignored, so the user simply stays on the current tab.
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
    }

    /**
     * Wraps the stored login token as {"access_token": token}; when no token is stored, the value
     * is an empty string.
     */
    private static String tokenJson(Context context) {
        JSONObject param = new JSONObject();
        try {
            param.put("access_token", PrefUtil.get(context, "login_token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param.toString();
    }

    private class VpAdapter extends FragmentPagerAdapter {
        public VpAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Positions match radio_btns; any other position falls back to the home page.
            if (position == 1) {
                return DeliveryFragment.newInstance("1", "1");
            } else if (position == 2) {
                return OrderFragment.newInstance("2");
            } else if (position == 3) {
                return MineFragment.newInstance("3");
            }
            return HomeFragment.newInstance("0");
        }

        @Override
        public int getCount() {
            // Must equal radio_btns.length, because onPageSelected indexes that array by page
            // position.
            return 4;
        }
    }
}
