/*
 * Activity base class that runs a fixed setup sequence in onCreate and gives subclasses hook
 * methods for each step. It also offers helpers for the title bar, the status-bar spacer, a single
 * reusable progress dialog, hiding the keyboard on stray touches, and opening the phone dialer.
 * The title and status-bar helpers look up views by fixed ids, so the layout must contain those
 * views.
 */
package com.ixtevio.fwl_shop.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.DeviceUtil;
import com.ixtevio.fwl_shop.Utils.MDialog;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.MyOkHttp;
import com.ixtevio.fwl_shop.activity.MyApp;

import java.util.HashMap;
import java.util.Map;

/**
 * 可直接使用的谷歌兼容Activity
 */
public class BaseAppActivity extends AppCompatActivity {

    private Dialog mProgressDialog;
    public MyOkHttp myOkHttp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppCargoOwner);
        super.onCreate(savedInstanceState);
        // The shared HTTP helper comes from the application object before any hook runs, so every
        // hook can use it.
        myOkHttp = MyApp.getmyApp().getMyOkHttp();
        // Order matters: beforeViewLoad runs before the layout exists, initView runs once
        // setContentView has made views findable, and listeners, init and getData run after that.
        beforeViewLoad();
        setContentView(getLayoutResID());
        initView();
        initListener();
        init();
        getData();
    }

    protected void beforeViewLoad() {
    }

    protected int getLayoutResID() {
        // Subclasses override this to return their layout resource.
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
     * set title
     */
    protected void setTopBar(String str, boolean isBack) {
        // The layout must contain txt_title, or the setTextColor call throws NullPointerException.
        // The back area is shown only when isBack is true, and it closes this activity.
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setTextColor(getResources().getColor(R.color.white));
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
     * 设置topbar右字  点击跳转到选择页  并等待返回值
     *
     * @param string 文字
     * @param activity
     * @param cls      想跳转的Activity
     */
    protected void setRightTitleTopBar(String string, final Activity activity, final Class<?> cls) {
        TextView txt_topbar_btn = (TextView) findViewById(R.id.txt_topbar_btn);
        txt_topbar_btn.setTextColor(getResources().getColor(R.color.white));
        txt_topbar_btn.setText(string);
        txt_topbar_btn.setVisibility(View.VISIBLE);

        txt_topbar_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activity is used only as the Intent's context. Request code 1000 is the value a
                // subclass checks in onActivityResult to pick up the returned choice.
                Intent intent = new Intent(activity, cls);
                startActivityForResult(intent, 1000);
            }
        });
    }

    /**
     * 设置状态栏占位图的高度和背景色，低于4.4时隐藏
     */
    protected void setStatusBar(int colorId) {

        ImageView img_statusbar = (ImageView) findViewById(R.id.img_statusbar);
        // API level 19 is Android 4.4. Below it the spacer is hidden; from it upward the spacer's
        // height is set to the status-bar height.
        if (Build.VERSION.SDK_INT < 19) {
            img_statusbar.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams lp = img_statusbar.getLayoutParams();
            lp.height = DeviceUtil.getStatusBarHeight(this, false);
            img_statusbar.setLayoutParams(lp);
            // setBackgroundColor takes a resolved ARGB color value, so colorId must be a color,
            // not a resource id.
            img_statusbar.setBackgroundColor(colorId);
        }
    }

    // -----------对话框控制------------

    /**
     * create progress
     */
    protected Dialog createProgress() {
        // Created once and cached, so repeated showProgress calls reuse the same dialog.
        if (mProgressDialog == null) {
            mProgressDialog = MDialog.getProgress(this);
        }
        return mProgressDialog;
    }

    /**
     * show progress
     */
    protected void showProgress() {
        createProgress().show();
    }

    /**
     * hide progress
     */
    protected void hideProgress() {
        // Safe to call before any showProgress, because nothing is dismissed until the dialog
        // exists.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * hide keyboard
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not consumed by a view reach the activity. While some view holds focus, the soft
        // keyboard is hidden and that result is returned instead of the default handling.
        if (getCurrentFocus() != null) {
            return DeviceUtil.hideSoftInput(this, getCurrentFocus());
        }
        return super.onTouchEvent(event);
    }

    public void call(String str) {
        // ACTION_DIAL only opens the dialer with the number filled in. It does not place the call,
        // so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + str));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    public void getUserInfoData() {
        // The stored token defaults to an empty string when none has been saved.
        String token = (String) PrefUtil.get(this, "login_token", "");

        Map myMap = new HashMap();
        myMap.put("access_token", token);


    }
}
