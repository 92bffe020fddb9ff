/*
 * Shows a date picker preset to today and returns the chosen date as a Date through a listener.
 */
package com.ixtevio.fwl_shop.Utils.view;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class ComViewUtil {

    /**
     * 日期选择框，默认今天
     */
    public static void showDatePicker(Activity activity, final OnDateSelectListener listener) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            Calendar selected = Calendar.getInstance();
            // DatePickerDialog and Calendar both count months from 0, so month passes through
            // unchanged; the time of day stays at the current time.
            selected.set(year, month, dayOfMonth);
            listener.onSelect(selected.getTime());
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    public interface OnDateSelectListener {
        void onSelect(Date date);
    }
}
