// Part of the backend stand-in: the shipper's addresses, freight orders of both sides (posting, review and offer, accepting, loading, delivery, evaluation), tracking and the shipper's drivers.
package com.ixtevio.fwl.server;

import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

import static com.ixtevio.fwl.server.Reply.fail;
import static com.ixtevio.fwl.server.Reply.ok;
import static com.ixtevio.fwl.server.StandIn.find;
import static com.ixtevio.fwl.server.StandIn.now;
import static com.ixtevio.fwl.server.Rec.number;

/**
 * 运单。货主状态 status：1 待分配（提交即审核通过）、2 待接货、3 待支付、5 待送达、6 待评价、7 已完成、
 * 98 司机拒绝；司机看到的 child_status：3 待接单（派给全部已认证司机，先接者得）、0 待接货、1 送货中、
 * 2 已送达、4 已拒绝。每一步都记轨迹并给对方发消息。
 */
final class Orders {
    private static final int PAGE = 10;
    private final StandIn s;
    private final List<Rec> addresses = new ArrayList<>();
    /** 省市区代码 → 名称：App 的地址选择器用的同一份数据 */
    private final Map<String, String> regions = new HashMap<>();

    Orders(StandIn s) throws IOException {
        this.s = s;
        try (Reader in = new InputStreamReader(new FileInputStream("src/main/assets/pca-code.json"), "UTF-8")) {
            regions((List<?>) Rec.plain(JsonParser.parseReader(in)));
        }
        s.on("shipper", this::saveAddress, "/v1/shippers/address", "/v1/shippers/address/edit");
        s.on("shipper", this::create, "/v1/shippers/order");
        s.on("shipper", r -> track(shipperOrder(r)), "/v1/shippers/order/logistics");
        s.on(null, this::search, "/v1/shippers/order/search/logistics");
        s.on("shipper", r -> ok(Rec.of("tag_list", s.seed.list("comment_tags"))), "/v1/shippers/order/comment-tags");
        s.on("shipper", this::evaluate, "/v1/shippers/order/comment");
        s.on("driver", this::list, "/v1/drivers/order/list");
        s.on("driver", this::detail, "/v1/drivers/order/detail");
        s.on("driver", this::scanned, "/v1/drivers/order");
        s.on("driver", this::receive, "/v1/drivers/order/receive");
        s.on("driver", this::setOff, "/v1/drivers/order/delivery");
        s.on("driver", this::load, "/v1/drivers/order/voucher/loading");
        s.on("driver", this::unload, "/v1/drivers/order/voucher/unloading");
        s.on("driver", this::position, "/v1/drivers/order/position");
        s.on("driver", this::evaluation, "/v1/drivers/order/comment");
        s.on("shipper", r -> drivers(r, false), "/v1/shippers/addons/oftendrivers");
        s.on("shipper", r -> drivers(r, true), "/v1/shippers/addons/stardriverlist");
        s.on("shipper", r -> star(r, true), "/v1/shippers/addons/addstardriver");
        s.on("shipper", r -> star(r, false), "/v1/shippers/addons/delstardriver");
    }

    // ---- 货主 ----

    private MockResponse saveAddress(Req r) {
        Rec address = r.path.endsWith("/edit") ? address(r.me, r.s("address_id"))
                : Rec.of("address_id", s.nextId(), "shipper_id", r.me.s("id"));
        if (address == null) return fail("地址不存在");
        if (r.s("name").isEmpty() || !r.s("mobile").matches("1[3-9]\\d{9}") || r.s("address").isEmpty()) {
            return fail("请填写完整的联系人、手机号和地址");
        }
        for (String key : new String[]{"province_id", "city_id", "county_id"}) {
            if (!regions.containsKey(r.s(key))) return fail("请选择所在区域");
        }
        address.copy(r, "name", "mobile", "province_id", "city_id", "county_id", "latitude", "longitude", "address", "type");
        if (!addresses.contains(address)) addresses.add(address);
        return ok(Rec.of("address_id", address.s("address_id")), "保存成功");
    }

    private void regions(List<?> list) {
        for (Object item : list) {
            Rec region = (Rec) item;
            regions.put(region.s("code"), region.s("name"));
            regions(region.list("children"));
        }
    }

    private Rec address(Rec shipper, String id) {
        Rec address = find(addresses, "address_id", id);
        return address != null && address.is("shipper_id", shipper.s("id")) ? address : null;
    }

    /** 一键发货：提交即审核通过，派给所有已认证的司机 */
    private MockResponse create(Req r) {
        Rec from = address(r.me, r.s("from_address")), to = address(r.me, r.s("to_address"));
        if (from == null || to == null || from == to) return fail("请选择不同的发货地址和收货地址");
        List<Object> goods = r.list("goods_list");
        if (goods.isEmpty()) return fail("请填写货物信息");
        if (!r.s("pay_mode").matches("[123]")) return fail("请选择付款方式");
        String id = s.nextId();
        Rec o = Rec.of("order_id", id, "order_sn", "FW" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id,
                "shipper_id", r.me.s("id"), "driver_id", "", "status", "1", "child_status", "", "type", "0",
                "pay_mode", r.s("pay_mode"), "is_pay", "0", "goods_price", r.s("goods_price"),
                "policy_fee", Rec.money(Math.max(0.5, number(r.s("goods_price")) * 1.5 / 10000)),
                "label", r.s("label"), "remark", r.s("remark"), "goods_list", goods, "freight", "0.00",
                "other_fee", "0.00", "create_time", now(), "load_time", "", "songda_time", "",
                "shippers_iscontract", "0", "driver_iscontract", "0", "contract", "",
                "trace_list", new ArrayList<>(), "map_trace_list", new ArrayList<>(), "rejected", new ArrayList<>());
        for (String side : new String[]{"from", "to"}) {
            Rec a = side.equals("from") ? from : to;
            String province = regions.get(a.s("province_id")), city = regions.get(a.s("city_id"));
            o.put(side + "_name", a.s("name"));
            o.put(side + "_mobile", a.s("mobile"));
            o.put(side + "_address", province + city + regions.get(a.s("county_id")) + a.s("address"));
            o.put(side + "_area", province + "-" + city);
            o.put(side + "_code", a.s("county_id"));
            o.put(side + "_latitude", a.s("latitude"));
            o.put(side + "_longitude", a.s("longitude"));
        }
        trace(o, "订单已提交", null);
        trace(o, "订单已审核，等待司机接单", null);
        s.freight.add(o);
        for (Rec driver : s.users) {
            if (driver.is("role", "driver") && driver.is("is_real", "1")) {
                s.inform(driver, "新订单", "新订单 " + o.s("order_sn") + "：" + o.s("from_address") + " → " + o.s("to_address"));
            }
        }
        return ok(Rec.of("order_id", id), "发货成功");
    }

    private Rec shipperOrder(Req r) {
        Rec o = find(s.freight, "order_id", r.s("order_id"));
        return o != null && o.is("shipper_id", r.me.s("id")) ? o : null;
    }

    /** 按订单号查轨迹，不要登录（查询页把订单 id 也放在 order_sn 里） */
    private MockResponse search(Req r) {
        Rec o = find(s.freight, "order_sn", r.s("order_sn"));
        return track(o != null ? o : find(s.freight, "order_id", r.s("order_sn")));
    }

    /** 货主看运单轨迹（地图和时间线） */
    private MockResponse track(Rec o) {
        if (o == null) return fail("订单不存在");
        Rec driver = s.user(o.s("driver_id"));
        Rec t = o.pick("order_sn", "trace_list", "map_trace_list");
        t.put("time", o.s("create_time"));
        t.put("driver_name", driver == null ? "" : name(driver));
        t.put("driver_mobile", driver == null ? "" : driver.s("mobile"));
        for (String key : new String[]{"from_latitude", "from_longitude", "to_latitude", "to_longitude"}) {
            if (!o.s(key).isEmpty()) t.put(key, o.s(key));
        }
        return ok(Rec.of("logistics_list", Arrays.asList(t)));
    }

    private MockResponse evaluate(Req r) {
        Rec o = shipperOrder(r);
        if (o == null || !o.is("status", "6")) return fail("该订单不能评价");
        Rec evaluation = new Rec().copy(r, "content", "td_score", "zl_score", "sx_score");
        for (String key : new String[]{"td_score", "zl_score", "sx_score"}) {
            if (!evaluation.s(key).matches("[1-5]")) return fail("请为每一项打分");
        }
        evaluation.put("tags", r.list("tags"));
        if (evaluation.list("tags").isEmpty()) return fail("请选择评价标签");
        o.put("evaluation", evaluation);
        o.put("status", "7");
        trace(o, "货主已评价，订单完成", null);
        Rec driver = s.user(o.s("driver_id"));
        double sum = 0;
        int count = 0;
        for (Rec done : s.freight) {
            if (done.is("driver_id", driver.s("id")) && done.rec("evaluation") != null) {
                Rec e = done.rec("evaluation");
                sum += (e.num("td_score") + e.num("zl_score") + e.num("sx_score")) / 3;
                count++;
            }
        }
        driver.put("score", String.valueOf(Math.round(sum / count)));
        s.inform(driver, "订单评价", "货主评价了订单 " + o.s("order_sn"));
        return ok(null, "评价成功");
    }

    /** 常用司机（拉过本货主订单的）或收藏的司机 */
    private MockResponse drivers(Req r, boolean starred) {
        Set<String> ids = new LinkedHashSet<>();
        if (starred) {
            for (Object id : r.me.list("stars")) ids.add((String) id);
        } else {
            for (int i = s.freight.size() - 1; i >= 0; i--) {
                Rec o = s.freight.get(i);
                if (o.is("shipper_id", r.me.s("id")) && !o.s("driver_id").isEmpty()) ids.add(o.s("driver_id"));
            }
        }
        List<Rec> list = new ArrayList<>();
        for (String id : ids) {
            Rec driver = s.user(id);
            String identity = driver.rec("auth") == null ? "" : driver.rec("auth").s("identity");
            list.add(Rec.of("id", id, "real_name", name(driver), "mobile", driver.s("mobile"), "avatar", driver.s("avatar"),
                    "plate_number", driver.s("plate_number"), "is_star", r.me.list("stars").contains(id) ? "1" : "0",
                    "gender", identity.length() == 18 ? ((identity.charAt(16) - '0') % 2 == 1 ? "男" : "女") : ""));
        }
        return ok(Rec.of("list", list));
    }

    private MockResponse star(Req r, boolean add) {
        Rec driver = s.user(r.s("driver_id"));
        if (driver == null || !driver.is("role", "driver")) return fail("司机不存在");
        List<Object> stars = r.me.list("stars");
        stars.remove(r.s("driver_id"));
        if (add) stars.add(r.s("driver_id"));
        return ok(null, add ? "收藏成功" : "已取消收藏");
    }

    // ---- 司机 ----

    /** 这个司机看到的子状态；看不到就是 null */
    private String child(Rec o, Rec driver) {
        if (o.is("driver_id", driver.s("id"))) return o.s("child_status");
        if (o.list("rejected").contains(driver.s("id"))) return "4";
        return o.is("status", "1") && driver.is("is_real", "1") ? "3" : null;
    }

    private Rec visible(Req r) {
        Rec o = find(s.freight, "order_id", r.s("order_id"));
        return o != null && child(o, r.me) != null ? o : null;
    }

    /** 指派给本司机、且处在这个子状态的订单 */
    private Rec carried(Req r, String child) {
        Rec o = find(s.freight, "order_id", r.s("order_id"));
        return o != null && o.is("driver_id", r.me.s("id")) && o.is("child_status", child) ? o : null;
    }

    /** 新的在前；end_id 是上一页最后一条，status 是子状态的逗号列表 */
    private MockResponse list(Req r) {
        List<String> wanted = Arrays.asList(r.s("status").split(","));
        long end = (long) number(r.s("end_id"));
        List<Rec> all = new ArrayList<>(), page = new ArrayList<>();
        for (int i = s.freight.size() - 1; i >= 0; i--) {
            Rec o = s.freight.get(i);
            String child = child(o, r.me);
            if (child == null || !(r.s("status").isEmpty() || wanted.contains(child))) continue;
            Rec item = o.pick("order_id", "order_sn", "create_time", "status", "from_name", "from_mobile", "from_address",
                    "to_address", "pay_mode", "is_pay", "type", "contract", "driver_iscontract", "from_code", "to_code");
            item.put("child_status", child);
            all.add(item);
            if (page.size() < PAGE && (end <= 0 || number(o.s("order_id")) < end)) page.add(item);
        }
        return ok(Rec.of("latest_id", all.isEmpty() ? "0" : all.get(0).s("order_id"),
                "end_id", page.isEmpty() ? r.s("end_id") : page.get(page.size() - 1).s("order_id"),
                "page", r.s("page"), "total_page", String.valueOf((all.size() + PAGE - 1) / PAGE),
                "order_list", page, "statistics", new ArrayList<>()));
    }

    private MockResponse detail(Req r) {
        Rec o = visible(r);
        if (o == null) return fail("订单不存在");
        Rec d = o.pick("order_sn", "create_time", "status", "load_time", "songda_time", "from_name", "from_address",
                "from_mobile", "to_name", "to_address", "to_mobile", "freight", "other_fee", "policy_fee", "pay_mode",
                "is_pay", "label", "type", "remark", "from_area", "to_area", "goods_list", "trace_list");
        d.put("child_status", child(o, r.me));
        Rec driver = s.user(o.s("driver_id"));
        d.put("driver_info", Rec.of("real_name", driver == null ? "" : name(driver),
                "mobile", driver == null ? "" : driver.s("mobile"), "plate_number", driver == null ? "" : driver.s("plate_number")));
        return ok(d);
    }

    /** 扫货主的二维码（订单号）：只认派给自己的单 */
    private MockResponse scanned(Req r) {
        Rec o = find(s.freight, "order_sn", r.s("order_sn"));
        if (o == null || !o.is("driver_id", r.me.s("id"))) return fail("未获取到对应订单信息");
        return ok(o.pick("order_id", "order_sn", "goods_list", "to_address", "remark", "pay_mode", "from_code", "to_code"));
    }

    /** 接单（status 2，先接者得）或拒绝（98；没有别的已认证司机可派时运单变成“司机拒绝”） */
    private MockResponse receive(Req r) {
        Rec o = visible(r);
        if (o == null || !"3".equals(child(o, r.me))) return fail("该订单已不能接单");
        Rec shipper = s.user(o.s("shipper_id"));
        if (r.s("status").equals("2")) {
            o.put("driver_id", r.me.s("id"));
            o.put("status", "2");
            o.put("child_status", "0");
            trace(o, "司机 " + name(r.me) + " 已接单", null);
            s.inform(shipper, "司机已接单", "订单 " + o.s("order_sn") + " 已由司机 " + name(r.me) + "（" + r.me.s("plate_number") + "）接单");
            return ok(null, "接单成功");
        }
        if (!r.s("status").equals("98")) return fail("参数错误");
        o.list("rejected").add(r.me.s("id"));
        boolean left = false;
        for (Rec driver : s.users) left |= driver.is("role", "driver") && "3".equals(child(o, driver));
        if (!left) {
            o.put("status", "98");
            trace(o, "暂无司机接单", null);
            s.inform(shipper, "司机拒绝", "订单 " + o.s("order_sn") + " 暂无司机接单");
        }
        return ok(null, "已拒绝");
    }

    private MockResponse setOff(Req r) {
        Rec o = carried(r, "0");
        if (o == null) return fail("订单不在待接货状态");
        trace(o, "司机正在前往装货地", r);
        s.inform(s.user(o.s("shipper_id")), "司机出发", "司机正在前往订单 " + o.s("order_sn") + " 的装货地");
        return ok(null, "消息已发出，请尽快去接货");
    }

    /** 装车凭证：司机填运费；现付未付的等货主支付 */
    private MockResponse load(Req r) {
        Rec o = carried(r, "0");
        if (o == null) return fail("订单不在待接货状态");
        if (number(r.s("freight_fee")) <= 0) return fail("请填写运费");
        o.put("freight", Rec.money(number(r.s("freight_fee"))));
        o.put("load_time", now());
        o.put("loading_images", r.list("image_list"));
        o.put("loading_remark", r.s("remark"));
        o.put("child_status", "1");
        boolean unpaid = o.is("pay_mode", "1") && !o.is("is_pay", "1");
        o.put("status", unpaid ? "3" : "5");
        trace(o, "货物已装车，运输中", r);
        s.inform(s.user(o.s("shipper_id")), "货物已装车", "订单 " + o.s("order_sn") + " 已装车"
                + (unpaid ? "，请支付运费 " + o.s("freight") + " 元" : ""));
        return ok(null, "装车成功");
    }

    /** 到货凭证：现付的单要先付款；送达后现付的运费记入司机钱包 */
    private MockResponse unload(Req r) {
        Rec o = carried(r, "1");
        if (o == null) return fail("订单不在送货中");
        if (o.is("pay_mode", "1") && !o.is("is_pay", "1")) return fail("货主尚未支付运费");
        o.put("other_fee", Rec.money(number(r.s("other_fee"))));
        o.put("songda_time", now());
        o.put("unloading_images", r.list("image_list"));
        o.put("child_status", "2");
        o.put("status", "6");
        trace(o, "货物已送达", r);
        if (o.is("pay_mode", "1")) {
            double money = o.num("freight") + o.num("other_fee");
            s.ledger.add(Rec.of("id", s.nextId(), "driver_id", r.me.s("id"), "type", "1",
                    "title", "运费收入 " + o.s("order_sn"), "money", Rec.money(money), "addtime", now()));
            r.me.put("money", Rec.money(r.me.num("money") + money));
            r.me.put("shouru", Rec.money(r.me.num("shouru") + money));
            o.put("credited", "1");
        }
        s.inform(s.user(o.s("shipper_id")), "货物已送达", "订单 " + o.s("order_sn") + " 已送达，请评价");
        return ok(null, "送达成功");
    }

    private MockResponse position(Req r) {
        for (Rec o : s.freight) {
            if (o.is("driver_id", r.me.s("id")) && o.is("child_status", "1") && !r.s("latitude").isEmpty()) {
                o.list("map_trace_list").add(Rec.of("latitude", r.s("latitude"), "longitude", r.s("longitude")));
                return ok(null, "");
            }
        }
        return fail("没有运输中的订单");
    }

    private MockResponse evaluation(Req r) {
        Rec o = find(s.freight, "order_id", r.s("order_id"));
        if (o == null || !o.is("driver_id", r.me.s("id")) || o.rec("evaluation") == null) return fail("暂无评价");
        return ok(o.rec("evaluation"));
    }

    // ---- 共用 ----

    /** 支付到账（StandIn.markPaid） */
    void paid(Rec o) {
        if (o.is("is_pay", "1")) throw new IllegalStateException("已支付: " + o.s("order_sn"));
        o.put("is_pay", "1");
        if (o.is("status", "3")) o.put("status", "5");
        trace(o, "货主已支付运费", null);
        s.inform(s.user(o.s("driver_id")), "运费已支付", "订单 " + o.s("order_sn") + " 的运费已支付");
    }

    /** 轨迹一条；请求带了经纬度就同时记进地图轨迹 */
    static void trace(Rec o, String description, Req r) {
        Rec t = Rec.of("description", description, "time", now());
        if (r != null && !r.s("latitude").isEmpty() && !r.s("longitude").isEmpty()) {
            t.put("latitude", r.s("latitude"));
            t.put("longitude", r.s("longitude"));
            o.list("map_trace_list").add(t.pick("latitude", "longitude"));
        }
        o.list("trace_list").add(t);
    }

    /** 司机的名字：认证的姓名，没有就是手机号 */
    static String name(Rec driver) {
        Rec auth = driver.rec("auth");
        return auth != null && !auth.s("real_name").isEmpty() ? auth.s("real_name") : driver.s("mobile");
    }
}
