// Part of the backend stand-in: payment order strings, the driver's bank card, wallet ledger, totals, withdrawable orders and withdrawals.
package com.ixtevio.fwl.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import static com.ixtevio.fwl.server.Reply.fail;
import static com.ixtevio.fwl.server.Reply.ok;
import static com.ixtevio.fwl.server.StandIn.find;

/**
 * 钱。支付宝接口只给客户端 SDK 一个订单串，到账只由 StandIn.markPaid 记；送达的现付运单记进司机钱包
 * （Orders.unload），选中的订单提现后不再可提。
 */
final class Money {
    private static final int PAGE = 10;
    private final StandIn s;

    Money(StandIn s) {
        this.s = s;
        s.on("shipper", this::alipay, "/v1/shippers/orderpay/alipay");
        s.on("driver", r -> ok(s.seed.list("banks")), "/v1/drivers/bank");
        s.on("driver", r -> ok(s.seed.list("cert_types")), "/v1/drivers/bank/cert");
        s.on("driver", this::bind, "/v1/drivers/bank/save");
        s.on("driver", r -> ok(r.me.rec("card") == null ? Rec.of("is_bind", "0") : r.me.rec("card")), "/v1/drivers/bank/info");
        s.on("driver", this::unbind, "/v1/drivers/bank/cancel");
        s.on("driver", this::ledger, "/v1/drivers/wallet/fund/log");
        s.on("driver", this::newer, "/v1/drivers/wallet/fund/log-new");
        s.on("driver", r -> ok(r.me.pick("money", "shouru", "tixian")), "/v1/drivers/wallet/accumulative");
        s.on("driver", r -> ok(withdrawable(r.me)), "/v1/drivers/order/withdraw-list");
        s.on("driver", this::withdraw, "/v1/drivers/wallet/withdraw");
    }

    /** 给支付宝 SDK 的订单串（运单按运费和其他费用，TMS 订单按运费） */
    private MockResponse alipay(Req r) {
        Rec o = find(s.freight, "order_sn", r.s("order_sn"));
        double amount;
        if (o != null && o.is("shipper_id", r.me.s("id"))) {
            if (!o.is("pay_mode", "1") || o.is("is_pay", "1") || o.num("freight") <= 0) return fail("该订单当前无需支付");
            amount = o.num("freight") + o.num("other_fee");
        } else {
            o = find(s.tmsOrders, "order_sn", r.s("order_sn"));
            if (o == null || !o.is("user_id", r.me.s("id"))) return fail("订单不存在");
            if (o.is("pay_status", "10")) return fail("该订单当前无需支付");
            amount = o.num("order_amount");
        }
        // Unlike an order string made by Alipay's server-side signing, this one has no sign,
        // sign_type, timestamp or biz_content. The trade number, amount and subject are plain
        // top-level parameters, not JSON inside biz_content.
        String orderString = "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.s("order_sn")
                + "&total_amount=" + Rec.money(amount) + "&subject=" + "运费";
        return ok(Rec.of("data", orderString));
    }

    /** 绑卡；已绑过的（“更换银行卡”也走这里）换成新卡 */
    private MockResponse bind(Req r) {
        if (r.s("account_name").isEmpty() || r.s("cert_no").isEmpty()) return fail("请填写持卡人和证件号");
        if (!r.s("bank_card_no").matches("\\d{12,19}")) return fail("银行卡号有误");
        if (!r.s("telephone").matches("1[3-9]\\d{9}")) return fail("手机号码有误");
        Rec card = new Rec().copy(r, "account_name", "bank_card_no", "cert_no", "telephone");
        card.put("id", s.nextId());
        card.put("is_bind", "1");
        card.put("bank_name", r.s("bank_name").isEmpty() ? "储蓄卡" : r.s("bank_name"));
        r.me.put("card", card);
        r.me.put("is_bank", "1");
        return ok(null, "绑定成功");
    }

    private MockResponse unbind(Req r) {
        Rec card = r.me.rec("card");
        if (card == null || !card.is("id", r.s("bank_id"))) return fail("银行卡不存在");
        r.me.remove("card");
        r.me.put("is_bank", "0");
        return ok(null, "已解绑");
    }

    /** 钱包流水：type all 或某一类（3 提现）；新的在前，end_id 是上一页最后一条 */
    private MockResponse ledger(Req r) {
        double end = Rec.number(r.s("end_id"));
        List<Rec> page = new ArrayList<>();
        for (int i = s.ledger.size() - 1; i >= 0 && page.size() < PAGE; i--) {
            Rec entry = s.ledger.get(i);
            if (entry.is("driver_id", r.me.s("id")) && (r.s("type").equals("all") || entry.is("type", r.s("type")))
                    && (end <= 0 || entry.num("id") < end)) {
                page.add(entry);
            }
        }
        return ok(fundPage(page, r.s("end_id")));
    }

    /** 下拉刷新的“更新的流水”：latest_id 之后的，新的在前 */
    private MockResponse newer(Req r) {
        List<Rec> page = new ArrayList<>();
        for (Rec entry : s.ledger) {
            if (entry.is("driver_id", r.me.s("id")) && entry.num("id") > Rec.number(r.s("latest_id"))
                    && (r.s("type").equals("all") || entry.is("type", r.s("type")))) {
                page.add(0, entry);
            }
        }
        return ok(fundPage(page, "0"));
    }

    private Rec fundPage(List<Rec> page, String end) {
        List<Rec> list = new ArrayList<>();
        for (Rec entry : page) list.add(entry.pick("id", "title", "addtime", "type", "money"));
        return Rec.of("fund_list", list, "end_id", page.isEmpty() ? end : page.get(page.size() - 1).s("id"));
    }

    private List<Rec> withdrawable(Rec driver) {
        List<Rec> list = new ArrayList<>();
        for (Rec o : s.freight) {
            if (o.is("driver_id", driver.s("id")) && o.is("credited", "1") && !o.is("withdrawn", "1")) {
                Rec row = o.pick("order_id", "order_sn", "create_time", "other_fee");
                row.put("freight_fee", o.s("freight"));
                list.add(row);
            }
        }
        return list;
    }

    private MockResponse withdraw(Req r) {
        double money = Rec.number(r.s("money"));
        if (!r.me.is("carrier_id", "0")) return fail("承运商司机不可提现");
        Rec card = r.me.rec("card");
        if (card == null) return fail("请先绑定银行卡");
        if (money <= 0 || money > r.me.num("money") + 0.001) return fail("余额不足");
        if (!s.useCode(card.s("telephone"), r.s("captcha"))) return fail("验证码错误");
        List<String> ids = Arrays.asList(r.s("ids").split(","));
        for (Rec row : withdrawable(r.me)) {
            if (ids.contains(row.s("order_id"))) find(s.freight, "order_id", row.s("order_id")).put("withdrawn", "1");
        }
        s.ledger.add(Rec.of("id", s.nextId(), "driver_id", r.me.s("id"), "type", "3", "title", "提现到" + card.s("bank_name"),
                "money", Rec.money(money), "addtime", StandIn.now()));
        r.me.put("money", Rec.money(r.me.num("money") - money));
        r.me.put("tixian", Rec.money(r.me.num("tixian") + money));
        return ok(null, "提现申请已提交");
    }
}
