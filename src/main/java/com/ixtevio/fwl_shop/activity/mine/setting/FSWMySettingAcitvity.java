/*
 * Runs a settings screen that shows the user's avatar, the app version and the cache size, and
 * routes each row tap to another screen, a confirm dialog or a network request. Sharing takes two
 * steps: getShareUrl fetches a link, share stores it in share_url and opens the share board, and
 * the board callback reads share_url back. So mShareAction must be built in initView before any
 * share request can finish. checkUpdate compares a server version number with the installed
 * version code and opens an update screen when the server's is higher. logout calls the server,
 * then logout_jump clears the stored session and restarts the main activity. Request codes passed
 * to startActivityForResult are matched in onActivityResult.
 */
package com.ixtevio.fwl_shop.activity.mine.setting;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.DataCleanManager;
import com.ixtevio.fwl_shop.Utils.DeviceUtil;
import com.ixtevio.fwl_shop.Utils.JumperUtils;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.activity.MyApp;
import com.ixtevio.fwl_shop.activity.address.FSWAddressListActivity;
import com.ixtevio.fwl_shop.activity.auth.FSWAuthActivity;
import com.ixtevio.fwl_shop.activity.login.UpdatePwdActivity;
import com.ixtevio.fwl_shop.activity.sys.FSWVersionUpdateActivity;
import com.ixtevio.fwl_shop.activity.web.WebUrlActivity;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ixtevio.fwl_shop.entity.ApkUpdate;
import com.ruitu.arad.Arad;
import com.ruitu.arad.util.AppUtils;
import com.ruitu.arad.util.ToastUtils;
import com.ruitu.router_module.Logg;
import com.ruitu.router_module.Router;
import com.ruitu.router_module.bean.EventModel;
import com.umeng.commonsdk.statistics.common.MLog;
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
 * Depends on BaseAppActivity for myOkHttp, showProgress/hideProgress, setTopBar and the
 * overridable call hook. Views are looked up once in initView and reused by the listeners and
 * callbacks.
 */
public class FSWMySettingAcitvity extends BaseAppActivity {

    private TextView status_text;

    private ConstraintLayout rLayout_auth;
    private ConstraintLayout rLayout_pwd;
    private ConstraintLayout rLayout_mobile;
    private ConstraintLayout rLayout_address;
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
    private ImageView setting_list_header_icon;


    /**
     * Supplies the layout whose view ids initView looks up with findViewById, so every id used
     * below must exist in it.
     */
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_setting;
    }

    /**
     * Builds the share board before looking up views. share() and onConfigurationChanged call
     * mShareAction directly and assume it is not null.
     */
    @Override
    protected void initView() {
        Logg.i("FSWMySettingAcitvity执行了....");
        // The listener holds this activity only through a WeakReference, so a late share callback
        // does not keep a finished screen in memory.
        mShareListener = new CustomShareListener(this);

        // The board offers three platforms. Tapping one builds a web share from share_url at that
        // moment, so share() must have stored the URL before opening the board.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ
        ).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                //网页分享
                UMWeb web = new UMWeb(share_url);
                web.setTitle("草根既配");//标题
                web.setDescription(" ");//描述

                web.setThumb(new UMImage(FSWMySettingAcitvity.this, R.drawable.app_logo));

                new ShareAction(FSWMySettingAcitvity.this)
                        .withMedia(web)
                        .setPlatform(share_media)
                        .setCallback(mShareListener)
                        .share();
            }
        });

        setTopBar("信息设置", true);

        setting_list_header_icon = (ImageView)findViewById(R.id.setting_list_header_icon);
        rLayout_auth = (ConstraintLayout) findViewById(R.id.rLayout_auth);
        status_text = (TextView) findViewById(R.id.status_text);
        rLayout_pwd = (ConstraintLayout) findViewById(R.id.rLayout_pwd);
        rLayout_mobile = (ConstraintLayout) findViewById(R.id.rLayout_mobile);
        rLayout_address = (ConstraintLayout) findViewById(R.id.rLayout_address);
        rLayout_cache = (ConstraintLayout) findViewById(R.id.rLayout_cache);
        rLayout_share = (ConstraintLayout) findViewById(R.id.rLayout_share);
        rLayout_gongneng = (ConstraintLayout) findViewById(R.id.rLayout_gongneng);
        rLayout_about = (ConstraintLayout) findViewById(R.id.rLayout_about);
        rLayout_update = (ConstraintLayout) findViewById(R.id.rLayout_update);
        rlyout_server_mobile = (ConstraintLayout) findViewById(R.id.rlyout_server_mobile);
        logout_button = (Button) findViewById(R.id.logout_button);
        size_text = (TextView) findViewById(R.id.size_text);
        server_mobile_text = (TextView) findViewById(R.id.server_mobile_text);
        version_text = (TextView)findViewById(R.id.version_text);

        // Shows the same DeviceUtil version string that checkUpdate later sends to the server as
        // its "version" parameter.
        version_text.setText(DeviceUtil.getVersionCode(this));



        // The avatar loads only when user info is present. Concatenating with "" turns a null
        // avatar into the text "null" instead of passing a null model to Glide.
        if (Gl.getUserInfo()!=null){
            Glide.with(this).load(""+Gl.getUserInfo().getAvatar()).apply(new RequestOptions()
                    .placeholder(R.drawable.icon_top))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(setting_list_header_icon);
        }


        //获取缓存大小
        try {
            // Computing the cache size can throw. It is caught so the screen still opens, with
            // size_text keeping its layout text.
            size_text.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initListener() {
        super.initListener();


        // Only logged-in users may change the avatar. Request code 1004 makes onActivityResult
        // reload the image after a successful change.
        setting_list_header_icon.setOnClickListener(view -> {
            if (MyApp.isUserLogined(this)){
                startActivityForResult(new Intent(FSWMySettingAcitvity.this, FSWUpdateIconActitvity.class),1004);
            }else {
                ToastUtils.showShort("请先登录");
            }

        });

        // Opens the auth screen with pageToType 4, under request code 1005, which onActivityResult
        // handles separately from the avatar result.
        rLayout_auth.setOnClickListener(view -> {
            Intent intent = new Intent(FSWMySettingAcitvity.this, FSWAuthActivity.class);
            intent.putExtra("pageToType", 4);
            startActivityForResult(intent, 1005);
        });
        // UpdatePwdActivity receives type 1 in its bundle, which the existing comment marks as the
        // change-password mode.
        rLayout_pwd.setOnClickListener(view -> {
            Bundle bundle=new Bundle();
            //修改密码
            bundle.putInt("type",1);
            JumperUtils.JumpTo(this,UpdatePwdActivity.class,bundle);
        });

        rLayout_mobile.setOnClickListener(view -> {
            JumperUtils.JumpTo(this,FSWUpdateMobileActivity.class);
        });
        // The address list opens with type 0 and no request code, so nothing comes back to this
        // screen.
        rLayout_address.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   Intent intent = new Intent(FSWMySettingAcitvity.this, FSWAddressListActivity.class);
                                                   intent.putExtra("type", 0);
                                                   startActivity(intent);
                                               }
                                           }
        );
        // Clears the cache only after confirmation. On success the size is measured again, so the
        // label shows what remains rather than assuming zero.
        rLayout_cache.setOnClickListener(view -> {
            new MyAlertDialog(this).setMsg("确定清除系统缓存", true)
                    .setPositiveButton("确定", view1 -> {
                        if (DataCleanManager.clearAllCache(this)) {
                            try {
                                size_text.setText(DataCleanManager.getTotalCacheSize(this));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            MToast.show(FSWMySettingAcitvity.this, "清除内存缓存成功", Toast.LENGTH_SHORT);
                        } else {
                            MToast.show(FSWMySettingAcitvity.this, "清除内存缓存失败", Toast.LENGTH_SHORT);
                        }


                    })
                    .setNegativeButton("取消", null).show();

        });
        // Sharing does not start here: getShareUrl must first return a URL from the server, and
        // only then does share() open the board.
        rLayout_share.setOnClickListener(view -> {
            getShareUrl();
        });
        // Both web pages use the same bundle keys. page_tpye is 2 here and 1 for the about page,
        // and the two go to different activities.
        rLayout_gongneng.setOnClickListener(view -> {
            Bundle bundle=new Bundle();
            bundle.putInt("page_tpye",2);
            bundle.putString("title","功能介绍");
            bundle.putString("type","1");
            JumperUtils.JumpTo(this,WebUrlActivity.class,bundle);
        });
        rLayout_about.setOnClickListener(view -> {
            Bundle bundle=new Bundle();
            bundle.putInt("page_tpye",1);
            bundle.putString("title","关于");
            bundle.putString("type","1");
            JumperUtils.JumpTo(this,FSWAboutWebViewActivity.class,bundle);

        });
        rLayout_update.setOnClickListener(view -> {
            checkUpdate();
        });
        // Confirmation leads to call(), which only opens the dialer with the number filled in. The
        // user still places the call there.
        rlyout_server_mobile.setOnClickListener(view -> {
            new MyAlertDialog(this).setMsg("确定拨打电话 4000000000", true)
                    .setPositiveButton("拨号",view12 -> call("4000000000"))
                    .setNegativeButton("取消",null).show();

        });
        // Logout runs only after the user confirms in the dialog.
        logout_button.setOnClickListener(view -> {
            new MyAlertDialog(this).setMsg("确定退出当前账号？", true)
                    .setPositiveButton("退出", view1 -> {
                        logout();
                    }).setNegativeButton("取消", null).show();
        });
    }

    /**
     * ACTION_DIAL opens the dialer without placing a call, so no call permission is used. NEW_TASK
     * makes the dialer start as its own task.
     */
    @Override
    public void call(String mobile) {
        Intent intent = new Intent(
                Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Local session data is cleared in two cases: when the request fails, and when the server
     * answers with success "true". Any other answer only shows the server message and leaves the
     * user logged in.
     */
    private void logout(){
        JSONObject json=new JSONObject();
        try {
            // A missing token falls back to "", so the request is still sent, with an empty
            // access_token.
            json.put("access_token",(String) PrefUtil.get(this,"login_token",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress indicator is hidden in both callbacks, so every finished request removes
        // it.
        showProgress();
        myOkHttp.post().url("https://tmsapi.example//v1/accounts/logout")
                .jsonParams(json.toString())
                .tag(this).enqueue(this, new JsonResponseHandler() {
            @Override
            public void onFailure(int code, String msg) {
                hideProgress();
                logout_jump();

            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();
                String success = response.optString("success");
                String message = response.optString("message");
                MToast.show(FSWMySettingAcitvity.this,message,0);
                if ("true".equals(success)){

                    //删除之前已经登录的账号信息
                    logout_jump();
                }

            }
        });
    }

    /**
     * The token is cleared before the try block. If the main activity class cannot be found, the
     * token and role are already gone but this screen stays open and shows a retry toast.
     */
    private void logout_jump(){
        PrefUtil.put(this,"login_token","");
        try {
            Arad.preferences.putString("qhl_app_role","").flush();
            // Opens the main activity by its class name through Router, which is why
            // ClassNotFoundException must be caught here.
            Router.startNewActivity(this,"com.ixtevio.fwl.QhlMainActivity",null);
            // Posts an event model on the app bus after navigation, so subscribers elsewhere can
            // react to the logout before this screen finishes.
            Arad.bus.post(new EventModel<Long>(21052999L));
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showShort("操作失败,请稍候重试");
        }
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            MToast.show(FSWMySettingAcitvity.this, "分享成功", Toast.LENGTH_SHORT);

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t.getMessage().indexOf("2008")!=-1){
                MToast.show(FSWMySettingAcitvity.this, "您未安装应用,请按照应用之后进行在分享", Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };


    /**
     * Only RESULT_OK results are handled. 1004 reloads the avatar the same way initView does, and
     * other request codes fall through the switch unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case 1004:
                    //头像修改成功
                    if (Gl.getUserInfo()!=null){
                        Glide.with(this).load(""+Gl.getUserInfo().getAvatar()).apply(new RequestOptions()
                                .placeholder(R.drawable.icon_top))
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(setting_list_header_icon);
                    }
                    break;
                case 1005:
                    Gl.getUserInfo();
                    break;
            }
        }
    }

    /**
     * 检测更新
     */
    private void checkUpdate() {
        // Sends the installed version string to the server. The reply is judged by serial_version,
        // parsed as an int and compared with AppUtils.getAppVersionCode.
        String version = DeviceUtil.getVersionCode(this);
        Map<String, String> params = new HashMap<>();
        params.put("version",version);
        showProgress();

        myOkHttp.get().url("http://tmsapi.example//v1/shippers/version")
                .params(params).tag(this).enqueue(this, new JsonResponseHandler() {
            @Override
            public void onFailure(int code, String msg) {
                hideProgress();
            }
            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();
                try {
                    String success = response.optString("success");
                    if ("true" .equals(success)) {

                        // optJSONObject returns null when "data" is missing. toString() then
                        // throws, and the outer catch only logs the message.
                        String json = response.optJSONObject("data").toString();
                        ApkUpdate apkUpdate = (ApkUpdate) Gl.getStringToBean(json, ApkUpdate.class);

                        // A non-numeric value falls back to 0, so it never beats the installed
                        // code. For example, "12" against version code 10 opens the update screen,
                        // while "1.2" fails to parse, becomes 0 and gives the no-new-version
                        // toast.
                        int serialVersion;
                        try {
                            serialVersion = Integer.parseInt(apkUpdate.serial_version);
                        } catch (Exception e) {
                            serialVersion = 0;
                        }

                        if (serialVersion > AppUtils.getAppVersionCode()){
                            // An empty description gets a default text. An empty download URL
                            // stops the flow with a toast, because the update screen would have
                            // nothing to download.
                            if (TextUtils.isEmpty(apkUpdate.desc)){
                                apkUpdate.desc = "发现新版本，请及时更新";
                            }
                            if (TextUtils.isEmpty(apkUpdate.download_url)){
                                ToastUtils.showShort("下载地址错误,请联系客服");
                                return;
                            }
                            if (TextUtils.isEmpty(apkUpdate.serial_version)){
                                apkUpdate.serial_version = "0.0.1";
                            }
                            Intent intent = new Intent(FSWMySettingAcitvity.this, FSWVersionUpdateActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // Passing ApkUpdate as an intent extra requires it to be Serializable
                            // or Parcelable, since those are the putExtra overloads that accept an
                            // object.
                            intent.putExtra("apkUpdate", apkUpdate);
                            startActivityForResult(intent, 1000);
                        }else {
                            ToastUtils.showShort("暂无新版本");
                        }

                    }
                } catch (Exception e) {
                    MLog.i(e.getMessage());
                }
            }
        });
    }
    /**
     * mShareListener and mShareAction are built in initView. share_url is written by share() and
     * read by the share board callback.
     */
    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    private String share_url;
    /**
     * Request code and permission list passed to requestPermissions when sharing without storage
     * write access.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * If the storage permission is missing, it is requested, but the board opens in the same call
     * without waiting for the user's answer.
     */
    private void share(String share_url) {
        this.share_url = share_url;

        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
        mShareAction.open();
    }
    /**
     * Releases the share API's hold on this activity when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
    /**
     * 获取分享的信息
     */
    private void getShareUrl() {
        // Uses the stored login token, or "" when absent. A failed request is ignored silently, so
        // the share row then does nothing.
        String access_token = (String) PrefUtil.get(this, "login_token", "");
        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);

        myOkHttp.get().url("https://tmsapi.example//v1/utils/share")
                .params(params).tag(this).enqueue(this, new JsonResponseHandler() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                String success = response.optString("success");
                if ("true".equals(success)) {
                    // optString returns "" when "url" is missing, so share() can open the board
                    // with an empty link. A missing "data" object throws here, because nothing
                    // catches it.
                    JSONObject data = response.optJSONObject("data");
                    String url = data.optString("url");
                    share(url);
                }
            }
        });
    }
    // 屏幕旋转时关闭分享面板
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mShareAction.close();
    }

    /**
     * Static, so it holds no implicit reference to the activity. Each callback reaches the
     * activity through mActivity.get() to show its toast.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<FSWMySettingAcitvity> mActivity;

        private CustomShareListener(FSWMySettingAcitvity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // Favorites are matched by enum name and get their own message, ahead of the general
            // success case.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // Success toasts are skipped for the listed platforms. The three platforms on this
                // board are not in the list, so for them the toast always shows.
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
            // The same platform exclusion list as for success controls whether a failure toast is
            // shown.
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

        /**
         * Cancellation shows a toast for every platform, with no exclusion list.
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

}
