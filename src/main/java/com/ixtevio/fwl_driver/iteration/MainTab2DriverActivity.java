/*
 * Hosts the driver's three-tab main screen, where a radio group drives a non-swiping view pager
 * whose adapter builds the home, order and mine fragments. onCreate binds the views and listeners,
 * then runs init, which sizes the tab icons, sets the started flag and requests location access,
 * and finally registers on the Arad event bus; onDestroy unregisters and clears the flag. Bus
 * events can close the screen or relaunch it with push data, and onNewIntent picks a tab from the
 * "intentType" extra. The order and mine tabs send a logged-out user to login and fall back to
 * home, and pressing back twice within 1.5 s goes to the launcher instead of finishing.
 */
package com.ixtevio.fwl_driver.iteration;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.DeviceUtil;
import com.ixtevio.fwl_driver.Utils.HintDialogFragment;
import com.ixtevio.fwl_shop.Utils.MDialog;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.activity.MainApplication;
import com.ixtevio.fwl_driver.activity.login.LoginActivity;
import com.ixtevio.fwl_driver.base.Logg;
import com.ixtevio.fwl_driver.iteration.fragment.HomeDriverFragment;
import com.ixtevio.fwl_driver.iteration.fragment.MineDriverFragment;
import com.ixtevio.fwl_driver.iteration.fragment.OrderDriverFragment;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.ruitu.arad.Arad;
import com.ruitu.arad.base.BaseActivity;
import com.ruitu.arad.support.view.NoScrollViewPager;
import com.ruitu.arad.util.ToastUtils;
import com.ruitu.router_module.bean.EventModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MainTab2DriverActivity extends BaseActivity {
    private RadioGroup radio_group_main;
    public RadioButton radio_btn_home;
    public RadioButton radio_btn_order;
    public RadioButton radio_btn_mine;
    public NoScrollViewPager vp_fragment;
    private VpAdapter vpAdapter;
    /**
     * Time of the last back press that showed the prompt; starting at 0 makes the first press
     * always show the toast.
     */
    private long lastBackClickTime = 0;
    boolean isEx = false;//是否退出程序


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main_tab2_driver;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies when the layout from getLayoutRes
        // is set, which must happen before the findViewById calls below.
        setTheme(R.style.AppDriver);
        super.onCreate(savedInstanceState);
        vp_fragment = findViewById(R.id.vp_fragment);
        radio_group_main = findViewById(R.id.radio_group_main);
        radio_btn_home = findViewById(R.id.radio_btn_home);
        radio_btn_order = findViewById(R.id.radio_btn_order);
        radio_btn_mine = findViewById(R.id.radio_btn_mine);
        vp_fragment.setScanScroll(false);//禁止滑动
        // A limit of 99 is far above the three pages, so each fragment stays alive once it is
        // created and switching tabs does not rebuild it.
        vp_fragment.setOffscreenPageLimit(99);
        vpAdapter = new VpAdapter(getSupportFragmentManager());
        vp_fragment.setAdapter(vpAdapter);
        setListeners();
        init();
        // This registration is paired with the isRegistered-guarded unregister in onDestroy.
        Arad.bus.register(this);
    }

    /**
     * 读消息
     */
    @Subscribe
    public void onGetBusMsg(EventModel msg) {
        // The two codes are checked by separate ifs; a close event finishes the activity and the
        // method carries on, but only one code can match.
        if (msg.getEventCode() == 21052999){// 关闭改app
            finish();
        }
        if (msg.getEventCode() == 21052961){// 收到推送消息
            Logg.i("MainTabActivity.司机端收到推送消息 = 21052961");
            // The event object must be a Bundle, because it is cast directly and its extras are
            // copied into an intent that targets this same activity.
            Bundle getBundle= (Bundle) msg.getEventObj();
            Intent noteIntent = new Intent(MainTab2DriverActivity.this,MainTab2DriverActivity.class);
            noteIntent.putExtras(getBundle);

            // CLEAR_TOP clears whatever is above an existing instance; the launch mode decides
            // whether onNewIntent or a fresh onCreate receives the extras.
            noteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(noteIntent);
        }
    }
    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Arad.bus.isRegistered(this)) {
            Arad.bus.unregister(this);
        }

        // init sets this key to true and this line sets it to false, so the stored value tracks
        // whether this screen is alive, for any code that reads the same key.
        PrefUtil.put(this, "app_has_started_driver", false);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives -1 and falls to the default home tab; for example, intentType 2
        // checks the mine button and shows page 2. Checking a button also fires the group
        // listener, so its login check and page switch run before the explicit setCurrentItem.
        int intentType = intent.getIntExtra("intentType", -1);
        switch (intentType) {
            case 0:
                radio_btn_home.setChecked(true);
                vp_fragment.setCurrentItem(0, true);
                break;
            case 1:
                radio_btn_order.setChecked(true);
                vp_fragment.setCurrentItem(1, true);
                break;
            case 2:
                radio_btn_mine.setChecked(true);
                vp_fragment.setCurrentItem(2, true);
                break;
            default:
                radio_btn_home.setChecked(true);
                vp_fragment.setCurrentItem(0, true);
        }
    }
    /**
     * 初始化
     */
    private void init() {
        setRadioButtonDrawableSize();
        PrefUtil.put(this, "app_has_started_driver", true);
        checkLocationPermission();
    }
    /**
     * 设置Drawable的大小，以适配不同的手机屏幕，dp2px(26), dp2px(26)
     */
    private void setRadioButtonDrawableSize() {
        // Index 1 is the top compound drawable; each button must have one set in its layout, or
        // setBounds throws.
        RadioButton[] btns = new RadioButton[]{radio_btn_home, radio_btn_order, radio_btn_mine};
        for (RadioButton btn : btns) {
            Drawable[] drawables = btn.getCompoundDrawables();
            drawables[1].setBounds(0, 0, DeviceUtil.dp2px(this, 26), DeviceUtil.dp2px(this, 26));
            // setCompoundDrawables uses the 26dp square bounds just set rather than the intrinsic
            // size, and it clears the left, right and bottom drawables.
            btn.setCompoundDrawables(null, drawables[1], null, null);
        }
    }

    private void setListeners() {
        // The branch is chosen by reading each button's isChecked rather than by checkedId.
        radio_group_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (radio_btn_home.isChecked()) {
                    vp_fragment.setCurrentItem(0, true);
                    // Every return to the home tab runs the location permission request again.
                    checkLocationPermission();
                } else if (radio_btn_order.isChecked()) {
                    // For a logged-out user, checking home re-enters this listener, which selects
                    // page 0 and requests location again, while the login screen opens.
                    if (!MainApplication.isUserLogined(MainTab2DriverActivity.this)) {
                        startActivity(new Intent(MainTab2DriverActivity.this, LoginActivity.class));
                        radio_btn_home.setChecked(true);
                    } else {
                        vp_fragment.setCurrentItem(1, true);
                    }
                } else if (radio_btn_mine.isChecked()) {
                    if (!MainApplication.isUserLogined(MainTab2DriverActivity.this)) {
                        startActivity(new Intent(MainTab2DriverActivity.this, LoginActivity.class));
                        radio_btn_home.setChecked(true);
                    } else {
                        vp_fragment.setCurrentItem(2, true);
                    }
                }
            }
        });
    }

    /**
     * These are the request codes for the manual permission path; onRequestPermissionsResult and
     * getPermissionString tell the two requests apart by them.
     */
    private static final int LOCATION_PERMISSION_CODE = 100;
    private static final int STORAGE_PERMISSION_CODE = 101;

    public void checkLocationPermission() {
        // Asks for both fine and coarse location through PermissionX; when the library calls for a
        // rationale, its dialog lists only the permissions still denied.
        PermissionX.init(this).permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                        scope.showRequestReasonDialog(deniedList, "该功能需要您同意以下权限才能正常使用", "允许", "拒绝");
                    }
                }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                // allGranted is false if either location permission is denied, so a partial grant
                // also opens the settings prompt.
                if (!allGranted) {
                    MDialog.showPermissionToSetting(MainTab2DriverActivity.this, "定位");
                }
            }
        });
    }

    private void requestPermission(int requestCode) {
        // For STORAGE_PERMISSION_CODE, and for any unknown code, getPermissionString returns an
        // empty string, so the isEmpty check skips the whole request.
        String permission = getPermissionString(requestCode);
        if (!TextUtils.isEmpty(permission)) {
            // 返回true，说明有拒绝过权限请求，我们应该为用户解释为什么需要这些权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                // 上面步骤已经判断了用户是否不再提醒，如果不，则每次弹出动态权限请求之前告诉用户为什么要授予权限
                if (requestCode == LOCATION_PERMISSION_CODE) {
                    // The request code goes into the hint dialog along with the location title and
                    // explanation strings.
                    HintDialogFragment hintDialogFragment = HintDialogFragment.newInstance(R.string.location_description_title, R.string.location_description_why_we_need_the_permission, requestCode);
                    hintDialogFragment.show(getFragmentManager(), "HintDialogFragment");
                } else if (requestCode == STORAGE_PERMISSION_CODE) {
                    HintDialogFragment hintDialogFragment = HintDialogFragment.newInstance(R.string.storage_description_title, R.string.storage_description_why_we_need_the_permission, requestCode);
                    hintDialogFragment.show(getFragmentManager(), "HintDialogFragment");
                }
            } else {
                // 返回false，说明用户勾选了不再提醒选项的时候，或者是第一次请求，这个时候就可以请求系统级的动态权限申请了
                // 调用系统动态权限请求来让用户授予权限
                Log.i("MY", "返回false 不需要解释为啥要权限，可能是第一次请求，也可能是勾选了不再询问");
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            }
        }
    }

    private String getPermissionString(int requestCode) {
        String permission = "";
        switch (requestCode) {
            case LOCATION_PERMISSION_CODE:
                permission = Manifest.permission.ACCESS_FINE_LOCATION;
                break;
            case STORAGE_PERMISSION_CODE:
                break;
        }
        return permission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only results from ActivityCompat.requestPermissions with a code this activity handles
        // come here; any other code goes to super.
        switch (requestCode) {
            case LOCATION_PERMISSION_CODE:
                // grantResults[] - 用户选择的结果，一个数组，里面存放授权的情况，PERMISSION_GRANTED或PERMISSION_DENIED
                // permissions[] - 请求的权限集合
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 由于请求单项权限较为简单暂不通过回调处理
                } else {
                    // This branch also runs when grantResults is empty, as with an interrupted
                    // request, so that case counts as a denial.
                    Toast.makeText(this, "定位权限被拒绝", Toast.LENGTH_SHORT).show();
                    // No rationale after a denial means the system will not show its own prompt
                    // again, so the explanation dialog is shown instead.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        HintDialogFragment dialogFragment = HintDialogFragment.newInstance(R.string.location_description_title, R.string.location_description_why_we_need_the_permission, requestCode);
                        dialogFragment.show(getFragmentManager(), "HintDialogFragment");
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 再按一次
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // For example, with lastBackClickTime at 0, a press at 10000 ms shows the toast
                // and stores 10000; a press at 11000 ms (1000 ms later) goes home, while one at
                // 12000 ms (2000 ms later) would show the toast again.
                if (System.currentTimeMillis() - lastBackClickTime > 1500) {
                    ToastUtils.showShort("再按一次退出");
                    lastBackClickTime = System.currentTimeMillis();
                } else {
                    returnHome();
                }
                break;

            default:
                return super.onKeyDown(keyCode, event);
        }
        // Back is consumed, so the default finish never runs and the activity stays alive.
        return true;
    }

    /*
    * 返回桌面不要退出APP
    * */
    private void returnHome() {
        // A HOME-category intent brings the launcher forward; onDestroy is not called, so the
        // started flag stays true.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
        isEx = false;
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment is stored for a position; together
     * with the offscreen limit, each page is normally built once.
     */
    private class VpAdapter extends FragmentPagerAdapter {
        public VpAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // The string pairs passed to newInstance differ by position; the final else is
                // never reached while getCount returns 3.
                return HomeDriverFragment.newInstance("0", "0");
            } else if (position == 1) {
                return OrderDriverFragment.newInstance("1", "1");
            } else if (position == 2) {
                return MineDriverFragment.newInstance("2", "2");
            } else {
                return HomeDriverFragment.newInstance("0", "0");
            }
        }

        @Override
        public int getCount() {
            // The count must match the three radio buttons and the three onNewIntent cases.
            return 3;
        }
    }


}
