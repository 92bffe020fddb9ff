// Stand-in for the com.ruitu.router_module library: view helpers.
package com.ruitu.router_module.util;

import android.widget.TextView;

public class ViewUtil {

    /** 去掉首尾空白的文字 */
    public static String getTvTxt(TextView tv) {
        return tv.getText().toString().trim();
    }
}
