package com.ixtevio.fwl_shop.cusview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.cusview.fsw_adderss.AddressPickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopCustomViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void alertDialogButtonDismissesThenRunsItsListener() {
        List<String> clicks = new ArrayList<>();
        new MyAlertDialog(activity).setMsg("确定退出当前账号？", true)
                .setPositiveButton("退出", v -> clicks.add("退出"))
                .setNegativeButton("取消", null).setCancelable(false).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出当前账号？", ((TextView) dialog.findViewById(R.id.tv_alert_msg)).getText().toString());

        dialog.findViewById(R.id.btn_alert_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("退出"), clicks);

        new MyAlertDialog(activity).setMsg("m", true).setNegativeButton("取消", null).show();
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, second.findViewById(R.id.btn_alert_positive).getVisibility());
        second.findViewById(R.id.btn_alert_negative).performClick();
        assertFalse(second.isShowing());
    }

    @Test
    public void starBarScoresTheTouchedStar() {
        StarBarView bar = new StarBarView(activity, null);
        bar.layout(0, 0, 500, 60);
        float[] score = {0};
        bar.setOnItemClickListener(s -> score[0] = s);
        long t = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250, 30, 0));
        assertEquals(3f, score[0], 0f);
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 499, 30, 0));
        assertEquals(5f, score[0], 0f);
    }

    @Test
    public void flowAdapterKeepsALiveCheckedMapUpToItsMax() {
        int[] maxReported = {0};
        FlowAdapter<String> adapter = new FlowAdapter<String>() {
            @Override
            protected View onCreateView() {
                return new TextView(activity);
            }

            @Override
            protected void onBindView(View view, String s, boolean isChecked) {
                ((TextView) view).setText(isChecked ? "[" + s + "]" : s);
            }

            @Override
            protected void isMaxChecked(int maxCount) {
                maxReported[0] = maxCount;
            }
        };
        adapter.setNewData(new ArrayList<>(Arrays.asList("准时", "热情", "专业", "干净")));
        FlowLayout layout = new FlowLayout(activity, null);
        layout.setAdapter(adapter);
        Collection<?> checked = ((Map<?, ?>) adapter.getCheckedMap()).values();

        for (int i = 0; i < 4; i++) {
            layout.getChildAt(i).performClick();
        }
        assertEquals(Arrays.asList("准时", "热情", "专业"), new ArrayList<>(checked));
        assertEquals(3, maxReported[0]);
        assertEquals("干净", ((TextView) layout.getChildAt(3)).getText().toString());

        layout.getChildAt(1).performClick();
        assertEquals(Arrays.asList("准时", "专业"), new ArrayList<>(checked));
        assertEquals("热情", ((TextView) layout.getChildAt(1)).getText().toString());
    }

    @Test
    public void addressPickerReturnsNamesAndCodesOnceADistrictIsChosen() {
        AddressPickerView picker = new AddressPickerView(activity, null);
        String[] result = new String[4];
        boolean[] cancelled = {false};
        picker.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String provinceCode, String cityCode, String districtCode) {
                result[0] = address;
                result[1] = provinceCode;
                result[2] = cityCode;
                result[3] = districtCode;
            }

            @Override
            public void onCancelClick() {
                cancelled[0] = true;
            }
        });
        Button sure = picker.findViewById(R.id.btn_address_sure);
        pick(picker, R.id.lv_address_province, "广东省");
        pick(picker, R.id.lv_address_city, "广州市");
        assertFalse(sure.isEnabled());
        pick(picker, R.id.lv_address_district, "天河区");
        assertTrue(sure.isEnabled());
        sure.performClick();
        assertEquals(Arrays.asList("广东省广州市天河区", "44", "4401", "440106"), Arrays.asList(result));

        pick(picker, R.id.lv_address_province, "北京市");
        assertFalse(sure.isEnabled());
        assertEquals(0, ((ListView) picker.findViewById(R.id.lv_address_district)).getAdapter().getCount());
        assertFalse(cancelled[0]);
        picker.findViewById(R.id.btn_address_cancel).performClick();
        assertTrue(cancelled[0]);
    }

    private static void pick(View picker, int listId, String name) {
        ListView list = picker.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        assertNull("no " + name, name);
    }
}
