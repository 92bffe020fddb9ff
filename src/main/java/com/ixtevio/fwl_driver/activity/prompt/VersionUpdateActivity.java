/*
 * Shows a version-update prompt built from an ApkUpdate passed in the intent, downloads the new
 * APK and hands it to the installer. init reads the update, fills in the description and picks a
 * timestamped file path. The yes button first asks for storage permission, then calls toUpdate,
 * which steps through the isUpdating states 0 (idle), 1 (downloading) and 2 (downloaded). The
 * callbacks in downloadApk update the progress text and move the state to 2 when the file arrives.
 * Abandoning mid-download cancels the tagged request and deletes the partial file, and the back
 * key is swallowed, so only the buttons close the screen.
 */
package com.ixtevio.fwl_driver.activity.prompt;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.FileUtil;
import com.ixtevio.fwl_driver.Utils.IntentUtil;
import com.ixtevio.fwl_shop.Utils.MDialog;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.DownloadResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.activity.MainApplication;
import com.ixtevio.fwl_driver.entity.ApkUpdate;
import com.permissionx.guolindev.PermissionX;

import java.io.File;

/**
 * 版本更新
 */
public class VersionUpdateActivity extends BaseAppCompatActivity {
    private TextView txt_update_msg, txt_progress;
    private Button btn_yes, btn_not;
    private ProgressBar bar_progress;
    private LinearLayout lLayout_updating;

    private ApkUpdate apkUpdate;
    /**
     * Download state read by toUpdate: 0 before any download, 1 while downloading, 2 once onFinish
     * has stored the file.
     */
    private int isUpdating = 0;// 更新状态
    /**
     * File handed back by the download callback and passed to the installer in state 2.
     */
    private File apkDownload;
    /**
     * Built in init from the same fileDir and fileName given to the download, so toStopDownload
     * deletes exactly the file being written.
     */
    private File apkFile;
    private String fileDir, fileName;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_version_update_driver;
    }

    @Override
    protected void initView() {
        bar_progress = (ProgressBar) findViewById(R.id.bar_progress);
        txt_progress = (TextView) findViewById(R.id.txt_progress);
        btn_yes = (Button) findViewById(R.id.btn_yes);
        btn_not = (Button) findViewById(R.id.btn_not);
        lLayout_updating = (LinearLayout) findViewById(R.id.lLayout_updating);
        txt_update_msg = (TextView) findViewById(R.id.txt_update_msg);
        txt_update_msg.setMovementMethod(ScrollingMovementMethod.getInstance());// 可滚动tv
    }

    @Override
    protected void initListener() {
        // 不更新
        btn_not.setOnClickListener((v) -> {
            finish();// 关闭activity
            overridePendingTransition(0, 0);// 去掉Activity关闭时的转场动画
        });
        // 更新
        btn_yes.setOnClickListener((v) -> {
            // While downloading, the yes button reads "放弃更新", and pressing it goes straight to the
            // abandon branch of toUpdate without asking for permission again.
            if(TextUtils.equals("放弃更新",btn_yes.getText().toString().trim())){
                toUpdate();
                return;
            }
            // On the first press or the install press, storage permissions are requested, and
            // toUpdate runs only if all are granted; otherwise a dialog sends the user to the
            // settings.
            PermissionX.init(VersionUpdateActivity.this)
                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onExplainRequestReason(
                            (scope, deniedList) -> scope.showRequestReasonDialog(deniedList, "该功能需要您同意以下权限才能正常使用", "允许", "拒绝")
                    ).request(
                    (allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            toUpdate();
                        } else {
                            MDialog.showPermissionToSetting(VersionUpdateActivity.this, "存储、安装应用");
                        }
                    }
            );
        });
    }

    @Override
    protected void init() {
        // The caller must put a Serializable ApkUpdate into the extras under the key "apkUpdate".
        apkUpdate = (ApkUpdate) getIntent().getExtras().getSerializable("apkUpdate");
        // Without an update, the message, fileDir, fileName and apkFile all stay unset.
        if (apkUpdate == null) {
            return;
        }
        txt_update_msg.setText("更新内容：\n" + apkUpdate.desc);
        // The no button is made visible only when force equals "1".
        if ("1".equals(apkUpdate.force)) {
            btn_not.setVisibility(View.VISIBLE);
        }
        fileDir = FileUtil.getDownloadDir().getAbsolutePath();
        // The file name is "qhl" followed by the millisecond timestamp, so each prompt writes to
        // its own file.
        fileName = "qhl" + System.currentTimeMillis() + ".apk";
        apkFile = new File(fileDir, fileName);
    }

    private void downloadApk() {
        // Tagging the request with this activity lets toStopDownload cancel it through
        // myOkHttp.cancel(this).
        myOkHttp.download()//
                .fileDir(fileDir)//
                .fileName(fileName)//
                .url(apkUpdate.download_url)//
                .tag(this)//
                .enqueue(new DownloadResponseHandler() {
                    @Override
                    public void onFinish(File downloadFile) {

                        try {
                            // Moving to state 2 makes the next yes press install apkDownload
                            // instead of downloading again.
                            isUpdating = 2;
                            txt_progress.setText("下载完成");
                            btn_yes.setText("立即安装");
                            btn_not.setVisibility(View.VISIBLE);
                            btn_not.setText("取消");
                            lLayout_updating.setVisibility(View.GONE);
                            apkDownload = downloadFile;
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            txt_progress.setText("更新失败");
                        }
                    }

                    @Override
                    public void onProgress(long currentBytes, long totalBytes) {
                        // Percentage from the byte counts: for example, 512 of 2048 bytes gives
                        // 0.25 × 100 = 25, shown as "更新中...25%".
                        txt_progress.setText("更新中..." + (int) ((double) currentBytes / (double) totalBytes * 100) + "%");
                    }

                    @Override
                    public void onFailure(String error_msg) {
                        // The state stays 1 on failure, so the yes button still offers to abandon.
                        txt_progress.setText("暂时无法更新");
                    }
                });
    }

    private void toUpdate() {
        switch (isUpdating) {
            case 0:
                // Set before the download starts, so the next yes press falls into the abandon
                // branch.
                isUpdating = 1;
                btn_yes.setText("放弃更新");
                btn_not.setVisibility(View.GONE);
                lLayout_updating.setVisibility(View.VISIBLE);
                downloadApk();
                break;
            case 1:
                // 停止下载
                toStopDownload();
                // 判断是否强制更新
                for (Activity activity : MainApplication.activityList) {
                    if (activity != null) {
                        if ("1".equals(apkUpdate.force)) {
                            finish();
                        } else {
                            finish();
                            activity.finish();
                        }
                    }
                }
                break;
            case 2:
                try {
                    // The prompt closes first, then the installer intent is started with the
                    // downloaded file.
                    finish();
                    IntentUtil.toApkInstall(VersionUpdateActivity.this, apkDownload);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
        }
    }

    private void toStopDownload() {
        // The cancel matches the tag set in downloadApk, and the partly written file is then
        // removed.
        myOkHttp.cancel(VersionUpdateActivity.this);
        if (apkFile.exists()) {
            apkFile.delete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, so the prompt can't be dismissed that way;
        // other keys get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
