/*
 * Shows the driver's settings screen as a sectioned list and routes each row tap to an action:
 * opening another screen, a confirm dialog, the dialer, clearing the image cache, fetching a share
 * link, a version check or logout. initView looks up the list and the shared HTTP client, then
 * downLoadData fills infoList with five sections and binds a new adapter. The section and row
 * order built there must match the section/row switch in onItemClick, or taps run the wrong
 * action. Network calls use myOkHttp with asynchronous callbacks. Activity results other than the
 * avatar request go to UMShareAPI, which is released in onDestroy.
 */
package com.ixtevio.fwl_driver.activity.mine.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.DeviceUtil;
import com.ixtevio.fwl_driver.Utils.JumperUtils;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.Utils.glide.GlideCatchUtil;
import com.ixtevio.fwl_driver.Utils.listview.FSWBaseAdapterInterface;
import com.ixtevio.fwl_driver.Utils.listview.FSWIndexPath;
import com.ixtevio.fwl_driver.Utils.myokhttp.MyOkHttp;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.activity.MainApplication;
import com.ixtevio.fwl_driver.activity.WebUrlActivity;
import com.ixtevio.fwl_driver.activity.auth.FSWAuthActivity;
import com.ixtevio.fwl_driver.activity.login.UpdatePwdActivity;
import com.ixtevio.fwl_driver.adapter.fsw_setting.FSWSettingAdapter;
import com.ixtevio.fwl_driver.adapter.fsw_setting.FSWSettingAdapterInterface;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ixtevio.fwl_driver.iteration.MainTab2DriverActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own list item listener, as the adapter's callback target (buttonClick) and as a
 * view click listener, though onClick does nothing.
 */
public class FSWSettingAcitvity extends BaseAppCompatActivity
        implements AdapterView.OnItemClickListener, FSWSettingAdapterInterface, View.OnClickListener {

    private LayoutInflater mInflater;
    private ListView listView;
    private FSWSettingAdapter adapter;
    /**
     * Outer list holds one entry per section and each inner list one map per row, keyed "name" and
     * "icon"; the adapter receives this same list object.
     */
    private ArrayList<ArrayList<Map>> infoList = new ArrayList<>();
    /**
     * Shared client taken from MainApplication, so requests from this screen go through the
     * application-wide instance.
     */
    private MyOkHttp myOkHttp;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_setting_driver;
    }

    @Override
    protected void initView() {
        // listView and myOkHttp have to be assigned before downLoadData runs, because it sets the
        // adapter and click listener on listView.
        mInflater = LayoutInflater.from(this);
        listView = (ListView) findViewById(R.id.setting_list);
        myOkHttp = MainApplication.getmInstance().getMyOkHttp();
        setTopBar("信息设置", true);
        downLoadData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The flat position is passed to the adapter, which reports back through one of three
        // callbacks; only the item callback here does any work, and the header and footer
        // callbacks are left empty.
        adapter.getIndexPathWithPosition(i, new FSWBaseAdapterInterface.FSWOnListViewClick() {

            @Override
            public void onfooterClick(int i) {

            }

            @Override
            public void onItemClick(final FSWIndexPath indexPath) {
                // Sections follow downLoadData's order: 0 avatar, 1 personal info (4 rows), 2
                // share/about (4 rows), 3 support, 4 logout. For example, a tap resolved as
                // section 1, row 3 opens the clear-cache dialog.
                switch (indexPath.section) {
                    case 0:
                        //点击头像
                        Intent intent = new Intent(FSWSettingAcitvity.this, FSWUpdateIconActitvity.class);
                        // Request code 1000 makes onActivityResult rebuild the list when the
                        // avatar screen returns RESULT_OK.
                        startActivityForResult(intent, 1000);
                        break;
                    case 1:
                        //个人信息
                        switch (indexPath.row) {
                            case 0:
                                //实名认证
                                JumperUtils.JumpTo(FSWSettingAcitvity.this, FSWAuthActivity.class);
                                break;
                            case 1:
                                //修改密码
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 1);
                                JumperUtils.JumpTo(FSWSettingAcitvity.this, UpdatePwdActivity.class, bundle);
                                break;
                            case 2:
                                //更改手机号
                                JumperUtils.JumpTo(FSWSettingAcitvity.this, FSWUpdateMobileActivity.class);
                                break;
                            case 3:
                                //清除缓存
                                new MyAlertDialog(FSWSettingAcitvity.this)
                                        .setMsg("确定清除系统缓存", true)
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The boolean from clearCacheMemory picks the toast,
                                                // and both toast texts speak of the memory cache
                                                // only.
                                                if (GlideCatchUtil.getgInstance().clearCacheMemory()) {
                                                    MToast.show(FSWSettingAcitvity.this, "清除内存缓存成功", Toast.LENGTH_SHORT);
                                                } else {
                                                    MToast.show(FSWSettingAcitvity.this, "清除内存缓存失败", Toast.LENGTH_SHORT);
                                                }
                                            }
                                        })
                                        .setNegativeButton("取消", null)
                                        .show();
                            // This break leaves only the inner row switch, and the break after it
                            // leaves the section case.
                            break;
                        }
                        break;
                    case 2:
                        //分享、功能介绍、关于、版本更新
                        switch (indexPath.row) {
                            case 0:
                                // The share board does not open at once; it waits for the share
                                // URL request in getShareUrl to succeed.
                                getShareUrl();
                                break;
                            case 1:
                                Bundle bundle = new Bundle();
                                // WebUrlActivity reads the key spelled "page_tpye"; this screen
                                // passes 2 for the feature intro and 1 for the about page.
                                bundle.putInt("page_tpye", 2);
                                bundle.putString("title", "功能介绍");
                                bundle.putString("type", "1");
                                JumperUtils.JumpTo(FSWSettingAcitvity.this, WebUrlActivity.class, bundle);
                                break;
                            case 2:

                                // The bundle declared in case 1 is in scope for the whole switch
                                // block, so this case assigns a fresh Bundle instead of declaring
                                // it again.
                                bundle = new Bundle();
                                bundle.putInt("page_tpye", 1);
                                bundle.putString("title", "关于");
                                bundle.putString("type", "1");
                                JumperUtils.JumpTo(FSWSettingAcitvity.this, WebUrlActivity.class, bundle);
                                break;
                            case 3:
                                //检查版本更新
                                checkUpdate();
                                break;
                        }
                        break;
                    case 3:
                        //联系客服
                        new MyAlertDialog(FSWSettingAcitvity.this)
                                .setMsg("确定拨打电话 4001234567", true)
                                .setPositiveButton("拨号", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        call("4001234567");
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();

                        break;
                    case 4:
                        //退出当前账号
                        new MyAlertDialog(FSWSettingAcitvity.this)
                                .setMsg("确定退出当前账号？", true)
                                .setPositiveButton("退出", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // This row goes through MainApplication.logout, not the
                                        // local logout() that buttonClick uses to call the server.
                                        MainApplication.logout(FSWSettingAcitvity.this);
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                        break;
                    default:
                }
            }

            @Override
            public void onHeaderClick(int i) {

            }
        });
    }

    /**
     * Builds the five sections locally with no network call and binds them. It runs from initView
     * and again after the avatar screen returns RESULT_OK.
     */
    private void downLoadData() {
        // Clearing first keeps a reload from appending a second copy of every section, since
        // infoList is a field that lives across calls.
        infoList.clear();
        ArrayList<Map> maps = null;
        Map map = null;

        //头像
        maps = new ArrayList<>();
        map = new HashMap();
        map.put("name", "头像");
        map.put("icon", "");
        maps.add(map);
        infoList.add(maps);

        //个人信息
        maps = new ArrayList<>();
        map = new HashMap();
        map.put("name", "实名认证");
        map.put("icon", "setting_auth");
        maps.add(map);
        map = new HashMap();
        map.put("name", "修改登录密码");
        map.put("icon", "setting_pwd");
        maps.add(map);
        map = new HashMap();
        map.put("name", "更换手机号");
        map.put("icon", "setting_mobile");
        maps.add(map);
        map = new HashMap();
        map.put("name", "清除缓存");
        map.put("icon", "setting_cacha");
        maps.add(map);
        infoList.add(maps);

        //关于我们
        maps = new ArrayList<>();
        map = new HashMap();
        map.put("name", "分享");
        map.put("icon", "setting_share");
        maps.add(map);
        map = new HashMap();
        map.put("name", "功能介绍");
        map.put("icon", "setting_auth");
        maps.add(map);
        map = new HashMap();
        map.put("name", "关于我们");
        map.put("icon", "setting_pwd");
        maps.add(map);
        map = new HashMap();
        map.put("name", "版本更新");
        map.put("icon", "setting_update");
        maps.add(map);
        infoList.add(maps);

        //联系客服
        maps = new ArrayList<>();
        map = new HashMap();
        map.put("name", "4001234567");
        map.put("icon", "setting_mobile");
        maps.add(map);
        infoList.add(maps);

        //退出当前账号
        maps = new ArrayList<>();
        map = new HashMap();
        map.put("name", "4001234567");
        map.put("icon", "setting_mobile");
        maps.add(map);
        infoList.add(maps);

        // A new adapter is created on each reload and the click listener is set again, so the list
        // always shows the infoList that was just rebuilt.
        adapter = new FSWSettingAdapter(this, this);
        adapter.setInfoList(infoList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user, so no call permission is needed.
     */
    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK is added to the intent, although the intent is started from this activity's own
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {


    }

    /**
     * Called by the adapter through FSWSettingAdapterInterface. The position is ignored, and on
     * confirm it runs the server logout below.
     */
    @Override
    public void buttonClick(int position) {
        new MyAlertDialog(this)
                .setMsg("确定退出当前账号？", true)
                .setPositiveButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        logout();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Posts the stored token as JSON to the logout endpoint. Only a response whose "success" field
     * reads "true" clears local login state.
     */
    private void logout() {

        JSONObject params = new JSONObject();
        try {
            // A missing token falls back to the empty string, so the request is still sent.
            params.put("access_token", (String) PrefUtil.get(this, "login_token_driver", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every path ends in hideProgress, which runs in both onFailure and onSuccess.
        showProgress();
        myOkHttp.post()
                .url("https://api.example/v1/accounts/logout")
                .jsonParams(params.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On failure only the indicator is hidden: no message is shown and the
                        // stored token stays unchanged.
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();

                        String success = response.optString("success");
                        String message = response.optString("message");
                        // The server's message is shown whatever the outcome, so failed logouts
                        // still display its text.
                        MToast.show(FSWSettingAcitvity.this, message, Toast.LENGTH_SHORT);
                        if ("true".equals(success)) {
                            //清空token，自动退出到首页
                            PrefUtil.put(FSWSettingAcitvity.this, "login_token_driver", "");
                            Intent intent = new Intent(FSWSettingAcitvity.this, MainTab2DriverActivity.class);
                            // CLEAR_TOP finishes the activities above an existing
                            // MainTab2DriverActivity in the task, this settings screen among them,
                            // instead of stacking another copy on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("intentType", 0);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are dropped here, share results included, so UMShareAPI
        // only sees successful ones.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    downLoadData();
                    break;
                default:
                    // Request codes other than 1000 are taken to come from the share SDK and are
                    // forwarded to it.
                    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void checkUpdate() {

        // The app's version code goes to the server as the "version" query parameter.
        String versionCode = DeviceUtil.getVersionCode(this);
        Map<String, String> params = new HashMap<>();
        params.put("version", versionCode);

        showProgress();
        myOkHttp.get()
                .url("http://api.example/v1/shippers/version")
                .params(params)
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();

                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // The response body is not read, so success and failure both just hide the
                        // indicator.
                        hideProgress();

                    }
                });

    }

    /**
     * Builds a share board titled "分享到" that offers WeChat, WeChat Moments and QQ, with no
     * indicator and no cancel button, on a white background.
     */
    private void share(String url) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleText("分享到");
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setIndicatorVisibility(false);
        config.setCancelButtonVisibility(false);
        config.setShareboardBackgroundColor(ContextCompat.getColor(this, R.color.white));

        // The launcher icon is the thumbnail and the description is empty, so only the title and
        // the link identify the shared page.
        UMImage umImage = new UMImage(this, R.mipmap.ic_launcher);
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle("快运通司机端");
        umWeb.setDescription("");
        umWeb.setThumb(umImage);


        // umShareListener receives the outcome, and only a completed share produces feedback.
        new ShareAction(this)
                .withMedia(umWeb)
                .setDisplayList(
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ)
                .setCallback(umShareListener)
                .open(config);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity when the screen is destroyed.
        UMShareAPI.get(this).release();
    }

    /**
     * Only onResult reacts, with a toast. Start, error and cancel pass silently.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            MToast.show(FSWSettingAcitvity.this, "分享成功", Toast.LENGTH_SHORT);
        }

        @Override
        public void onStart(SHARE_MEDIA shareMedia) {

        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {

        }

    };


    /**
     * Asks the server for a share link using the stored token as a query parameter. No progress
     * indicator is shown, and a failure closes nothing and shows nothing.
     */
    private void getShareUrl() {
        String access_token = (String) PrefUtil.get(this, "login_token_driver", "");

        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);

        myOkHttp.get()
                .url("https://api.example/v1/utils/share")
                .params(params)
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        String success = response.optString("success");
                        // The share board opens only when "success" is the string "true" and the
                        // URL has been read from the "data" object.
                        if ("true".equals(success)) {
                            JSONObject data = response.optJSONObject("data");
                            String url = data.optString("url");
                            share(url);
                        }
                    }
                });


    }
}
