// Stand-in server endpoints of part P07: A subscriptions, analysts and research accounts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Analysts: A reads an analyst's id as a number (the digits of the seeded id); a request may name
 * either. Following an analyst is a row of "subscriptions" (type analyst), as the subscription hub lists it.
 * Hot alerts (table "hotAlerts", seed-p07.json) belong to a hot list by keytype; a user sees those of the hot
 * lists he subscribed. Research accounts ("opens") are followed through "openSubs" rows.
 */
final class P07Routes {

    private static final Comparator<JsonObject> NEWEST_FIRST =
            Comparator.comparingLong((JsonObject o) -> Seeds.num(o, "createat")).reversed();

    private final StubServer server;
    private final Store store;

    P07Routes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        store.load("seed-p07.json");
        server.route("newAnalyst/hotAnalyst.json", true, this::hotAnalysts);
        server.route("expect/analyst_search.json", true, this::searchAnalysts);
        server.route("list/checkAnalystSub.json", true, this::checkAnalysts);
        server.route("analyst/subAnalyst.json", true, call -> followAnalyst(call, true));
        server.route("analyst/cancelSubAnalyst.json", true, call -> followAnalyst(call, false));
        server.route("ifqueue/list.json", true, this::hotAlerts);
        server.route("newOpen/openList.json", true, this::openList);
        server.route("list/mysubscribesopen.json", true, this::myOpens);
        server.route("subscribe/saveordelete_open_sub.json", true, this::followOpen);
    }

    // ---- analysts ----

    private static String number(String analystId) {
        String digits = analystId.replaceAll("\\D", "");
        return digits.isEmpty() ? "" : String.valueOf(Integer.parseInt(digits));
    }

    private JsonObject analyst(String id) {
        for (JsonObject a : store.rows("analysts")) {
            if (id.equals(Seeds.str(a, "id")) || (!id.isEmpty() && id.equals(number(Seeds.str(a, "id"))))) {
                return a;
            }
        }
        return null;
    }

    private JsonObject analystSub(String userId, JsonObject analyst) {
        for (JsonObject s : store.rows("subscriptions")) {
            if (userId.equals(Seeds.str(s, "userId")) && "analyst".equals(Seeds.str(s, "type"))
                    && Seeds.str(analyst, "id").equals(Seeds.str(s, "targetId"))) {
                return s;
            }
        }
        return null;
    }

    private String brokerName(JsonObject analyst) {
        return Seeds.str(store.row("brokers", "id", Seeds.str(analyst, "brokerId")), "name");
    }

    /** The row most-read analysts: the reads of their reports summed, most first. */
    private Reply hotAnalysts(Call call) {
        String userId = call.session.userId();
        List<JsonObject> analysts = new ArrayList<>(store.rows("analysts"));
        analysts.sort(Comparator.comparingLong((JsonObject a) -> -reads(a)));
        JsonArray most = new JsonArray();
        for (JsonObject a : analysts.subList(0, Math.min(analysts.size(), Math.max(0, call.intParam("row", 4))))) {
            JsonObject o = new JsonObject();
            o.addProperty("ANALYSTID", Integer.parseInt(number(Seeds.str(a, "id"))));
            o.addProperty("ANALYSTNAME", Seeds.str(a, "name"));
            o.addProperty("BROKERNAME", brokerName(a));
            o.addProperty("RESEARCHINDUSTRYNAME", Seeds.str(store.row("industries", "id", Seeds.str(a, "industry")), "name"));
            o.addProperty("READUSERCOUNT", reads(a));
            o.addProperty("isSub", analystSub(userId, a) != null);
            most.add(o);
        }
        JsonObject object = new JsonObject();
        object.add("most_read", most);
        JsonObject o = Reply.ok();
        o.add("object", object);
        return Reply.json(o);
    }

    private long reads(JsonObject analyst) {
        long sum = 0;
        for (JsonObject r : store.rows("reports")) {
            if (Seeds.strings(r, "analystIds").contains(Seeds.str(analyst, "id"))) {
                sum += Seeds.num(r, "reads");
            }
        }
        return sum;
    }

    /** The first rows analysts whose name holds query, of the industry indcode and the broker, if given. */
    private Reply searchAnalysts(Call call) {
        String query = call.param("query");
        String industry = call.param("indcode");
        String broker = call.param("broker");
        JsonArray list = new JsonArray();
        for (JsonObject a : store.rows("analysts")) {
            if (list.size() < call.intParam("rows", 20) && Seeds.str(a, "name").contains(query)
                    && (industry.isEmpty() || industry.equals(Seeds.str(a, "industry")))
                    && (broker.isEmpty() || broker.equals(Seeds.str(a, "brokerId")))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", number(Seeds.str(a, "id")));
                o.addProperty("name", Seeds.str(a, "name"));
                o.addProperty("brokerName", brokerName(a));
                list.add(o);
            }
        }
        JsonObject o = Reply.ok();
        o.add("analysts", list);
        return Reply.json(o);
    }

    /** The analysts of analystIds that the user follows, as the keys of the answer. */
    private Reply checkAnalysts(Call call) {
        JsonObject o = new JsonObject();
        for (String id : call.param("analystIds").split(",")) {
            JsonObject a = analyst(id.trim());
            if (a != null && analystSub(call.session.userId(), a) != null) {
                o.addProperty(id.trim(), true);
            }
        }
        return Reply.json(o);
    }

    private Reply followAnalyst(Call call, boolean follow) {
        String userId = call.session.userId();
        JsonObject a = analyst(call.param("analystId"));
        if (a == null) {
            return Reply.json(Reply.result(0, "分析师不存在"));
        }
        JsonObject sub = analystSub(userId, a);
        if (follow) {
            if (sub != null) {
                return Reply.json(Reply.result(0, "已订阅该分析师"));
            }
            JsonObject s = new JsonObject();
            s.addProperty("id", "sub" + store.randomHex(4));
            s.addProperty("userId", userId);
            s.addProperty("type", "analyst");
            s.addProperty("targetId", Seeds.str(a, "id"));
            store.rows("subscriptions").add(s);
            return Reply.json(Reply.result(1, "订阅成功"));
        }
        if (sub == null) {
            return Reply.json(Reply.result(0, "未订阅该分析师"));
        }
        store.rows("subscriptions").remove(sub);
        return Reply.json(Reply.result(1, "取消订阅成功"));
    }

    // ---- hot alerts ----

    /** Any other source (or none): the user's rows of "messages" of that source, newest first, a page. */
    private Reply messages(Call call) {
        String source = call.param("source");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : store.rows("messages")) {
            if (call.session.userId().equals(Seeds.str(m, "userId")) && (source.isEmpty() || source.equals(Seeds.str(m, "source")))) {
                rows.add(m);
            }
        }
        rows.sort(NEWEST_FIRST);
        int size = Math.max(1, call.intParam("pageSize", 20));
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray queues = new JsonArray();
        for (JsonObject m : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) {
            JsonObject q = new JsonObject();
            q.addProperty("id", Seeds.str(m, "id"));
            q.addProperty("source", Seeds.str(m, "source"));
            JsonObject named = store.row("messageSources", "source", Seeds.str(m, "source"));
            q.addProperty("sourceName", named == null ? Seeds.str(m, "source") : Seeds.str(named, "sourcename"));
            q.addProperty("title", Seeds.str(m, "title"));
            q.addProperty("read", Seeds.bool(m, "read"));
            q.addProperty("time", Seeds.num(m, "createat"));
            q.addProperty("createTime", Seeds.num(m, "createat"));
            queues.add(q);
        }
        JsonObject o = Reply.ok();
        o.add("queues", queues);
        return Reply.json(o);
    }

    /** source ALERT: the alerts of the user's hot lists named in subscribeids (all of them when empty), a page. */
    private Reply hotAlerts(Call call) {
        if (!"ALERT".equals(call.param("source"))) {
            return messages(call);
        }
        Set<String> wanted = new LinkedHashSet<>(Arrays.asList(call.param("subscribeids").split(",")));
        wanted.remove("");
        List<String> keytypes = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (JsonObject s : store.rows("subscriptions")) {
            if (call.session.userId().equals(Seeds.str(s, "userId")) && "hot".equals(Seeds.str(s, "type"))
                    && (wanted.isEmpty() || wanted.contains(Seeds.str(s, "id")))) {
                keytypes.add(Seeds.str(s, "targetId"));
                names.add(Seeds.str(s, "name"));
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store.rows("hotAlerts")) {
            if (keytypes.contains(Seeds.str(a, "keytype"))) {
                rows.add(a);
            }
        }
        rows.sort(NEWEST_FIRST);
        int size = Math.max(1, call.intParam("pageSize", 20));
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray queues = new JsonArray();
        for (JsonObject a : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) {
            JsonObject q = new JsonObject();
            q.addProperty("id", Seeds.num(a, "id"));
            q.addProperty("source", "ALERT");
            q.addProperty("keytype", Seeds.str(a, "keytype"));
            q.addProperty("title", Seeds.str(a, "title"));
            q.addProperty("keyword", Seeds.str(a, "keyword"));
            q.addProperty("createTime", Seeds.num(a, "createat"));
            q.addProperty("subscribeName", names.get(keytypes.indexOf(Seeds.str(a, "keytype"))));
            if (!Seeds.str(a, "stkcode").isEmpty()) {
                JsonObject p = new JsonObject();
                p.addProperty("stkcode", Seeds.str(a, "stkcode"));
                p.addProperty("stkname", Seeds.str(store.row("stocks", "stkcode", Seeds.str(a, "stkcode")), "name"));
                q.add("paramObj", p);
            }
            queues.add(q);
        }
        JsonObject o = Reply.ok();
        o.add("queues", queues);
        o.add("pr", paged(page, size, rows.size()));
        return Reply.json(o);
    }

    // ---- research accounts ----

    private boolean follows(String userId, JsonObject open) {
        return followRow(userId, Seeds.num(open, "id")) != null;
    }

    private JsonObject followRow(String userId, long openId) {
        for (JsonObject f : store.rows("openSubs")) {
            if (userId.equals(Seeds.str(f, "userId")) && openId == Seeds.num(f, "openId")) {
                return f;
            }
        }
        return null;
    }

    /** Accounts of the category remark whose name or keywords hold name; itSub 1 the followed, 0 the others. */
    private List<JsonObject> opens(Call call, String itSub) {
        String userId = call.session.userId();
        String remark = call.param("remark");
        String name = call.param("name");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject open : store.rows("opens")) {
            boolean followed = follows(userId, open);
            if ((itSub.isEmpty() || followed == "1".equals(itSub))
                    && (remark.isEmpty() || remark.equals(Seeds.str(open, "remark")))
                    && (Seeds.str(open, "name").contains(name) || Seeds.strings(open, "keywords").contains(name))) {
                list.add(open);
            }
        }
        list.sort(NEWEST_FIRST);
        return list;
    }

    private JsonArray openPage(Call call, List<JsonObject> list, int page, int size) {
        JsonArray a = new JsonArray();
        for (JsonObject open : list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Seeds.num(open, "id"));
            o.addProperty("name", Seeds.str(open, "name"));
            o.addProperty("remark", Seeds.str(open, "remark"));
            o.addProperty("industryCode", Seeds.str(open, "industryCode"));
            o.add("keywords", Seeds.stringArray(Seeds.strings(open, "keywords")));
            o.addProperty("newsCount", Seeds.num(open, "newsCount"));
            o.addProperty("lastNewsTime", Seeds.num(open, "createat"));
            o.addProperty("itSub", follows(call.session.userId(), open) ? 1 : 0);
            a.add(o);
        }
        return a;
    }

    private String remarks() {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject open : store.rows("opens")) {
            names.add(Seeds.str(open, "remark"));
        }
        return String.join(",", names);
    }

    private Reply openList(Call call) {
        List<JsonObject> list = opens(call, call.param("itSub"));
        int size = Math.max(1, call.intParam("pageSize", 20));
        int page = Math.max(1, call.intParam("page", 1));
        JsonObject o = Reply.ok();
        o.add("openSubs", openPage(call, list, page, size));
        o.add("pagedresult", paged(page, size, list.size()));
        o.addProperty("remark", remarks());
        return Reply.json(o);
    }

    private Reply myOpens(Call call) {
        List<JsonObject> list = opens(call, "1");
        int size = Math.max(1, call.intParam("pageSize", 20));
        int page = Math.max(1, call.intParam("page", 1));
        JsonObject o = Reply.ok();
        o.add("openSubs", openPage(call, list, page, size));
        o.add("openRemarks", Seeds.stringArray(Arrays.asList(remarks().split(","))));
        o.add("pr", paged(page, size, list.size()));
        return Reply.json(o);
    }

    /** ifSub true follows the account openId, false stops following it. */
    private Reply followOpen(Call call) {
        String userId = call.session.userId();
        JsonObject open = store.row("opens", "id", call.param("openId"));
        if (open == null) {
            return Reply.json(Reply.result(0, "研究号不存在"));
        }
        JsonObject row = followRow(userId, Seeds.num(open, "id"));
        if ("true".equals(call.param("ifSub"))) {
            if (row == null) {
                JsonObject f = new JsonObject();
                f.addProperty("userId", userId);
                f.addProperty("openId", Seeds.num(open, "id"));
                store.rows("openSubs").add(f);
            }
            return Reply.json(Reply.result(1, "订阅成功"));
        }
        if (row == null) {
            return Reply.json(Reply.result(0, "未订阅该研究号"));
        }
        store.rows("openSubs").remove(row);
        return Reply.json(Reply.result(1, "取消订阅成功"));
    }

    private static JsonObject paged(int page, int size, int total) {
        int pages = (total + size - 1) / size;
        JsonObject p = new JsonObject();
        p.addProperty("page", page);
        p.addProperty("pageSize", size);
        p.addProperty("totalResults", total);
        p.addProperty("totalPage", pages);
        p.addProperty("firstPage", page == 1);
        p.addProperty("lastPage", page >= pages);
        return p;
    }
}
