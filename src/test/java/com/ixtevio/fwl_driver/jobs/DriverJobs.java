/*
 * Shared setup for the driver job tests. Its helpers act as other phones through the test server's
 * JSON endpoints: verifying the driver, posting and carrying an order, paying for and delivering
 * it, and reopening the app. The steps build on each other. delivered runs carrying, which accepts
 * and loads the order with token(), so the driver must already be logged in, and carrying needs
 * the driver verified first.
 */
package com.ixtevio.fwl_driver.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixtevio.fwl.AppTest;
import com.ixtevio.fwl_shop.Utils.PrefUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;


/**
 * 司机端 job 测试的前提：别的手机（货主、司机自己的认证）经替身的 HTTP 接口做的事，以及重新打开 app。
 */
abstract class DriverJobs extends AppTest {
    /**
     * verified approves DRIVER by this number, so tests must log in with the same DRIVER mobile.
     */
    static final String DRIVER = "13800000001", SHIPPER = "13900000002";
    /** 替身里现成的一张图 */
    static final String PHOTO = "http://api.example/storage/file?name=logo.png";

    /** 像另一台手机那样调替身的接口（JSON），返回 data；不成功就让测试失败 */
    static JSONObject call(String path, Object... keysAndValues) throws Exception {
        JSONObject body = new JSONObject();
        // Arguments alternate between key and value. An odd count throws an index exception, and a
        // key that is not a String throws a ClassCastException. A value can be a JSONArray.
        for (int i = 0; i < keysAndValues.length; i += 2) body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        JSONObject json = call(path, body);
        // On failure the message names the path and the server's message text.
        assertTrue(path + ": " + json.optString("message"), json.optBoolean("success"));
        // Returns null when the reply carries no data object.
        return json.optJSONObject("data");
    }

    /** 登录后的司机令牌 */
    static String token() {
        return (String) PrefUtil.get(RuntimeEnvironment.getApplication(), "login_token_driver", "");
    }

    /** 司机提交实名认证（审核中） */
    static void verification() throws Exception {
        call("/v1/drivers/auth", "access_token", token(), "real_name", "李四", "identity", "11010519491231002X",
                "plate_number", "京A12345", "driving_level", "A2");
    }

    /** 实名认证已由运营审核通过 */
    void verified() throws Exception {
        verification();
        server.approve("driver", DRIVER);
    }

    /** 重新打开 app（已登录）：司机端首页，各标签按登录后的样子加载 */
    static Activity reopen() throws Exception {
        // Two next() hops after launch reach the home screen, as on first login, provided a login
        // is already stored.
        return next(next(launch()));
    }

    /** 货主发一单现付的货，已认证的司机接单、装车（运费 300）：返回订单 id，订单在送货中 */
    String carrying() throws Exception {
        server.register("shipper", SHIPPER, PASSWORD);
        String shipper = call("/api/user/login", "account", SHIPPER, "password", PASSWORD)
                .getJSONObject("userinfo").getString("token");
        String[] address = new String[2];
        // Two addresses are created. With i=0 the type is "2" and the county 110101, and the
        // result is the origin. With i=1 the type is "1" and the county 110108, and the result is
        // the destination.
        for (int i = 0; i < 2; i++) {
            address[i] = call("/v1/shippers/address", "access_token", shipper, "type", String.valueOf(2 - i),
                    "name", "王五", "mobile", SHIPPER, "province_id", "11", "city_id", "1101",
                    "county_id", i == 0 ? "110101" : "110108", "address", "长安街 " + (i + 1) + " 号").getString("address_id");
        }
        String orderId = call("/v1/shippers/order", "access_token", shipper, "from_address", address[0],
                "to_address", address[1], "pay_mode", "1", "goods_price", "1000",
                "goods_list", new JSONArray().put(new JSONObject().put("goods_name", "家具").put("goods_num", "2")))
                .getString("order_id");
        // The driver accepts the order with status "2", and then loading records a freight fee of
        // 300 with the shared photo.
        call("/v1/drivers/order/receive", "access_token", token(), "order_id", orderId, "status", "2");
        call("/v1/drivers/order/voucher/loading", "access_token", token(), "order_id", orderId, "freight_fee", "300",
                "image_list", new JSONArray().put(PHOTO));
        return orderId;
    }

    /**
     * Payment and signing on the test server are keyed by order number (order_sn), so it is
     * fetched from the driver's order detail.
     */
    static String orderSn(String orderId) throws Exception {
        return call("/v1/drivers/order/detail", "access_token", token(), "order_id", orderId).getString("order_sn");
    }

    /** 货主付款、司机送达（其他费用 20）：运费 320 记进司机钱包；返回订单号 */
    String delivered() throws Exception {
        String orderId = carrying(), orderSn = orderSn(orderId);
        server.markPaid(orderSn);
        // Adding the other fee to the freight gives 300 + 20 = 320, the wallet figure the money
        // tests expect.
        call("/v1/drivers/order/voucher/unloading", "access_token", token(), "order_id", orderId, "other_fee", "20",
                "image_list", new JSONArray().put(PHOTO));
        return orderSn;
    }
}
