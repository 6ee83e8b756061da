// Stand-in server endpoints of the login screen: server key, captcha, password check, login, token login, logoff, user info, version check, network probes, crash upload.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.time.ZoneId;

/**
 * Login, as the app's LoginPresenter does it: user/loginPre.json hands out the server public key (resultJson);
 * user/loginCheck.json checks the RSA-encrypted user name and password (status 1 = pass; -1 wrong; -200 wrong
 * and the captcha is now needed; -201 captcha missing or wrong); user/login.json logs in (multipart with the
 * app's PUBLIC_KEY file), answers the UserInfoBean with a new session id and a secret key encrypted under the
 * app's key, and sets the JSESSIONID cookie; user/loginPost.json logs in again by that session id (token).
 */
final class LoginRoutes {

    /** Failed password checks in a row after which the image captcha is required. */
    private static final int CAPTCHA_AFTER_FAILURES = 3;
    private static final String WRONG_PASSWORD = "用户名或密码错误";

    private final StubServer server;
    private final Store store;
    private final RsaKeys keys;

    LoginRoutes(StubServer server, Store store, RsaKeys keys) {
        this.server = server;
        this.store = store;
        this.keys = keys;
    }

    void register() {
        server.route("user/loginPre.json", false, this::loginPre);
        server.route("jcaptcha", false, this::captcha);
        server.route("user/loginCheck.json", false, this::loginCheck);
        server.route("user/login.json", false, this::login);
        server.route("user/loginPost.json", false, this::loginByToken);
        server.route("user/logoff.json", false, this::logoff);
        server.route("user/index.json", true, this::userIndex);
        // ApiService.checkAppVersion / CollectionApi.getAppVersion: https://quote.vendor.example/check_android.json
        server.route("check_android.json", false, this::appVersion);
        // ApiService.getIpInfo: http://txt.go.sohu.com/ip/soip
        server.route("ip/soip", false, this::ipInfo);
        // NetworkCheckPresenter.probeWebSocket: ApiService.postUrl("websocket/support/probe.json")
        server.route("websocket/support/probe.json", false, this::probe);
        server.route("crash/upload_report.json", false, this::crashUpload);
    }

    private Reply loginPre(Call call) {
        JsonObject o = Reply.ok();
        o.addProperty("resultJson", keys.publicKeyPem());
        return Reply.json(o);
    }

    private Reply captcha(Call call) throws Exception {
        Store.Session session = anonymousSession(call);
        session.captcha = Captcha.newCode(store);
        Reply reply = Reply.bytes("image/png", Captcha.png(session.captcha, store));
        // each picture answers once: no cache may keep it
        reply.headers.put("Cache-Control", "no-store");
        return reply;
    }

    private Reply loginCheck(Call call) {
        String name;
        String password;
        try {
            name = keys.decrypt(call.param("username"));
            password = keys.decrypt(call.param("password"));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return Reply.json(Reply.result(-1, "登录信息无法解密，请重试"));
        }
        if (store.failedLogins(name) >= CAPTCHA_AFTER_FAILURES) {
            String expected = call.session == null ? null : call.session.captcha;
            String given = call.param("j_captcha_response");
            if (call.session != null) {
                // A captcha answers one check only.
                call.session.captcha = null;
            }
            if (given.isEmpty()) {
                return Reply.json(Reply.result(-201, "请输入验证码"));
            }
            if (expected == null || !expected.equalsIgnoreCase(given)) {
                return Reply.json(Reply.result(-201, "验证码错误"));
            }
        }
        JsonObject user = store.findLogin(name);
        if (user == null || !password.equals(Seeds.str(user, "password"))) {
            int failures = store.addFailure(name);
            if (failures >= CAPTCHA_AFTER_FAILURES) {
                return Reply.json(Reply.result(-200, WRONG_PASSWORD + "，请输入验证码"));
            }
            return Reply.json(Reply.result(-1, WRONG_PASSWORD));
        }
        store.clearFailures(name);
        return Reply.json(Reply.ok());
    }

    private Reply login(Call call) {
        String name;
        String password;
        try {
            name = keys.decrypt(call.param("email"));
            password = keys.decrypt(call.param("password"));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return Reply.json(Reply.result(-1, "登录信息无法解密，请重试"));
        }
        JsonObject user = store.findLogin(name);
        if (user == null || !password.equals(Seeds.str(user, "password"))) {
            return Reply.json(Reply.result(-1, WRONG_PASSWORD));
        }
        Call.Part keyFile = call.files.get("PUBLIC_KEY");
        if (keyFile == null || keyFile.data().length == 0) {
            return Reply.json(Reply.result(-1, "缺少客户端公钥"));
        }
        String clientKey = new String(keyFile.data(), StandardCharsets.UTF_8);
        // A fresh session id at login; the anonymous one (captcha) is dropped.
        if (call.session != null && !call.session.isLoggedIn()) {
            store.removeSession(call.session);
        }
        Store.Session session = store.newSession();
        session.clientPublicKey = clientKey;
        for (String key : new String[]{"device", "deviceSystem", "deviceModel", "deviceName", "appVersion"}) {
            session.device.put(key, call.param(key));
        }
        String secret = store.logIn(session, Seeds.str(user, "userId"));
        String encryptedSecret;
        try {
            encryptedSecret = RsaKeys.encrypt(clientKey, secret);
        } catch (GeneralSecurityException e) {
            store.removeSession(session);
            return Reply.json(Reply.result(-1, "客户端公钥无效"));
        }
        store.clearFailures(name);
        call.setCookie(StubServer.SESSION_COOKIE, session.id());
        return Reply.json(userInfo(user, session, encryptedSecret));
    }

    private Reply loginByToken(Call call) throws GeneralSecurityException {
        Store.Session session = store.session(call.param("token"));
        if (session == null || !session.isLoggedIn() || session.clientPublicKey == null) {
            return Reply.json(Reply.result(-1, "登录已失效，请重新登录"));
        }
        JsonObject user = store.row("users", "userId", session.userId());
        call.setCookie(StubServer.SESSION_COOKIE, session.id());
        return Reply.json(userInfo(user, session, RsaKeys.encrypt(session.clientPublicKey, session.secretKey)));
    }

    private Reply logoff(Call call) {
        if (call.session != null) {
            store.removeSession(call.session);
        }
        call.expireCookie(StubServer.SESSION_COOKIE);
        return Reply.json(Reply.result(1, "已退出登录"));
    }

    private Reply userIndex(Call call) {
        JsonObject user = store.row("users", "userId", call.session.userId());
        return Reply.json(userInfo(user, null, null));
    }

    /** UserInfoBean: session fields only when a session is given (login answers). */
    private JsonObject userInfo(JsonObject user, Store.Session session, String encryptedSecret) {
        JsonObject o = Reply.ok();
        if (session != null) {
            o.addProperty("sessionid", session.id());
            o.addProperty("secretKey", encryptedSecret);
        }
        JsonObject u = new JsonObject();
        for (String key : new String[]{"userId", "realName", "customerId", "customerName", "email", "mobile", "userType",
                "brokerId", "service_note", "mobileconfirmed"}) {
            u.addProperty(key, Seeds.str(user, key));
        }
        // the profile reads endValidity as epoch milliseconds (the store keeps the licence's last day, yyyy-MM-dd)
        String end = Seeds.str(user, "endValidity");
        u.addProperty("endValidity", end.isEmpty() ? "" : String.valueOf(
                LocalDate.parse(end).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        o.add("user", u);
        o.add("contact", user.has("contact") ? user.getAsJsonObject("contact").deepCopy() : new JsonObject());
        JsonArray rights = new JsonArray();
        for (JsonObject right : Seeds.objects(user, "rights")) {
            JsonObject r = new JsonObject();
            String brokerId = Seeds.str(right, "brokerId");
            r.addProperty("brokerId", brokerId);
            r.addProperty("brokerName", Seeds.str(store.row("brokers", "id", brokerId), "name"));
            r.addProperty("readable", Seeds.bool(right, "readable"));
            r.addProperty("downloadable", Seeds.bool(right, "downloadable"));
            rights.add(r);
        }
        o.add("rightlist", rights);
        o.add("subjects", Seeds.stringArray(Seeds.strings(user, "subjects")));
        o.addProperty("info", Seeds.str(user, "info"));
        o.addProperty("resetPassword", Seeds.bool(user, "resetPassword"));
        o.addProperty("resetInfo", Seeds.str(user, "resetInfo"));
        return o;
    }

    private Reply appVersion(Call call) {
        JsonObject o = store.appVersion();
        o.addProperty("ret", 1);
        o.addProperty("status", 1);
        return Reply.json(o);
    }

    private Reply ipInfo(Call call) {
        JsonObject o = Reply.ok();
        o.addProperty("resultJson", "ip=" + call.remoteIp());
        return Reply.json(o);
    }

    private Reply probe(Call call) {
        JsonObject o = Reply.ok();
        o.addProperty("remote_ip", call.remoteIp());
        return Reply.json(o);
    }

    private Reply crashUpload(Call call) {
        Call.Part file = call.files.get("file");
        if (file == null || file.data().length == 0) {
            return Reply.json(Reply.result(0, "上传失败：没有文件"));
        }
        store.addCrashReport(new Store.CrashReport(file.fileName(), call.param("userid"), call.param("appid"),
                call.param("device"), call.param("type"), file.data()));
        return Reply.json(Reply.result(1, "上传成功"));
    }

    private Store.Session anonymousSession(Call call) {
        if (call.session == null) {
            call.session = store.newSession();
            call.setCookie(StubServer.SESSION_COOKIE, call.session.id());
        }
        return call.session;
    }
}
