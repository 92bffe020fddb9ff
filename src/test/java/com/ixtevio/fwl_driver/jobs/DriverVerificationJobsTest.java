/*
 * Takes one driver through the whole verification review: the identity form, the vehicle form,
 * submission, rejection, resubmission and approval. The server object makes each review decision.
 * Helpers open the auth screen, pick options and photos, and send the vehicle submission back to
 * home through onNewIntent. backTo waits for home's status text after backInFront reloads the
 * profile. Each step waits on idleUntil because the data arrives asynchronously.
 */
package com.ixtevio.fwl_driver.jobs;

import static android.os.Looper.getMainLooper;
import static com.ixtevio.fwl_driver.jobs.DriverScreens.backInFront;
import static com.ixtevio.fwl_driver.jobs.DriverScreens.openGalleryAndPick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ixtevio.fwl.AppTest;
import com.ixtevio.fwl.R;
import com.ixtevio.fwl_driver.iteration.MainTab2DriverActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 司机端实名和车辆认证：提交 → 审核中 → 驳回 → 重新提交 → 通过 */
public class DriverVerificationJobsTest extends AppTest {
    /**
     * Account used for login, also typed into the company field.
     */
    private static final String MOBILE = "13900139000";

    @Test
    public void verifiesIdentityAndVehicleAndFollowsTheReview() throws Exception {
        Activity home = driverHome(MOBILE);
        click(home, R.id.radio_btn_mine);

        // 实名认证：证件照、身份和车辆信息
        Activity auth = openAuth(home);
        assertEquals("未认证,请提交认证", text(auth, R.id.status_text));
        type(auth, R.id.name_text, "张三");
        type(auth, R.id.idcard_text, "110101199003070011");
        type(auth, R.id.company_text, MOBILE);
        pickOption(auth, R.id.tv_energy_type);
        pickOption(auth, R.id.tv_plate_color);
        click(auth, R.id.tv_truck_type);
        Activity truckTypes = next(auth);
        RecyclerView rows = truckTypes.findViewById(R.id.rcv_list);
        // Row 1 of the truck type list fills the field on auth with 重型厢式货车.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("重型厢式货车", text(auth, R.id.tv_truck_type));
        type(auth, R.id.et_1, "110101"); // 本省司机：社会信用代码不必填
        type(auth, R.id.et_3, "110101000001");
        type(auth, R.id.et_4, "18");
        type(auth, R.id.et_load, "10");
        type(auth, R.id.et_vehicle_issuing_org, "北京市公安局交通管理局");
        type(auth, R.id.et_truck_owner, "张三");
        type(auth, R.id.et_use_character, "货运");
        type(auth, R.id.et_vehicle_typevin, "LFV2A21K0E3000001");
        type(auth, R.id.et_driver_issuing_org, "北京市公安局交通管理局");
        type(auth, R.id.et_qualification_certificate, "110101199003070011");
        type(auth, R.id.et_driving_level, "A2");
        // Each date field opens a DatePickerDialog; accepting its preset date and idling fills the
        // field.
        for (int date : new int[]{R.id.tv_vehicle_issue_date, R.id.tv_register_date, R.id.tv_valid_period_from, R.id.tv_valid_period_to}) {
            click(auth, date);
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
        }
        pickPhoto(auth, R.id.idcard_icon_imageView);
        pickPhoto(auth, R.id.idcard_photo_imageView);
        pickPhoto(auth, R.id.driver_icon_imageView);
        click(auth, R.id.ok_button);
        // Waits for the identity submission to start the vehicle screen.
        idleUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);

        // 车辆：照片、车牌、行驶证号、替身给的车型，提交后回到“我的”
        Activity cart = next(auth);
        pickPhoto(cart, R.id.cart_just_imageview);
        pickPhoto(cart, R.id.cart_45_imageView);
        pickPhoto(cart, R.id.xsz_imageView);
        type(cart, R.id.car_no_text, "京A12345");
        type(cart, R.id.xsz_no_text, "110000000001");
        click(cart, R.id.xinghao_layout);
        idleUntil(() -> dialogView(android.R.id.button1) != null); // 车型表到了，选择器才弹出
        dialogView(android.R.id.button1).performClick();
        shadowOf(getMainLooper()).idle();
        // The model field must not be empty after the choice.
        assertNotEquals("", text(cart, R.id.xinghao_text));
        submit(cart, home);
        // After submission, home's status moves to 审核中, and the auth screen shows the same.
        backTo(home, "审核中");
        assertEquals("审核中", text(openAuth(home), R.id.status_text));

        // 驳回后重新提交（不换照片），又回到审核中
        server.refuse("driver", MOBILE, "行驶证照片不清晰");
        backTo(home, "审核未通过");
        Activity again = openAuth(home);
        assertEquals("审核未通过,请重新提交", text(again, R.id.status_text));
        // With the stored record already filled in, OK goes straight on to the vehicle screen.
        click(again, R.id.ok_button);
        Activity cartAgain = next(again);
        idleUntil(() -> "京A12345".equals(text(cartAgain, R.id.car_no_text))); // 替身的认证记录到了
        submit(cartAgain, home);
        backTo(home, "审核中");

        server.approve("driver", MOBILE);
        backTo(home, "已认证");
        // Once approved, the header shows the verified name instead of the masked number.
        assertEquals("张三", text(home, R.id.name_textview));
        assertEquals("审核通过", text(openAuth(home), R.id.status_text));
    }

    /** 上面的页面都关了，首页回到前台：“我的”重新取资料，等认证状态变成 status */
    private static void backTo(Activity home, String status) {
        backInFront(home);
        idleUntil(() -> status.equals(text(home, R.id.status_text)));
    }

    /** 从“我的”打开实名认证，等替身的认证记录（或“未提交”）到达 */
    private Activity openAuth(Activity home) throws Exception {
        shadowOf(home).clearNextStartedActivities();
        click(home, R.id.rLayout_auth);
        Activity auth = next(home);
        // Empty status text means the record has not arrived yet.
        idleUntil(() -> !text(auth, R.id.status_text).isEmpty());
        return auth;
    }

    /** 车辆页提交：上传、提交后回到首页的“我的”（CLEAR_TOP） */
    private static void submit(Activity cart, Activity home) {
        // Cleared so the intent read after OK is the one that goes back to home.
        shadowOf(cart).clearNextStartedActivities();
        click(cart, R.id.ok_button);
        idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent back = shadowOf(cart).getNextStartedActivity();
        assertEquals(MainTab2DriverActivity.class.getName(), back.getComponent().getClassName());
        // A default of -1 makes a missing intentType extra fail this check.
        assertEquals(2, back.getIntExtra("intentType", -1));
        // Delivering to the existing home keeps the activity the test holds as the one that
        // reloads.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, back);
    }

    /** 选项选择器：第一项，完成 */
    private static void pickOption(Activity activity, int id) {
        click(activity, id);
        // Accepts the picker's first option; the field must then be non-empty.
        dialogView(R.id.tv_finish).performClick();
        assertNotEquals("", text(activity, id));
    }

    /** 点图片 → 选图对话框的“相册” → 相册交回一张照片 */
    private static void pickPhoto(Activity screen, int id) throws Exception {
        // Both the click and the album button run inside the Runnable, so openGalleryAndPick
        // catches the gallery launch they cause.
        openGalleryAndPick(screen, () -> {
            click(screen, id);
            dialogView(R.id.btn_pic_album).performClick();
        });
    }
}
