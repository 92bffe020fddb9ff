// Part of the backend stand-in: accounts and tokens of both sides, log-in, registration, passwords, mobiles, profiles and the SMS codes they need.
package com.ixtevio.fwl.server;

import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

import static com.ixtevio.fwl.server.Reply.fail;
import static com.ixtevio.fwl.server.Reply.ok;

/**
 * 账号：司机端令牌以 access_token 发出，货主端在 userinfo.token 里发出；之后的调用都拿它来比。
 */
final class Accounts {
    private final StandIn s;

    Accounts(StandIn s) {
        this.s = s;
        s.on(null, this::captcha, "/captcha/sms", "/api/sms/send");
        s.on(null, this::driverLogin, "/v1/accounts/driver/login", "/v1/accounts/driver/sms");
        s.on(null, this::driverRegister, "/v1/accounts/driver/register");
        s.on(null, this::driverPassword, "/v1/accounts/password/login");
        s.on("driver", this::mobile, "/v1/accounts/driver/mobile");
        s.on("shipper", this::mobile, "/v1/accounts/shipper/mobile");
        s.on("driver", this::driverInfo, "/v1/accounts/driver/info");
        s.on("shipper", r -> ok(shipper(r.me, r.token())), "/v1/accounts/shipper/info");
        s.on("any", this::avatar, "/v1/users/avatar");
        s.on("any", this::logout, "/v1/accounts/logout");
        s.on(null, this::shipperLogin, "/api/user/login", "/v1/accounts/shipper/sms");
        s.on(null, this::shipperRegister, "/api/user/register");
        s.on(null, this::shipperPassword, "/api/user/resetpwd");
        s.on("shipper", r -> ok(Rec.of("user_info", shipper(r.me, r.token()))), "/api/user/index");
    }

    /** 发验证码（货主注册/找回密码的 event 先看手机号注册过没有） */
    private MockResponse captcha(Req r) {
        String mobile = r.s("mobile");
        if (!mobile.matches("1[3-9]\\d{9}")) return fail("手机号码有误");
        boolean known = s.account("shipper", mobile) != null;
        if (r.s("event").equals("register") && known) return fail("该手机号已注册");
        if (r.s("event").equals("resetpwd") && !known) return fail("该手机号未注册");
        s.codes.put(mobile, String.format("%06d", s.random.nextInt(1000000)));
        return ok(null, "验证码已发送");
    }

    private MockResponse driverLogin(Req r) {
        Rec user;
        if (r.path.endsWith("/sms")) {
            user = s.account("driver", r.s("mobile"));
            if (user == null) return fail("该手机号未注册");
            if (!s.useCode(r.s("mobile"), r.s("captcha"))) return fail("验证码错误");
        } else {
            user = s.account("driver", r.s("account"));
            if (user == null || !user.is("password", r.s("password"))) return fail("账号或密码错误");
        }
        return ok(driverToken(user), "登录成功");
    }

    /** 注册时客户端把邀请码放在 access_token 里，这里不当令牌看 */
    private MockResponse driverRegister(Req r) {
        String mobile = r.s("mobile");
        if (s.account("driver", mobile) != null) return fail("该手机号已注册");
        if (r.s("password").length() < 8) return fail("密码长度不小于8位");
        if (!s.useCode(mobile, r.s("captcha"))) return fail("验证码错误");
        return ok(driverToken(add("driver", mobile, r.s("password"))), "注册成功");
    }

    /** 新账号（注册接口和测试的 StandIn.register 共用） */
    Rec add(String role, String mobile, String password) {
        Rec user = role.equals("driver")
                ? Rec.of("id", s.nextId(), "role", "driver", "mobile", mobile, "password", password,
                "account", "", "carrier_id", "0", "is_real", "0", "is_bank", "0",
                "score", "0", "money", "0.00", "shouru", "0.00", "tixian", "0.00", "avatar", "",
                "vehicle_model", "", "driving_level", "", "plate_number", "", "esign", "0")
                : Rec.of("id", s.nextId(), "role", "shipper", "mobile", mobile, "password", password,
                "nickname", "", "avatar", "", "is_real", "0");
        s.users.add(user);
        return user;
    }

    private Rec driverToken(Rec user) {
        return Rec.of("access_token", token(user), "jpush_username", "driver" + user.s("id"));
    }

    private String token(Rec user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, user);
        return token;
    }

    private void dropTokens(Rec user) {
        s.tokens.values().removeIf(user::equals);
    }

    /** 司机凭短信验证码设新密码；旧令牌作废（客户端也清掉了） */
    private MockResponse driverPassword(Req r) {
        return password(s.account("driver", r.s("mobile")), r, r.s("password"), 8);
    }

    private MockResponse shipperPassword(Req r) {
        return password(s.account("shipper", r.s("mobile")), r, r.s("newpassword"), 6);
    }

    private MockResponse password(Rec user, Req r, String password, int length) {
        if (user == null) return fail("该手机号未注册");
        if (password.length() < length) return fail("密码长度不小于" + length + "位");
        if (!s.useCode(r.s("mobile"), r.s("captcha"))) return fail("验证码错误");
        user.put("password", password);
        dropTokens(user);
        return ok(null, "密码修改成功，请重新登录");
    }

    /** 换手机号：验证码发在新号上；旧令牌作废 */
    private MockResponse mobile(Req r) {
        String mobile = r.s("mobile");
        if (!mobile.matches("1[3-9]\\d{9}")) return fail("手机号码有误");
        if (s.account(r.me.s("role"), mobile) != null) return fail("该手机号已注册");
        if (!s.useCode(mobile, r.s("captcha"))) return fail("验证码错误");
        r.me.put("mobile", mobile);
        dropTokens(r.me);
        return ok(null, "手机号已更换，请重新登录");
    }

    private MockResponse driverInfo(Req r) {
        return ok(r.me.pick("carrier_id", "is_real", "account", "mobile", "vehicle_model", "driving_level",
                "plate_number", "money", "is_bank", "score", "avatar"));
    }

    private MockResponse avatar(Req r) {
        if (r.s("avatar").isEmpty()) return fail("请上传头像");
        r.me.put("avatar", r.s("avatar"));
        return ok(null, "头像已更新");
    }

    private MockResponse logout(Req r) {
        s.tokens.remove(r.token());
        return ok(null, "已退出登录");
    }

    /** 货主账号/密码或手机号/验证码登录，两者都按 TMS 的样子回 userinfo */
    private MockResponse shipperLogin(Req r) {
        Rec user;
        if (r.path.endsWith("/sms")) {
            user = s.account("shipper", r.s("mobile"));
            if (user == null) return fail("该手机号未注册");
            if (!s.useCode(r.s("mobile"), r.s("captcha"))) return fail("验证码错误");
        } else {
            user = s.account("shipper", r.s("account"));
            if (user == null || !user.is("password", r.s("password"))) return fail("账号或密码错误");
        }
        return ok(Rec.of("userinfo", shipper(user, token(user))), "登录成功");
    }

    private Rec shipper(Rec user, String token) {
        return Rec.of("token", token, "user_id", user.s("id"), "mobile", user.s("mobile"),
                "nickname", user.s("nickname"), "avatar", user.s("avatar"));
    }

    private MockResponse shipperRegister(Req r) {
        String mobile = r.s("mobile");
        if (s.account("shipper", mobile) != null) return fail("该手机号已注册");
        if (r.s("password").length() < 6) return fail("密码长度不小于6位");
        if (!s.useCode(mobile, r.s("code"))) return fail("验证码错误");
        add("shipper", mobile, r.s("password"));
        return ok(null, "注册成功，请登录");
    }
}
