/*
 * Job tests for notices: the home news ticker and the paged news list, in-app messages that can be
 * opened and deleted, and push broadcasts handled by the app's receiver. They also cover the
 * consult section, with question lists, the hotline dialog and a complaint with a picture.
 * Server-side steps such as publishing news, approving an identity check or answering a complaint
 * go through the server helpers, and app steps go through ShipperJobs. Robolectric records the
 * activities the app starts without launching them, so each test starts them itself and hands
 * their results back with receiveResult.
 */
package com.ixtevio.fwl_shop.jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ixtevio.fwl.R;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.activity.MainTab2Activity;
import com.ixtevio.fwl_shop.activity.MyApp;
import com.ixtevio.fwl_shop.activity.consult.FSWConsultOrderActivity;
import com.ixtevio.fwl_shop.activity.message.FSWMessageActivity;
import com.ixtevio.fwl_shop.activity.message.FSWMessageDetailActivity;
import com.ixtevio.fwl_shop.activity.prompt.FSWOrderPromptActivity;
import com.ixtevio.fwl_shop.fragment.HomeFragment;
import com.ixtevio.fwl_shop.fragment.MineFragment;
import com.ixtevio.fwl_shop.service.NoticeService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** 通知类：优惠信息、站内消息、推送、咨询投诉 */
public class ShipperNoticeJobsTest extends ShipperJobs {

    @Test
    public void homeTickerShowsTheNewsAndOpensTheListWhichLoadsTheNextPageAtTheBottom() throws Exception {
        // Twenty items are published before the home page opens. Two items already come before
        // them, so there are 22 in all.
        for (int i = 1; i <= 20; i++) server.publishNews("优惠 " + i, "第 " + i + " 条优惠");
        Activity home = shipperHome("13900000021");
        // 首页在 1 秒后取资讯，第一页 10 条的标题交给滚动条。它每 3 秒换一条，而 Robolectric 的时钟不只
        // 测试在推（一次整跑里第一条已经滚过去了），滚到第几条不定：看它拿到的标题，正显示的是其中一条
        TextView ticker = page(home, HomeFragment.class).findViewById(R.id.v_text_view);
        // idleFor moves the looper clock forward one second so the delayed fetch can run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> ticker.getVisibility() == View.VISIBLE);
        // Reads the ticker's private dataSource field, so renaming that field breaks this test.
        List<String> titles = ReflectionHelpers.getField(ticker, "dataSource");
        // The ticker receives one page of 10: the two earlier items and then eight published ones.
        assertEquals(10, titles.size());
        // Order is checked on the first four titles: the two earlier items, then the published
        // ones in publishing order.
        assertEquals("新用户首单运费九折 / 北京-上海专线限时特价 / 优惠 1 / 优惠 2", String.join(" / ", titles.subList(0, 4)));
        assertTrue(titles.contains(ticker.getText().toString()));
        ticker.performClick();
        Activity news = next(home);
        RecyclerView list = news.findViewById(R.id.rcv_list);
        // The list's first page holds 20 of the 22 items.
        idleUntil(() -> rows(list) == 20);
        assertEquals("注册后首次发货运费享九折优惠。", text(row(list, 0), R.id.tv_content));

        list.smoothScrollToPosition(19); // 滑到底，停下时取下一页
        // The second page adds the remaining two, so the count goes from 20 to 22.
        idleUntil(() -> rows(list) == 22);
        // Index 21, the last row, holds the twentieth published item.
        assertEquals("第 20 条优惠", text(row(list, 21), R.id.tv_content));
    }

    @Test
    public void messagesListOpenOneAndDeleteOne() throws Exception {
        Activity home = shipperHome("13900000022");
        // 提交实名认证，运营审核通过：替身给货主发一条站内消息
        call("/v1/shippers/auth", new JSONObject().put("access_token", token()).put("real_name", "张三")
                .put("identity", "110105199001011234").put("type", "1"));
        // The approval step produces the single message that the inbox wait below expects.
        server.approve("shipper", "13900000022");

        page(home, HomeFragment.class).findViewById(R.id.rLayout_message).performClick();
        Activity messages = next(home);
        assertTrue(messages instanceof FSWMessageActivity);
        ListView list = messages.findViewById(R.id.list_message);
        // The message list loads asynchronously.
        idleUntil(() -> list.getCount() == 1);
        assertEquals("实名认证", text(first(list), R.id.msg_item_text_name));

        // Clicking the row opens its detail page.
        list.performItemClick(first(list), 0, 0);
        Activity detail = next(messages);
        assertTrue(detail instanceof FSWMessageDetailActivity);
        assertEquals("实名认证已通过", text(detail.getWindow().getDecorView(), R.id.info_text));

        ((ViewGroup) first(list)).getChildAt(1).performClick(); // 行尾的“删除”
        // Confirms the delete prompt.
        dialogView(R.id.btn_alert_positive).performClick();
        idleUntil(() -> list.getCount() == 0);
        // Asks the server directly, so the check covers the stored inbox and not only the screen.
        JSONObject inbox = call("/v1/messages/list", new JSONObject().put("access_token", token()));
        assertEquals(0, inbox.getJSONObject("data").getJSONArray("msg_list").length());
    }

    /** 推送服务发给应用接收器的广播 */
    private static void push(String action, String key, String value, String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // The category and the package aim the broadcast at this app's own receiver.
        Intent intent = new Intent(action).addCategory("com.ixtevio.fwl").setPackage(app.getPackageName()).putExtra(key, value);
        // The extra JSON is attached only when one is given; the registration broadcast has none.
        if (extra != null) intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(intent);
        // Running the main looper lets the receiver finish before the test checks its effects.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void pushRegistersShowsTheOrderPromptOpensTheAppAndStartsTheNoticeService() throws Exception {
        Activity home = shipperHome("13900000023");
        Application app = RuntimeEnvironment.getApplication();
        push(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "reg-123", null);
        // The receiver stores the registration id under this preference key.
        assertEquals("reg-123", PrefUtil.get(app, "jpush_registration_id", ""));

        // 收到通知：首页弹出订单提示，点“查看”按代码打开消息列表
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_ALERT, "您有一条新消息", "{\"code\":\"2005\"}");
        // The receiver starts the prompt from home. Robolectric only records that start, so the
        // test launches the prompt itself.
        Intent prompting = shadowOf(home).getNextStartedActivity();
        Activity prompt = start(prompting);
        assertTrue(prompt instanceof FSWOrderPromptActivity);
        assertEquals("您有一条新消息", text(prompt.getWindow().getDecorView(), R.id.sub_text));
        click(prompt, R.id.ok_button);
        // Hands the prompt's result back to home as an activity result; for code 2005, home then
        // opens the message list.
        shadowOf(home).receiveResult(prompting, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
        assertTrue(next(home) instanceof FSWMessageActivity);

        // 订单类通知（2001）：点“查看”，首页（singleTask，收到新的 Intent）切到订单标签
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_ALERT, "订单已接单", "{\"code\":\"2001\"}");
        prompting = shadowOf(home).getNextStartedActivity();
        prompt = start(prompting);
        click(prompt, R.id.ok_button);
        shadowOf(home).receiveResult(prompting, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
        // Home is singleTask, so the intent it starts for itself arrives as onNewIntent, which the
        // test delivers by hand.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, shadowOf(home).getNextStartedActivity());
        // Pager index 2 is checked after the new intent has been handled.
        assertEquals(2, MyApp.getmyApp().vp_fragment.getCurrentItem());

        // 点开通知：打开货主端首页
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_ALERT, "订单已接单", "{\"code\":\"2001\"}");
        // This start is read from the application's record, not from home's.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainTab2Activity.class.getName(), opened.getComponent().getClassName());

        // 自定义消息：交给通知服务显示
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "运单已送达", "{}");
        // A custom message starts a service rather than an activity, and its text travels in the
        // "message" extra.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NoticeService.class.getName(), service.getComponent().getClassName());
        assertEquals("运单已送达", service.getStringExtra("message"));
    }

    /** 我的 → 咨询投诉 */
    private static Activity consult(Activity home) throws Exception {
        click(home, R.id.radio_btn_mine);
        page(home, MineFragment.class).findViewById(R.id.rLayout_ts).performClick();
        return next(home);
    }

    @Test
    public void questionsByCategoryAndTheHotlineDialDialog() throws Exception {
        Activity consult = consult(shipperHome("13900000024"));
        click(consult, R.id.ts_pay_layout);
        Activity questions = next(consult);
        ListView list = questions.findViewById(R.id.list_view);
        // The pay category has two questions.
        idleUntil(() -> list.getCount() == 2);
        assertEquals("支持哪些支付方式？", text(first(list), R.id.title_text));

        click(consult, R.id.ts_kf_layout);
        // The service button first shows a confirmation with the hotline number; nothing is
        // dialled before it is accepted.
        assertEquals("确定拨打客服电话 4001234567", ((TextView) dialogView(R.id.tv_alert_msg)).getText().toString());
        dialogView(R.id.btn_alert_positive).performClick();
        Intent dial = shadowOf(consult).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer, so no call permission is involved.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4001234567"), dial.getData());
    }

    @Test
    public void complaintWithAPictureIsListedAndShowsTheOperatorsReply() throws Exception {
        Activity consult = consult(shipperHome("13900000025"));
        click(consult, R.id.ts_order_layout);
        Activity form = next(consult);
        assertTrue(form instanceof FSWConsultOrderActivity);
        // Each pass clicks the type chooser and picks its first entry. This repeats until the type
        // list has arrived and the label shows the expected type.
        idleUntil(() -> { // 投诉类型：类型表到了之后，选第一个
            click(form, R.id.ts_my_layout);
            dialogView(R.id.tv_finish).performClick();
            return "运输时效".equals(text(form.getWindow().getDecorView(), R.id.type_text));
        });
        type(form, R.id.no_edit_text, "TMS1001");
        type(form, R.id.goods_remake_text, "货物晚到三天");

        // 加一张图：图片选择页从相册取回一个文件
        ViewGroup grid = form.findViewById(R.id.ninegridview);
        // The last cell of the grid is the add cell.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent picking = shadowOf(form).getNextStartedActivity();
        Activity picker = start(picking);
        // A real file in the cache directory, so the returned URI points at something readable.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "damage.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The picker itself starts another activity. That activity's result carries the file URI,
        // and the picker's own result then goes back to the form.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        shadowOf(form).receiveResult(picking, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Two cells: the picked image and the add cell.
        assertEquals(2, grid.getChildCount()); // 图和“添加”

        click(form, R.id.ok_button);
        // The form finishes after a successful submit, so isFinishing is the signal to wait for.
        idleUntil(form::isFinishing);
        assertEquals("投诉已提交", ShadowToast.getTextOfLatestToast());
        // The reply is added only after submission, so the detail page must fetch it.
        server.answerComplaint("13900000025", "已联系物流公司加急处理");

        click(consult, R.id.ts_my_layout);
        Activity mine = next(consult);
        ListView list = mine.findViewById(R.id.list_view);
        // The complaint list loads asynchronously.
        idleUntil(() -> list.getCount() == 1);
        assertEquals("运单号：TMS1001", text(first(list), R.id.order_text));
        list.performItemClick(first(list), 0, 0);
        Activity detail = next(mine);
        AbsListView replies = detail.findViewById(R.id.remark_gridview);
        idleUntil(() -> replies.getCount() == 1);
        View page = detail.getWindow().getDecorView();
        assertEquals("货物晚到三天", text(page, R.id.context_text));
        // The type chosen earlier is shown in end_time_text.
        assertEquals("运输时效", text(page, R.id.end_time_text));
        assertEquals("已联系物流公司加急处理", text(first(replies), R.id.sub_text));

        // The attachment link opens the picture list.
        click(detail, R.id.select_text); // 附件
        ListView pictures = next(detail).findViewById(R.id.list_view);
        assertEquals(1, pictures.getCount());
        // Only the prefix is checked, because the stored file's name is chosen by the server.
        assertTrue(((String) pictures.getAdapter().getItem(0)).startsWith("http://api.example/storage/file"));
    }
}
