/*
 * Hosts the driver's three-tab main screen (home, order, mine) on a TabHost driven by a bottom
 * RadioGroup. The order and mine tabs need a logged-in user; otherwise the login screen opens and
 * the previously shown button is re-checked. The activity listens on the Arad event bus to close
 * itself or open the order screen for pushed events, and it re-checks fine-location permission
 * whenever home is selected, with HintDialogFragment callbacks leading to a fresh request or to
 * system settings. Each onResume posts the stored token to a contract-auth endpoint, sets
 * Gl.isContractAuth, and may prompt through one reused dialog that fetches an auth URL and opens
 * it in WebViewActivity.
 */
package com.ixtevio.fwl_driver;

import android.Manifest;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixtevio.fwl_driver.Utils.DeviceUtil;
import com.ixtevio.fwl_driver.Utils.HintDialogFragment;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.Utils.myokhttp.MyOkHttp;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.MainApplication;
import com.ixtevio.fwl_driver.activity.home.FSWHomeActivity;
import com.ixtevio.fwl_driver.activity.login.LoginActivity;
import com.ixtevio.fwl_driver.activity.mine.FSWMineActivity;
import com.ixtevio.fwl_driver.activity.order.FSWOrderActivity;
import com.ixtevio.fwl_driver.base.Gl;
import com.ixtevio.fwl_driver.base.Logg;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ruitu.arad.Arad;
import com.ruitu.arad.support.widget.dialog.ProgressHUD;
import com.ruitu.router_module.activity.WebViewActivity;
import com.ruitu.router_module.bean.EventModel;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MainTabActivity extends TabActivity implements HintDialogFragment.DialogFragmentCallback {

    private Intent mineIntent;
    private Intent orderIntent;
    private Intent homeIntent;
    private RadioGroup radio_group_main;
    private RadioButton radio_btn_home;
    private RadioButton radio_btn_order;
    private RadioButton radio_btn_mine;

    private TabHost tabHost;
    private static final String TAB_HOME = "tab_home";
    private static final String TAB_ORDER = "tab_order";
    private static final String TAB_MINE = "tab_mine";
    private RadioButton cur_radio_btn;
    public MyOkHttp myOkHttp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before setContentView so the inflated tab layout picks it up.
        this.setTheme(R.style.AppDriver);
        super.onCreate(savedInstanceState);
        MainApplication.activityList.add(this);
        setContentView(R.layout.activity_main_tab_driver);
        // Order matters: initView finds the buttons that initListener and
        // setRadioButtonDrawableSize use, and init (via setTabs) assigns tabHost, which the
        // listener and onNewIntent rely on.
        initView();
        initListener();
        init();
        // Registered last, so bus events only arrive once the tabs exist; onDestroy undoes it.
        Arad.bus.register(this);
    }

    @Subscribe
    public void onGetBusMsg(EventModel model) {
        /**
         * 收到关闭消息, 关闭当前页面
         */
        if (model.getEventCode() == 21052999L) {
            finish();
        }
        if (model.getEventCode() == 21052961L) {
            Logg.i("MainTabActivity.司机端收到推送消息 = 21052961");
            // The event object is cast to Bundle, so this event code must carry a Bundle or the
            // cast throws.
            Bundle bundle = (Bundle) model.getEventObj();
            Intent intent = new Intent(this, FSWOrderActivity.class);
            intent.putExtras(bundle);
            // CLEAR_TOP brings back an existing FSWOrderActivity instance by removing activities
            // above it; NEW_TASK lets the start run as a fresh task launch.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Arad.bus.isRegistered(this)) {
            Arad.bus.unregister(this);
        }
        // Clears the same preference key that init sets to true, so it is true only while this
        // screen exists.
        PrefUtil.put(this,"app_has_started_driver",false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives -1, which lands in the default branch and shows home.
        int type=intent.getIntExtra("intentType", -1);
        switch (type) {
            case 0: //跳到首页
                radio_btn_home.setChecked(true);
                tabHost.setCurrentTabByTag(TAB_HOME);
                break;
            case 1: //跳到订单
                radio_btn_order.setChecked(true);
                tabHost.setCurrentTabByTag(TAB_ORDER);
                break;
            case 2: //跳到我的
                radio_btn_mine.setChecked(true);
                tabHost.setCurrentTabByTag(TAB_MINE);
                break;
            default:
                radio_btn_home.setChecked(true);
                tabHost.setCurrentTabByTag(TAB_HOME);
                break;
        }
    }

    private void initView() {
        radio_group_main = (RadioGroup) findViewById(R.id.radio_group_main);
        radio_btn_home = (RadioButton) findViewById(R.id.radio_btn_home);
        radio_btn_order = (RadioButton) findViewById(R.id.radio_btn_order);
        radio_btn_mine = (RadioButton) findViewById(R.id.radio_btn_mine);
        // cur_radio_btn tracks the tab actually shown, so a login redirect can roll the selection
        // back to it.
        cur_radio_btn = radio_btn_home;
    }

    private void initListener() {
        radio_group_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's state is read rather than checkedId; exactly one button is
                // checked in a RadioGroup.
                if (radio_btn_home.isChecked()) {
                    cur_radio_btn = radio_btn_home;
                    tabHost.setCurrentTabByTag(TAB_HOME);
                    checkLocationPermission();
                } else if (radio_btn_order.isChecked()) {
                    if (!MainApplication.isUserLogined(MainTabActivity.this)) {
                        // Re-checking the previous button fires this listener again; if that
                        // button is home, home is reselected and the permission check runs again.
                        cur_radio_btn.setChecked(true);
                        startActivity(new Intent(MainTabActivity.this, LoginActivity.class));
                    } else {
                        cur_radio_btn = radio_btn_order;
                        tabHost.setCurrentTabByTag(TAB_ORDER);
                    }
                } else if (radio_btn_mine.isChecked()) {
                    if (!MainApplication.isUserLogined(MainTabActivity.this)) {
                        cur_radio_btn.setChecked(true);
                        startActivity(new Intent(MainTabActivity.this, LoginActivity.class));
                    } else {
                        cur_radio_btn = radio_btn_mine;
                        tabHost.setCurrentTabByTag(TAB_MINE);
                    }
                }
            }
        });
    }

    private void init() {
        setRadioButtonDrawableSize();

        // Each tab's content activity gets CLEAR_TOP, so activities stacked above it are cleared
        // when it is relaunched.
        homeIntent = new Intent(this, FSWHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        orderIntent = new Intent(this, FSWOrderActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mineIntent = new Intent(this, FSWMineActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        setTabs();
        PrefUtil.put(this,"app_has_started_driver",true);
    }

    /**
     * 设置底部RadioButton中的图片大小
     */
    private void setRadioButtonDrawableSize() {
        // Compound drawables are ordered left, top, right, bottom, so index 1 is the top icon;
        // each button needs one or drawables[1] is null.
        RadioButton[] radioButtons = new RadioButton[]{radio_btn_home, radio_btn_order, radio_btn_mine};
        RadioButton rb;
        Drawable[] drawables;
        for (int i = 0; i < radioButtons.length; i++) {
            rb = radioButtons[i];
            drawables = rb.getCompoundDrawables();
            // The icon is forced to a 26 dp square, converted to pixels for this screen's density.
            drawables[1].setBounds(0, 0, DeviceUtil.dp2px(this, 26), DeviceUtil.dp2px(this, 26));
            // Only the resized top icon is set back; any left, right or bottom drawable is
            // dropped.
            rb.setCompoundDrawables(null, drawables[1], null, null);
        }
    }

    private void setTabs() {
        // The tabHost field is assigned here, so no tab switch can happen before setTabs has run.
        tabHost = getTabHost();
        tabHost.addTab(buildTabSpec(TAB_HOME, R.string.home, R.drawable.home_normal_driver, homeIntent));
        tabHost.addTab(buildTabSpec(TAB_ORDER, R.string.order, R.drawable.order_normal_driver, orderIntent));
        tabHost.addTab(buildTabSpec(TAB_MINE, R.string.mine, R.drawable.mine_normal_driver, mineIntent));
        tabHost.setCurrentTabByTag(TAB_HOME);
        // The home tab is shown first, so location permission is checked at startup just as on a
        // later home selection.
        checkLocationPermission();
    }

    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {

        // Each tab's content is the activity its intent starts; the indicator uses the string
        // label and drawable icon.
        return tabHost.newTabSpec(tag).setIndicator(getString(resLabel),
                getResources().getDrawable(resIcon)).setContent(content);
    }


    public RadioButton getCur_radio_btn() {
        return cur_radio_btn;
    }

    public void setCur_radio_btn(RadioButton cur_radio_btn) {
        this.cur_radio_btn = cur_radio_btn;
    }


    /** * 判断定位是否开启 */
    public static boolean isLocationEnabled(Context context) { // 判断手机Gps是否开启
        // From KITKAT on, the mode setting is read; if it is missing, locationMode stays OFF and
        // the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = Settings.Secure.LOCATION_MODE_OFF;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            // Before KITKAT, location counts as enabled when the allowed-providers list is
            // non-empty.
            String locationProviders = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }


    /**
     * Shows a confirm dialog whose positive button opens the system location-source settings
     * screen.
     */
    public static void toOpenGPS(final Activity activity) {

        MyAlertDialog myAlertDialog = new MyAlertDialog(activity);
        String msg = "手机定位服务未开启，无法获取到您的准确位置信息，是否前往开启？";
        myAlertDialog.setTitle("提示").setMsg(msg, true).setPositiveButton("去开启", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到手机打开GPS页面
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivity(intent);
            }
        }).setNegativeButton("取消", null).show();

    }

    /**
     * These request codes travel through HintDialogFragment and come back in doPositiveClick and
     * onRequestPermissionsResult.
     */
    private static final int LOCATION_PERMISSION_CODE = 100;
    private static final int STORAGE_PERMISSION_CODE = 101;

    /**
     * Dialog对象
     */
    private AlertDialog dialog;

    public void checkLocationPermission() {
        // If fine location is already granted, nothing happens.
        if (ContextCompat.checkSelfPermission(MainTabActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Log.i("MY", "没有权限");
            requestPermission(LOCATION_PERMISSION_CODE);
        }
    }

    private void requestPermission(int requestType) {
        String permission = getPermissionString(requestType);

        if (!IsEmptyOrNullString(permission)) {
            // True shows an explanatory dialog first, and its positive click requests the
            // permission; false requests straight away, which the system answers silently if
            // "don't ask again" was chosen.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                // 应用必须向用户解释他们为什么要访问那个权限
                //requestPermission 流程中，shouldShowRequestPermissionRationale 在下次调用该函数之前返回 true ；
                // 如果用户禁止该权限，返回 false ；如果在权限授权页面选择不再提示，返回 false 。
                if (requestType == LOCATION_PERMISSION_CODE) {
                    HintDialogFragment.newInstance(R.string.location_description_title,
                            R.string.location_description_why_we_need_the_permission,
                            requestType).show(getFragmentManager(), "HintDialogFragment");
                } else if (requestType == STORAGE_PERMISSION_CODE) {
                    HintDialogFragment.newInstance(R.string.storage_description_title,
                            R.string.storage_description_why_we_need_the_permission,
                            requestType).show(getFragmentManager(), "HintDialogFragment");
                }
            } else {
                Log.i("MY", "返回false 不需要解释为啥要权限，可能是第一次请求，也可能是勾选了不再询问");
                // 直接进行权限申请
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestType);
            }
        }
    }

    private String getPermissionString(int requestType) {

        switch (requestType) {
            case LOCATION_PERMISSION_CODE:
                return Manifest.permission.ACCESS_FINE_LOCATION;
        }

        return "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case LOCATION_PERMISSION_CODE:
                // An empty result array (interaction cancelled) is treated like a denial.
                if (!(grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "定位权限被拒绝", Toast.LENGTH_SHORT).show();
                    //如果用户禁止该权限，返回 false ；如果在权限授权页面选择不再提示，返回 false 。
                    boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
                    // A false rationale after a denial means it is permanent; the hint dialog's
                    // positive click then reaches doPositiveClick, where rationale is still false,
                    // so the app settings page opens.
                    if (!shouldShowRequestPermissionRationale) {
                        //拒绝授权，并且勾选了不再提示
                        //没有权限提示dialog
                        HintDialogFragment.newInstance(R.string.location_description_title,
                                R.string.location_description_why_we_need_the_permission,
                                requestCode).show(getFragmentManager(), "HintDialogFragment");

                    }
                }
                break;
            default:
                // Codes other than location are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

    public static boolean IsEmptyOrNullString(String s) {
        return (s == null) || (s.trim().length() == 0);
    }

    @Override
    public void doPositiveClick(int requestType) {

        // Same flow as the rationale path: a permission still open to a prompt is requested again,
        // otherwise the app details settings page opens.
        String permission = getPermissionString(requestType);

        if (!IsEmptyOrNullString(permission)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                // 交给自定义类处理，直接点击拒绝，则直接请求用户授权
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestType);
            } else {
                //以下为系统AlertDialog组件点击拒绝后，在系统进行选择 拒绝或允许（选择拒绝，则不再询问，这里直接跳转到系统设置页面）
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.parse("package:" + this.getPackageName()));
                this.startActivity(i);
            }
        }
    }


    @Override
    public void doNegativeClick(int requestType) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so the prompt can reappear after returning from settings
        // or the web view while the user is still unauthenticated.
        reqContractAuthState();
    }

    /**
     * 查询当前用户是否进行合同认证
     */
    private void reqContractAuthState() {
        // The shared client is fetched from the application each time rather than kept from an
        // earlier call.
        myOkHttp = MainApplication.getmInstance().getMyOkHttp();
        //获取本地存储的口令
        String access_token = (String) PrefUtil.get(this, "login_token_driver", "");

        JSONObject param = new JSONObject();
        try {
            param.put("access_token", access_token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        myOkHttp.post()
                .url("https://api.freight.example/v1/qiyuesuo/driver/userauth")
                .jsonParams(param.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Logg.i("获取合同认证状态失败");
                        Gl.isContractAuth = false;
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        String onSuccess = response.optString("success");
                        Logg.i("获取合同认证状态...onSuccess = " + onSuccess);
                        // optString gives "" for a missing key and "true" for boolean true, so
                        // only a true success value (string or boolean) counts as authenticated.
                        if (TextUtils.equals("true", onSuccess)) {
                            Gl.isContractAuth = true;
                        } else {
                            Gl.isContractAuth = false;
                            // The dialog is built once; later failures only show it again if it
                            // isn't already on screen.
                            if (dialog == null) {
                                dialog = new AlertDialog.Builder(MainTabActivity.this).setTitle("温馨提示")
                                        .setMessage("您尚未进行合同认证,请点击确认前往认证!")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                reqContractAuthUrl();
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setCancelable(false).create();
                                dialog.show();
                            } else if (!dialog.isShowing()) {
                                dialog.show();
                            }

                        }
                    }
                });

    }

    /**
     * 查询当前用户合同认证地址
     */
    private void reqContractAuthUrl() {
        myOkHttp = MainApplication.getmInstance().getMyOkHttp();
        //获取本地存储的口令
        String access_token = (String) PrefUtil.get(this, "login_token_driver", "");

        JSONObject param = new JSONObject();
        try {
            param.put("access_token", access_token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any HUD already up is dismissed first, so showProgress never leaves an older one behind.
        this.hideProgress();
        this.showProgress();
        myOkHttp.post()
                .url("https://api.freight.example/v1/qiyuesuo/driver/userauthpage")
                .jsonParams(param.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        Logg.i("获取合同认证链接失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        String onSuccess = response.optString("success");
                        Logg.i("获取合同认证链接...onSuccess = " + onSuccess);
                        if (TextUtils.equals("true", onSuccess)) {
                            JSONObject obj = response.optJSONObject("data");
                            try {
                                // getString throws JSONException when authUrl is absent; that is
                                // caught and logged, and no page opens.
                                String authUrl = obj.getString("authUrl");
                                Intent toWebViewAct = new Intent(MainTabActivity.this, WebViewActivity.class);
                                Bundle bundle = new Bundle();
                                // The url, title and from extras are what WebViewActivity
                                // receives.
                                bundle.putString("url", authUrl);
                                bundle.putString("title", "合同认证");
                                bundle.putString("from", "driver");
                                toWebViewAct.putExtras(bundle);
                                startActivity(toWebViewAct);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            response.optString("message");
                        }
                    }
                });

    }

    /**
     * Static, so the HUD reference is shared by every instance of this activity; each show
     * replaces it.
     */
    private static ProgressHUD mProgressHUD;

    public ProgressHUD showProgress(boolean show) {
        return mProgressHUD = showProgressWithText(show, "加载中...");
    }

    /**
     * show=true creates and stores a new HUD; false dismisses the stored one if any. Exceptions
     * from either are printed and swallowed.
     */
    public ProgressHUD showProgressWithText(boolean show, String text) {
        try {
            if (show) {
                mProgressHUD = ProgressHUD.show(this, text, null);
            } else {
                if (mProgressHUD != null) {
                    mProgressHUD.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mProgressHUD;
    }

    public ProgressHUD showProgress() {
        return showProgress(true);
    }

    public void hideProgress() {
        showProgress(false);
    }


    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    private long lastBackClickTime = 0;
    boolean isEx = false;

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            // A 1500 ms window: a press at t=10000 shows the toast and stores the time; a press at
            // 11200 (gap 1200) goes home, while one at 11600 (gap 1600) only shows the toast
            // again.
            if (System.currentTimeMillis() - lastBackClickTime > 1500) {
                MToast.show(this, "再按一次退出", Toast.LENGTH_SHORT);
                lastBackClickTime = System.currentTimeMillis();
            } else {
                returnHome();
            }
        }
        // True is returned for every key code, so each key event counts as handled here.
        return true;
    }

    private void returnHome() {
        // Sends the user to the launcher; this activity is moved to the background, not finished.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
        isEx = false;
    }


}
