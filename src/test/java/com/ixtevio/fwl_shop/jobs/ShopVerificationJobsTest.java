/*
 * Shipper identity verification tests, personal and company. Each test fills the form, returns two
 * or three pictures through the camera picker and submits, which closes the page. Reopening then
 * shows the status the server holds after approve or refuse. Each authScreen call opens a fresh
 * page from home, so status is read from a newly loaded record.
 */
package com.ixtevio.fwl_shop.jobs;

import static com.ixtevio.fwl_shop.jobs.Shop.MOBILE;
import static com.ixtevio.fwl_shop.jobs.Shop.grantCamera;
import static com.ixtevio.fwl_shop.jobs.Shop.returnPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.ixtevio.fwl.AppTest;
import com.ixtevio.fwl.R;
import com.ixtevio.fwl_shop.activity.auth.FSWAuthActivity;

import org.junit.Test;

/** 货主端实名认证：个人和企业，选图、上传、提交；页面显示服务器上的审核状态；驳回后重新提交 */
public class ShopVerificationJobsTest extends AppTest {
    /** 我的 → 实名认证，等服务器上的认证记录读回 */
    private static Activity authScreen(Activity home) throws Exception {
        click(home, R.id.radio_btn_mine);
        click(home, R.id.rLayout_auth);
        Activity auth = next(home);
        // Returns as soon as the page starts; callers wait on status_text themselves.
        assertTrue(auth instanceof FSWAuthActivity);
        return auth;
    }

    private static String status(Activity auth) {
        return ((TextView) auth.findViewById(R.id.status_text)).getText().toString();
    }

    /** 点图片位 → 拍照 → 选图页交回一张图片 */
    private static void pickPicture(Activity auth, int slot, String name) throws Exception {
        // Camera permission is granted before each pick. The camera button in the choice dialog is
        // pressed before returnPicture hands back the named image.
        grantCamera();
        click(auth, slot);
        dialogView(R.id.btn_pic_camera).performClick();
        returnPicture(auth, name);
    }

    @Test
    public void personalVerificationIsSubmittedThenShownInReviewAndPassed() throws Exception {
        Activity home = shipperHome(MOBILE);
        Activity auth = authScreen(home);
        type(auth, R.id.user_text, "张三");
        type(auth, R.id.idcard_text, "11010519491231002X");
        type(auth, R.id.company_text, MOBILE);
        pickPicture(auth, R.id.idcard_photo_imageView, "front");
        pickPicture(auth, R.id.driver_photo_imageView, "back");
        click(auth, R.id.submit_button);
        // Waiting for the page to close ensures submission completed before the screen is
        // reopened.
        idleUntil(auth::isFinishing);

        Activity inReview = authScreen(home);
        idleUntil(() -> status(inReview).equals("审核中"));

        // Approval changes only the server's record; a newly opened page is needed to see it.
        server.approve("shipper", MOBILE);
        Activity passed = authScreen(home);
        idleUntil(() -> status(passed).equals("审核通过"));
    }

    @Test
    public void refusedCompanyVerificationIsResubmittedWithTheLicenceItAlreadyHad() throws Exception {
        Activity home = shipperHome(MOBILE);
        Activity auth = authScreen(home);
        // Switches to company verification before the company fields are filled.
        click(auth, R.id.tv_send_title); // 企业认证
        type(auth, R.id.user_text, "李四");
        type(auth, R.id.idcard_text, "440524188001010014");
        type(auth, R.id.company_text, MOBILE);
        type(auth, R.id.et_10, "某某物流有限公司");
        type(auth, R.id.et_11, "91440300MA5D000000");
        type(auth, R.id.et_12, "王五");
        type(auth, R.id.et_13, "13900002222");
        type(auth, R.id.et_14, "深圳市南山区");
        pickPicture(auth, R.id.idcard_photo_imageView, "front");
        pickPicture(auth, R.id.driver_photo_imageView, "back");
        pickPicture(auth, R.id.iv_yyzz_1, "licence");
        click(auth, R.id.submit_button);
        idleUntil(auth::isFinishing);

        server.refuse("shipper", MOBILE, "身份证照片不清晰");
        Activity refused = authScreen(home);
        idleUntil(() -> status(refused).equals("审核未通过"));
        // A refused record turns the submit button into a resubmit and keeps the company name
        // already sent.
        assertEquals("重新提交", ((TextView) refused.findViewById(R.id.submit_button)).getText().toString());
        assertEquals("某某物流有限公司", ((TextView) refused.findViewById(R.id.et_10)).getText().toString());

        // 只换身份证正面，营业执照沿用已交的那张
        pickPicture(refused, R.id.idcard_photo_imageView, "front2");
        // Only the front picture is replaced and the licence is not picked again, yet submission
        // must still close the page and return to review.
        click(refused, R.id.submit_button);
        idleUntil(refused::isFinishing);
        Activity again = authScreen(home);
        idleUntil(() -> status(again).equals("审核中"));
    }
}
