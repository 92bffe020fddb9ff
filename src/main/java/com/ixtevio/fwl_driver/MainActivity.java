/*
 * Supplies the driver layout to the base activity and starts the location permission check when
 * the view is set up. A positive click in the hint dialog either asks for fine location again or
 * opens this app's system settings page. Permission results go to EasyPermissions, which calls
 * back onPermissionsDenied; that shows an app-settings dialog once a denial is permanent.
 */
package com.ixtevio.fwl_driver;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.ixtevio.fwl_driver.Utils.HintDialogFragment;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseAppCompatActivity implements
EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, HintDialogFragment.DialogFragmentCallback {

    private static final String TAG = "MainActivity";
    private static final int LOCATION_PERMISSION_CODE = 100;
    private static final int STORAGE_PERMISSION_CODE = 101;
    static final private int RC_CAMERA_PERM = 123;
    static final private int RC_LOCATION_CONTACTS_PERM = 124;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_main_driver;
    }

    @Override
    protected void initView() {
        checkLocationPermission();
    }

    @Override
    public void doPositiveClick(int requestType) {
        // Only the location request code maps to a permission; any other code yields "", so the
        // click does nothing.
        String permission = getPermissionString(requestType);

        if (!IsEmptyOrNullString(permission)) {
            // True means the user denied before without choosing "don't ask again", so asking
            // again can still show the system prompt; false here means the prompt would be
            // suppressed, so the settings page is opened instead.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                // 交给自定义类处理，直接点击拒绝，则直接请求用户授权
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestType);
            } else {
                //以下为系统AlertDialog组件点击拒绝后，在系统进行选择 拒绝或允许（选择拒绝，则不再询问，这里直接跳转到系统设置页面）
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package:" URI points the settings screen at this app's own details page.
                i.setData(Uri.parse("package:" + this.getPackageName()));
                this.startActivity(i);
            }
        }
    }

    public static boolean IsEmptyOrNullString(String s) {
        // Whitespace-only input counts as empty, e.g. "  " trims to length 0 and returns true.
        return (s == null) || (s.trim().length() == 0);
    }

    @Override
    public void doNegativeClick(int requestType) {

    }


    /**
     * Only LOCATION_PERMISSION_CODE (100) is mapped; 101 and every other code fall through to "".
     */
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
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding with this as receiver lets EasyPermissions dispatch to onPermissionsGranted
        // or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Some permissions have been denied
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Only a permanent denial opens the settings dialog; an ordinary denial is left alone.
            new AppSettingsDialog.Builder(this).build().show();
        }
    }


    private boolean hasLocationAndContactsPermissions() {
        return EasyPermissions.hasPermissions(this, LOCATION_AND_CONTACTS);
    }


    /**
     * Holds a single entry, fine location, which is what hasLocationAndContactsPermissions checks.
     */
    private static final String[] LOCATION_AND_CONTACTS =
            {
                    Manifest.permission.ACCESS_FINE_LOCATION
            };


    @Override
    public void onRationaleAccepted(int requestCode) {

    }



    @Override
    public void onRationaleDenied(int requestCode) {

    }
}
