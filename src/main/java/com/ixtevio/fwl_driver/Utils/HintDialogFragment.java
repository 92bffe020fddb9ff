/*
 * Shows a title and a message from string resources and reports which button was pressed, together
 * with the caller's request code, to the host activity. newInstance stores everything in the
 * arguments Bundle, onCreateDialog reads it back, and each click looks up the host at the moment
 * of the click.
 */
package com.ixtevio.fwl_driver.Utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.StringRes;

/**
 * 权限说明对话框，按钮结果交给实现了 DialogFragmentCallback 的宿主 Activity
 */
public class HintDialogFragment extends DialogFragment {

    /**
     * Argument keys shared by newInstance and onCreateDialog.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_REQUEST_CODE = "request_code";

    public interface DialogFragmentCallback {
        /**
         * requestType receives the requestCode given to newInstance, so one host can tell several
         * of these dialogs apart.
         */
        void doPositiveClick(int requestType);

        void doNegativeClick(int requestType);
    }

    /**
     * Values go into the arguments rather than into fields because the system recreates fragments
     * through the no-argument constructor and restores only their arguments.
     */
    public static HintDialogFragment newInstance(@StringRes int title, @StringRes int message, int requestCode) {
        HintDialogFragment fragment = new HintDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TITLE, title);
        args.putInt(KEY_MESSAGE, message);
        args.putInt(KEY_REQUEST_CODE, requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int requestCode = getArguments().getInt(KEY_REQUEST_CODE);
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt(KEY_TITLE))
                .setMessage(getArguments().getInt(KEY_MESSAGE))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 宿主没有实现回调时只关闭对话框
                        if (getActivity() instanceof DialogFragmentCallback) {
                            ((DialogFragmentCallback) getActivity()).doPositiveClick(requestCode);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() instanceof DialogFragmentCallback) {
                            ((DialogFragmentCallback) getActivity()).doNegativeClick(requestCode);
                        }
                    }
                })
                .create();
    }
}
