// Stand-in server endpoints of A's search, notices and meetings.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Search: a full-text search matches the titles of reports, news, notices and meetings of the asked types and
 * records the text in the user's search log; history lists that log newest first, hot searches count every
 * user's logs. Notices: search (title or company), stkcode, day (last N days), mysub (the user's stock
 * subscriptions). Meetings ("confs"): a meeting's begin is its createat; the publisher (inputerid) may edit and
 * delete it, any user may join or leave it. A meeting's summary ("meetingSummaries") is published under one of the
 * research accounts ("opens") its writer owns. News and fast news (CJCAST "esDocs") are searched by their titles.
 */
final class ASearchRoutes {

    private static final Comparator<JsonObject> NEWEST_FIRST =
            Comparator.comparingLong((JsonObject o) -> Seeds.num(o, "createat")).reversed();
    private static final Comparator<JsonObject> EARLIEST_FIRST = Comparator.comparingLong(o -> Seeds.num(o, "createat"));

    private final StubServer server;
    private final Store store;

    ASearchRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        store.load("seed-asearch.json");
        // GlobalFinanceService.getAllContentData (search page, all content)
        server.route("newsadapter/fulltextsearch/fulltext_search.json", true, this::fullTextSearch);
        // ClearSearchHistoryService
        server.route("report/userSearchLogs.json", true, this::searchHistory);
        server.route("report/removeUserSearchLogs.json", true, this::clearSearchHistory);
        server.route("report/hotsearches.json", true, this::hotSearches);
        server.route("expect/stock_search.json", true, this::quickStocks);
        // ApiUrls.NOTICE_LIST / SEARCH_NOTICES (NoticeMainActivity, SearchNoticesFragment)
        server.route("notice/list.json", true, this::notices);
        server.route("notice/search.json", true, this::notices);
        // ApiUrls.NEWS_SEARCH_URL / FAST_NEWS_LIST (the news and fast-news tabs of the search)
        server.route("news/search.json", true, this::newsSearch);
        server.route("news/fast_list.json", true, this::fastNews);
        // ResearchMeetingService / ResearchMeetingDetailsService
        server.route("newsadapter/publishconf/find_conf.json", true, call -> confList(call, "all"));
        server.route("newsadapter/publishconf/find_join_conf.json", true, call -> confList(call, "joined"));
        server.route("newsadapter/publishconf/find_self_conf.json", true, call -> confList(call, "own"));
        server.route("newsadapter/publishconf/delete_conf.json", true, this::deleteConf);
        server.route("newsadapter/publishconf/conf_data.json", true, this::confDetail);
        server.route("invConf/invConfs.json", true, this::researchMeetings);
        // BuildResearchMeetingService / CheckSensitiveKeywordsService (publish and edit a meeting)
        server.route("newsadapter/publishconf/upload_conf_form.json", true, this::confForm);
        server.route("newsadapter/publishconf/edit_conf.json", true, this::saveConf);
        server.route("newsadapter/sensitive/check_keywords.json", true, this::checkSensitive);
        // MeetingSummaryHandleService: access to a meeting summary, asked for by a reader, granted by its publisher
        server.route("newsadapter/newsapply/apply.json", true, this::applyForSummary);
        server.route("newsadapter/newsapply/cancel.json", true, this::cancelApply);
        server.route("newsadapter/newsapply/my_apply_list.json", true, call -> applies(call, false));
        server.route("newsadapter/newsapply/apply_list.json", true, call -> applies(call, true));
        server.route("newsadapter/newsapply/approve.json", true, this::approve);
        server.route("newsadapter/publishconf/join_conf.json", true, call -> join(call, true));
        server.route("newsadapter/publishconf/unJoin_conf.json", true, call -> join(call, false));
        // MeetingSummaryService: the summary form and publishing a summary
        server.route("newsadapter/publish/upload_news_form.json", true, this::summaryForm);
        server.route("newsadapter/publish/upload_news.json", true, this::saveSummary);
        // ToIRexService.getUserAuth / HttpValues.userOpenUrl: the user's research accounts, and whether the user manages one
        server.route("newsadapter/open/user_open.json", true, call -> {
            JsonObject o = Reply.ok();
            o.add("userOpen", userOpens(call));
            o.addProperty("manageOpen", userOpens(call).size() > 0);
            return Reply.json(o);
        });
    }

    // ---- search ----

    private Reply fullTextSearch(Call call) {
        String search = call.param("search");
        List<String> types = List.of(call.param("type").split(","));
        List<JsonObject> hits = new ArrayList<>();
        if (types.contains("REPORT")) {
            for (JsonObject r : store.rows("reports")) {
                hits.add(hit(r, "REPORT", Seeds.str(r, "title"), Seeds.str(store.row("brokers", "id", Seeds.str(r, "brokerId")), "name")));
            }
        }
        if (types.contains("NEWS")) {
            for (JsonObject n : store.rows("news")) {
                hits.add(hit(n, "NEWS", Seeds.str(n, "title"), Seeds.str(n, "source")));
            }
        }
        if (types.contains("BULLETIN")) {
            for (JsonObject n : store.rows("notices")) {
                hits.add(hit(n, "BULLETIN", Seeds.str(n, "title"), Seeds.str(n, "partyName")));
            }
        }
        if (types.contains("CONF")) {
            for (JsonObject c : store.rows("confs")) {
                hits.add(hit(c, "CONF", Seeds.str(c, "meetingName"), Seeds.str(c, "sponsor")));
            }
        }
        hits.removeIf(h -> !Seeds.str(h, "title").contains(search));
        hits.sort(NEWEST_FIRST);
        if (!search.isEmpty()) {
            logSearch(call.session.userId(), search);
        }
        int size = Math.max(1, call.intParam("pageSize", 20));
        int page = Math.max(1, call.intParam("page", 1));
        List<JsonObject> slice = hits.subList(Math.min(hits.size(), (page - 1) * size), Math.min(hits.size(), page * size));
        JsonObject pr = new JsonObject();
        pr.addProperty("page", page);
        pr.addProperty("pageSize", size);
        pr.addProperty("totalResults", hits.size());
        pr.addProperty("totalPage", (hits.size() + size - 1) / size);
        pr.addProperty("firstPage", page == 1);
        pr.addProperty("lastPage", page * size >= hits.size());
        pr.addProperty("searchText", search);
        JsonObject o = Reply.ok();
        o.add("reports", Store.array(slice));
        o.add("pr", pr);
        // B's search reads the same page facts under this name
        o.add("pagedresult", pr);
        return Reply.json(o);
    }

    private JsonObject hit(JsonObject row, String type, String title, String from) {
        JsonObject h = new JsonObject();
        h.addProperty("id", Seeds.str(row, "id"));
        h.addProperty("type", type);
        h.addProperty("title", title);
        h.addProperty("brokerName", from);
        h.addProperty("createat", Seeds.num(row, "createat"));
        return h;
    }

    /** The text goes to the top of the user's log (an older entry of the same text is dropped). */
    private void logSearch(String userId, String text) {
        store.rows("searchLogs").removeIf(l -> userId.equals(Seeds.str(l, "userId")) && text.equals(Seeds.str(l, "text")));
        JsonObject l = new JsonObject();
        l.addProperty("userId", userId);
        l.addProperty("text", text);
        l.addProperty("createat", System.currentTimeMillis());
        store.rows("searchLogs").add(l);
    }

    private Reply searchHistory(Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject l : store.rows("searchLogs")) {
            if (call.session.userId().equals(Seeds.str(l, "userId"))) {
                mine.add(l);
            }
        }
        mine.sort(NEWEST_FIRST);
        List<String> texts = new ArrayList<>();
        mine.forEach(l -> texts.add(Seeds.str(l, "text")));
        return searches(call, texts);
    }

    private Reply clearSearchHistory(Call call) {
        store.rows("searchLogs").removeIf(l -> call.session.userId().equals(Seeds.str(l, "userId")));
        return Reply.json(Reply.result(1, "已清空"));
    }

    /** Texts searched by the most users first. */
    private Reply hotSearches(Call call) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject l : store.rows("searchLogs")) {
            counts.merge(Seeds.str(l, "text"), 1, Integer::sum);
        }
        List<String> texts = new ArrayList<>(counts.keySet());
        texts.sort(Comparator.comparingInt((String t) -> counts.get(t)).reversed());
        return searches(call, texts);
    }

    private Reply searches(Call call, List<String> texts) {
        int size = Math.max(1, call.intParam("pagesize", 20));
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray a = new JsonArray();
        for (String t : texts.subList(Math.min(texts.size(), (page - 1) * size), Math.min(texts.size(), page * size))) {
            JsonObject s = new JsonObject();
            s.addProperty("SEARCHTEXT", t);
            a.add(s);
        }
        JsonObject o = Reply.ok();
        o.add("searches", a);
        return Reply.json(o);
    }

    /** Stocks whose code, name or initials hold the query, at most rows of them. */
    private Reply quickStocks(Call call) {
        String q = call.param("query").isEmpty() ? call.param("search") : call.param("query");
        JsonArray a = new JsonArray();
        for (JsonObject s : store.rows("stocks")) {
            String code = Seeds.str(s, "stkcode");
            if (a.size() < call.intParam("rows", 15) && !q.isEmpty() && (code.contains(q)
                    || Seeds.str(s, "name").contains(q) || Seeds.str(s, "key").toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT)))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", code);
                o.addProperty("key", code);
                o.addProperty("dispKey", code);
                o.addProperty("name", Seeds.str(s, "name"));
                o.addProperty("dispName", Seeds.str(s, "name"));
                o.addProperty("pinyin", Seeds.str(s, "key"));
                o.addProperty("mktcode", Seeds.num(s, "mktcode"));
                a.add(o);
            }
        }
        JsonObject o = Reply.ok();
        o.addProperty("keyword", q);
        o.add("stocks", a);
        return Reply.json(o);
    }

    /** News whose title holds search (and of the stock stkcode, when given), newest first, a page of pageSize. */
    private Reply newsSearch(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : store.rows("news")) {
            if (Seeds.str(n, "title").contains(call.param("search")) && Seeds.str(n, "stkcode").contains(call.param("stkcode"))
                    && Seeds.str(n, "source").contains(call.param("source"))) {
                rows.add(n);
            }
        }
        rows.sort(NEWEST_FIRST);
        int size = Math.max(1, call.intParam("pageSize", 20));
        int pages = Math.max(1, (rows.size() + size - 1) / size);
        int page = Math.min(pages, Math.max(1, call.intParam("page", 1)));
        JsonArray news = new JsonArray();
        for (JsonObject n : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) {
            JsonObject b = new JsonObject();
            b.addProperty("id", Seeds.str(n, "id"));
            b.addProperty("title", Seeds.str(n, "title"));
            b.addProperty("createTime", String.valueOf(Seeds.num(n, "createat")));
            b.addProperty("url", "news/" + Seeds.str(n, "id"));
            news.add(b);
        }
        JsonObject pr = new JsonObject();
        pr.addProperty("page", page);
        pr.addProperty("totalPage", pages);
        JsonObject o = Reply.ok();
        o.add("news", news);
        o.add("pr", pr);
        return Reply.json(o);
    }

    /** Fast news ("esDocs" of type CJCAST) whose title or text holds search, newest first, a page of pageSize. */
    private Reply fastNews(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : store.rows("esDocs")) {
            if ("CJCAST".equals(Seeds.str(d, "type")) && (Seeds.str(d, "title").contains(call.param("search"))
                    || Seeds.str(d, "summary").contains(call.param("search")))) {
                rows.add(d);
            }
        }
        rows.sort(NEWEST_FIRST);
        int size = Math.max(1, call.intParam("pageSize", 20));
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray list = new JsonArray();
        for (JsonObject d : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) {
            JsonObject b = new JsonObject();
            b.addProperty("id", Seeds.str(d, "id"));
            b.addProperty("title", Seeds.str(d, "title"));
            b.addProperty("content", Seeds.str(d, "summary"));
            b.addProperty("time", format(Seeds.num(d, "createat"), "yyyy-MM-dd HH:mm"));
            list.add(b);
        }
        JsonObject o = Reply.ok();
        o.add("list", list);
        return Reply.json(o);
    }

    // ---- notices ----

    private Reply notices(Call call) {
        String search = call.param("search");
        String stkcode = call.param("stkcode");
        int days = call.intParam("day", 0);
        long since = days > 0 ? store.millisDaysAgo(days - 1, "00:00") : 0;
        List<String> subscribed = new ArrayList<>();
        List<String> keywords = new ArrayList<>();
        for (JsonObject s : store.rows("subscriptions")) {
            if (call.session.userId().equals(Seeds.str(s, "userId"))) {
                if ("stock".equals(Seeds.str(s, "type"))) {
                    subscribed.add(Seeds.str(s, "targetId"));
                } else if ("noticeKeyword".equals(Seeds.str(s, "type"))) {
                    keywords.add(Seeds.str(s, "targetId"));
                } else if ("noticeMyStock".equals(Seeds.str(s, "type"))) {
                    subscribed.addAll(myStocks(call.session.userId()));
                }
            }
        }
        boolean mine = "true".equals(call.param("mysub"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : store.rows("notices")) {
            String code = Seeds.str(n, "stkcode");
            if (!Seeds.bool(n, "bond") && Seeds.num(n, "createat") >= since && code.contains(stkcode)
                    && (!mine || subscribed.contains(code) || keywords.stream().anyMatch(Seeds.str(n, "title")::contains))
                    && (Seeds.str(n, "title").contains(search) || Seeds.str(n, "partyName").contains(search))) {
                rows.add(n);
            }
        }
        rows.sort(NEWEST_FIRST);
        int size = Math.max(1, call.intParam("pageSize", 20));
        int pages = Math.max(1, (rows.size() + size - 1) / size);
        int page = Math.min(pages, Math.max(1, call.intParam("page", 1)));
        JsonArray list = new JsonArray();
        for (JsonObject n : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) {
            JsonObject b = new JsonObject();
            b.addProperty("id", Seeds.str(n, "id"));
            b.addProperty("title", Seeds.str(n, "title"));
            b.addProperty("stkcode", Seeds.str(n, "stkcode"));
            b.addProperty("stkname", Seeds.str(n, "partyName"));
            b.addProperty("time", format(Seeds.num(n, "createat"), "yyyy-MM-dd HH:mm"));
            list.add(b);
        }
        JsonObject pr = new JsonObject();
        pr.addProperty("page", page);
        pr.addProperty("totalPage", pages);
        pr.addProperty("firstPage", page == 1);
        pr.addProperty("lastPage", page == pages);
        JsonObject o = Reply.ok();
        o.add("pr", pr);
        o.add("list", list);
        return Reply.json(o);
    }

    /** The codes of the stocks in the user's stock lists. */
    List<String> myStocks(String userId) {
        List<String> codes = new ArrayList<>();
        for (JsonObject list : store.rows("stockLists")) {
            if (userId.equals(Seeds.str(list, "userId"))) {
                codes.addAll(Seeds.strings(list, "stocks"));
            }
        }
        return codes;
    }

    // ---- meetings ----

    /**
     * Research meetings (invType CONF, the meetings) and investor-relations activities (INVESTOR) between start and
     * end (yyyy-MM-dd), newest first; search matches the subject, stocks the stock codes.
     */
    private Reply researchMeetings(Call call) {
        long from = day(call.param("start"), 0);
        long to = day(call.param("end"), Long.MAX_VALUE - 86_400_000L) + 86_400_000L;
        String types = call.param("invType");
        String search = call.param("search");
        String stocks = call.param("stocks");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.rows("confs")) {
            JsonObject b = researchRow(c, "CONF", Seeds.str(c, "meetingName"), Seeds.str(c, "sponsor"), Seeds.str(c, "location"));
            b.addProperty("OBJID", Seeds.num(c, "id"));
            rows.add(b);
        }
        for (JsonObject a : store.rows("activities")) {
            JsonObject b = researchRow(a, "INVESTOR", Seeds.str(a, "title"), Seeds.str(a, "sites"), Seeds.str(a, "activityType"));
            JsonObject attach = new JsonObject();
            attach.addProperty("OBJID", Seeds.str(a, "attachId").replaceAll("\\D", ""));
            attach.addProperty("FILENAME", Seeds.str(a, "title") + ".pdf");
            b.add("V_ATTACH", attach);
            rows.add(b);
        }
        rows.removeIf(b -> Seeds.num(b, "ORDERTIME") < from || Seeds.num(b, "ORDERTIME") >= to
                || !types.isEmpty() && !List.of(types.split(",")).contains(Seeds.str(b, "INVTYPE"))
                || !Seeds.str(b, "SUBJECT").contains(search)
                || !stocks.isEmpty() && !List.of(stocks.split(",")).contains(Seeds.str(b, "STOCKCODE")));
        rows.sort(Comparator.comparingLong((JsonObject o) -> Seeds.num(o, "ORDERTIME")).reversed());
        JsonObject pr = new JsonObject();
        pr.addProperty("page", 1);
        pr.addProperty("totalResults", rows.size());
        pr.addProperty("firstPage", true);
        pr.addProperty("lastPage", true);
        pr.addProperty("invType", types);
        pr.addProperty("search", search);
        JsonObject o = Reply.ok();
        o.add("timeDateMap", Store.array(rows));
        o.add("pr", pr);
        return Reply.json(o);
    }

    private JsonObject researchRow(JsonObject row, String type, String subject, String sponsor, String location) {
        long at = Seeds.num(row, "createat");
        JsonObject b = new JsonObject();
        b.addProperty("INVTYPE", type);
        b.addProperty("SUBJECT", subject);
        b.addProperty("SPONSOR", sponsor);
        b.addProperty("LOCATION", location);
        b.addProperty("STOCKCODE", Seeds.str(row, "stkcode"));
        b.addProperty("STOCKNAME", Seeds.str(store.row("stocks", "stkcode", Seeds.str(row, "stkcode")), "name"));
        b.addProperty("ORDERTIME", at);
        b.addProperty("BEGIN", at);
        return b;
    }

    /**
     * calendar/events.json as A's older client asks for it (its values in the query string): a plain array of the
     * meetings in the range, each with its title, id, begin (yyyy-MM-dd HH:mm:ss) and whether the user published it.
     */
    Reply calendar(Call call) {
        JsonArray a = new JsonArray();
        for (JsonObject c : filteredConfs(call, "all")) {
            JsonObject b = new JsonObject();
            b.addProperty("title", Seeds.str(c, "meetingName"));
            b.addProperty("id", String.valueOf(Seeds.num(c, "id")));
            b.addProperty("begin", format(Seeds.num(c, "createat"), "yyyy-MM-dd HH:mm:ss"));
            b.addProperty("confRight", String.valueOf(isOwner(call, c)));
            a.add(b);
        }
        return Reply.json(a);
    }

    /**
     * The days (CONFDATE yyyy-MM-dd, once each, in order) that hold a meeting or an investor-relations activity (the
     * rows of researchMeetings) between startDate and endDate, of month (yyyy-MM) if given.
     */
    Reply meetingDates(Call call) {
        long from = day(call.param("startDate"), 0);
        long to = day(call.param("endDate"), Long.MAX_VALUE - 86_400_000L) + 86_400_000L;
        java.util.TreeSet<String> days = new java.util.TreeSet<>();
        List<JsonObject> held = new ArrayList<>(store.rows("confs"));
        held.addAll(store.rows("activities"));
        for (JsonObject c : held) {
            long begin = Seeds.num(c, "createat");
            String day = format(begin, "yyyy-MM-dd");
            if (begin >= from && begin < to && day.startsWith(call.param("month"))) {
                days.add(day);
            }
        }
        JsonArray a = new JsonArray();
        for (String d : days) {
            JsonObject b = new JsonObject();
            b.addProperty("CONFDATE", d);
            a.add(b);
        }
        return Reply.json(a);
    }

    private Reply confList(Call call, String which) {
        JsonArray a = new JsonArray();
        for (JsonObject c : filteredConfs(call, which)) {
            a.add(confBean(call, c));
        }
        JsonObject o = Reply.ok();
        o.add("confs", a);
        return Reply.json(o);
    }

    private List<JsonObject> filteredConfs(Call call, String which) {
        long from = day(call.param("start").isEmpty() ? call.param("startTime_str") : call.param("start"), 0);
        long to = day(call.param("end").isEmpty() ? call.param("endTime_str") : call.param("end"), Long.MAX_VALUE - 86_400_000L) + 86_400_000L;
        String search = call.param("search");
        String stkcode = call.param("stkcode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.rows("confs")) {
            long begin = Seeds.num(c, "createat");
            boolean keep = begin >= from && begin < to && Seeds.str(c, "meetingName").contains(search)
                    && Seeds.str(c, "stkcode").contains(stkcode)
                    && ("all".equals(which) || "own".equals(which) && isOwner(call, c)
                    || "joined".equals(which) && Seeds.strings(c, "joins").contains(call.session.userId()));
            if (keep) {
                rows.add(c);
            }
        }
        rows.sort(EARLIEST_FIRST);
        return rows;
    }

    private JsonObject confBean(Call call, JsonObject c) {
        JsonObject b = new JsonObject();
        long begin = Seeds.num(c, "createat");
        for (String key : new String[] {"meetingName", "subject", "typename", "sponsor", "stkcode", "location", "city",
                "topic", "inputerid", "inputername"}) {
            b.addProperty(key, Seeds.str(c, key));
        }
        b.addProperty("id", Seeds.num(c, "id"));
        b.addProperty("confId", Seeds.num(c, "id"));
        b.addProperty("typeid", Seeds.num(c, "typeid"));
        b.addProperty("stkname", Seeds.str(store.row("stocks", "stkcode", Seeds.str(c, "stkcode")), "name"));
        b.addProperty("begin", begin);
        b.addProperty("end", begin + 2 * 3_600_000L);
        b.addProperty("beginStr", format(begin, "yyyy-MM-dd HH:mm"));
        b.addProperty("joinCount", Seeds.strings(c, "joins").size());
        b.addProperty("joined", Seeds.strings(c, "joins").contains(call.session.userId()) ? 1 : 0);
        b.addProperty("confRight", String.valueOf(isOwner(call, c)));
        b.addProperty("valid", 1);
        b.addProperty("openLevel", c.has("openLevel") ? Seeds.num(c, "openLevel") : 1);
        JsonArray invites = new JsonArray();
        for (String groupId : Seeds.strings(c, "groupIds")) {
            JsonObject i = new JsonObject();
            i.addProperty("groupId", Long.parseLong(groupId));
            invites.add(i);
        }
        for (String customerId : Seeds.strings(c, "customerIds")) {
            JsonObject i = new JsonObject();
            i.addProperty("customerId", Long.parseLong(customerId));
            i.addProperty("customerName", Seeds.str(store.row("customers", "id", customerId), "name"));
            invites.add(i);
        }
        b.add("confInvites", invites);
        return b;
    }

    /** The invite groups the user may pick: the system's (userId 0) and the user's own. */
    private JsonArray inviteGroups(Call call) {
        JsonArray a = new JsonArray();
        for (JsonObject g : store.rows("inviteGroups")) {
            if ("0".equals(Seeds.str(g, "userId")) || call.session.userId().equals(Seeds.str(g, "userId"))) {
                JsonObject o = new JsonObject();
                for (String key : new String[] {"id", "userId", "groupType", "allType"}) {
                    o.addProperty(key, Seeds.num(g, key));
                }
                o.addProperty("name", Seeds.str(g, "name"));
                o.addProperty("allTypeName", Seeds.str(g, "allTypeName"));
                o.addProperty("removed", 0);
                o.addProperty("isOpen", false);
                a.add(o);
            }
        }
        return a;
    }

    private Reply confDetail(Call call) {
        JsonObject c = store.row("confs", "id", call.param("id"));
        if (c == null) {
            JsonObject o = Reply.result(0, "会议不存在或已删除");
            o.addProperty("removed", true);
            return Reply.json(o);
        }
        JsonObject o = Reply.ok();
        JsonObject conf = confBean(call, c);
        for (JsonObject summary : store.rows("meetingSummaries")) {
            if (Seeds.str(c, "id").equals(Seeds.str(summary, "confId")) && !conf.has("news")) {
                JsonObject news = new JsonObject();
                news.addProperty("id", Seeds.str(summary, "newsId"));
                news.addProperty("title", Seeds.str(summary, "title"));
                news.addProperty("author", Seeds.str(summary, "author"));
                conf.add("news", news);
            }
        }
        o.add("conf", conf);
        o.add("inviteGroups", inviteGroups(call));
        o.addProperty("removed", false);
        return Reply.json(o);
    }

    /** The publish form: the meeting to edit (id, the publisher's own only) or a new one's defaults. */
    private Reply confForm(Call call) {
        JsonObject c = store.row("confs", "id", call.param("id"));
        if (!call.param("id").isEmpty() && (c == null || !isOwner(call, c))) {
            return Reply.json(Reply.result(0, c == null ? "会议不存在" : "只能修改自己发布的会议"));
        }
        JsonObject conf = c == null ? new JsonObject() : confBean(call, c);
        if (c == null) {
            conf.addProperty("openLevel", 1);
        }
        if (c == null) {
            conf.addProperty("inputername", Seeds.str(store.row("users", "userId", call.session.userId()), "realName"));
        }
        JsonObject o = Reply.ok();
        o.add("conf", conf);
        if (c != null) {
            // a summary of the meeting starts with the meeting's invitees
            JsonObject news = new JsonObject();
            news.add("newsInvites", conf.get("confInvites"));
            o.add("news", news);
        }
        o.add("inviteGroups", inviteGroups(call));
        o.add("userOpen", userOpens(call));
        return Reply.json(o);
    }

    /** The research accounts ("opens") the user owns, as the publish forms list them. */
    private JsonArray userOpens(Call call) {
        JsonArray a = new JsonArray();
        for (JsonObject open : store.rows("opens")) {
            if (call.session.userId().equals(Seeds.str(open, "ownerId"))) {
                JsonObject u = new JsonObject();
                u.addProperty("openId", String.valueOf(Seeds.num(open, "id")));
                u.addProperty("name", Seeds.str(open, "name"));
                a.add(u);
            }
        }
        return a;
    }

    /** The summary form: the user's meetings to choose from, the user's accounts, and the summary to edit (id, own only). */
    private Reply summaryForm(Call call) {
        JsonObject news = store.row("meetingSummaries", "newsId", call.param("id"));
        if (!call.param("id").isEmpty() && (news == null || !call.session.userId().equals(Seeds.str(news, "userId")))) {
            return Reply.json(Reply.result(0, news == null ? "纪要不存在" : "只能修改自己发布的纪要"));
        }
        JsonArray confs = new JsonArray();
        for (JsonObject c : store.rows("confs")) {
            if (isOwner(call, c)) {
                confs.add(confBean(call, c));
            }
        }
        JsonObject o = Reply.ok();
        o.add("confs", confs);
        o.add("inviteGroups", inviteGroups(call));
        o.add("userOpen", userOpens(call));
        if (news != null) {
            JsonObject n = new JsonObject();
            n.addProperty("id", Seeds.str(news, "newsId"));
            n.addProperty("confId", Seeds.str(news, "confId"));
            for (String key : new String[] {"title", "author", "keyword", "abstract_text", "body_html"}) {
                n.addProperty(key, Seeds.str(news, key));
            }
            n.addProperty("openLevel", news.has("openLevel") ? Seeds.num(news, "openLevel") : 1);
            n.addProperty("dtime", time(Seeds.str(news, "dtime")));
            o.add("news", n);
        } else if (call.param("itConfSummary").isEmpty()) {
            // an original article's form: a draft with the next free id, signed with the user's name
            JsonObject n = new JsonObject();
            n.addProperty("id", nextOriginalId());
            n.addProperty("cjtype", "2");
            n.addProperty("doccolumn", "");
            n.addProperty("author", Seeds.str(store.row("users", "userId", call.session.userId()), "realName"));
            o.add("news", n);
        }
        return Reply.json(o);
    }

    private long nextOriginalId() {
        return 1 + store.rows("originals").stream().mapToLong(a -> Long.parseLong(Seeds.str(a, "id"))).max().orElse(7400);
    }

    /** Publishes a text article (no confId) under one of the user's accounts, as the user's original (id: the draft's). */
    private Reply saveOriginal(Call call) {
        if (call.param("title").isEmpty() || call.param("body_html").isEmpty()) {
            return Reply.json(Reply.result(0, call.param("title").isEmpty() ? "标题不能为空" : "内容不能为空"));
        }
        boolean ownAccount = false;
        for (com.google.gson.JsonElement open : userOpens(call)) {
            ownAccount |= call.param("openId").equals(open.getAsJsonObject().get("openId").getAsString());
        }
        if (!ownAccount) {
            return Reply.json(Reply.result(0, "请选择您的研究号"));
        }
        JsonObject a = store.row("originals", "id", call.param("id"));
        if (a != null && !call.session.userId().equals(Seeds.str(a, "userId"))) {
            return Reply.json(Reply.result(0, "只能修改自己发布的文章"));
        }
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", call.param("id").isEmpty() ? String.valueOf(nextOriginalId()) : call.param("id"));
            a.addProperty("userId", call.session.userId());
            a.addProperty("createat", System.currentTimeMillis());
            store.rows("originals").add(a);
        }
        for (String key : new String[] {"openId", "title", "author", "body_html"}) {
            a.addProperty(key, call.param(key));
        }
        a.addProperty("cjtype", call.intParam("cjtype", 2));
        a.addProperty("abstract_text", call.param("body_html").substring(0, Math.min(60, call.param("body_html").length())));
        a.addProperty("attach_type", "text/plain");
        return Reply.json(Reply.result(1, "发布成功"));
    }

    /**
     * Publishes a summary of a meeting (confId) under one of the user's accounts (openId), or updates the user's own
     * (id); a title, a signer and an article time (yyyy-MM-dd HH:mm) are needed.
     */
    private Reply saveSummary(Call call) {
        if (call.param("confId").isEmpty()) {
            return saveOriginal(call);
        }
        if (call.param("title").isEmpty() || call.param("author").isEmpty() || time(call.param("dtime")) == 0) {
            return Reply.json(Reply.result(0, call.param("title").isEmpty() ? "标题不能为空"
                    : call.param("author").isEmpty() ? "署名不能为空" : "文章时间格式不正确"));
        }
        boolean ownAccount = false;
        for (com.google.gson.JsonElement open : userOpens(call)) {
            ownAccount |= call.param("openId").equals(open.getAsJsonObject().get("openId").getAsString());
        }
        if (!ownAccount) {
            return Reply.json(Reply.result(0, "请选择您的研究号"));
        }
        if (store.row("confs", "id", call.param("confId")) == null) {
            return Reply.json(Reply.result(0, "会议不存在"));
        }
        JsonObject news = store.row("meetingSummaries", "newsId", call.param("id"));
        if (!call.param("id").isEmpty() && (news == null || !call.session.userId().equals(Seeds.str(news, "userId")))) {
            return Reply.json(Reply.result(0, news == null ? "纪要不存在" : "只能修改自己发布的纪要"));
        }
        if (news == null) {
            news = new JsonObject();
            news.addProperty("newsId", 1 + store.rows("meetingSummaries").stream().mapToLong(o -> Seeds.num(o, "newsId")).max().orElse(900));
            news.addProperty("userId", call.session.userId());
            store.rows("meetingSummaries").add(news);
        }
        news.addProperty("confId", Long.parseLong(call.param("confId")));
        for (String key : new String[] {"openId", "title", "author", "keyword", "dtime", "abstract_text", "body_html", "stocks", "groupIds"}) {
            news.addProperty(key, call.param(key));
        }
        news.addProperty("openLevel", call.intParam("openLevel", 1));
        JsonObject o = Reply.result(1, "发布成功");
        o.addProperty("id", Seeds.num(news, "newsId"));
        return Reply.json(o);
    }

    /** Creates a meeting (no id) or updates the publisher's own; a subject and a begin (yyyy-MM-dd HH:mm) are needed. */
    private Reply saveConf(Call call) {
        long begin = time(call.param("begin_str"));
        if (call.param("subject").isEmpty() || begin == 0) {
            return Reply.json(Reply.result(0, call.param("subject").isEmpty() ? "会议议题不能为空" : "会议开始时间格式不正确"));
        }
        JsonObject c = store.row("confs", "id", call.param("id"));
        if (!call.param("id").isEmpty() && (c == null || !isOwner(call, c))) {
            return Reply.json(Reply.result(0, c == null ? "会议不存在" : "只能修改自己发布的会议"));
        }
        if (c == null) {
            c = new JsonObject();
            c.addProperty("id", 1 + store.rows("confs").stream().mapToLong(o -> Seeds.num(o, "id")).max().orElse(700));
            c.addProperty("inputerid", call.session.userId());
            c.addProperty("inputername", Seeds.str(store.row("users", "userId", call.session.userId()), "realName"));
            c.add("joins", new JsonArray());
            store.rows("confs").add(c);
        }
        c.addProperty("meetingName", call.param("subject"));
        c.addProperty("subject", call.param("subject"));
        c.addProperty("topic", call.param("topic"));
        c.addProperty("sponsor", call.param("sponsor"));
        c.addProperty("typeid", call.intParam("typeid", 0));
        c.addProperty("location", call.param("location"));
        c.addProperty("city", call.param("city"));
        c.addProperty("stkcode", call.param("stkcode"));
        c.addProperty("createat", begin);
        c.addProperty("openLevel", call.intParam("openLevel", 1));
        c.add("groupIds", Seeds.stringArray(ids(call.param("groupIds"))));
        c.add("customerIds", Seeds.stringArray(ids(call.param("inviteCustomerIds"))));
        JsonObject o = Reply.result(1, "保存成功");
        o.addProperty("id", Seeds.num(c, "id"));
        return Reply.json(o);
    }

    /** Refuses a text that holds one of the seeded sensitive words. */
    private Reply checkSensitive(Call call) {
        for (JsonObject w : store.rows("sensitiveWords")) {
            if (call.param("words").contains(Seeds.str(w, "word"))) {
                return Reply.json(Reply.result(0, "内容含有敏感词：" + Seeds.str(w, "word")));
            }
        }
        return Reply.json(Reply.ok());
    }

    // ---- meeting summary access ----

    /** A reader asks for a summary (id) with a message; one open request per reader and summary. */
    private Reply applyForSummary(Call call) {
        JsonObject summary = store.row("meetingSummaries", "newsId", call.param("id"));
        String userId = call.session.userId();
        if (summary == null) {
            return Reply.json(Reply.result(-1, "纪要不存在"));
        }
        if (userId.equals(Seeds.str(summary, "userId"))) {
            return Reply.json(Reply.result(-1, "这是您发布的纪要"));
        }
        JsonObject open = applyOf(call.param("id"), userId);
        if (open != null && Seeds.num(open, "status") == 0) {
            return Reply.json(Reply.result(-1, "您已申请，请等待审批"));
        }
        store.rows("summaryApplies").remove(open);
        JsonObject a = new JsonObject();
        a.addProperty("newsId", Seeds.num(summary, "newsId"));
        a.addProperty("userId", userId);
        a.addProperty("applyMessage", call.param("username"));
        a.addProperty("status", 0);
        store.rows("summaryApplies").add(a);
        return Reply.json(Reply.result(1, "申请已提交"));
    }

    private Reply cancelApply(Call call) {
        JsonObject open = applyOf(call.param("id"), call.session.userId());
        if (open == null || Seeds.num(open, "status") != 0) {
            return Reply.json(Reply.result(-1, "没有待审批的申请"));
        }
        open.addProperty("status", 3);
        return Reply.json(Reply.result(1, "已取消申请"));
    }

    /** The publisher's requests to handle (handling), or the reader's own requests. */
    private Reply applies(Call call, boolean handling) {
        String userId = call.session.userId();
        // The app sends the page number as relaFlag (handle list) or status (own list), 20 rows a page.
        int page = Math.max(1, call.intParam(handling ? "relaFlag" : "status", 1));
        int index = 0;
        JsonArray a = new JsonArray();
        for (JsonObject apply : store.rows("summaryApplies")) {
            JsonObject summary = store.row("meetingSummaries", "newsId", Seeds.str(apply, "newsId"));
            boolean mine = handling ? userId.equals(Seeds.str(summary, "userId")) : userId.equals(Seeds.str(apply, "userId"));
            if (mine && index++ / 20 + 1 == page) {
                JsonObject b = new JsonObject();
                b.addProperty("userId", Integer.parseInt(Seeds.str(apply, "userId").replaceAll("\\D", "")));
                b.addProperty("newsId", Seeds.str(apply, "newsId"));
                b.addProperty("title", Seeds.str(summary, "title"));
                b.addProperty("realName", Seeds.str(store.row("users", "userId", Seeds.str(apply, "userId")), "realName"));
                b.addProperty("approveMessage", apply.has("idea") ? Seeds.str(apply, "idea") : Seeds.str(apply, "applyMessage"));
                b.addProperty("status", Seeds.num(apply, "status"));
                a.add(b);
            }
        }
        JsonObject o = Reply.ok();
        o.add("newsApplies", a);
        return Reply.json(o);
    }

    /** The publisher grants (flag 1) or refuses (flag 2) the open request of a user (applyProcessId) for a summary (applyId). */
    private Reply approve(Call call) {
        JsonObject summary = store.row("meetingSummaries", "newsId", call.param("applyId"));
        if (summary == null || !call.session.userId().equals(Seeds.str(summary, "userId"))) {
            return Reply.json(Reply.result(-1, summary == null ? "纪要不存在" : "只有发布人可以审批"));
        }
        JsonObject open = null;
        for (JsonObject apply : store.rows("summaryApplies")) {
            if (call.param("applyId").equals(Seeds.str(apply, "newsId")) && Seeds.num(apply, "status") == 0
                    && Seeds.str(apply, "userId").replaceAll("\\D", "").equals(call.param("applyProcessId"))) {
                open = apply;
            }
        }
        if (open == null || !List.of("1", "2").contains(call.param("flag"))) {
            return Reply.json(Reply.result(-1, open == null ? "没有待审批的申请" : "审批结果不正确"));
        }
        open.addProperty("status", call.intParam("flag", 0));
        open.addProperty("idea", call.param("idea"));
        return Reply.json(Reply.result(1, "1".equals(call.param("flag")) ? "已同意" : "已拒绝"));
    }

    private JsonObject applyOf(String newsId, String userId) {
        for (JsonObject apply : store.rows("summaryApplies")) {
            if (newsId.equals(Seeds.str(apply, "newsId")) && userId.equals(Seeds.str(apply, "userId"))) {
                return apply;
            }
        }
        return null;
    }

    private Reply deleteConf(Call call) {
        JsonObject c = store.row("confs", "id", call.param("id"));
        if (c == null || !isOwner(call, c)) {
            return Reply.json(Reply.result(0, c == null ? "会议不存在" : "只能删除自己发布的会议"));
        }
        store.rows("confs").remove(c);
        return Reply.json(Reply.result(1, "删除成功"));
    }

    private Reply join(Call call, boolean join) {
        JsonObject c = store.row("confs", "id", call.param("confId"));
        if (c == null) {
            return Reply.json(Reply.result(0, "会议不存在"));
        }
        List<String> joins = Seeds.strings(c, "joins");
        String userId = call.session.userId();
        if (join == joins.contains(userId)) {
            return Reply.json(Reply.result(0, join ? "您已报名该会议" : "您未报名该会议"));
        }
        if (join) {
            joins.add(userId);
        } else {
            joins.remove(userId);
        }
        c.add("joins", Seeds.stringArray(joins));
        return Reply.json(Reply.result(1, join ? "报名成功" : "已取消报名"));
    }

    private boolean isOwner(Call call, JsonObject conf) {
        return call.session.userId().equals(Seeds.str(conf, "inputerid"));
    }

    /** The ids of a comma-joined list, blanks left out. */
    private static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        for (String id : joined.split(",")) {
            if (!id.isBlank()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(millis));
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(text).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** Start of a day given as yyyyMMdd or yyyy-MM-dd; the fallback when empty or unreadable. */
    private static long day(String text, long fallback) {
        String digits = text.replace("-", "");
        try {
            return digits.length() == 8 ? new SimpleDateFormat("yyyyMMdd", Locale.ROOT).parse(digits).getTime() : fallback;
        } catch (java.text.ParseException e) {
            return fallback;
        }
    }
}
