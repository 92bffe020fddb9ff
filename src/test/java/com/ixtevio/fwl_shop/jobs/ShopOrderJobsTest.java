/*
 * Drives the shipper's order screens end to end. Each test creates orders through the server API
 * and moves their status forward on the server. It then opens the orders tab, detail, edit, pay,
 * tracking or rating page and checks both what is shown and what the server stored. orders()
 * refreshes one status tab and waits for data. buttons() turns the six waybill button visibilities
 * into a 0/1 string. deliveredFreightOrder() sets up a finished delivery and leaves its driver's
 * token in the driver field for the rating test.
 */
package com.ixtevio.fwl_shop.jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.google.android.material.tabs.TabLayout;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.activity.evaluate.FSWEvaluateActivity;
import com.ixtevio.fwl_shop.activity.order.FSWOrderDetailActivity;
import com.ixtevio.fwl_shop.activity.order.FSWOrderEditActivity;
import com.ixtevio.fwl_shop.activity.order.FSWOrderGoodsInfoActivity;
import com.ixtevio.fwl_shop.activity.pay.FSWPayListActivity;
import com.ixtevio.fwl_shop.fragment.OrderStatusFragment;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 货主端：我的订单、订单详情和运单按钮、改单、支付、物流追踪、评价 */
public class ShopOrderJobsTest extends ShopJobTest {
    /**
     * buttons() writes one digit per id in this order, so "100100" means only the first and fourth
     * buttons are visible.
     */
    private static final int[] BUTTONS = {R.id.tv_btn_1, R.id.tv_btn_2, R.id.tv_btn_3, R.id.tv_btn_4, R.id.tv_btn_5, R.id.tv_btn_6};

    /**
     * Null until deliveredFreightOrder assigns it; the rating test then reads the driver's view of
     * the comment with it.
     */
    private String driver;

    @Test
    public void ordersByStatusPageAndRefresh() throws Exception {
        Activity home = shipperHome("13900000001");
        // Eleven orders in total exceed a first page of ten. The last one created shows first, and
        // the eleventh appears only after the next page loads.
        for (int i = 0; i < 10; i++) tmsOrder("20", "0", "李四");
        String unpaid = tmsOrder("10", "88", "王五").getString("order_sn");
        server.advanceTms(unpaid);
        server.advanceTms(unpaid); // 物流公司审核后待支付

        OrderStatusFragment all = orders(home, 1000); // 下拉刷新：第一页 10 张，新的在前
        assertEquals(10, all.list.size());
        assertEquals(unpaid, text(row(all.rv_content, 0), R.id.tv_sn));
        assertEquals("待支付", text(row(all.rv_content, 0), R.id.tv_status));
        // Waiting for exactly 11 entries confirms the second page was appended to the first rather
        // than replacing it.
        all.refresh_layout.autoLoadMore(); // 上拉：第二页
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> all.list.size() == 11);

        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select(); // 待支付
        OrderStatusFragment toPay = fragment(home, OrderStatusFragment.class, f -> f.mOrderStatus == 10);
        idleUntil(() -> toPay.list.size() == 1);
        assertEquals(unpaid, toPay.list.get(0).getOrder_sn());
    }

    @Test
    public void searchingListsTheOrdersWithTheKeyword() throws Exception {
        Activity home = shipperHome("13900000001");
        tmsOrder("20", "0", "李四");
        String sn = tmsOrder("20", "0", "王五").getString("order_sn");
        OrderStatusFragment all = orders(home, 1000);
        assertEquals(2, all.list.size());
        type(home, R.id.ev_search, sn);
        click(home, R.id.tv_search);
        idleUntil(() -> all.list.size() == 1);
        assertEquals(sn, text(row(all.rv_content, 0), R.id.tv_sn));
        click(home, R.id.cl_close); // 清空再搜：全部
        click(home, R.id.tv_search);
        idleUntil(() -> all.list.size() == 2);
    }

    @Test
    public void orderDetailAndRowsShowTheWaybillButtonsOfTheirStatus() throws Exception {
        Activity home = shipperHome("13900000001");
        String done = tmsOrder("20", "0", "李四").getString("order_sn");
        for (int i = 0; i < 5; i++) server.advanceTms(done); // 100 → … → 200 已完成
        JSONObject fresh = tmsOrder("20", "0", "王五");
        OrderStatusFragment all = orders(home, 1000);
        // Row 0 is the newest order, the fresh one, because the list puts new orders first.
        assertEquals("100100", buttons(row(all.rv_content, 0))); // 待审核：修改、取消
        assertEquals("000001", buttons(row(all.rv_content, 1))); // 已完成：轨迹

        // 详情里取消：替身记为已取消，列表里这一行只剩删除
        row(all.rv_content, 0).performClick();
        FSWOrderDetailActivity detail = (FSWOrderDetailActivity) next(home);
        // The detail loads asynchronously; waiting on the order number confirms the fresh order,
        // not the completed one, was opened.
        idleUntil(() -> fresh.optString("order_sn").equals(detail.tv_order_sn.getText().toString()));
        assertEquals("王五", detail.tv_put_name.getText().toString());
        assertEquals("100100", buttons(detail.btnView));
        detail.btnView.tv_btn_4.performClick();
        confirm();
        idleUntil(detail::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // The row's status becomes -1 only once the list reloads from the server, so this waits
        // instead of reading at once.
        idleUntil(() -> "-1".equals(all.list.get(0).getStatus()));
        assertEquals("001000", buttons(row(all.rv_content, 0)));

        // The third button is delete, the only one left on the cancelled row; after confirming,
        // only the completed order remains.
        row(all.rv_content, 0).findViewById(R.id.tv_btn_3).performClick();
        confirm();
        idleUntil(() -> all.list.size() == 1);
        assertEquals(done, all.list.get(0).getOrder_sn());
    }

    @Test
    public void editedOrderShowsTheChangeInItsDetailAndList() throws Exception {
        Activity home = shipperHome("13900000001");
        tmsOrder("20", "0", "李四");
        // Saved locally before the edit page opens, so the address book picked at row 0 lists this
        // taker.
        saveTaker("赵六", "13900000016", "44", "4401", "440111", "广东省广州市白云区", "物流大道6号");
        OrderStatusFragment all = orders(home, 1000);
        row(all.rv_content, 0).performClick();
        FSWOrderDetailActivity detail = (FSWOrderDetailActivity) next(home);
        idleUntil(() -> "李四".equals(detail.tv_put_name.getText().toString()));

        // The first button is edit; it asks for confirmation before the edit page starts.
        detail.btnView.tv_btn_1.performClick();
        confirm();
        FSWOrderEditActivity edit = (FSWOrderEditActivity) next(detail);
        idleUntil(() -> "李四".equals(edit.ev_take_name.getText().toString()));
        pickAddress(edit, R.id.cl_take_address, 0); // 收货人换成地址簿里的一位
        assertEquals("赵六", edit.ev_take_name.getText().toString());
        edit.ev_remake.setText("轻放");
        edit.tv_btn_ok.performClick();
        idleUntil(() -> shows("订单修改成功"));
        // Reads the order back from the server by id, showing the picked taker's name, mobile,
        // province id and address were sent and not just displayed.
        JSONObject saved = api("/api/order/OrderInfo", "id", all.list.get(0).getId()).getJSONObject("data");
        assertEquals("赵六 13900000016 44 物流大道6号", saved.getString("take_username") + " " + saved.getString("take_mobile")
                + " " + saved.getString("take_province_id") + " " + saved.getString("take_address"));
        // Leaving the edit page through the success dialog's negative button lets the detail and
        // list pick up the changes, which the waits below check.
        answer(DialogInterface.BUTTON_NEGATIVE); // 返回
        assertTrue(edit.isFinishing());

        idleUntil(() -> "赵六".equals(detail.tv_put_name.getText().toString()));
        idleUntil(() -> "轻放".equals(all.list.get(0).getRemark()));
        assertEquals("轻放", text(row(all.rv_content, 0), R.id.tv_g_remke));
    }

    @Test
    public void payingRunsAlipayAndOnlyTheStandInsMarkPaidPaysTheOrder() throws Exception {
        Activity home = shipperHome("13900000001");
        String sn = tmsOrder("10", "0", "李四").getString("order_sn"); // 发货页不填运费
        server.advanceTms(sn, 88); // 物流公司审核时定运费
        server.advanceTms(sn); // 待支付
        OrderStatusFragment all = orders(home, 1000);
        assertEquals("010100", buttons(row(all.rv_content, 0))); // 支付、取消
        row(all.rv_content, 0).findViewById(R.id.tv_btn_2).performClick();
        confirm();
        Activity pay = next(home);
        assertTrue(pay instanceof FSWPayListActivity);
        assertEquals("支付金额:￥88.00", text(pay.getWindow().getDecorView(), R.id.money_text));

        // 支付宝的 SDK 拿到替身给的订单串，报回它得到的结果：没有付成
        click(pay, R.id.submit_button);
        idleUntil(() -> shows("支付失败！"));
        // Only the first log entry under tag msp is checked. The server's pay_status staying "0"
        // shows the failed attempt did not mark the order paid.
        assertFalse(ShadowLog.getLogsForTag("msp").get(0).msg.contains("resultStatus=9000"));
        assertEquals("0", api("/api/order/OrderInfo", "id", all.list.get(0).getId()).getJSONObject("data").getString("pay_status"));

        // 付款到账（只有测试自己的 markPaid）：下拉刷新后待派车，可以补差价
        server.markPaid(sn);
        all.refresh_layout.autoRefresh();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Waits on the status rather than the list size, since the list already held this order
        // before the refresh.
        idleUntil(() -> "111".equals(all.list.get(0).getStatus()));
        assertEquals("000110", buttons(row(all.rv_content, 0))); // 取消、补差价
        row(all.rv_content, 0).findViewById(R.id.tv_btn_5).performClick();
        confirm();
        Activity difference = next(home);
        // The difference payment page shows the same amount as the first payment.
        assertEquals("支付金额:￥88.00", text(difference.getWindow().getDecorView(), R.id.money_text));
    }

    @Test
    public void trackingShowsTheDriverTheTraceAndTheRoutePoints() throws Exception {
        shipperHome("13900000001");
        String order = deliveredFreightOrder();
        // 没有控件打开这一页：按它读的 extra 打开
        Activity track = start(new Intent(RuntimeEnvironment.getApplication(), FSWOrderGoodsInfoActivity.class)
                .putExtra("order_id", order));
        // The page loads the order from the server; waiting for the driver's name means that load
        // finished before the other fields are read.
        idleUntil(() -> "王师傅".equals(text(track.getWindow().getDecorView(), R.id.name_text)));
        assertEquals("13700000001", text(track.getWindow().getDecorView(), R.id.mobile_text));
        ViewGroup timeline = track.findViewById(R.id.underline_layout);
        // The timeline has one child per trace entry; the third is the acceptance and the fifth
        // the delivery.
        assertEquals(5, timeline.getChildCount());
        assertEquals("司机 王师傅 已接单", text(timeline.getChildAt(2), R.id.tx_action));
        assertEquals("货物已送达", text(timeline.getChildAt(4), R.id.tx_action));
        // 地图上的点：起点、终点是两个地址的坐标，车在司机报的最后一个位置
        assertEquals("39.9,116.4 31.2,121.5 31.21,121.51", point(track, "slist") + " " + point(track, "elist") + " "
                + point(track, "nlist"));
    }

    /**
     * The vehicle point is the unloading position, the last one reported, not the mid-route
     * 35.0,118.0.
     */
    @Test
    public void ratingADeliveredOrderReachesTheDriver() throws Exception {
        shipperHome("13900000001");
        String order = deliveredFreightOrder();
        // 没有控件打开这一页：按它读的 extra 打开
        Activity rate = start(new Intent(RuntimeEnvironment.getApplication(), FSWEvaluateActivity.class)
                .putExtra("order_id", order));
        ViewGroup tags = rate.findViewById(R.id.fl_multi_check);
        // Waiting for six tags also means the page finished loading before anything is typed.
        idleUntil(() -> tags.getChildCount() == 6);
        type(rate, R.id.remak_text, "准时，服务好");
        click(rate, R.id.submit_button);
        // Text without any tag is refused with a toast, and the page stays open.
        assertEquals("请选择评论项", ShadowToast.getTextOfLatestToast());

        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        View stars = rate.findViewById(R.id.rating_bar2);
        // Only the second rating bar is touched, so only the second score in the check below drops
        // from 5.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                stars.getWidth() * 0.7f, 1, 0)); // 第 4 颗星
        click(rate, R.id.submit_button);
        idleUntil(rate::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rate).getResultCode());

        // Reads the comment as the driver, with the token deliveredFreightOrder left in driver, so
        // the rating is shown reaching the driver's side.
        JSONObject seen = api("/v1/drivers/order/comment", "access_token", driver, "order_id", order).getJSONObject("data");
        assertEquals("5 4 5 准时，服务好", seen.getString("td_score") + " " + seen.getString("zl_score") + " "
                + seen.getString("sx_score") + " " + seen.getString("content"));
        // Tags 0 and 2 were selected, and they come back in that order.
        assertEquals(new JSONArray().put("准时送达").put("货物完好").toString(), seen.getJSONArray("tags").toString());
    }

    /** 订单页的一个状态页签：下拉刷新后等它取完 */
    private static OrderStatusFragment orders(Activity home, int status) {
        // The orders tab is clicked on every call, so this also works when the tab is already
        // open. autoRefresh plus a 2 s idle lets the animated refresh send its request. The wait
        // needs at least one order, so this only suits tabs that will hold orders.
        click(home, R.id.radio_btn_order);
        OrderStatusFragment f = fragment(home, OrderStatusFragment.class, x -> x.mOrderStatus == status);
        f.refresh_layout.autoRefresh();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> !f.list.isEmpty());
        return f;
    }

    /** 六个运单按钮（修改、支付、删除、取消、补差价、轨迹）哪些看得见 */
    private static String buttons(View view) {
        StringBuilder shown = new StringBuilder();
        // INVISIBLE and GONE both count as '0'.
        for (int id : BUTTONS) shown.append(view.findViewById(id).getVisibility() == View.VISIBLE ? '1' : '0');
        return shown.toString();
    }

    /** 正在显示的对话框里有这段文字（等待时弹过又关掉的进度框不算） */
    private static boolean shows(String text) {
        // getShownDialogs keeps every dialog ever shown, so isShowing filters out ones already
        // dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text)) return true;
        }
        return false;
    }

    private static boolean contains(View view, String text) {
        // The whole text must match, not a substring; children are searched depth-first.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String point(Activity track, String field) {
        // Reads a private field by name through reflection; a null field throws
        // NullPointerException on the next line.
        LatLonPoint p = ReflectionHelpers.getField(track, field);
        return p.getLatitude() + "," + p.getLongitude();
    }

    /**
     * 当前货主一键发货的一张运单（两个地址、一件货、货到付款），由一位已认证的司机经替身的接口接单、
     * 装车、报位置、送达；返回运单 id，司机的令牌记在 driver 里
     */
    private String deliveredFreightOrder() throws Exception {
        // Each call returns an address_id for the order; these coordinates are the map's start and
        // end points in the tracking test.
        String from = api("/v1/shippers/address", "access_token", token(), "name", "张三", "mobile", "13900000011",
                "province_id", "11", "city_id", "1101", "county_id", "110101", "latitude", "39.9", "longitude", "116.4",
                "address", "东路1号").getJSONObject("data").getString("address_id");
        String to = api("/v1/shippers/address", "access_token", token(), "name", "李四", "mobile", "13900000012",
                "province_id", "31", "city_id", "3101", "county_id", "310101", "latitude", "31.2", "longitude", "121.5",
                "address", "西路2号").getJSONObject("data").getString("address_id");
        String order = api("/v1/shippers/order", "access_token", token(), "from_address", from, "to_address", to,
                "pay_mode", "2", "goods_price", "1000", "goods_list", new JSONArray().put(new JSONObject()
                        .put("goods_name", "钢材").put("goods_num", "2"))).getJSONObject("data").getString("order_id");
        // Assigned before the driver's calls so the rating test can reuse the same token.
        driver = verifiedDriver("13700000001");
        api("/v1/drivers/order/receive", "access_token", driver, "order_id", order, "status", "2");
        api("/v1/drivers/order/voucher/loading", "access_token", driver, "order_id", order, "freight_fee", "500",
                "latitude", "39.91", "longitude", "116.41");
        // This mid-route report is not the last position, so tracking shows the unloading point as
        // the vehicle.
        api("/v1/drivers/order/position", "access_token", driver, "latitude", "35.0", "longitude", "118.0");
        api("/v1/drivers/order/voucher/unloading", "access_token", driver, "order_id", order, "other_fee", "0",
                "latitude", "31.21", "longitude", "121.51");
        return order;
    }
}
