// Part of the backend stand-in: the logistics side (companies, sites and lines from the seed; TMS orders, their progress and waybill tracks).
package com.ixtevio.fwl.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import static com.ixtevio.fwl.server.Reply.fail;
import static com.ixtevio.fwl.server.Reply.ok;
import static com.ixtevio.fwl.server.StandIn.find;
import static com.ixtevio.fwl.server.StandIn.now;

/**
 * 物流公司开单（TMS）。新单 100 待审核；之后由物流公司推进（StandIn.advanceTms），每步记一条运单轨迹。
 * 列表放在 data.data 里，单个对象直接放在 data 里。
 */
final class Tms {
    /** 物流公司推进的顺序 */
    private static final List<String> FLOW = Arrays.asList("100", "110", "10", "111", "112", "120", "200");
    private static final String[] FIELDS = {"company_id", "send_username", "send_mobile", "send_address",
            "send_province_id", "send_city_id", "send_area_id", "take_username", "take_mobile", "take_address",
            "take_province_id", "take_city_id", "take_area_id", "deliver_point", "arrival_point", "order_amount",
            "delivery_fee", "information_fee", "transit_fee", "transit_destination", "advance_amount", "pay_from",
            "reach_type", "is_control", "delivery_type", "is_receipt", "is_unusual", "is_urgency", "is_transit",
            "pickup_fee", "remark", "order_type"};

    private final StandIn s;

    Tms(StandIn s) {
        this.s = s;
        s.on(null, this::companies, "/api/logistics/getlist");
        s.on(null, r -> ok(company(r.s("logistics_id"))), "/api/logistics/getinfo");
        s.on(null, r -> page(r, matching(s.seed.list("sites"), r, "logistics_id", "province_id", "city_id")),
                "/api/logistics_site/getlist");
        s.on(null, this::lines, "/api/logistics_trace/getlist");
        s.on("shipper", this::save, "/api/order/createOrder", "/api/order/updateOrder");
        s.on("shipper", this::list, "/api/order/orderList");
        s.on(null, r -> order(find(s.tmsOrders, "id", r.s("id"))), "/api/order/OrderInfo");
        s.on(null, this::cancel, "/api/order/cancelOrder");
        s.on("shipper", this::delete, "/api/order/deleteOrder");
        // 查不到的单号：轨迹为空
        s.on(null, r -> ok(waybill(r) == null ? new ArrayList<>() : waybill(r).list("track")),
                "/api/common/getWaybillLog", "/api/common/scanGetWaybillLog");
        s.on(null, r -> order(waybill(r)), "/api/common/scanGetWaybillInfo");
    }

    private MockResponse companies(Req r) {
        List<Rec> found = new ArrayList<>();
        for (Rec company : recs(s.seed.list("companies"))) {
            if (company.s("logistics_name").contains(r.s("logistics_name"))) found.add(company(company.s("logistics_id")));
        }
        return page(r, found);
    }

    /** 公司和它的线路（trace_zd：起点—终点） */
    private Rec company(String id) {
        Rec company = find(s.seed.list("companies"), "logistics_id", id);
        if (company == null) return null;
        Rec full = company.pick(company.keySet().toArray(new String[0]));
        List<Rec> routes = new ArrayList<>();
        for (Rec line : recs(s.seed.list("lines"))) if (line.is("logistics_id", id)) routes.add(line.pick("origin", "destination"));
        full.put("trace_zd", routes);
        return full;
    }

    private MockResponse lines(Req r) {
        List<Rec> found = new ArrayList<>();
        for (Rec line : matching(s.seed.list("lines"), r, "logistics_id", "type")) {
            if (line.s("origin").contains(r.s("origin")) && line.s("destination").contains(r.s("destination"))) {
                found.add(line);
            }
        }
        return page(r, found);
    }

    /** 给了的条件都要相等 */
    private static List<Rec> matching(List<Object> list, Req r, String... keys) {
        List<Rec> found = new ArrayList<>();
        for (Rec rec : recs(list)) {
            boolean match = true;
            for (String key : keys) match &= r.s(key).isEmpty() || rec.is(key, r.s(key));
            if (match) found.add(rec);
        }
        return found;
    }

    /** page 从 1 起，page_size 缺省 10 */
    private static MockResponse page(Req r, List<Rec> list) {
        int size = r.s("page_size").isEmpty() ? 10 : (int) Rec.number(r.s("page_size"));
        int from = Math.max(0, ((int) Math.max(1, Rec.number(r.s("page"))) - 1) * size);
        return ok(Rec.of("data", list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())),
                "total", String.valueOf(list.size())));
    }

    /** 开单或改单（100/110 时才能改） */
    private MockResponse save(Req r) {
        Rec o;
        if (r.path.endsWith("/updateOrder")) {
            o = find(s.tmsOrders, "id", r.s("id"));
            if (o == null || !o.is("user_id", r.me.s("id"))) return fail("订单不存在");
            if (!o.is("status", "100") && !o.is("status", "110")) return fail("当前状态不能修改");
            // 改单不带物流公司和交货方式：沿用原单的
            for (String key : new String[]{"company_id", "reach_type"}) if (!r.params.containsKey(key)) r.params.put(key, o.s(key));
        } else {
            String id = s.nextId();
            o = Rec.of("id", id, "order_sn", "TMS" + id, "waybill_sn", "YD" + id, "user_id", r.me.s("id"),
                    "pay_status", "0", "createtime", now(), "track", new ArrayList<>());
        }
        Rec company = company(r.s("company_id"));
        if (company == null) return fail("请选择物流公司");
        if (r.s("send_username").isEmpty() || r.s("take_username").isEmpty()
                || !r.s("send_mobile").matches("1[3-9]\\d{9}") || !r.s("take_mobile").matches("1[3-9]\\d{9}")) {
            return fail("请填写完整的发货人和收货人");
        }
        List<Rec> goods = new ArrayList<>();
        for (Rec item : recs(r.list("goods_info"))) {
            goods.add(Rec.of("goods_name", item.s("goods_name"), "goods_pack", item.s("goods_pack"),
                    "goods_nums", item.s("all_num"), "goods_weight", item.s("all_weight"), "goods_volume", item.s("all_volume")));
        }
        if (goods.isEmpty()) return fail("请填写货物信息");
        o.copy(r, FIELDS);
        o.put("company_name", company.s("logistics_name"));
        o.put("deliver_point_name", siteNames(r.s("deliver_point")));
        o.put("arrival_point_name", siteNames(r.s("arrival_point")));
        o.put("reach_type_text", r.s("reach_type").equals("2") ? "派人接货" : "送货上门");
        o.put("delivery_type_text", r.s("delivery_type").equals("2") ? "送货" : "自提");
        o.put("order_goods", goods);
        o.put("goods", goods);
        if (!s.tmsOrders.contains(o)) {
            s.tmsOrders.add(o);
            status(o, "100", "订单已提交，等待物流公司审核");
        }
        return ok(Rec.of("order_id", o.s("id")), r.path.endsWith("/updateOrder") ? "修改成功" : "开单成功");
    }

    private String siteNames(String ids) {
        StringBuilder names = new StringBuilder();
        for (String id : ids.split(",")) {
            Rec site = find(s.seed.list("sites"), "site_id", id.trim());
            if (site != null) names.append(names.length() == 0 ? "" : ",").append(site.s("site_name"));
        }
        return names.toString();
    }

    /** 本货主的订单；status 1000 为全部；keyword 要在单号、货名或收发货人里（空的不筛） */
    private MockResponse list(Req r) {
        List<Rec> found = new ArrayList<>();
        for (int i = s.tmsOrders.size() - 1; i >= 0; i--) {
            Rec o = s.tmsOrders.get(i);
            if (o.is("user_id", r.me.s("id")) && (r.s("status").equals("1000") || o.is("status", r.s("status")))
                    && mentions(o, r.s("keyword"))) {
                found.add(o);
            }
        }
        return page(r, found);
    }

    /** keyword 在单号、运单号、收发货人或一件货的名字里 */
    private static boolean mentions(Rec o, String keyword) {
        for (String key : new String[]{"order_sn", "waybill_sn", "send_username", "take_username"}) {
            if (o.s(key).contains(keyword)) return true;
        }
        for (Rec goods : recs(o.list("order_goods"))) if (goods.s("goods_name").contains(keyword)) return true;
        return false;
    }

    private MockResponse order(Rec o) {
        return o == null ? fail("订单不存在") : ok(o);
    }

    /** 取消（已完成和已取消的除外）；客户端这里不带令牌 */
    private MockResponse cancel(Req r) {
        Rec o = find(s.tmsOrders, "id", r.s("order_id"));
        if (o == null || o.is("status", "200") || o.is("status", "-1")) return fail("该订单不能取消");
        status(o, "-1", "订单已取消");
        return ok(null, "订单已取消");
    }

    private MockResponse delete(Req r) {
        Rec o = find(s.tmsOrders, "id", r.s("order_id"));
        if (o == null || !o.is("user_id", r.me.s("id")) || !o.is("status", "-1")) return fail("该订单不能删除");
        s.tmsOrders.remove(o);
        return ok(null, "订单已删除");
    }

    /** 按运单号（或订单号）、再按订单 id 找 */
    private Rec waybill(Req r) {
        for (Rec o : s.tmsOrders) {
            if (!r.s("waybill_sn").isEmpty() && (o.is("waybill_sn", r.s("waybill_sn")) || o.is("order_sn", r.s("waybill_sn")))
                    || !r.s("order_id").isEmpty() && o.is("id", r.s("order_id"))) {
                return o;
            }
        }
        return null;
    }

    /** 物流公司推进一步（StandIn.advanceTms） */
    void advance(Rec o) {
        int at = FLOW.indexOf(o.s("status"));
        if (at < 0 || at == FLOW.size() - 1) throw new IllegalStateException("不能再推进: " + o.s("order_sn"));
        if (o.is("status", "10")) throw new IllegalStateException("等待支付: " + o.s("order_sn"));
        String next = FLOW.get(at + 1);
        // 只有现付（pay_from 10）的单要先支付
        if (next.equals("10") && !o.is("pay_from", "10")) next = "111";
        status(o, next, s.seed.rec("tms_status").s(next));
    }

    /** 支付到账（StandIn.markPaid）：pay_status 记为 10（客户端按它显示“补差价”），待支付的单随即待派车 */
    void paid(Rec o) {
        if (o.is("pay_status", "10")) throw new IllegalStateException("已支付: " + o.s("order_sn"));
        o.put("pay_status", "10");
        if (o.is("status", "10")) status(o, "111", "运费已支付，等待派车");
    }

    private void status(Rec o, String status, String track) {
        o.put("status", status);
        o.put("status_text", s.seed.rec("tms_status").s(status));
        Rec site = find(s.seed.list("sites"), "site_id", o.s(status.equals("200") ? "arrival_point" : "deliver_point").split(",")[0]);
        o.list("track").add(0, Rec.of("waybill_sn", o.s("waybill_sn"), "createtime", now(), "track", track,
                "status_text", o.s("status_text"), "site_name", site == null ? "" : site.s("site_name")));
    }

    private static List<Rec> recs(List<?> list) {
        List<Rec> recs = new ArrayList<>();
        for (Object item : list) if (item instanceof Rec) recs.add((Rec) item);
        return recs;
    }
}
