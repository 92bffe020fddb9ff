/*
 * Builds the personal-center screen. onCreateView inflates the layout, binds its rows and buttons,
 * and wires each one to open another screen or a confirmation dialog. When the user is logged in,
 * it also fetches the account info. getUserInfoData sends the stored login token as access_token,
 * parses the JSON data into userInfoBean, caches the raw JSON in preferences and then calls
 * getConfigUI to load the avatar. The auth and avatar screens are started with request codes 1005
 * and 1004, so onActivityResult can fetch the info again when either returns RESULT_OK. Logging
 * out blanks the stored token and role, then opens the main activity by class name and posts a bus
 * event.
 */
package com.ixtevio.fwl_shop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.Utils.JumperUtils;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.MyOkHttp;
import com.ixtevio.fwl_shop.Utils.myokhttp.builder.GetBuilder;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.activity.MyApp;
import com.ixtevio.fwl_shop.activity.address.FSWAddressListActivity;
import com.ixtevio.fwl_shop.activity.auth.FSWAuthActivity;
import com.ixtevio.fwl_shop.activity.consult.FSWConsultListActivity;
import com.ixtevio.fwl_shop.activity.contract.FSWMyContractListActivity;
import com.ixtevio.fwl_shop.activity.mine.setting.FSWMySettingAcitvity;
import com.ixtevio.fwl_shop.activity.mine.setting.FSWUpdateIconActitvity;
import com.ixtevio.fwl_shop.activity.query.FSWMyCustActivity;
import com.ixtevio.fwl_shop.activity.query.FSWMyLogComActivity;
import com.ixtevio.fwl_shop.activity.query.MyBillActivity;
import com.ixtevio.fwl_shop.activity.query.MyDriverListActivity;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ixtevio.fwl_shop.entity.fsw_user.FSWUserInfoBean;
import com.ruitu.arad.Arad;
import com.ruitu.arad.base.BaseFragment;
import com.ruitu.arad.util.ToastUtils;
import com.ruitu.router_module.Router;
import com.ruitu.router_module.bean.EventModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @des 个人中心
 */
public class MineFragment extends BaseFragment {

    /**
     * Key for the single string argument; newInstance writes it and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    TextView txt_title;
    RelativeLayout rlayout_yundan;
    RelativeLayout rLayout_setting;//系统设置
    RelativeLayout rLayout_address;//更新地址
    ConstraintLayout rLayout_auth;//身份认证
    ConstraintLayout rLayout_mobile;//联系我们
    ConstraintLayout rLayout_cysj;//常用司机
    ConstraintLayout rLayout_cywl;//常用物流公司
    ConstraintLayout rLayout_ht;//合同
    ConstraintLayout rLayout_ts;//投诉
    ConstraintLayout cs_99;
    TextView name_text;//姓名、公司
    TextView status_text;//身份认证状态

    ImageView icon_imageView;
    /**
     * Taken from the application in onCreate; every info request goes through it and is tagged
     * with this fragment.
     */
    public MyOkHttp myOkHttp;
    /**
     * Set only by a successful info response; until then getConfigUI returns early.
     */
    FSWUserInfoBean userInfoBean;
    Button logout_button;

    public MineFragment() {
        // Required empty public constructor
    }

    /**
     * The argument travels in the arguments bundle rather than a field, so it is still there when
     * the framework recreates the fragment through the empty constructor.
     */
    public static MineFragment newInstance(String param1) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the bare constructor, which leaves
        // mParam1 null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }

        // onCreate runs before onCreateView, so the client is set before getData can send a
        // request.
        myOkHttp = MyApp.getmyApp().getMyOkHttp();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);

        txt_title = view.findViewById(R.id.txt_title);
        rlayout_yundan = view.findViewById(R.id.rLayout_yundan);
        rLayout_setting = view.findViewById(R.id.rLayout_setting);
        rLayout_address = view.findViewById(R.id.rLayout_update);
        rLayout_auth = view.findViewById(R.id.rLayout_auth);
        rLayout_mobile = view.findViewById(R.id.rLayout_about);
        rLayout_ht = view.findViewById(R.id.rLayout_ht);
        rLayout_ts = view.findViewById(R.id.rLayout_ts);
        name_text = view.findViewById(R.id.name_textview);
        status_text = view.findViewById(R.id.status_text);
        rLayout_cysj = view.findViewById(R.id.rLayout_cysj);
        rLayout_cywl = view.findViewById(R.id.rLayout_cywl);
        cs_99 = view.findViewById(R.id.cs_99);
        icon_imageView = view.findViewById(R.id.icon_imageView);
        logout_button = view.findViewById(R.id.logout_button);

        txt_title.setText("我的信息");
        txt_title.setTextColor(Color.parseColor("#FFFFFF"));

        // Listeners are attached only after every view above is bound; a view missing from the
        // layout would leave its field null and throw here.
        initListener();

        // getData runs on every view creation, so coming back to this fragment after its view was
        // destroyed fetches the info again.
        getData();
        return view;
    }

    //点击事件
    protected void initListener() {
        cs_99.setOnClickListener(view -> {
            // Fragment itself has no startActivity taking a class, so this overload comes from
            // BaseFragment, unlike the Intent-based calls below.
            startActivity(FSWMyCustActivity.class);
        });

        rLayout_cywl.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), FSWMyLogComActivity.class));
        });

        rLayout_cysj.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), MyDriverListActivity.class));
        });

        rlayout_yundan.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), MyBillActivity.class));
        });

        rLayout_ht.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The contract list is opened with an empty bundle, so it receives no extras.
            JumperUtils.JumpTo(getActivity(), FSWMyContractListActivity.class, bundle);
        });

        rLayout_ts.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            JumperUtils.JumpTo(getActivity(), FSWConsultListActivity.class, bundle);
        });

        rLayout_auth.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), FSWAuthActivity.class);
            intent.putExtra("pageToType", 3);
            // Request code 1005 is what onActivityResult checks to refresh the user info after
            // authentication.
            startActivityForResult(intent, 1005);
        });

        rLayout_address.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), FSWAddressListActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        });

        rLayout_setting.setOnClickListener(view -> {
            // Settings open only for a logged-in user; otherwise a toast asks the user to log in
            // and nothing opens.
            if (MyApp.isUserLogined(getActivity())) {
                JumperUtils.JumpTo(getActivity(), FSWMySettingAcitvity.class);
            } else {
                ToastUtils.showShort("请先登录");
            }
        });

        icon_imageView.setOnClickListener(view -> {
            // Request code 1004 makes a successful avatar change refresh the info, which reloads
            // the avatar image.
            startActivityForResult(new Intent(getActivity(), FSWUpdateIconActitvity.class), 1004);
        });

        rLayout_mobile.setOnClickListener(view -> {
            // The dialer opens only from the positive button; the negative button has a null
            // listener, so it just closes the dialog.
            new MyAlertDialog(getActivity())
                    .setMsg("确定拨打电话  4000000000", true)
                    .setPositiveButton("拨号", view1 -> {
                        call("4000000000");
                    }).setNegativeButton("取消", null).show();

        });

        logout_button.setOnClickListener(view -> {
            // Logout needs confirmation; cancelling leaves token and role untouched.
            new MyAlertDialog(getActivity())
                    .setMsg("确定退出当前账号？", true)
                    .setPositiveButton("退出", view1 -> {
                        logout();
                    }).setNegativeButton("取消", null).show();

        });
    }

    private void logout() {
        logout_jump();
    }

    /*******
     * @name 登出跳转页面
     */
    private void logout_jump() {

        // 清空token
        Arad.preferences.putString("login_token", "").flush();

        try {
            Arad.preferences.putString("qhl_app_role", "").flush();

            // Router looks the target up by its class name string, which is why
            // ClassNotFoundException is caught. By then the token and role are already blank, so a
            // failed lookup leaves the user logged out, still on this screen, with a toast.
            Router.startNewActivity(getActivity(), "com.ixtevio.fwl.QhlMainActivity", null);
            // Posted only after the navigation call returned without throwing.
            Arad.bus.post(new EventModel<Object>(21052999L));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showShort("操作失败,请稍候重试");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled: 1005 from the auth screen and 1004 from the avatar
        // screen both refresh the user info.
        if (resultCode == Activity.RESULT_OK) {//认证、头像返回 - 刷新用户信息
            if (requestCode == 1005 || requestCode == 1004) {
                getUserInfoData();
            }
        }
    }

    /**
     * @Name 获取用户信息
     */
    public void getUserInfoData() {
        // The token defaults to an empty string when none is stored, and the request is still sent
        // with it.
        String token = (String) PrefUtil.get(getActivity(), "login_token", "");
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        ((GetBuilder) ((GetBuilder) myOkHttp
                .get()
                .url("https://api.shop.example//v1/accounts/shipper/info"))
                .params(map)
                .tag(this))
                .enqueue(getActivity(), new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        // success is read as a string, so both a JSON boolean true and the string
                        // "true" pass. Any other response leaves the old bean and avatar as they
                        // were.
                        if ("true".equals(response.optString("success"))) {
                            String data = response.optString("data");
                            userInfoBean = Gl.getStringToBean(data, FSWUserInfoBean.class);
                            // The raw data JSON is stored under user_info_json, overwriting any
                            // earlier copy.
                            PrefUtil.put(getActivity(), "user_info_json", data);
                            getConfigUI();
                        }
                    }

                    // Failures are dropped: there is no toast or retry, and the previous avatar
                    // stays.
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
    }

    private void getConfigUI() {
        // The response can arrive after the fragment has detached, when getActivity is null and
        // Glide has no context to bind to.
        if (getActivity() == null || userInfoBean == null) {
            return;
        }
        //设置头像
        Glide.with(getActivity())
                .load("" + userInfoBean.getAvatar())
                .apply(new RequestOptions().placeholder(R.drawable.icon_top))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(icon_imageView);
    }

    public void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still has to
        // press call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK starts the dialer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    protected void getData() {
        // Logged-out users send no info request, so the avatar keeps its layout default.
        if (MyApp.isUserLogined(getActivity())) {
            getUserInfoData();
        }
    }
}
