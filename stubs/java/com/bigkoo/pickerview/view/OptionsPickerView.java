// Stand-in for Android-PickerView (com.bigkoo.pickerview.view): the caller's layout over a wheel of the options; returnData hands back the chosen index.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * 调用方的布局（完成、取消等按钮）在上，选项滚轮（NumberPicker）在下。
 * isDialog(true) 居中显示，否则贴底铺满宽度。
 */
public class OptionsPickerView {

    private final OnOptionsSelectListener listener;
    private final View customView;
    private final NumberPicker wheel;
    private final Dialog dialog;
    private List<?> options = Collections.emptyList();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, boolean isDialog, boolean outSideCancelable) {
        this.listener = listener;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        customView = LayoutInflater.from(context).inflate(layoutRes, content, false);
        content.addView(customView);
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        content.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        customListener.customLayout(customView);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        if (!isDialog) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPicker(List<?> options) {
        this.options = options;
        String[] texts = new String[Math.max(options.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < options.size(); i++) {
            Object o = options.get(i);
            texts[i] = String.valueOf(o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : o);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    public void show() {
        dialog.show();
    }

    /** 把滚轮当前的选项交给监听；没有选项时不报。 */
    public void returnData() {
        if (!options.isEmpty()) {
            // Only one wheel exists here, so options2 and options3 are always 0, whereas
            // Android-PickerView can link second and third lists.
            listener.onOptionsSelect(wheel.getValue(), 0, 0, customView);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
