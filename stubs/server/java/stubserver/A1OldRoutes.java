// Stand-in server endpoints of A1 older market-data screens and the older versions of A's screens.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * The old HTTP layer's answers (tool.HttpRequestTask, util.ApiUrls): Shanghai-HK connect quotes ("stocks" of
 * market 1 and "hkStocks", a page of pagesize rows), the bond notices of "notices" (day, search, mysub keeps those
 * naming one of the user's "bondKeywords"), the user's keyword subscriptions, and the reports pushed to the user
 * ("reportPushes", newest first, in the upper-case fields of dao.Reports); clearing them removes the user's rows.
 * The old home's report feed ("reports" newest first, searched by title), the stock dictionary by first letter, the
 * index quotes of "a1Indexes", one stock's quote, consensus and monthly report dates, a stock's company reports, the
 * user's stocks (a stock added to a group) and subscriptions (with the reports each one matches), a user's avatar (a square in a colour of
 * the user id), a report's comments, bond offerings (the bond notices), the timely broadcasts and gathered news
 * ("news", searched, of one stock, or of the stocks the user subscribes with mysub); the user's institution and the
 * other users of it. First coverage: its reports by page, and the stocks newly covered with their reports; one
 * report's preview. Margin trading by day. The analysts by page; an analyst ("analysts"): profile, reports (those naming the analyst) by page, the stocks covered
 * with the newest rating on each, and the ratings of one stock.
 */
final class A1OldRoutes {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneId.systemDefault());
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.systemDefault());
    private static final Comparator<JsonObject> NEWEST_FIRST =
            Comparator.comparingLong((JsonObject o) -> Seeds.num(o, "createat")).reversed();

    private final StubServer server;
    private final Store store;

    A1OldRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        store.load("seed-a1old.json");
        // ApiUrls.chinaConnectUrl / hkStockUrl (ShanghaiStockFragment, HKStockFragment)
        server.route("stock/china_connect.json", true, call -> quotes(call, "china_connect", connectStocks()));
        server.route("stock/hk.json", true, call -> quotes(call, "hk_connect", store.rows("hkStocks")));
        // ApiUrls.BOND_NOTICE_URL / SUBSCRIBE_LIST (BondNoticeActivity)
        server.route("bond/notice.json", true, this::bondNotices);
        server.route("subscribe/list.json", true, this::keywordSubscriptions);
        // ApiUrls.REPORT_PUSH_LIST / REPORT_PUSH_CLEAR (ReportPushActivity)
        server.route("report/push_list.json", true, this::pushedReports);
        server.route("report/push_clear.json", true, this::clearPushes);
        // ApiUrls.defaultReportsUrl / RECOMMEND_URL / prefixListUrl (HomeActivity, RecommendFragment, HomeFragmentActivity)
        server.route("report/default.json", true, this::reportFeed);
        server.route("report/recommend.json", true, this::reportFeed);
        server.route("report/prefixlist.json", true, call -> prefixList());
        // HomeFragmentActivity's header quotes (an absolute URL the app sends here)
        server.route("websocket/quotes.json", true, this::indexQuotes);
        // ApiUrls.stockDetailUrl / companyReportUrl (OneStockActivity, CompanyReportActivity)
        server.route("stock/detail.json", true, this::oneStock);
        server.route("report/company.json", true, this::companyReports);
        // ApiUrls.REPORT_PREVIEW_URL / newCompanyUrl (ReportPreviewActivity, NewCompanyFragment): first coverage;
        // with a report's id, that report's preview (ReportPreviewDetailActivity)
        server.route("report/preview.htm", true, call -> call.param("id").isEmpty() ? firstCoveragePage(call) : reportDetail(call));
        // ApiUrls.HISTORY_DETAIL_URL (ReportPreviewDetailActivity opened from the history reports)
        server.route("report/history_detail.json", true, this::reportDetail);
        // ApiUrls.historyReportUrl (HistoryReportActivity, 自定义 of A's report search)
        server.route("report/history.json", true, this::historyReports);
        server.route("stock/new_company.json", true, this::newCoverage);
        // MyStockActivity / AddMyStockActivity (ApiUrls.stockListUrl): the user's stocks of every group
        server.route("mystock/get_stocks.json", true, this::myStocks);
        // ApiUrls.ADD_STOCK (MyStockActivity's search results)
        server.route("mystock/add.json", true, this::addMyStock);
        // ApiUrls.MY_SUBSCRIBES / SUBSCRIBE_DETAIL_URL (MySubscribesActivity, RemindActivity)
        server.route("subscribe/my_subscribes.json", true, this::mySubscribes);
        server.route("subscribe/detail.json", true, this::subscribeDetail);
        // ApiUrls.avatarUrl (MeActivity)
        server.route("imageserver/avatar.htm", true, this::avatar);
        // ApiUrls.COMMENT_LIST_URL (ForumActivity)
        server.route("comment/list.json", true, this::comments);
        // ApiUrls.COMMENT_DELETE_URL (CommentListActivity): the user's own comment only
        server.route("comment/delete.json", true, call -> {
            int before = store.rows("comments").size();
            store.rows("comments").removeIf(c -> Seeds.str(c, "id").equals(call.param("id"))
                    && Seeds.str(c, "userId").equals(call.session.userId()));
            return Reply.json(before == store.rows("comments").size() ? Reply.result(0, "评论不存在") : Reply.ok());
        });
        // ApiUrls.BOND_COLLECT_URL / BOND_COLLECT_SEARCH_URL (BondCollect)
        server.route("bond/collect.json", true, call -> bondOfferings(call, ""));
        server.route("bond/collect_search.json", true, call -> bondOfferings(call, call.param("keyword")));
        // ApiUrls.ENTERPRISE_URL / attentionMeUrl (EnterpriseActivity, AttentionMeFragment)
        server.route("enterprise/info.json", true, this::enterprise);
        server.route("user/attention_me.json", true, this::colleagues);
        // UrlConstants.FINANCING_VOLUME_URL (FinancingVolumeActivity and its chart screen)
        server.route("financing/volume.json", true, call -> financingVolume());
        // AnalystReportService (AnalystIsAnalystActivity and the older analyst screens, v2 AnalystAllReportActivity)
        server.route("analyst/analyst_detail.json", true, this::analystDetail);
        // ApiUrls.analystListUrl / analystQuery (AnalystActivity)
        server.route("analyst/list.json", true, this::analysts);
        server.route("analyst/analyst_reports.json", true, this::analystReports);
        server.route("analyst/analyst_new_reports.json", true, this::analystNewReports);
        server.route("analyst/cover_stocks.json", true, call -> coverStocks(call, ""));
        server.route("analyst/stock_rating_history.json", true, call -> coverStocks(call, call.param("stkcode")));
        // ApiUrls.broadcastListUrl / newsGatherList (TimelyBroadcastActivity, NewsGatherListActivity)
        server.route("broadcast/list.json", true, call -> news(call, "list"));
        server.route("newsadapter/gather/list.json", true, call -> news(call, "newsList"));
    }

    private List<JsonObject> connectStocks() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : store.rows("stocks")) {
            if ("1".equals(Seeds.str(s, "mktcode"))) {
                rows.add(s);
            }
        }
        return rows;
    }

    private Reply quotes(Call call, String key, List<JsonObject> stocks) {
        List<JsonObject> sorted = new ArrayList<>(stocks);
        sorted.sort(Comparator.comparing(s -> Seeds.str(s, "stkcode")));
        JsonArray list = new JsonArray();
        for (JsonObject s : page(call, sorted, "pagesize")) {
            double price = Seeds.dbl(s, "price");
            double last = Seeds.dbl(s, "priceLast");
            JsonObject row = new JsonObject();
            row.addProperty("STKCODE", Seeds.str(s, "stkcode"));
            row.addProperty("STKNAME", Seeds.str(s, "name"));
            row.addProperty("PRICE", String.format(Locale.ROOT, "%.2f", price));
            row.addProperty("CHANGERATE", String.format(Locale.ROOT, "%+.2f%%", last == 0 ? 0 : (price - last) / last * 100));
            if (s.has("turnover")) {
                row.addProperty("TURNOVER", Seeds.str(s, "turnover"));
            }
            list.add(row);
        }
        JsonObject o = new JsonObject();
        o.add(key, list);
        o.addProperty("total", sorted.size());
        return Reply.json(o);
    }

    private static <T> List<T> page(Call call, List<T> rows, String sizeName) {
        int size = Math.max(1, call.intParam(sizeName, 20));
        int from = Math.min(rows.size(), (Math.max(1, call.intParam("page", 1)) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private List<JsonObject> keywordsOf(String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject k : store.rows("bondKeywords")) {
            if (userId.equals(Seeds.str(k, "userId"))) {
                rows.add(k);
            }
        }
        return rows;
    }

    private Reply bondNotices(Call call) {
        int days = call.intParam("day", 0);
        long since = days > 0 ? store.millisDaysAgo(days - 1, "00:00") : 0;
        String search = call.param("search");
        List<JsonObject> keywords = "true".equals(call.param("mysub")) ? keywordsOf(call.session.userId()) : null;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : store.rows("notices")) {
            String title = Seeds.str(n, "title");
            boolean mine = keywords == null || keywords.stream().anyMatch(k -> title.contains(Seeds.str(k, "keyword")));
            if (Seeds.bool(n, "bond") && Seeds.num(n, "createat") >= since && mine
                    && (search.isEmpty() || title.contains(search) || Seeds.str(n, "partyName").contains(search))) {
                rows.add(n);
            }
        }
        rows.sort(NEWEST_FIRST);
        JsonArray list = new JsonArray();
        for (JsonObject n : page(call, rows, "pageSize")) {
            JsonObject row = new JsonObject();
            row.addProperty("id", Seeds.str(n, "id"));
            row.addProperty("title", Seeds.str(n, "title"));
            row.addProperty("source", Seeds.str(n, "partyName"));
            row.addProperty("time", DAY.format(Instant.ofEpochMilli(Seeds.num(n, "createat"))));
            row.addProperty("url", server.baseUrl() + "newsadapter/gather/detail.htm?id=" + Seeds.str(n, "id"));
            list.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("notices", list);
        o.addProperty("page", Math.max(1, call.intParam("page", 1)));
        o.addProperty("total", rows.size());
        return Reply.json(o);
    }

    private Reply keywordSubscriptions(Call call) {
        List<JsonObject> mine = keywordsOf(call.session.userId());
        JsonArray keywords = new JsonArray();
        JsonObject subscribe = new JsonObject();
        subscribe.addProperty("email", false);
        subscribe.addProperty("sms", false);
        for (JsonObject k : mine) {
            JsonObject row = new JsonObject();
            row.addProperty("keytype", "KEYWORD");
            row.addProperty("keyword", Seeds.str(k, "keyword"));
            keywords.add(row);
            subscribe.addProperty("email", subscribe.get("email").getAsBoolean() || Seeds.bool(k, "email"));
            subscribe.addProperty("sms", subscribe.get("sms").getAsBoolean() || Seeds.bool(k, "sms"));
        }
        JsonObject o = new JsonObject();
        o.add("subscribe", subscribe);
        o.add("keywords", keywords);
        return Reply.json(o);
    }

    private Reply pushedReports(Call call) {
        String userId = call.session.userId();
        List<JsonObject> pushes = new ArrayList<>();
        for (JsonObject p : store.rows("reportPushes")) {
            if (userId.equals(Seeds.str(p, "userId")) && store.row("reports", "id", Seeds.str(p, "reportId")) != null) {
                pushes.add(p);
            }
        }
        pushes.sort(NEWEST_FIRST);
        JsonArray list = new JsonArray();
        for (JsonObject p : page(call, pushes, "pagesize")) {
            JsonObject r = store.row("reports", "id", Seeds.str(p, "reportId"));
            JsonObject report = reportRow(r);
            report.addProperty("CREATETIME", MINUTE.format(Instant.ofEpochMilli(Seeds.num(p, "createat"))));
            JsonArray attachments = attachments(r);
            if (r.has("attachment")) {
                report.addProperty("PAGENUM", Seeds.str(r.getAsJsonObject("attachment"), "pages"));
            }
            report.addProperty("ATTACHCOUNT", String.valueOf(attachments.size()));
            report.add("attachments", attachments);
            list.add(report);
        }
        JsonObject o = new JsonObject();
        o.add("reports", list);
        o.addProperty("total", pushes.size());
        return Reply.json(o);
    }

    /** A report's attachment in the upper-case fields the old screens read. */
    private static JsonArray attachments(JsonObject r) {
        JsonArray attachments = new JsonArray();
        if (r.has("attachment")) {
            JsonObject a = r.getAsJsonObject("attachment");
            JsonObject attachment = new JsonObject();
            attachment.addProperty("OBJID", Seeds.str(a, "attachId"));
            attachment.addProperty("DOCID", Seeds.str(r, "id"));
            attachment.addProperty("NAME", Seeds.str(a, "name"));
            attachment.addProperty("PAGENUM", Seeds.str(a, "pages"));
            attachment.addProperty("CREATETIMESTAMP", Seeds.num(r, "createat"));
            attachments.add(attachment);
        }
        return attachments;
    }

    /** One report's preview or history detail (ReportPreviewDetailActivity): its fields, summary and attachments. */
    private Reply reportDetail(Call call) {
        JsonObject r = store.row("reports", "id", call.param("id"));
        JsonObject o = new JsonObject();
        if (r == null) {
            o.addProperty("message", "报告不存在");
            return Reply.json(o);
        }
        JsonObject report = reportRow(r);
        report.addProperty("SUMMARY", Seeds.str(r, "summary"));
        // both its screens format the time from epoch ms (Tool.gainDateM)
        report.addProperty("WRITETIME", Seeds.num(r, "createat"));
        report.addProperty("SINITEKINDUSTRYCODE", Seeds.str(r, "stkcode"));
        o.add("report", report);
        o.add("attachments", attachments(r));
        return Reply.json(o);
    }

    /**
     * The history search: the reports newest first written since startdt (yyyy-MM-dd) and within the last months (0:
     * any), whose title holds title and an analyst's name author; a page of pagesize with its place ("pr"), and the
     * search it answers ("searcher", start and end in epoch ms).
     */
    private Reply historyReports(Call call) {
        String author = call.param("author");
        int months = call.intParam("months", 0);
        long start = Math.max(months > 0 ? millisOf(LocalDate.now().minusMonths(months)) : 0, millisOf(LocalDate.parse(call.param("startdt"))));
        List<JsonObject> rows = reports(r -> Seeds.num(r, "createat") >= start && Seeds.str(r, "title").contains(call.param("title"))
                && (author.isEmpty() || Seeds.strings(r, "analystIds").stream().anyMatch(a -> Seeds.str(store.row("analysts", "id", a), "name").contains(author))));
        int size = Math.max(1, call.intParam("pagesize", 20));
        int page = Math.max(1, call.intParam("page", 1));
        int pages = (rows.size() + size - 1) / size;
        JsonArray list = new JsonArray();
        page(call, rows, "pagesize").forEach(r -> {
            JsonObject report = reportRow(r);
            // the list formats the time from epoch ms (Tool.gainDateM)
            report.addProperty("WRITETIME", Seeds.num(r, "createat"));
            list.add(report);
        });
        JsonObject pr = new JsonObject();
        pr.addProperty("page", page);
        pr.addProperty("totalPage", pages);
        pr.addProperty("firstPage", page == 1);
        pr.addProperty("lastPage", page >= pages);
        JsonObject searcher = new JsonObject();
        searcher.addProperty("AUTHOR", author);
        searcher.addProperty("TITLE", call.param("title"));
        searcher.addProperty("start", start);
        searcher.addProperty("end", System.currentTimeMillis());
        JsonObject o = new JsonObject();
        o.add("pr", pr);
        o.add("searcher", searcher);
        o.add("reports", list);
        return Reply.json(o);
    }

    private static long millisOf(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private Reply clearPushes(Call call) {
        String userId = call.session.userId();
        List<JsonObject> rows = store.rows("reportPushes");
        int before = rows.size();
        rows.removeIf(p -> userId.equals(Seeds.str(p, "userId")));
        JsonObject o = new JsonObject();
        o.addProperty("ret", before - rows.size());
        return Reply.json(o);
    }

    /** A report in the upper-case fields of dao.Reports / Reportss. */
    private JsonObject reportRow(JsonObject r) {
        String id = Seeds.str(r, "id");
        JsonObject report = new JsonObject();
        report.addProperty("OBJID", Integer.parseInt(id));
        report.addProperty("DOCID", id);
        report.addProperty("TITLE", Seeds.str(r, "title"));
        report.addProperty("BROKERID", Seeds.str(r, "brokerId"));
        report.addProperty("BROKERNAME", Seeds.str(store.row("brokers", "id", Seeds.str(r, "brokerId")), "name"));
        report.addProperty("WRITETIME", MINUTE.format(Instant.ofEpochMilli(Seeds.num(r, "createat"))));
        report.addProperty("CREATETIME", MINUTE.format(Instant.ofEpochMilli(Seeds.num(r, "createat"))));
        report.addProperty("STKCODE", Seeds.str(r, "stkcode"));
        report.addProperty("STKNAME", Seeds.str(store.row("stocks", "stkcode", Seeds.str(r, "stkcode")), "name"));
        report.addProperty("INVESTRANK", Seeds.str(r, "investrankname"));
        report.addProperty("DOCTIME", MINUTE.format(Instant.ofEpochMilli(Seeds.num(r, "createat"))));
        return report;
    }

    private List<JsonObject> reports(Predicate<JsonObject> keep) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.rows("reports")) {
            if (keep.test(r)) {
                rows.add(r);
            }
        }
        rows.sort(NEWEST_FIRST);
        return rows;
    }

    /** The old home's feed: reports newest first whose title holds search, a page of 20 (or pagesize). */
    private Reply reportFeed(Call call) {
        List<JsonObject> rows = reports(r -> Seeds.str(r, "title").contains(call.param("search")));
        List<JsonObject> shown = page(call, rows, "pagesize");
        JsonArray list = new JsonArray();
        for (JsonObject r : shown) {
            list.add(reportRow(r));
        }
        JsonObject paged = new JsonObject();
        paged.addProperty("page", Math.max(1, call.intParam("page", 1)));
        paged.addProperty("totalResults", rows.size());
        JsonObject o = new JsonObject();
        o.add("reports", list);
        o.add("summaryMap", summaryMap(shown));
        o.add("pagedresult", paged);
        return Reply.json(o);
    }

    /** The summaryMap of A's report lists: each report's summary under its id. */
    static JsonObject summaryMap(List<JsonObject> reports) {
        JsonObject summaries = new JsonObject();
        for (JsonObject r : reports) {
            summaries.addProperty(Seeds.str(r, "id"), Seeds.str(r, "summary"));
        }
        return summaries;
    }

    /** The stocks grouped by the first letter of their pinyin key; each stock under its code as "key". */
    private Reply prefixList() {
        TreeMap<String, JsonArray> groups = new TreeMap<>();
        for (JsonObject s : store.rows("stocks")) {
            String pinyin = Seeds.str(s, "key");
            JsonObject stock = new JsonObject();
            stock.addProperty("key", Seeds.str(s, "stkcode"));
            stock.addProperty("name", Seeds.str(s, "name"));
            stock.addProperty("pinyin", pinyin);
            groups.computeIfAbsent(pinyin.isEmpty() ? "#" : pinyin.substring(0, 1), k -> new JsonArray()).add(stock);
        }
        JsonArray list = new JsonArray();
        groups.forEach((letter, stocks) -> {
            JsonObject group = new JsonObject();
            group.addProperty("prefix", letter);
            group.add("stocks", stocks);
            list.add(group);
        });
        JsonObject o = new JsonObject();
        o.add("prefixlist", list);
        return Reply.json(o);
    }

    private static JsonObject quote(JsonObject s, String nameKey) {
        double price = Seeds.dbl(s, "price");
        double last = Seeds.dbl(s, "priceLast");
        JsonObject q = new JsonObject();
        q.addProperty("stkName", Seeds.str(s, nameKey));
        q.addProperty("price", String.format(Locale.ROOT, "%.2f", price));
        q.addProperty("priceChange2", String.format(Locale.ROOT, "%.4f", price - last));
        q.addProperty("priceChangeRate2", String.format(Locale.ROOT, "%.6f", last == 0 ? 0 : (price - last) / last));
        return q;
    }

    /** The indexes of stkcodes (e.g. sh000001) that "a1Indexes" holds, in the order asked. */
    private Reply indexQuotes(Call call) {
        JsonArray list = new JsonArray();
        for (String code : call.param("stkcodes").split(",")) {
            JsonObject index = store.row("a1Indexes", "code", code.trim());
            if (index != null) {
                JsonObject q = quote(index, "name");
                q.addProperty("stkcode", code.trim());
                list.add(q);
            }
        }
        JsonObject o = new JsonObject();
        o.add("quotes", list);
        return Reply.json(o);
    }

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMdd").withZone(ZoneId.systemDefault());

    /**
     * Margin trading by day, newest first ("a1Financing"): for Shanghai (M1), Shenzhen (M2) and their sum, the
     * margin buying and repayment and the day's balance change as shares of the day's turnover, the balance as a
     * share of the float, and the sum's balance.
     */
    private Reply financingVolume() {
        List<JsonObject> rows = new ArrayList<>(store.rows("a1Financing"));
        rows.sort(NEWEST_FIRST);
        java.util.Map<String, double[]> sums = new java.util.LinkedHashMap<>();
        JsonObject days = new JsonObject();
        for (JsonObject r : rows) {
            String day = DATE.format(Instant.ofEpochMilli(Seeds.num(r, "createat")));
            if (!days.has(day)) {
                days.add(day, new JsonObject());
            }
            double[] v = {Seeds.dbl(r, "turnover"), Seeds.dbl(r, "buy"), Seeds.dbl(r, "repay"), Seeds.dbl(r, "balance"), Seeds.dbl(r, "floatCap")};
            days.getAsJsonObject(day).add(Seeds.str(r, "market"), financingShares(v));
            double[] sum = sums.computeIfAbsent(day, k -> new double[5]);
            for (int i = 0; i < v.length; i++) {
                sum[i] += v[i];
            }
        }
        for (java.util.Map.Entry<String, double[]> e : sums.entrySet()) {
            JsonObject sum = financingShares(e.getValue());
            sum.addProperty("融资融券余额", e.getValue()[3]);
            days.getAsJsonObject(e.getKey()).add("SUM", sum);
        }
        return Reply.json(days);
    }

    /** turnover, buy, repay, balance, float as the four shares the screen charts (four decimals). */
    private static JsonObject financingShares(double[] v) {
        JsonObject o = new JsonObject();
        o.addProperty("融资买入额/日成交额", Math.round(v[1] / v[0] * 10000) / 10000.0);
        o.addProperty("融资偿还额/日成交额", Math.round(v[2] / v[0] * 10000) / 10000.0);
        o.addProperty("融资融券余额日增减/日成交额", Math.round((v[1] - v[2]) / v[0] * 10000) / 10000.0);
        o.addProperty("融资余额/流通市值", Math.round(v[3] / v[4] * 10000) / 10000.0);
        return o;
    }

    private static final List<String> RANKS = List.of("BUY", "ADD", "NEUTRAL", "REDUCE", "SELL");

    /** The reports an analyst wrote, newest first. */
    private List<JsonObject> analystReportRows(String analystId) {
        return reports(r -> Seeds.strings(r, "analystIds").contains(analystId));
    }

    /** An analyst's profile: name, broker and industry; 404 for an analyst the store does not hold. */
    private Reply analystDetail(Call call) {
        JsonObject a = store.row("analysts", "id", call.param("analystId"));
        if (a == null) {
            return Reply.json(404, new JsonObject());
        }
        JsonObject analyst = new JsonObject();
        analyst.addProperty("pic", false);
        analyst.addProperty("xcf", false);
        JsonObject detail = new JsonObject();
        detail.addProperty("ANALYSTNAME", Seeds.str(a, "name"));
        detail.addProperty("BROKERNAME", Seeds.str(store.row("brokers", "id", Seeds.str(a, "brokerId")), "name"));
        detail.addProperty("RESEARCHINDUSTRYNAME", Seeds.str(store.row("industries", "id", Seeds.str(a, "industry")), "name"));
        JsonObject o = new JsonObject();
        o.add("analyst", analyst);
        o.add("analystDetail", detail);
        return Reply.json(o);
    }

    /**
     * The analysts whose name holds keyword (all without one), a page of 20: as the list reads them (xcf) and as the
     * search reads them (analysts); with lastUcode, those after that one.
     */
    private Reply analysts(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store.rows("analysts")) {
            if (Seeds.str(a, "name").contains(call.param("keyword"))) {
                rows.add(a);
            }
        }
        int after = rows.indexOf(store.row("analysts", "id", call.param("lastUcode")));
        JsonArray list = new JsonArray();
        for (JsonObject a : page(call, rows.subList(after + 1, rows.size()), "pagesize")) {
            JsonObject x = new JsonObject();
            x.addProperty("xcfUcode", Seeds.str(a, "id"));
            x.addProperty("analystId", Seeds.str(a, "id"));
            x.addProperty("analystName", Seeds.str(a, "name"));
            x.addProperty("brokerName", Seeds.str(store.row("brokers", "id", Seeds.str(a, "brokerId")), "name"));
            list.add(x);
        }
        JsonObject paged = new JsonObject();
        paged.addProperty("page", Math.max(1, call.intParam("page", 1)));
        paged.addProperty("totalResults", rows.size());
        JsonObject o = new JsonObject();
        o.add("xcf", list);
        o.add("analysts", list);
        o.add("pagedresult", paged);
        return Reply.json(o);
    }

    /** A page of an analyst's reports (AnalystAllReport: reports, news under the analyst's name, page counts). */
    private Reply analystReports(Call call) {
        String analystId = call.param("analystId");
        List<JsonObject> rows = analystReportRows(analystId);
        JsonArray reports = new JsonArray();
        for (JsonObject r : page(call, rows, "pageSize")) {
            JsonObject o = new JsonObject();
            o.addProperty("OBJID", Integer.parseInt(Seeds.str(r, "id")));
            o.addProperty("BROKERID", Seeds.str(r, "brokerId"));
            o.addProperty("BROKERNAME", Seeds.str(store.row("brokers", "id", Seeds.str(r, "brokerId")), "name"));
            o.addProperty("TITLE", Seeds.str(r, "title"));
            o.addProperty("WRITETIME", MINUTE.format(Instant.ofEpochMilli(Seeds.num(r, "createat"))));
            o.addProperty("INVESTRANK", RANKS.indexOf(Seeds.str(r, "investrank")) + 1);
            reports.add(o);
        }
        String name = Seeds.str(store.row("analysts", "id", analystId), "name");
        JsonArray news = new JsonArray();
        for (JsonObject n : store.rows("news")) {
            if (!name.isEmpty() && name.equals(Seeds.str(n, "author"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Seeds.num(n, "id"));
                o.addProperty("title", Seeds.str(n, "title"));
                o.addProperty("author", name);
                o.addProperty("dtime", MINUTE.format(Instant.ofEpochMilli(Seeds.num(n, "createat"))));
                news.add(o);
            }
        }
        int page = Math.max(1, call.intParam("page", 1));
        JsonObject paged = new JsonObject();
        paged.addProperty("page", page);
        paged.addProperty("pageSize", 20);
        paged.addProperty("totalResults", rows.size());
        paged.addProperty("totalPage", Math.max(1, (rows.size() + 19) / 20));
        JsonObject o = new JsonObject();
        o.add("reports", reports);
        o.add("news", page == 1 ? news : new JsonArray());
        o.add("pagedresult", paged);
        return Reply.json(o);
    }

    /** A page of an analyst's newest reports (AnalystNewReport), with the stock and rating of each. */
    private Reply analystNewReports(Call call) {
        List<JsonObject> rows = analystReportRows(call.param("analystId"));
        JsonArray reports = new JsonArray();
        for (JsonObject r : page(call, rows, "pageSize")) {
            JsonObject o = new JsonObject();
            o.addProperty("DOCID", Integer.parseInt(Seeds.str(r, "id")));
            o.addProperty("DOCTIME", Seeds.num(r, "createat"));
            o.addProperty("TITLE", Seeds.str(r, "title"));
            o.addProperty("BROKERID", Seeds.str(r, "brokerId"));
            o.addProperty("BROKERNAME", Seeds.str(store.row("brokers", "id", Seeds.str(r, "brokerId")), "name"));
            o.addProperty("STKCODE", Seeds.str(r, "stkcode"));
            o.addProperty("STKNAME", Seeds.str(store.row("stocks", "stkcode", Seeds.str(r, "stkcode")), "name"));
            o.addProperty("INVESTRANKORIGIN", Seeds.str(r, "investrankname"));
            o.addProperty("INVESTRANK", RANKS.indexOf(Seeds.str(r, "investrank")) + 1);
            reports.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("page", Math.max(1, call.intParam("page", 1)));
        o.addProperty("totalResults", rows.size());
        o.add("reports", reports);
        return Reply.json(o);
    }

    /**
     * The stocks an analyst covers, each with the rating and target of the newest report on it; with a stock code,
     * that stock's rating history (every report of the analyst on it, newest first).
     */
    private Reply coverStocks(Call call, String stkcode) {
        JsonArray list = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonObject r : analystReportRows(call.param("analystId"))) {
            String code = Seeds.str(r, "stkcode");
            if (code.isEmpty() || (stkcode.isEmpty() ? !seen.add(code) : !stkcode.equals(code))) {
                continue;
            }
            JsonObject stock = store.row("stocks", "stkcode", code);
            double price = Seeds.dbl(stock, "price");
            double target = Seeds.dbl(r, "targetprice");
            JsonObject o = new JsonObject();
            o.addProperty("stkCode", code);
            o.addProperty("stkName", Seeds.str(stock, "name"));
            o.addProperty("key", Seeds.str(stock, "key"));
            o.addProperty("INVESTRANKORIGIN", Seeds.str(r, "investrankname"));
            o.addProperty("INVESTRANK", RANKS.indexOf(Seeds.str(r, "investrank")) + 1);
            o.addProperty("TARGETPRICE", target);
            o.addProperty("PRICE", price);
            o.addProperty("priceLast", Seeds.dbl(stock, "priceLast"));
            o.addProperty("TARGETPROFIT", price > 0 && target > 0 ? Math.round((target / price - 1) * 10000) / 100.0 : 0);
            o.addProperty("DOCTIME", Seeds.num(r, "createat"));
            list.add(o);
        }
        return Reply.json(list);
    }

    /** A rating as the consensus score the old stock page reads (90 and up buy ... under 30 sell). */
    private static int score(String investrank) {
        switch (investrank) {
            case "BUY":
                return 95;
            case "ADD":
                return 80;
            case "NEUTRAL":
                return 60;
            case "REDUCE":
                return 40;
            case "SELL":
                return 20;
            default:
                return 0;
        }
    }

    /**
     * One stock: today's quote (the trade date is today's start); the consensus of its reports (the mean score of
     * their ratings; 1 stable, 2 positive, 3 negative by the newest report's change of rating; its target price and
     * room over the price; its date as yyyyMMdd), for the monthly chart each of its reports as [time, 1], and its
     * earnings per share of "a1Eps".
     */
    private Reply oneStock(Call call) {
        String code = call.param("stkcode");
        JsonObject s = store.row("stocks", "stkcode", code);
        if (s == null) {
            return Reply.json(Reply.result(0, "没有该股票"));
        }
        JsonObject quote = quote(s, "name");
        quote.addProperty("tradeDate", String.valueOf(store.millisDaysAgo(0, "00:00")));
        JsonObject stock = new JsonObject();
        stock.add("quote", quote);
        JsonObject one = new JsonObject();
        one.add("stock", stock);
        List<JsonObject> rows = reports(r -> code.equals(Seeds.str(r, "stkcode")));
        if (!rows.isEmpty()) {
            JsonObject newest = rows.get(0);
            double target = Seeds.dbl(newest, "targetprice");
            JsonObject recomm = new JsonObject();
            recomm.addProperty("CALCDATE", DateTimeFormatter.ofPattern("yyyyMMdd").withZone(ZoneId.systemDefault())
                    .format(Instant.ofEpochMilli(Seeds.num(newest, "createat"))));
            recomm.addProperty("RECOMMVALUE", String.valueOf(rows.stream().mapToInt(r -> score(Seeds.str(r, "investrank"))).sum() / rows.size()));
            int change = score(Seeds.str(newest, "investrank")) - score(Seeds.str(newest, "preinvestrank"));
            recomm.addProperty("RECOMMFORECAST", Seeds.str(newest, "preinvestrank").isEmpty() || change == 0 ? "1" : change > 0 ? "2" : "3");
            recomm.addProperty("TARGETPRICE", Seeds.str(newest, "targetprice"));
            recomm.addProperty("TARGETPRICE_RATE", String.format(Locale.ROOT, "%.4f", target / Seeds.dbl(s, "price") - 1));
            one.add("recomm", recomm);
        }
        JsonArray points = new JsonArray();
        for (JsonObject r : rows) {
            JsonArray point = new JsonArray();
            point.add(Seeds.num(r, "createat"));
            point.add(1);
            points.add(point);
        }
        JsonObject o = new JsonObject();
        o.add("onestock", one);
        o.add("reports", points);
        // earnings per share by year (EPS_yyyy); LASTYEARA the last year with an actual figure
        for (JsonObject e : store.rows("a1Eps")) {
            if (code.equals(Seeds.str(e, "stkcode"))) {
                o.addProperty("EPS_" + Seeds.str(e, "year"), Seeds.dbl(e, "eps"));
                if (Seeds.bool(e, "actual") && Seeds.str(e, "year").compareTo(Seeds.str(o, "LASTYEARA")) > 0) {
                    o.addProperty("LASTYEARA", Seeds.str(e, "year"));
                }
            }
        }
        return Reply.json(o);
    }

    /** The stock's reports newest first, a page of "rows". */
    private Reply companyReports(Call call) {
        String code = call.param("stkcode");
        JsonArray list = new JsonArray();
        for (JsonObject r : page(call, reports(x -> code.equals(Seeds.str(x, "stkcode"))), "rows")) {
            list.add(reportRow(r));
        }
        JsonObject o = new JsonObject();
        o.add("reports", list);
        return Reply.json(o);
    }

    /** The user's stocks, each with its group: the default group's are the user's myStocks (as ARoutes keeps them). */
    private Reply myStocks(Call call) {
        JsonObject user = store.row("users", "userId", call.session.userId());
        JsonArray list = new JsonArray();
        String defaultList = "0";
        for (JsonObject l : store.rows("stockLists")) {
            if (call.session.userId().equals(Seeds.str(l, "userId"))) {
                if (Seeds.bool(l, "isDefault")) {
                    defaultList = Seeds.str(l, "id");
                } else {
                    Seeds.strings(l, "stocks").forEach(code -> list.add(myStock(code, Seeds.str(l, "id"))));
                }
            }
        }
        for (String code : Seeds.strings(user, "myStocks")) {
            list.add(myStock(code, defaultList));
        }
        return Reply.json(list);
    }

    /** Adds the stock (stkcode) to the user's group list_id ("0" or none: the default one, the user's myStocks). */
    private Reply addMyStock(Call call) {
        String code = call.param("stkcode");
        String listId = call.param("list_id");
        JsonObject user = store.row("users", "userId", call.session.userId());
        JsonObject group = listId.isEmpty() || "0".equals(listId) ? user : null;
        for (JsonObject l : store.rows("stockLists")) {
            if (call.session.userId().equals(Seeds.str(l, "userId")) && listId.equals(Seeds.str(l, "id"))) {
                group = Seeds.bool(l, "isDefault") ? user : l;
            }
        }
        if (group == null || store.row("stocks", "stkcode", code) == null) {
            return Reply.json(Reply.result(0, "添加失败"));
        }
        String field = group == user ? "myStocks" : "stocks";
        List<String> codes = Seeds.strings(group, field);
        if (!codes.contains(code)) {
            codes.add(code);
        }
        group.add(field, Seeds.stringArray(codes));
        return Reply.json(Reply.result(1, "添加成功"));
    }

    private JsonObject myStock(String code, String listId) {
        JsonObject o = new JsonObject();
        o.addProperty("stkcode", code);
        o.addProperty("stkname", Seeds.str(store.row("stocks", "stkcode", code), "name"));
        o.addProperty("listId", listId);
        return o;
    }

    private List<JsonObject> subscriptionsOf(String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : store.rows("subscriptions")) {
            if (userId.equals(Seeds.str(s, "userId"))) {
                rows.add(s);
            }
        }
        return rows;
    }

    /** What a subscription is named: its stock's or analyst's name, else its own name. */
    private String subscriptionName(JsonObject s) {
        String target = Seeds.str(s, "targetId");
        switch (Seeds.str(s, "type")) {
            case "stock":
                return Seeds.str(store.row("stocks", "stkcode", target), "name");
            case "analyst":
                return Seeds.str(store.row("analysts", "id", target), "name");
            default:
                return Seeds.str(s, "name").isEmpty() ? target : Seeds.str(s, "name");
        }
    }

    /** The reports a subscription matches: its stock's, its analyst's, or all for the others. */
    private List<JsonObject> reportsOf(JsonObject s) {
        String target = Seeds.str(s, "targetId");
        switch (Seeds.str(s, "type")) {
            case "stock":
                return reports(r -> target.equals(Seeds.str(r, "stkcode")));
            case "analyst":
                return reports(r -> Seeds.strings(r, "analystIds").contains(target));
            default:
                return reports(r -> true);
        }
    }

    /** The user's subscriptions with the count of their reports of the last seven days. */
    private Reply mySubscribes(Call call) {
        long since = store.millisDaysAgo(6, "00:00");
        JsonArray list = new JsonArray();
        for (JsonObject s : subscriptionsOf(call.session.userId())) {
            JsonObject o = new JsonObject();
            o.addProperty("searchId", Seeds.str(s, "id"));
            o.addProperty("searchName", subscriptionName(s));
            o.addProperty("newCount", reportsOf(s).stream().filter(r -> Seeds.num(r, "createat") >= since).count());
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("subscribes", list);
        return Reply.json(o);
    }

    /** One of the user's subscriptions (searchId): its name, its newest target price and report, and push flag. */
    private Reply subscribeDetail(Call call) {
        JsonObject s = subscriptionsOf(call.session.userId()).stream()
                .filter(x -> call.param("searchId").equals(Seeds.str(x, "id"))).findFirst().orElse(null);
        if (s == null) {
            return Reply.json(Reply.result(0, "订阅不存在"));
        }
        List<JsonObject> rows = reportsOf(s);
        JsonObject detail = new JsonObject();
        // the screen shows it under "Target price": that of the newest of its reports that gives one
        detail.addProperty("summary", rows.stream().map(r -> Seeds.str(r, "targetprice")).filter(p -> !p.isEmpty()).findFirst().orElse(""));
        JsonObject subscribe = new JsonObject();
        subscribe.addProperty("searchId", Seeds.str(s, "id"));
        subscribe.addProperty("lastReportTime", rows.isEmpty() ? "" : MINUTE.format(Instant.ofEpochMilli(Seeds.num(rows.get(0), "createat"))));
        subscribe.addProperty("lastSearchTime", MINUTE.format(Instant.now()));
        subscribe.addProperty("pushed", String.valueOf(Seeds.bool(s, "pushed")));
        JsonObject o = new JsonObject();
        o.addProperty("name", subscriptionName(s));
        o.add("detail", detail);
        o.add("subscribe", subscribe);
        return Reply.json(o);
    }

    /** A size x size PNG square in a colour made from the user id; 404 for a user the store lacks. */
    private Reply avatar(Call call) {
        String userId = call.param("user_id");
        if (store.row("users", "userId", userId) == null) {
            return Reply.json(404, Reply.result(-1, "no such user"));
        }
        int size = Math.max(1, Math.min(512, call.intParam("size", 120)));
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color((int) Math.floorMod(userId.hashCode() * 2654435761L, 0xFFFFFFL) | 0x404040).getRGB();
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Reply.bytes("image/png", out.toByteArray());
    }

    /** A report's (docid) comments newest first, a page of 20, each with its author's real name. */
    private Reply comments(Call call) {
        String docId = call.param("docid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.rows("comments")) {
            if (docId.equals(Seeds.str(c, "docid"))) {
                rows.add(c);
            }
        }
        rows.sort(NEWEST_FIRST);
        JsonArray list = new JsonArray();
        for (JsonObject c : page(call, rows, "pagesize")) {
            JsonObject o = new JsonObject();
            JsonObject user = store.row("users", "userId", Seeds.str(c, "userId"));
            o.addProperty("id", Seeds.str(c, "id"));
            o.addProperty("author", Seeds.str(user, "realName"));
            o.addProperty("content", Seeds.str(c, "content"));
            o.addProperty("createTime", MINUTE.format(Instant.ofEpochMilli(Seeds.num(c, "createat"))));
            o.add("commentAnalysts", new JsonArray());
            o.add("follows", new JsonArray());
            // the old comment list (CommentListActivity) reads the same rows under its own names
            o.addProperty("contentText", Seeds.str(c, "content"));
            o.addProperty("userId", Seeds.str(c, "userId"));
            o.addProperty("realName", Seeds.str(user, "realName"));
            o.addProperty("customerName", Seeds.str(user, "customerName"));
            o.add("threadComments", new JsonArray());
            list.add(o);
        }
        JsonObject paged = new JsonObject();
        paged.addProperty("totalResults", rows.size());
        paged.addProperty("totalPages", (rows.size() + 19) / 20);
        JsonObject o = new JsonObject();
        o.add("comments", list);
        o.add("pagedresult", paged);
        return Reply.json(o);
    }

    /** The bond notices as offerings, newest first, whose title or issuer holds the keyword; a page of pageSize. */
    private Reply bondOfferings(Call call, String keyword) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : store.rows("notices")) {
            if (Seeds.bool(n, "bond") && (Seeds.str(n, "title").contains(keyword) || Seeds.str(n, "partyName").contains(keyword))) {
                rows.add(n);
            }
        }
        rows.sort(NEWEST_FIRST);
        JsonArray list = new JsonArray();
        for (JsonObject n : page(call, rows, "pageSize")) {
            JsonObject o = new JsonObject();
            o.addProperty("OBJID", Seeds.str(n, "id"));
            o.addProperty("TITLE", Seeds.str(n, "title"));
            o.addProperty("BROKERNAME", Seeds.str(n, "partyName"));
            o.addProperty("WRITETIME", DAY.format(Instant.ofEpochMilli(Seeds.num(n, "createat"))));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("reports", list);
        return Reply.json(o);
    }

    /**
     * The news newest first: of the stock stkcode, with search in the title, from source, and with mysub=true only
     * of the stocks the user subscribes; a page of pageSize, under the key its screen reads.
     */
    private Reply news(Call call, String key) {
        List<String> mine = new ArrayList<>();
        for (JsonObject s : subscriptionsOf(call.session.userId())) {
            if ("stock".equals(Seeds.str(s, "type"))) {
                mine.add(Seeds.str(s, "targetId"));
            }
        }
        boolean mysub = "true".equals(call.param("mysub"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : store.rows("news")) {
            String code = Seeds.str(n, "stkcode");
            if ((call.param("stkcode").isEmpty() || call.param("stkcode").equals(code))
                    && Seeds.str(n, "title").contains(call.param("search"))
                    && Seeds.str(n, "source").contains(call.param("source"))
                    && (!mysub || mine.contains(code))) {
                rows.add(n);
            }
        }
        rows.sort(NEWEST_FIRST);
        JsonArray list = new JsonArray();
        for (JsonObject n : page(call, rows, "pageSize")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Seeds.str(n, "id"));
            o.addProperty("title", Seeds.str(n, "title"));
            o.addProperty("source", Seeds.str(n, "source"));
            o.addProperty("time", MINUTE.format(Instant.ofEpochMilli(Seeds.num(n, "createat"))));
            o.addProperty("createTime", MINUTE.format(Instant.ofEpochMilli(Seeds.num(n, "createat"))));
            o.addProperty("url", server.baseUrl() + "newsadapter/gather/detail.htm?id=" + Seeds.str(n, "id"));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add(key, list);
        o.addProperty("total", rows.size());
        return Reply.json(o);
    }

    private List<JsonObject> usersOf(String customerId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : store.rows("users")) {
            if (customerId.equals(Seeds.str(u, "customerId"))) {
                rows.add(u);
            }
        }
        return rows;
    }

    /** The caller's institution and how many users it has. */
    private Reply enterprise(Call call) {
        JsonObject me = store.row("users", "userId", call.session.userId());
        JsonObject o = Reply.ok();
        o.addProperty("customerId", Seeds.str(me, "customerId"));
        o.addProperty("customerName", Seeds.str(me, "customerName"));
        o.addProperty("userCount", usersOf(Seeds.str(me, "customerId")).size());
        return Reply.json(o);
    }

    /** The other users of the caller's institution, each facing the caller (peer). */
    private Reply colleagues(Call call) {
        JsonObject me = store.row("users", "userId", call.session.userId());
        JsonArray users = new JsonArray();
        for (JsonObject u : usersOf(Seeds.str(me, "customerId"))) {
            if (!Seeds.str(u, "userId").equals(Seeds.str(me, "userId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", Seeds.str(u, "userId"));
                o.addProperty("realName", Seeds.str(u, "realName"));
                o.addProperty("peerUserId", Seeds.str(me, "userId"));
                o.addProperty("peerRealName", Seeds.str(me, "realName"));
                o.addProperty("peerCustomerId", Seeds.str(me, "customerId"));
                o.addProperty("peerCustomerName", Seeds.str(me, "customerName"));
                users.add(o);
            }
        }
        JsonObject o = Reply.ok();
        o.add("users", users);
        return Reply.json(o);
    }

    /** The first-coverage reports newest first, a page of pageSize, with the page's place ("pagedresult"). */
    private Reply firstCoveragePage(Call call) {
        List<JsonObject> rows = reports(r -> Seeds.bool(r, "firstCoverage"));
        int size = Math.max(1, call.intParam("pageSize", 20));
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray list = new JsonArray();
        page(call, rows, "pageSize").forEach(r -> list.add(reportRow(r)));
        JsonObject paged = new JsonObject();
        paged.addProperty("page", page);
        paged.addProperty("firstPage", page == 1);
        paged.addProperty("lastPage", page * size >= rows.size());
        JsonObject o = new JsonObject();
        o.add("reports", list);
        o.add("pagedresult", paged);
        return Reply.json(o);
    }

    /** The stocks newly covered (first-coverage reports), newest first: code, name, broker, rating, date and the reports. */
    private Reply newCoverage(Call call) {
        JsonArray covers = new JsonArray();
        for (JsonObject r : page(call, reports(x -> Seeds.bool(x, "firstCoverage")), "pagesize")) {
            JsonObject row = reportRow(r);
            JsonObject o = new JsonObject();
            o.addProperty("STKCODE", Seeds.str(r, "stkcode"));
            o.addProperty("STKNAME", row.get("STKNAME").getAsString());
            o.addProperty("BROKERNAME", row.get("BROKERNAME").getAsString());
            o.addProperty("INVESTRANK", Seeds.str(r, "investrankname"));
            o.addProperty("DATE", DAY.format(Instant.ofEpochMilli(Seeds.num(r, "createat"))));
            JsonArray reports = new JsonArray();
            reports.add(row);
            o.add("reports", reports);
            covers.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("covers", covers);
        return Reply.json(o);
    }
}
