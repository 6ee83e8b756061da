// Stand-in server endpoints of the Java version's (A) data layer: report lists, my stocks and their groups, subscriptions, report comments.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

/**
 * Report lists answer in the upper-case field names A's models read (KybReports), a slice of the matching
 * reports by page and pagesize with a pagedresult. Stock groups ("stockLists") belong to a user; the default
 * group is the user's myStocks. Subscriptions and comments are stored per user and change with each save.
 */
final class ARoutes {

    /** Ratings from best to worst: a lower index is a better rating. */
    private static final List<String> RANKS = List.of("BUY", "ADD", "NEUTRAL", "REDUCE", "SELL");
    private static final DateTimeFormatter DAY_MINUTE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.systemDefault());
    private static final Comparator<JsonObject> NEWEST_FIRST =
            Comparator.comparingLong((JsonObject o) -> Seeds.num(o, "createat")).reversed();

    private final StubServer server;
    private final Store store;

    ARoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        server.route("report/indexRecResult.json", true, this::hotReports);
        server.route("report/indexFirstSnip.json", true, this::firstCoverReports);
        server.route("report/indexSearchResult.json", true, this::ratingReports);
        server.route("report/search.json", true, this::searchReports);
        // ApiUrls.REPORT_LIST_URL (ReportListActivity): the reports in the search's shape
        server.route("report/list.json", true, this::searchReports);
        server.route("stock/get_lists.json", true, this::stockLists);
        server.route("stock/get.json", true, this::stocksOfList);
        server.route("stock/get_list.json", true, this::listWithStocks);
        server.route("stock/add.json", true, this::addStock);
        server.route("stock/delete.json", true, this::removeStock);
        server.route("stock/create_list.json", true, this::createList);
        server.route("stock/update_list_name.json", true, this::renameList);
        server.route("stock/delete_list.json", true, this::deleteList);
        server.route("stock/set_default_list.json", true, this::setDefaultList);
        server.route("report/search/stocks.json", true, this::searchStocks);
        server.route("expect/quotes.json", true, this::quotes);
        server.route("ifqueue/save_sub.json", true, this::subscribeHot);
        server.route("praise/praise.json", true, this::praise);
        server.route("newsadapter/recomParam/getUserRecomParam.json", true, this::recommendSettings);
        server.route("newsadapter/recomParam/saveOrUpdateUserRecomParam.json", true, this::saveRecommendSettings);
        server.route("newsubscribe/mysubscribes.json", true, this::subscriptions);
        server.route("newsubscribe/deleteSubscribe.json", true, this::deleteSubscriptions);
        server.route("comments/doc.json", true, this::comments);
        server.route("comments/count.json", true, this::commentCount);
        server.route("comments/post.json", true, this::postComment);
        // UpdateManager.checkUpdate of A's settings, about and my-info screens (Tool.getVersionUrl)
        server.route("check_android.xml", false, this::versionFile);
    }

    /** The version file A's update check reads: the announced version's number, its name and its package. */
    private Reply versionFile(Call call) {
        JsonObject v = store.appVersion();
        String code = String.valueOf(Seeds.num(v, "versionCode"));
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update><version>" + code + "</version><file_version>" + code
                + "</file_version><name>" + Seeds.str(v, "version") + "</name><url>" + Seeds.str(v, "download_url") + "</url></update>";
        return Reply.bytes("text/xml; charset=utf-8", xml.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---- report lists ----

    private Reply hotReports(Call call) {
        List<JsonObject> rows = new ArrayList<>(store.rows("reports"));
        rows.sort(Comparator.comparingLong((JsonObject r) -> Seeds.num(r, "reads")).reversed().thenComparing(NEWEST_FIRST));
        return reportPage(call, rows);
    }

    /**
     * First-coverage reports of the last dateoff days; type=investor: the investor-relations activities of these
     * days, also in pagedresult.reports where A's research list reads them.
     */
    private Reply firstCoverReports(Call call) {
        long since = store.millisDaysAgo(call.intParam("dateoff", 7), "00:00");
        List<JsonObject> rows = new ArrayList<>();
        if ("investor".equals(call.param("type"))) {
            for (JsonObject a : store.rows("activities")) {
                if (Seeds.num(a, "createat") >= since) {
                    rows.add(a);
                }
            }
            rows.sort(NEWEST_FIRST);
            return reportPage(call, rows, this::activityRow, true, false);
        }
        for (JsonObject r : store.rows("reports")) {
            if (Seeds.bool(r, "firstCoverage") && Seeds.num(r, "createat") >= since) {
                rows.add(r);
            }
        }
        rows.sort(NEWEST_FIRST);
        return reportPage(call, rows);
    }

    /** investrank=UPGRADE: a better rating than the one before; sell: a worse one. */
    private Reply ratingReports(Call call) {
        boolean up = "UPGRADE".equalsIgnoreCase(call.param("investrank"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.rows("reports")) {
            int now = RANKS.indexOf(Seeds.str(r, "investrank"));
            int before = RANKS.indexOf(Seeds.str(r, "preinvestrank"));
            if (now >= 0 && before >= 0 && (up ? now < before : now > before)) {
                rows.add(r);
            }
        }
        rows.sort(NEWEST_FIRST);
        return reportPage(call, rows);
    }

    /**
     * MYSTOCK keeps the user's own stocks, SEARCHSAVEID the reports of one of the user's saved searches (a stock's,
     * an analyst's or a sector's subscription; any other holds all), dateoff (m3 / a number of days) the recent ones,
     * search the title.
     */
    private Reply searchReports(Call call) {
        List<String> myStocks = Seeds.strings(user(call), "myStocks");
        boolean mine = !call.param("MYSTOCK").isEmpty();
        String savedId = call.param("SEARCHSAVEID");
        JsonObject saved = store.row("subscriptions", "id", savedId);
        boolean ownSaved = saved != null && Seeds.str(user(call), "userId").equals(Seeds.str(saved, "userId"));
        String dateoff = call.param("dateoff");
        int days = dateoff.startsWith("m") ? 31 * parse(dateoff.substring(1), 0) : parse(dateoff, 0);
        long since = days > 0 ? store.millisDaysAgo(days, "00:00") : 0;
        String search = call.param("search");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.rows("reports")) {
            if ((!mine || myStocks.contains(Seeds.str(r, "stkcode"))) && Seeds.num(r, "createat") >= since
                    && (savedId.isEmpty() || ownSaved && savedSearchHolds(saved, r)) && Seeds.str(r, "title").contains(search)) {
                rows.add(r);
            }
        }
        rows.sort(NEWEST_FIRST);
        return reportPage(call, rows, this::searchRow, false, true);
    }

    private static boolean savedSearchHolds(JsonObject saved, JsonObject report) {
        String target = Seeds.str(saved, "targetId");
        return switch (Seeds.str(saved, "type")) {
            case "stock" -> target.equals(Seeds.str(report, "stkcode"));
            case "analyst" -> Seeds.strings(report, "analystIds").contains(target);
            case "sector" -> Seeds.str(saved, "industry").equals(Seeds.str(report, "industryCode"));
            default -> true;
        };
    }

    private Reply reportPage(Call call, List<JsonObject> rows) {
        return reportPage(call, rows, this::reportRow, false, false);
    }

    /**
     * A page of rows drawn by bean, with their attImageMap and reportAttachMap; inPaged: the rows also stand in
     * pagedresult.reports; summaries: their summaryMap too.
     */
    private Reply reportPage(Call call, List<JsonObject> rows, Function<JsonObject, JsonObject> bean, boolean inPaged, boolean summaries) {
        int size = Math.max(1, call.intParam("pagesize", call.intParam("pageSize", 20)));
        int page = Math.max(1, call.intParam("page", 1));
        int total = rows.size();
        int pages = (total + size - 1) / size;
        List<JsonObject> shown = rows.subList(Math.min(total, (page - 1) * size), Math.min(total, page * size));
        JsonArray reports = new JsonArray();
        for (JsonObject r : shown) {
            reports.add(bean.apply(r));
        }
        JsonObject paged = new JsonObject();
        paged.addProperty("page", page);
        paged.addProperty("pageSize", size);
        paged.addProperty("totalResults", total);
        paged.addProperty("totalPage", pages);
        paged.addProperty("firstPage", page == 1);
        paged.addProperty("lastPage", page >= pages);
        if (inPaged) {
            paged.add("reports", reports);
        }
        JsonObject o = Reply.ok();
        o.add("reports", reports);
        if (summaries) {
            o.add("summaryMap", A1OldRoutes.summaryMap(shown));
        }
        attachMaps(o, shown);
        o.add("pagedresult", paged);
        return Reply.json(o);
    }

    /**
     * Of the rows with an attachment, under the report's id: attImageMap its cover's id (OBJID) and pages (PAGENUM, a
     * number); reportAttachMap a list of it in the fields Tool.getReportAttach1 downloads it by.
     */
    private static void attachMaps(JsonObject o, List<JsonObject> rows) {
        JsonObject images = new JsonObject();
        JsonObject attachments = new JsonObject();
        for (JsonObject r : rows) {
            if (r.has("attachment")) {
                JsonObject a = r.getAsJsonObject("attachment");
                JsonObject image = new JsonObject();
                image.addProperty("OBJID", Seeds.str(a, "attachId"));
                image.addProperty("PAGENUM", Seeds.num(a, "pages"));
                images.add(Seeds.str(r, "id"), image);
                JsonObject attach = image.deepCopy();
                attach.addProperty("NAME", Seeds.str(a, "name"));
                attach.addProperty("DOCID", Seeds.str(r, "id"));
                attach.addProperty("CREATETIMESTAMP", String.valueOf(Seeds.num(r, "createat")));
                JsonArray list = new JsonArray();
                list.add(attach);
                attachments.add(Seeds.str(r, "id"), list);
            }
        }
        o.add("attImageMap", images);
        o.add("reportAttachMap", attachments);
    }

    /**
     * A search row: its readers take the ratings as codes (1 buy ... 5 sell, 0 none) beside the broker's wording, and
     * IMAGEFLAG 1 where the report has an attachment (whose cover imageserver/attach_image.htm draws), else 0.
     */
    private JsonObject searchRow(JsonObject r) {
        JsonObject b = reportRow(r);
        b.addProperty("INVESTRANK", RANKS.indexOf(Seeds.str(r, "investrank")) + 1);
        b.addProperty("INVESTRANKORIGIN", Seeds.str(r, "investrankname"));
        b.addProperty("INDUSTRYRANK", 0);
        b.addProperty("DOCTYPENAME", Seeds.str(store.row("docTypes", "id", Seeds.str(r, "docTypeId")), "name"));
        b.addProperty("DOCCOLUMNDESC", Seeds.str(store.row("industries", "id", Seeds.str(r, "industryCode")), "name"));
        b.addProperty("WRITETIME", DAY_MINUTE.format(Instant.ofEpochMilli(Seeds.num(r, "createat"))));
        b.addProperty("IMAGEFLAG", r.has("attachment") ? 1 : 0);
        return b;
    }

    private JsonObject activityRow(JsonObject a) {
        JsonObject b = new JsonObject();
        b.addProperty("OBJID", Seeds.str(a, "id"));
        b.addProperty("TITLE", Seeds.str(a, "title"));
        b.addProperty("ACTIVITYSITES", Seeds.str(a, "sites"));
        b.addProperty("ACTIVITYTYPE", Seeds.str(a, "activityType"));
        b.addProperty("ISSUEDATE", Seeds.num(a, "createat"));
        b.addProperty("ATTACHID", Seeds.str(a, "attachId"));
        b.addProperty("STKCODE", Seeds.str(a, "stkcode"));
        return b;
    }

    private JsonObject reportRow(JsonObject r) {
        JsonObject b = new JsonObject();
        b.addProperty("OBJID", Seeds.str(r, "id"));
        b.addProperty("TITLE", Seeds.str(r, "title"));
        List<String> names = new ArrayList<>();
        for (String id : Seeds.strings(r, "analystIds")) {
            names.add(Seeds.str(store.row("analysts", "id", id), "name"));
        }
        b.addProperty("ORIGINALAUTHOR", String.join(" ", names));
        b.addProperty("BROKERID", Seeds.str(r, "brokerId"));
        b.addProperty("BROKERNAME", Seeds.str(store.row("brokers", "id", Seeds.str(r, "brokerId")), "name"));
        b.addProperty("SINITEKINDUSTRYCODE", Seeds.str(r, "industryCode"));
        b.addProperty("ORIGINALINDUSTRYNAME", Seeds.str(store.row("industries", "id", Seeds.str(r, "industryCode")), "name"));
        b.addProperty("PAGENUM", r.has("attachment") ? Seeds.str(r.getAsJsonObject("attachment"), "pages") : "");
        b.addProperty("CREATETIMESTAMP", String.valueOf(Seeds.num(r, "createat")));
        b.addProperty("READ_LOG", Seeds.num(r, "reads"));
        b.addProperty("STKCODE", Seeds.str(r, "stkcode"));
        b.addProperty("STKNAME", Seeds.str(store.row("stocks", "stkcode", Seeds.str(r, "stkcode")), "name"));
        b.addProperty("INVESTRANK", Seeds.str(r, "investrankname"));
        b.addProperty("PREINVESTRANK", Seeds.str(r, "preinvestrankname"));
        b.addProperty("TARGETPRICE", Seeds.str(r, "targetprice"));
        return b;
    }

    // ---- my stocks ----

    /** The user's stock groups; the default one is created from myStocks on first use. */
    private List<JsonObject> listsOf(JsonObject user) {
        String userId = Seeds.str(user, "userId");
        List<JsonObject> lists = new ArrayList<>();
        for (JsonObject l : store.rows("stockLists")) {
            if (userId.equals(Seeds.str(l, "userId"))) {
                lists.add(l);
            }
        }
        if (lists.isEmpty()) {
            lists.add(newList(userId, "自选股", true));
        }
        return lists;
    }

    private JsonObject newList(String userId, String name, boolean isDefault) {
        JsonObject l = new JsonObject();
        l.addProperty("id", 1 + store.rows("stockLists").stream().mapToLong(o -> Seeds.num(o, "id")).max().orElse(0));
        l.addProperty("userId", userId);
        l.addProperty("name", name);
        l.addProperty("isDefault", isDefault);
        store.rows("stockLists").add(l);
        return l;
    }

    /** The group list_id / listid names, or the default group. */
    private JsonObject listOf(Call call, JsonObject user) {
        String id = call.param("list_id").isEmpty() ? call.param("listid") : call.param("list_id");
        for (JsonObject l : listsOf(user)) {
            if (id.isEmpty() || "0".equals(id) ? Seeds.bool(l, "isDefault") : id.equals(Seeds.str(l, "id"))) {
                return l;
            }
        }
        return null;
    }

    /** A group's stock codes: the default group's are the user's myStocks. */
    private List<String> stocksOf(JsonObject user, JsonObject list) {
        return Seeds.bool(list, "isDefault") ? Seeds.strings(user, "myStocks") : Seeds.strings(list, "stocks");
    }

    private void setStocks(JsonObject user, JsonObject list, List<String> codes) {
        if (Seeds.bool(list, "isDefault")) {
            user.add("myStocks", Seeds.stringArray(codes));
        } else {
            list.add("stocks", Seeds.stringArray(codes));
        }
    }

    private Reply stockLists(Call call) {
        JsonObject user = user(call);
        JsonArray a = new JsonArray();
        for (JsonObject l : listsOf(user)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Seeds.num(l, "id"));
            o.addProperty("name", Seeds.str(l, "name"));
            o.addProperty("default_list", Seeds.bool(l, "isDefault"));
            o.addProperty("stkcount", stocksOf(user, l).size());
            a.add(o);
        }
        return Reply.json(a);
    }

    private Reply stocksOfList(Call call) {
        JsonObject user = user(call);
        JsonObject list = listOf(call, user);
        JsonArray a = new JsonArray();
        if (list != null) {
            int sort = 0;
            for (String code : stocksOf(user, list)) {
                JsonObject s = store.row("stocks", "stkcode", code);
                JsonObject o = new JsonObject();
                o.addProperty("listId", Seeds.num(list, "id"));
                o.addProperty("stkcode", code);
                o.addProperty("stkname", Seeds.str(s, "name"));
                o.addProperty("sort", sort++);
                o.addProperty("mktcode", Seeds.num(s, "mktcode"));
                a.add(o);
            }
        }
        return Reply.json(a);
    }

    /** One group with its stocks (details, and detailsSorted in the same order). */
    private Reply listWithStocks(Call call) {
        JsonObject user = user(call);
        JsonObject list = listOf(call, user);
        if (list == null) {
            return Reply.json(Reply.result(0, "分组不存在"));
        }
        JsonArray details = new JsonArray();
        int sort = 0;
        for (String code : stocksOf(user, list)) {
            JsonObject s = store.row("stocks", "stkcode", code);
            JsonObject kv = new JsonObject();
            kv.addProperty("name", Seeds.str(s, "name"));
            kv.addProperty("dispName", Seeds.str(s, "name"));
            kv.addProperty("key", code);
            kv.addProperty("pinyin", Seeds.str(s, "key"));
            kv.addProperty("mktcode", Seeds.num(s, "mktcode"));
            // B's watch list reads the market and the quote (changes as a fraction) here
            kv.addProperty("market", "1".equals(Seeds.str(s, "mktcode")) ? "SH" : "SZ");
            double price = Seeds.dbl(s, "price");
            double last = Seeds.dbl(s, "priceLast");
            JsonObject quote = new JsonObject();
            quote.addProperty("price", String.valueOf(price));
            quote.addProperty("priceLast", String.valueOf(last));
            quote.addProperty("priceChange2", String.valueOf(price - last));
            quote.addProperty("priceChangeRate2", last == 0 ? "" : String.valueOf((price - last) / last));
            quote.addProperty("rt", true);
            kv.add("quote", quote);
            JsonObject d = new JsonObject();
            d.addProperty("listId", Seeds.num(list, "id"));
            d.addProperty("stkcode", code);
            d.addProperty("stkname", Seeds.str(s, "name"));
            d.addProperty("sort", sort++);
            d.addProperty("mktcode", Seeds.num(s, "mktcode"));
            d.add("stockKv", kv);
            details.add(d);
        }
        JsonObject o = Reply.ok();
        o.addProperty("id", Seeds.num(list, "id"));
        o.addProperty("name", Seeds.str(list, "name"));
        o.addProperty("default_list", Seeds.bool(list, "isDefault"));
        o.addProperty("stkcount", details.size());
        o.addProperty("detailNum", details.size());
        o.add("details", details);
        o.add("detailsSorted", details.deepCopy());
        return Reply.json(o);
    }

    private Reply addStock(Call call) {
        JsonObject user = user(call);
        JsonObject list = listOf(call, user);
        if (list == null) {
            return Reply.json(Reply.result(0, "分组不存在"));
        }
        List<String> codes = new ArrayList<>(stocksOf(user, list));
        for (String code : call.param("stkcode").split(",")) {
            if (store.row("stocks", "stkcode", code.trim()) == null) {
                return Reply.json(Reply.result(0, "股票代码不存在：" + code.trim()));
            }
            if (!codes.contains(code.trim())) {
                codes.add(code.trim());
            }
        }
        setStocks(user, list, codes);
        return Reply.json(Reply.result(1, "添加成功"));
    }

    private Reply removeStock(Call call) {
        JsonObject user = user(call);
        JsonObject list = listOf(call, user);
        if (list == null) {
            return Reply.json(Reply.result(0, "分组不存在"));
        }
        List<String> codes = new ArrayList<>(stocksOf(user, list));
        codes.removeAll(Arrays.asList(call.param("stkcode").split(",")));
        setStocks(user, list, codes);
        return Reply.json(Reply.result(1, "删除成功"));
    }

    private Reply createList(Call call) {
        JsonObject user = user(call);
        String name = call.param("name").isEmpty() ? call.param("list_name") : call.param("name");
        if (name.isEmpty()) {
            return Reply.json(Reply.result(0, "分组名称不能为空"));
        }
        for (JsonObject l : listsOf(user)) {
            if (name.equals(Seeds.str(l, "name"))) {
                return Reply.json(Reply.result(0, "分组名称已存在"));
            }
        }
        JsonObject o = Reply.ok();
        o.addProperty("id", Seeds.num(newList(Seeds.str(user, "userId"), name, false), "id"));
        return Reply.json(o);
    }

    private Reply renameList(Call call) {
        JsonObject user = user(call);
        JsonObject list = listOf(call, user);
        String name = call.param("name");
        if (list == null || name.isEmpty()) {
            return Reply.json(Reply.result(0, list == null ? "分组不存在" : "分组名称不能为空"));
        }
        list.addProperty("name", name);
        JsonObject o = Reply.ok();
        o.addProperty("id", Seeds.num(list, "id"));
        return Reply.json(o);
    }

    private Reply deleteList(Call call) {
        JsonObject list = listOf(call, user(call));
        if (list == null || Seeds.bool(list, "isDefault")) {
            return Reply.json(Reply.result(0, list == null ? "分组不存在" : "默认分组不能删除"));
        }
        store.rows("stockLists").remove(list);
        return Reply.json(Reply.result(1, "删除成功"));
    }

    /** The chosen group becomes the default one: its stocks become the user's myStocks. */
    private Reply setDefaultList(Call call) {
        JsonObject user = user(call);
        JsonObject list = listOf(call, user);
        if (list == null) {
            return Reply.json(Reply.result(0, "分组不存在"));
        }
        if (!Seeds.bool(list, "isDefault")) {
            for (JsonObject old : listsOf(user)) {
                if (Seeds.bool(old, "isDefault")) {
                    old.add("stocks", Seeds.stringArray(Seeds.strings(user, "myStocks")));
                    old.addProperty("isDefault", false);
                }
            }
            user.add("myStocks", Seeds.stringArray(Seeds.strings(list, "stocks")));
            list.remove("stocks");
            list.addProperty("isDefault", true);
        }
        return Reply.json(Reply.ok());
    }

    /** Stocks whose code, name or initials contain the query (the older screens send it as key), at most rowlimit of them, of the page asked (from 1). */
    private Reply searchStocks(Call call) {
        String query = (call.param("query").isEmpty() ? call.param("key") : call.param("query")).toUpperCase(java.util.Locale.ROOT);
        int limit = call.intParam("rowlimit", 10);
        int skip = (call.intParam("page", 1) - 1) * limit;
        JsonArray a = new JsonArray();
        for (JsonObject s : store.rows("stocks")) {
            String code = Seeds.str(s, "stkcode");
            if (a.size() < limit && !query.isEmpty() && (code.contains(query) || Seeds.str(s, "name").contains(query)
                    || Seeds.str(s, "key").contains(query)) && skip-- <= 0) {
                JsonObject o = new JsonObject();
                o.addProperty("key", code);
                o.addProperty("name", Seeds.str(s, "name"));
                o.addProperty("dispName", Seeds.str(s, "name"));
                o.addProperty("dispKey", code);
                o.addProperty("pinyin", Seeds.str(s, "key"));
                o.addProperty("mktcode", Seeds.num(s, "mktcode"));
                o.addProperty("total", store.rows("reports").stream().filter(r -> code.equals(Seeds.str(r, "stkcode"))).count());
                a.add(o);
            }
        }
        return Reply.json(a);
    }

    /**
     * Quotes of the stkcodes (comma list): price, last close and the change between them (also as openChangeRate, the
     * day's change A's watch list shows, and rt: the stock has a price to compare).
     */
    private Reply quotes(Call call) {
        JsonArray a = new JsonArray();
        for (String code : call.param("stkcodes").split(",")) {
            JsonObject s = store.row("stocks", "stkcode", code.trim());
            if (s == null) {
                continue;
            }
            double price = Seeds.dbl(s, "price");
            double last = Seeds.dbl(s, "priceLast");
            JsonObject o = new JsonObject();
            o.addProperty("stkCode", code.trim());
            o.addProperty("stkName", Seeds.str(s, "name"));
            o.addProperty("key", Seeds.str(s, "key"));
            o.addProperty("mktcode", Seeds.num(s, "mktcode"));
            o.addProperty("price", price);
            o.addProperty("priceLast", last);
            o.addProperty("priceChange2", price - last);
            o.addProperty("priceChangeRate2", last == 0 ? 0 : (price - last) / last);
            o.addProperty("openChangeRate", last == 0 ? 0 : (price - last) / last);
            o.addProperty("rt", price > 0 && last > 0);
            a.add(o);
        }
        return Reply.json(a);
    }

    // ---- subscriptions ----

    /** Subscribes the user to the daily hot list of a keytype. */
    private Reply subscribeHot(Call call) {
        String userId = Seeds.str(user(call), "userId");
        String keytype = call.param("keytype");
        if (keytype.isEmpty()) {
            return Reply.json(Reply.result(0, "订阅类型不能为空"));
        }
        for (JsonObject s : store.rows("subscriptions")) {
            if (userId.equals(Seeds.str(s, "userId")) && "hot".equals(Seeds.str(s, "type")) && keytype.equals(Seeds.str(s, "targetId"))) {
                return Reply.json(Reply.result(0, "已订阅"));
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", "sub" + store.randomHex(4));
        s.addProperty("userId", userId);
        s.addProperty("type", "hot");
        s.addProperty("targetId", keytype);
        s.addProperty("name", keytype);
        store.rows("subscriptions").add(s);
        return Reply.json(Reply.result(1, "订阅成功"));
    }

    /** The user's subscriptions grouped by type: stock, analyst, hot. */
    private Reply subscriptions(Call call) {
        String userId = Seeds.str(user(call), "userId");
        JsonArray stocks = new JsonArray();
        JsonArray analysts = new JsonArray();
        JsonArray hot = new JsonArray();
        for (JsonObject s : store.rows("subscriptions")) {
            if (!userId.equals(Seeds.str(s, "userId"))) {
                continue;
            }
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
                    JsonObject a = store.row("analysts", "id", target);
                    o.addProperty("id", target);
                    o.addProperty("name", Seeds.str(a, "name"));
                    o.addProperty("dispName", Seeds.str(a, "name"));
                    o.addProperty("industryName", Seeds.str(store.row("industries", "id", Seeds.str(a, "industry")), "name"));
                    analysts.add(o);
                }
                default -> {
                    o.addProperty("keytype", target);
                    o.addProperty("dispName", Seeds.str(s, "name"));
                    hot.add(o);
                }
            }
        }
        JsonObject o = Reply.ok();
        o.add("stockSubs", stocks);
        o.add("analystSubs", analysts);
        o.add("hotSubs", hot);
        return Reply.json(o);
    }

    /**
     * types and ids are comma lists of the same length: each pair names subscriptions of the user of one type,
     * several ids of one type joined by "、".
     */
    private Reply deleteSubscriptions(Call call) {
        String userId = Seeds.str(user(call), "userId");
        String[] types = call.param("types").split(",");
        String[] ids = call.param("ids").split(",");
        int before = store.rows("subscriptions").size();
        for (int i = 0; i < Math.min(types.length, ids.length); i++) {
            String type = types[i].trim();
            java.util.Set<String> group = new java.util.HashSet<>();
            for (String id : ids[i].split("、")) {
                group.add(id.trim());
            }
            store.rows("subscriptions").removeIf(s -> userId.equals(Seeds.str(s, "userId"))
                    && type.equals(Seeds.str(s, "type")) && group.contains(Seeds.str(s, "targetId")));
        }
        int removed = before - store.rows("subscriptions").size();
        return Reply.json(removed > 0 ? Reply.result(1, "删除成功") : Reply.result(0, "没有找到该订阅"));
    }

    // ---- comments ----

    private List<JsonObject> commentsOf(Call call) {
        String docId = call.param("docid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.rows("comments")) {
            if (docId.equals(Seeds.str(c, "docid"))) {
                list.add(c);
            }
        }
        list.sort(NEWEST_FIRST);
        return list;
    }

    private Reply comments(Call call) {
        List<JsonObject> all = commentsOf(call);
        int size = Math.max(1, call.intParam("pagesize", 20));
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray a = new JsonArray();
        for (JsonObject c : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            JsonObject user = store.row("users", "userId", Seeds.str(c, "userId"));
            JsonObject o = new JsonObject();
            o.addProperty("id", Seeds.str(c, "id"));
            o.addProperty("content", Seeds.str(c, "content"));
            o.addProperty("nickName", user == null ? "" : Seeds.str(user.getAsJsonObject("contact"), "nickName"));
            o.addProperty("createtime", String.valueOf(Seeds.num(c, "createat")));
            o.addProperty("docIdType", Seeds.str(c, "idtype"));
            o.addProperty("like_count", String.valueOf(store.rows("praises").stream()
                    .filter(p -> Seeds.str(c, "id").equals(Seeds.str(p, "docid"))).count()));
            a.add(o);
        }
        JsonObject o = Reply.ok();
        o.add("comments", a);
        return Reply.json(o);
    }

    private Reply commentCount(Call call) {
        JsonObject o = Reply.ok();
        o.addProperty("count", commentsOf(call).size());
        return Reply.json(o);
    }

    private Reply postComment(Call call) {
        String text = call.param("contenttext");
        if (text.isEmpty()) {
            return Reply.json(Reply.result(0, "评论内容不能为空"));
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", "c" + store.randomHex(4));
        c.addProperty("docid", call.param("docid"));
        c.addProperty("idtype", call.param("idtype"));
        c.addProperty("userId", Seeds.str(user(call), "userId"));
        c.addProperty("content", text);
        c.addProperty("createat", System.currentTimeMillis());
        store.rows("comments").add(c);
        return Reply.json(Reply.result(1, "评论成功"));
    }

    /** A user's praise of a document is switched on or off; GOOD is the document's praise count. */
    private Reply praise(Call call) {
        String userId = Seeds.str(user(call), "userId");
        String docId = call.param("docid");
        JsonObject mine = null;
        for (JsonObject p : store.rows("praises")) {
            if (docId.equals(Seeds.str(p, "docid")) && userId.equals(Seeds.str(p, "userId"))) {
                mine = p;
            }
        }
        if (mine != null) {
            store.rows("praises").remove(mine);
        } else {
            JsonObject p = new JsonObject();
            p.addProperty("docid", docId);
            p.addProperty("userId", userId);
            store.rows("praises").add(p);
        }
        JsonObject o = Reply.ok();
        o.addProperty("GOOD", String.valueOf(store.rows("praises").stream().filter(p -> docId.equals(Seeds.str(p, "docid"))).count()));
        return Reply.json(o);
    }

    // ---- recommendation settings ----

    /** What the user saved so far (the app's defaults stand for the rest). */
    private Reply recommendSettings(Call call) {
        JsonObject o = Reply.ok();
        JsonObject saved = store.row("recomParams", "userId", Seeds.str(user(call), "userId"));
        // a user who saved no kind of important news gets them all (an empty kind)
        o.addProperty("impnewsSearchType", "");
        if (saved != null) {
            saved.entrySet().stream().filter(e -> !"userId".equals(e.getKey())).forEach(e -> o.add(e.getKey(), e.getValue()));
        }
        return Reply.json(o);
    }

    /** Stores every parameter sent (saveType names the screen that saves, it is not kept). */
    private Reply saveRecommendSettings(Call call) {
        String userId = Seeds.str(user(call), "userId");
        JsonObject saved = store.row("recomParams", "userId", userId);
        if (saved == null) {
            saved = new JsonObject();
            saved.addProperty("userId", userId);
            store.rows("recomParams").add(saved);
        }
        for (var e : call.params.entrySet()) {
            if (!"saveType".equals(e.getKey())) {
                saved.addProperty(e.getKey(), e.getValue());
            }
        }
        return Reply.json(Reply.ok());
    }

    private JsonObject user(Call call) {
        return store.row("users", "userId", call.session.userId());
    }

    private static int parse(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
