// Part of the backend stand-in: e-contracts of freight orders and both sides' e-sign identity (pages served here), the shipper's complaints and FAQ, and the driver's accident reports.
package com.ixtevio.fwl.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import static com.ixtevio.fwl.server.Reply.fail;
import static com.ixtevio.fwl.server.Reply.html;
import static com.ixtevio.fwl.server.Reply.ok;
import static com.ixtevio.fwl.server.StandIn.BASE;
import static com.ixtevio.fwl.server.StandIn.find;
import static com.ixtevio.fwl.server.StandIn.now;

/**
 * 合同：建合同时给一个合同页地址（App 在 WebView 里打开），页上的“签署”链接（或 StandIn.signContract）
 * 记为已签。合同列表只列已签的，凭证图片是运单的装车和到货照片。
 */
final class Cases {
    private static final int PAGE = 10;
    private final StandIn s;
    private final List<Rec> contracts = new ArrayList<>(), complaints = new ArrayList<>(), accidents = new ArrayList<>();

    Cases(StandIn s) {
        this.s = s;
        s.on("shipper", r -> contractPage(r, "shipper"), "/v1/qiyuesuo/shipper/contract");
        s.on("driver", r -> contractPage(r, "driver"), "/v1/qiyuesuo/driver/contract", "/v1/qiyuesuo/driver/contractPage");
        s.on(null, this::page, "/esign/contract");
        s.on(null, r -> signed(find(contracts, "id", r.s("id"))), "/esign/sign");
        s.on("driver", r -> r.me.is("esign", "1") ? ok(null) : fail("请先进行合同认证"), "/v1/qiyuesuo/driver/userauth");
        s.on("driver", r -> ok(Rec.of("authUrl", BASE + "/esign/auth?id=" + r.me.s("id"))), "/v1/qiyuesuo/driver/userauthpage");
        s.on("shipper", r -> r.me.is("esign", "1") ? ok(null) : fail("请先进行合同认证"), "/v1/qiyuesuo/shipper/userauth");
        s.on("shipper", r -> ok(Rec.of("authUrl", BASE + "/esign/auth?id=" + r.me.s("id"))), "/v1/qiyuesuo/shipper/userauthpage");
        s.on(null, r -> html("合同认证", "<p>确认以本人身份签署电子合同。</p><a href=\"/esign/confirm?id=" + r.s("id") + "\">确认认证</a>"),
                "/esign/auth");
        s.on(null, this::confirm, "/esign/confirm");
        s.on("driver", r -> ok(mine(r.me, true)), "/v1/contract/cys_list");
        s.on("shipper", r -> ok(mine(r.me, false)), "/v1/contract/list");
        s.on("shipper", r -> ok(s.seed.list("complaint_types")), "/v1/complaint/type");
        s.on("shipper", r -> ok(s.seed.rec("faq").list(r.s("type"))), "/v1/complaint/problem");
        s.on("shipper", this::complain, "/v1/complaint/add");
        s.on("shipper", this::complaints, "/v1/complaint/list");
        s.on("shipper", this::complaint, "/v1/complaint/detail");
        s.on("driver", this::report, "/v1/drivers/order/accident");
        s.on("driver", this::accidents, "/v1/drivers/order/accident-list");
        s.on("driver", this::accident, "/v1/drivers/order/accident-details");
    }

    // ---- 合同 ----

    private MockResponse contractPage(Req r, String side) {
        Rec o = find(s.freight, "order_id", r.s("order_id"));
        if (o == null || !o.is(side.equals("driver") ? "driver_id" : "shipper_id", r.me.s("id"))) return fail("订单不存在");
        Rec c = contract(o, side);
        if (c == null) {
            c = Rec.of("id", s.nextId(), "order_id", o.s("order_id"), "side", side, "account_id", r.me.s("id"),
                    "name", "货物运输合同 " + o.s("order_sn"), "signed", "0");
            c.put("page_url", BASE + "/esign/contract?id=" + c.s("id"));
            contracts.add(c);
            if (side.equals("driver")) o.put("contract", c.s("page_url"));
        }
        return ok(Rec.of("pageUrl", c.s("page_url")));
    }

    Rec contract(Rec o, String side) {
        for (Rec c : contracts) if (c.is("order_id", o.s("order_id")) && c.is("side", side)) return c;
        return null;
    }

    private MockResponse page(Req r) {
        Rec c = find(contracts, "id", r.s("id"));
        if (c == null) return fail(404, "合同不存在");
        Rec o = find(s.freight, "order_id", c.s("order_id"));
        return html(c.s("name"), "<p>甲方（托运人）：" + party(o, "shipper_id") + "</p><p>乙方（承运人）：" + party(o, "driver_id")
                + "</p><p>" + o.s("from_address") + " → " + o.s("to_address") + "，运费 " + o.s("freight") + " 元</p>"
                + (c.is("signed", "1") ? "<p>已签署</p>" : "<a href=\"/esign/sign?id=" + c.s("id") + "\">签署</a>"));
    }

    private MockResponse signed(Rec c) {
        if (c == null) return fail(404, "合同不存在");
        if (!c.is("signed", "1")) sign(c);
        return html(c.s("name"), "<p>已签署</p>");
    }

    /** 签署（合同页上的链接或 StandIn.signContract） */
    void sign(Rec c) {
        Rec o = find(s.freight, "order_id", c.s("order_id"));
        boolean driver = c.is("side", "driver");
        c.put("signed", "1");
        c.put("sign_time", now());
        o.put(driver ? "driver_iscontract" : "shippers_iscontract", "1");
        Orders.trace(o, (driver ? "司机" : "货主") + "已签署电子合同", null);
        s.inform(s.user(o.s(driver ? "shipper_id" : "driver_id")), "电子合同", (driver ? "司机" : "货主") + "已签署订单 "
                + o.s("order_sn") + " 的电子合同");
    }

    private MockResponse confirm(Req r) {
        Rec driver = s.user(r.s("id"));
        if (driver == null) return fail(404, "账号不存在");
        driver.put("esign", "1");
        return html("合同认证", "<p>认证完成</p>");
    }

    private String party(Rec o, String key) {
        Rec user = s.user(o.s(key));
        return user == null ? "" : Orders.name(user);
    }

    /** 已签的合同；凭证图片司机端要 JSON 数组文本，货主端要逗号分隔 */
    private List<Rec> mine(Rec me, boolean driver) {
        List<Rec> list = new ArrayList<>();
        for (Rec c : contracts) {
            if (!c.is("account_id", me.s("id")) || !c.is("signed", "1")) continue;
            Rec o = find(s.freight, "order_id", c.s("order_id"));
            List<Object> images = new ArrayList<>(o.list("loading_images"));
            images.addAll(o.list("unloading_images"));
            list.add(Rec.of("name", c.s("name"), "jiafang", party(o, "shipper_id"), "yifang", party(o, "driver_id"),
                    "start_time", c.s("sign_time"), "end_time", o.s("songda_time"),
                    "img", driver ? new Gson().toJson(images) : String.join(",", strings(images))));
        }
        return list;
    }

    private static List<String> strings(List<Object> list) {
        List<String> strings = new ArrayList<>();
        for (Object item : list) strings.add(String.valueOf(item));
        return strings;
    }

    // ---- 投诉 ----

    private MockResponse complain(Req r) {
        if (find(s.seed.list("complaint_types"), "id", r.s("t_id")) == null) return fail("请选择投诉类型");
        if (r.s("content").isEmpty()) return fail("请填写投诉内容");
        complaints.add(new Rec().copy(r, "t_id", "order_num", "content").with("id", s.nextId(), "c_uid", r.me.s("id"),
                "img_url", strings(r.list("img_url")), "addtime", now(), "lasttime", now(), "c_status", "0",
                "is_del", "0", "delete_time", "", "huifu", new ArrayList<>()));
        return ok(null, "投诉已提交");
    }

    /** 客服回复（StandIn.answerComplaint），记在投诉的回复列表里 */
    void answer(Rec shipper, String text) {
        for (int i = complaints.size() - 1; i >= 0; i--) {
            Rec c = complaints.get(i);
            if (!c.is("c_uid", shipper.s("id"))) continue;
            c.list("huifu").add(Rec.of("content", text, "addtime", now()));
            return;
        }
        throw new IllegalArgumentException("没有投诉: " + shipper.s("mobile"));
    }

    private MockResponse complaints(Req r) {
        List<Rec> list = new ArrayList<>();
        for (int i = complaints.size() - 1; i >= 0; i--) {
            Rec c = complaints.get(i);
            if (c.is("c_uid", r.me.s("id"))) list.add(c.pick("id", "t_id", "order_num", "content", "addtime", "c_status"));
        }
        return ok(list);
    }

    private MockResponse complaint(Req r) {
        Rec c = find(complaints, "id", r.s("id"));
        return c == null || !c.is("c_uid", r.me.s("id")) ? fail("投诉不存在") : ok(c);
    }

    // ---- 事故 ----

    /** 事故上报：只能报自己拉的单；货主收到消息，运单记一条轨迹 */
    private MockResponse report(Req r) {
        Rec o = find(s.freight, "order_sn", r.s("order_sn"));
        if (o == null || !o.is("driver_id", r.me.s("id"))) return fail("订单号不存在");
        if (r.s("description").isEmpty()) return fail("请描述事故情况");
        accidents.add(new Rec().copy(r, "order_sn", "province", "city", "county", "address", "longitude", "latitude",
                "description").with("id", s.nextId(), "driver_id", r.me.s("id"), "image_list", new Gson().toJson(r.list("image_list")),
                "is_handled", "0", "remark", "", "handle_time", "", "create_time", now()));
        Orders.trace(o, "司机上报事故：" + r.s("description"), r);
        s.inform(s.user(o.s("shipper_id")), "事故上报", "订单 " + o.s("order_sn") + " 发生事故：" + r.s("description"));
        return ok(null, "上报成功");
    }

    private MockResponse accidents(Req r) {
        double end = Rec.number(r.s("end_id"));
        List<Rec> page = new ArrayList<>();
        for (int i = accidents.size() - 1; i >= 0 && page.size() < PAGE; i--) {
            Rec a = accidents.get(i);
            if (a.is("driver_id", r.me.s("id")) && (end <= 0 || a.num("id") < end)) page.add(a.pick("id", "is_handled", "description"));
        }
        return ok(Rec.of("order_list", page, "end_id", page.isEmpty() ? r.s("end_id") : page.get(page.size() - 1).s("id")));
    }

    /** 运营处理这个订单最近的一条事故上报，写上处理意见（StandIn.handleAccident）；司机收到消息 */
    Rec handle(String orderSn, String remark) {
        for (int i = accidents.size() - 1; i >= 0; i--) {
            Rec a = accidents.get(i);
            if (!a.is("order_sn", orderSn)) continue;
            a.with("is_handled", "1", "remark", remark, "handle_time", now());
            s.inform(s.user(a.s("driver_id")), "事故处理", "订单 " + orderSn + " 的事故上报已处理：" + remark);
            return a;
        }
        return null;
    }

    private MockResponse accident(Req r) {
        Rec a = find(accidents, "id", r.s("accidents_id"));
        if (a == null || !a.is("driver_id", r.me.s("id"))) return fail("记录不存在");
        return ok(a.pick("order_sn", "create_time", "description", "address", "remark", "is_handled", "handle_time", "image_list"));
    }
}
