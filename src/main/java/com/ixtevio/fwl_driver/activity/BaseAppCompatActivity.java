/*
 * Base for driver screens. onCreate applies the driver theme and takes the shared HTTP client,
 * then runs hooks that subclasses override in a fixed order: beforeViewLoad, the layout from
 * getLayoutResID, initView, initListener, init and getData. Helpers set up the top bar views
 * txt_title, lLayout_back and txt_topbar_btn, and show or hide one reused progress dialog.
 * Location helpers request permission, check the system location switch, prompt to open it, and
 * take a single fix whose coordinates go to preferences under longitude and latitude.
 */
package com.ixtevio.fwl_driver.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.myokhttp.MyOkHttp;
import com.ixtevio.fwl_driver.base.Logg;
import com.ixtevio.fwl_driver.constants.FSWNavButtonInteface;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ixtevio.fwl_shop.Utils.MDialog;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

/**
 * 司机端页面基类
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Created on the first showProgress call and reused afterwards.
     */
    private Dialog mProgressDialog;
    /**
     * Shared client from MainApplication, set in onCreate before any hook runs, so subclasses can
     * use it from beforeViewLoad onward.
     */
    public MyOkHttp myOkHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window and the inflated views pick it up.
        setTheme(R.style.AppDriver);
        super.onCreate(savedInstanceState);
        myOkHttp = MainApplication.getmInstance().getMyOkHttp();
        beforeViewLoad();
        // Views exist only after this call, so initView and the later hooks can use findViewById
        // while beforeViewLoad cannot.
        setContentView(getLayoutResID());
        initView();
        initListener();
        init();
        getData();
    }

    protected void beforeViewLoad() {
    }

    /**
     * Subclasses return their layout here; the value is passed straight to setContentView.
     */
    protected int getLayoutResID() {
        return 0;
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void init() {
    }

    protected void getData() {
    }

    /**
     * 标题栏：txt_title，isBack 时显示 lLayout_back，点击关闭页面
     */
    protected void setTopBar(String str, boolean isBack) {
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(str);

        if (isBack) {
            LinearLayout lLayout_back = (LinearLayout) findViewById(R.id.lLayout_back);
            lLayout_back.setVisibility(View.VISIBLE);
            lLayout_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 标题栏右侧文字 txt_topbar_btn，点击跳转到 cls 并等待返回值（请求码 1000）
     */
    protected void setRightTitleTopBar(String string, final Activity activity, final Class<?> cls) {
        TextView txt_topbar_btn = (TextView) findViewById(R.id.txt_topbar_btn);
        txt_topbar_btn.setText(string);
        txt_topbar_btn.setVisibility(View.VISIBLE);
        txt_topbar_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1000 sends the returned result to this activity's onActivityResult.
                startActivityForResult(new Intent(activity, cls), 1000);
            }
        });
    }

    /**
     * 标题栏右侧按钮 txt_topbar_btn（文字和/或右侧图片），点击交给 listener；
     * isLeftCustom 时返回键也交给 listener，否则关闭页面
     */
    protected void setRightImageTopBar(String title, boolean isBack, boolean showRightImage, int rightImageRes,
                                       boolean showRightText, String rightText,
                                       final FSWNavButtonInteface listener, boolean isLeftCustom) {
        setTopBar(title, isBack);
        // setTopBar has already set a click that finishes the page; with isLeftCustom this
        // replaces it, so the back area calls the listener instead of closing.
        if (isBack && isLeftCustom) {
            findViewById(R.id.lLayout_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLeftButtonCustomServiceListener();
                }
            });
        }
        if (showRightImage || showRightText) {
            TextView txt_topbar_btn = (TextView) findViewById(R.id.txt_topbar_btn);
            // With only an image, the text is cleared so the drawable shows alone; with both, the
            // image sits to the right of the text.
            txt_topbar_btn.setText(showRightText ? rightText : "");
            if (showRightImage) {
                txt_topbar_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightImageRes, 0);
            }
            txt_topbar_btn.setVisibility(View.VISIBLE);
            txt_topbar_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightButtonCustomServiceListener();
                }
            });
        }
    }

    // -----------对话框控制------------

    protected void showProgress() {
        // Because creation is lazy, hideProgress before any showProgress does nothing.
        if (mProgressDialog == null) {
            mProgressDialog = MDialog.getProgress(this);
        }
        mProgressDialog.show();
    }

    protected void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    // -----------定位------------

    /**
     * 申请定位权限，被拒绝时提示到设置里开启
     */
    public void checkLocationPermission() {
        PermissionX.init(this).permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        // Only the all-granted case stays silent; a partial grant, such as fine
                        // denied and coarse granted, still shows the settings prompt.
                        if (!allGranted) {
                            MDialog.showPermissionToSetting(BaseAppCompatActivity.this, "定位");
                        }
                    }
                });
    }

    /** * 判断定位是否开启 */
    public static boolean isLocationEnabled(Context context) {
        // Starts at OFF so that a missing setting makes the method return false.
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Every mode other than off counts as enabled.
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * Asks whether to open the system location settings; cancel just closes the dialog.
     */
    public static void toOpenGPS(final Activity activity) {
        String msg = "手机定位服务未开启，无法获取到您的准确位置信息，是否前往开启？";
        new MyAlertDialog(activity).setTitle("提示").setMsg(msg, true).setPositiveButton("去开启", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到手机打开GPS页面
                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * 单次定位，成功后把经纬度存到 longitude / latitude
     */
    protected void dingWei() {
        try {
            AMapLocationClient locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // Error code 0 is success. Coordinates are stored as strings by concatenation,
                    // so 116.39 becomes "116.39".
                    if (amapLocation.getErrorCode() == 0) {
                        PrefUtil.put(BaseAppCompatActivity.this, "longitude", amapLocation.getLongitude() + "");
                        PrefUtil.put(BaseAppCompatActivity.this, "latitude", amapLocation.getLatitude() + "");
                    } else {
                        Logg.i("定位失败..." + amapLocation.getErrorInfo());
                    }
                }
            });
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            // Requests a single fix, preferring the most recent position.
            locationOption.setOnceLocation(true);
            locationOption.setOnceLocationLatest(true);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
