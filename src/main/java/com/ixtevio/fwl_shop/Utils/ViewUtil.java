/*
 * Small view helpers: read a TextView's trimmed text, and a TextWatcher base that needs only
 * afterTextChanged.
 */
package com.ixtevio.fwl_shop.Utils;

import android.text.TextWatcher;
import android.widget.TextView;

public class ViewUtil {

    /**
     * 去掉首尾空白的文本
     */
    public static String getTvTxt(TextView textView) {
        // Trims leading and trailing whitespace, so a field holding only spaces yields "".
        return textView.getText().toString().trim();
    }

    /**
     * 只需 afterTextChanged 时用的 TextWatcher
     */
    public static abstract class TextWatcherImpl implements TextWatcher {
        /**
         * Both hooks are empty, and afterTextChanged stays abstract, so each subclass must
         * implement it.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
