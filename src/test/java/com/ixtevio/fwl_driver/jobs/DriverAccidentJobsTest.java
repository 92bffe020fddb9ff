/*
 * Two driver-side accident scenarios against the StandIn backend. The first reports an accident
 * from the order list for the order being carried, feeding in a location result and a photo by
 * hand, then reads the report back through the backend's list and detail endpoints. The second
 * checks that the accident entry is refused with a toast while verification is pending. After
 * approval, it checks that one handled report is listed and that its detail page shows the order,
 * address, description, reply and one photo.
 */
package com.ixtevio.fwl_driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.ixtevio.fwl.R;
import com.ixtevio.fwl_driver.activity.accident.FSWAccidentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 事故上报与我的事故上报 */
public class DriverAccidentJobsTest extends DriverJobs {

    @Test
    public void reportsAnAccidentOnTheOrderItCarries() throws Exception {
        Activity home = driverHome(DRIVER);
        verified();
        // The order number is captured before the screen flow so the report read back later can be
        // matched to it.
        String orderSn = orderSn(carrying());

        click(home, R.id.radio_btn_order);
        ListView orders = home.findViewById(R.id.listView);
        // Orders load asynchronously; waiting for at least one row keeps getView(0) from running
        // on an empty adapter.
        idleUntil(() -> orders.getAdapter().getCount() > 0);
        orders.getAdapter().getView(0, null, orders).findViewById(R.id.cancel_button).performClick(); // 事故上报
        FSWAccidentActivity report = (FSWAccidentActivity) next(home);

        // 定位：沙箱里没有高德的定位服务器，由测试交回一次定位结果（位置和逆地理地址）
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setProvince("北京市");
        fix.setCity("北京市");
        fix.setDistrict("东城区");
        fix.setAddress("北京市东城区东长安街");
        // Calling the page's public listener delivers the location as if the location client had
        // produced it; the address the backend stores later comes from this object.
        report.mLocationListener.onLocationChanged(fix);

        // 拍一张照片
        ViewGroup grid = report.findViewById(R.id.ninegridview);
        // The last grid child is clicked, which starts the picker screen captured next.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent pick = shadowOf(report).getNextStartedActivity();
        Activity picker = start(pick);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The picker's own started intent is answered with RESULT_OK and a bitmap in the "data"
        // extra; the picker's result is then handed to the report page under the original pick
        // intent.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", photo));
        shadowOf(report).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        type(report, R.id.info_text, "追尾，货物受损");
        click(report, R.id.ok_button);
        // Both waits are bounded; the page finishing after the success toast shows the report was
        // accepted.
        idleUntil(() -> "上报成功".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(report::isFinishing);

        JSONObject list = call("/v1/drivers/order/accident-list", "access_token", token(), "end_id", "0");
        JSONObject accident = call("/v1/drivers/order/accident-details", "access_token", token(),
                "accidents_id", list.getJSONArray("order_list").getJSONObject(0).getString("id"));
        assertEquals(orderSn, accident.getString("order_sn"));
        assertEquals("追尾，货物受损", accident.getString("description"));
        assertEquals("北京市东城区东长安街", accident.getString("address"));
        // image_list comes back as a JSON array encoded in a string, so it is parsed again;
        // exactly one photo must have been uploaded.
        assertEquals(1, new JSONArray(accident.getString("image_list")).length());
    }

    @Test
    public void listsItsReportsOnceVerifiedAndShowsTheReply() throws Exception {
        driverHome(DRIVER);
        verification();
        Activity home = reopen();
        click(home, R.id.radio_btn_mine);
        // The status must show the in-review state first, so the refusal below is tested in that
        // state.
        idleUntil(() -> "审核中".equals(text(home, R.id.status_text)));
        // Clearing earlier starts lets the null check below prove that the click started nothing.
        shadowOf(home).clearNextStartedActivities();
        click(home, R.id.rLayout_accident);
        assertEquals("您的实名认证正在审核中，请耐心等待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // From here the account is approved, and a report and its reply are created directly on
        // the backend without going through the app.
        server.approve("driver", DRIVER);
        String orderSn = orderSn(carrying());
        call("/v1/drivers/order/accident", "access_token", token(), "order_sn", orderSn, "address", "北京市东城区东长安街",
                "description", "追尾，货物受损", "image_list", new JSONArray().put(PHOTO));
        server.handleAccident(orderSn, "已联系保险公司理赔");

        Activity verified = reopen();
        click(verified, R.id.radio_btn_mine);
        // After approval the fresh home screen must show the verified status before the accident
        // entry is tried again.
        idleUntil(() -> "已认证".equals(text(verified, R.id.status_text)));
        shadowOf(verified).clearNextStartedActivities();
        click(verified, R.id.rLayout_accident);
        Activity list = next(verified);
        ListView rows = list.findViewById(R.id.list_view);
        // Exactly one report must be listed; its row view is built from the adapter to read its
        // status and description.
        idleUntil(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("已处理", text(row, R.id.status_text));
        assertEquals("追尾，货物受损", text(row, R.id.info_text));

        // Clicking item 0 opens the detail page for that report.
        rows.performItemClick(row, 0, 0);
        Activity detail = next(list);
        // The detail page shows the order number in create_time_text and the address in
        // end_time_text, so the checks go by those ids.
        idleUntil(() -> orderSn.equals(text(detail, R.id.create_time_text)));
        assertEquals("北京市东城区东长安街", text(detail, R.id.end_time_text));
        assertEquals("追尾，货物受损", text(detail, R.id.context_text));
        GridView replies = detail.findViewById(R.id.remark_gridview);
        // The first reply cell must hold the reply text set on the backend.
        assertEquals("已联系保险公司理赔", text(replies.getAdapter().getView(0, null, replies), R.id.sub_text));

        click(detail, R.id.select_text); // 查看凭证
        // One photo was attached, so the voucher list must have exactly one row.
        ListView photos = next(detail).findViewById(R.id.list_view);
        assertEquals(1, photos.getAdapter().getCount());
    }
}
