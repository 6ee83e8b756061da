// Stand-in server endpoints the main screen loads first: industries, stock dictionary, unread count, licence, notices, home feed, report lists, choice index.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

/**
 * Every list is filtered from the store, sorted, cut by notIds/notTypes and sliced by page and pageSize (or
 * pagesize; endDateStr, when sent, is a cursor: items older than it). Reports carry the fields the app's
 * ResearchReportResult/HomeRecommendResult beans read; readable follows the user's broker rights.
 */
final class ContentRoutes {

    private static final Comparator<JsonObject> NEWEST_FIRST =
            Comparator.comparingLong((JsonObject o) -> Seeds.num(o, "createat")).reversed();

    private final StubServer server;
    private final Store store;

    ContentRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        server.route("newreport/industries.json", true, this::industries);
        server.route("report/stocks_dict.json", true, this::stockDictionary);
        server.route("ifqueue/unread_count.json", true, this::unreadCount);
        server.route("customer/checkLicense.json", true, this::checkLicense);
        // SearchApi.getPushMessages: https://push.vendor.example/pushgate/site/siteMessages.json
        server.route("pushgate/site/siteMessages.json", true, call -> siteMessages(call, "push"));
        server.route("site/message.json", true, call -> siteMessages(call, "site"));
        server.route("tuiguangTopic/get_tuiguang_topic.json", true, this::adTopics);
        server.route("newsadapter/fulltextsearch/fulltext_recommend_search.json", true, this::recommendations);
        // api.ColumnApi (report tab): hot, first coverage / investor relations, rating changes.
        server.route("newreport/newHotIndexRecResultSnip.json", true, this::hotReports);
        server.route("newreport/newIndexFirstSnip.json", true, this::firstReports);
        server.route("newreport/newIndexSearchResultSnip.json", true, this::ratingReports);
        server.route("research/position/position_infos_last.json", true, this::choiceIndex);
    }

    // ---- start-up lookups ----

    private Reply industries(Call call) {
        JsonObject o = Reply.ok();
        JsonArray industries = new JsonArray();
        for (JsonObject row : store.rows("industries")) {
            JsonObject i = new JsonObject();
            i.addProperty("id", Seeds.str(row, "id"));
            i.addProperty("name", Seeds.str(row, "name"));
            i.addProperty("dispName", Seeds.str(row, "name"));
            i.addProperty("key", Seeds.str(row, "key"));
            industries.add(i);
        }
        o.add("industries", industries);
        JsonArray columns = new JsonArray();
        for (JsonObject row : store.rows("docTypes")) {
            JsonObject c = new JsonObject();
            c.addProperty("id", Seeds.str(row, "id"));
            c.addProperty("name", Seeds.str(row, "name"));
            columns.add(c);
        }
        o.add("columns", columns);
        return Reply.json(o);
    }

    /** Stocks grouped by the first letter of their key (initials), groups in letter order. */
    private Reply stockDictionary(Call call) {
        TreeMap<String, JsonArray> groups = new TreeMap<>();
        for (JsonObject row : store.rows("stocks")) {
            String key = Seeds.str(row, "key");
            String letter = key.isEmpty() ? "#" : key.substring(0, 1).toUpperCase(Locale.ROOT);
            groups.computeIfAbsent(letter, k -> new JsonArray()).add(stockBean(row));
        }
        JsonArray prefixList = new JsonArray();
        groups.values().forEach(stocks -> {
            JsonObject group = new JsonObject();
            group.add("stocks", stocks);
            prefixList.add(group);
        });
        JsonObject o = Reply.ok();
        o.add("prefixlist", prefixList);
        return Reply.json(o);
    }

    private Reply unreadCount(Call call) {
        JsonObject o = Reply.ok();
        o.addProperty("unReadCount", store.unreadCount(call.session.userId()));
        o.addProperty("UNREAD_COUNT", store.unreadCount(call.session.userId()));
        return Reply.json(o);
    }

    /** ret 1 while the user's endValidity has not passed; otherwise ret 0 and the message the home page shows. */
    private Reply checkLicense(Call call) {
        String end = Seeds.str(user(call), "endValidity");
        LocalDate endDate;
        try {
            endDate = end.isEmpty() ? null : LocalDate.parse(end);
        } catch (DateTimeParseException e) {
            endDate = null;
        }
        if (endDate != null && endDate.isBefore(store.today())) {
            return Reply.json(Reply.result(0, "您的账号已于" + end + "到期，请联系客服续期"));
        }
        return Reply.json(Reply.ok());
    }

    /** resultJson: a JSON array of {id, content, link} for the channel's messages now showing to this user. */
    private Reply siteMessages(Call call, String channel) {
        long now = System.currentTimeMillis();
        JsonArray items = new JsonArray();
        for (JsonObject row : store.rows("siteMessages")) {
            List<String> users = Seeds.strings(row, "userIds");
            long from = Seeds.num(row, "createat");
            long until = from + Seeds.num(row, "validDays") * 86_400_000L;
            if (channel.equals(Seeds.str(row, "channel")) && (users.isEmpty() || users.contains(call.session.userId()))
                    && from <= now && now < until) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Seeds.str(row, "id"));
                item.addProperty("content", Seeds.str(row, "content"));
                item.addProperty("link", Seeds.str(row, "link"));
                items.add(item);
            }
        }
        JsonObject o = Reply.ok();
        o.addProperty("resultJson", items.toString());
        return Reply.json(o);
    }

    /** Promoted topics placed at the requested location, newest first. */
    private Reply adTopics(Call call) {
        int location = call.intParam("location", -1);
        List<JsonObject> rows = new ArrayList<>(store.rows("adTopics"));
        rows.sort(NEWEST_FIRST);
        JsonArray topics = new JsonArray();
        for (JsonObject row : rows) {
            JsonArray places = new JsonArray();
            for (JsonObject place : Seeds.objects(row, "locations")) {
                if (location < 0 || Seeds.num(place, "location") == location) {
                    JsonObject p = new JsonObject();
                    p.addProperty("location", Seeds.num(place, "location"));
                    p.addProperty("locationNum", Seeds.num(place, "locationNum"));
                    places.add(p);
                }
            }
            if (places.isEmpty()) {
                continue;
            }
            JsonObject t = new JsonObject();
            for (String key : new String[]{"id", "title", "url", "pic", "openName"}) {
                t.addProperty(key, Seeds.str(row, key));
            }
            t.addProperty("createTime", Seeds.num(row, "createat"));
            t.addProperty("isRead", Seeds.strings(row, "readBy").contains(call.session.userId()) ? 1 : 0);
            t.add("adTopicLocations", places);
            topics.add(t);
        }
        JsonObject o = Reply.ok();
        o.add("AD_TOPICS", topics);
        return Reply.json(o);
    }

    // ---- lists ----

    /** Home feed: reports and news together, newest first. */
    private Reply recommendations(Call call) {
        JsonObject user = user(call);
        List<JsonObject> feed = new ArrayList<>();
        for (JsonObject r : store.rows("reports")) {
            feed.add(reportBean(r, user));
        }
        for (JsonObject n : store.rows("news")) {
            feed.add(newsBean(n));
        }
        feed.sort(NEWEST_FIRST);
        Page page = page(call, feed);
        JsonObject o = Reply.ok();
        o.add("reports", Store.array(page.items()));
        o.add("pr", page.info());
        return Reply.json(o);
    }

    /** "hot": reports read at least readcount times, most read first. */
    private Reply hotReports(Call call) {
        int minReads = call.intParam("readcount", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.rows("reports")) {
            if (Seeds.num(r, "reads") >= minReads) {
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> Seeds.num(r, "reads")).reversed().thenComparing(NEWEST_FIRST));
        return reportList(call, rows);
    }

    /** type=recom: first-coverage reports; type=investor: investor-relations activities; both within dateoff days. */
    private Reply firstReports(Call call) {
        long since = dateoffStart(call);
        String type = call.param("type");
        List<JsonObject> rows = new ArrayList<>();
        if ("investor".equals(type)) {
            for (JsonObject a : store.rows("activities")) {
                if (Seeds.num(a, "createat") >= since) {
                    rows.add(activityBean(a));
                }
            }
            rows.sort(NEWEST_FIRST);
            Page page = page(call, rows);
            JsonObject o = Reply.ok();
            o.add("reports", Store.array(page.items()));
            o.add("pagedresult", page.info());
            o.add("stockKeyValues", quotes(page.items()));
            return Reply.json(o);
        }
        for (JsonObject r : store.rows("reports")) {
            if (Seeds.bool(r, "firstCoverage") && Seeds.num(r, "createat") >= since) {
                rows.add(r);
            }
        }
        rows.sort(NEWEST_FIRST);
        return reportList(call, rows);
    }

    /** investrank=SHIFT: reports whose rating changed from the previous one; any other value: that rating. */
    private Reply ratingReports(Call call) {
        String rank = call.param("investrank");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.rows("reports")) {
            String now = Seeds.str(r, "investrank");
            String before = Seeds.str(r, "preinvestrank");
            boolean match = "SHIFT".equalsIgnoreCase(rank)
                    ? !before.isEmpty() && !before.equalsIgnoreCase(now)
                    : rank.isEmpty() || rank.equalsIgnoreCase(now);
            if (match) {
                rows.add(r);
            }
        }
        rows.sort(NEWEST_FIRST);
        return reportList(call, rows);
    }

    private Reply reportList(Call call, List<JsonObject> reports) {
        JsonObject user = user(call);
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject r : reports) {
            beans.add(reportBean(r, user));
        }
        Page page = page(call, beans);
        JsonObject commentMap = new JsonObject();
        JsonObject attachMap = new JsonObject();
        for (JsonObject bean : page.items()) {
            JsonObject r = store.row("reports", "id", Seeds.str(bean, "id"));
            if (Seeds.num(r, "comments") > 0) {
                commentMap.addProperty(Seeds.str(r, "id"), String.valueOf(Seeds.num(r, "comments")));
            }
            if (r != null && r.has("attachment")) {
                JsonObject a = r.getAsJsonObject("attachment");
                JsonObject attach = new JsonObject();
                attach.addProperty("NAME", Seeds.str(a, "name"));
                attach.addProperty("PAGENUM", Seeds.str(a, "pages"));
                attach.addProperty("FILETYPE", Seeds.str(a, "fileType"));
                JsonArray list = new JsonArray();
                list.add(attach);
                attachMap.add(Seeds.str(r, "id"), list);
            }
        }
        JsonObject o = Reply.ok();
        o.add("reports", Store.array(page.items()));
        o.add("pagedresult", page.info());
        o.add("commentMap", commentMap);
        o.add("reportAttachMap", attachMap);
        o.add("stockKeyValues", quotes(page.items()));
        return Reply.json(o);
    }

    // ---- choice index ----

    /** The latest value of the index series and its change against the value before. */
    private Reply choiceIndex(Call call) {
        List<JsonObject> series = new ArrayList<>(store.rows("choiceIndex"));
        if (series.isEmpty()) {
            return Reply.json(Reply.result(0, "暂无数据"));
        }
        series.sort(Comparator.comparingLong(o -> Seeds.num(o, "createat")));
        JsonObject last = series.get(series.size() - 1);
        double lastValue = Seeds.dbl(last, "value");
        double previous = series.size() > 1 ? Seeds.dbl(series.get(series.size() - 2), "value") : lastValue;
        JsonObject object = new JsonObject();
        object.addProperty("ACCRETURN_INDEX", String.valueOf(lastValue));
        object.addProperty("ONERETURN", BigDecimal.valueOf(lastValue / previous - 1).setScale(6, RoundingMode.HALF_UP).toPlainString());
        // yyyyMMdd, the form A parses (B hands them back to position_infos.json as they came)
        object.addProperty("firstBalanceDate", day(Seeds.num(series.get(0), "createat")).replace("-", ""));
        object.addProperty("lastBalanceDate", day(Seeds.num(last, "createat")).replace("-", ""));
        JsonObject o = Reply.ok();
        o.add("object", object);
        return Reply.json(o);
    }

    // ---- beans ----

    private JsonObject reportBean(JsonObject r, JsonObject user) {
        JsonObject b = new JsonObject();
        String id = Seeds.str(r, "id");
        b.addProperty("id", id);
        b.addProperty("title", Seeds.str(r, "title"));
        b.addProperty("type", "REPORT");
        b.addProperty("createat", Seeds.num(r, "createat"));
        String brokerId = Seeds.str(r, "brokerId");
        b.addProperty("brokerId", brokerId);
        b.addProperty("brokerName", Seeds.str(store.row("brokers", "id", brokerId), "name"));
        JsonArray analysts = new JsonArray();
        List<String> names = new ArrayList<>();
        for (String analystId : Seeds.strings(r, "analystIds")) {
            JsonObject a = store.row("analysts", "id", analystId);
            if (a == null) {
                continue;
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("id", analystId);
            bean.addProperty("name", Seeds.str(a, "name"));
            bean.addProperty("brokerId", Seeds.str(a, "brokerId"));
            bean.addProperty("brokerName", Seeds.str(store.row("brokers", "id", Seeds.str(a, "brokerId")), "name"));
            analysts.add(bean);
            names.add(Seeds.str(a, "name"));
        }
        b.addProperty("author", String.join(" ", names));
        b.add("analyst", analysts);
        String industryCode = Seeds.str(r, "industryCode");
        b.addProperty("industryCode", industryCode);
        b.addProperty("industry", Seeds.str(store.row("industries", "id", industryCode), "name"));
        String docTypeId = Seeds.str(r, "docTypeId");
        b.addProperty("docTypeId", docTypeId);
        b.addProperty("docTypeName", Seeds.str(store.row("docTypes", "id", docTypeId), "name"));
        for (String key : new String[]{"investrank", "investrankname", "preinvestrank", "preinvestrankname", "targetprice"}) {
            b.addProperty(key, Seeds.str(r, key));
        }
        addStock(b, store.row("stocks", "stkcode", Seeds.str(r, "stkcode")));
        b.addProperty("doc_detail", Seeds.str(r, "summary"));
        JsonObject view = new JsonObject();
        view.addProperty("viewPoint", Seeds.str(r, "viewPoint"));
        view.addProperty("argument", Seeds.str(r, "argument"));
        b.add("reportView", view);
        if (r.has("attachment")) {
            b.addProperty("attid", Seeds.str(r.getAsJsonObject("attachment"), "attachId"));
            b.addProperty("pageNum", Seeds.str(r.getAsJsonObject("attachment"), "pages"));
        }
        JsonArray readcount = new JsonArray();
        JsonObject reads = new JsonObject();
        reads.addProperty("num", String.valueOf(Seeds.num(r, "reads")));
        readcount.add(reads);
        b.add("readcount", readcount);
        b.addProperty("commentCount", String.valueOf(Seeds.num(r, "comments")));
        b.addProperty("readable", canRead(user, brokerId));
        return b;
    }

    /** Investor-relations activity in the field names of the app's search-shaped report rows. */
    private JsonObject activityBean(JsonObject a) {
        JsonObject b = new JsonObject();
        b.addProperty("id", Seeds.str(a, "id"));
        b.addProperty("title", Seeds.str(a, "title"));
        b.addProperty("INVTYPE", "INVESTOR");
        b.addProperty("ACTIVITYSITES", Seeds.str(a, "sites"));
        b.addProperty("ACTIVITYTYPE", Seeds.str(a, "activityType"));
        b.addProperty("DATE1", Seeds.num(a, "createat"));
        b.addProperty("createat", Seeds.num(a, "createat"));
        b.addProperty("ATTACHID", Seeds.str(a, "attachId"));
        addStock(b, store.row("stocks", "stkcode", Seeds.str(a, "stkcode")));
        return b;
    }

    private JsonObject newsBean(JsonObject n) {
        JsonObject b = new JsonObject();
        b.addProperty("id", Seeds.str(n, "id"));
        b.addProperty("title", Seeds.str(n, "title"));
        b.addProperty("type", "NEWS");
        b.addProperty("createat", Seeds.num(n, "createat"));
        b.addProperty("author", Seeds.str(n, "author"));
        b.addProperty("address", Seeds.str(n, "source"));
        b.addProperty("doc_detail", Seeds.str(n, "summary"));
        addStock(b, store.row("stocks", "stkcode", Seeds.str(n, "stkcode")));
        return b;
    }

    private void addStock(JsonObject bean, JsonObject stock) {
        if (stock == null) {
            return;
        }
        bean.addProperty("STKCODE", Seeds.str(stock, "stkcode"));
        bean.addProperty("STKNAME", Seeds.str(stock, "name"));
        bean.addProperty("stocknames", Seeds.str(stock, "name"));
        JsonArray stocks = new JsonArray();
        stocks.add(stockBean(stock));
        bean.add("stock", stocks);
    }

    private static JsonObject stockBean(JsonObject row) {
        JsonObject s = new JsonObject();
        s.addProperty("code", Seeds.str(row, "stkcode"));
        s.addProperty("stkcode", Seeds.str(row, "stkcode"));
        s.addProperty("key", Seeds.str(row, "key"));
        s.addProperty("mktcode", Seeds.str(row, "mktcode"));
        s.addProperty("name", Seeds.str(row, "name"));
        s.addProperty("stkname", Seeds.str(row, "name"));
        return s;
    }

    /** stockKeyValues: STKCODE -> {quote, baseQuote} worked out from the stock's price and last close. */
    private JsonObject quotes(List<JsonObject> beans) {
        JsonObject map = new JsonObject();
        for (JsonObject bean : beans) {
            String code = Seeds.str(bean, "STKCODE");
            JsonObject stock = store.row("stocks", "stkcode", code);
            if (stock == null || map.has(code)) {
                continue;
            }
            BigDecimal price = BigDecimal.valueOf(Seeds.dbl(stock, "price"));
            BigDecimal last = BigDecimal.valueOf(Seeds.dbl(stock, "priceLast"));
            BigDecimal change = price.subtract(last);
            JsonObject quote = new JsonObject();
            quote.addProperty("price", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
            quote.addProperty("priceLast", last.setScale(2, RoundingMode.HALF_UP).toPlainString());
            quote.addProperty("priceChange2", change.setScale(2, RoundingMode.HALF_UP).toPlainString());
            quote.addProperty("priceChangeRate2", last.signum() == 0 ? "0.00"
                    : change.multiply(BigDecimal.valueOf(100)).divide(last, 2, RoundingMode.HALF_UP).toPlainString());
            quote.addProperty("rt", true);
            quote.addProperty("tradeDate", store.millisDaysAgo(0, "15:00"));
            JsonObject value = new JsonObject();
            value.add("quote", quote);
            value.add("baseQuote", quote.deepCopy());
            map.add(code, value);
        }
        return map;
    }

    // ---- paging ----

    private record Page(List<JsonObject> items, JsonObject info) {
    }

    private Page page(Call call, List<JsonObject> sorted) {
        Set<String> notIds = csv(call.param("notIds"));
        Set<String> notTypes = csv(call.param("notTypes"));
        List<JsonObject> pool = new ArrayList<>();
        int shown = 0;
        for (JsonObject o : sorted) {
            String type = o.has("INVTYPE") ? Seeds.str(o, "INVTYPE") : Seeds.str(o, "type");
            // notIds are the items already shown and notTypes their types: those items are left out, not whole types.
            if (notIds.contains(Seeds.str(o, "id")) && (notTypes.isEmpty() || notTypes.contains(type))) {
                shown++;
            } else {
                pool.add(o);
            }
        }
        int total = pool.size();
        int size = call.intParam("pageSize", call.intParam("pagesize", 20));
        if (size <= 0) {
            size = 20;
        }
        int page = Math.max(1, call.intParam("page", 1));
        // The items left out were on the earlier pages, so they count toward the offset.
        int from = Math.max(0, (page - 1) * size - shown);
        long cursor = parseTime(call.param("endDateStr"));
        if (cursor > 0) {
            // A cursor replaces the page offset: the page starts after the last item already shown.
            List<JsonObject> older = new ArrayList<>();
            for (JsonObject o : pool) {
                if (Seeds.num(o, "createat") / 1000 < cursor / 1000) {
                    older.add(o);
                }
            }
            pool = older;
            from = 0;
        }
        List<JsonObject> items = new ArrayList<>(pool.subList(Math.min(from, pool.size()), Math.min(from + size, pool.size())));
        JsonObject info = new JsonObject();
        info.addProperty("page", page);
        info.addProperty("pageSize", size);
        info.addProperty("totalResults", total);
        info.addProperty("totalPage", (total + size - 1) / size);
        info.addProperty("firstPage", page == 1);
        info.addProperty("lastPage", from + size >= pool.size());
        info.addProperty("sortByTime", true);
        info.addProperty("searchText", "");
        info.addProperty("seed", items.isEmpty() ? "" : Seeds.str(items.get(items.size() - 1), "id"));
        return new Page(items, info);
    }

    private static Set<String> csv(String value) {
        Set<String> set = new HashSet<>();
        if (!value.isEmpty()) {
            set.addAll(Arrays.asList(value.split("\\s*,\\s*")));
        }
        return set;
    }

    private static long parseTime(String text) {
        if (text.isEmpty()) {
            return 0;
        }
        if (text.matches("\\d{10,}")) {
            return Long.parseLong(text);
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return LocalDateTime.parse(text, DateTimeFormatter.ofPattern(pattern))
                        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            } catch (DateTimeParseException ignored) {
                // next pattern
            }
        }
        try {
            return LocalDate.parse(text).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            return 0;
        }
    }

    private long dateoffStart(Call call) {
        int days = call.intParam("dateoff", -1);
        return days < 0 ? Long.MIN_VALUE : store.millisDaysAgo(days, "00:00");
    }

    private static String day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    private JsonObject user(Call call) {
        return store.row("users", "userId", call.session.userId());
    }

    private static boolean canRead(JsonObject user, String brokerId) {
        for (JsonObject right : Seeds.objects(user, "rights")) {
            if (brokerId.equals(Seeds.str(right, "brokerId"))) {
                return Seeds.bool(right, "readable");
            }
        }
        return false;
    }
}
