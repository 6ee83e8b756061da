// Stand-in server endpoints of the account and "mine" screens: password change and reset by SMS code, profile, feedback, account cancel, notes, broker rights.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Password reset: user/forgetPasswordMobilePost.json checks the image captcha of the caller's session and "sends"
 * a six-digit code to a known mobile (kept in the smsCodes table, which stands for the SMS), answering a token in
 * extra; user/resetPasswordCheck.json accepts a code sent in the last ten minutes; user/resetPasswordPost.json
 * sets the new password of the code's user and uses the code up. Notes are the logged-in user's own, newest
 * change first, filtered by search and sliced by page.
 */
final class AccountRoutes {

    private static final long CODE_VALID_MILLIS = 10 * 60_000L;
    private static final Comparator<JsonObject> LATEST_CHANGE_FIRST =
            Comparator.comparingLong((JsonObject o) -> Seeds.num(o, "updateTime")).reversed();

    private final StubServer server;
    private final Store store;

    AccountRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
        for (JsonObject note : store.rows("notes")) {
            note.addProperty("writeTime", Seeds.num(note, "createat"));
            note.addProperty("updateTime", Seeds.num(note, "createat"));
        }
    }

    void register() {
        server.route("user/changePassword.json", true, this::changePassword);
        server.route("user/forgetPasswordMobilePost.json", false, this::sendResetCode);
        server.route("user/resetPasswordCheck.json", false, this::checkResetCode);
        server.route("user/resetPasswordPost.json", false, this::resetPassword);
        server.route("user/saveContact.json", true, this::saveContact);
        server.route("user/saveFeedback.json", true, this::saveFeedback);
        server.route("user/cancelUser.json", true, this::cancelUser);
        server.route("report/brokers_ab.json", true, this::brokers);
        server.route("notes/list.json", true, this::noteList);
        server.route("notes/get.json", true, this::noteDetail);
        server.route("notes/save.json", true, this::addNote);
        server.route("notes/update.json", true, this::updateNote);
        server.route("notes/delete.json", true, call -> deleteNote(call, "id"));
        server.route("newNote/deleteNoteReport.json", true, call -> deleteNote(call, "noteId"));
        server.route("newNote/downLoadNote.htm", true, this::exportNotes);
    }

    // ---- passwords ----

    private Reply changePassword(Call call) {
        JsonObject user = user(call);
        String password = call.param("password");
        if (!call.param("currentPass").equals(Seeds.str(user, "password"))) {
            return Reply.json(Reply.result(0, "当前密码不正确"));
        }
        if (password.isEmpty() || !password.equals(call.param("repeatedPass"))) {
            return Reply.json(Reply.result(0, "两次输入的新密码不一致"));
        }
        user.addProperty("password", password);
        // a changed password ends a forced change: the next login asks no more
        user.addProperty("resetPassword", false);
        return Reply.json(Reply.result(1, "密码修改成功"));
    }

    private Reply sendResetCode(Call call) {
        String expected = call.session == null ? null : call.session.captcha;
        if (call.session != null) {
            call.session.captcha = null;
        }
        if (expected == null || !expected.equalsIgnoreCase(call.param("j_captcha_response"))) {
            return Reply.json(Reply.result(0, "图形验证码错误"));
        }
        String mobile = call.param("mobile");
        JsonObject user = null;
        for (JsonObject u : store.rows("users")) {
            if (!mobile.isEmpty() && mobile.equals(Seeds.str(u, "mobile"))) {
                user = u;
            }
        }
        if (user == null) {
            return Reply.json(Reply.result(0, "该手机号未绑定账号"));
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", mobile);
        sms.addProperty("userId", Seeds.str(user, "userId"));
        sms.addProperty("code", String.format(Locale.ROOT, "%06d", store.randomInt(1_000_000)));
        sms.addProperty("token", store.randomHex(8));
        sms.addProperty("createat", System.currentTimeMillis());
        store.rows("smsCodes").add(sms);
        JsonObject o = Reply.ok();
        o.addProperty("extra", Seeds.str(sms, "token"));
        return Reply.json(o);
    }

    private Reply checkResetCode(Call call) {
        return Reply.json(validCode(call.param("resetKey")) == null
                ? Reply.result(0, "验证码错误或已过期") : Reply.ok());
    }

    private Reply resetPassword(Call call) {
        JsonObject sms = validCode(call.param("resetKey"));
        String password = call.param("password");
        if (sms == null) {
            return Reply.json(Reply.result(0, "验证码错误或已过期"));
        }
        if (password.isEmpty() || !password.equals(call.param("repeatedPassword"))) {
            return Reply.json(Reply.result(0, "两次输入的新密码不一致"));
        }
        store.row("users", "userId", Seeds.str(sms, "userId")).addProperty("password", password);
        store.rows("smsCodes").remove(sms);
        return Reply.json(Reply.result(1, "密码重置成功"));
    }

    private JsonObject validCode(String code) {
        for (JsonObject sms : store.rows("smsCodes")) {
            if (!code.isEmpty() && code.equals(Seeds.str(sms, "code"))
                    && System.currentTimeMillis() - Seeds.num(sms, "createat") < CODE_VALID_MILLIS) {
                return sms;
            }
        }
        return null;
    }

    // ---- profile ----

    /** The contact fields sent replace the stored ones (the keys user/index.json answers in contact). */
    private Reply saveContact(Call call) {
        JsonObject user = user(call);
        if (!user.has("contact")) {
            user.add("contact", new JsonObject());
        }
        JsonObject contact = user.getAsJsonObject("contact");
        for (String key : new String[]{"city", "department", "position", "duty", "interest_area", "research_subject",
                "team_name", "addr", "description", "tel"}) {
            if (call.params.containsKey(key)) {
                contact.addProperty(key, call.param(key));
            }
        }
        if (call.params.containsKey("nickname")) {
            contact.addProperty("nickName", call.param("nickname"));
        }
        return Reply.json(Reply.ok());
    }

    private Reply saveFeedback(Call call) {
        String content = call.param("content");
        if (content.isEmpty()) {
            return Reply.json(Reply.result(0, "反馈内容不能为空"));
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", call.session.userId());
        row.addProperty("src", call.param("src"));
        row.addProperty("content", content);
        row.addProperty("createat", System.currentTimeMillis());
        store.rows("feedback").add(row);
        return Reply.json(Reply.result(1, "提交成功"));
    }

    /** Marks the account cancelled and ends its sessions. */
    private Reply cancelUser(Call call) {
        String userId = call.session.userId();
        user(call).addProperty("cancelled", true);
        for (Store.Session s : store.sessionsOf(userId)) {
            store.removeSession(s);
        }
        return Reply.json(Reply.result(1, "账号已注销"));
    }

    /** All brokers, in one group (the rights screen matches them with the user's rightlist). */
    private Reply brokers(Call call) {
        JsonArray groups = new JsonArray();
        JsonArray brokers = new JsonArray();
        for (JsonObject b : store.rows("brokers")) {
            JsonObject bean = new JsonObject();
            bean.addProperty("id", Seeds.str(b, "id"));
            bean.addProperty("name", Seeds.str(b, "name"));
            brokers.add(bean);
        }
        JsonObject group = new JsonObject();
        group.addProperty("prefix", "*");
        group.add("brokers", brokers);
        groups.add(group);
        JsonObject o = Reply.ok();
        o.add("prefixlist", groups);
        return Reply.json(o);
    }

    // ---- notes ----

    private Reply noteList(Call call) {
        String userId = call.session.userId();
        String search = call.param("search");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : store.rows("notes")) {
            if (userId.equals(Seeds.str(n, "userId")) && (search.isEmpty() || Seeds.str(n, "content").contains(search)
                    || docTitle(n).contains(search))) {
                mine.add(noteBean(n));
            }
        }
        mine.sort(LATEST_CHANGE_FIRST);
        int size = Math.max(1, call.intParam("pageSize", call.intParam("pagesize", 20)));
        int from = Math.min(mine.size(), (Math.max(1, call.intParam("page", 1)) - 1) * size);
        int to = Math.min(mine.size(), from + size);
        JsonObject o = Reply.ok();
        o.add("notes", Store.array(mine.subList(from, to)));
        o.addProperty("lastPage", to >= mine.size());
        o.addProperty("search", search);
        return Reply.json(o);
    }

    /** The user's notes, latest change first, as a sheet (an HTML table, which spreadsheet programs open as .xls). */
    private Reply exportNotes(Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : store.rows("notes")) {
            if (call.session.userId().equals(Seeds.str(n, "userId"))) {
                mine.add(n);
            }
        }
        mine.sort(LATEST_CHANGE_FIRST);
        java.text.SimpleDateFormat minute = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        StringBuilder sheet = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><table>"
                + "<tr><th>标题</th><th>笔记</th><th>时间</th></tr>");
        for (JsonObject n : mine) {
            sheet.append("<tr><td>").append(Reply.html(docTitle(n))).append("</td><td>").append(Reply.html(Seeds.str(n, "content")))
                    .append("</td><td>").append(minute.format(new java.util.Date(Seeds.num(n, "updateTime")))).append("</td></tr>");
        }
        sheet.append("</table></body></html>");
        Reply reply = Reply.bytes("application/vnd.ms-excel; charset=utf-8", sheet.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        reply.headers.put("Content-Disposition", "attachment; filename=notes.xls");
        return reply;
    }

    private Reply noteDetail(Call call) {
        JsonObject note = ownNote(call, call.param("id"));
        if (note == null) {
            return Reply.json(Reply.result(0, "笔记不存在"));
        }
        JsonObject o = noteBean(note);
        o.addProperty("ret", 1);
        o.addProperty("status", 1);
        return Reply.json(o);
    }

    private Reply addNote(Call call) {
        String content = call.param("content");
        if (content.isEmpty()) {
            return Reply.json(Reply.result(0, "笔记内容不能为空"));
        }
        long now = System.currentTimeMillis();
        JsonObject note = new JsonObject();
        note.addProperty("id", String.valueOf(Long.parseLong(store.randomHex(3), 16)));
        note.addProperty("userId", call.session.userId());
        String docId = call.param("docid");
        note.addProperty("docid", docId);
        note.addProperty("type", docId.isEmpty() ? "" : store.row("news", "id", docId) != null ? "2" : "1");
        note.addProperty("content", content);
        note.addProperty("writeTime", now);
        note.addProperty("updateTime", now);
        store.rows("notes").add(note);
        return Reply.json(Reply.result(1, "添加成功"));
    }

    private Reply updateNote(Call call) {
        JsonObject note = ownNote(call, call.param("id"));
        if (note == null) {
            return Reply.json(Reply.result(0, "笔记不存在"));
        }
        if (call.param("content").isEmpty()) {
            return Reply.json(Reply.result(0, "笔记内容不能为空"));
        }
        note.addProperty("content", call.param("content"));
        note.addProperty("updateTime", System.currentTimeMillis());
        return Reply.json(Reply.result(1, "修改成功"));
    }

    private Reply deleteNote(Call call, String idParam) {
        JsonObject note = ownNote(call, call.param(idParam));
        if (note == null) {
            return Reply.json(Reply.result(0, "笔记不存在"));
        }
        store.rows("notes").remove(note);
        return Reply.json(Reply.result(1, "删除成功"));
    }

    private JsonObject ownNote(Call call, String id) {
        JsonObject note = store.row("notes", "id", id);
        return note != null && call.session.userId().equals(Seeds.str(note, "userId")) ? note : null;
    }

    private JsonObject noteBean(JsonObject n) {
        JsonObject b = new JsonObject();
        for (String key : new String[]{"id", "docid", "type", "content"}) {
            b.addProperty(key, Seeds.str(n, key));
        }
        b.addProperty("title", docTitle(n));
        b.addProperty("writeTime", Seeds.num(n, "writeTime"));
        b.addProperty("updateTime", Seeds.num(n, "updateTime"));
        return b;
    }

    private String docTitle(JsonObject note) {
        String docId = Seeds.str(note, "docid");
        JsonObject doc = store.row("reports", "id", docId);
        return Seeds.str(doc != null ? doc : store.row("news", "id", docId), "title");
    }

    private JsonObject user(Call call) {
        return store.row("users", "userId", call.session.userId());
    }
}
