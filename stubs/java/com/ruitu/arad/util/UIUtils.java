// Stand-in for the com.ruitu.arad library: a two-button AlertDialog shown in a DialogFragment.
package com.ruitu.arad.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class UIUtils {

    /** 任一监听可为 null：按钮只关闭对话框 */
    public static void showAlertDialog(FragmentManager fm, String title, String msg, String positiveText,
                                       String negativeText, DialogInterface.OnClickListener onPositive,
                                       DialogInterface.OnClickListener onNegative) {
        AlertFragment dialog = new AlertFragment();
        dialog.title = title;
        dialog.msg = msg;
        dialog.positiveText = positiveText;
        dialog.negativeText = negativeText;
        dialog.onPositive = onPositive;
        dialog.onNegative = onNegative;
        fm.beginTransaction().add(dialog, "arad_alert").commitAllowingStateLoss();
    }

    public static class AlertFragment extends DialogFragment {

        String title, msg, positiveText, negativeText;
        DialogInterface.OnClickListener onPositive, onNegative;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext())
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(positiveText, onPositive)
                    .setNegativeButton(negativeText, onNegative)
                    .create();
        }
    }
}
