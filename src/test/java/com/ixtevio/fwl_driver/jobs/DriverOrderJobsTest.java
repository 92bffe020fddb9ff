/*
 * Robolectric tests of the driver's order flow. A shipper's orders are created through the test
 * server's HTTP endpoints. The driver then accepts, goes to pick up, loads by scanning, signs the
 * contract and delivers through the app's own screens, and shipperView reads the shipper's
 * tracking to check each step. Instance fields cache the tokens and address ids within one test,
 * so postOrder registers and logs in the shipper only once. started picks started intents off a
 * host's queue, and answer hands a finished child's result back to its host, after which the
 * looper processes it.
 */
package com.ixtevio.fwl_driver.jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixtevio.fwl.AppTest;
import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.activity.evaluate.FSWEvaluateActivity;
import com.ixtevio.fwl_driver.activity.goodsPhoto.FSWGoodsPhotoActivity;
import com.ixtevio.fwl_driver.activity.order.FSWOrderWayBillDetailActivity;
import com.ixtevio.fwl_driver.activity.prompt.FSWGoToGoodsPromptActivity;
import com.ixtevio.fwl_driver.activity.prompt.FSWGoodsArrivePromptActivity;
import com.ixtevio.fwl_driver.activity.prompt.FSWOneBtnPromptyActivity;
import com.ixtevio.fwl_driver.activity.prompt.FSWScanInfoEmptyActivity;
import com.ixtevio.fwl_driver.entity.fsw_order.FSWOrderListBean;
import com.ixtevio.fwl_driver.iteration.MainTab2DriverActivity;
import com.ixtevio.fwl_driver.iteration.fragment.HomeDriverFragment;
import com.ixtevio.fwl_driver.iteration.fragment.OrderDriverFragment;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.activity.home.ScanActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.ruitu.router_module.activity.WebViewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;


/** 司机接单、运货：货主经替身的 HTTP 接口发的单，司机在自己的页面上接、装、送 */
public class DriverOrderJobsTest extends AppTest {
    private static final String DRIVER = "13800000001", SHIPPER = "13900000001";
    /**
     * The full strings the screens show for the two addresses postOrder creates, in counties
     * 110101 and 310104.
     */
    private static final String FROM = "北京市市辖区东城区东直门南大街1号", TO = "上海市市辖区徐汇区漕溪北路2号";

    @Test
    public void waybillTabsPageAndRefresh() throws Exception {
        Activity home = verifiedDriverHome(DRIVER);
        // Eleven orders are one more than the first page of 10, so loading more brings the count
        // to 11.
        for (int i = 0; i < 11; i++) postOrder();

        click(home, R.id.radio_btn_order);
        ListView all = orderList(home, "0");
        idleUntil(() -> all.getAdapter().getCount() == 10);
        // An offered order shows only the accept button in its row.
        View row = row(all, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_rcv_order).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ok_button).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.cancel_button).getVisibility());

        pull(all, false); // 上拉加载下一页
        idleUntil(() -> all.getAdapter().getCount() == 11);
        // After a twelfth order, a refresh resets to the first page of 10 with the newest order on
        // top.
        String newest = postOrder();
        pull(all, true); // 下拉刷新
        idleUntil(() -> all.getAdapter().getCount() == 10);
        assertEquals(newest, ((FSWOrderListBean) all.getAdapter().getItem(0)).getOrder_id());
    }

    @Test
    public void offersAreAcceptedOrRejected() throws Exception {
        Activity home = verifiedDriverHome(DRIVER);
        // The newest order comes first, so row 0 is the accepted order and row 1 the rejected one.
        String rejected = postOrder(), accepted = postOrder();
        click(home, R.id.radio_btn_order);
        ListView all = orderList(home, "0");
        idleUntil(() -> all.getAdapter().getCount() == 2);

        answerOffer(all, 0, DialogInterface.BUTTON_POSITIVE); // 接单
        idleUntil(() -> "接单成功".equals(toast()));
        JSONObject shipper = shipperView(accepted);
        // The driver name is the real name submitted in verifiedDriverHome.
        assertEquals("王师傅", shipper.getString("driver_name"));
        assertEquals("司机 王师傅 已接单", lastTrace(shipper));
        ListView waiting = showTab(home, 1);
        idleUntil(() -> waiting.getAdapter().getCount() == 1);
        View row = row(waiting, 0);
        assertEquals("去接货", text(row, R.id.ok_button));
        assertEquals("扫码装车", text(row, R.id.cancel_button));
        assertEquals(View.GONE, row.findViewById(R.id.btn_rcv_order).getVisibility());

        answerOffer(all, 1, DialogInterface.BUTTON_NEGATIVE); // 拒绝
        idleUntil(() -> "已拒绝".equals(toast()));
        assertEquals("暂无司机接单", lastTrace(shipperView(rejected)));
        showTab(home, 0);
        // Once rejected, the order's row loses both its accept and confirm buttons.
        idleUntil(() -> row(all, 1).findViewById(R.id.btn_rcv_order).getVisibility() == View.GONE);
        assertEquals(View.GONE, row(all, 1).findViewById(R.id.ok_button).getVisibility());
    }

    /** 首页标签列出派给司机、等他接的单：行里的“接单”“拒绝”直接提交，列表随之刷新 */
    @Test
    public void homeTabOffersAreAcceptedOrRejected() throws Exception {
        Activity home = verifiedDriverHome(DRIVER);
        String rejected = postOrder(), accepted = postOrder();
        DriverScreens.backInFront(home); // 回到首页：首页标签重新载入
        RecyclerView offers = homeList(home);
        idleUntil(() -> offers.getAdapter().getItemCount() == 2);

        // item() binds a fresh view, and its click still reaches the adapter's listener.
        DriverMoneyJobsTest.item(offers, 0).findViewById(R.id.tv_1).performClick(); // 接单
        idleUntil(() -> offers.getAdapter().getItemCount() == 1);
        assertEquals("接单成功", toast());
        assertEquals("司机 王师傅 已接单", lastTrace(shipperView(accepted)));

        DriverMoneyJobsTest.item(offers, 0).findViewById(R.id.tv_2).performClick(); // 拒绝
        idleUntil(() -> offers.getAdapter().getItemCount() == 0);
        // The empty-state view sits in the list's parent, next to the list.
        assertEquals(View.VISIBLE, ((View) offers.getParent()).findViewById(R.id.tv_empty).getVisibility());
        assertEquals("暂无司机接单", lastTrace(shipperView(rejected)));
    }

    @Test
    public void goingToPickUpTellsTheShipper() throws Exception {
        Activity home = verifiedDriverHome(DRIVER);
        // The order is accepted through the endpoint, so only the pickup step runs through the
        // screens.
        String orderId = acceptedOrder();
        goToPickUp(home);
        assertEquals("司机正在前往装货地", lastTrace(shipperView(orderId)));
    }

    @Test
    public void waybillDetailShowsGoodsAddressesAndFreight() throws Exception {
        Activity home = verifiedDriverHome(DRIVER);
        loadedOrder();
        ListView carrying = ordersTab(home, 2);

        // Each row of the carrying list holds its own inner list, and clicking that list's first
        // row opens the waybill detail.
        ListView card = row(carrying, 0).findViewById(R.id.lv_more_list);
        card.performItemClick(row(card, 0), 0, 0);
        Activity detail = open(home, FSWOrderWayBillDetailActivity.class);
        idleUntil(() -> "送货中".equals(text(detail, R.id.status_text)));
        assertEquals("张货主", text(detail, R.id.from_name_text));
        assertEquals(FROM, text(detail, R.id.from_address_text));
        assertEquals("李收货", text(detail, R.id.to_name_text));
        assertEquals(TO, text(detail, R.id.to_address_text));
        GridView goods = detail.findViewById(R.id.grid_view);
        assertEquals("钢材", text(goods.getAdapter().getView(0, null, goods), R.id.name_text));
        // The freight of 300 shows as ￥300.0, and pay_mode "2" from postOrder shows as cash on
        // delivery.
        assertEquals("￥300.0", text(detail, R.id.freight_text));
        assertEquals("货到付款", text(detail, R.id.mode_text));
        assertEquals("确认送达", text(detail, R.id.ok_text));
    }

    @Test
    public void scanningLoadsTheOrderAndOpensItsContract() throws Exception {
        Activity home = verifiedDriverHome(DRIVER);
        String orderId = acceptedOrder();
        String orderSn = shipperView(orderId).getString("order_sn"); // 货主的运单二维码里是订单号
        loadByScan(home, orderSn);
        assertEquals("货物已装车，运输中", lastTrace(shipperView(orderId)));

        signContract(home);
        assertEquals("司机已签署电子合同", lastTrace(shipperView(orderId)));
        ListView carrying = showTab(home, 2);
        // The wait covers both the row being present and its contract button switching to view
        // mode.
        idleUntil(() -> carrying.getAdapter().getCount() == 1 && "查看合同".equals(text(row(carrying, 0), R.id.btn_contract)));
        assertEquals("确认送达", text(row(carrying, 0), R.id.ok_button));
    }

    @Test
    public void confirmingArrivalDeliversTheOrder() throws Exception {
        Activity home = verifiedDriverHome(DRIVER);
        String orderId = loadedOrder();
        deliver(home);
        assertEquals("货物已送达", lastTrace(shipperView(orderId)));
        ListView done = showTab(home, 3);
        idleUntil(() -> done.getAdapter().getCount() == 1);
        assertEquals("查看评价", text(row(done, 0), R.id.ok_button));
    }

    @Test
    public void contractButtonOpensTheOrdersContractPage() throws Exception {
        Activity home = verifiedDriverHome(DRIVER);
        String orderId = loadedOrder();
        ListView carrying = ordersTab(home, 2);
        assertEquals("签订合同", text(row(carrying, 0), R.id.btn_contract));

        row(carrying, 0).findViewById(R.id.btn_contract).performClick();
        Activity page = open(home, WebViewActivity.class);
        String url = page.getIntent().getStringExtra("url");
        // The URL passed in the intent must be the one the WebView actually loaded.
        assertEquals(url, shadowOf((WebView) page.findViewById(com.ixtevio.fwl.R.id.router_web_view)).getLastLoadedUrl());
        // The signing happens over HTTP, not in the WebView, so the list is refreshed to pick up
        // the new state.
        signOnPage(url);
        assertEquals("司机已签署电子合同", lastTrace(shipperView(orderId)));
        pull(carrying, true);
        idleUntil(() -> "查看合同".equals(text(row(carrying, 0), R.id.btn_contract)));
    }

    @Test
    public void shippersRatingOfADeliveredOrderShows() throws Exception {
        Activity home = verifiedDriverHome(DRIVER);
        String orderId = loadedOrder();
        // Unloading with an other fee of 0 completes the order, so the shipper can rate it.
        assertTrue(driverCall("/v1/drivers/order/voucher/unloading", orderId, "other_fee", "0").getBoolean("success"));
        JSONObject rating = new JSONObject().put("access_token", shipperToken).put("order_id", orderId)
                .put("td_score", "5").put("zl_score", "4").put("sx_score", "3").put("content", "准时送到")
                .put("tags", new JSONArray().put("态度好"));
        assertTrue(call("/v1/shippers/order/comment", rating).getBoolean("success"));
        ListView done = ordersTab(home, 3);

        row(done, 0).findViewById(R.id.ok_button).performClick(); // 查看评价
        Activity evaluate = open(home, FSWEvaluateActivity.class);
        idleUntil(() -> "准时送到".equals(text(evaluate, R.id.remak_text)));
        assertEquals(View.VISIBLE, evaluate.findViewById(R.id.evaluate_layout).getVisibility());
        // The score views keep their value in a private field named core, which is read by
        // reflection. These are the 3 and 4 that were posted.
        assertEquals(3, (int) ReflectionHelpers.getField(evaluate.findViewById(R.id.sx_score), "core"));
        assertEquals(4, (int) ReflectionHelpers.getField(evaluate.findViewById(R.id.zl_score), "core"));
        GridView tags = evaluate.findViewById(R.id.btn_listView);
        assertEquals("态度好", text(tags.getAdapter().getView(0, null, tags), R.id.name_tv));
    }

    @Test
    public void openedNotificationReachesTheRunningHome() throws Exception {
        Activity home = driverHome(DRIVER);
        click(home, R.id.radio_btn_mine);

        // The intent is aimed at the receiver by class name and carries the alert text and the
        // JSON extra that the restarted home must receive unchanged.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setClassName(home, "com.ixtevio.fwl.receiver.MyJPushReceiver")
                .putExtra(JPushInterface.EXTRA_ALERT, "您有新的订单").putExtra(JPushInterface.EXTRA_EXTRA, "{\"code\":\"20010\"}");
        home.sendBroadcast(opened);
        Intent again = started(home, MainTab2DriverActivity.class.getName());
        assertEquals("{\"code\":\"20010\"}", again.getStringExtra(JPushInterface.EXTRA_EXTRA));
        Activity shown = start(again);
        // Although the mine tab was selected before, the restarted home shows the home tab.
        assertTrue(((RadioButton) shown.findViewById(R.id.radio_btn_home)).isChecked());
    }

    /** 货主端发的运单，司机端接单、去接货、扫码装车、签合同、送达 */
    @Test
    public void orderPostedOnTheCargoSideIsCarriedToDelivery() throws Exception {
        // 货主端一键发货的页面另有它自己的测试：这里用那个页面的发单调用经替身发单
        String orderId = postOrder();
        // The order is posted before the driver logs in and is verified, and it is still offered.
        Activity home = verifiedDriverHome(DRIVER);
        click(home, R.id.radio_btn_order);
        ListView all = orderList(home, "0");
        idleUntil(() -> all.getAdapter().getCount() == 1);
        answerOffer(all, 0, DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> "接单成功".equals(toast()));
        goToPickUp(home);
        String orderSn = shipperView(orderId).getString("order_sn");
        loadByScan(home, orderSn);
        signContract(home);
        deliver(home);
        assertEquals("货物已送达", lastTrace(shipperView(orderId)));
    }

    // ---- 司机的几步（经首页订单标签里的按钮） ----

    /** 待接货的第一单点“去接货”：提示页显示发货人和地址，确定后消息发给货主 */
    private static void goToPickUp(Activity home) throws Exception {
        ListView waiting = ordersTab(home, 1);
        // Two prompt screens follow. answer hands each one's result back to home before the next
        // is opened.
        row(waiting, 0).findViewById(R.id.ok_button).performClick();
        Activity prompt = open(home, FSWGoToGoodsPromptActivity.class);
        assertEquals("张货主", text(prompt, R.id.name_text));
        assertEquals(FROM, text(prompt, R.id.address_text));
        click(prompt, R.id.ok_button);
        answer(home, prompt);
        Activity sent = open(home, FSWOneBtnPromptyActivity.class);
        assertEquals("消息已发出请尽快去接货", text(sent, R.id.info_text));
        click(sent, R.id.ok_button);
        answer(home, sent);
    }

    /** 待接货的第一单点“扫码装车”：拍货主的二维码，确认订单，填运费、拍装车照片、上传 */
    private static void loadByScan(Activity home, String orderSn) throws Exception {
        // Granting the camera permission up front lets the scan screen start the camera without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ListView waiting = ordersTab(home, 1);
        row(waiting, 0).findViewById(R.id.cancel_button).performClick();
        Activity scan = open(home, ScanActivity.class);
        Intent camera = started(scan, MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera returns its picture as a bitmap in the "data" extra. Here that bitmap is a QR
        // code of the order number.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", qrCode(orderSn)));
        answer(home, scan);
        Activity info = open(home, FSWScanInfoEmptyActivity.class);
        assertEquals(TO, text(info, R.id.address_text));
        click(info, R.id.ok_button);
        answer(home, info);

        Activity photo = open(home, FSWGoodsPhotoActivity.class); // 上传装车凭证
        // A freight of 300 here becomes the amount the contract page later shows.
        type(photo, R.id.money_text, "300");
        takePhoto(photo, R.id.goods_photo_01);
        click(photo, R.id.subimt_buuton);
        idleUntil(() -> photo.isFinishing());
        assertEquals("装车成功,请签订电子合同!", toast());
    }

    /** 装车后打开的这一单的电子合同页（写着司机填的运费），在页上签署 */
    private static void signContract(Activity home) throws Exception {
        // After loading, home opens the contract page itself, so its intent is waited for here.
        Intent contract = started(home, WebViewActivity.class.getName());
        assertTrue(signOnPage(contract.getStringExtra("url")).contains("运费 300.00 元"));
    }

    /** 在合同页上点“签署”链接；返回签署前的合同页 */
    private static String signOnPage(String url) throws Exception {
        String page = get(url);
        // The link text starts with the sign word and its href is relative. For example
        // href="/s">签署 gives the group "/s", which is then prefixed with the host.
        Matcher sign = Pattern.compile("href=\"([^\"]*)\">签署").matcher(page);
        assertTrue(sign.find());
        // The signing response must contain the signed text.
        assertTrue(get("http://api.example" + sign.group(1)).contains("已签署"));
        return page;
    }

    /** 待送达的第一单点“确认送达”：提示页显示收货地址，确定后填其他费用、拍到货照片、上传 */
    private static void deliver(Activity home) throws Exception {
        ListView carrying = ordersTab(home, 2);
        row(carrying, 0).findViewById(R.id.ok_button).performClick();
        Activity prompt = open(home, FSWGoodsArrivePromptActivity.class);
        assertEquals(TO, text(prompt, R.id.address_text));
        click(prompt, R.id.ok_button);
        answer(home, prompt);
        Activity photo = open(home, FSWGoodsPhotoActivity.class); // 上传到货凭证
        // The other fees of 20 are entered before the arrival photo.
        type(photo, R.id.other_money_text, "20");
        takePhoto(photo, R.id.goods_photo_01);
        click(photo, R.id.subimt_buuton);
        idleUntil(() -> photo.isFinishing());
        assertEquals("送达成功", toast());
        // The photo screen's result is handed back so that home can refresh the order's state.
        answer(home, photo);
    }

    // ---- 前提 ----

    private String driverToken, shipperToken, from, to;

    /** 已认证的司机的首页：认证资料经替身的接口提交（司机的令牌），再由运营通过 */
    private Activity verifiedDriverHome(String mobile) throws Exception {
        // driverToken is taken from the auth body, so driverCall sends the same token this driver
        // logged in with.
        Activity home = driverHome(mobile);
        JSONObject auth = new JSONObject().put("access_token", PrefUtil.get(home, "login_token_driver", ""))
                .put("real_name", "王师傅").put("identity", "110101198001011234").put("plate_number", "京A12345");
        assertTrue(call("/v1/drivers/auth", auth).getBoolean("success"));
        driverToken = auth.getString("access_token");
        server.approve("driver", mobile);
        return home;
    }

    /** 货主用发货页的同一组调用发一单（两个地址、一单货到付款），返回 order_id */
    private String postOrder() throws Exception {
        // The shipper is registered and logged in on the first order only, and later orders reuse
        // the token.
        if (shipperToken == null) {
            server.register("shipper", SHIPPER, PASSWORD);
            shipperToken = shipperLogin();
        }
        // Both addresses are created once per test and shared by every order it posts.
        if (from == null) {
            from = address("张货主", "110101", "东直门南大街1号");
            to = address("李收货", "310104", "漕溪北路2号");
        }
        JSONObject goods = new JSONObject().put("goods_name", "钢材").put("goods_sn", "").put("goods_num", "10")
                .put("goods_munit", "吨").put("goods_measure", "5").put("goods_weight", "5").put("goods_volume", "3")
                .put("goods_code", "0100");
        JSONObject order = new JSONObject().put("access_token", shipperToken).put("from_address", from).put("to_address", to)
                .put("pay_mode", "2").put("goods_price", "2000").put("label", "送货,小心易碎").put("remark", "轻放")
                .put("goods_list", new JSONArray().put(goods));
        // AppTest's call returns the whole reply, so the data object is unwrapped here, unlike
        // DriverJobs.call.
        return call("/v1/shippers/order", order).getJSONObject("data").getString("order_id");
    }

    /** 货主经替身的登录接口登录，返回令牌 */
    private static String shipperLogin() throws Exception {
        return call("/api/user/login", new JSONObject().put("account", SHIPPER).put("password", PASSWORD))
                .getJSONObject("data").getJSONObject("userinfo").getString("token");
    }

    private String address(String name, String county, String street) throws Exception {
        JSONObject address = new JSONObject().put("access_token", shipperToken).put("name", name).put("mobile", SHIPPER)
                .put("province_id", county.substring(0, 2)).put("city_id", county.substring(0, 4)).put("county_id", county)
                .put("address", street).put("type", "2");
        return call("/v1/shippers/address", address).getJSONObject("data").getString("address_id");
    }

    /** 货主发的一单，司机已接（经替身的接单接口） */
    private String acceptedOrder() throws Exception {
        String orderId = postOrder();
        assertTrue(driverCall("/v1/drivers/order/receive", orderId, "status", "2").getBoolean("success"));
        return orderId;
    }

    /** 接了的单已装车（经替身的装车凭证接口，运费 300） */
    private String loadedOrder() throws Exception {
        String orderId = acceptedOrder();
        assertTrue(driverCall("/v1/drivers/order/voucher/loading", orderId, "freight_fee", "300").getBoolean("success"));
        return orderId;
    }

    private JSONObject driverCall(String path, String orderId, String... params) throws Exception {
        JSONObject body = new JSONObject().put("access_token", driverToken).put("order_id", orderId);
        // Parameters alternate between key and value, and an odd count throws an index exception.
        for (int i = 0; i < params.length; i += 2) body.put(params[i], params[i + 1]);
        return call(path, body);
    }

    /** 货主看到的运单：轨迹查询接口的回复 */
    private JSONObject shipperView(String orderId) throws Exception {
        // Only the first entry of logistics_list is read.
        return call("/v1/shippers/order/logistics", new JSONObject().put("access_token", shipperToken).put("order_id", orderId))
                .getJSONObject("data").getJSONArray("logistics_list").getJSONObject(0);
    }

    private static String lastTrace(JSONObject view) throws Exception {
        JSONArray trace = view.getJSONArray("trace_list");
        // The last trace entry is the latest step. An empty trace list asks for index -1 and
        // throws a JSONException.
        return trace.getJSONObject(trace.length() - 1).getString("description");
    }

    // ---- 页面 ----

    /** 首页切到订单标签，再切到第 tab 个状态页，等它的列表载入 */
    private static ListView ordersTab(Activity home, int tab) {
        click(home, R.id.radio_btn_order);
        ListView list = showTab(home, tab);
        // The wait for a non-empty list lets callers take row 0 safely.
        idleUntil(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    /** 点状态标签：切到的页重新请求列表 */
    private static ListView showTab(Activity home, int tab) {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Idling lets the selected page create its view before it is looked up. The tab index
        // doubles as the page's key_url string, "0" to "3".
        shadowOf(getMainLooper()).idle();
        return orderList(home, String.valueOf(tab));
    }

    /** 点第 position 行的“接单”，在弹出的对话框里点 which（接单 / 拒绝） */
    private static void answerOffer(ListView list, int position, int which) {
        row(list, position).findViewById(R.id.btn_rcv_order).performClick();
        // Idling after the click lets the dialog appear before its button is looked up, and idling
        // again lets the choice be sent.
        shadowOf(getMainLooper()).idle();
        dialogView(which == DialogInterface.BUTTON_POSITIVE ? android.R.id.button1 : android.R.id.button2).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** 点照片框，在选图对话框里点“拍照”，把相册选图页的结果（一张压缩过的图）交回 */
    private static void takePhoto(Activity photo, int id) throws Exception {
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L); // 选图库拦下 800 毫秒内的第二次打开：两次选图像人一样隔开
        click(photo, id);
        // The camera option of the picker dialog makes the screen start the picture selector,
        // whose result is supplied by hand.
        dialogView(com.ixtevio.fwl.R.id.btn_pic_camera).performClick();
        Intent picker = started(photo, PictureSelectorActivity.class.getName());
        // A temp PNG of the QR code for the text goods serves as both the original and the
        // compressed path, and the media is marked compressed.
        File file = File.createTempFile("goods", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            qrCode("goods").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        shadowOf(photo).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(media))));
        shadowOf(getMainLooper()).idle();
    }

    /** 相机拍到的二维码 */
    private static Bitmap qrCode(String text) throws Exception {
        // A 160 by 160 matrix is copied pixel by pixel: set cells become black and the rest white.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
        Bitmap picture = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 160; y++) {
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return picture;
    }

    /** 等 host 打开 cls 页面并启动它 */
    private static Activity open(Activity host, Class<? extends Activity> cls) throws Exception {
        return start(started(host, cls.getName()));
    }

    /** 等打开 what（页面类名或 Intent 的 action）的 Intent；略过其间别的（系统的权限请求等） */
    private static Intent started(Activity host, String what) {
        Intent[] found = {null};
        idleUntil(() -> {
            // The queue is drained until an intent matches by action or by component class name.
            // Intents skipped on the way are consumed and lost.
            for (Intent intent; found[0] == null && (intent = shadowOf(host).getNextStartedActivity()) != null; ) {
                if (what.equals(intent.getAction()) || intent.getComponent() != null
                        && what.equals(intent.getComponent().getClassName())) found[0] = intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** 把 child 设下的结果交回打开它的 host */
    private static void answer(Activity host, Activity child) {
        // The child must already be finishing. Its own starting intent is passed so that the host
        // matches the result to its request.
        assertTrue(child.isFinishing());
        shadowOf(host).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text null, so equals comparisons never hit
        // a null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** 订单标签里第 tab 个状态页（0 全部、1 待接货、2 待送达、3 已完成）的列表 */
    private static ListView orderList(Activity home, String tab) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderDriverFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    // A page without arguments would throw a NullPointerException here.
                    if (tab.equals(page.getArguments().getString("key_url"))) {
                        return page.getView().findViewById(R.id.listView);
                    }
                }
            }
        }
        throw new AssertionError("no order tab " + tab);
    }

    /** 首页标签的待接单列表 */
    private static RecyclerView homeList(Activity home) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeDriverFragment) return f.getView().findViewById(R.id.rcv_list);
        }
        throw new AssertionError("no home tab");
    }

    /** 下拉刷新（refresh）或上拉加载更多：列表外的 SmartRefreshLayout 自己的动画走完后请求 */
    private static void pull(ListView list, boolean refresh) {
        // The list's direct parent must be a SmartRefreshLayout, or the cast fails. autoRefresh
        // and autoLoadMore return false when they cannot start, and the assertion catches that.
        SmartRefreshLayout layout = (SmartRefreshLayout) list.getParent();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // 上一次的收起动画
        assertTrue(refresh ? layout.autoRefresh() : layout.autoLoadMore());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** 列表的第 position 行，由列表自己的适配器画出 */
    private static View row(ListView list, int position) {
        // Each call draws a new view rather than returning the row on screen.
        return list.getAdapter().getView(position, null, list);
    }
}
