/*
 * Covers the shipper home tab, the delivery tab's order form and the one-click delivery screen,
 * driving views and reading state through public fragment fields. The app's own requests fetch
 * data from the test server, so each step idles until the expected list sizes, toasts or dialog
 * messages appear. Orders placed through the UI are read back with api calls, and what the server
 * stored is compared with what was typed or picked. Private helpers at the end wrap the area
 * picker, goods rows, select pages, option dialogs and dialog messages.
 */
package com.ixtevio.fwl_shop.jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.SaveDataUtil;
import com.ixtevio.fwl_shop.activity.MyApp;
import com.ixtevio.fwl_shop.activity.prompt.FSWAddressPromptActivity;
import com.ixtevio.fwl_shop.activity.prompt.FSWQRCodeDisplayActivity;
import com.ixtevio.fwl_shop.activity.query.FSWLogComDetailActivity;
import com.ixtevio.fwl_shop.activity.query.FSWQueryLogComActivity;
import com.ixtevio.fwl_shop.activity.select.FSWSelectCommonActivity;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.entity.delivery.FSWDeliveryBean;
import com.ixtevio.fwl_shop.entity.fsw_address.FSWAddressListBean;
import com.ixtevio.fwl_shop.fragment.DeliveryFragment;
import com.ixtevio.fwl_shop.fragment.HomeFragment;
import com.ixtevio.fwl_shop.fragment.OrderStatusFragment;
import com.ruitu.router_module.activity.WebViewActivity;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 货主端：首页、发货页开单、一键发货的合同认证关口 */
public class ShopHomeDeliveryJobsTest extends ShopJobTest {

    @Test
    public void homeShowsTheStandInsBannerAndCompaniesAndShipsWithOne() throws Exception {
        // A logged-in home for this mobile; the home fragment loads its banner and company list
        // from the server.
        Activity home = shipperHome("13900000001");
        // The predicate puts no condition on which HomeFragment is taken.
        HomeFragment f = fragment(home, HomeFragment.class, x -> true);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // 首页在 1 秒后取数
        idleUntil(() -> f.dataList.size() == 2 && f.viewpager_banner.getAdapter() != null); // 两个请求，回来的先后不定
        // One banner page, with the first company row named from the server's data.
        assertEquals(1, f.viewpager_banner.getAdapter().getCount());
        assertEquals("顺达物流", text(row(f.rcv_list, 0), R.id.tv_name));

        // Tapping the first row starts the detail page, carrying that company's logistics_id, "1".
        row(f.rcv_list, 0).findViewById(R.id.rl_item).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(FSWLogComDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("logistics_id"));

        // 查询面板：切到“公司”，按输入的名字查
        f.cs_query_com_back.performClick();
        // The back control reveals the query panel. The typed word is passed on as com_word to the
        // query page.
        assertEquals(View.VISIBLE, f.rl_query_com.getVisibility());
        f.et_com_word.setText("安通");
        f.tv_query_com.performClick();
        Intent query = shadowOf(home).getNextStartedActivity();
        assertEquals(FSWQueryLogComActivity.class.getName(), query.getComponent().getClassName());
        assertEquals("安通", query.getStringExtra("com_word"));

        // “下单”：发货页打开，选好了这家公司，取来它的网点
        row(f.rcv_list, 1).findViewById(R.id.tv_order).performClick();
        // Idling lets the switch to tab 1, the delivery page, complete and the site requests
        // start.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, MyApp.getmyApp().vp_fragment.getCurrentItem());
        DeliveryFragment d = fragment(home, DeliveryFragment.class, x -> true);
        assertEquals("安通快运", d.tv_company_name.getText().toString());
        // Start and end sites for the chosen company arrive separately, two in each list.
        idleUntil(() -> d.start_site_list.size() == 2 && d.end_site_list.size() == 2);
        assertEquals("安通上海网点", d.start_site_list.get(0).getSite_name());
    }

    @Test
    public void deliveryTabPostsAnOrderWithTypedAndPickedFields() throws Exception {
        // 地址簿里有之前订单留下的两位收件人
        saveTaker("李四", "13900000012", "31", "3101", "310115", "上海市浦东新区", "货运路1号");
        // Saved after the other receiver, so this one is the last receiver the form preloads.
        saveTaker("王五", "13900000013", "44", "4401", "440111", "广东省广州市白云区", "物流大道6号");
        Activity home = shipperHome("13900000001");
        click(home, R.id.radio_btn_delivery);
        DeliveryFragment d = fragment(home, DeliveryFragment.class, x -> true);
        assertEquals("王五", d.ev_take_name.getText().toString()); // 上次的收件人

        // 发件人手输，地区从选择器里选
        d.ev_send_name.setText("张三");
        d.ev_send_mobile.setText("13900000011");
        d.tv_send_address.setText("东路1号");
        d.tv_send_city.performClick();
        // The area picker opens as a popup. Picking the first province, city and district sets
        // send_province_id to "11".
        pickFirstArea(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertEquals("11", d.billingBean.getSend_province_id());

        // 收件人从地址簿里挑
        d.cl_take_address.performClick();
        // pick runs the lambda on the address-book page. Row 0 is the first saved receiver, whose
        // province id is 31.
        pick(home, book -> {
            ListView list = book.findViewById(R.id.listView);
            assertEquals(2, list.getAdapter().getCount());
            list.performItemClick(null, 0, 0);
        });
        assertEquals("李四", d.ev_take_name.getText().toString());
        assertEquals("31", d.billingBean.getTake_province_id());

        // 物流公司、起运站、目的站从替身的列表里选
        idleUntil(() -> d.company_list.size() == 2);
        d.tv_company_name.performClick();
        pick(home, p -> choose(p, 0));
        assertEquals("顺达物流", d.tv_company_name.getText().toString());
        idleUntil(() -> d.start_site_list.size() == 2 && d.end_site_list.size() == 2);
        d.tv_send_site.performClick();
        pick(home, p -> choose(p, 0));
        d.tv_end_site.performClick();
        pick(home, p -> choose(p, 1));
        // Row 1 of the end sites is the one the stored order must name as arrival_point_name.
        assertEquals("顺达上海浦东网点", d.tv_end_site.getText().toString());

        // 货物：填一行，加一行再删掉，改第一行的数量
        goods(row(d.rcv_goods_list, 0), "钢材", "木箱", "2", "1.5", "2");
        // A second row is added and then deleted, leaving one entry in billingBean. The later
        // quantity edit then makes that entry's count 3.
        d.cl_add.performClick();
        goods(row(d.rcv_goods_list, 1), "杂物", "纸箱", "1", "0.1", "0.2");
        row(d.rcv_goods_list, 1).findViewById(R.id.cl_del).performClick();
        assertEquals(1, d.billingBean.getGoods_list().size());
        goods(row(d.rcv_goods_list, 0), null, null, "3", null, null);

        // 付款方式现付、交货方式派人接货、送货、带回单
        d.tv_pay_type.performClick();
        // Item 1 in the pay-type dialog and in the delivery dialog. The stored order shows these
        // as pay_from 10 and reach_type 2, and the two toggles as delivery_type 2 and is_receipt
        // 2.
        chooseItem(1);
        d.tv_peisong.performClick();
        chooseItem(1);
        d.tv_d_song.performClick();
        d.tv_d_huidan.performClick();
        d.ev_remake.setText("小心轻放");
        d.tv_btn_ok.performClick();
        // Success is reported in a dialog message rather than a toast, so message() is polled.
        idleUntil(() -> "货物下单成功".equals(message()));

        // Takes the first order with status 1000 for this token. The fields are joined so one
        // assertion checks several.
        JSONObject o = api("/api/order/orderList", "token", token(), "status", "1000")
                .getJSONObject("data").getJSONArray("data").getJSONObject(0);
        assertEquals("张三 13900000011 11 东路1号", o.getString("send_username") + " " + o.getString("send_mobile") + " "
                + o.getString("send_province_id") + " " + o.getString("send_address"));
        assertEquals("李四 31 货运路1号", o.getString("take_username") + " " + o.getString("take_province_id") + " "
                + o.getString("take_address"));
        assertEquals("顺达物流 顺达北京朝阳网点 顺达上海浦东网点", o.getString("company_name") + " "
                + o.getString("deliver_point_name") + " " + o.getString("arrival_point_name"));
        assertEquals("10 2 2 2 小心轻放", o.getString("pay_from") + " " + o.getString("reach_type") + " "
                + o.getString("delivery_type") + " " + o.getString("is_receipt") + " " + o.getString("remark"));
        JSONObject g = o.getJSONArray("order_goods").getJSONObject(0);
        assertEquals(1, o.getJSONArray("order_goods").length());
        assertEquals("钢材 木箱 3 1.5 2", g.getString("goods_name") + " " + g.getString("goods_pack") + " "
                + g.getString("goods_nums") + " " + g.getString("goods_weight") + " " + g.getString("goods_volume"));

        // “订单列表”：订单页的“全部”里有这张新单
        answer(DialogInterface.BUTTON_NEGATIVE);
        // The success dialog's negative button moves to tab 2, the orders page. Its fragment with
        // mOrderStatus 1000 is the "all" list.
        assertEquals(2, MyApp.getmyApp().vp_fragment.getCurrentItem());
        OrderStatusFragment all = fragment(home, OrderStatusFragment.class, x -> x.mOrderStatus == 1000);
        idleUntil(() -> all.list.size() == 1);
        // The new row's serial must equal the order_sn the server stored.
        assertEquals(o.getString("order_sn"), text(row(all.rv_content, 0), R.id.tv_sn));
    }

    @Test
    public void deliveryTabRefusesMissingGoods() throws Exception {
        Activity home = shipperHome("13900000001");
        click(home, R.id.radio_btn_delivery);
        DeliveryFragment d = fragment(home, DeliveryFragment.class, x -> true);
        // An empty form is refused by the page on the goods name first.
        d.tv_btn_ok.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("请输入货物名称", ShadowToast.getTextOfLatestToast());
        goods(row(d.rcv_goods_list, 0), "钢材", "木箱", "两箱", "1.5", "2");
        d.tv_btn_ok.performClick();
        shadowOf(getMainLooper()).idle();
        // A non-numeric quantity is refused next; a total of "0" confirms that neither attempt
        // posted an order.
        assertEquals("请输入正确的数量", ShadowToast.getTextOfLatestToast());
        assertEquals("0", api("/api/order/orderList", "token", token(), "status", "1000").getJSONObject("data").getString("total"));
    }

    @Test
    public void oneClickDeliveryPostsTheBooksAddressesAfterTheContractAuthentication() throws Exception {
        Activity home = shipperHome("13900000001");
        // 发货页之前发过的两单把收发人记进了地址簿
        for (String[] d : new String[][]{{"张三", "13900000011", "11", "1101", "110101", "北京市东城区", "东路1号"},
                {"赵六", "13900000016", "44", "4401", "440111", "广东省广州市白云区", "物流大道6号"}}) {
            // Each entry is saved as a sender, in this order, so the address book holds two
            // senders.
            FSWDeliveryBean bean = new FSWDeliveryBean();
            bean.setSend_name(d[0]);
            bean.setSend_mobile(d[1]);
            bean.setSend_province_id(d[2]);
            bean.setSend_city_id(d[3]);
            bean.setSend_area_id(d[4]);
            bean.setSend_city(d[5]);
            bean.setSend_address(d[6]);
            SaveDataUtil.saveSendData(bean);
        }
        saveTaker("李四", "13900000012", "31", "3101", "310115", "上海市浦东新区", "货运路1号");
        saveTaker("王五", "13900000013", "32", "3201", "320102", "江苏省南京市玄武区", "中山路2号");
        // Submitting before contract authentication is refused with a toast.
        click(home, R.id.lLayout_recommend_gift);
        Activity delivery = next(home);
        click(delivery, R.id.submit_button);
        assertEquals("进行合同认证后才能发货!", ShadowToast.getTextOfLatestToast());

        // 首页打开替身的合同认证页；在页上点“确认认证”，再回到一键发货的表单：关口放行，轮到表单自己的检查
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Following the page's first href on the server host completes the authentication.
        String html = get(page.getStringExtra("url"));
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(link.find());
        get("http://api.example" + link.group(1));
        // Pausing and resuming the delivery screen makes it check authentication again;
        // Gl.isContractAuth turns true once that check returns.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(delivery);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(delivery);
        idleUntil(() -> Gl.isContractAuth);
        click(delivery, R.id.submit_button);
        // With the gate passed, the form's own checks answer, starting with the item name.
        assertEquals("请输入物品名称", ShadowToast.getTextOfLatestToast());

        type(delivery, R.id.goods_name_text, "钢材");
        type(delivery, R.id.goods_num_text, "2");
        type(delivery, R.id.goods_weigth_text, "1.5");
        type(delivery, R.id.et_goods_volume, "2");
        type(delivery, R.id.et_goods_value, "5000");
        click(delivery, R.id.tv_goods_type);
        ((View) dialogView(R.id.tv_finish)).performClick();
        // Item 1 of the unit list, shown as 立方, is what the driver's view of the order must report
        // later.
        pick(delivery, R.id.danwei_layout, 1);
        assertEquals("立方", text(delivery, R.id.danwei_text));
        pickAddress(delivery, R.id.from_layout, 1); // 发货人：地址簿的第二位
        assertEquals("赵六 广东省广州市白云区物流大道6号", text(delivery, R.id.from_name_text) + " " + text(delivery, R.id.from_address_text));
        click(delivery, R.id.submit_button);
        // A sender alone is not enough; the receiver is checked next.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        pickAddress(delivery, R.id.to_layout, 0); // 收货人：第一位
        // Both addresses get their address_id asynchronously. Submitting before both are set would
        // send an address without an id.
        idleUntil(() -> ReflectionHelpers.<FSWAddressListBean>getField(delivery, "toAddress").getAddress_id() != null
                && ReflectionHelpers.<FSWAddressListBean>getField(delivery, "fromAddress").getAddress_id() != null);
        click(delivery, R.id.submit_button);
        // 发货成功：回到首页的标签，再打开这张运单的合同页；替身的运单上是这两个保存下来的地址
        // 先开的是首页的标签，合同页跟在后面；后开的先取出来
        idleUntil(() -> shadowOf(delivery).peekNextStartedActivity() != null
                && shadowOf(delivery).peekNextStartedActivity().hasExtra("url"));
        // The contract page was started after the home tab, so it is taken first; the next call
        // then returns the home tab intent with intentType 3.
        String contract = get(shadowOf(delivery).getNextStartedActivity().getStringExtra("url"));
        assertEquals(3, shadowOf(delivery).getNextStartedActivity().getIntExtra("intentType", 0));
        // The page text is the assertion message, so a failure shows what the contract actually
        // says.
        assertTrue(contract, contract.contains("广东省广州市白云区物流大道6号 → 上海市市辖区浦东新区货运路1号"));
        // 司机看到的这张运单：货物的单位是表单上选的立方
        String driver = verifiedDriver("13700000001");
        String order = api("/v1/drivers/order/list", "access_token", driver).getJSONObject("data")
                .getJSONArray("order_list").getJSONObject(0).getString("order_id");
        assertEquals("立方", api("/v1/drivers/order/detail", "access_token", driver, "order_id", order)
                .getJSONObject("data").getJSONArray("goods_list").getJSONObject(0).getString("goods_munit"));
    }

    @Test
    public void qrOverlayShowsTheCodeForTheUrlItIsGiven() throws Exception {
        Activity home = shipperHome("13900000001");
        click(home, R.id.rLayout_erweima); // 首页给的是空的 extras：只有占位图
        Activity blank = next(home);
        ImageView image = blank.findViewById(R.id.qr_code_image);
        // With no url extra, the image stays the placeholder drawable.
        assertEquals(R.drawable.xcx_share_ewm, shadowOf(image.getDrawable()).getCreatedFromResId());
        click(blank, R.id.back_layout);
        assertTrue(blank.isFinishing());

        Activity qr = start(new Intent(home, FSWQRCodeDisplayActivity.class)
                .putExtra("url", "http://api.example/storage/file?name=logo.png"));
        ImageView code = qr.findViewById(R.id.qr_code_image);
        // With a url, the placeholder is replaced by a drawable not created from that resource,
        // meaning a code was drawn.
        idleUntil(() -> code.getDrawable() != null && shadowOf(code.getDrawable()).getCreatedFromResId() != R.drawable.xcx_share_ewm);
        System.out.println("QR " + code.getDrawable());
    }

    @Test
    public void addressPromptShowsThePickerAndClosesOnceOneIsPicked() throws Exception {
        // The prompt shows the area popup as it starts, and finishes itself once an area is
        // confirmed.
        Activity prompt = start(new Intent(RuntimeEnvironment.getApplication(), FSWAddressPromptActivity.class));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        pickFirstArea(popup.getContentView());
        assertTrue(prompt.isFinishing());
    }

    /** 地址选择器里选第一个省、市、区，再点确定 */
    private static void pickFirstArea(View picker) {
        // Clicks position 0 in the province, city and district lists in that order before
        // confirming.
        for (int list : new int[]{R.id.lv_address_province, R.id.lv_address_city, R.id.lv_address_district}) {
            ((ListView) picker.findViewById(list)).performItemClick(null, 0, 0);
        }
        picker.findViewById(R.id.btn_address_sure).performClick();
    }

    /** 在一行货物里输入（null 的格不动）：输入框有焦点时才记下 */
    private static void goods(View row, String... values) {
        // values follows the order of ids: name, pack, count, weight, volume. Passing fewer than
        // five throws.
        int[] ids = {R.id.ev_goods_name, R.id.ev_goods_pack, R.id.ev_goods_num, R.id.ev_goods_weigth, R.id.ev_goods_volume};
        for (int i = 0; i < ids.length; i++) {
            if (values[i] == null) continue;
            EditText field = row.findViewById(ids[i]);
            field.requestFocus();
            field.setText(values[i]);
        }
        // Moving focus to the row takes it off the last field, so that field's value is recorded
        // as well.
        row.requestFocus();
    }

    /** 选择页上点第 i 行，再点确定 */
    private static void choose(Activity picker, int i) {
        // Company and site pages share FSWSelectCommonActivity, so one helper serves both.
        FSWSelectCommonActivity<?> p = (FSWSelectCommonActivity<?>) picker;
        row(p.rcv_list, i).performClick();
        p.ok_button.performClick();
    }

    /** 点选项对话框的第 i 项 */
    private static void chooseItem(int i) {
        // Idling first ensures the options dialog is showing before the latest dialog is read.
        // Idling afterwards lets the choice take effect.
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, i, i);
        shadowOf(getMainLooper()).idle();
    }

    private static String message() {
        // Returns null when no dialog message view is found, so a polling idleUntil compares
        // against null instead of failing.
        TextView message = dialogView(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
