// Stand-in server endpoints of A1 account screens: forgotten password by SMS code and account application.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Locale;

/**
 * The older account screens. user/checkMobile.json tells whether a mobile may still apply (no account and no
 * application holds it); user/genMobileConfirmCode.json "sends" a six-digit code to a mobile (kept in the
 * mobileCodes table, which stands for the SMS), after the picture captcha of the caller's session, or for a
 * logged-in caller; user/checkMobileConfirm.json accepts a code sent to that mobile in the last ten minutes and
 * marks it checked; user/uploadCard.json keeps a business-card photo and answers its address (user/card.json);
 * user/apply.json stores an application whose mobile has a checked code; user/register.json stores the older
 * registration form. The password reset itself is AccountRoutes' (user/forgetPasswordMobilePost.json,
 * user/resetPasswordPost.json). The older network diagnosis: the caller's address, the server check and the log upload.
 */
final class A1AccountRoutes {

    private static final long CODE_VALID_MILLIS = 10 * 60_000L;
    /** The older screens' answer code for "code sent". */
    private static final int CODE_SENT = 10004;

    private final StubServer server;
    private final Store store;

    A1AccountRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        store.load("seed-a1acct.json");
        server.route("user/checkMobile.json", false, this::checkMobile);
        server.route("user/genMobileConfirmCode.json", false, this::sendCode);
        server.route("user/checkMobileConfirm.json", false, this::checkCode);
        server.route("user/uploadCard.json", false, this::uploadCard);
        server.route("user/card.json", false, this::card);
        server.route("user/apply.json", false, this::apply);
        server.route("user/register.json", false, this::registerUser);
        // The older network diagnosis (DiagnosisActivity): the public-address lookup (LoginUserService.getNetworkIp,
        // an absolute URL the app sends here, path "json"), the check posted to the base URL itself, the log upload
        server.route("json", false, this::addressOf);
        server.route("", false, this::networkCheck);
        server.route("user/upload_diagnosis.json", false, this::uploadDiagnosis);
    }

    /** The caller's address as the address lookup answers it ("query"). */
    private Reply addressOf(Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("query", call.remoteIp());
        return Reply.json(o);
    }

    /** The server check: reached (success), the address it saw, when, and the caller's agent (CheckResult). */
    private Reply networkCheck(Call call) {
        JsonObject o = Reply.ok();
        o.addProperty("success", true);
        o.addProperty("remote_ip", call.remoteIp());
        o.addProperty("time", System.currentTimeMillis());
        o.addProperty("agent", call.header("User-Agent"));
        return Reply.json(o);
    }

    /** Keeps the uploaded diagnosis log ("file") with the sender's appid, userid, type and device. */
    private Reply uploadDiagnosis(Call call) {
        Call.Part file = call.files.get("file");
        if (file == null || file.data().length == 0) {
            return Reply.json(Reply.result(0, "上传失败：没有文件"));
        }
        store.addCrashReport(new Store.CrashReport(file.fileName(), call.param("userid"), call.param("appid"),
                call.param("device"), call.param("type"), file.data()));
        return Reply.json(Reply.result(1, "上传成功"));
    }

    private Reply checkMobile(Call call) {
        String mobile = call.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return Reply.json(Reply.result(0, "手机号码格式不正确"));
        }
        return Reply.json(taken(mobile) ? Reply.result(0, "该手机号码已注册") : Reply.ok());
    }

    private Reply sendCode(Call call) {
        String mobile = call.param("mobile");
        boolean loggedIn = call.session != null && call.session.userId() != null;
        if (!loggedIn || call.params.containsKey("j_captcha_response_sms")) {
            String expected = call.session == null ? null : call.session.captcha;
            if (call.session != null) {
                call.session.captcha = null;
            }
            if (expected == null || !expected.equalsIgnoreCase(call.param("j_captcha_response_sms"))) {
                return Reply.json(codeAnswer(0, "图形验证码错误"));
            }
        }
        if (!mobile.matches("1\\d{10}")) {
            return Reply.json(codeAnswer(0, "手机号码格式不正确"));
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", mobile);
        sms.addProperty("realname", call.param("realname"));
        sms.addProperty("code", String.format(Locale.ROOT, "%06d", store.randomInt(1_000_000)));
        sms.addProperty("createat", System.currentTimeMillis());
        sms.addProperty("checked", false);
        store.rows("mobileCodes").add(sms);
        return Reply.json(codeAnswer(CODE_SENT, "验证码已发送"));
    }

    /** ret/success for the application screen, readCode/msg for the phone verification steps. */
    private static JsonObject codeAnswer(int readCode, String message) {
        JsonObject o = Reply.result(readCode == CODE_SENT ? 1 : 0, message);
        o.addProperty("success", readCode == CODE_SENT);
        o.addProperty("readCode", readCode);
        o.addProperty("msg", message);
        return o;
    }

    private Reply checkCode(Call call) {
        JsonObject sms = validCode(call.param("mobile"), call.param("code"));
        JsonObject o;
        if (sms == null) {
            o = Reply.result(0, "短信验证码错误");
            o.addProperty("success", false);
            // the phone verification screen reads errCode as a decimal number
            o.addProperty("errCode", 1.5);
            o.addProperty("errMsg", "短信验证码错误");
        } else {
            sms.addProperty("checked", true);
            o = Reply.ok();
            o.addProperty("success", true);
            o.addProperty("errCode", 0.0);
        }
        return Reply.json(o);
    }

    private Reply uploadCard(Call call) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(call.param("card"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            return Reply.json(Reply.result(0, "名片上传失败"));
        }
        JsonObject row = new JsonObject();
        String id = store.randomHex(8);
        row.addProperty("id", id);
        row.addProperty("mobile", call.param("mobile"));
        row.addProperty("card", call.param("card"));
        store.rows("accountCards").add(row);
        JsonObject o = Reply.ok();
        o.addProperty("url", server.baseUrl() + "user/card.json?id=" + id);
        return Reply.json(o);
    }

    private Reply card(Call call) {
        for (JsonObject row : store.rows("accountCards")) {
            if (call.param("id").equals(Seeds.str(row, "id"))) {
                return Reply.bytes("image/jpeg", Base64.getDecoder().decode(Seeds.str(row, "card")));
            }
        }
        return Reply.json(404, Reply.result(0, "名片不存在"));
    }

    private Reply apply(Call call) {
        String mobile = call.param("mobile");
        JsonObject sms = validCode(mobile, call.param("code"));
        if (call.param("realname").isEmpty() || call.param("orgname").isEmpty() || call.param("password").isEmpty()) {
            return Reply.json(Reply.result(0, "请填写完整的申请信息"));
        }
        if (sms == null || !Seeds.bool(sms, "checked")) {
            return Reply.json(Reply.result(0, "短信验证码错误"));
        }
        if (taken(mobile)) {
            return Reply.json(Reply.result(0, "该手机号码已注册"));
        }
        JsonObject row = application(call);
        row.addProperty("card", call.param("card"));
        store.rows("accountApplications").add(row);
        store.rows("mobileCodes").remove(sms);
        return Reply.json(Reply.result(1, "申请已提交，请等待审核"));
    }

    private Reply registerUser(Call call) {
        String mobile = call.param("mobile");
        if (call.param("realname").isEmpty() || !mobile.matches("1\\d{10}")) {
            return Reply.json(Reply.result(0, "请先填写姓名和手机号码"));
        }
        String password = call.param("password");
        if (password.length() < 6 || password.length() > 20) {
            return Reply.json(Reply.result(0, "密码长度必须为6至20位"));
        }
        if (taken(mobile)) {
            return Reply.json(Reply.result(0, "该手机号码已注册"));
        }
        JsonObject row = application(call);
        row.addProperty("position", call.param("position"));
        row.addProperty("email", call.param("email"));
        store.rows("accountApplications").add(row);
        return Reply.json(Reply.result(1, "注册已提交，请等待审核"));
    }

    private static JsonObject application(Call call) {
        JsonObject row = new JsonObject();
        row.addProperty("realname", call.param("realname"));
        row.addProperty("mobile", call.param("mobile"));
        row.addProperty("orgname", call.param("orgname"));
        row.addProperty("password", call.param("password"));
        row.addProperty("status", "pending");
        row.addProperty("createat", System.currentTimeMillis());
        return row;
    }

    /** Whether an account or an application already holds the mobile. */
    private boolean taken(String mobile) {
        for (String table : new String[]{"users", "accountApplications"}) {
            for (JsonObject row : store.rows(table)) {
                if (mobile.equals(Seeds.str(row, "mobile"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private JsonObject validCode(String mobile, String code) {
        JsonObject found = null;
        for (JsonObject sms : store.rows("mobileCodes")) {
            if (!code.isEmpty() && code.equals(Seeds.str(sms, "code")) && mobile.equals(Seeds.str(sms, "mobile"))
                    && System.currentTimeMillis() - Seeds.num(sms, "createat") < CODE_VALID_MILLIS) {
                found = sms;
            }
        }
        return found;
    }
}
