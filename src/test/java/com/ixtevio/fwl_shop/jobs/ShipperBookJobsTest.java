/*
 * Job tests for the shipper's "mine" pages: the address book and customer list filled by one
 * shipment, the drivers page with starring, the bills page with its month filter, and signed
 * contracts with their pictures. Each test logs in with a different shipper number and drives the
 * app's screens through the ShipperJobs helpers. Steps that belong to the other party, such as the
 * driver accepting an order, the loading voucher and contract signing, are done as direct API
 * calls. driverTakesMyOrder must run before anything reads driverToken.
 */
package com.ixtevio.fwl_shop.jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl.R;
import com.ixtevio.fwl_shop.Utils.SaveDataUtil;
import com.ixtevio.fwl_shop.activity.query.MyBillActivity;
import com.ixtevio.fwl_shop.fragment.DriverColFragment;
import com.ixtevio.fwl_shop.fragment.DriverFragment;
import com.ixtevio.fwl_shop.fragment.HomeFragment;
import com.ixtevio.fwl_shop.fragment.MineFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** “我的”里的本地簿子和名单：地址簿、客户、司机、对账、合同 */
public class ShipperBookJobsTest extends ShipperJobs {

    /**
     * Set by driverTakesMyOrder and read later in the same test; each test's new instance starts
     * it at null.
     */
    private String driverToken;

    /** 用首页推荐的第一家物流公司发一次货：收发货人记进地址簿和客户 */
    private static void shipWithFirstCompany(Activity home) {
        RecyclerView companies = page(home, HomeFragment.class).findViewById(R.id.rcv_list);
        // The recommendations load asynchronously, so the row count is polled before the first row
        // is touched.
        idleUntil(() -> rows(companies) > 0);
        // The row's order button leaves the delivery form with this company chosen, which ship
        // requires.
        row(companies, 0).findViewById(R.id.tv_order).performClick();
        ship(home, "张三", "李四");
    }

    @Test
    public void addressBookHoldsTheShippedPartiesAndDeletesOne() throws Exception {
        Activity home = shipperHome("13900000011");
        shipWithFirstCompany(home);
        // ship returns while the order-success dialog is showing, so it is closed before the tabs
        // are used.
        ShadowDialog.getLatestDialog().dismiss();

        // 我的 → 地址簿：发货人、收货人两页；删掉发货人
        click(home, R.id.radio_btn_mine);
        page(home, MineFragment.class).findViewById(R.id.rLayout_update).performClick();
        Activity browse = next(home);
        ListView senders = browse.findViewById(R.id.listView);
        // The page opens on the sender tab. The same ListView then shows receivers after the tab
        // switch, so one view is read for both.
        assertEquals("张三", text(first(senders), R.id.address_name_text));
        click(browse, R.id.cl_take_address);
        assertEquals("李四", text(first(senders), R.id.address_name_text));
        // Back to the sender tab, so the row deleted below is the sender.
        click(browse, R.id.cl_send_address);
        ((ViewGroup) first(senders)).getChildAt(1).performClick(); // 行尾的“删除”
        // Confirms the delete prompt.
        dialogView(R.id.btn_alert_positive).performClick();
        // The delete empties the sender list both on screen and in SaveDataUtil's sender store,
        // while the receiver entry stays: 0 and 1.
        assertEquals(0, senders.getCount());
        assertEquals(0, SaveDataUtil.getSendData().size());
        assertEquals(1, SaveDataUtil.getTakeData().size());
    }

    @Test
    public void myCustomersAreTheReceiversShippedTo() throws Exception {
        Activity home = shipperHome("13900000012");
        shipWithFirstCompany(home);
        click(home, R.id.radio_btn_mine);
        // Opens the customer list.
        page(home, MineFragment.class).findViewById(R.id.cs_99).performClick();
        Activity customers = next(home);
        RecyclerView list = customers.findViewById(R.id.rcv_list);
        // One shipment gives exactly one customer, the receiver; its mobile is the receiver number
        // that ship fills in.
        assertEquals(1, rows(list));
        assertEquals("姓名：李四", text(row(list, 0), R.id.tv_name));
        assertEquals("电话：13700000002", text(row(list, 0), R.id.tv_mobile));
    }

    /**
     * 一个已认证的司机接了本货主的一张运单（司机、货主在各自端上做的事，这里直接调替身的接口），
     * 回订单 id；司机的令牌放进 driverToken
     */
    private String driverTakesMyOrder(Activity home, String mobile) throws Exception {
        // verifiedDriver returns the driver's token, which the accept call below and later steps
        // of the same test use.
        driverToken = verifiedDriver(mobile);
        // Index 0 is the sender address (type "2") and index 1 the receiver (type "1"). The mobile
        // suffix is i + 1, so 1 and 2.
        String[] ids = new String[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = call("/v1/shippers/address", new JSONObject().put("access_token", token()).put("name", i == 0 ? "张三" : "李四")
                    .put("mobile", "1370000000" + (i + 1)).put("province_id", "11").put("city_id", "1101")
                    .put("county_id", "110105").put("address", "朝阳区" + (i + 1) + "号").put("type", i == 0 ? "2" : "1"))
                    .getJSONObject("data").getString("address_id");
        }
        // The order runs from ids[0] to ids[1] with a single goods item.
        String order = call("/v1/shippers/order", new JSONObject().put("access_token", token()).put("from_address", ids[0])
                .put("to_address", ids[1]).put("pay_mode", "2")
                .put("goods_list", new JSONArray().put(new JSONObject().put("name", "纸箱").put("weight", "1"))))
                .getJSONObject("data").getString("order_id");
        // The driver accepts the order with status "2".
        call("/v1/drivers/order/receive", new JSONObject().put("access_token", driverToken).put("order_id", order).put("status", "2"));
        return order;
    }

    @Test
    public void myDriversAreTheOnesWhoCarriedMyOrdersAndCanBeStarredAndUnstarred() throws Exception {
        Activity home = shipperHome("13900000013");
        // Only the driver's link to this shipper matters here, so the returned order id is
        // dropped.
        driverTakesMyOrder(home, "13600000013");
        click(home, R.id.radio_btn_mine);
        page(home, MineFragment.class).findViewById(R.id.rLayout_cysj).performClick();
        Activity drivers = next(home);
        // Both tab fragments live in the same activity's fragment manager, so tab finds each one
        // by its type.
        RecyclerView frequent = tab(drivers, DriverFragment.class), starred = tab(drivers, DriverColFragment.class);
        // The frequent list loads from the server, so it is polled until the one driver appears;
        // the starred tab starts empty.
        idleUntil(() -> rows(frequent) == 1);
        assertEquals(0, rows(starred));
        assertEquals("王师傅", text(row(frequent, 0), R.id.tv_name));

        // 收藏：确认后替身记下，收藏页跟着刷新
        row(frequent, 0).findViewById(R.id.tv_ok).performClick();
        // Accepts the confirmation prompt.
        confirm();
        // Starring changes two places: the starred tab gains a row and the frequent row's button
        // flips to the unstar label. The wait therefore covers both.
        idleUntil(() -> rows(starred) == 1 && "取消收藏".equals(text(row(frequent, 0), R.id.tv_ok)));
        assertEquals("收藏成功", dialogText());

        // 在收藏页取消收藏
        row(starred, 0).findViewById(R.id.tv_ok).performClick();
        confirm();
        // Unstarring from the starred tab must empty that tab and flip the frequent row's label
        // back.
        idleUntil(() -> rows(starred) == 0 && "收藏".equals(text(row(frequent, 0), R.id.tv_ok)));
        assertEquals("已取消收藏", dialogText());
    }

    /** 司机列表页里这一类（常用/收藏）的列表 */
    private static RecyclerView tab(Activity drivers, Class<? extends Fragment> type) {
        // Same lookup as page, but on the drivers activity and returning the fragment's list. A
        // missing fragment fails with its class name.
        for (Fragment f : ((FragmentActivity) drivers).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView().findViewById(R.id.rcv_list);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void myBillsShowTheirRowsAndTheMonthPickedInTheDatePicker() throws Exception {
        Activity home = shipperHome("13900000014");
        // The home shortcut is checked only for opening the bills activity.
        click(home, R.id.lLayout_bills); // 首页的“账单”打开同一页
        assertTrue(next(home) instanceof MyBillActivity);
        click(home, R.id.radio_btn_mine);
        page(home, MineFragment.class).findViewById(R.id.rLayout_yundan).performClick();
        Activity bills = next(home);
        RecyclerView list = bills.findViewById(R.id.rcv_list);
        // The 16 rows come from the server's bill data; the first row's route and amount are
        // checked.
        assertEquals(16, rows(list));
        assertEquals("临沂 > 大连", text(row(list, 0), R.id.tv_route));
        assertEquals("¥180", text(row(list, 0), R.id.tv_money));

        click(bills, R.id.arad_tv_right); // 筛选
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month index 8 is shown as 09 in the total label
        // below.
        picker.updateDate(2022, 8, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the reload queued by the positive button before the labels are read.
        shadowOf(getMainLooper()).idle();
        assertEquals("2022年09月累计运费", text(bills.getWindow().getDecorView(), R.id.tv_total_0));
        // The amount depends on the bill data, so only the currency sign is checked.
        assertTrue(text(bills.getWindow().getDecorView(), R.id.tv_total).startsWith("¥"));
    }

    @Test
    public void signedContractsListWithTheirPictures() throws Exception {
        Activity home = shipperHome("13900000015");
        // This call also sets driverToken, which the loading-voucher call below needs.
        String order = driverTakesMyOrder(home, "13600000015");
        // 司机上传装车照片、填运费装车；货主在合同页上签署
        Request.Builder upload = new Request.Builder().url("http://api.example/storage/image-list")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("0", "load.png",
                        RequestBody.create(MediaType.get("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'})).build());
        // The upload is a multipart form with one image part; the first URL in url_list is the
        // stored picture.
        String picture = new JSONObject(fetch(upload)).getJSONObject("data").getJSONArray("url_list").getString(0);
        // The driver's loading voucher carries the fee and the uploaded picture, which the
        // contract's picture page later lists.
        call("/v1/drivers/order/voucher/loading", new JSONObject().put("access_token", driverToken).put("order_id", order)
                .put("freight_fee", "500").put("image_list", new JSONArray().put(picture)));
        call("/v1/qiyuesuo/shipper/contract", new JSONObject().put("access_token", token()).put("order_id", order));
        // order_sn comes from the first logistics entry. It names the contract both in
        // signContract and in the list title checked below.
        String orderSn = call("/v1/shippers/order/logistics", new JSONObject().put("access_token", token()).put("order_id", order))
                .getJSONObject("data").getJSONArray("logistics_list").getJSONObject(0).getString("order_sn");
        // After the shipper side is signed, the contract list below is expected to hold exactly
        // one entry.
        server.signContract(orderSn, "shipper");

        click(home, R.id.radio_btn_mine);
        page(home, MineFragment.class).findViewById(R.id.rLayout_ht).performClick();
        Activity contracts = next(home);
        ListView list = contracts.findViewById(R.id.list_view);
        // The contract list loads asynchronously.
        idleUntil(() -> list.getCount() == 1);
        assertEquals("货物运输合同 " + orderSn, text(first(list), R.id.name_text));
        assertEquals("王师傅", text(first(list), R.id.b_text));
        // Opening the row shows the contract's pictures.
        list.performItemClick(first(list), 0, 0);
        Activity pictures = next(contracts);
        ListView images = pictures.findViewById(R.id.list_view);
        assertEquals(1, images.getCount());
        // The one picture is the URL returned by the upload.
        assertEquals(picture, images.getAdapter().getItem(0));
    }
}
