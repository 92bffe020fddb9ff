/*
 * Shows an update prompt for the version data passed in the launching intent under "apkUpdate",
 * downloads the new APK into the app's download directory and hands it to the system installer.
 * The yes button drives a three-state flow kept in isUpdating: the first tap checks runtime
 * permissions and starts the download, a tap during the download deletes the target file and
 * closes the screen, and after onFinish the same tap installs. The cancel button is shown only
 * when the bean's enforce value is "0", and the back key does not close the screen. A package
 * broadcast receiver is registered in onCreate and released in onDestroy.
 */
package com.ixtevio.fwl_shop.activity.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.CommonUtil;
import com.ixtevio.fwl_shop.Utils.FileUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.DownloadResponseHandler;
import com.ixtevio.fwl_shop.base.Base2Activity;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.entity.FSWInitBean;
import com.hjq.permissions.XXPermissions;
import com.maning.updatelibrary.InstallUtils;
import com.permissionx.guolindev.PermissionX;
import com.ruitu.arad.util.ToastUtils;
import com.ruitu.router_module.Logg;
import com.ruitu.router_module.util.AlertUtil;

import java.io.File;

/**
 * 功能：版本更新
 */

public class FSWVersionUpdateActivity extends Base2Activity {

    TextView v_no_text;
    TextView package_size_text;
    TextView old_v_text;
    TextView txt_update_msg;
    /**
     * Shows the download percentage while downloading and short failure text when the download
     * fails.
     */
    TextView txt_progress;

    /**
     * 更新按钮
     */
    Button btn_yes;

    /**
     * 取消更新按钮.
     */
    Button btn_not;

    /**
     * 更新框区域
     */
    LinearLayout lLayout_updating;

    ProgressBar bar_progress;

    /**
     * 更新状态：0 未开始，1 下载中，2 下载完成待安装
     */
    private int isUpdating = 0;
    /**
     * fileDir and fileName together form the one path used both as the download target and as the
     * path passed to the installer, so they must not change between download and install.
     */
    private String fileName;
    private String fileDir;
    /**
     * The File handed back by the download handler's onFinish; install itself uses fileDir and
     * fileName instead.
     */
    private File apkDownload;
    /**
     * Same path as fileDir plus fileName, kept as a File so toStopDownload can delete it.
     */
    private File apkFile;
    private MyAppInstallReceiver mInstallReceiver;

    private FSWInitBean.VersionBean versionBean;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_version_update;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.fsw_translucent_color);

        txt_update_msg = findViewById(R.id.txt_update_msg);
        v_no_text = findViewById(R.id.v_no_text);
        old_v_text = findViewById(R.id.old_v_text);
        txt_progress = findViewById(R.id.txt_progress);
        package_size_text = findViewById(R.id.package_size_text);

        btn_yes = findViewById(R.id.btn_yes);
        btn_not = findViewById(R.id.btn_not);

        lLayout_updating = findViewById(R.id.lLayout_updating);
        bar_progress = findViewById(R.id.bar_progress);

        txt_update_msg.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Turns the serializable "apkUpdate" extra into a VersionBean by writing it to JSON with
        // Gl.gson and parsing it back through Gl.getStringToBean.
        versionBean = Gl.getStringToBean(Gl.gson.toJson(getIntent().getExtras().getSerializable("apkUpdate")), FSWInitBean.VersionBean.class);
        // Returning here skips receiver registration and initListener, so neither button gets a
        // click listener and mInstallReceiver stays null.
        if (versionBean == null) {
            return;
        }
        try {
            txt_update_msg.setText("修复已知的问题。");

            txt_update_msg.setText(versionBean.getUpgradetext());
            old_v_text.setText("当前版本:" + versionBean.getVersion());
            v_no_text.setText("最新版本:" + versionBean.getNewversion());
            package_size_text.setText("大小:" + versionBean.getPackagesize());

            // btn_not is made visible here only when enforce is "0"; otherwise it keeps the
            // visibility the layout gives it.
            if ("0".equals(versionBean.getEnforce())) {
                btn_not.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        fileDir = FileUtil.getDownloadDir(this).getAbsolutePath();
        // A millisecond timestamp after "cc" gives each opening of the screen its own file name,
        // so an older partial download is not reused.
        fileName = "cc" + System.currentTimeMillis() + ".apk";
        apkFile = new File(fileDir, fileName);
        mInstallReceiver = new MyAppInstallReceiver();
        // 接收安装广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        // Listens for package added and replaced broadcasts; the "package" data scheme is needed
        // because these broadcasts carry a package: URI and a filter without it would not match
        // them.
        registerReceiver(mInstallReceiver, filter);
        initListener();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the early return in onCreate, where no receiver was created or
        // registered.
        if (mInstallReceiver != null) {
            unregisterReceiver(mInstallReceiver);
        }
    }

    protected void init() {

    }

    protected void initListener() {

        btn_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(versionBean.getEnforce())) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
                // Passing 0 for both animations closes the screen without a transition.
                overridePendingTransition(0, 0);
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });
    }

    /**
     * Goes straight to toUpdate when all five permissions are already held; otherwise it asks for
     * them, and on refusal offers a dialog whose confirm button opens the app's permission
     * settings.
     */
    private void requestPermission() {
        if (isHasPermission()) {
            toUpdate();
        } else {
            requestPermission(new CommonUtil.OnPermissionCallBack() {
                @Override
                public void onPermissionResult(boolean result, Object obj1, Object obj2) {
                    if (result) {
                        toUpdate();
                    } else {
                        AlertUtil.showComDialog2(FSWVersionUpdateActivity.this, "您拒绝了以下权限:相机，存储，定位。相关功能无法使用!", new AlertUtil.OnAlertBtnClickListner() {
                            @Override
                            public void onConfirmClick() {
                                XXPermissions.gotoPermissionSettings(FSWVersionUpdateActivity.this, true);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * Requests the same five permissions isHasPermission checks, shows an explanation dialog for
     * any the user denied, and passes the all-granted flag plus PermissionX's granted and denied
     * lists to the callback as obj1 and obj2.
     */
    private void requestPermission(CommonUtil.OnPermissionCallBack onPermissionCallBack) {
        PermissionX.init(this)
                .permissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason((allExplainDialog, deniedList) -> {
                    allExplainDialog.showRequestReasonDialog(deniedList, "示例办公需要您允许以下权限才能正常使用", "允许", "拒绝");
                })
                .request((b, list, list1) -> {
                    if (b) {
                        onPermissionCallBack.onPermissionResult(true, list, list1);
                    } else {
                        ToastUtils.showLong("权限被拒绝,功能无法使用");
                        onPermissionCallBack.onPermissionResult(false, list, list1);
                    }
                });
    }

    private boolean isHasPermission() {
        // All five must be granted; one missing permission sends the flow through the request
        // dialog again.
        boolean isHas = PermissionX.isGranted(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                && PermissionX.isGranted(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                && PermissionX.isGranted(this, android.Manifest.permission.CAMERA)
                && PermissionX.isGranted(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                && PermissionX.isGranted(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return isHas;
    }


    /**
     * Starts an asynchronous download of the bean's download URL into fileDir/fileName; its
     * callbacks update the view and move isUpdating to 2 on success.
     */
    private void downloadApk() {
        Gl.okHttp.download().fileDir(fileDir).fileName(fileName).tag(this).url(versionBean.getDownloadurl())
                .enqueue(new DownloadResponseHandler() {
                    @Override
                    public void onFinish(File download) {
                        try {
                            // Setting state 2 is what makes the next btn_yes tap install instead
                            // of starting another download.
                            isUpdating = 2;
                            txt_progress.setText("");

                            if ("0".equals(versionBean.getEnforce())) {
                                btn_not.setVisibility(View.VISIBLE);
                            } else {
                                btn_not.setVisibility(View.GONE);
                            }

                            btn_yes.setText("立即安装");
                            lLayout_updating.setVisibility(View.GONE);
                            apkDownload = download;
                        } catch (Exception e) {
                            e.printStackTrace();
                            txt_progress.setText("更新失败");
                        }
                    }

                    @Override
                    public void onProgress(long currentBytes, long totalBytes) {
                        // Casting to double before dividing avoids integer division, which would
                        // give 0 until the end; for example 2,500,000 of 10,000,000 bytes gives
                        // 0.25, times 100 is 25, shown as 25%.
                        txt_progress.setText("更新中..." + (int) (((double) currentBytes / totalBytes) * 100) + "%");
                    }

                    @Override
                    public void onFailure(String error) {
                        // isUpdating stays at 1 here, so a later tap on btn_yes abandons rather
                        // than retries.
                        txt_progress.setText("暂时无法更新");
                        ToastUtils.showShort("请求失败");
                    }
                });
    }

    private void toUpdate() {

        // State 0 starts the download and relabels btn_yes as the abandon action, state 1 abandons
        // and closes, state 2 installs; there is no path back to 0 on this screen.
        switch (isUpdating) {
            case 0:
                isUpdating = 1;
                btn_yes.setText("放弃更新");
                btn_not.setVisibility(View.GONE);
                lLayout_updating.setVisibility(View.VISIBLE);
                downloadApk();
                break;
            case 1://放弃下载
                // Removes whatever has been written to the target path so far before the screen
                // closes.
                toStopDownload();
                setResult(RESULT_OK);
                finish();
                break;
            case 2://安装
                try {
                    // Checks the permission to install unknown apps first; when it is denied, a
                    // dialog offers to open that setting and installs once it is granted there.
                    InstallUtils.checkInstallPermission(this, new InstallUtils.InstallPermissionCallBack() {
                        @Override
                        public void onGranted() {
                            // Uses the same path the download wrote to rather than apkDownload.
                            installApk(fileDir + File.separator + fileName);
                        }

                        @Override
                        public void onDenied() {
                            new AlertDialog.Builder(getContext())
                                    .setTitle("温馨提示")
                                    .setMessage("必须授权才能安装APK，请设置允许安装")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            InstallUtils.openInstallPermissionSetting(FSWVersionUpdateActivity.this, new InstallUtils.InstallPermissionCallBack() {
                                                @Override
                                                public void onGranted() {
                                                    //权限允许之后，再次调用安装
                                                    installApk(fileDir + File.separator + fileName);
                                                }

                                                @Override
                                                public void onDenied() {
                                                    ToastUtils.showShort("你拒绝安装当前版本");
                                                }
                                            });
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Gives the anonymous callbacks below the activity as a Context, since this inside them refers
     * to the callback object.
     */
    private Context getContext() {
        return this;
    }

    private void installApk(String apkPath) {
        InstallUtils.installAPK(getContext(), apkPath, new InstallUtils.InstallCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(getContext(), "正在安装程序", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Exception e) {
                Toast.makeText(getContext(), "安装失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void toStopDownload() {
        // The existence check avoids deleting when the download never created the file.
        if (apkFile.exists()) {
            apkFile.delete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, so back never closes this screen; other
        // keys go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Inner class, so it holds a reference to the activity; it only logs the data string of
     * package-added broadcasts and takes no further action.
     */
    public class MyAppInstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            //安装应用的广播
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                String data = intent.getDataString();
                Logg.i("MyAppInstallReceiver.onReceive.data = " + data);
                if (TextUtils.equals("", data)) {

                }
            }
        }
    }
}
