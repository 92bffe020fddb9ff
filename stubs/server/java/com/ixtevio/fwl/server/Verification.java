// Part of the backend stand-in: identity and vehicle verification of drivers and shippers (records kept for review; approve/refuse are StandIn calls), and the vehicle model list.
package com.ixtevio.fwl.server;

import okhttp3.mockwebserver.MockResponse;

import static com.ixtevio.fwl.server.Reply.fail;
import static com.ixtevio.fwl.server.Reply.ok;

/**
 * 实名认证：提交后记录为审核中（status 0），只有运营（StandIn.approve/refuse）能通过或驳回；
 * 驳回（-1）后才能用 updateauth 重交。
 */
final class Verification {
    private static final String[] DRIVER = {"real_name", "identity", "type", "company", "qualification_certificate",
            "front_img", "back_img", "handled_img", "plate_number", "plate_color_code", "vehicle_type",
            "vehicle_issue_date", "vehicle_number", "vehicle_issuing_org", "vehicle_model", "vehicle_typevin", "owner",
            "register_date", "use_character", "driving_img", "vehicle_img", "emergency_name", "emergency_mobile",
            "driver_issuing_org", "valid_period_from", "valid_period_to", "energy_type", "driving_level", "load",
            "tb_license", "usc_code", "rtqce_code", "weight", "car_front_img", "car_back_img"};
    private static final String[] SHIPPER = {"real_name", "identity", "type", "front_img", "handled_img", "back_img",
            "company", "contacts_mobile", "corporate_mobile", "business_license", "usc_code", "contacts", "address"};

    private final StandIn s;

    Verification(StandIn s) {
        this.s = s;
        s.on("driver", r -> r.method.equals("GET") ? record(r) : submit(r, DRIVER), "/v1/drivers/auth", "/v1/drivers/updateauth");
        s.on("shipper", r -> r.method.equals("GET") ? record(r) : submit(r, SHIPPER), "/v1/shippers/auth", "/v1/shippers/updateauth");
        s.on(null, r -> ok(Rec.of("vehicle_list", s.seed.list("vehicle_models"))), "/v1/utils/vehicle");
    }

    /** 还没交过：回 404，客户端显示空白可填的表单 */
    private MockResponse record(Req r) {
        Rec auth = r.me.rec("auth");
        return auth == null ? fail(404, "尚未提交认证") : ok(auth);
    }

    /** 身份证号错误或已被别人用过：回 406（客户端有专门的提示） */
    private MockResponse submit(Req r, String[] keys) {
        Rec old = r.me.rec("auth");
        boolean update = r.path.endsWith("/updateauth");
        if (update ? old == null || !old.is("status", "-1") : old != null && !old.is("status", "-1")) {
            return fail(400, update ? "当前认证不可修改" : "认证已提交");
        }
        if (r.s("real_name").isEmpty() || !r.s("identity").matches("\\d{17}[\\dXx]")) return fail(406, "身份证号错误");
        if (keys == SHIPPER && r.s("type").equals("2") && r.s("business_license").isEmpty()) return fail("请上传营业执照照片");
        for (Rec user : s.users) {
            Rec auth = user.rec("auth");
            if (user != r.me && user.is("role", r.me.s("role")) && auth != null && auth.is("identity", r.s("identity"))) {
                return fail(406, "身份证号已认证");
            }
        }
        Rec auth = new Rec().copy(r, keys);
        if (keys == DRIVER) {
            auth.put("plate_color_code_text", label("plate_colors", r.s("plate_color_code")));
            auth.put("vehicle_type_text", label("truck_types", r.s("vehicle_type")));
            auth.put("energy_type_text", label("energy_types", r.s("energy_type")));
            for (String key : new String[]{"plate_number", "vehicle_model", "driving_level"}) r.me.put(key, r.s(key));
        }
        auth.put("status", "0");
        auth.put("status_text", "审核中");
        auth.put("time", StandIn.now());
        r.me.put("auth", auth);
        r.me.put("is_real", "-1");
        return ok(null, "提交成功，请等待审核");
    }

    private String label(String table, String code) {
        return s.seed.rec(table).s(code);
    }
}
