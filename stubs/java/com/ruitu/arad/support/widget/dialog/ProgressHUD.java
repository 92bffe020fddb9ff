// Stand-in for the com.ruitu.arad library: a small dialog with a spinner and a message.
package com.ruitu.arad.support.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.ixtevio.fwl.R;

public class ProgressHUD extends Dialog {

    private ProgressHUD(Context context) {
        super(context, R.style.arad_ProgressHUD);
    }

    public static ProgressHUD show(Context context, CharSequence message, DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD hud = new ProgressHUD(context);
        hud.setContentView(R.layout.arad_progress_hud);
        ((TextView) hud.findViewById(R.id.arad_hud_message)).setText(message);
        hud.setCanceledOnTouchOutside(false);
        hud.setOnCancelListener(cancelListener);
        hud.show();
        return hud;
    }
}
