// Stand-in for AndroidPicker (cn.qqtheme.framework.picker): a single-choice wheel (NumberPicker) in a dialog with cancel and OK.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.List;

public class SinglePicker<T> {

    private final Activity activity;
    private final List<T> items;
    private final NumberPicker wheel;
    private boolean canceledOnTouchOutside = true;
    private OptionPicker.OnOptionPickListener listener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    /** NumberPicker 的分隔线总是整宽：比例为 0 时去掉分隔线。 */
    public void setDividerRatio(float ratio) {
        // Positive ratios, and any ratio before Android 10, keep the full-width divider, whereas
        // AndroidPicker draws its divider at that fraction of the width.
        if (ratio <= 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setSelectionDividerHeight(0);
        }
    }

    public void setSelectedIndex(int index) {
        wheel.setValue(index);
    }

    public void setCycleDisable(boolean disable) {
        wheel.setWrapSelectorWheel(!disable);
    }

    /** 字号（sp）；NumberPicker 自 Android 10 起才能改字号。 */
    public void setTextSize(int sp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                    activity.getResources().getDisplayMetrics()));
        }
    }

    public void setOnItemPickListener(OptionPicker.OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(wheel)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null && !items.isEmpty()) {
                        listener.onOptionPicked(wheel.getValue(), String.valueOf(items.get(wheel.getValue())));
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }
}
