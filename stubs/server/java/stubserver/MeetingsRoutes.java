// Stand-in server endpoints of A's notices and meetings registered after the others: notice subscriptions and meeting invitees.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Notice subscriptions (the company-notice filter): a stock code, a title keyword (keytype KEYWORD) or the user's
 * stock lists (MYSTOCK) become rows of "subscriptions" (types stock, noticeKeyword, noticeMyStock), which
 * subscribe/delete.json takes out again; subscribe/list.json, which the bond notices read in their own shape, also
 * carries them as "subs", and the e-mail reminder subscribe/email.json keeps on the user ("noticeEmail"). Meeting invitees: the member picker
 * lists the customer groups ("inviteGroups", the system's and the user's own) of the asked group type with their
 * customers ("customers") whose name holds the keyword.
 */
final class MeetingsRoutes {

    private final StubServer server;
    private final Store store;
    private final StubServer.Route subscriptionList;

    MeetingsRoutes(StubServer server, Store store, StubServer.Route subscriptionList) {
        this.server = server;
        this.store = store;
        this.subscriptionList = subscriptionList;
    }

    void register() {
        // ApiUrls.SUBSCRIBE_ADD / SUBSCRIBE_LIST (NoticeMainActivity)
        server.route("subscribe/add.json", true, this::subscribe);
        server.route("subscribe/list.json", true, this::subscriptions);
        server.route("subscribe/delete.json", true, this::unsubscribe);
        server.route("subscribe/email.json", true, this::emailReminder);
        // MyGroupMaintainService.getSelectMemberList (the meeting forms' member picker)
        server.route("newsadapter/group/selectMembers.json", true, this::selectMembers);
    }

    private Reply subscribe(Call call) {
        String code = call.param("stkcode");
        String type = "KEYWORD".equals(call.param("keytype")) ? "noticeKeyword" : "MYSTOCK".equals(code) ? "noticeMyStock" : "stock";
        if (code.isEmpty() || "stock".equals(type) && store.row("stocks", "stkcode", code) == null) {
            return Reply.json(Reply.result(0, "没有找到该股票"));
        }
        String userId = call.session.userId();
        for (JsonObject s : store.rows("subscriptions")) {
            if (userId.equals(Seeds.str(s, "userId")) && type.equals(Seeds.str(s, "type")) && code.equals(Seeds.str(s, "targetId"))) {
                return Reply.json(Reply.result(0, "已订阅"));
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", "sub" + (store.rows("subscriptions").size() + 801));
        s.addProperty("userId", userId);
        s.addProperty("type", type);
        s.addProperty("targetId", code);
        store.rows("subscriptions").add(s);
        JsonObject o = Reply.result(1, "订阅成功");
        o.add("object", sub(s));
        return Reply.json(o);
    }

    /** The bond notices' answer, with the user's notice subscriptions ("subs") and reminder flags ("status"). */
    private Reply subscriptions(Call call) throws Exception {
        JsonObject o = JsonParser.parseString(new String(subscriptionList.handle(call).body, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray subs = new JsonArray();
        for (JsonObject s : store.rows("subscriptions")) {
            if (call.session.userId().equals(Seeds.str(s, "userId"))
                    && List.of("stock", "noticeKeyword", "noticeMyStock").contains(Seeds.str(s, "type"))) {
                subs.add(sub(s));
            }
        }
        o.add("subs", subs);
        JsonObject status = o.getAsJsonObject("subscribe").deepCopy();
        JsonObject user = store.row("users", "userId", call.session.userId());
        if (user.has("noticeEmail")) {
            status.addProperty("email", Seeds.bool(user, "noticeEmail"));
        }
        o.add("status", status);
        return Reply.json(o);
    }

    /** Takes the user's notice subscription of the code and keytype (as the list gave them) out. */
    private Reply unsubscribe(Call call) {
        String code = call.param("stkcode");
        String keytype = call.param("keytype").isEmpty() ? "STOCK" : call.param("keytype");
        boolean removed = store.rows("subscriptions").removeIf(s -> call.session.userId().equals(Seeds.str(s, "userId"))
                && List.of("stock", "noticeKeyword", "noticeMyStock").contains(Seeds.str(s, "type"))
                && code.equals(Seeds.str(s, "targetId")) && keytype.equals(Seeds.str(sub(s), "keytype")));
        return Reply.json(removed ? Reply.result(1, "已取消订阅") : Reply.result(0, "没有该订阅"));
    }

    /** Whether new notices of the user's subscriptions are also e-mailed ("email" true or false). */
    private Reply emailReminder(Call call) {
        String email = call.param("email");
        if (!"true".equals(email) && !"false".equals(email)) {
            return Reply.json(Reply.result(0, "参数错误"));
        }
        store.row("users", "userId", call.session.userId()).addProperty("noticeEmail", Boolean.parseBoolean(email));
        return Reply.json(Reply.result(1, "设置成功"));
    }

    private static JsonObject sub(JsonObject s) {
        JsonObject o = new JsonObject();
        o.addProperty("stkcode", Seeds.str(s, "targetId"));
        o.addProperty("keytype", "noticeKeyword".equals(Seeds.str(s, "type")) ? "KEYWORD"
                : "noticeMyStock".equals(Seeds.str(s, "type")) ? "MYSTOCK" : "STOCK");
        return o;
    }

    /** Groups of customers (allType 1) of the asked group type, each with its customers whose name holds the keyword. */
    private Reply selectMembers(Call call) {
        JsonArray groups = new JsonArray();
        for (JsonObject g : store.rows("inviteGroups")) {
            boolean visible = "0".equals(Seeds.str(g, "userId")) || call.session.userId().equals(Seeds.str(g, "userId"));
            if (visible && Seeds.num(g, "groupType") == call.intParam("groupType", 0) && Seeds.num(g, "allType") == call.intParam("allType", 1)
                    && (call.param("customerGroupId").isEmpty() || call.param("customerGroupId").equals(Seeds.str(g, "id")))) {
                JsonArray list = new JsonArray();
                for (String id : Seeds.strings(g, "customers")) {
                    String name = Seeds.str(store.row("customers", "id", id), "name");
                    if (name.contains(call.param("keyword"))) {
                        JsonObject c = new JsonObject();
                        c.addProperty("customerId", id);
                        c.addProperty("allId", id);
                        c.addProperty("name", name);
                        list.add(c);
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", Seeds.str(g, "id"));
                o.addProperty("name", Seeds.str(g, "name"));
                o.addProperty("customerSearch", false);
                o.add("list", list);
                groups.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("ret", 0);
        o.add("object", groups);
        return Reply.json(o);
    }
}
