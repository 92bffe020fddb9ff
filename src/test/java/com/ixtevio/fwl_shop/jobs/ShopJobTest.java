/*
 * Shared steps for the shipper-side job tests, built on AppTest. It finds a Fragment by type and
 * predicate through nested child managers and lays out a RecyclerView row. It presses dialog
 * buttons and hands a picker activity's result back to the Fragment that asked for it. It also
 * calls server endpoints directly with JSON bodies. tmsOrder and verifiedDriver chain these api
 * calls, reading ids from each response's data object to feed the next call. tmsOrder depends on
 * the login token the app saved in PrefUtil.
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
import android.widget.ListView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl.AppTest;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.SaveDataUtil;
import com.ixtevio.fwl_shop.entity.delivery.FSWDeliveryBean;

import java.time.Duration;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** 货主端 job 测试共用的几步：找页面里的 Fragment 和行、点对话框、把选择页的结果交回、直接调替身的接口 */
abstract class ShopJobTest extends AppTest {

    /**
     * Fails the test instead of returning null, so callers can use the result directly; the first
     * match in depth-first order wins.
     */
    static <T extends Fragment> T fragment(Activity activity, Class<T> cls, Predicate<T> which) {
        T found = fragment(((FragmentActivity) activity).getSupportFragmentManager(), cls, which);
        if (found == null) throw new AssertionError("no " + cls.getSimpleName());
        return found;
    }

    /** 连同 Fragment 套着的 Fragment 一起找：订单页的各状态页在订单 Fragment 的子管理器里 */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> cls, Predicate<T> which) {
        // Each fragment is tested before its children, and the search descends into every child
        // manager, so a match nested in an earlier fragment beats a later top-level one.
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f) && which.test(cls.cast(f))) return cls.cast(f);
            T inner = fragment(f.getChildFragmentManager(), cls, which);
            if (inner != null) return inner;
        }
        return null;
    }

    /** 列表滚到第 i 行、走过布局之后的这一行 */
    static View row(RecyclerView list, int i) {
        // Scrolling alone does not create the view holder. Idling the main looper for 100 ms lets
        // the layout pass run, so findViewHolderForAdapterPosition can return the row. If it is
        // still null, the assertion fails with the row index rather than a NullPointerException.
        list.scrollToPosition(i);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        assertTrue("row " + i + " not laid out", holder != null);
        return holder.itemView;
    }

    /** 点最近弹出的确认框的一个按钮 */
    static void answer(int which) {
        // Idling first lets a dialog posted by the previous click appear. Any value other than
        // BUTTON_POSITIVE maps to button2, and the final idle runs whatever the click queued.
        shadowOf(getMainLooper()).idle();
        View button = dialogView(which == DialogInterface.BUTTON_POSITIVE ? android.R.id.button1 : android.R.id.button2);
        assertTrue("no dialog", button != null);
        button.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static void confirm() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /** host 里的 Fragment 刚打开一个选择页：在那页上 choose，再把它的结果经 host 交回那个 Fragment */
    static void pick(Activity host, Consumer<Activity> choose) throws Exception {
        // Takes host's next recorded start-for-result. dispatchResult routes by request code, so
        // the Fragment's registered launcher receives it. choose must set the picker's result
        // before it is read below.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        Activity picker = start(request.intent);
        choose.accept(picker);
        ((ComponentActivity) host).getActivityResultRegistry()
                .dispatchResult(request.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    static String token() {
        // Reads the login token the app stored in preferences, or an empty string when none is
        // stored.
        return (String) PrefUtil.get(RuntimeEnvironment.getApplication(), PrefUtil.LOGIN_TOKEN, "");
    }

    /** 直接调替身的一个接口（JSON 请求体）：准备前提或查看它存下的东西 */
    static JSONObject api(String path, Object... keysAndValues) throws Exception {
        JSONObject body = new JSONObject();
        // Arguments alternate key and value, and each key is cast to String; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key. For example, api("/x", "id", 7) sends
        // {"id":7}.
        for (int i = 0; i < keysAndValues.length; i += 2) body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return call(path, body);
    }

    /** 发货页开单的同一个调用，替当前货主开一张 TMS 单，返回替身存下的这张单 */
    static JSONObject tmsOrder(String payFrom, String amount, String taker) throws Exception {
        JSONArray goods = new JSONArray().put(new JSONObject().put("goods_name", "钢材").put("goods_pack", "木箱")
                .put("all_num", "2").put("all_weight", "1.5").put("all_volume", "2"));
        // The create call's response is read only for order_id; a second OrderInfo call fetches
        // the stored record so callers can read fields such as order_sn.
        String id = api("/api/order/createOrder", "token", token(), "company_id", "1", "send_username", "张三",
                "send_mobile", "13900000011", "take_username", taker, "take_mobile", "13900000012", "deliver_point", "11",
                "arrival_point", "12", "order_amount", amount, "pay_from", payFrom, "reach_type", "1", "delivery_type", "1",
                "is_receipt", "1", "is_unusual", "1", "goods_info", goods).getJSONObject("data").getString("order_id");
        return api("/api/order/OrderInfo", "id", id).getJSONObject("data");
    }

    /** 页上点发货人或收货人：地址簿以选择模式打开，只列这一方，点第 i 行带回 */
    static void pickAddress(Activity screen, int layout, int i) throws Exception {
        // The address book is started with a plain startActivity. Its tab row must be GONE for the
        // pick to count. performItemClick with position and id i selects the row, and
        // receiveResult feeds the book's result back to screen.
        click(screen, layout);
        Intent picking = shadowOf(screen).getNextStartedActivity();
        Activity book = start(picking);
        assertEquals(View.GONE, book.findViewById(R.id.rl_tab).getVisibility());
        ((ListView) book.findViewById(R.id.listView)).performItemClick(null, i, i);
        shadowOf(screen).receiveResult(picking, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
    }

    /** 一位实名认证已通过的司机（他在司机端做的事这里直接调替身的接口），回他的令牌 */
    String verifiedDriver(String mobile) throws Exception {
        // Runs in order: register, log in for the access token that later driver calls carry,
        // submit identity details, then have the server approve the mobile.
        server.register("driver", mobile, PASSWORD);
        String driver = api("/v1/accounts/driver/login", "account", mobile, "password", PASSWORD)
                .getJSONObject("data").getString("access_token");
        api("/v1/drivers/auth", "access_token", driver, "real_name", "王师傅", "identity", "110101199001011234");
        server.approve("driver", mobile);
        return driver;
    }

    /** 地址簿里记下一位收件人（发货页发单成功后记的那样） */
    static void saveTaker(String name, String mobile, String province, String city, String area, String region,
                          String address) {
        // Only the take_* fields are set; take_city gets the whole region text while province,
        // city and area get ids.
        FSWDeliveryBean bean = new FSWDeliveryBean();
        bean.setTake_name(name);
        bean.setTake_mobile(mobile);
        bean.setTake_province_id(province);
        bean.setTake_city_id(city);
        bean.setTake_area_id(area);
        bean.setTake_city(region);
        bean.setTake_address(address);
        SaveDataUtil.saveTakeData(bean);
    }
}
