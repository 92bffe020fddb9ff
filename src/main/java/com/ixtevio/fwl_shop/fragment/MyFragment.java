/*
 * Builds the account and settings screen: it inflates the layout, binds its views, fills in the
 * app version, the cached avatar and mobile number, and the cache size, then wires every row to
 * its action. When a user is logged in, getUserInfo posts the stored token, saves the returned
 * user record and redraws the nickname and mobile from the saved copy. checkUpdate asks the server
 * for the latest build and opens the update screen only when the server's numeric version is
 * higher than the installed version code. Logging out empties the stored login token and opens the
 * login screen.
 */
package com.ixtevio.fwl_shop.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.CheckUtil;
import com.ixtevio.fwl_shop.Utils.DataCleanManager;
import com.ixtevio.fwl_shop.Utils.DeviceUtil;
import com.ixtevio.fwl_shop.Utils.JumperUtils;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.SaveDataUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.activity.MyApp;
import com.ixtevio.fwl_shop.activity.address.FSWAddressListActivity;
import com.ixtevio.fwl_shop.activity.auth.FSWAuthActivity;
import com.ixtevio.fwl_shop.activity.login.LoginActivity;
import com.ixtevio.fwl_shop.activity.login.UpdatePwdActivity;
import com.ixtevio.fwl_shop.activity.mine.setting.FSWAboutWebViewActivity;
import com.ixtevio.fwl_shop.activity.mine.setting.FSWUpdateIconActitvity;
import com.ixtevio.fwl_shop.activity.query.FSWMyCustActivity;
import com.ixtevio.fwl_shop.activity.query.FSWMyLogComActivity;
import com.ixtevio.fwl_shop.activity.sys.FSWVersionUpdateActivity;
import com.ixtevio.fwl_shop.activity.web.WebUrlActivity;
import com.ixtevio.fwl_shop.base.Base2Fragment;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ixtevio.fwl_shop.entity.ApkUpdate;
import com.ixtevio.fwl_shop.entity.fsw_user.FSWUserInfoBean;
import com.ruitu.arad.Arad;
import com.ruitu.arad.util.AppUtils;
import com.ruitu.arad.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Account page fragment; every view field below is bound once in onCreateView, and initListener
 * must run after that binding because each listener reads those fields.
 */
public class MyFragment extends Base2Fragment {

    /**
     * Bundle key under which newInstance stores its single argument.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    private ImageView setting_list_header_icon;
    private ConstraintLayout rLayout_company;
    private ConstraintLayout rLayout_auth;
    private TextView status_text;
    private ConstraintLayout rLayout_pwd;
    private TextView tv_mobile;
    private ConstraintLayout rLayout_yinsi;
    private TextView tv_nickname;
    private ConstraintLayout rLayout_address;
    private ConstraintLayout rLayout_cache;
    private ConstraintLayout rLayout_cust;
    private ConstraintLayout rLayout_gongneng;
    private ConstraintLayout rLayout_about;
    private ConstraintLayout rLayout_update;
    private ConstraintLayout rlyout_server_mobile;
    private Button logout_button;
    private Button zhuxiao_button;
    private TextView size_text;
    private TextView version_text;
    private TextView server_mobile_text;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * arguments travel through setArguments instead.
     */
    public MyFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment MyFragment.
     */
    public static MyFragment newInstance(String param1) {
        // Arguments set here are kept by the framework and survive recreation of the fragment,
        // unlike constructor parameters.
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        setting_list_header_icon = (ImageView)view.findViewById(R.id.setting_list_header_icon);
        rLayout_company = (ConstraintLayout)view.findViewById(R.id.rLayout_company);
        rLayout_auth = (ConstraintLayout)view.findViewById(R.id.rLayout_auth);
        status_text = (TextView)view.findViewById(R.id.status_text);
        rLayout_pwd = (ConstraintLayout)view.findViewById(R.id.rLayout_pwd);
        tv_mobile = (TextView)view.findViewById(R.id.tv_mobile);
        rLayout_yinsi = (ConstraintLayout)view.findViewById(R.id.rLayout_yinsi);
        tv_nickname = (TextView)view.findViewById(R.id.tv_nickname);
        rLayout_address = (ConstraintLayout)view.findViewById(R.id.rLayout_address);
        rLayout_cache = (ConstraintLayout)view.findViewById(R.id.rLayout_cache);
        rLayout_cust = (ConstraintLayout)view.findViewById(R.id.rLayout_cust);
        rLayout_gongneng = (ConstraintLayout)view.findViewById(R.id.rLayout_gongneng);
        rLayout_about = (ConstraintLayout)view.findViewById(R.id.rLayout_about);
        rLayout_update = (ConstraintLayout)view.findViewById(R.id.rLayout_update);
        rlyout_server_mobile = (ConstraintLayout)view.findViewById(R.id.rlyout_server_mobile);
        logout_button = (Button)view.findViewById(R.id.logout_button);
        zhuxiao_button = (Button)view.findViewById(R.id.zhuxiao_button);
        size_text = (TextView)view.findViewById(R.id.size_text);
        server_mobile_text = (TextView)view.findViewById(R.id.server_mobile_text);

        version_text = (TextView)view.findViewById(R.id.version_text);
        version_text.setText(DeviceUtil.getVersionCode(getActivity()));

        // The saved user info can be null, for example before any login; then the avatar keeps its
        // layout image and the mobile text stays empty until getUserInfo answers.
        if (Gl.getUserInfo()!=null){
            // The placeholder shows while the image loads, and CircleCrop crops the bitmap to a
            // circle before it is set on the header icon.
            Glide.with(getActivity()).load(""+Gl.getUserInfo().getAvatar())
                    .apply(new RequestOptions().placeholder(R.drawable.user_icon))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(setting_list_header_icon);

            tv_mobile.setText(Gl.getUserInfo().getMobile());
        }

        // getTotalCacheSize can throw, so it is wrapped; on failure the size text keeps whatever
        // the layout gave it.
        try {
            size_text.setText(DataCleanManager.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a logged-in user triggers the network fetch; its reply overwrites the locally saved
        // user info shown above.
        if (MyApp.isUserLogined(getActivity())){
            getUserInfo();
        }
        initListener();
        return view;
    }


    protected void initListener() {
        // Tapping the avatar opens the icon editor only for a logged-in user; otherwise a short
        // toast asks the user to log in first.
        setting_list_header_icon.setOnClickListener(v -> {
            if (MyApp.isUserLogined(getActivity())){
                startActivityForResult(new Intent(getActivity(), FSWUpdateIconActitvity.class),1004);
            }else{
                ToastUtils.showShort("请先登录");
            }
        });

        rLayout_company.setOnClickListener(v -> startActivity(new Intent(getActivity(), FSWMyLogComActivity.class)));

        rLayout_cust.setOnClickListener(v -> startActivity(new Intent(getActivity(), FSWMyCustActivity.class)));

        rLayout_auth.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), FSWAuthActivity.class);
            intent.putExtra("pageToType",4);
            startActivityForResult(intent,1005);
        });

        rLayout_pwd.setOnClickListener(v -> {
            Bundle bundle=new Bundle();
            bundle.putInt("type",1);
            JumperUtils.JumpTo(getActivity(), UpdatePwdActivity.class,bundle);
        });

        rLayout_yinsi.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), WebUrlActivity.class);
            intent.putExtra("title", "隐私政策");
            intent.putExtra("url", "https://tmsapi.shipper.example/xieyi/yinsi2.html");
            startActivity(intent);
        });

        rLayout_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FSWAddressListActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
            }
        });


        // Clearing the cache is guarded by a confirm dialog; after a successful clear the size is
        // measured again so the row shows the new total.
        rLayout_cache.setOnClickListener(v -> new MyAlertDialog(getActivity()).setMsg("确定清除系统缓存",true)
                .setPositiveButton("确定", view -> {
                    if (DataCleanManager.clearAllCache(getActivity())){
                        try {
                            size_text.setText(DataCleanManager.getTotalCacheSize(getActivity()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MToast.show(getActivity(),"清除内存缓存成功",Toast.LENGTH_SHORT);
                    }else{
                        MToast.show(getActivity(),"清除内存缓存失败",Toast.LENGTH_SHORT);
                    }
                }).setNegativeButton("取消",null).show());

        rLayout_gongneng.setOnClickListener(v -> {
            Bundle bundle=new Bundle();
            bundle.putInt("page_tpye",2);
            bundle.putString("title","功能介绍");
            bundle.putString("type","1");
            JumperUtils.JumpTo(getActivity(),WebUrlActivity.class,bundle);
        });

        rLayout_about.setOnClickListener(v -> {
            Bundle bundle=new Bundle();
            bundle.putInt("page_tpye",1);
            bundle.putString("title","关于");
            bundle.putString("type","1");
            JumperUtils.JumpTo(getActivity(),FSWAboutWebViewActivity.class,bundle);
        });

        rLayout_update.setOnClickListener(v -> checkUpdate());

        // Dialing is confirmed first; the negative button passes a null listener, which here only
        // closes the dialog.
        rlyout_server_mobile.setOnClickListener(v -> new MyAlertDialog(getActivity())
                .setMsg("确定拨打电话 4000000000",true)
                .setPositiveButton("拨号", view -> {
                    call("4000000000");
                }).setNegativeButton("取消",null).show());

        // Logout is confirmed first, then the stored token is emptied and the login screen opened.
        logout_button.setOnClickListener(v -> new MyAlertDialog(getActivity())
                .setMsg("确定退出当前账号？",true)
                .setPositiveButton("退出", view -> {
                    logout();
                }).setNegativeButton("取消",null).show());

        zhuxiao_button.setOnClickListener(v -> new MyAlertDialog(getActivity())
                .setMsg("确定注销当前账号？",true)
                .setPositiveButton("退出", view -> {
                    logout();
                }).setNegativeButton("取消",null).show());
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call, so
     * no call permission is needed; NEW_TASK lets the dialer start as its own task.
     */
    public void call(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void logout(){
        logout_jump();
    }

    /**
     * The token is overwritten with an empty string rather than removed, and flush writes it out
     * before the login screen opens; getUserInfo reads this same key.
     */
    private void logout_jump() {
        Arad.preferences.putString("login_token","").flush();
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * Sends the installed version string to the version endpoint; the progress dialog shown here
     * is hidden in both the failure and success callbacks.
     */
    private void checkUpdate() {
        String version = DeviceUtil.getVersionCode(getActivity());
        String url = "https://tmsapi.shipper.example//v1/shippers/version";
        Map<String, String> params = new HashMap<>();
        params.put("version", version);
        showProgress(); //显示progressdialog
        Gl.okHttp.get()
                .url(url)
                .params(params)
                .tag(this)
                .enqueue(getActivity(), new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress(); //隐藏progressdialog
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress(); //隐藏progressdialog
                        try {
                            // optString turns a JSON boolean true into the text "true", so both a
                            // boolean and a string flag pass; any other reply does nothing beyond
                            // hiding the progress dialog.
                            if("true".equals(response.optString("success"))){
                                JSONObject data = response.optJSONObject("data");
                                ApkUpdate bean = Gl.getStringToBean(data.toString(),ApkUpdate.class);
                                int mAPKNewVersionCode = 0;
                                try {
                                    // A missing or non-numeric serial_version leaves the code at
                                    // 0; since Android version codes are positive, that case
                                    // always ends in the no-new-version toast.
                                    mAPKNewVersionCode = Integer.parseInt(bean.serial_version);
                                }catch (Exception ex){

                                }

                                // Compares as integers: a server value of "15" against an
                                // installed code of 12 gives 15 > 12 and opens the update screen,
                                // while "12" against 12 shows the no-new-version toast.
                                if (mAPKNewVersionCode > AppUtils.getAppVersionCode()){
                                    if (TextUtils.isEmpty(bean.desc)) {
                                        bean.desc = "发现新版本，请及时更新";
                                    }

                                    // Without a download URL the update screen cannot fetch
                                    // anything, so the flow stops here with a toast.
                                    if (TextUtils.isEmpty(bean.download_url)) {
                                        ToastUtils.showShort("下载地址错误,请联系客服");
                                        return;
                                    }

                                    if (TextUtils.isEmpty(bean.serial_version)){
                                        bean.serial_version = "0.0.1";
                                    }
                                    Intent updteAPPIntent = new Intent(getActivity(), FSWVersionUpdateActivity.class);
                                    updteAPPIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    // The bean goes into the intent whole, which requires
                                    // ApkUpdate to be Serializable or Parcelable for this putExtra
                                    // overload to compile.
                                    updteAPPIntent.putExtra("apkUpdate", bean);
                                    startActivityForResult(updteAPPIntent, 1000);
                                } else {
                                    ToastUtils.showShort("暂无新版本");
                                }
                            }
                        } catch (Exception e) {}
                    }
                });
    }

    /**
     * Posts the stored login token to the user endpoint; a reply with code "1" refreshes both the
     * saved user record and the name and mobile views.
     */
    private void getUserInfo() {
        String token = Arad.preferences.getString("login_token");
        String url = "https://tmsapi.shipper.example/api/user/index";
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        hideProgress();
        showProgress(); //显示progressdialog
        Gl.okHttp.post()
                .url(url)
                .params(params)
                .tag(this)
                .enqueue(getActivity(), new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress(); //隐藏progressdialog
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress(); //隐藏progressdialog
                        try{
                            if ("1".equals(response.optString("code"))) {
                                JSONObject data = response.optJSONObject("data");
                                // The raw user_info JSON text is saved first, and Gl.getUserInfo
                                // then reads it back, so the views show the saved copy rather than
                                // the reply object.
                                SaveDataUtil.saveUserInfo(data.optString("user_info"));
                                FSWUserInfoBean userInfo = Gl.getUserInfo();
                                // With a blank nickname the mobile number is shown in the nickname
                                // slot and the separate mobile line is hidden, so the number does
                                // not appear twice.
                                if (CheckUtil.stringIsBlank(userInfo.getNickname())) {
                                    tv_nickname.setText(userInfo.getMobile());
                                    tv_mobile.setText(userInfo.getMobile());
                                    tv_mobile.setVisibility(View.GONE);
                                }else{
                                    tv_nickname.setText(userInfo.getNickname());
                                    tv_mobile.setText(userInfo.getMobile());
                                    tv_mobile.setVisibility(View.VISIBLE);
                                }
                            }
                        }catch (Exception e){
                        }
                    }
                });
    }

}
