// Stand-in server endpoints of A's market news, messages, profile and settings.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Message centre (the user's rows of "messages", grouped by source), full-text lists of market news ("esDocs":
 * important sentiment, negative news), the economic calendar, investor Q&A and the search-language preference.
 */
final class ANewsMineRoutes {

    private static final Comparator<JsonObject> NEWEST_FIRST =
            Comparator.comparingLong((JsonObject o) -> Seeds.num(o, "createat")).reversed();

    private final StubServer server;
    private final Store store;

    ANewsMineRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        store.load("seed-anewsmine.json");
        server.route("ifqueue/index.json", true, this::messageSources);
        server.route("newifqueue/updateReadStatusBySource1.json", true, this::markRead);
        server.route("cjcast/read.json", true, this::castDetail);
        server.route("newsadapter/fulltextsearch/fulltext_search_simple.json", true, this::searchSimple);
        server.route("impnews/searchTypes.json", true, this::importantTypes);
        server.route("newsadapter/opinion/fulltext_opinion_search.json", true, call -> searchDocs(call, "OPINION"));
        server.route("newsadapter/cjcast/fulltext_cast_search.json", true, call -> searchDocs(call, "CJCAST"));
        server.route("economic/find_economicCalendar.json", true, this::economicCalendar);
        server.route("qa/qaList.json", true, this::questions);
        server.route("user/feedback.json", true, this::feedback);
        server.route("newbigdata/mostreadStats.json", true, this::mostRead);
        server.route("invrela/stats.json", true, this::researchRanking);
        server.route("comments/my_comments.json", true, this::myComments);
        server.route("collection/folder_list.json", true, this::folders);
        server.route("collection/folder_rename.json", true, this::renameFolder);
        server.route("collection/folder_delete.json", true, this::deleteFolder);
        server.route("collection/folder_detail.json", true, this::folderDetail);
        server.route("user/save_info.json", true, this::saveInfo);
        server.route("newReportlike/findLikeAndReport.json", true, this::likes);
        server.route("newReportlike/deleteReportLikeByIds.json", true, call -> deleteLikes(call, List.of(call.param("ids").split(","))));
        server.route("newReportlike/deleteAllReportLike.json", true, call -> deleteLikes(call, null));
        server.route("report/getSearchLangPref.json", true, call -> languagePref(call, null));
        server.route("report/saveSearchLangPref.json", true, call -> languagePref(call, call.param("lang")));
        // A's notes (NotesNewActivity, NotesDetailActivity); notes/list.json and notes/update.json serve both clients
        server.route("notes/add.json", true, this::addNote);
        server.route("notes/detail.json", true, this::noteDetail);
    }

    // ---- notes ----

    /** A new note of the user on a document (docid); empty content is refused. */
    private Reply addNote(Call call) {
        if (call.param("content").trim().isEmpty()) {
            return Reply.json(Reply.result(0, "笔记内容不能为空"));
        }
        long now = System.currentTimeMillis();
        JsonObject note = new JsonObject();
        note.addProperty("id", String.valueOf(1 + store.rows("notes").stream().mapToLong(n -> Seeds.num(n, "id")).max().orElse(30000)));
        note.addProperty("userId", call.session.userId());
        note.addProperty("docid", call.param("docid"));
        note.addProperty("type", store.row("news", "id", call.param("docid")) != null ? "2" : "1");
        note.addProperty("content", call.param("content"));
        note.addProperty("writeTime", now);
        note.addProperty("updateTime", now);
        store.rows("notes").add(note);
        return Reply.json(Reply.result(1, "添加成功"));
    }

    /** One of the user's own notes, with the title of the document it is on. */
    private Reply noteDetail(Call call) {
        JsonObject note = store.row("notes", "id", call.param("id"));
        if (note == null || !call.session.userId().equals(Seeds.str(note, "userId"))) {
            return Reply.json(Reply.result(0, "笔记不存在"));
        }
        JsonObject doc = store.row("reports", "id", Seeds.str(note, "docid"));
        JsonObject o = Reply.ok();
        for (String key : new String[] {"id", "docid", "type", "content"}) {
            o.addProperty(key, Seeds.str(note, key));
        }
        o.addProperty("userid", call.session.userId());
        o.addProperty("title", Seeds.str(doc != null ? doc : store.row("news", "id", Seeds.str(note, "docid")), "title"));
        o.addProperty("writeTime", Seeds.num(note, note.has("writeTime") ? "writeTime" : "createat"));
        o.addProperty("updateTime", Seeds.num(note, note.has("updateTime") ? "updateTime" : "createat"));
        return Reply.json(o);
    }

    // ---- message centre ----

    private List<JsonObject> messagesOf(Call call, String sources) {
        List<String> wanted = sources.isEmpty() || sources.toUpperCase().contains("ALL") ? List.of()
                : Arrays.asList(sources.toUpperCase().split(","));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : store.rows("messages")) {
            if (call.session.userId().equals(Seeds.str(m, "userId"))
                    && (wanted.isEmpty() || wanted.contains(Seeds.str(m, "source")))) {
                rows.add(m);
            }
        }
        rows.sort(NEWEST_FIRST);
        return rows;
    }

    /** The sources the user has messages from, each with its total and unread count (a JSON array). */
    private Reply messageSources(Call call) {
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (JsonObject m : messagesOf(call, "")) {
            int[] c = counts.computeIfAbsent(Seeds.str(m, "source"), k -> new int[2]);
            c[0]++;
            if (!Seeds.bool(m, "read")) c[1]++;
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            JsonObject s = new JsonObject();
            s.addProperty("source", e.getKey());
            JsonObject named = store.row("messageSources", "source", e.getKey());
            s.addProperty("sourcename", named == null ? e.getKey() : Seeds.str(named, "sourcename"));
            s.addProperty("total", e.getValue()[0]);
            s.addProperty("unread", e.getValue()[1]);
            s.addProperty("read_status", e.getValue()[1] > 0 ? 0 : 1);
            out.add(s);
        }
        return Reply.json(out);
    }

    /** Marks the user's messages of a source read; an empty source marks all. */
    private Reply markRead(Call call) {
        for (JsonObject m : messagesOf(call, call.param("source"))) {
            m.addProperty("read", true);
        }
        return Reply.json(Reply.ok());
    }

    /**
     * One news flash of the user by its id; reading it marks it read. createTime in seconds for A's client (the id in
     * the query string), in milliseconds for B's (a form body), the units each formats.
     */
    private Reply castDetail(Call call) {
        for (JsonObject m : messagesOf(call, "CAST")) {
            if (Seeds.str(m, "id").equals(call.param("id"))) {
                m.addProperty("read", true);
                JsonObject o = Reply.ok();
                o.addProperty("content", Seeds.str(m, "content"));
                String query = call.exchange.getRequestURI().getRawQuery();
                boolean seconds = query != null && query.contains("id=");
                o.addProperty("createTime", seconds ? Seeds.num(m, "createat") / 1000 : Seeds.num(m, "createat"));
                return Reply.json(o);
            }
        }
        return Reply.json(404, Reply.result(0, "快讯不存在"));
    }

    // ---- full-text market news ----

    /**
     * Important sentiment (type CJGOVNEWS,EVENT, impSearchType) and negative news (feel -1): filtered by type,
     * searchText, feel, the user's stocks (mystock), industry (doccolumns, or its id in industrycodes) and
     * dayOff; ids of notIds and docs after endDateStr (the last one shown) are left out, so a later page follows on.
     */
    private Reply searchSimple(Call call) {
        return searchDocs(call, call.param("type"));
    }

    /** A full-text list of the docs of the given types (comma-separated), filtered as the request asks. */
    private Reply searchDocs(Call call, String type) {
        List<String> types = Arrays.asList(type.toUpperCase().split(","));
        String text = call.param("searchText").isEmpty() ? call.param("search") : call.param("searchText");
        // "all" kinds of important news is no kind filter
        String impType = "all".equals(call.param("impSearchType")) ? "" : call.param("impSearchType");
        String feel = call.param("feel");
        String industry = call.param("doccolumns").isEmpty() ? call.param("subject") : call.param("doccolumns");
        // an industry of the filter grid comes by its id (industrycodes)
        JsonObject coded = store.row("industries", "id", call.param("industrycodes"));
        if (industry.isEmpty() && coded != null) {
            industry = Seeds.str(coded, "name");
        }
        List<String> notIds = Arrays.asList(call.param("notIds").split(","));
        List<String> stocks = Seeds.strings(store.row("users", "userId", call.session.userId()), "myStocks");
        // the category of the doc's research account (remark), and the stocks of one of the user's groups (mystock;
        // -1 is all the user's stocks)
        String remark = call.param("remark");
        JsonObject group = store.row("stockLists", "id", call.param("mystock"));
        List<String> groupStocks = "-1".equals(call.param("mystock")) ? stocks : group == null ? null
                : !call.session.userId().equals(Seeds.str(group, "userId")) ? List.of()
                : Seeds.bool(group, "isDefault") ? stocks : Seeds.strings(group, "stocks");
        long since = store.millisDaysAgo(call.intParam("dayOff", 360), "00:00");
        long until = Long.MAX_VALUE;
        if (!call.param("endDateStr").isEmpty()) {
            try {
                until = LocalDateTime.parse(call.param("endDateStr"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            } catch (DateTimeParseException e) {
                return Reply.json(400, Reply.result(0, "endDateStr 格式错误"));
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : store.rows("esDocs")) {
            if (!types.contains(Seeds.str(d, "type"))
                    || !text.isEmpty() && !(Seeds.str(d, "title") + Seeds.str(d, "summary")).contains(text)
                    || !impType.isEmpty() && !impType.equals(Seeds.str(d, "impType"))
                    || !feel.isEmpty() && !feel.equals(Seeds.str(d, "feel"))
                    || !industry.isEmpty() && !industry.equals(Seeds.str(d, "industry"))
                    || !remark.isEmpty() && !remark.equals(Seeds.str(store.row("opens", "name", Seeds.str(d, "openName")), "remark"))
                    || groupStocks != null && !groupStocks.contains(Seeds.str(d, "stkcode"))
                    || notIds.contains(Seeds.str(d, "id"))
                    || Seeds.num(d, "createat") < since || Seeds.num(d, "createat") > until) {
                continue;
            }
            rows.add(d);
        }
        rows.sort(NEWEST_FIRST);
        boolean followOn = !call.param("notIds").isEmpty() || until != Long.MAX_VALUE;
        JsonArray reports = new JsonArray();
        JsonObject pr = page(call, followOn ? rows.subList(0, Math.min(rows.size(), pageSize(call))) : rows, d -> {
            JsonObject r = new JsonObject();
            for (String key : new String[] {"id", "type", "title", "summary", "openName", "author", "feel", "industry"}) {
                r.addProperty(key, Seeds.str(d, key));
            }
            r.addProperty("createat", Seeds.num(d, "createat"));
            r.addProperty("first_stockcode", Seeds.str(d, "stkcode"));
            reports.add(r);
        });
        if (followOn) {
            pr.addProperty("lastPage", rows.size() <= pageSize(call));
        }
        pr.addProperty("searchText", text);
        JsonObject o = Reply.ok();
        o.add("pr", pr);
        o.add("reports", reports);
        return Reply.json(o);
    }

    /** The kinds of important sentiment the news hold, in order of first appearance. */
    private Reply importantTypes(Call call) {
        List<String> names = new ArrayList<>();
        for (JsonObject d : store.rows("esDocs")) {
            String t = Seeds.str(d, "impType");
            if (!t.isEmpty() && !names.contains(t)) names.add(t);
        }
        JsonObject o = Reply.ok();
        o.add("object", Seeds.stringArray(names));
        return Reply.json(o);
    }

    // ---- economic calendar, investor Q&A ----

    /** The events of the day yearMonthDay (yyyy-MM-dd), in time order. */
    private Reply economicCalendar(Call call) {
        LocalDate day;
        try {
            day = LocalDate.parse(call.param("yearMonthDay"));
        } catch (DateTimeParseException e) {
            return Reply.json(400, Reply.result(0, "日期格式错误"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : store.rows("economics")) {
            if (date(Seeds.num(e, "createat")).equals(day)) rows.add(e);
        }
        rows.sort(Comparator.comparingLong((JsonObject e) -> Seeds.num(e, "createat")));
        JsonArray economics = new JsonArray();
        for (JsonObject e : rows) {
            JsonObject r = new JsonObject();
            for (String key : new String[] {"title", "country", "previous", "forecast", "actual", "time"}) {
                r.addProperty(key, Seeds.str(e, key));
            }
            economics.add(r);
        }
        JsonObject o = Reply.ok();
        o.add("economics", economics);
        return Reply.json(o);
    }

    /** Questions whose question, answer, stock name or code hold the keyword, newest first, a page at a time. */
    private Reply questions(Call call) {
        String keyword = call.param("keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : store.rows("qa")) {
            String all = Seeds.str(q, "question") + Seeds.str(q, "answer") + Seeds.str(q, "stkName") + Seeds.str(q, "stkCode");
            if (keyword.isEmpty() || all.contains(keyword)) rows.add(q);
        }
        rows.sort(NEWEST_FIRST);
        JsonArray items = new JsonArray();
        JsonObject pr = page(call, rows, q -> {
            JsonObject r = new JsonObject();
            r.addProperty("id", Seeds.num(q, "id"));
            r.addProperty("mktCode", Seeds.num(q, "mktCode"));
            for (String key : new String[] {"stkCode", "stkName", "question", "answer"}) {
                r.addProperty(key, Seeds.str(q, key));
            }
            r.addProperty("qdate", Seeds.num(q, "createat"));
            r.addProperty("adate", Seeds.num(q, "createat"));
            r.addProperty("createDate", Seeds.num(q, "createat"));
            r.addProperty("updateDate", Seeds.num(q, "createat"));
            items.add(r);
        });
        JsonObject o = Reply.ok();
        o.add("pr", pr);
        o.add("qaSurveys", items);
        return Reply.json(o);
    }

    // ---- collection folders ----

    private JsonObject folderOf(Call call) {
        JsonObject f = store.row("collectionLists", "listId", call.param("listid"));
        return f != null && call.session.userId().equals(Seeds.str(f, "userId")) ? f : null;
    }

    /** The user's folders with the number of documents each holds. */
    private Reply folders(Call call) {
        JsonArray lists = new JsonArray();
        for (JsonObject f : store.rows("collectionLists")) {
            if (!call.session.userId().equals(Seeds.str(f, "userId"))) continue;
            JsonObject l = new JsonObject();
            l.addProperty("listId", Seeds.str(f, "listId"));
            l.addProperty("listName", Seeds.str(f, "listName"));
            l.addProperty("reportCount", store.rows("collectionDocs").stream()
                    .filter(d -> Seeds.str(d, "listId").equals(Seeds.str(f, "listId"))).count());
            lists.add(l);
        }
        JsonObject o = Reply.ok();
        o.add("lists", lists);
        return Reply.json(o);
    }

    private Reply renameFolder(Call call) {
        JsonObject f = folderOf(call);
        String name = call.param("listname");
        if (f == null || name.isEmpty()) {
            return Reply.json(Reply.result(0, f == null ? "收藏夹不存在" : "名称不能为空"));
        }
        f.addProperty("listName", name);
        return Reply.json(Reply.ok());
    }

    /** Removes one of the user's folders with the documents in it. */
    private Reply deleteFolder(Call call) {
        JsonObject f = folderOf(call);
        if (f == null) {
            return Reply.json(Reply.result(0, "收藏夹不存在"));
        }
        store.rows("collectionLists").remove(f);
        store.rows("collectionDocs").removeIf(d -> Seeds.str(d, "listId").equals(Seeds.str(f, "listId")));
        return Reply.json(Reply.ok());
    }

    /**
     * The documents of one of the user's folders (listid; of all the user's folders without one) whose title holds
     * search, a page of 20 in the shape A's folder screen reads: reports with type 1 and their broker, news with type 2.
     */
    private Reply folderDetail(Call call) {
        JsonObject asked = call.param("listid").isEmpty() ? null : folderOf(call);
        if (!call.param("listid").isEmpty() && asked == null) {
            return Reply.json(Reply.result(0, "收藏夹不存在"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : store.rows("collectionDocs")) {
            JsonObject folder = store.row("collectionLists", "listId", Seeds.str(d, "listId"));
            if (folder == null || !call.session.userId().equals(Seeds.str(folder, "userId"))
                    || asked != null && asked != folder) {
                continue;
            }
            JsonObject report = store.row("reports", "id", Seeds.str(d, "docId"));
            JsonObject doc = report != null ? report : store.row("news", "id", Seeds.str(d, "docId"));
            if (doc == null || !Seeds.str(doc, "title").contains(call.param("search"))) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", Seeds.str(d, "docId"));
            r.addProperty("listId", Seeds.str(d, "listId"));
            r.addProperty("title", Seeds.str(doc, "title"));
            r.addProperty("type", report != null ? "1" : "2");
            r.addProperty("brokerName", report != null ? Seeds.str(store.row("brokers", "id", Seeds.str(report, "brokerId")), "name") : "");
            r.addProperty("openName", report != null ? "" : Seeds.str(doc, "source"));
            r.addProperty("writeTime", Seeds.num(doc, "createat"));
            rows.add(r);
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> Seeds.num(r, "writeTime")).reversed());
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray reports = new JsonArray();
        rows.subList(Math.min(rows.size(), (page - 1) * 20), Math.min(rows.size(), page * 20)).forEach(reports::add);
        JsonObject paged = new JsonObject();
        paged.addProperty("page", page);
        paged.addProperty("totalResults", rows.size());
        JsonObject o = Reply.ok();
        o.add("reports", reports);
        o.add("pagedresult", paged);
        return Reply.json(o);
    }

    // ---- my profile ----

    /** A's profile editor sends the whole contact card (nickname, city, ...); the fields sent replace the stored ones. */
    private Reply saveInfo(Call call) {
        JsonObject user = store.row("users", "userId", call.session.userId());
        if (!user.has("contact")) {
            user.add("contact", new JsonObject());
        }
        JsonObject contact = user.getAsJsonObject("contact");
        for (String key : new String[] {"city", "department", "position", "duty", "interest_area", "research_subject",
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

    // ---- my comments ----

    /** The user's comments, newest first, limit a page, each with the title of the document it is on. */
    private Reply myComments(Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : store.rows("comments")) {
            if (call.session.userId().equals(Seeds.str(c, "userId"))) mine.add(c);
        }
        mine.sort(NEWEST_FIRST);
        int limit = Math.max(1, call.intParam("limit", 20));
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray rows = new JsonArray();
        for (JsonObject c : mine.subList(Math.min(mine.size(), (page - 1) * limit), Math.min(mine.size(), page * limit))) {
            JsonObject doc = store.row("reports", "id", Seeds.str(c, "docid"));
            if (doc == null) doc = store.row("news", "id", Seeds.str(c, "docid"));
            JsonObject r = new JsonObject();
            r.addProperty("docId", Seeds.str(c, "docid"));
            r.addProperty("docIdType", Seeds.str(c, "idtype"));
            r.addProperty("docTitle", Seeds.str(doc, "title"));
            rows.add(r);
        }
        JsonObject o = Reply.ok();
        o.add("rows", rows);
        o.addProperty("total", mine.size());
        return Reply.json(o);
    }

    // ---- likes and dislikes of reports ----

    private List<JsonObject> likesOf(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : store.rows("reportLikes")) {
            if (call.session.userId().equals(Seeds.str(l, "userId"))) rows.add(l);
        }
        rows.sort(NEWEST_FIRST);
        return rows;
    }

    /** The user's likes (likeStatus 1) or dislikes (0) since today (d1), this week (w1), this month (m1) or ever (""). */
    private Reply likes(Call call) {
        int status = call.intParam("likeStatus", 0);
        LocalDate today = store.today();
        LocalDate from;
        switch (call.param("dateoff")) {
            case "": from = LocalDate.MIN; break;
            case "d1": from = today; break;
            case "w1": from = today.minusDays(today.getDayOfWeek().getValue() - 1L); break;
            case "m1": from = today.withDayOfMonth(1); break;
            default: return Reply.json(400, Reply.result(0, "dateoff 参数错误"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : likesOf(call)) {
            if (Seeds.num(l, "likeStatus") == status && !date(Seeds.num(l, "createat")).isBefore(from)) rows.add(l);
        }
        JsonArray items = new JsonArray();
        JsonObject pr = page(call, rows, l -> {
            JsonObject doc = store.row("reports", "id", Seeds.str(l, "docId"));
            JsonObject r = new JsonObject();
            r.addProperty("ID", Seeds.str(l, "id"));
            r.addProperty("TYPE", "REPORT");
            r.addProperty("id", Seeds.str(l, "docId"));
            r.addProperty("title", Seeds.str(doc, "title"));
            r.addProperty("createat", Seeds.num(l, "createat"));
            items.add(r);
        });
        JsonObject o = Reply.ok();
        o.add("reportLikes", items);
        o.add("pr", pr);
        return Reply.json(o);
    }

    /** Removes the user's likes and dislikes of the given ids, or all of them (ids null). */
    private Reply deleteLikes(Call call, List<String> ids) {
        for (JsonObject l : likesOf(call)) {
            if (ids == null || ids.contains(Seeds.str(l, "id"))) store.rows("reportLikes").remove(l);
        }
        return Reply.json(Reply.ok());
    }

    // ---- rankings ----

    /** Days a ranking range spans: d0 today, d1 a week, d2 a month, p3 three months (A's rank tabs); -1 if unknown. */
    private static int rangeDays(String range) {
        switch (range) {
            case "d0": return 0;
            case "d1": return 7;
            case "d2": return 30;
            case "p3": return 90;
            // B's ranking tabs also ask for the last week and the last month
            case "w1": return 7;
            case "m1": return 30;
            default: return -1;
        }
    }

    /** Most-read reports (type reports) or stocks (type stocks, reads summed over their reports) in the day range. */
    private Reply mostRead(Call call) {
        int days = rangeDays(call.param("day"));
        String type = call.param("type");
        if (days < 0 || !type.equals("reports") && !type.equals("stocks")) {
            return Reply.json(400, Reply.result(0, "参数错误"));
        }
        long since = store.millisDaysAgo(days, "00:00");
        List<JsonObject> reports = new ArrayList<>();
        for (JsonObject r : store.rows("reports")) {
            if (Seeds.num(r, "createat") >= since) reports.add(r);
        }
        JsonArray rows = new JsonArray();
        if (type.equals("reports")) {
            reports.sort(Comparator.comparingLong((JsonObject r) -> Seeds.num(r, "reads")).reversed());
            for (JsonObject r : reports) {
                JsonObject b = new JsonObject();
                b.addProperty("OBJID", Integer.parseInt(Seeds.str(r, "id").replaceAll("\\D", "")));
                b.addProperty("TITLE", Seeds.str(r, "title"));
                b.addProperty("BROKERID", Integer.parseInt(Seeds.str(r, "brokerId").replaceAll("\\D", "")));
                b.addProperty("BROKERNAME", Seeds.str(store.row("brokers", "id", Seeds.str(r, "brokerId")), "name"));
                b.addProperty("STKCODE", Seeds.str(r, "stkcode"));
                b.addProperty("WRITETIME", Seeds.num(r, "createat"));
                b.addProperty("READUSERCOUNT", Seeds.num(r, "reads"));
                b.addProperty("TOTAL", reports.size());
                rows.add(b);
            }
        } else {
            Map<String, Long> reads = new LinkedHashMap<>();
            Map<String, Long> lastRead = new LinkedHashMap<>();
            for (JsonObject r : reports) {
                if (!Seeds.str(r, "stkcode").isEmpty()) {
                    reads.merge(Seeds.str(r, "stkcode"), Seeds.num(r, "reads"), Long::sum);
                    lastRead.merge(Seeds.str(r, "stkcode"), Seeds.num(r, "createat"), Math::max);
                }
            }
            List<Map.Entry<String, Long>> ranked = new ArrayList<>(reads.entrySet());
            ranked.sort(Map.Entry.<String, Long>comparingByValue().reversed());
            for (Map.Entry<String, Long> e : ranked) {
                JsonObject b = new JsonObject();
                b.addProperty("STKCODE", e.getKey());
                b.addProperty("stockName", Seeds.str(store.row("stocks", "stkcode", e.getKey()), "name"));
                // A's hot stock list reads the name and the time of the latest read in capitals
                b.addProperty("STKNAME", Seeds.str(store.row("stocks", "stkcode", e.getKey()), "name"));
                b.addProperty("LASTREADTIME", lastRead.get(e.getKey()));
                b.addProperty("READUSERCOUNT", e.getValue());
                b.addProperty("TOTAL", ranked.size());
                rows.add(b);
            }
        }
        JsonObject o = Reply.ok();
        o.add("most_read", rows);
        // the least and most readers of the rows, which the lists scale their stars by
        long min = Long.MAX_VALUE;
        long max = 0;
        for (com.google.gson.JsonElement e : rows) {
            long n = e.getAsJsonObject().get("READUSERCOUNT").getAsLong();
            min = Math.min(min, n);
            max = Math.max(max, n);
        }
        o.addProperty("min", rows.size() == 0 ? 0 : min);
        o.addProperty("max", max);
        return Reply.json(o);
    }

    /** Stocks by investor-relations activity of the last day days: type TIMES (activities) or COMPANY_COUNT (hosts). */
    private Reply researchRanking(Call call) {
        int days = call.intParam("day", -1);
        String type = call.param("type");
        if (days <= 0 || !type.equals("TIMES") && !type.equals("COMPANY_COUNT")) {
            return Reply.json(400, Reply.result(0, "参数错误"));
        }
        long since = store.millisDaysAgo(days, "00:00");
        Map<String, List<JsonObject>> byStock = new LinkedHashMap<>();
        for (JsonObject a : store.rows("activities")) {
            if (Seeds.num(a, "createat") >= since) byStock.computeIfAbsent(Seeds.str(a, "stkcode"), k -> new ArrayList<>()).add(a);
        }
        List<JsonObject> ranks = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byStock.entrySet()) {
            JsonObject b = new JsonObject();
            b.addProperty("STKCODE", e.getKey());
            b.addProperty("stockName", Seeds.str(store.row("stocks", "stkcode", e.getKey()), "name"));
            b.addProperty("TIMES", e.getValue().size());
            b.addProperty("COMPANY_COUNT", e.getValue().stream().map(a -> Seeds.str(a, "sites")).distinct().count());
            b.addProperty("FIRST_DATE", e.getValue().stream().mapToLong(a -> Seeds.num(a, "createat")).min().orElse(0));
            b.addProperty("LAST_DATE", e.getValue().stream().mapToLong(a -> Seeds.num(a, "createat")).max().orElse(0));
            b.addProperty("TOTAL", byStock.size());
            ranks.add(b);
        }
        ranks.sort(Comparator.comparingLong((JsonObject b) -> Seeds.num(b, type)).reversed());
        JsonObject o = Reply.ok();
        o.add("stock_ranks", Store.array(ranks));
        return Reply.json(o);
    }

    // ---- settings ----

    /** The user's search language (0 all, 1 Chinese, 2 English; 0 until saved); a value given is stored first. */
    private Reply languagePref(Call call, String lang) {
        String userId = call.session.userId();
        JsonObject pref = null;
        for (JsonObject p : store.rows("searchLangPrefs")) {
            if (userId.equals(Seeds.str(p, "userId"))) pref = p;
        }
        if (lang != null) {
            if (!List.of("0", "1", "2").contains(lang)) {
                return Reply.json(400, Reply.result(0, "不支持的语种"));
            }
            if (pref == null) {
                pref = new JsonObject();
                pref.addProperty("userId", userId);
                store.rows("searchLangPrefs").add(pref);
            }
            pref.addProperty("searchlang", Integer.parseInt(lang));
        }
        JsonObject o = Reply.ok();
        o.addProperty("searchlang", pref == null ? 0 : Seeds.num(pref, "searchlang"));
        return Reply.json(o);
    }

    /** A's feedback form: the text (with the app's device report after it) is stored; an empty one is refused. */
    private Reply feedback(Call call) {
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

    // ---- paging ----

    private static int pageSize(Call call) {
        return Math.max(1, call.intParam("pageSize", call.intParam("pagesize", 20)));
    }

    /** Hands the rows of the asked page to the consumer and returns the page's pr object. */
    private static JsonObject page(Call call, List<JsonObject> rows, java.util.function.Consumer<JsonObject> each) {
        int size = pageSize(call);
        int page = Math.max(1, call.intParam("page", 1));
        int total = rows.size();
        int pages = Math.max(1, (total + size - 1) / size);
        rows.subList(Math.min(total, (page - 1) * size), Math.min(total, page * size)).forEach(each);
        JsonObject pr = new JsonObject();
        pr.addProperty("page", page);
        pr.addProperty("pageSize", size);
        pr.addProperty("totalResults", total);
        pr.addProperty("totalPage", pages);
        pr.addProperty("firstPage", page == 1);
        pr.addProperty("lastPage", page >= pages);
        return pr;
    }

    private static LocalDate date(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
