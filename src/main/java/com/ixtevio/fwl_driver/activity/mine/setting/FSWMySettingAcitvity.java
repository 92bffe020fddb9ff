/*
 * Driver settings screen: initView fills the avatar, verification label, cache size and version
 * from MainApplication.user, DeviceUtil and DataCleanManager, and initListener wires each row to
 * another screen, a dialog or a network call. Logout posts the saved token, and logout_jump then
 * clears the token, push alias and role before restarting the main screens; it runs when the
 * server reports success or when the request fails. Sharing runs getShareUrl, then share, which
 * stores share_url before opening the board whose click callback reads it. Screens started with
 * request codes 1004 and 1005 report back through onActivityResult, which re-reads
 * MainApplication.user to refresh the avatar or status label.
 */
package com.ixtevio.fwl_driver.activity.mine.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.DataCleanManager;
import com.ixtevio.fwl_driver.Utils.DeviceUtil;
import com.ixtevio.fwl_driver.Utils.JsonUtils;
import com.ixtevio.fwl_driver.Utils.JumperUtils;
import com.ixtevio.fwl_shop.Utils.MLog;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.Utils.myokhttp.builder.GetBuilder;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.activity.MainApplication;
import com.ixtevio.fwl_driver.activity.WebUrlActivity;
import com.ixtevio.fwl_driver.activity.auth.FSWAuthActivity;
import com.ixtevio.fwl_driver.activity.bank.FSWMyBankActivity;
import com.ixtevio.fwl_driver.activity.login.UpdatePwdActivity;
import com.ixtevio.fwl_driver.activity.prompt.VersionUpdateActivity;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ixtevio.fwl_driver.entity.ApkUpdate;
import com.ixtevio.fwl_driver.iteration.MainTab2DriverActivity;
import com.ruitu.arad.Arad;
import com.ruitu.arad.util.AppUtils;
import com.ruitu.arad.util.ToastUtils;
import com.ruitu.router_module.Router;
import com.ruitu.router_module.bean.EventModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户详情（包含更换手机号、密码等）
 */
public class FSWMySettingAcitvity extends BaseAppCompatActivity {

    /**
     * Round-cropped avatar; tapping it opens FSWUpdateIconActitvity with request code 1004.
     */
    private ImageView setting_list_header_icon;

    private ConstraintLayout rLayout_auth;
    private TextView status_text;
    private ConstraintLayout rLayout_pwd;
    private ConstraintLayout rLayout_mobile;
    private ConstraintLayout rLayout_bank;
    private ConstraintLayout rLayout_cache;
    private ConstraintLayout rLayout_share;
    private ConstraintLayout rLayout_gongneng;
    private ConstraintLayout rLayout_about;
    private ConstraintLayout rLayout_update;
    private ConstraintLayout rlyout_server_mobile;
    private Button logout_button;

    private TextView size_text;
    private TextView server_mobile_text;
    private TextView version_text;
    /**
     * URL for the share card; written by share() and read by the share board's click callback, so
     * it is null until the first successful getShareUrl response.
     */
    private String share_url;


    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Read and write storage permissions, requested together by share() when write access is not
     * yet granted.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    //分享面板
    private ShareAction mShareAction;

    //友盟
    private UMShareListener mShareListener;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_setting_driver;
    }

    @Override
    protected void initView() {
        // The listener keeps only a WeakReference to this activity, so pending share SDK callbacks
        // do not keep a finished activity reachable.
        mShareListener = new CustomShareListener(this);
        /*增加自定义按钮的分享面板*/
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ
        ).setShareboardclickCallback(new ShareBoardlistener() {
            // Runs when a platform is tapped on the board; it builds a fresh web card each time,
            // so it uses whatever share_url the latest share() call stored.
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                UMWeb web = new UMWeb(share_url);
                web.setTitle("草根既配司机端");//标题
                web.setDescription(" ");//描述
                // The card's thumbnail is the driver app logo drawable and its title a fixed app
                // name.
                web.setThumb(new UMImage(FSWMySettingAcitvity.this, R.drawable.app_logo_driver));
                // A second ShareAction sends straight to the chosen platform, and its outcome is
                // reported to mShareListener rather than to the board.
                new ShareAction(FSWMySettingAcitvity.this).withMedia(web)
                        .setPlatform(share_media)
                        .setCallback(mShareListener)
                        .share();
            }
        });
        setTopBar("信息设置", true);
        setting_list_header_icon = (ImageView) findViewById(R.id.setting_list_header_icon);
        rLayout_auth = (ConstraintLayout) findViewById(R.id.rLayout_auth);
        status_text = (TextView) findViewById(R.id.status_text);
        rLayout_pwd = (ConstraintLayout) findViewById(R.id.rLayout_pwd);
        rLayout_mobile = (ConstraintLayout) findViewById(R.id.rLayout_mobile);
        rLayout_bank = (ConstraintLayout) findViewById(R.id.rLayout_bank);
        rLayout_cache = (ConstraintLayout) findViewById(R.id.rLayout_cache);
        rLayout_share = (ConstraintLayout) findViewById(R.id.rLayout_share);
        rLayout_gongneng = (ConstraintLayout) findViewById(R.id.rLayout_gongneng);
        rLayout_about = (ConstraintLayout) findViewById(R.id.rLayout_about);
        rLayout_update = (ConstraintLayout) findViewById(R.id.rLayout_update);
        rlyout_server_mobile = (ConstraintLayout) findViewById(R.id.rlyout_server_mobile);
        logout_button = (Button) findViewById(R.id.logout_button);

        size_text = (TextView) findViewById(R.id.size_text);
        server_mobile_text = (TextView) findViewById(R.id.server_mobile_text);
        // The bank row is hidden, so the click listener set on it in initListener cannot be
        // reached from this screen.
        rLayout_bank.setVisibility(View.GONE);

        version_text = findViewById(R.id.version_text);
        // The same DeviceUtil version string is sent to the server by checkUpdate.
        String versionCode = DeviceUtil.getVersionCode(this);
        version_text.setText(versionCode);


        //用户数据填充
        if (MainApplication.user != null) {
            //头像
            Glide.with(this)
                    .load(MainApplication.user.getAvatar() + "")
                    .apply(new RequestOptions().placeholder(R.drawable.mine_top_icon_driver))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(setting_list_header_icon);
            // -1 未通过   0 未认证  1 已通过
            int isReal = Integer.valueOf(MainApplication.user.getIs_real());
            // getIs_real is parsed with Integer.valueOf: -1 shows "review failed", 1 shows
            // "approved", and 0 or any other number shows "not verified"; a null or non-numeric
            // value throws NumberFormatException out of initView.
            switch (isReal) {
                case -1:
                    status_text.setText("审核未通过");
                    break;
                case 0:
                    status_text.setText("未认证");
                    break;
                case 1:
                    status_text.setText("审核通过");
                    break;
                default:
                    status_text.setText("未认证");
                    break;

            }
        }

        // getTotalCacheSize may throw; the error is only printed and size_text is left unchanged.
        try {
            size_text.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        // super is called first so the base class's initListener still runs.
        super.initListener();
        setting_list_header_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FSWMySettingAcitvity.this, FSWUpdateIconActitvity.class);
                startActivityForResult(intent, 1004);
            }
        });
        rLayout_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no logged-in user the auth row does nothing, which also keeps getIs_real
                // from being called on null.
                if (MainApplication.user == null) {
                    return;
                }
                Intent intent = new Intent(FSWMySettingAcitvity.this, FSWAuthActivity.class);
                int isReal = Integer.valueOf(MainApplication.user.getIs_real());
                // The current status goes along as "type" with pageToType 4; request code 1005
                // makes onActivityResult refresh the status label on return.
                intent.putExtra("type", isReal);
                intent.putExtra("pageToType", 4);

                startActivityForResult(intent, 1005);
            }
        });
        rLayout_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The password screen is opened with type 1 in its bundle, the same extra the bank
                // row passes.
                bundle.putInt("type",1);
                JumperUtils.JumpTo(FSWMySettingAcitvity.this, UpdatePwdActivity.class,bundle);
            }
        });
        rLayout_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type",1);
                JumperUtils.JumpTo(FSWMySettingAcitvity.this, FSWMyBankActivity.class,bundle);
            }
        });
        rLayout_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile-change screen is opened with no extras.
                JumperUtils.JumpTo(FSWMySettingAcitvity.this, FSWUpdateMobileActivity.class);
            }
        });
        rLayout_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing runs only from the dialog's positive button.
                new MyAlertDialog(FSWMySettingAcitvity.this)
                        .setMsg("确定清除系统缓存", true)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // clearAllCache reports success as a boolean: on true the size is
                                // recomputed and a success toast shown, on false only a failure
                                // toast appears and the shown size is not re-read.
                                if (DataCleanManager.clearAllCache(FSWMySettingAcitvity.this)) {
                                    try {
                                        size_text.setText(DataCleanManager.getTotalCacheSize(FSWMySettingAcitvity.this));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    MToast.show(FSWMySettingAcitvity.this, "清除内存缓存成功", Toast.LENGTH_SHORT);
                                } else {
                                    MToast.show(FSWMySettingAcitvity.this, "清除内存缓存失败", Toast.LENGTH_SHORT);

                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
        rLayout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing starts with a network call; the board only opens once getShareUrl gets a
                // successful response.
                getShareUrl();
            }
        });
        rLayout_gongneng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // WebUrlActivity receives the key spelled "page_tpye"; this row passes 2 with the
                // function-introduction title, the about row below passes 1.
                bundle.putInt("page_tpye",2);
                bundle.putString("title","功能介绍");
                bundle.putString("type","1");
                JumperUtils.JumpTo(FSWMySettingAcitvity.this, WebUrlActivity.class,bundle);
            }
        });

        rLayout_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("page_tpye",1);
                bundle.putString("title","关于");
                bundle.putString("type","1");
                JumperUtils.JumpTo(FSWMySettingAcitvity.this, WebUrlActivity.class,bundle);
            }
        });
        rLayout_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });
        rlyout_server_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is confirmed in a dialog first; call() then only opens the dialer.
                new MyAlertDialog(FSWMySettingAcitvity.this)
                        .setMsg("确定拨打电话 4000000000", true)
                        .setPositiveButton("拨号", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                call("4000000000");
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
        logout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MyAlertDialog(FSWMySettingAcitvity.this)
                        .setMsg("确定退出当前账号？", true)
                        .setPositiveButton("退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                logout();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }

    /**
     * Opens the system dialer with tel:str prefilled via the DIAL action; it does not place the
     * call, so no call permission is needed, and FLAG_ACTIVITY_NEW_TASK starts the dialer in its
     * own task.
     */
    public void call(String str) {
        Intent phoneIntent = new Intent(
                "android.intent.action.DIAL", Uri.parse("tel:" + str));
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(phoneIntent);
    }

    private void logout() {
//        {"access_token": ""}
        JSONObject jsonObject = new JSONObject();
        try {
            // The saved token, or an empty string if none was stored, is sent as the body
            // {"access_token": token}.
            jsonObject.put("access_token", (String) PrefUtil.get(this, "login_token_driver", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress indicator is hidden in both callbacks.
        showProgress();
        myOkHttp.post()
                .url("https://api.example/v1/accounts/logout")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        // optString returns an empty string for missing keys, so a reply without
                        // success counts as not successful.
                        String success = response.optString("success");
                        String message = response.optString("message");

                        // The server message is toasted either way, but the local logout runs only
                        // when success is the string "true"; a reply with success false keeps the
                        // user signed in.
                        MToast.show(FSWMySettingAcitvity.this, message, Toast.LENGTH_SHORT);
                        if ("true".equals(success)) {
                            logout_jump();

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        // When the request itself fails, the local logout still runs, so an
                        // unreachable server does not keep the user signed in.
                        logout_jump();
                    }
                });
    }

    /**
     * Local sign-out: drops the push alias and saved token, returns to MainTab2DriverActivity,
     * then clears the app role and opens the router's main activity.
     */
    private void logout_jump(){
        //退出时删除推送别名
        JPushInterface.deleteAlias(this, 1);

        // Clearing the token first means later requests read an empty access_token from PrefUtil.
        PrefUtil.put(this, "login_token_driver", "");
        Intent intent = new Intent(FSWMySettingAcitvity.this, MainTab2DriverActivity.class);
        // CLEAR_TOP brings an existing MainTab2DriverActivity forward and finishes the activities
        // above it; intentType 0 goes along as an extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intentType", 0);
        startActivity(intent);

        // Everything above has already run when this block starts, so a failure here leaves the
        // user signed out but this screen still open with an error toast.
        try {
            // The role preference is blanked and flushed before the router activity is started.
            Arad.preferences.putString("qhl_app_role", "").flush();
            // The target is named by class name; if it is not found, ClassNotFoundException skips
            // the event post and finish().
            Router.startNewActivity(FSWMySettingAcitvity.this, "com.ixtevio.fwl.QhlMainActivity", null);
            // Posts an EventModel carrying a fixed code to Arad's bus for any subscribers.
            Arad.bus.post(new EventModel<>(21052999L));
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showShort("操作失败,请稍候重试");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK returns are handled; a cancelled avatar or auth screen leaves the views
        // as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The avatar is reloaded from MainApplication.user, so it only changes if the
                // avatar screen updated that global user.
                case 1004:
                    //更新头像
                    if (MainApplication.user != null) {
                        //头像
                        Glide.with(this)
                                .load(MainApplication.user.getAvatar() + "")
                                .apply(new RequestOptions().placeholder(R.drawable.mine_top_icon_driver))
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(setting_list_header_icon);
                    }
                    break;
                case 1005:
                    //更新认证状态
                    if (MainApplication.user != null) {
                        // Same parsing as initView, but the labels differ: 0 shows "not reviewed"
                        // and unknown values show "go submit" instead of "not verified".
                        int isReal = Integer.valueOf(MainApplication.user.getIs_real());
                        switch (isReal) {
                            case -1:
                                status_text.setText("审核未通过");
                                break;
                            case 0:
                                status_text.setText("未审核");
                                break;
                            case 1:
                                status_text.setText("审核通过");
                                break;
                            default:
                                status_text.setText("去提交");
                                break;

                        }
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The version sent is the DeviceUtil string shown in version_text, while the comparison
        // below uses AppUtils.getAppVersionCode().
        String versionCode = DeviceUtil.getVersionCode(this);

        // {"version":""}
        Map params = new HashMap();
        params.put("version", versionCode);
        showProgress();
        ((GetBuilder) myOkHttp.get()
                .url("http://api.example/v1/shippers/version")
                .params(params)
                .tag(this))
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        try {
                            String success = response.optString("success");
                            // Any success value other than "true" ends silently once progress is
                            // hidden.
                            if ("true".equals(success)) {
                                JSONObject data = response.optJSONObject("data");

                                // A missing data object makes data.toString() throw; the outer
                                // catch logs it and no message is shown.
                                ApkUpdate apkUpdate = JsonUtils.getStringToBean(data.toString(), ApkUpdate.class);
                                int serial_version = 0;
                                try {
                                    // serial_version stays 0 when missing or non-numeric, so no
                                    // update is offered; e.g. "105" against installed code 104
                                    // opens the update screen, while "1.0.5" fails to parse and
                                    // yields the no-new-version toast.
                                    serial_version = Integer.parseInt(apkUpdate.serial_version);
                                } catch (Exception e) {
                                }
                                //检测新版本
                                if (serial_version > AppUtils.getAppVersionCode()) {
                                    //发现新版本，提示更新
                                    if (TextUtils.isEmpty(apkUpdate.desc)) {
                                        // An empty description is replaced with a default update
                                        // prompt.
                                        apkUpdate.desc = "发现新版本，请及时更新";
                                    }
                                    // An empty download URL stops here with an error toast, before
                                    // the update screen is started.
                                    if (TextUtils.isEmpty(apkUpdate.download_url)) {
                                        ToastUtils.showShort("下载地址错误,请联系客服");
                                        return;
                                    }
                                    if (TextUtils.isEmpty(apkUpdate.serial_version)) {
                                        apkUpdate.serial_version = "0.0.1";
                                    }

                                    // The whole ApkUpdate is passed as an extra, and the update
                                    // screen opens without a transition animation.
                                    Intent intent2 = new Intent(FSWMySettingAcitvity.this, VersionUpdateActivity.class);
                                    intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    intent2.putExtra("apkUpdate", apkUpdate);
                                    startActivityForResult(intent2, 1000);
                                } else {
                                    ToastUtils.showShort("暂无新版本");
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in parsing or launching is only logged through MLog.
                            MLog.i(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A failed request only hides the progress indicator; no message is shown.
                        hideProgress();
                    }
                });
    }

    private void share(String url) {
        // share_url must be set before open(), since the board's click callback reads it.
        share_url = url;
        //未授予存储权限时申请
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permissions are requested without waiting for the answer; the board opens
            // immediately either way.
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
        }

        mShareAction.open();

    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

            MToast.show(FSWMySettingAcitvity.this, "分享成功", Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (throwable.getMessage().indexOf("2008") != -1) {
                MToast.show(FSWMySettingAcitvity.this, "您未安装应用,请按照应用之后进行在分享", Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's resources held for this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }

    /**
     * 分享获取
     */
    private void getShareUrl() {

        // An empty token is sent if none is saved; there is no progress indicator for this
        // request.
        String access_token = (String) PrefUtil.get(this, "login_token_driver", "");

        Map params = new HashMap();
        params.put("access_token", access_token);

        ((GetBuilder) myOkHttp.get()
                .url("https://api.example/v1/utils/share")
                .params(params)
                .tag(this))
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if ("true".equals(response.optString("success"))) {
                            // When success is "true" the data object is assumed present; its url
                            // field, or an empty string if absent, is handed to share().
                            JSONObject data = response.optJSONObject("data");
                            String url = data.optString("url");
                            FSWMySettingAcitvity.this.share(url);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The open share board is closed whenever the configuration changes.
        mShareAction.close();
    }

    /**
     * Share outcome listener used by the board's click callback; it toasts results against the
     * weakly held activity.
     */
    private static class CustomShareListener implements UMShareListener {

        /**
         * get() returns null once the activity has been collected.
         */
        private WeakReference<FSWMySettingAcitvity> mActivity;

        private CustomShareListener(FSWMySettingAcitvity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // WEIXIN_FAVORITE, matched by enum name, gets a "saved to favourites" toast instead of
            // the success one.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // Success toasts are skipped for the listed platforms, such as MORE, SMS and
                // EMAIL; every other platform gets one.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Uses the same exclusion list as onResult, so those platforms fail without a toast.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellation is toasted for every platform, with no exclusion list.
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    }

}
