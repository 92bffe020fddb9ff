/*
 * Base activity that the app's screens extend. On creation it adds itself to the shared activity
 * list in MainApplication, forces portrait orientation and caches a layout inflater. Subclasses
 * then call its helpers: they set up the title bar from views in their own layout, show at most
 * one progress dialog at a time, show one reused toast, read the screen size and start other
 * activities. The pDialog field is shared by showProgressDialog, the dialog's listeners and
 * dialogDismiss. The title helpers look views up by id, so they must run after setContentView.
 */
package com.ixtevio.fwl_driver.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.activity.MainApplication;

public class BaseActivity extends AppCompatActivity {
    /**
     * Created on the first showToast call and reused after that, so a new message replaces the
     * text on screen instead of queuing another toast.
     */
    private Toast mToast;
    public Context mContext;
    /**
     * The progress dialog on screen, or null. showProgressDialog sets it, and the dismiss and
     * cancel listeners clear it.
     */
    private ProgressDialog pDialog;
    public LayoutInflater mInflater;
    //左边导航栏
    public LinearLayout lLayout_back;
    //中心区域标题
    public TextView txt_title;
    //标题栏右侧按钮
    public TextView txt_topbar_btn;
    public static ImageButton nav_right_button;
    public static ImageButton nav_right_modify_button;
    //分享链接
    public static ImageButton nav_right_share_button;
    //搜索
    public static ImageButton nav_right_seach_button;
    //navigation
    public static Toolbar toolbar;
    //toolbar 标题
    public static TextView title_toolbar;
    //toolbar左边
    public ImageView left_toolbar;
    //toolbar右边
    public static TextView right_toolbar;
    private String userId = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Adds this activity to the application-wide list held by MainApplication.
        MainApplication.activityList.add(this);
        //强制竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Cached so subclasses can inflate views without looking up an inflater each time.
        mInflater = LayoutInflater.from(this);
    }

    /**
     * The unchecked cast lets callers assign the result to any View subtype without writing a
     * cast. If the view's real type differs, a ClassCastException is thrown at the assignment.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewByid(int id) {
        // View 基类
        return (T) this.findViewById(id);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitleContent(String title) {
        // The current layout must contain lLayout_back and txt_title. If it does not, findViewById
        // returns null and the next line throws.
        lLayout_back = findViewById(R.id.lLayout_back);
        lLayout_back.setVisibility(View.VISIBLE);
        lLayout_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the back area closes this activity.
                BaseActivity.this.finish();
            }
        });

        txt_title = (TextView) findViewById(R.id.txt_title);
        // A null title leaves txt_title untouched, so it keeps the visibility and text the layout
        // gave it.
        if (title != null) {
            txt_title.setVisibility(View.VISIBLE);
            txt_title.setText(title);
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitleContentWithRight(String title, String right, int color) {
        lLayout_back = findViewById(R.id.lLayout_back);
        lLayout_back.setVisibility(View.VISIBLE);
        lLayout_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseActivity.this.finish();
            }
        });

        txt_title = (TextView) findViewById(R.id.txt_title);
        // The right-hand button takes a resolved color int, as setTextColor expects, not a color
        // resource id.
        txt_topbar_btn = (TextView) findViewById(R.id.txt_topbar_btn);
        txt_topbar_btn.setVisibility(View.VISIBLE);
        txt_topbar_btn.setText(right);
        txt_topbar_btn.setTextColor(color);
        if (title != null) {
            txt_title.setVisibility(View.VISIBLE);
            txt_title.setText(title);
        }
    }

    /**
     * 显示等待对话框
     *
     * @param msg     提示信息
     * @param bCancel 能否取消等待框
     */
    protected void showProgressDialog(String msg, final boolean bCancel) {

        // Closing any earlier dialog first keeps at most one progress dialog open for this
        // activity.
        dialogDismiss();

        pDialog = new ProgressDialog(this);
        // 点返回键是否取消对话框
        pDialog.setCancelable(bCancel);
        pDialog.setMessage(msg);
        // 设置是旋转的还是水平
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.show();
        pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The identity check stops a late dismiss of an older dialog from clearing the
                // field once it points at a newer dialog.
                if (pDialog == dialogInterface) {
                    pDialog = null;
                }
            }
        });

        pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                pDialog = null;
            }
        });

    }

    /**
     * 关闭等待对话框
     */
    protected void dialogDismiss() {
        // dismiss() fires the dismiss listener, and that listener is what resets pDialog to null.
        if (null != pDialog) {
            pDialog.dismiss();
        }
    }

    public void showToast(Context ctx, String content) {
        if (null == ctx) {
            return;
        }
        if (null == content) {
            return;
        }

        if (null == ctx) {
            return;
        }
        if (null == content) {
            return;
        }
        // The toast is built with the first ctx passed in. Later calls only change its text and
        // duration, whatever context they pass.
        if (null == mToast) {
            mToast = Toast.makeText(ctx, content, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(content);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取屏幕宽高
     *
     * @return int[0]为宽度，int[1]为高度
     */
    protected int[] getPhoneXY() {

        // The values follow the current orientation. For example, a 1080 by 2340 screen in
        // portrait returns {1080, 2340}.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        int[] value = new int[2];

        value[0] = width;
        value[1] = height;
        return value;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void goIntent(Context context, Class<?> cls) {
        // The intent names its target class directly, and the given context starts the activity.
        Intent inte = new Intent();
        inte.setClass(context, cls);
        context.startActivity(inte);

    }
}
