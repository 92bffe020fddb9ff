/*
 * Form helpers for driver screens: read a TextView's trimmed text, show a hint toast when a
 * required field is blank, and open an option picker or a date dialog. Each picker builds, wires
 * and shows its own dialog. The caller hears back only through OnSelectListener or
 * OnDateSelectListener, and only when the user confirms.
 */
package com.ixtevio.fwl_driver.Utils.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_shop.Utils.MToast;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 表单控件工具：取值、判空提示、选项和日期选择
 */
public class ComViewUtil {

    /**
     * Receives the wheel indices the option picker reports when its finish button is pressed.
     */
    public interface OnSelectListener {
        void onSelect(int option1, int option2, int option3);
    }

    public interface OnDateSelectListener {
        void onSelect(Date date);
    }

    public static String getTvTxt(TextView textView) {
        return textView.getText().toString().trim();
    }

    // 内容为空（去掉首尾空格后）时提示 hint 并返回 true
    public static boolean isTvEmpty(TextView textView, String hint) {
        if (getTvTxt(textView).length() == 0) {
            MToast.showShort(textView.getContext(), hint);
            return true;
        }
        return false;
    }

    // 自定义布局（同银行选择器）：完成交回选项，取消关闭
    public static void showCustomOptionPicker(Activity activity, List<? extends IPickerViewData> options,
                                              final OnSelectListener listener) {
        // A one-element array holds the picker so the click handlers in the custom layout can
        // reach it once build() has assigned it. The clicks can only happen after show(), by which
        // time the slot is filled.
        final OptionsPickerView[] pickerView = new OptionsPickerView[1];
        pickerView[0] = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                listener.onSelect(options1, options2, options3);
            }
        }).setLayoutRes(R.layout.pickerview_custom_options_driver, new CustomListener() {
            @Override
            public void customLayout(View v) {
                v.findViewById(R.id.tv_finish).setOnClickListener(view -> {
                    // returnData makes the picker fire the OnOptionsSelectListener above, which
                    // passes the indices to listener. The cancel icon only dismisses, so nothing
                    // is reported.
                    pickerView[0].returnData();
                    pickerView[0].dismiss();
                });
                v.findViewById(R.id.iv_cancel).setOnClickListener(view -> pickerView[0].dismiss());
            }
        }).build();
        pickerView[0].setPicker(options);
        pickerView[0].show();
    }

    // 初始显示今天
    public static void showDatePicker(Activity activity, final OnDateSelectListener listener) {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar's, so they pass straight through:
                // picking March 5 gives month 2. Only the date fields are set, so the time of day
                // stays at the current time.
                Calendar selected = Calendar.getInstance();
                selected.set(year, month, dayOfMonth);
                listener.onSelect(selected.getTime());
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
