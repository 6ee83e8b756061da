// Stand-in server endpoints of A's home tab, research reports and report detail.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The report detail answers in the upper-case sections A's ReportDetailActivity reads (doc, report, reportSearch,
 * view, readrights, attachments); a report of a broker the user may not read, or no report, answers "error".
 */
final class AHomeReportRoutes {

    /** Ratings from best to worst: INVESTRANK is the position here plus one. */
    private static final List<String> RANKS = List.of("BUY", "ADD", "NEUTRAL", "REDUCE", "SELL");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private final StubServer server;
    private final Store store;

    AHomeReportRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        store.load("seed-ahome.json");
        server.route("report/detail.json", true, this::reportDetail);
        server.route("investor/relation_detail.json", true, this::investorRelation);
        server.route("newsadapter/banner/home.json", true, this::homeBanners);
        server.route("researchsite/portfolio/rt_data.json", true, call -> portfolioRows(call, false));
        server.route("researchsite/portfolio/rt_per_data.json", true, call -> portfolioRows(call, true));
        server.route("researchsite/portfolio/networth_time.json", true, this::netWorthTime);
        server.route("researchsite/portfolio/networth_path.json", true, this::netWorthPath);
        server.route("researchsite/index/index_path.json", true, this::indexPath);
        server.route("newReportlike/saveReportLike.json", true, this::saveReportLike);
        server.route("reportadmin/record/import_clicklog.json", true, this::importClickLogs);
        server.route("newsadapter/cjnews/read_news.json", true, this::readNews);
        server.route("newsadapter/report/fulltext_report_search.json", true, this::classifiedReports);
        server.route("researchsite/hottag/tag_detail.json", true, this::hotTag);
        server.route("newsadapter/count/open_rank_byindustry.json", true, this::openReadsByIndustry);
        server.route("newsadapter/count/report_usage_snip.json", true, this::openOpinions);
        server.route("newsadapter/count/conf_usage_snip.json", true, this::openMeetings);
        server.route("newsadapter/count/report_usage_mobile_chart.htm", true, this::opinionUsageChart);
        server.route("newsadapter/count/conf_usage_mobile_chart.htm", true, this::meetingUsageChart);
        server.route("newsadapter/count/cjnews_usage_chart.htm", true, this::readsChart);
        server.route("promote/click.json", true, this::promotePage);
        server.route("newweb/zqweb/index.html", true, this::hotProducts);
    }

    /** The ids of the caller's research accounts, or openId alone. */
    private List<String> opensOf(Call call) {
        List<String> opens = new ArrayList<>();
        for (JsonObject open : store.rows("opens")) {
            if (call.param("openId").isEmpty() ? call.session.userId().equals(Seeds.str(open, "ownerId")) : call.param("openId").equals(Seeds.str(open, "id"))) {
                opens.add(Seeds.str(open, "id"));
            }
        }
        return opens;
    }

    /** The meetings (confs) entered by the owners of the caller's research accounts (or of openId), newest first, one page. */
    private Reply openMeetings(Call call) {
        List<String> owners = new ArrayList<>();
        for (String id : opensOf(call)) {
            owners.add(Seeds.str(store.row("opens", "id", id), "ownerId"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.rows("confs")) {
            if (owners.contains(Seeds.str(c, "inputerid"))) {
                rows.add(c);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject c) -> Seeds.num(c, "createat")).reversed());
        int size = Math.max(1, call.intParam("pageSize", 20));
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray searches = new JsonArray();
        for (JsonObject c : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) {
            JsonObject s = new JsonObject();
            s.addProperty("TYPE", "CONF");
            s.addProperty("CONF_ID", Seeds.str(c, "id"));
            s.addProperty("SUBJECT", Seeds.str(c, "meetingName"));
            searches.add(s);
        }
        JsonObject o = Reply.ok();
        o.add("searches", searches);
        return Reply.json(o);
    }

    /** The opinions (originals) published on the caller's research accounts (or on openId), newest first, one page. */
    private Reply openOpinions(Call call) {
        List<String> opens = opensOf(call);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.rows("originals")) {
            if (opens.contains(Seeds.str(o, "openId"))) {
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> Seeds.num(o, "createat")).reversed());
        int size = Math.max(1, call.intParam("pageSize", 20));
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray searches = new JsonArray();
        for (JsonObject o : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) {
            JsonObject s = new JsonObject();
            s.addProperty("TYPE", "news");
            s.addProperty("DOCID", Seeds.str(o, "id"));
            s.addProperty("TITLE", Seeds.str(o, "title"));
            searches.add(s);
        }
        JsonObject o = Reply.ok();
        o.add("searches", searches);
        return Reply.json(o);
    }

    // ---- research hot points, research-account statistics ----

    /** A hot tag (tagid): its name and portfolio, and its stocks with their quotes. */
    private Reply hotTag(Call call) {
        JsonObject t = store.row("hotTags", "id", call.param("tagid"));
        if (t == null) {
            return Reply.json(Reply.result(0, "标签不存在"));
        }
        JsonObject tag = new JsonObject();
        tag.addProperty("tag_name", Seeds.str(t, "name"));
        tag.addProperty("portfolioid", Seeds.str(t, "portfolioId"));
        JsonArray stocks = new JsonArray();
        for (String code : Seeds.strings(t, "stkcodes")) {
            JsonObject s = store.row("stocks", "stkcode", code);
            if (s == null) {
                continue;
            }
            JsonObject quote = new JsonObject();
            double price = Seeds.dbl(s, "price");
            double last = Seeds.dbl(s, "priceLast");
            quote.addProperty("price", price);
            quote.addProperty("priceLast", last);
            quote.addProperty("priceChangeRate2", last == 0 ? 0 : price / last - 1);
            JsonObject kv = new JsonObject();
            kv.addProperty("market", code.startsWith("6") ? "SH" : "SZ");
            kv.add("quote", quote);
            JsonObject o = new JsonObject();
            o.addProperty("stkcode", code);
            o.addProperty("stkname", Seeds.str(s, "name"));
            o.add("stockKv", kv);
            stocks.add(o);
        }
        JsonObject o = Reply.ok();
        o.add("tag", tag);
        o.add("stocks", stocks);
        return Reply.json(o);
    }

    /**
     * Reads of the caller's research accounts (or of openId) in the month of yearMonth (yyyy-MM..., none: this month),
     * counted by the reader's industry: {account name: [{OPENNAME, INDUSTRYNAME, READCOUNT}], most read first}.
     */
    private Reply openReadsByIndustry(Call call) {
        String month = call.param("yearMonth").length() >= 7 ? call.param("yearMonth").substring(0, 7)
                : DateTimeFormatter.ofPattern("yyyy-MM").format(java.time.LocalDate.now());
        JsonObject o = new JsonObject();
        for (JsonObject open : store.rows("opens")) {
            String openId = Seeds.str(open, "id");
            if (call.param("openId").isEmpty() ? !call.session.userId().equals(Seeds.str(open, "ownerId")) : !call.param("openId").equals(openId)) {
                continue;
            }
            java.util.Map<String, Integer> counts = new java.util.LinkedHashMap<>();
            for (JsonObject read : store.rows("openReads")) {
                if (openId.equals(Seeds.str(read, "openId")) && day(Seeds.num(read, "createat")).startsWith(month.replace("-", ""))) {
                    counts.merge(Seeds.str(read, "industry"), 1, Integer::sum);
                }
            }
            JsonArray rows = new JsonArray();
            counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
                JsonObject r = new JsonObject();
                r.addProperty("OPENNAME", Seeds.str(open, "name"));
                r.addProperty("INDUSTRYNAME", e.getKey());
                r.addProperty("READCOUNT", String.valueOf(e.getValue()));
                rows.add(r);
            });
            o.add(Seeds.str(open, "name"), rows);
        }
        return Reply.json(o);
    }

    /**
     * The reads of the caller's research accounts (or of openId) as a page: chartType 1 by the reader's institution,
     * 2 by day.
     */
    private Reply opinionUsageChart(Call call) {
        List<String> opens = opensOf(call);
        java.util.Map<String, Integer> counts = new java.util.TreeMap<>();
        for (JsonObject read : store.rows("openReads")) {
            if (opens.contains(Seeds.str(read, "openId"))) {
                counts.merge("2".equals(call.param("chartType")) ? day(Seeds.num(read, "createat"))
                        : institutionOf(Seeds.str(read, "userId")), 1, Integer::sum);
            }
        }
        return countsPage("观点点击数统计", counts);
    }

    /** Who joined the meetings of the caller's research accounts' owners: chartType 1 by institution, 2 by meeting. */
    private Reply meetingUsageChart(Call call) {
        List<String> owners = new ArrayList<>();
        for (String id : opensOf(call)) {
            owners.add(Seeds.str(store.row("opens", "id", id), "ownerId"));
        }
        java.util.Map<String, Integer> counts = new java.util.TreeMap<>();
        for (JsonObject c : store.rows("confs")) {
            if (owners.contains(Seeds.str(c, "inputerid"))) {
                for (String user : Seeds.strings(c, "joins")) {
                    counts.merge("2".equals(call.param("chartType")) ? Seeds.str(c, "meetingName") : institutionOf(user), 1, Integer::sum);
                }
            }
        }
        return countsPage("会议点击数统计", counts);
    }

    /** The reads of the caller's research accounts by the readers' industry. */
    private Reply readsChart(Call call) {
        List<String> opens = opensOf(call);
        java.util.Map<String, Integer> counts = new java.util.TreeMap<>();
        for (JsonObject read : store.rows("openReads")) {
            if (opens.contains(Seeds.str(read, "openId"))) {
                counts.merge(Seeds.str(read, "industry"), 1, Integer::sum);
            }
        }
        return countsPage("阅读数统计", counts);
    }

    private String institutionOf(String userId) {
        String name = Seeds.str(store.row("users", "userId", userId), "customerName");
        return name.isEmpty() ? "其他" : name;
    }

    /** A plain page: the title, then a row per label with its count, and the total. */
    private static Reply countsPage(String title, java.util.Map<String, Integer> counts) {
        StringBuilder rows = new StringBuilder();
        counts.forEach((label, count) -> rows.append("<tr><td>").append(Reply.html(label)).append("</td><td>").append(count).append("</td></tr>"));
        int total = counts.values().stream().mapToInt(Integer::intValue).sum();
        return htmlPage(title, "<table>" + rows + "<tr><td>合计</td><td>" + total + "</td></tr></table>");
    }

    /**
     * A promoted topic (id: the ad topic a home row carries) as its page: title, source, the stock with its price and
     * day's change, and its text.
     */
    private Reply promotePage(Call call) {
        JsonObject p = store.row("adTopics", "id", call.param("id"));
        if (p == null) {
            return htmlPage("推荐不存在", "");
        }
        StringBuilder body = new StringBuilder("<p>").append(Reply.html(Seeds.str(p, "openName"))).append(' ')
                .append(day(Seeds.num(p, "createat"))).append("</p>");
        JsonObject stock = store.row("stocks", "stkcode", Seeds.str(p, "stkcode"));
        if (stock != null) {
            double price = Seeds.dbl(stock, "price");
            double last = Seeds.dbl(stock, "priceLast");
            body.append("<p>").append(Reply.html(Seeds.str(stock, "name"))).append(' ').append(Seeds.str(stock, "stkcode"))
                    .append(String.format(java.util.Locale.ROOT, " %.2f %+.2f%%", price, last == 0 ? 0 : (price - last) / last * 100))
                    .append("</p>");
        }
        body.append("<p>").append(Reply.html(Seeds.str(p, "content"))).append("</p>");
        return htmlPage(Seeds.str(p, "title"), body.toString());
    }

    /**
     * The AI page's hot products: the stocks of the reports, most read report first, each report a link
     * (newreport/detail.htm?docid=, beside this page's folder) that A's AI screen opens as the report's screen.
     */
    private Reply hotProducts(Call call) {
        List<JsonObject> rows = new ArrayList<>(store.rows("reports"));
        rows.removeIf(r -> Seeds.str(r, "stkcode").isEmpty());
        rows.sort(Comparator.comparingLong((JsonObject r) -> Seeds.num(r, "reads")).reversed());
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonObject r : rows) {
            body.append("<li>").append(Reply.html(Seeds.str(store.row("stocks", "stkcode", Seeds.str(r, "stkcode")), "name")))
                    .append(' ').append(Seeds.str(r, "stkcode")).append(" <a href=\"../../newreport/detail.htm?docid=")
                    .append(Seeds.str(r, "id")).append("\">").append(Reply.html(Seeds.str(r, "title"))).append("</a> ")
                    .append(Seeds.num(r, "reads")).append("</li>");
        }
        return htmlPage("热门产品", body.append("</ul>").toString());
    }

    private static Reply htmlPage(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Reply.html(title) + "</title></head><body><h3>"
                + Reply.html(title) + "</h3>" + body + "</body></html>";
        return Reply.bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---- reports by classification ----

    /** Reports of the stocks, brokers, industries, columns (docTypes) and analysts asked for (comma lists), whose title holds search; newest first, one page. */
    private Reply classifiedReports(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.rows("reports")) {
            if (in(call, "stkcodes", Seeds.str(r, "stkcode")) && in(call, "brokers", Seeds.str(r, "brokerId"))
                    && in(call, "industrycodes", Seeds.str(r, "industryCode")) && in(call, "doctypes", Seeds.str(r, "docTypeId"))
                    && in(call, "doccolumns", Seeds.str(r, "docTypeId")) && Seeds.str(r, "title").contains(call.param("search"))
                    && (call.param("analystIds").isEmpty()
                    || Seeds.strings(r, "analystIds").stream().anyMatch(a -> in(call, "analystIds", a)))) {
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> Seeds.num(r, "createat")).reversed());
        int size = Math.max(1, call.intParam("pageSize", 20));
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray reports = new JsonArray();
        for (JsonObject r : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) {
            JsonObject b = new JsonObject();
            b.addProperty("id", Seeds.str(r, "id"));
            b.addProperty("title", Seeds.str(r, "title"));
            b.addProperty("type", "REPORT");
            b.addProperty("createat", Seeds.num(r, "createat"));
            b.addProperty("brokerName", Seeds.str(store.row("brokers", "id", Seeds.str(r, "brokerId")), "name"));
            b.addProperty("industry", Seeds.str(store.row("industries", "id", Seeds.str(r, "industryCode")), "name"));
            b.addProperty("docTypeName", Seeds.str(store.row("docTypes", "id", Seeds.str(r, "docTypeId")), "name"));
            b.addProperty("stkcode", Seeds.str(r, "stkcode"));
            b.addProperty("stkname", Seeds.str(store.row("stocks", "stkcode", Seeds.str(r, "stkcode")), "name"));
            b.addProperty("investrankname", Seeds.str(r, "investrankname"));
            b.addProperty("doc_detail", Seeds.str(r, "summary"));
            // the search server's display lines: title (search words marked), view point, source line, rating
            String search = call.param("search");
            b.addProperty("handleTitle", search.isEmpty() ? Seeds.str(r, "title") : Seeds.str(r, "title").replace(search, "<em>" + search + "</em>"));
            b.addProperty("handleViewPoint", Seeds.str(r, "viewPoint"));
            List<String> names = new ArrayList<>();
            for (String a : Seeds.strings(r, "analystIds")) {
                names.add(Seeds.str(store.row("analysts", "id", a), "name"));
            }
            b.addProperty("handleRemark", Seeds.str(b, "brokerName") + " " + String.join(" ", names) + " " + day(Seeds.num(r, "createat")));
            b.addProperty("handleRank", Seeds.str(r, "investrankname"));
            reports.add(b);
        }
        JsonObject pr = new JsonObject();
        pr.addProperty("page", page);
        pr.addProperty("pageSize", size);
        pr.addProperty("totalResults", rows.size());
        pr.addProperty("lastPage", page * size >= rows.size());
        JsonObject o = Reply.ok();
        o.add("reports", reports);
        o.add("pr", pr);
        return Reply.json(o);
    }

    /** An empty filter takes every value; otherwise the value is one of the comma list. */
    private static boolean in(Call call, String param, String value) {
        String list = call.param(param);
        return list.isEmpty() || List.of(list.split(",")).contains(value);
    }

    // ---- original article ----

    /** A news article (newsid) with its body, the user's note on it and the reading font level; none: no "news". */
    private Reply readNews(Call call) {
        JsonObject user = user(call);
        String id = call.param("newsid").isEmpty() ? call.param("id") : call.param("newsid");
        JsonObject n = store.row("news", "id", id);
        if (n == null && store.row("originals", "id", id) != null) {
            // a research account's article: its abstract (or text) and its account under the news row's names
            n = store.row("originals", "id", id).deepCopy();
            n.addProperty("summary", n.has("abstract_text") ? Seeds.str(n, "abstract_text") : Seeds.str(n, "body_html"));
            n.addProperty("source", Seeds.str(store.row("opens", "id", Seeds.str(n, "openId")), "name"));
        }
        JsonObject o = Reply.ok();
        JsonObject saved = store.row("recomParams", "userId", Seeds.str(user, "userId"));
        o.addProperty("fontLevel", saved == null ? 0 : Seeds.num(saved, "fontLevel"));
        if (n != null) {
            store.readMessages(Seeds.str(user, "userId"), "id", call.param("ifid"));
            JsonObject news = new JsonObject();
            news.addProperty("title", Seeds.str(n, "title"));
            news.addProperty("author", Seeds.str(n, "author"));
            news.addProperty("source", Seeds.str(n, "source"));
            news.addProperty("summary", Seeds.str(n, "summary"));
            news.addProperty("cjdate", Seeds.num(n, "createat"));
            news.addProperty("createTime", Seeds.num(n, "createat"));
            news.addProperty("body_html", "<p>" + Seeds.str(n, "summary") + "</p>");
            news.addProperty("redirect", 0);
            o.add("news", news);
            for (JsonObject note : store.rows("notes")) {
                if (id.equals(Seeds.str(note, "docid")) && Seeds.str(user, "userId").equals(Seeds.str(note, "userId"))) {
                    JsonObject nb = new JsonObject();
                    nb.addProperty("content", Seeds.str(note, "content"));
                    nb.addProperty("id", Seeds.str(note, "id"));
                    // A's model reads Content_short, B's content_short
                    nb.addProperty("Content_short", Seeds.str(note, "content"));
                    nb.addProperty("content_short", Seeds.str(note, "content"));
                    nb.addProperty("docid", id);
                    nb.addProperty("userid", Seeds.str(note, "userId"));
                    nb.addProperty("createTime", String.valueOf(Seeds.num(note, "createat")));
                    nb.addProperty("updateTime", note.has("updateTime") ? Seeds.num(note, "updateTime") : Seeds.num(note, "createat"));
                    o.add("notes", nb);
                }
            }
        }
        return Reply.json(o);
    }

    // ---- home tab ----

    private Reply homeBanners(Call call) {
        List<JsonObject> rows = new ArrayList<>(store.rows("homeBanners"));
        rows.sort(Comparator.comparingLong(b -> Seeds.num(b, "sort")));
        JsonArray banners = new JsonArray();
        for (JsonObject b : rows) {
            JsonObject o = b.deepCopy();
            o.remove("sort");
            banners.add(o);
        }
        JsonObject o = Reply.ok();
        o.add("banners", banners);
        return Reply.json(o);
    }

    /** The points of a portfolio (id), oldest first. */
    private List<JsonObject> points(String portfolioId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : store.rows("portfolioPoints")) {
            if (portfolioId.equals(Seeds.str(p, "portfolioId"))) {
                rows.add(p);
            }
        }
        rows.sort(Comparator.comparingLong(p -> Seeds.num(p, "createat")));
        return rows;
    }

    /** [time, value] rows of the portfolio; percent: [time, change from the point before in %] from the second point on. */
    private Reply portfolioRows(Call call, boolean percent) {
        List<JsonObject> rows = points(call.param("id"));
        JsonArray a = new JsonArray();
        for (int i = percent ? 1 : 0; i < rows.size(); i++) {
            double value = Seeds.dbl(rows.get(i), "value");
            JsonArray row = new JsonArray();
            row.add(String.valueOf(Seeds.num(rows.get(i), "createat")));
            row.add(percent ? BigDecimal.valueOf((value / Seeds.dbl(rows.get(i - 1), "value") - 1) * 100)
                    .setScale(2, RoundingMode.HALF_UP).toPlainString() : String.valueOf(value));
            a.add(row);
        }
        return Reply.json(a);
    }

    private Reply netWorthTime(Call call) {
        List<JsonObject> rows = points(call.param("portfolioid"));
        if (rows.isEmpty()) {
            return Reply.json(Reply.result(0, "组合不存在"));
        }
        JsonObject o = Reply.ok();
        o.addProperty("firstBalanceDate", day(Seeds.num(rows.get(0), "createat")));
        o.addProperty("lastBalanceDate", day(Seeds.num(rows.get(rows.size() - 1), "createat")));
        return Reply.json(o);
    }

    /** {"data": [[yyyyMMdd, net worth, change since the first point in %]]}. */
    private Reply netWorthPath(Call call) {
        List<JsonObject> rows = points(call.param("portfolioid"));
        JsonArray data = new JsonArray();
        for (JsonObject p : rows) {
            double value = Seeds.dbl(p, "value");
            data.add(dataRow(Seeds.num(p, "createat"), value, (value / Seeds.dbl(rows.get(0), "value") - 1) * 100));
        }
        JsonObject o = Reply.ok();
        o.add("data", data);
        return Reply.json(o);
    }

    /**
     * An index's level (its base level, indexLevels, grown by its return since the first day, indexQuotes) and that
     * return in % between startDate and endDate (yyyyMMdd).
     */
    private Reply indexPath(Call call) {
        String start = call.param("startDate");
        String end = call.param("endDate");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : store.rows("indexQuotes")) {
            String d = day(Seeds.num(q, "createat"));
            if (call.param("code").equals(Seeds.str(q, "indexCode")) && (start.isEmpty() || d.compareTo(start) >= 0)
                    && (end.isEmpty() || d.compareTo(end) <= 0)) {
                rows.add(q);
            }
        }
        rows.sort(Comparator.comparingLong(q -> Seeds.num(q, "createat")));
        JsonObject level = store.row("indexLevels", "indexCode", call.param("code"));
        double base = level == null ? 1 : Seeds.dbl(level, "base");
        JsonArray data = new JsonArray();
        for (JsonObject q : rows) {
            double value = Seeds.dbl(q, "value");
            data.add(dataRow(Seeds.num(q, "createat"), BigDecimal.valueOf(base * (1 + value)).setScale(2, RoundingMode.HALF_UP).doubleValue(),
                    value * 100));
        }
        JsonObject o = Reply.ok();
        o.add("data", data);
        return Reply.json(o);
    }

    private static JsonArray dataRow(long millis, double value, double percent) {
        JsonArray row = new JsonArray();
        row.add(day(millis));
        row.add(value);
        row.add(BigDecimal.valueOf(percent).setScale(2, RoundingMode.HALF_UP).doubleValue());
        return row;
    }

    private static String day(long millis) {
        return DAY.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }

    /** "Not interested": the user's feedback on a feed item (reportId, type, reason) is kept; one per item. */
    private Reply saveReportLike(Call call) {
        String userId = Seeds.str(user(call), "userId");
        String reportId = call.param("reportId");
        if (reportId.isEmpty()) {
            return Reply.json(Reply.result(0, "缺少文档"));
        }
        JsonObject like = null;
        for (JsonObject l : store.rows("reportLikes")) {
            if (userId.equals(Seeds.str(l, "userId")) && reportId.equals(Seeds.str(l, "reportId"))) {
                like = l;
            }
        }
        if (like == null) {
            like = new JsonObject();
            like.addProperty("userId", userId);
            like.addProperty("reportId", reportId);
            store.rows("reportLikes").add(like);
        }
        like.addProperty("type", call.param("type"));
        like.addProperty("likeStatus", call.intParam("likeStatus", 0));
        like.addProperty("reason", call.param("notLikeEntity"));
        like.addProperty("description", call.param("description"));
        return Reply.json(Reply.result(1, "将减少此类内容推荐"));
    }

    /** A JSON array of click logs ({appId, userId, createTime, columnName "id.name"}) of the caller is stored. */
    private Reply importClickLogs(Call call) {
        String userId = Seeds.str(user(call), "userId");
        JsonArray logs;
        try {
            logs = JsonParser.parseString(new String(call.body, StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.json(Reply.result(0, "日志格式错误"));
        }
        int count = 0;
        for (JsonElement e : logs) {
            JsonObject log = e.getAsJsonObject().deepCopy();
            if (!Seeds.str(log, "columnName").contains(".")) {
                continue;
            }
            log.addProperty("userId", userId);
            store.rows("clickLogs").add(log);
            count++;
        }
        JsonObject o = Reply.result(count > 0 ? 1 : 0, count > 0 ? "" : "没有可保存的日志");
        o.addProperty("count", count);
        return Reply.json(o);
    }


    /** One investor-relations activity (id) with its companies, receptionists and topics (V_* lists). */
    private Reply investorRelation(Call call) {
        JsonObject a = store.row("activities", "id", call.param("id"));
        if (a == null) {
            return Reply.json(Reply.result(0, "活动不存在"));
        }
        JsonObject d = store.row("irDetails", "activityId", Seeds.str(a, "id"));
        JsonObject o = new JsonObject();
        o.addProperty("TITLE", Seeds.str(a, "title"));
        o.addProperty("ACTIVITYSITE", Seeds.str(a, "sites"));
        o.addProperty("ACTIVITYTYPE", Seeds.str(a, "activityType"));
        o.addProperty("STKCODE", Seeds.str(a, "stkcode"));
        o.addProperty("DATE1", String.valueOf(Seeds.num(a, "createat")));
        o.addProperty("ISSUEDATE", String.valueOf(Seeds.num(a, "createat")));
        o.addProperty("ATTACHID", Seeds.str(a, "attachId"));
        if (d != null) {
            JsonObject file = new JsonObject();
            file.addProperty("FILENAME", Seeds.str(d, "fileName"));
            file.addProperty("CONTENTSIZE", Seeds.str(d, "fileSize"));
            o.add("V_ATTACH", file);
            JsonArray companies = new JsonArray();
            for (JsonObject c : Seeds.objects(d, "companies")) {
                JsonObject co = new JsonObject();
                co.addProperty("NAME", Seeds.str(c, "name"));
                if (c.has("brokerType")) {
                    co.addProperty("BROKERTYPE", Seeds.str(c, "brokerType"));
                }
                JsonArray persons = new JsonArray();
                for (String name : Seeds.strings(c, "persons")) {
                    JsonObject p = new JsonObject();
                    p.addProperty("PERSONNAME", name);
                    p.addProperty("COMPANYNAME", Seeds.str(c, "name"));
                    persons.add(p);
                }
                co.add("V_PERSONS", persons);
                co.addProperty("NUM", String.valueOf(persons.size()));
                companies.add(co);
            }
            o.add("V_COMPANIES", companies);
            o.addProperty("COMPANYNUMBER", String.valueOf(companies.size()));
            JsonArray recepts = new JsonArray();
            for (JsonObject r : Seeds.objects(d, "recepts")) {
                JsonObject ro = new JsonObject();
                ro.addProperty("NAME", Seeds.str(r, "name"));
                ro.addProperty("POSITIONNAME", Seeds.str(r, "position"));
                recepts.add(ro);
            }
            o.add("V_RECEPTS", recepts);
            o.addProperty("RECEPTIONNUMBER", String.valueOf(recepts.size()));
            JsonArray topics = new JsonArray();
            for (JsonObject t : Seeds.objects(d, "topics")) {
                JsonObject to = new JsonObject();
                to.addProperty("TOPICS", Seeds.str(t, "topics"));
                to.addProperty("RECORD", Seeds.str(t, "record"));
                topics.add(to);
            }
            o.add("V_TOPICS", topics);
            o.addProperty("TOPICSNUMBER", String.valueOf(topics.size()));
        }
        return Reply.json(o);
    }

    private Reply reportDetail(Call call) {
        JsonObject user = user(call);
        JsonObject r = store.row("reports", "id", call.param("docid"));
        String brokerId = Seeds.str(r, "brokerId");
        if (r == null || !right(user, brokerId, "readable")) {
            JsonObject o = Reply.result(0, r == null ? "报告不存在" : "无权阅读该报告");
            o.addProperty("error", Seeds.str(o, "message"));
            return Reply.json(o);
        }
        store.readMessages(call.session.userId(), "id", call.param("ifid"));
        String code = Seeds.str(r, "stkcode");
        JsonObject stock = store.row("stocks", "stkcode", code);
        JsonObject doc = new JsonObject();
        doc.addProperty("TITLE", Seeds.str(r, "title"));
        doc.addProperty("STKCODE", code);
        doc.addProperty("STKNAME", Seeds.str(stock, "name"));
        doc.addProperty("INVESTRANK", RANKS.indexOf(Seeds.str(r, "investrank")) + 1);
        doc.addProperty("INVESTRANKNAME", Seeds.str(r, "investrankname"));
        doc.addProperty("TARGETPRICE", Seeds.str(r, "targetprice"));
        doc.addProperty("SUMMARY", Seeds.str(r, "summary"));
        doc.addProperty("WRITETIME", Seeds.num(r, "createat"));
        JsonArray analysts = new JsonArray();
        StringBuilder authors = new StringBuilder();
        for (String id : Seeds.strings(r, "analystIds")) {
            JsonObject a = store.row("analysts", "id", id);
            authors.append(authors.length() == 0 ? "" : " ").append(Seeds.str(a, "name"));
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", Seeds.str(a, "name"));
            analysts.add(o);
        }
        doc.addProperty("ORIGINALAUTHOR", authors.toString());
        if (stock != null) {
            JsonObject quote = new JsonObject();
            quote.addProperty("price", Seeds.dbl(stock, "price"));
            quote.addProperty("priceLast", Seeds.dbl(stock, "priceLast"));
            doc.addProperty("stockQuote", quote.toString());
        }
        JsonObject report = new JsonObject();
        report.addProperty("DOCTYPENAME", Seeds.str(store.row("docTypes", "id", Seeds.str(r, "docTypeId")), "name"));
        report.addProperty("SINITEKINDUSTRYCODE", Seeds.str(r, "industryCode"));
        report.addProperty("SINITEKINDUSTRYNAME", Seeds.str(store.row("industries", "id", Seeds.str(r, "industryCode")), "name"));
        JsonObject search = new JsonObject();
        search.addProperty("BROKERNAME", Seeds.str(store.row("brokers", "id", brokerId), "name"));
        int now = RANKS.indexOf(Seeds.str(r, "investrank"));
        int before = RANKS.indexOf(Seeds.str(r, "preinvestrank"));
        if (!Seeds.bool(r, "firstCoverage")) {
            search.addProperty("PREDOCID", "pre-" + Seeds.str(r, "id"));
        }
        if (before >= 0) {
            search.addProperty("INVESTRANKTYPE", Integer.signum(before - now));
            search.addProperty("LASTINVESTRANK", before + 1);
            search.addProperty("LASTINVESTRANKNAME", Seeds.str(r, "preinvestrankname"));
        }
        JsonObject view = new JsonObject();
        view.addProperty("viewPoint", Seeds.str(r, "viewPoint"));
        view.addProperty("argument", Seeds.str(r, "argument"));
        JsonObject rights = new JsonObject();
        rights.addProperty("canRead", true);
        rights.addProperty("canDownload", right(user, brokerId, "downloadable"));
        JsonArray attachments = new JsonArray();
        if (r.has("attachment")) {
            JsonObject a = r.getAsJsonObject("attachment");
            JsonObject o = new JsonObject();
            o.addProperty("OBJID", Seeds.str(a, "attachId"));
            o.addProperty("DOCID", Seeds.str(r, "id"));
            o.addProperty("NAME", Seeds.str(a, "name"));
            o.addProperty("PAGENUM", Seeds.str(a, "pages"));
            o.addProperty("CREATETIMESTAMP", Seeds.num(r, "createat"));
            attachments.add(o);
        }
        JsonObject o = Reply.ok();
        o.add("doc", doc);
        o.add("report", report);
        o.add("reportSearch", search);
        o.add("view", view);
        o.add("readrights", rights);
        o.add("attachments", attachments);
        o.add("analysts", analysts);
        JsonObject saved = store.row("recomParams", "userId", Seeds.str(user, "userId"));
        o.addProperty("fontLevel", saved == null ? 0 : Seeds.num(saved, "fontLevel"));
        return Reply.json(o);
    }

    private static boolean right(JsonObject user, String brokerId, String key) {
        for (JsonObject right : Seeds.objects(user, "rights")) {
            if (brokerId.equals(Seeds.str(right, "brokerId"))) {
                return Seeds.bool(right, key);
            }
        }
        return false;
    }

    private JsonObject user(Call call) {
        return store.row("users", "userId", call.session.userId());
    }
}
