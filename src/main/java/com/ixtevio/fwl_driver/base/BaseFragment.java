/*
 * Base fragment with the same progress-dialog and toast helpers as the activity base. The context
 * is taken from the host activity in onCreate. The dialog field is set by showProgressDialog and
 * cleared by the dialog's own listeners.
 */
package com.ixtevio.fwl_driver.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    int _index;
    private ProgressDialog pDialog;
    private Context mContext;
    private Toast mToast;
    private Button left_toolbar;
    private TextView title_toolbar, right_toolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captured once in onCreate, when the fragment is already attached to its activity.
        mContext = getActivity();
    }

    /**
     * 显示等待对话框
     *
     * @param msg     提示信息
     * @param bCancel 能否取消等待框
     */
    protected void showProgressDialog(String msg, final boolean bCancel) {

        dialogDismiss();

        // The dialog is built on the host activity, so the fragment must be attached when this is
        // called.
        pDialog = new ProgressDialog(getActivity());
        // 点返回键是否取消对话框
        pDialog.setCancelable(bCancel);
        pDialog.setMessage(msg);
        // 设置是旋转的还是水平
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.show();
        pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Only clears the field if it still refers to this dialog, so a newer dialog's
                // reference survives.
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
        if (null != pDialog) {
            pDialog.dismiss();
        }
    }

    public void showToast(Context context, String msg, int time) {
        if (null == context) {
            return;
        }
        if (null == msg) {
            return;
        }
        if (null == context) {
            return;
        }
        if (null == msg) {
            return;
        }
        // One long-duration toast is reused across calls; each new message overwrites the text of
        // the one on screen.
        if (null == mToast) {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }
}
