/*
 * Tests of the driver's money screens. They cover the wallet balance and logs after a delivered
 * order, withdrawal of a chosen order confirmed by an SMS code, refusal of withdrawal without a
 * bank card or for a carrier's driver, binding, unbinding and replacing a bank card, and the list
 * of signed contracts. Data is prepared through the DriverJobs helpers and the test server, and
 * then the app is reopened so the screens load it. The small helpers here wait for screen text,
 * bind RecyclerView items by hand and confirm dialogs.
 */
package com.ixtevio.fwl_driver.jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 钱包、提现、银行卡和合同 */
public class DriverMoneyJobsTest extends DriverJobs {
    /** 银行卡预留的手机号：提现的验证码发到这里 */
    static final String CARD_MOBILE = "13700000003";

    /** 经替身的接口绑一张卡 */
    static void bankCard(String number) throws Exception {
        // The card is bound with the same identity number that verification submits, and its
        // reserved mobile is CARD_MOBILE, which the withdrawal code test reads back from the
        // server.
        call("/v1/drivers/bank/save", "access_token", token(), "account_name", "李四", "bank_card_no", number,
                "cert_no", "11010519491231002X", "telephone", CARD_MOBILE);
    }

    /** 重新打开 app，我的（等到个人信息到了：提现看其中是否绑了卡）→ 我的钱包（等到累计收入显示出来） */
    static Activity wallet(String income) throws Exception {
        Activity home = reopen();
        click(home, R.id.radio_btn_mine);
        // The status text fills only once the profile request returns, which is when the
        // withdrawal button can see whether a card is bound.
        idleUntil(() -> !text(home, R.id.status_text).isEmpty());
        click(home, R.id.rLayout_order);
        Activity wallet = next(home);
        // For example wallet("320.00") waits until the cumulative-income field shows exactly that
        // string.
        idleUntil(() -> income.equals(text(wallet, R.id.all_get_text)));
        return wallet;
    }

    /** RecyclerView 第 position 项绑好数据的视图 */
    @SuppressWarnings("unchecked")
    static View item(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A fresh holder is created and bound rather than a laid-out child being read, so the
        // result does not depend on the list having been measured. The returned view is not
        // attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** 等到提示框显示这段话，点“确定” */
    static void confirm(String message) {
        idleUntil(() -> {
            TextView msg = dialogView(R.id.tv_alert_msg);
            // The null check covers the dialog not being shown yet. startsWith allows messages
            // that continue past the given prefix, such as a phone number after the sent-code
            // text.
            return msg != null && msg.getText().toString().startsWith(message);
        });
        dialogView(R.id.btn_alert_positive).performClick();
        // Idling lets the work triggered by the positive click run before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void walletShowsTheBalanceAndTheLogOfADeliveredOrder() throws Exception {
        driverHome(DRIVER);
        verified();
        // The delivered order brings 300 freight and 20 other fees, so the wallet should show
        // 320.00.
        String orderSn = delivered();

        Activity wallet = wallet("320.00");
        assertEquals("￥320.00", text(wallet, R.id.money_text));
        assertEquals("0.00", text(wallet, R.id.all_tixian_text));
        ListView log = wallet.findViewById(R.id.list_view);
        idleUntil(() -> log.getAdapter().getCount() == 1);
        // A null convertView makes the adapter draw the row afresh.
        View entry = log.getAdapter().getView(0, null, log);
        assertEquals("运费收入 " + orderSn, text(entry, R.id.title_text));
        assertEquals("+320.00", text(entry, R.id.info_text));

        click(wallet, R.id.jl_layout); // 余额记录
        RecyclerView all = next(wallet).findViewById(R.id.recyclerView);
        // The first item is a header, so the single entry sits at position 1.
        idleUntil(() -> all.getAdapter().getItemCount() == 2); // 表头和一条
        assertEquals("运费收入 " + orderSn, text(item(all, 1), R.id.title_text));
    }

    @Test
    public void withdrawsTheChosenOrderWithAnSmsCode() throws Exception {
        driverHome(DRIVER);
        verified();
        String orderSn = delivered();
        // A bound card is required before the withdrawal screen opens (see the refusal test).
        bankCard("6222020200112233445");

        Activity wallet = wallet("320.00");
        click(wallet, R.id.tixian_layout);
        Activity choose = next(wallet);
        RecyclerView orders = choose.findViewById(R.id.rcv_list);
        idleUntil(() -> orders.getAdapter().getItemCount() == 1);
        click(choose, R.id.tv_ok);
        // Confirming with no order chosen yields this toast and opens nothing.
        assertEquals("提现金额不正确", ShadowToast.getTextOfLatestToast()); // 还没选订单
        View order = item(orders, 0);
        assertEquals("订单:" + orderSn, text(order, R.id.tv_code));
        // Clicking the detached bound view still reaches the adapter's listener, which marks the
        // order as chosen.
        order.findViewById(R.id.rl_item).performClick();
        click(choose, R.id.tv_ok);

        Activity withdraw = next(choose);
        idleUntil(() -> CARD_MOBILE.equals(text(withdraw, R.id.mobile_text)));
        // The amount arrives from the chosen order with one decimal place, 320.0, unlike the
        // wallet's two.
        assertEquals("320.0", text(withdraw, R.id.money_text));
        // 320.01 is 0.01 over the balance of 320. The toast is asserted at once, so this check
        // runs before any request.
        type(withdraw, R.id.money_text, "320.01");
        type(withdraw, R.id.edit_verify, "000000");
        click(withdraw, R.id.btn_next);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // 320 passes the balance check. The code 000000 was never issued, so the server's
        // rejection comes back asynchronously.
        type(withdraw, R.id.money_text, "320");
        click(withdraw, R.id.btn_next);
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())); // 替身没发过这个码

        click(withdraw, R.id.btn_verify);
        confirm("验证码已发送至");
        // The code the test server issued for CARD_MOBILE is typed in, so the second attempt
        // succeeds.
        type(withdraw, R.id.edit_verify, server.smsCode(CARD_MOBILE));
        click(withdraw, R.id.btn_next);
        confirm("提现申请已提交");
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());

        // The wallet left underneath reloads: the balance drops to 0.00 and the withdrawn total
        // rises to 320.00.
        idleUntil(() -> "￥0.00".equals(text(wallet, R.id.money_text)));
        assertEquals("320.00", text(wallet, R.id.all_tixian_text));
        // The order chooser is still alive and its list refreshes to empty.
        idleUntil(() -> orders.getAdapter().getItemCount() == 0); // 提过的订单不能再选
        click(wallet, R.id.txjl_layout); // 提现记录
        RecyclerView withdrawals = next(wallet).findViewById(R.id.recyclerView);
        // The header plus one withdrawal, whose amount shows as -320.00.
        idleUntil(() -> withdrawals.getAdapter().getItemCount() == 2);
        assertEquals("-320.00", text(item(withdrawals, 1), R.id.info_text));
    }

    @Test
    public void withdrawalIsRefusedWithoutABankCardOrUnderACarrier() throws Exception {
        driverHome(DRIVER);
        Activity wallet = wallet("0.00");
        // Clearing first lets assertNull prove that the click started nothing.
        shadowOf(wallet).clearNextStartedActivities();
        click(wallet, R.id.tixian_layout);
        assertEquals("您还未绑定银行卡，请先绑定银行卡", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).getNextStartedActivity());

        server.assignCarrier(DRIVER, "7");
        // The wallet is reopened after the carrier assignment, so the profile that the check reads
        // is fresh.
        Activity carriers = wallet("0.00");
        shadowOf(carriers).clearNextStartedActivities();
        click(carriers, R.id.tixian_layout);
        assertEquals("承运商司机不可提现，请联系承运商", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(carriers).getNextStartedActivity());
    }

    @Test
    public void bankCardIsShownAndUnbound() throws Exception {
        Activity home = driverHome(DRIVER);
        // The card is bound after home is up and before the bank screen loads, so the screen
        // fetches it.
        bankCard("6222020200112233445");
        click(home, R.id.radio_btn_mine);
        click(home, R.id.rLayout_bank);
        Activity bank = next(home);
        idleUntil(() -> bank.findViewById(R.id.bank_layout).getVisibility() == View.VISIBLE);
        // The card number's first four digits (6222) and last four (3445) are shown separately.
        assertEquals("6222", text(bank, R.id.code_text));
        assertEquals("3445", text(bank, R.id.bank_no_text));

        click(bank, R.id.txt_topbar_btn); // 解绑
        confirm("确定解绑银行卡");
        idleUntil(() -> bank.findViewById(R.id.add_layout).getVisibility() == View.VISIBLE);
        assertEquals("已解绑", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, bank.findViewById(R.id.bank_layout).getVisibility());
    }

    @Test
    public void bankCardIsAddedWithThePickersAndReplaced() throws Exception {
        Activity home = driverHome(DRIVER);
        click(home, R.id.radio_btn_mine);
        click(home, R.id.rLayout_bank);
        Activity bank = next(home);
        idleUntil(() -> bank.findViewById(R.id.add_layout).getVisibility() == View.VISIBLE);

        click(bank, R.id.add_layout);
        // The intent is kept so that receiveResult can route the add screen's result back to the
        // matching request.
        Intent adding = shadowOf(bank).getNextStartedActivity();
        Activity add = start(adding);
        pick(add, R.id.bank_name_edit_text, 1);
        assertEquals("中国农业银行", text(add, R.id.bank_name_edit_text));
        pick(add, R.id.bank_type_edit_text, 0);
        assertEquals("身份证", text(add, R.id.bank_type_edit_text));
        type(add, R.id.bank_noname_edit_text, "李四");
        // A 14-digit number is rejected as malformed, and the 19-digit one below is accepted.
        type(add, R.id.bank_no_edit_text, "62220202001122");
        type(add, R.id.bank_cardno_edit_text, "11010519491231002X");
        type(add, R.id.bank_mobile_edit_text, CARD_MOBILE);
        click(add, R.id.next_button);
        assertEquals("银行卡号格式错误", ShadowToast.getTextOfLatestToast());
        type(add, R.id.bank_no_edit_text, "6222020200112233445");
        click(add, R.id.next_button);
        idleUntil(add::isFinishing);
        // Only the result code is handed back, with null data, so the bank screen has to reload
        // the card itself.
        shadowOf(bank).receiveResult(adding, shadowOf(add).getResultCode(), null);
        idleUntil(() -> "3445".equals(text(bank, R.id.bank_no_text)));
        // The bank picked at index 1 is stored with the card and read back.
        assertEquals("中国农业银行", text(bank, R.id.bank_name_text)); // 选的银行随卡保存

        click(bank, R.id.change_text);
        confirm("确定更换银行卡");
        adding = shadowOf(bank).getNextStartedActivity();
        Activity replace = start(adding);
        type(replace, R.id.bank_noname_edit_text, "李四");
        type(replace, R.id.bank_no_edit_text, "6217000010001234567");
        type(replace, R.id.bank_cardno_edit_text, "11010519491231002X");
        type(replace, R.id.bank_mobile_edit_text, CARD_MOBILE);
        click(replace, R.id.next_button);
        idleUntil(replace::isFinishing);
        shadowOf(bank).receiveResult(adding, shadowOf(replace).getResultCode(), null);
        idleUntil(() -> "4567".equals(text(bank, R.id.bank_no_text)));
        // The replacement card 6217000010001234567 shows 6217 and 4567.
        assertEquals("6217", text(bank, R.id.code_text));
    }

    @Test
    public void contractListShowsTheSignedContractAndItsPictures() throws Exception {
        driverHome(DRIVER);
        verified();
        String orderId = carrying();
        // The contract page request comes before the test server signs the contract, which it
        // looks up by order number for the driver side.
        call("/v1/qiyuesuo/driver/contractPage", "access_token", token(), "order_id", orderId);
        server.signContract(orderSn(orderId), "driver");

        Activity home = reopen();
        click(home, R.id.radio_btn_mine);
        // The status text marks the profile as loaded, and the contract row's visibility is
        // checked only after that.
        idleUntil(() -> "已认证".equals(text(home, R.id.status_text))); // 个人信息已加载
        assertEquals(View.VISIBLE, home.findViewById(R.id.rLayout_my_ht).getVisibility());
        click(home, R.id.rLayout_my_ht);
        Activity contracts = next(home);
        ListView list = contracts.findViewById(R.id.list_view);
        idleUntil(() -> list.getAdapter().getCount() == 1);
        // The row is drawn by the adapter and passed to performItemClick, which opens the pictures
        // screen holding one image.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ListView pictures = next(contracts).findViewById(R.id.list_view);
        assertEquals(1, pictures.getAdapter().getCount());
    }
}
