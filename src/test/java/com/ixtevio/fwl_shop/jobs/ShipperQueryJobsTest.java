/*
 * Job tests for queries: a waybill search that lists an order's log, the track button of a
 * finished order, a scanned QR code, a company search leading to details, shipping and the
 * favourite list, and a line search that fills the delivery form. tmsOrder creates an order
 * through the API and reads the full record back; the tests take waybill_sn or order_sn from that
 * record. The search screens load asynchronously, so each list is polled with idleUntil before its
 * rows are read. Each test logs in with a different shipper number.
 */
package com.ixtevio.fwl_shop.jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixtevio.fwl_shop.activity.query.FSWQueryOrderActivity;
import com.ixtevio.fwl_shop.activity.query.FSWScanQueryOrderActivity;
import com.ixtevio.fwl_shop.activity.MyApp;
import com.ixtevio.fwl_shop.fragment.DeliveryFragment;
import com.ixtevio.fwl_shop.fragment.HomeFragment;
import com.ixtevio.fwl_shop.fragment.MineFragment;
import com.ixtevio.fwl_shop.fragment.OrderStatusFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 查询：运单、扫码、物流公司、线路 */
public class ShipperQueryJobsTest extends ShipperJobs {

    /** 货主在发货页开的一张单（物流公司的 TMS 订单），回订单记录 */
    private JSONObject tmsOrder(Activity home) throws Exception {
        // Builds the create-order request with the same parties and goods values that ship types
        // into the form.
        JSONObject order = new JSONObject().put("token", token()).put("company_id", "1")
                .put("send_username", "张三").put("send_mobile", "13700000001").put("send_address", "朝阳区1号")
                .put("take_username", "李四").put("take_mobile", "13700000002").put("take_address", "浦东新区2号")
                .put("deliver_point", "11").put("arrival_point", "12").put("pay_from", "20")
                .put("goods_info", new JSONArray().put(new JSONObject().put("goods_name", "纸箱").put("goods_pack", "箱")
                        .put("all_num", "3").put("all_weight", "30").put("all_volume", "1")));
        // The id from creation is used to read back the full record, which carries waybill_sn and
        // order_sn.
        String id = call("/api/order/createOrder", order).getJSONObject("data").getString("order_id");
        return call("/api/order/OrderInfo", new JSONObject().put("id", id)).getJSONObject("data");
    }

    @Test
    public void waybillQueryShowsTheLogAndAnUnknownNumberShowsNothing() throws Exception {
        Activity home = shipperHome("13900000001");
        String sn = tmsOrder(home).getString("waybill_sn");
        View panel = page(home, HomeFragment.class);
        panel.findViewById(R.id.cs_query_order_back).performClick();
        ((TextView) panel.findViewById(R.id.et_order_word)).setText(sn);
        // Runs the search for the typed waybill number from the home panel.
        panel.findViewById(R.id.tv_query_order).performClick();
        Activity query = next(home);
        assertTrue(query instanceof FSWQueryOrderActivity);
        RecyclerView list = query.findViewById(R.id.rcv_list);
        // A new order has one log entry.
        idleUntil(() -> rows(list) == 1);
        View row = row(list, 0);
        assertEquals("订单编号：" + sn, ((TextView) row.findViewById(R.id.tv_q_sn)).getText().toString());
        assertEquals("订单已提交，等待物流公司审核", ((TextView) row.findViewById(R.id.tv_q_sub)).getText().toString());

        // Searching the same screen for an unknown number shows its empty view and no rows.
        type(query, R.id.ev_search, "YD404");
        click(query, R.id.tv_search);
        idleUntil(() -> query.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));
    }

    @Test
    public void trackButtonOfAFinishedOrderQueriesItsLogByOrderId() throws Exception {
        Activity home = shipperHome("13900000002");
        // order_sn is the number that advanceTms takes.
        String sn = tmsOrder(home).getString("order_sn");
        // Five advances after creation make 6 log entries.
        for (int i = 0; i < 5; i++) server.advanceTms(sn); // 物流公司把单推进到 200 已完成
        click(home, R.id.radio_btn_order);
        // The predicate accepts any OrderStatusFragment, so the first one found is used.
        OrderStatusFragment all = fragment(home, OrderStatusFragment.class, x -> true);
        // Triggers a load so that the finished order appears in the list.
        all.refresh_layout.autoRefresh();
        RecyclerView orders = all.getView().findViewById(R.id.rv_content);
        idleUntil(() -> rows(orders) == 1);
        // The track button of the finished order.
        row(orders, 0).findViewById(R.id.tv_btn_6).performClick();
        Activity query = next(home);
        assertTrue(query instanceof FSWQueryOrderActivity);
        RecyclerView list = query.findViewById(R.id.rcv_list);
        // 6 = the creation entry + 5 advances. Row 0 holds the finished status, so the latest
        // entry comes first.
        idleUntil(() -> rows(list) == 6);
        assertEquals("已完成", ((TextView) row(list, 0).findViewById(R.id.tv_q_status)).getText().toString());
    }

    @Test
    public void scannedWaybillCodeShowsItsLogAndGoods() throws Exception {
        Activity home = shipperHome("13900000003");
        String sn = tmsOrder(home).getString("waybill_sn");
        // Granted up front so the scan button goes straight to the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page(home, HomeFragment.class).findViewById(R.id.lLayout_saoma).performClick();
        // Runs the click's queued work so that the scanner start is recorded.
        shadowOf(getMainLooper()).idle();
        Intent scanning = shadowOf(home).getNextStartedActivity();
        Activity scan = start(scanning);
        Intent camera = shadowOf(scan).getNextStartedActivity();
        // The waybill number is encoded as a 200×200 QR matrix and copied pixel by pixel: set
        // modules become black, the rest white.
        BitMatrix code = new QRCodeWriter().encode(sn, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        // The bitmap goes back in the "data" extra, the slot a camera capture uses for its
        // thumbnail. The scanner's result then goes back to home.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        shadowOf(home).receiveResult(scanning, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Activity found = next(home);
        assertTrue(found instanceof FSWScanQueryOrderActivity);
        RecyclerView goods = found.findViewById(R.id.rcv_goods_list), log = found.findViewById(R.id.rcv_log_list);
        // A fresh order has one goods row and one log row.
        idleUntil(() -> rows(goods) == 1 && rows(log) == 1);
        assertEquals(sn, ((TextView) found.findViewById(R.id.tv_order_sn)).getText().toString());
        assertEquals("纸箱", ((TextView) row(goods, 0).findViewById(R.id.tv_goods_name)).getText().toString());
        // The status text sits in tv_t_weigth.
        assertEquals("待审核", ((TextView) row(log, 0).findViewById(R.id.tv_t_weigth)).getText().toString());
    }

    @Test
    public void companyFoundByNameShowsItsLinesAndSitesShipsAndIsKeptAsFavourite() throws Exception {
        Activity home = shipperHome("13900000004");
        View panel = page(home, HomeFragment.class);
        panel.findViewById(R.id.cs_query_com_back).performClick();
        ((TextView) panel.findViewById(R.id.et_com_word)).setText("顺达");
        // Runs a search by company name.
        panel.findViewById(R.id.tv_query_com).performClick();
        Activity found = next(home);
        RecyclerView companies = found.findViewById(R.id.rcv_list);
        // Exactly one company matches.
        idleUntil(() -> rows(companies) == 1);
        assertEquals("顺达物流", text(row(companies, 0), R.id.tv_name));

        // Opens the company detail.
        row(companies, 0).findViewById(R.id.rl_item).performClick();
        Activity detail = next(found);
        RecyclerView lines = detail.findViewById(R.id.rcv_router_list), sites = detail.findViewById(R.id.rcv_addr_list);
        // One line and two sites. Site rows are numbered from 1, so row index 1 shows "2.".
        idleUntil(() -> rows(lines) == 1 && rows(sites) == 2);
        assertEquals("顺达北京朝阳网点 > 顺达上海浦东网点", text(row(lines, 0), R.id.tv_name));
        assertEquals("2. 顺达上海浦东网点", text(row(sites, 1), R.id.tv_site_name));

        // 下单：回到首页的发货页，物流公司已选好
        row(companies, 0).findViewById(R.id.tv_order).performClick();
        // The order button closes the search results and switches the pager to index 1, the
        // delivery page, with the company already chosen.
        assertTrue(found.isFinishing());
        assertEquals(1, MyApp.getmyApp().vp_fragment.getCurrentItem());
        assertEquals("顺达物流", text(page(home, DeliveryFragment.class), R.id.tv_company_name));
        ship(home, "张三", "李四");

        // 发过货的公司记为常用物流
        click(home, R.id.radio_btn_mine);
        page(home, MineFragment.class).findViewById(R.id.rLayout_cywl).performClick();
        Activity mine = next(home);
        RecyclerView kept = mine.findViewById(R.id.rcv_list);
        // After one shipment, the company is kept exactly once.
        assertEquals(1, rows(kept));
        assertEquals("顺达物流", text(row(kept, 0), R.id.tv_name));
    }

    @Test
    public void linesFromAnOriginToADestinationShipOnTheDeliveryTab() throws Exception {
        Activity home = shipperHome("13900000005");
        View panel = page(home, HomeFragment.class);
        panel.findViewById(R.id.cs_query_line_back).performClick();
        ((TextView) panel.findViewById(R.id.et_from)).setText("北京");
        ((TextView) panel.findViewById(R.id.et_to)).setText("上海");
        // Runs a line search from the origin to the destination.
        panel.findViewById(R.id.tv_ok).performClick();
        Activity found = next(home);
        RecyclerView lines = found.findViewById(R.id.rcv_list);
        idleUntil(() -> rows(lines) == 1);
        assertEquals("顺达物流", text(row(lines, 0), R.id.tv_name));
        assertEquals("顺达北京朝阳网点 > 顺达上海浦东网点", text(row(lines, 0), R.id.tv_route));

        // 发货：发货页带上这条线路的公司和起止网点
        row(lines, 0).findViewById(R.id.tv_ok).performClick();
        // Same hand-off as the company search, and the form also takes the line's sending site.
        assertTrue(found.isFinishing());
        assertEquals(1, MyApp.getmyApp().vp_fragment.getCurrentItem());
        View form = page(home, DeliveryFragment.class);
        assertEquals("顺达物流", text(form, R.id.tv_company_name));
        assertEquals("顺达北京朝阳网点", text(form, R.id.tv_send_site));
        ship(home, "张三", "李四");
        // Reads the shipper's order list with status "1000" and takes the first order.
        JSONObject order = call("/api/order/orderList", new JSONObject().put("token", token()).put("status", "1000"))
                .getJSONObject("data").getJSONArray("data").getJSONObject(0);
        assertEquals("顺达物流", order.getString("company_name"));
        // The order keeps the line's destination site as its arrival point.
        assertEquals("顺达上海浦东网点", order.getString("arrival_point_name"));
    }
}
