// Stand-in server endpoints of A's subscriptions, analysts and research accounts.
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
 * Hot alerts (table "hotAlerts", seed-asubscribe.json) belong to a hot list by keytype; a user sees those of the hot
 * lists he subscribed. Research accounts ("opens") are followed through "openSubs" rows; their owner (ownerId)
 * manages their profile and members (members: userId with manageType). Keyword and plate (sector) subscriptions are rows of "subscriptions" too (targetId: the
 * keyword's or the saved search's number); one's own articles are rows of "originals".
 */
final class ASubscriptionRoutes {

    private static final Comparator<JsonObject> NEWEST_FIRST =
            Comparator.comparingLong((JsonObject o) -> Seeds.num(o, "createat")).reversed();

    private final StubServer server;
    private final Store store;

    ASubscriptionRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        store.load("seed-asubscribe.json");
        server.route("newAnalyst/hotAnalyst.json", true, this::hotAnalysts);
        server.route("expect/analyst_search.json", true, this::searchAnalysts);
        server.route("list/checkAnalystSub.json", true, this::checkAnalysts);
        server.route("analyst/subAnalyst.json", true, call -> followAnalyst(call, true));
        server.route("analyst/cancelSubAnalyst.json", true, call -> followAnalyst(call, false));
        server.route("ifqueue/list.json", true, this::hotAlerts);
        server.route("newOpen/openList.json", true, this::openList);
        server.route("list/mysubscribesopen.json", true, this::myOpens);
        server.route("subscribe/saveordelete_open_sub.json", true, this::followOpen);
        // the hub's list, registered after ARoutes' so that it also names the sector, keyword and saved-search kinds
        server.route("newsubscribe/mysubscribes.json", true, this::hub);
        server.route("newsubscribe/getSubscribeTypes.json", true, this::keywordTypes);
        server.route("newStock/myStockList.json", true, this::stockGroups);
        server.route("sector/sectors.json", true, this::plates);
        server.route("keywordSub/dealKeywordSub.json", true, this::saveKeyword);
        server.route("user/mySubscribes.json", true, this::searchSubscriptions);
        server.route("user/searchSave.json", true, this::analystSearch);
        server.route("newsubscribe/create_search.json", true, this::savePlates);
        server.route("newsadapter/fulltextsearch/new_fulltext_search.json", true, this::keywordFeed);
        server.route("newsadapter/publish/find_news.json", true, this::ownArticles);
        server.route("newsadapter/publish/delete_news.json", true, this::deleteArticle);
        server.route("newsadapter/open/find_manageOpen.json", true, this::managedOpens);
        server.route("newsadapter/open/find_openUser.json", true, this::openProfile);
        server.route("newsadapter/open/updateOpenInfo.json", true, this::saveOpenProfile);
        server.route("newsadapter/open/save_open_user.json", true, this::saveOpenMembers);
        server.route("expect/industry_search.json", true, this::industrySearch);
        server.route("newsadapter/open/applyOpen.json", true, this::applyForOpen);
    }

    // ---- one's own research accounts ----

    private boolean manages(Call call, JsonObject open) {
        return open != null && call.session.userId().equals(Seeds.str(open, "ownerId"));
    }

    /** The accounts the user owns. */
    private Reply managedOpens(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject open : store.rows("opens")) {
            if (manages(call, open)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Seeds.num(open, "id"));
                o.addProperty("dispName", Seeds.str(open, "name"));
                o.addProperty("realName", Seeds.str(store.row("users", "userId", Seeds.str(open, "ownerId")), "realName"));
                list.add(o);
            }
        }
        JsonObject o = Reply.ok();
        o.add("opens", list);
        return Reply.json(o);
    }

    private static final String[] PROFILE = {"description", "industryName", "industryCode", "industryName2", "industryCode2",
            "industryName3", "industryCode3"};

    /** The profile of an account the user owns, its members (selectUsers) and the other users (users). */
    private Reply openProfile(Call call) {
        JsonObject open = store.row("opens", "id", call.param("openId"));
        if (!manages(call, open)) {
            return Reply.json(Reply.result(0, open == null ? "研究号不存在" : "无权管理该研究号"));
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", Seeds.num(open, "id"));
        info.addProperty("userId", Long.parseLong(Seeds.str(open, "ownerId")));
        info.addProperty("name", Seeds.str(open, "name"));
        for (String key : PROFILE) {
            info.addProperty(key, Seeds.str(open, key));
        }
        JsonObject o = Reply.ok();
        o.add("openInfo", info);
        JsonArray members = new JsonArray();
        List<String> memberIds = new ArrayList<>();
        for (JsonObject m : Seeds.objects(open, "members")) {
            members.add(member(Seeds.str(m, "userId"), Seeds.str(m, "manageType")));
            memberIds.add(Seeds.str(m, "userId"));
        }
        JsonArray others = new JsonArray();
        for (JsonObject u : store.rows("users")) {
            if (!memberIds.contains(Seeds.str(u, "userId"))) {
                others.add(member(Seeds.str(u, "userId"), MEMBER));
            }
        }
        o.add("users", others);
        o.add("selectUsers", members);
        return Reply.json(o);
    }

    /** The role a member the owner adds takes (the owner's own is "1"). */
    private static final String MEMBER = "2";

    private JsonObject member(String userId, String manageType) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", Long.parseLong(userId));
        o.addProperty("manageType", manageType);
        o.addProperty("realName", Seeds.str(store.row("users", "userId", userId), "realName"));
        return o;
    }

    /** Sets the members of an account the user owns: userIds with their manageTypes, comma-joined in one order. */
    private Reply saveOpenMembers(Call call) {
        JsonObject open = store.row("opens", "id", call.param("openId"));
        if (!manages(call, open)) {
            return Reply.json(Reply.result(0, open == null ? "研究号不存在" : "无权管理该研究号"));
        }
        String[] ids = call.param("userIds").split(",");
        String[] types = call.param("manageTypes").split(",");
        JsonArray members = new JsonArray();
        for (int i = 0; i < ids.length && !ids[i].isEmpty(); i++) {
            if (ids.length != types.length || store.row("users", "userId", ids[i]) == null) {
                return Reply.json(Reply.result(0, "人员有误"));
            }
            JsonObject m = new JsonObject();
            m.addProperty("userId", ids[i]);
            m.addProperty("manageType", types[i]);
            members.add(m);
        }
        open.add("members", members);
        return Reply.json(Reply.result(1, "保存成功"));
    }

    /** Saves the description and the three research fields of an account the user owns (a field's name with its code). */
    private Reply saveOpenProfile(Call call) {
        JsonObject open = store.row("opens", "id", call.param("id"));
        if (!manages(call, open)) {
            return Reply.json(Reply.result(0, open == null ? "研究号不存在" : "无权管理该研究号"));
        }
        for (String key : PROFILE) {
            open.addProperty(key, call.param(key));
        }
        return Reply.json(Reply.result(1, "保存成功"));
    }

    /**
     * An application for a research account named name (1 to 10 characters, a name no account or application holds
     * yet), kept pending in "openApplies"; one pending application a user.
     */
    private Reply applyForOpen(Call call) {
        String name = call.param("name").trim();
        if (name.isEmpty() || name.length() > 10) {
            return Reply.json(Reply.result(0, "研究号名称须为1到10个字"));
        }
        for (JsonObject a : store.rows("openApplies")) {
            if (call.session.userId().equals(Seeds.str(a, "userId"))) {
                return Reply.json(Reply.result(0, "您申请的研究号\"" + Seeds.str(a, "name") + "\"正在审批中"));
            }
        }
        if (store.row("opens", "name", name) != null || store.row("openApplies", "name", name) != null) {
            return Reply.json(Reply.result(0, "该研究号名称已存在"));
        }
        JsonObject a = new JsonObject();
        a.addProperty("userId", call.session.userId());
        a.addProperty("name", name);
        a.addProperty("status", "-1");
        store.rows("openApplies").add(a);
        return Reply.json(Reply.result(1, "申请已提交，请等待审批"));
    }

    /** The industries whose name holds query. */
    private Reply industrySearch(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject i : store.rows("industries")) {
            if (Seeds.str(i, "name").contains(call.param("query"))) {
                JsonObject o = new JsonObject();
                o.addProperty("key", Seeds.str(i, "id"));
                o.addProperty("dispName", Seeds.str(i, "name"));
                list.add(o);
            }
        }
        JsonObject o = Reply.ok();
        o.add("industries", list);
        return Reply.json(o);
    }

    // ---- one's own articles ----

    /**
     * The articles the user published (or, with openIds, those of these accounts) of the type cjtype whose title
     * holds search, newest first, a page.
     */
    private Reply ownArticles(Call call) {
        Set<String> accounts = new LinkedHashSet<>(Arrays.asList(call.param("openIds").split(",")));
        accounts.remove("");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store.rows("originals")) {
            if ((accounts.isEmpty() ? call.session.userId().equals(Seeds.str(a, "userId")) : accounts.contains(Seeds.str(a, "openId")))
                    && (call.param("cjtype").isEmpty() || call.param("cjtype").equals(Seeds.str(a, "cjtype")))
                    && Seeds.str(a, "title").contains(call.param("search"))) {
                rows.add(a);
            }
        }
        rows.sort(NEWEST_FIRST);
        int size = Math.max(1, call.intParam("pageSize", 20));
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray news = new JsonArray();
        JsonObject comments = new JsonObject();
        for (JsonObject a : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) {
            JsonObject o = new JsonObject();
            for (String key : new String[] {"id", "title", "author", "abstract_text", "attach_type", "openId"}) {
                o.addProperty(key, Seeds.str(a, key));
            }
            o.addProperty("cjtype", Seeds.num(a, "cjtype"));
            o.addProperty("openName", Seeds.str(store.row("opens", "id", Seeds.str(a, "openId")), "name"));
            o.addProperty("dtime", String.valueOf(Seeds.num(a, "createat")));
            news.add(o);
            comments.addProperty(Seeds.str(a, "id"), store.rows("comments").stream()
                    .filter(c -> Seeds.str(a, "id").equals(Seeds.str(c, "docid"))).count());
        }
        JsonObject o = Reply.ok();
        o.add("news", news);
        o.add("commentNewsMap", comments);
        o.add("pr", paged(page, size, rows.size()));
        return Reply.json(o);
    }

    /** Deletes the user's own article id. */
    private Reply deleteArticle(Call call) {
        JsonObject a = store.row("originals", "id", call.param("id"));
        if (a == null || !call.session.userId().equals(Seeds.str(a, "userId"))) {
            return Reply.json(Reply.result(0, a == null ? "文章不存在" : "只能删除自己发布的文章"));
        }
        store.rows("originals").remove(a);
        return Reply.json(Reply.result(1, "删除成功"));
    }

    // ---- subscription hub, keywords and plates ----

    private List<JsonObject> subscriptionsOf(String userId, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : store.rows("subscriptions")) {
            if (userId.equals(Seeds.str(s, "userId")) && (type.isEmpty() || type.equals(Seeds.str(s, "type")))) {
                list.add(s);
            }
        }
        return list;
    }

    /** The user's subscriptions grouped by kind, as the hub lists them. */
    private Reply hub(Call call) {
        JsonArray stocks = new JsonArray();
        JsonArray analysts = new JsonArray();
        JsonArray hot = new JsonArray();
        JsonArray sectors = new JsonArray();
        JsonArray keywords = new JsonArray();
        JsonArray searches = new JsonArray();
        for (JsonObject s : subscriptionsOf(call.session.userId(), "")) {
            String target = Seeds.str(s, "targetId");
            JsonObject o = new JsonObject();
            o.addProperty("subId", Seeds.str(s, "id"));
            switch (Seeds.str(s, "type")) {
                case "stock" -> {
                    o.addProperty("stkcode", target);
                    o.addProperty("stkname", Seeds.str(store.row("stocks", "stkcode", target), "name"));
                    stocks.add(o);
                }
                case "analyst" -> {
                    JsonObject a = analyst(target);
                    o.addProperty("id", target);
                    o.addProperty("name", Seeds.str(a, "name"));
                    o.addProperty("dispName", Seeds.str(a, "name"));
                    o.addProperty("industryName", Seeds.str(store.row("industries", "id", Seeds.str(a, "industry")), "name"));
                    analysts.add(o);
                }
                case "hot" -> {
                    o.addProperty("id", Seeds.str(s, "id"));
                    o.addProperty("keytype", target);
                    o.addProperty("dispName", Seeds.str(s, "name"));
                    hot.add(o);
                }
                case "sector" -> {
                    o.addProperty("searchId", target);
                    o.addProperty("searchName", Seeds.str(s, "name"));
                    JsonObject detail = new JsonObject();
                    detail.addProperty("searchId", target);
                    detail.addProperty("industry", Seeds.str(s, "industry"));
                    detail.addProperty("docColumn", Seeds.str(s, "docColumn"));
                    o.add("searchDetail", detail);
                    sectors.add(o);
                }
                case "keyword" -> {
                    JsonObject word = new JsonObject();
                    word.addProperty("id", target);
                    word.addProperty("subId", Seeds.str(s, "id"));
                    word.addProperty("keyword", Seeds.str(s, "keyword"));
                    JsonArray words = new JsonArray();
                    words.add(word);
                    JsonArray types = new JsonArray();
                    for (String t : Seeds.strings(s, "types")) {
                        JsonObject type = new JsonObject();
                        type.addProperty("subId", Seeds.str(s, "id"));
                        type.addProperty("type", t);
                        types.add(type);
                    }
                    o.addProperty("userId", call.session.userId());
                    o.addProperty("pushMethod", "days");
                    o.add("keywordSubWords", words);
                    o.add("keywordSubTypes", types);
                    keywords.add(o);
                }
                default -> {
                    o.addProperty("searchId", target);
                    o.addProperty("searchName", Seeds.str(s, "name"));
                    searches.add(o);
                }
            }
        }
        JsonObject o = Reply.ok();
        o.add("stockSubs", stocks);
        o.add("analystSubs", analysts);
        o.add("hotSubs", hot);
        o.add("sectorSubs", sectors);
        o.add("keywordSubs", keywords);
        // B's hub reads the words themselves, in one list
        JsonArray words = new JsonArray();
        keywords.forEach(k -> words.addAll(k.getAsJsonObject().getAsJsonArray("keywordSubWords")));
        o.add("keywordSubWords", words);
        o.add("advSubs", searches);
        return Reply.json(o);
    }

    /** The content kinds a keyword can watch: name -> type. */
    private Reply keywordTypes(Call call) {
        JsonObject o = new JsonObject();
        for (JsonObject t : store.rows("keywordTypes")) {
            o.addProperty(Seeds.str(t, "name"), Seeds.str(t, "type"));
        }
        return Reply.json(o);
    }

    /** The user's stock groups. */
    private Reply stockGroups(Call call) {
        JsonArray lists = new JsonArray();
        for (JsonObject l : store.rows("stockLists")) {
            if (call.session.userId().equals(Seeds.str(l, "userId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Seeds.num(l, "id"));
                o.addProperty("name", Seeds.str(l, "name"));
                o.addProperty("default_list", Seeds.bool(l, "isDefault"));
                o.addProperty("stkcount", Seeds.strings(l, "stocks").size());
                lists.add(o);
            }
        }
        JsonObject o = Reply.ok();
        o.add("savedStockLists", lists);
        return Reply.json(o);
    }

    /** The plates one can follow: the report columns, then the industries. */
    private Reply plates(Call call) {
        JsonArray columns = new JsonArray();
        for (JsonObject t : store.rows("docTypes")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Seeds.str(t, "id"));
            o.addProperty("name", Seeds.str(t, "name"));
            columns.add(o);
        }
        JsonArray industries = new JsonArray();
        for (JsonObject i : store.rows("industries")) {
            JsonObject o = new JsonObject();
            o.addProperty("key", Seeds.str(i, "id"));
            o.addProperty("name", Seeds.str(i, "name"));
            o.addProperty("dispName", Seeds.str(i, "name"));
            industries.add(o);
        }
        JsonObject o = Reply.ok();
        o.add("columns", columns);
        o.add("industries", industries);
        return Reply.json(o);
    }

    private long nextTarget() {
        long max = 7300;
        for (JsonObject s : store.rows("subscriptions")) {
            String t = Seeds.str(s, "targetId");
            if (t.matches("\\d{4,9}") && ("keyword".equals(Seeds.str(s, "type")) || "sector".equals(Seeds.str(s, "type")))) {
                max = Math.max(max, Long.parseLong(t));
            }
        }
        return max + 1;
    }

    private static List<String> field(JsonObject body, String array, String key) {
        List<String> out = new ArrayList<>();
        if (body.has(array) && body.get(array).isJsonArray()) {
            for (com.google.gson.JsonElement e : body.getAsJsonArray(array)) {
                String v = e.isJsonObject() ? Seeds.str(e.getAsJsonObject(), key).trim() : "";
                if (!v.isEmpty()) {
                    out.add(v);
                }
            }
        }
        return out;
    }

    /** JSON body: the keywords with the content types (one at least), stock groups and industries they watch. */
    private Reply saveKeyword(Call call) {
        JsonObject body;
        try {
            body = com.google.gson.JsonParser.parseString(new String(call.body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.json(Reply.result(0, "参数错误"));
        }
        String userId = call.session.userId();
        List<String> words = field(body, "keywordSubWords", "keyword");
        List<String> types = field(body, "keywordSubTypes", "type");
        if (words.isEmpty()) {
            return Reply.json(Reply.result(0, "请输入关键词"));
        }
        if (types.isEmpty()) {
            return Reply.json(Reply.result(0, "请选择类型"));
        }
        for (JsonObject s : subscriptionsOf(userId, "keyword")) {
            if (words.contains(Seeds.str(s, "keyword"))) {
                return Reply.json(Reply.result(0, "已订阅该关键词"));
            }
        }
        for (String word : words) {
            JsonObject s = new JsonObject();
            s.addProperty("id", "sub" + store.randomHex(4));
            s.addProperty("userId", userId);
            s.addProperty("type", "keyword");
            s.addProperty("targetId", String.valueOf(nextTarget()));
            s.addProperty("keyword", word);
            s.add("types", Seeds.stringArray(types));
            s.add("stockLists", Seeds.stringArray(field(body, "keywordSubStks", "mystock")));
            s.add("industries", Seeds.stringArray(field(body, "keywordSubInds", "industryCode")));
            store.rows("subscriptions").add(s);
        }
        return Reply.json(Reply.result(1, "订阅成功"));
    }

    /** The reports and news whose title holds the user's keyword keywordSubWordId, of the kinds it watches, newest first, a page. */
    private Reply keywordFeed(Call call) {
        JsonObject word = null;
        for (JsonObject s : subscriptionsOf(call.session.userId(), "keyword")) {
            if (call.param("keywordSubWordId").equals(Seeds.str(s, "targetId"))) {
                word = s;
            }
        }
        if (word == null) {
            return Reply.json(Reply.result(0, "关键词订阅不存在"));
        }
        String keyword = Seeds.str(word, "keyword");
        List<String> kinds = Seeds.strings(word, "types");
        List<JsonObject> rows = new ArrayList<>();
        for (String kind : new String[] {"REPORT", "NEWS"}) {
            if (!kinds.contains(kind)) {
                continue;
            }
            for (JsonObject r : store.rows("REPORT".equals(kind) ? "reports" : "news")) {
                if (Seeds.str(r, "title").contains(keyword)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", Seeds.str(r, "id"));
                    o.addProperty("title", Seeds.str(r, "title"));
                    o.addProperty("type", kind);
                    o.addProperty("createat", Seeds.num(r, "createat"));
                    o.addProperty("brokerName", "REPORT".equals(kind)
                            ? Seeds.str(store.row("brokers", "id", Seeds.str(r, "brokerId")), "name") : Seeds.str(r, "source"));
                    rows.add(o);
                }
            }
        }
        rows.sort(NEWEST_FIRST);
        int size = Math.max(1, call.intParam("pageSize", 20));
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray reports = new JsonArray();
        rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)).forEach(reports::add);
        JsonObject o = Reply.ok();
        o.add("reports", reports);
        o.add("pr", paged(page, size, rows.size()));
        return Reply.json(o);
    }

    /**
     * The user's saved searches of the kind keyType (SECTOR: the plates; ANALYSTS: the analysts he follows, one
     * search numbered by his user id), all kinds when empty.
     */
    private Reply searchSubscriptions(Call call) {
        String kind = call.param("keyType").toLowerCase(java.util.Locale.ROOT);
        JsonArray list = new JsonArray();
        for (JsonObject s : subscriptionsOf(call.session.userId(), "")) {
            String type = Seeds.str(s, "type");
            if (("sector".equals(type) || "report".equals(type)) && (kind.isEmpty() || kind.equals(type))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Long.parseLong(Seeds.str(s, "targetId")));
                o.addProperty("searchId", Long.parseLong(Seeds.str(s, "targetId")));
                o.addProperty("keytype", Seeds.str(s, "docColumn").isEmpty() ? "industries" : "columns");
                o.addProperty("searchName", Seeds.str(s, "name"));
                o.addProperty("dispName", Seeds.str(s, "name"));
                o.addProperty("pushed", Seeds.bool(s, "pushed"));
                list.add(o);
            }
        }
        String userId = call.session.userId();
        if ((kind.isEmpty() || "analysts".equals(kind)) && !subscriptionsOf(userId, "analyst").isEmpty()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Long.parseLong(userId));
            o.addProperty("searchId", Long.parseLong(userId));
            o.addProperty("keytype", "ANALYSTS");
            o.addProperty("searchName", ANALYST_SEARCH);
            o.addProperty("dispName", ANALYST_SEARCH);
            o.addProperty("pushed", subscriptionsOf(userId, "analyst").stream().anyMatch(a -> Seeds.bool(a, "pushed")));
            list.add(o);
        }
        JsonObject o = Reply.ok();
        o.add("subscribes", list);
        return Reply.json(o);
    }

    private static final String ANALYST_SEARCH = "分析师";

    /**
     * The saved search searchId of the analysts the user follows: A reads detail.analysts, B the ids (analyst) and
     * the names after the label of summary, in one order.
     */
    private Reply analystSearch(Call call) {
        String userId = call.session.userId();
        List<JsonObject> follows = subscriptionsOf(userId, "analyst");
        if (!userId.equals(call.param("searchId")) || follows.isEmpty()) {
            return Reply.json(Reply.result(0, "订阅不存在"));
        }
        JsonArray analysts = new JsonArray();
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (JsonObject s : follows) {
            JsonObject a = analyst(Seeds.str(s, "targetId"));
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(number(Seeds.str(a, "id"))));
            o.addProperty("name", Seeds.str(a, "name"));
            o.addProperty("brokerId", Integer.parseInt(Seeds.str(a, "brokerId")));
            o.addProperty("brokerName", brokerName(a));
            analysts.add(o);
            ids.add(number(Seeds.str(a, "id")));
            names.add(Seeds.str(a, "name"));
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("searchId", Long.parseLong(userId));
        detail.addProperty("keytype", "ANALYSTS");
        detail.addProperty("analyst", String.join(",", ids));
        detail.addProperty("summary", ANALYST_SEARCH + "：" + String.join(",", names));
        detail.add("analysts", analysts);
        JsonObject subscribe = new JsonObject();
        subscribe.addProperty("pushed", follows.stream().anyMatch(a -> Seeds.bool(a, "pushed")));
        JsonObject o = Reply.ok();
        o.addProperty("id", Long.parseLong(userId));
        o.addProperty("keytype", "ANALYSTS");
        o.addProperty("name", ANALYST_SEARCH);
        o.add("subscribe", subscribe);
        o.add("detail", detail);
        return Reply.json(o);
    }

    /**
     * column and industry (comma lists of ids) are followed, each once; the plates whose searchId is in
     * searchIds are dropped.
     */
    private Reply savePlates(Call call) {
        String userId = call.session.userId();
        List<JsonObject> chosen = new ArrayList<>();
        for (String id : call.param("column").split(",")) {
            JsonObject c = store.row("docTypes", "id", id.trim());
            if (c != null) {
                chosen.add(plate(c, "", id.trim()));
            }
        }
        for (String id : call.param("industry").split(",")) {
            JsonObject i = store.row("industries", "id", id.trim());
            i = i != null ? i : store.row("industries", "key", id.trim()); // B's sector screen sends the industry key
            if (i != null) {
                chosen.add(plate(i, Seeds.str(i, "id"), ""));
            }
        }
        Set<String> dropped = new LinkedHashSet<>(Arrays.asList(call.param("searchIds").split(",")));
        dropped.remove("");
        if (chosen.isEmpty() && dropped.isEmpty()) {
            return Reply.json(Reply.result(0, "请选择板块"));
        }
        store.rows("subscriptions").removeIf(s -> userId.equals(Seeds.str(s, "userId"))
                && "sector".equals(Seeds.str(s, "type")) && dropped.contains(Seeds.str(s, "targetId")));
        for (JsonObject plate : chosen) {
            boolean followed = false;
            for (JsonObject s : subscriptionsOf(userId, "sector")) {
                followed |= Seeds.str(s, "industry").equals(Seeds.str(plate, "industry"))
                        && Seeds.str(s, "docColumn").equals(Seeds.str(plate, "docColumn"));
            }
            if (!followed) {
                plate.addProperty("id", "sub" + store.randomHex(4));
                plate.addProperty("userId", userId);
                plate.addProperty("targetId", String.valueOf(nextTarget()));
                plate.addProperty("pushed", "true".equals(call.param("push")));
                store.rows("subscriptions").add(plate);
            }
        }
        return Reply.json(Reply.result(1, "订阅成功"));
    }

    private static JsonObject plate(JsonObject named, String industry, String docColumn) {
        JsonObject s = new JsonObject();
        s.addProperty("type", "sector");
        s.addProperty("name", Seeds.str(named, "name"));
        s.addProperty("industry", industry);
        s.addProperty("docColumn", docColumn);
        return s;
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

    /** Follows (or stops following) the analysts of analystId: one id, or several comma-joined as the pickers send them. */
    private Reply followAnalyst(Call call, boolean follow) {
        String userId = call.session.userId();
        List<JsonObject> analysts = new ArrayList<>();
        for (String id : call.param("analystId").split(",")) {
            JsonObject a = analyst(id.trim());
            if (a == null) {
                return Reply.json(Reply.result(0, "分析师不存在"));
            }
            analysts.add(a);
        }
        int changed = 0;
        for (JsonObject a : analysts) {
            JsonObject sub = analystSub(userId, a);
            if (follow && sub == null) {
                JsonObject s = new JsonObject();
                s.addProperty("id", "sub" + store.randomHex(4));
                s.addProperty("userId", userId);
                s.addProperty("type", "analyst");
                s.addProperty("targetId", Seeds.str(a, "id"));
                store.rows("subscriptions").add(s);
                changed++;
            } else if (!follow && sub != null) {
                store.rows("subscriptions").remove(sub);
                changed++;
            }
        }
        if (changed == 0) {
            return Reply.json(Reply.result(0, follow ? "已订阅该分析师" : "未订阅该分析师"));
        }
        return Reply.json(Reply.result(1, follow ? "订阅成功" : "取消订阅成功"));
    }

    // ---- hot alerts ----

    /** Any other source (or none): the user's rows of "messages" of the sources asked (comma-separated), newest first, a page. */
    private Reply messages(Call call) {
        // a list of sources (A's all tab asks "ALL,EVENT"): ALL, or none, is every source
        List<String> sources = Arrays.asList(call.param("source").split(","));
        boolean every = sources.contains("") || sources.contains("ALL");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : store.rows("messages")) {
            if (call.session.userId().equals(Seeds.str(m, "userId")) && (every || sources.contains(Seeds.str(m, "source")))) {
                rows.add(m);
            }
        }
        rows.sort(NEWEST_FIRST);
        int size = Math.max(1, call.intParam("pageSize", 20));
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray queues = new JsonArray();
        for (JsonObject m : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) {
            JsonObject q = new JsonObject();
            // the document the message tells of, which a tap opens (its own id where it names none); its own id as ifId
            q.addProperty("id", m.has("docId") ? Seeds.str(m, "docId") : Seeds.str(m, "id"));
            q.addProperty("ifId", Seeds.str(m, "id"));
            q.addProperty("source", Seeds.str(m, "source"));
            JsonObject named = store.row("messageSources", "source", Seeds.str(m, "source"));
            q.addProperty("sourceName", named == null ? Seeds.str(m, "source") : Seeds.str(named, "sourcename"));
            q.addProperty("title", Seeds.str(m, "title"));
            q.addProperty("readStatus", Seeds.bool(m, "read") ? "1" : "0");
            q.addProperty("read", Seeds.bool(m, "read"));
            q.addProperty("time", Seeds.num(m, "createat"));
            q.addProperty("createTime", Seeds.num(m, "createat"));
            queues.add(q);
        }
        JsonObject o = Reply.ok();
        o.add("queues", queues);
        o.add("pr", paged(page, size, rows.size()));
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
