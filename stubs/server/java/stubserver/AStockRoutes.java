// Stand-in server endpoints of A's watch list, stock search and stock detail.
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
import java.util.Locale;

/**
 * The contents about stocks (news, notices, meetings, investor activity, Q&amp;A, reports) are searched by the stocks
 * of a group (mystock), or of one stock (stkcode / entity / stkcodes), by type, newest first, a page at a time; the
 * stock page, its chart, the last-read and most-read stocks, a group's push setting and the related-stock search are
 * computed from the stocks, reports and the user's own rows.
 */
final class AStockRoutes {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneId.systemDefault());
    private static final List<String> RANKS = List.of("BUY", "ADD", "NEUTRAL", "REDUCE", "SELL");

    private final StubServer server;
    private final Store store;

    AStockRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        store.load("seed-astock.json");
        server.route("newsadapter/fulltextsearch/fulltext_mystock_search.json", true, call -> contents(call, "reports", ""));
        server.route("newsadapter/report/fulltext_stockReport_search.json", true, call -> contents(call, "reports", "REPORT"));
        server.route("newsadapter/interaction/fulltext_interaction_search.json", true, call -> contents(call, "investorList", "INTERACTION"));
        server.route("newsadapter/investor/fulltext_investor_search.json", true, call -> contents(call, "investorList", "INVESTOR"));
        server.route("newsadapter/cjgg/fulltext_cjgg_search.json", true, call -> contents(call, "ggList", "BULLETIN"));
        server.route("newsadapter/conf/fulltext_conf_search.json", true, call -> contents(call, "confList", "CONF"));
        server.route("newsadapter/cjautonews/fulltext_autonews_search.json", true, call -> contents(call, "reports", "CJAUTONEWS"));
        server.route("newExpect/stock.json", true, this::stock);
        server.route("websocket/dq/stock_quotes.json", true, this::chart);
        server.route("stock/stockLogs.json", true, this::lastRead);
        server.route("subscribe/check_allsub_mystock.json", true, this::groupPush);
        server.route("subscribe/save_allsub_mystock.json", true, this::saveGroupPush);
        server.route("newstocktree/searchTop.json", true, this::relatedStocks);
    }

    private JsonObject user(Call call) {
        return store.row("users", "userId", call.session.userId());
    }

    /** The stock codes of the user's group id: the default group holds the user's myStocks. */
    private List<String> groupStocks(JsonObject user, String id) {
        String userId = Seeds.str(user, "userId");
        for (JsonObject l : store.rows("stockLists")) {
            if (userId.equals(Seeds.str(l, "userId")) && id.equals(Seeds.str(l, "id"))) {
                return Seeds.bool(l, "isDefault") ? Seeds.strings(user, "myStocks") : Seeds.strings(l, "stocks");
            }
        }
        return List.of();
    }

    // ---- contents about stocks ----

    /** Every content of the store as a search row: reports, notices (BULLETIN) and the stock contents. */
    private List<JsonObject> allContents() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject r : store.rows("reports")) {
            JsonObject o = row(r, "REPORT");
            o.addProperty("brokerName", Seeds.str(store.row("brokers", "id", Seeds.str(r, "brokerId")), "name"));
            o.addProperty("investrankname", Seeds.str(r, "investrankname"));
            o.addProperty("targetprice", Seeds.str(r, "targetprice"));
            o.addProperty("brokerId", Seeds.str(r, "brokerId"));
            o.addProperty("pageNum", Seeds.str(r.getAsJsonObject("attachment"), "pages"));
            o.addProperty("attachType", Seeds.str(r.getAsJsonObject("attachment"), "fileType"));
            all.add(o);
        }
        for (JsonObject n : store.rows("notices")) {
            if (!Seeds.bool(n, "bond")) {
                all.add(row(n, "BULLETIN"));
            }
        }
        for (JsonObject c : store.rows("stockContents")) {
            JsonObject o = row(c, Seeds.str(c, "type"));
            o.addProperty("cjautotype", Seeds.num(c, "cjautotype"));
            o.addProperty("address", Seeds.str(c, "address"));
            all.add(o);
        }
        all.sort(Comparator.comparingLong((JsonObject o) -> Seeds.num(o, "createat")).reversed());
        return all;
    }

    private JsonObject row(JsonObject src, String type) {
        String code = Seeds.str(src, "stkcode");
        String name = Seeds.str(store.row("stocks", "stkcode", code), "name");
        JsonObject o = new JsonObject();
        o.addProperty("id", Seeds.str(src, "id"));
        o.addProperty("type", type);
        o.addProperty("title", Seeds.str(src, "title"));
        o.addProperty("summary", Seeds.str(src, "summary"));
        o.addProperty("author", Seeds.str(src, "author"));
        o.addProperty("createat", Seeds.num(src, "createat"));
        if ("INTERACTION".equals(type)) {
            // a Q&A row: the question is its title, the answer its view point
            o.addProperty("view_point", Seeds.str(src, "viewPoint"));
        }
        if ("INVESTOR".equals(type) || "CONF".equals(type)) {
            // an activity or meeting is shown by the day it takes place
            o.addProperty("startDate", Seeds.num(src, "createat"));
        }
        o.addProperty("STKCODE", code);
        o.addProperty("STKNAME", name);
        o.addProperty("first_stockcode", code);
        o.addProperty("first_stockname", name);
        return o;
    }

    /**
     * The contents of the stocks that mystock (a group), stkcode, entity or stkcodes name, of the types asked (type,
     * else the endpoint's own), holding the words typed (Q&amp;A and auto-news), less notIds, older than endDateStr, a page
     * of pageSize newest first, under listKey.
     */
    private Reply contents(Call call, String listKey, String endpointType) {
        List<String> codes = new ArrayList<>();
        if (!call.param("mystock").isEmpty()) {
            codes.addAll(groupStocks(user(call), call.param("mystock")));
        }
        // the investor Q&A and auto-news lists are searched by the words typed (A sends searchText, B search)
        boolean byWords = "INTERACTION".equals(endpointType) || "CJAUTONEWS".equals(endpointType);
        String words = !byWords ? "" : call.param("searchText").isEmpty() ? call.param("search").trim() : call.param("searchText").trim();
        for (String key : byWords ? new String[] {"stkcode", "stkcodes", "entity"} : new String[] {"stkcode", "stkcodes", "entity", "searchText"}) {
            for (String c : call.param(key).split(",")) {
                if (!c.trim().isEmpty()) {
                    JsonObject byName = store.row("stocks", "name", c.trim());
                    codes.add(byName == null ? c.trim() : Seeds.str(byName, "stkcode"));
                }
            }
        }
        String asked = endpointType.isEmpty() || "REPORT".equals(endpointType) ? call.param("type") : "";
        List<String> types = Arrays.asList((asked.isEmpty() ? endpointType : asked).split(","));
        List<String> notIds = Arrays.asList(call.param("notIds").split(","));
        long before = endDate(call.param("endDateStr"));
        boolean bids = !call.param("cjautotypes").isEmpty();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : allContents()) {
            String type = Seeds.str(o, "type");
            // a request that names no stock (B's investor Q&A page) lists those of every stock
            if ((codes.isEmpty() || codes.contains(Seeds.str(o, "STKCODE"))) && (types.get(0).isEmpty() || types.contains(type))
                    && !notIds.contains(Seeds.str(o, "id")) && Seeds.num(o, "createat") < before
                    && (words.isEmpty() || (Seeds.str(o, "title") + Seeds.str(o, "summary") + Seeds.str(o, "STKNAME")).contains(words))
                    && (!bids || !"CJAUTONEWS".equals(type) || call.param("cjautotypes").equals(String.valueOf(Seeds.num(o, "cjautotype"))))) {
                rows.add(o);
            }
        }
        int size = Math.max(1, call.intParam("pageSize", call.intParam("pagesize", 20)));
        int page = Math.max(1, call.intParam("page", 1));
        int from = Math.min(rows.size(), (page - 1) * size);
        int to = Math.min(rows.size(), from + size);
        JsonObject pr = new JsonObject();
        pr.addProperty("page", page);
        pr.addProperty("pageSize", size);
        pr.addProperty("totalResults", rows.size());
        pr.addProperty("firstPage", page == 1);
        pr.addProperty("lastPage", to >= rows.size());
        JsonObject o = Reply.ok();
        o.add(listKey, Store.array(rows.subList(from, to)));
        o.add("pr", pr);
        return Reply.json(o);
    }

    private static long endDate(String text) {
        if (text.isEmpty()) {
            return Long.MAX_VALUE;
        }
        try {
            return java.time.LocalDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return Long.MAX_VALUE;
        }
    }

    // ---- one stock ----

    /**
     * The stock's quote and the rating and target price of its newest report. A's client (its values in the query
     * string) reads the flat fields (its page adds the "%" to changeRate); B's (a form body) reads name, key (the
     * code), market, baseQuote (changes as fractions) and recomm (RECOMMVALUE a score: 95 buy, 75 add, 55 neutral;
     * RECOMMFORECAST the rating against the one before: 1 stable (kept, or a first rating), 2 positive (raised), 3 negative).
     */
    private Reply stock(Call call) {
        JsonObject s = store.row("stocks", "stkcode", call.param("stkcode"));
        if (s == null) {
            return Reply.json(Reply.result(0, "股票代码不存在：" + call.param("stkcode")));
        }
        double price = Seeds.dbl(s, "price");
        double last = Seeds.dbl(s, "priceLast");
        JsonObject latest = null;
        for (JsonObject r : store.rows("reports")) {
            if (Seeds.str(s, "stkcode").equals(Seeds.str(r, "stkcode")) && (latest == null || Seeds.num(r, "createat") > Seeds.num(latest, "createat"))) {
                latest = r;
            }
        }
        String market = "1".equals(Seeds.str(s, "mktcode")) ? "sh" : "sz";
        JsonObject answer = Reply.ok();
        String query = call.exchange.getRequestURI().getRawQuery();
        if (query == null || !query.contains("stkcode=")) {
            JsonObject quote = new JsonObject();
            quote.addProperty("price", num(price));
            quote.addProperty("priceLast", num(last));
            quote.addProperty("priceChange2", num(price - last));
            quote.addProperty("priceChangeRate2", String.format(Locale.ROOT, "%.4f", last == 0 ? 0 : (price - last) / last));
            quote.addProperty("rt", true);
            quote.addProperty("tradeDate", System.currentTimeMillis());
            JsonObject b = new JsonObject();
            b.addProperty("name", Seeds.str(s, "name"));
            b.addProperty("key", Seeds.str(s, "stkcode"));
            b.addProperty("market", market);
            b.add("baseQuote", quote);
            answer.add("stock", b);
            if (latest != null) {
                double target = Seeds.dbl(latest, "targetprice");
                JsonObject recomm = new JsonObject();
                String rank = Seeds.str(latest, "investrank");
                recomm.addProperty("RECOMMVALUE", "BUY".equals(rank) ? "95" : "ADD".equals(rank) ? "75" : "55");
                int now = RANKS.indexOf(rank);
                int before = RANKS.indexOf(Seeds.str(latest, "preinvestrank"));
                recomm.addProperty("RECOMMFORECAST", before < 0 || before == now ? "1" : now < before ? "2" : "3");
                recomm.addProperty("TARGETPRICE", Seeds.str(latest, "targetprice"));
                recomm.addProperty("TARGETPRICE_RATE", String.format(Locale.ROOT, "%.4f", price == 0 ? 0 : (target - price) / price));
                answer.add("recomm", recomm);
            }
            return Reply.json(answer);
        }
        JsonObject o = new JsonObject();
        o.addProperty("stkcode", Seeds.str(s, "stkcode"));
        o.addProperty("stkname", Seeds.str(s, "name"));
        o.addProperty("key", Seeds.str(s, "key"));
        o.addProperty("market", market);
        o.addProperty("price", String.format(Locale.ROOT, "%.2f", price));
        o.addProperty("change", String.format(Locale.ROOT, "%.2f", price - last));
        o.addProperty("changeRate", String.format(Locale.ROOT, "%.2f", last == 0 ? 0 : (price - last) / last * 100));
        o.addProperty("tradeTime", DAY.format(Instant.now()));
        o.addProperty("rt", true);
        if (latest != null) {
            double target = Seeds.dbl(latest, "targetprice");
            o.addProperty("sameGrade", Seeds.str(latest, "investrankname"));
            o.addProperty("sameTargetPrice", Seeds.str(latest, "targetprice"));
            o.addProperty("sameTargetPriceRose", String.format(Locale.ROOT, "%.2f", price == 0 ? 0 : (target - price) / price * 100));
            o.addProperty("ratingUpdateTime", DAY.format(Instant.ofEpochMilli(Seeds.num(latest, "createat"))));
        }
        answer.add("stock", o);
        return Reply.json(answer);
    }

    /** Day rows of the stock the key names (date, open, high, low, close, -, volume), newest first: yesterday closed at priceLast, today at price. */
    private Reply chart(Call call) {
        JsonObject s = null;
        for (JsonObject st : store.rows("stocks")) {
            // the key is the market and the code, e.g. sh600519
            if (!Seeds.str(st, "stkcode").isEmpty() && call.param("key").endsWith(Seeds.str(st, "stkcode"))) {
                s = st;
            }
        }
        JsonArray rows = new JsonArray();
        if (s != null) {
            double price = Seeds.dbl(s, "price");
            double last = Seeds.dbl(s, "priceLast");
            rows.add(Seeds.stringArray(List.of(DAY.format(Instant.now()), num(last), num(Math.max(price, last)),
                    num(Math.min(price, last)), num(price), "0", "100000")));
            rows.add(Seeds.stringArray(List.of(DAY.format(Instant.now().minusSeconds(86400)), num(last), num(last),
                    num(last), num(last), "0", "100000")));
        }
        return Reply.json(rows);
    }

    private static String num(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    // ---- last read ----

    private Reply lastRead(Call call) {
        String userId = Seeds.str(user(call), "userId");
        List<JsonObject> logs = new ArrayList<>();
        for (JsonObject l : store.rows("stockLogs")) {
            if (userId.equals(Seeds.str(l, "userId"))) {
                logs.add(l);
            }
        }
        logs.sort(Comparator.comparingLong((JsonObject o) -> Seeds.num(o, "createat")).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject l : logs) {
            JsonObject o = new JsonObject();
            o.addProperty("STKCODE", Seeds.str(l, "stkcode"));
            o.addProperty("STKNAME", Seeds.str(store.row("stocks", "stkcode", Seeds.str(l, "stkcode")), "name"));
            o.addProperty("CREATETIME", Seeds.num(l, "createat"));
            a.add(o);
        }
        return Reply.json(a);
    }

    // ---- push setting of a group ----

    private JsonObject pushOf(String userId, String listId) {
        for (JsonObject p : store.rows("stockGroupPushes")) {
            if (userId.equals(Seeds.str(p, "userId")) && listId.equals(Seeds.str(p, "listId"))) {
                return p;
            }
        }
        return null;
    }

    private Reply groupPush(Call call) {
        JsonObject p = pushOf(Seeds.str(user(call), "userId"), call.param("myStock"));
        JsonObject o = Reply.ok();
        o.addProperty("keySource", p == null ? "" : Seeds.str(p, "keySource"));
        o.addProperty("rate", p == null ? 0 : Seeds.num(p, "rate"));
        return Reply.json(o);
    }

    /** Stores the kinds pushed (keySource) and the 5-minute rise (rate) of the user's group myStock. */
    private Reply saveGroupPush(Call call) {
        JsonObject user = user(call);
        String listId = call.param("myStock");
        if (groupStocks(user, listId).isEmpty() && store.rows("stockLists").stream()
                .noneMatch(l -> listId.equals(Seeds.str(l, "id")) && Seeds.str(user, "userId").equals(Seeds.str(l, "userId")))) {
            return Reply.json(Reply.result(0, "分组不存在"));
        }
        JsonObject p = pushOf(Seeds.str(user, "userId"), listId);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("userId", Seeds.str(user, "userId"));
            p.addProperty("listId", Long.parseLong(listId));
            store.rows("stockGroupPushes").add(p);
        }
        p.addProperty("keySource", call.param("keySource"));
        p.addProperty("rate", call.intParam("rate", 0));
        return Reply.json(Reply.result(1, "保存成功"));
    }

    // ---- related stocks ----

    /** Products whose name holds the query, and the stocks whose name, code or initials hold it, at most rowlimit each. */
    private Reply relatedStocks(Call call) {
        String query = call.param("query").trim();
        int limit = call.intParam("rowlimit", 10);
        JsonArray products = new JsonArray();
        JsonArray stocks = new JsonArray();
        if (!query.isEmpty()) {
            for (JsonObject t : store.rows("stockTrees")) {
                if (products.size() < limit && Seeds.str(t, "name").contains(query)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", Seeds.str(t, "name"));
                    o.addProperty("stockTree", false);
                    products.add(o);
                }
            }
            for (JsonObject s : store.rows("stocks")) {
                if (stocks.size() < limit && (Seeds.str(s, "name").contains(query) || Seeds.str(s, "stkcode").contains(query)
                        || Seeds.str(s, "key").contains(query.toUpperCase(Locale.ROOT)))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", Seeds.str(s, "name"));
                    o.addProperty("stkcode", Seeds.str(s, "stkcode"));
                    o.addProperty("stockTree", true);
                    stocks.add(o);
                }
            }
        }
        JsonObject o = Reply.ok();
        o.addProperty("query", query);
        o.add("products", products);
        o.add("stockTrees", stocks);
        return Reply.json(o);
    }
}
