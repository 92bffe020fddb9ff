// Part of the backend stand-in: the server (one Dispatcher behind an http proxy port and an https CONNECT port), its state and the calls a test or a person makes.
package com.ixtevio.fwl.server;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HeldCertificate;

import static com.ixtevio.fwl.server.Reply.expired;
import static com.ixtevio.fwl.server.Reply.fail;

/**
 * 后台替身：App 调用的全部接口，状态只在内存里。start() 把本 JVM 的 http/https 代理指向它，
 * 并让本 JVM 信任它为所有 *.example 主机出示的证书；App 的代码不用改。
 */
public final class StandIn {
    /** 代码里写到的全部主机 */
    private static final String[] HOSTS = {"api.example", "api.freight.example", "tmsapi.example", "tc.example",
            "api.fleet.example", "api.fleet-driver.example", "fwl.example", "api.driver-backend.example",
            "driver-api.example", "api.shop.example", "api.freight-shop.example", "tmsapi.shipping.example",
            "tmsapi.shipper.example", "tmsapi.logistics.example", "tmsapi.shop.example"};
    private static final char[] PASSWORD = "changeit".toCharArray();
    /** 替身自己发出的地址（上传的文件、合同页）都在这台主机上 */
    static final String BASE = "http://api.example";

    interface Route {
        MockResponse handle(Req r) throws Exception;
    }

    private final MockWebServer http = new MockWebServer(), https = new MockWebServer();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> roles = new HashMap<>();
    private final Accounts accounts;
    private final Orders orders;
    private final Tms tms;
    private final Cases cases;

    final Random random = new SecureRandom();
    final Rec seed;
    /** 账号、运单、TMS 订单、站内消息、钱包流水 */
    final List<Rec> users = new ArrayList<>(), freight = new ArrayList<>(), tmsOrders = new ArrayList<>(),
            messages = new ArrayList<>(), ledger = new ArrayList<>();
    final Map<String, Rec> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private int lastId = 1000;

    private StandIn() throws IOException {
        try (InputStreamReader in = new InputStreamReader(StandIn.class.getResourceAsStream("seed.json"), "UTF-8")) {
            seed = (Rec) Rec.plain(JsonParser.parseReader(in));
        }
        for (Map.Entry<String, Object> file : seed.rec("files").entrySet()) {
            files.put(file.getKey(), Base64.getDecoder().decode((String) file.getValue()));
        }
        accounts = new Accounts(this);
        new Verification(this);
        orders = new Orders(this);
        new Money(this);
        tms = new Tms(this);
        cases = new Cases(this);
        new Messages(this);
        new Storage(this);
        new Misc(this);
    }

    /** 起一个新的替身（空状态 + 种子数据），并把本 JVM 的代理和信任库指向它 */
    public static synchronized StandIn start() throws Exception {
        StandIn s = new StandIn();
        s.http.setDispatcher(s.dispatcher);
        s.https.setDispatcher(s.dispatcher);
        s.https.useHttps(tls(), true);
        s.http.start();
        s.https.start();
        System.setProperty("http.proxyHost", s.http.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(s.http.getPort()));
        System.setProperty("https.proxyHost", s.https.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(s.https.getPort()));
        return s;
    }

    /** 不拿本对象的锁：还在处理的请求要拿到它才能结束，关停要等它们 */
    public void shutdown() throws IOException {
        http.shutdown();
        https.shutdown();
    }

    /** 最近一次发给这个手机号、还没用掉的短信验证码；没有就是 null */
    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    /** 一个已注册的账号（测试的前提；注册本身是 app 的注册页走的 job）：role 为 "driver" 或 "shipper" */
    public synchronized void register(String role, String mobile, String password) {
        accounts.add(role, mobile, password);
    }

    /** 运营审核实名认证：role 为 "driver" 或 "shipper" */
    public synchronized void approve(String role, String mobile) {
        review(role, mobile, "1", "已通过");
    }

    public synchronized void refuse(String role, String mobile, String reason) {
        review(role, mobile, "-1", reason);
    }

    /** 支付到账（运单或 TMS 订单的 order_sn）：替身自己从不把订单记为已付 */
    public synchronized void markPaid(String orderSn) {
        Rec o = find(freight, "order_sn", orderSn);
        if (o != null) {
            orders.paid(o);
        } else {
            tms.paid(must(find(tmsOrders, "order_sn", orderSn), orderSn));
        }
    }

    /** 物流公司把 TMS 订单推进到下一个状态（100→110→10→111→112→120→200） */
    public synchronized void advanceTms(String orderSn) {
        tms.advance(must(find(tmsOrders, "order_sn", orderSn), orderSn));
    }

    /** 物流公司审核 TMS 订单（100→110），定下它收的运费（order_amount） */
    public synchronized void advanceTms(String orderSn, double freight) {
        Rec o = must(find(tmsOrders, "order_sn", orderSn), orderSn);
        if (!o.is("status", "100")) throw new IllegalStateException("不在审核中: " + orderSn);
        o.put("order_amount", Rec.money(freight));
        tms.advance(o);
    }

    /** 在合同页上签署：role 为 "driver" 或 "shipper" */
    public synchronized void signContract(String orderSn, String role) {
        cases.sign(must(cases.contract(must(find(freight, "order_sn", orderSn), orderSn), role), orderSn));
    }

    /** 运营发布新版本：版本记录换成这个版本号和说明，安装包放在替身的文件地址上 */
    public synchronized void publishVersion(String serialVersion, String desc, byte[] apk) {
        String name = "fwl-" + serialVersion + ".apk";
        files.put(name, apk);
        Rec version = seed.rec("version");
        version.put("serial_version", serialVersion);
        version.put("desc", desc);
        version.put("download_url", BASE + "/storage/file?name=" + name);
        version.put("need_updated", "1");
        version.put("update_time", now());
    }

    /** 运营处理这个订单最近的一条事故上报，回复处理意见 */
    public synchronized void handleAccident(String orderSn, String remark) {
        must(cases.handle(orderSn, remark), orderSn);
    }

    /** 运营把这个司机划给一家承运商（承运商的司机不能自己提现） */
    public synchronized void assignCarrier(String mobile, String carrierId) {
        must(account("driver", mobile), mobile).put("carrier_id", carrierId);
    }

    /** 客服回复这个货主最近的一条投诉 */
    public synchronized void answerComplaint(String mobile, String text) {
        cases.answer(must(account("shipper", mobile), mobile), text);
    }

    /** 运营发布一条优惠信息（排在已有的之后） */
    public synchronized void publishNews(String title, String content) {
        seed.list("discount_news").add(Rec.of("id", nextId(), "nickname", "平台", "name", "运营", "title", title,
                "content", content, "createtime", String.valueOf(System.currentTimeMillis() / 1000)));
    }

    private void review(String role, String mobile, String status, String text) {
        Rec user = must(account(role, mobile), mobile);
        Rec auth = must((Rec) user.get("auth"), mobile);
        if (!auth.is("status", "0")) throw new IllegalStateException("认证不在审核中: " + mobile);
        auth.put("status", status);
        auth.put("status_text", text);
        user.put("is_real", status.equals("1") ? "1" : "-2");
        if (status.equals("1") && role.equals("driver")) user.put("account", auth.s("real_name"));
        inform(user, "实名认证", status.equals("1") ? "实名认证已通过" : "实名认证未通过：" + text);
    }

    private static <T> T must(T found, String key) {
        if (found == null) throw new IllegalArgumentException("没有这一项: " + key);
        return found;
    }

    // ---- 路由 ----

    /** role: null 不要登录；"driver"/"shipper" 要这一端的令牌；"any" 任一端的令牌 */
    void on(String role, Route route, String... paths) {
        for (String path : paths) {
            routes.put(path, route);
            roles.put(path, role);
        }
    }

    /** 两个端口共用的一个 Dispatcher，只按路径分派 */
    private final Dispatcher dispatcher = new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            return StandIn.this.dispatch(request);
        }

        /** 只对 https 端口有用：每个连接先答 CONNECT，再换成 TLS */
        @Override
        public MockResponse peek() {
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
    };

    private synchronized MockResponse dispatch(RecordedRequest request) {
        Req r = new Req(request);
        if (r.method.equals("CONNECT")) return new MockResponse();
        Route route = routes.get(r.path);
        if (route == null) return fail(404, "没有这个接口: " + r.path);
        String role = roles.get(r.path);
        if (role != null) {
            r.me = tokens.get(r.token());
            if (r.me == null || !(role.equals("any") || r.me.is("role", role))) return expired();
        }
        try {
            return route.handle(r);
        } catch (Exception e) {
            e.printStackTrace();
            return fail(500, e.toString());
        }
    }

    // ---- 共用的状态操作 ----

    String nextId() {
        return String.valueOf(++lastId);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Rec find(List<?> list, String key, String value) {
        for (Object item : list) if (item instanceof Rec && ((Rec) item).is(key, value)) return (Rec) item;
        return null;
    }

    Rec account(String role, String mobile) {
        for (Rec user : users) if (user.is("role", role) && user.is("mobile", mobile)) return user;
        return null;
    }

    Rec user(String id) {
        return id.isEmpty() ? null : find(users, "id", id);
    }

    /** 给这个账号发一条站内消息（它在消息列表里读到） */
    void inform(Rec user, String title, String content) {
        if (user != null) messages.add(Rec.of("id", nextId(), "account_id", user.s("id"), "title", title,
                "content", content, "create_time", now()));
    }

    /** 用掉一个短信验证码：对就删掉并返回 true */
    boolean useCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) return false;
        codes.remove(mobile);
        return true;
    }

    // ---- 证书 ----

    /**
     * 本地 CA 签的服务器证书（SAN 为全部主机）存在一个 PKCS12 文件里，它也是测试 JVM 的信任库：
     * 构建在测试之前运行本 main 写好它，surefire 从 JVM 启动起就把 javax.net.ssl.trustStore
     * 指向它，这样任何时候建的客户端都信任替身。
     */
    public static void main(String[] args) throws Exception {
        File store = new File(args[0]).getAbsoluteFile();
        if (store.exists()) return;
        HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0)
                .commonName("stand-in CA").duration(3650, TimeUnit.DAYS).build();
        HeldCertificate.Builder server = new HeldCertificate.Builder().signedBy(ca)
                .commonName(HOSTS[0]).duration(3650, TimeUnit.DAYS);
        for (String host : HOSTS) server.addSubjectAlternativeName(host);
        HeldCertificate held = server.build();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry("server", held.keyPair().getPrivate(), PASSWORD,
                new Certificate[]{held.certificate(), ca.certificate()});
        keys.setCertificateEntry("ca", ca.certificate());
        store.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(store)) {
            keys.store(out, PASSWORD);
        }
    }

    private static SSLSocketFactory tls() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context.getSocketFactory();
    }
}
