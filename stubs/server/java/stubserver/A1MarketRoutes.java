// Stand-in server endpoints of A1 portfolios, alpha groups and broker / research-receipt statistics.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Portfolios ("a1Portfolios" with their "a1Holdings", "a1Trades" and "a1Earnings"): the user's list with the day and
 * total earnings weighted over the holdings (a day's change from "stocks" prices), a portfolio's holdings, its trades
 * and adjustments, its earnings days (newest first, a page of pagesize). Alpha groups: the key forms of "a1KeyForms"
 * with their stocks, and the stocks that beat the average change. Statistics of the investor-relations "activities"
 * (with the visiting institutions of "irDetails"; a 券商 is sell side, any other institution buy side) since ipt_start.
 */
final class A1MarketRoutes {

    private static final String SELL_SIDE = "券商";

    private final StubServer server;
    private final Store store;

    A1MarketRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        store.load("seed-a1market.json");
        server.route("combination/mine.json", true, call -> portfolios(call.session.userId()));
        server.route("combination/list.json", true, call -> portfolios(null));
        server.route("combination/detail.json", true, this::holdings);
        server.route("combination/transactions.json", true, this::transactions);
        server.route("combination/adjust_history.json", true, this::adjustments);
        server.route("combination/earnings_history.json", true, this::earnings);
        server.route("stock/all.json", true, call -> keyForms());
        server.route("stock/key_form.json", true, this::keyFormStocks);
        server.route("combination/alpha_group.json", true, call -> alphaGroup());
        server.route("report/received_research.json", true, call -> stats(call, this::receipts));
        server.route("stats/last_receive.json", true, call -> stats(call, this::lastReceipts));
        server.route("stats/last_buy.json", true, call -> stats(call, (since, rows) -> lastVisits(since, rows, false)));
        server.route("stats/last_seller.json", true, call -> stats(call, (since, rows) -> lastVisits(since, rows, true)));
        server.route("broker/buy.json", true, call -> stats(call, (since, rows) -> institutions(since, rows, false)));
        server.route("stats/seller_broker.json", true, call -> stats(call, (since, rows) -> institutions(since, rows, true)));
        // ApiUrls.INVESTOR_RELATIONS (InvestorRelationship)
        server.route("investor/relations.json", true, this::relations);
    }

    /** The investor-relations activities newest first, a page of pagesize, as dao.Reports rows (the host as broker). */
    private Reply relations(Call call) {
        List<JsonObject> activities = new ArrayList<>(store.rows("activities"));
        activities.sort(Comparator.comparingLong((JsonObject a) -> Seeds.num(a, "createat")).reversed());
        int size = Math.max(1, call.intParam("pagesize", 20));
        int from = Math.min(activities.size(), (Math.max(1, call.intParam("page", 1)) - 1) * size);
        JsonArray list = new JsonArray();
        for (JsonObject a : activities.subList(from, Math.min(activities.size(), from + size))) {
            JsonObject r = new JsonObject();
            r.addProperty("OBJID", Integer.parseInt(Seeds.str(a, "id")));
            r.addProperty("DOCID", Seeds.str(a, "id"));
            r.addProperty("TITLE", Seeds.str(a, "title"));
            r.addProperty("BROKERNAME", Seeds.str(a, "sites"));
            r.addProperty("CREATETIME", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.systemDefault())
                    .format(Instant.ofEpochMilli(Seeds.num(a, "createat"))));
            r.addProperty("STKCODE", Seeds.str(a, "stkcode"));
            r.addProperty("STKNAME", Seeds.str(store.row("stocks", "stkcode", Seeds.str(a, "stkcode")), "name"));
            list.add(r);
        }
        JsonObject o = Reply.ok();
        o.add("reports", list);
        o.addProperty("total", activities.size());
        return Reply.json(o);
    }

    // ---- portfolios ----

    /** The portfolios of the user (all when userId is null), columns in the list's order. */
    private Reply portfolios(String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject p : store.rows("a1Portfolios")) {
            if (userId != null && !userId.equals(Seeds.str(p, "userId"))) {
                continue;
            }
            double day = 0;
            double total = 0;
            List<JsonObject> held = holdingsOf(Seeds.str(p, "id"));
            for (JsonObject h : held) {
                day += Seeds.dbl(h, "weight") * dayChange(Seeds.str(h, "stkcode"));
                total += Seeds.dbl(h, "weight") * Seeds.dbl(h, "totalProfit");
            }
            JsonObject o = new JsonObject();
            o.addProperty("name", Seeds.str(p, "name"));
            o.addProperty("createDate", Seeds.str(p, "createDate"));
            o.addProperty("dayProfit", percent(day));
            o.addProperty("totalProfit", percent(total));
            o.addProperty("stockCount", String.valueOf(held.size()));
            o.addProperty("id", Seeds.str(p, "id"));
            list.add(o);
        }
        JsonObject o = Reply.ok();
        o.add("combinations", list);
        return Reply.json(o);
    }

    /** The holdings of one of the user's portfolios (portfolioid): weight, the day's change and the total earnings. */
    private Reply holdings(Call call) {
        JsonObject p = ownPortfolio(call, "portfolioid");
        if (p == null) {
            return Reply.json(Reply.result(0, "组合不存在"));
        }
        JsonArray details = new JsonArray();
        for (JsonObject h : holdingsOf(Seeds.str(p, "id"))) {
            JsonObject stock = store.row("stocks", "stkcode", Seeds.str(h, "stkcode"));
            JsonObject d = new JsonObject();
            d.addProperty("PORTFOLIO_ID", Seeds.str(p, "id"));
            d.addProperty("STKCODE", Seeds.str(h, "stkcode"));
            d.addProperty("WEIGHT", Seeds.dbl(h, "weight"));
            d.addProperty("PROFIT", dayChange(Seeds.str(h, "stkcode")));
            d.addProperty("TOTAL_PROFIT", Seeds.dbl(h, "totalProfit"));
            d.addProperty("PRICE", Seeds.str(stock, "price"));
            d.addProperty("LAST_PRICE", Seeds.str(stock, "priceLast"));
            details.add(d);
        }
        JsonObject o = Reply.ok();
        o.add("details", details);
        return Reply.json(o);
    }

    /** The trades of one of the user's portfolios (id), oldest first; each day's fees add up to TOTAL_FEES. */
    private Reply transactions(Call call) {
        JsonObject p = ownPortfolio(call, "id");
        JsonArray list = new JsonArray();
        for (JsonObject t : tradesOf(p)) {
            JsonArray trades = new JsonArray();
            double fees = 0;
            for (JsonObject d : Seeds.objects(t, "trades")) {
                JsonObject o = new JsonObject();
                o.addProperty("STKCODE", Seeds.str(d, "stkcode"));
                o.addProperty("TRANS_FLAG", Seeds.str(d, "flag"));
                o.addProperty("WEIGHT", Seeds.str(d, "weight"));
                o.addProperty("TRANS_MONEY", Seeds.dbl(d, "money"));
                o.addProperty("TRANS_PRICE", Seeds.dbl(d, "price"));
                o.addProperty("FEES", Seeds.dbl(d, "fees"));
                fees += Seeds.dbl(d, "fees");
                trades.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("TDATE", Seeds.str(t, "tdate"));
            o.addProperty("ADJUSTDATE", Seeds.str(t, "tdate"));
            o.addProperty("TOTAL_FEES", fees);
            // the trade lines are stored as JSON text
            o.addProperty("DETAIL_TRANS", trades.toString());
            list.add(o);
        }
        return Reply.json(list);
    }

    /** The adjustments of one of the user's portfolios (id): each trade day's target weights and what was done. */
    private Reply adjustments(Call call) {
        JsonObject p = ownPortfolio(call, "id");
        JsonArray list = new JsonArray();
        for (JsonObject t : tradesOf(p)) {
            JsonArray details = new JsonArray();
            for (JsonObject d : Seeds.objects(t, "trades")) {
                String flag = Seeds.str(d, "flag");
                JsonObject o = new JsonObject();
                o.addProperty("stkcode", Seeds.str(d, "stkcode"));
                o.addProperty("weight", Seeds.dbl(d, "weight"));
                o.addProperty("procTdate", Seeds.str(t, "settleDate"));
                o.addProperty("procMessage", "B".equals(flag) ? "买入成交" : "S".equals(flag) ? "卖出成交" : "未调整");
                details.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("ADJUSTDATE", Seeds.str(t, "tdate"));
            o.addProperty("LAST_PROC_TDATE", Seeds.str(t, "settleDate"));
            o.addProperty("REMARK", Seeds.str(t, "remark"));
            // the adjusted lines are stored as JSON text
            o.addProperty("details", details.toString());
            list.add(o);
        }
        return Reply.json(list);
    }

    /** The earnings days of one of the user's portfolios (id), newest first, with the compounded total; page / pagesize. */
    private Reply earnings(Call call) {
        JsonObject p = ownPortfolio(call, "id");
        List<JsonObject> days = new ArrayList<>();
        if (p != null) {
            for (JsonObject e : store.rows("a1Earnings")) {
                if (Seeds.str(p, "id").equals(Seeds.str(e, "portfolioId"))) {
                    days.add(e);
                }
            }
        }
        days.sort(Comparator.comparing(e -> Seeds.str(e, "tdate")));
        int count = p == null ? 0 : holdingsOf(Seeds.str(p, "id")).size();
        List<JsonObject> rows = new ArrayList<>();
        double total = 1;
        for (JsonObject e : days) {
            total *= 1 + Seeds.dbl(e, "dayProfit");
            JsonObject o = new JsonObject();
            o.addProperty("TDATE", Seeds.str(e, "tdate"));
            o.addProperty("DAY_PROFIT", percent(Seeds.dbl(e, "dayProfit")));
            o.addProperty("TOTAL_PROFIT", percent(total - 1));
            o.addProperty("HS300_PROFIT", percent(Seeds.dbl(e, "hs300")));
            o.addProperty("STOCK_NUM", String.valueOf(count));
            rows.add(0, o);
        }
        int size = Math.max(1, call.intParam("pagesize", 20));
        int from = Math.max(0, (call.intParam("page", 1) - 1) * size);
        JsonObject o = Reply.ok();
        o.add("earnings", Store.array(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
        return Reply.json(o);
    }

    /** The portfolio named by the parameter when it is the caller's, else null. */
    private JsonObject ownPortfolio(Call call, String param) {
        JsonObject p = store.row("a1Portfolios", "id", call.param(param));
        return p != null && call.session.userId().equals(Seeds.str(p, "userId")) ? p : null;
    }

    private List<JsonObject> holdingsOf(String portfolioId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : store.rows("a1Holdings")) {
            if (portfolioId.equals(Seeds.str(h, "portfolioId"))) {
                list.add(h);
            }
        }
        return list;
    }

    private List<JsonObject> tradesOf(JsonObject portfolio) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : store.rows("a1Trades")) {
            if (portfolio != null && Seeds.str(portfolio, "id").equals(Seeds.str(t, "portfolioId"))) {
                list.add(t);
            }
        }
        list.sort(Comparator.comparing(t -> Seeds.str(t, "tdate")));
        return list;
    }

    // ---- alpha groups ----

    /** The key forms ("词条"): key, name, number of stocks, their average change, the leading stock and its change. */
    private Reply keyForms() {
        JsonArray list = new JsonArray();
        for (JsonObject f : store.rows("a1KeyForms")) {
            List<String> codes = Seeds.strings(f, "stocks");
            double sum = 0;
            String leader = "";
            double best = Double.NEGATIVE_INFINITY;
            for (String code : codes) {
                double change = dayChange(code);
                sum += change;
                if (change > best) {
                    best = change;
                    leader = Seeds.str(store.row("stocks", "stkcode", code), "name");
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("key", Seeds.str(f, "key"));
            o.addProperty("name", Seeds.str(f, "name"));
            o.addProperty("count", codes.size());
            o.addProperty("avgChange", percent(codes.isEmpty() ? 0 : sum / codes.size()));
            o.addProperty("leader", leader);
            o.addProperty("leaderChange", codes.isEmpty() ? "" : percent(best));
            list.add(o);
        }
        return Reply.json(list);
    }

    /** The stocks of one key form (type). */
    private Reply keyFormStocks(Call call) {
        JsonObject f = store.row("a1KeyForms", "key", call.param("type"));
        List<JsonObject> rows = new ArrayList<>();
        for (String code : Seeds.strings(f, "stocks")) {
            JsonObject s = store.row("stocks", "stkcode", code);
            if (s != null) {
                rows.add(stockRow(s, Seeds.str(f, "joinDate")));
            }
        }
        return fins(rows);
    }

    /** The stocks of the key forms whose day's change beats the average of all of them, best first. */
    private Reply alphaGroup() {
        Map<String, String> joined = new LinkedHashMap<>();
        for (JsonObject f : store.rows("a1KeyForms")) {
            for (String code : Seeds.strings(f, "stocks")) {
                joined.putIfAbsent(code, Seeds.str(f, "joinDate"));
            }
        }
        double average = joined.keySet().stream().mapToDouble(this::dayChange).average().orElse(0);
        List<String> codes = new ArrayList<>();
        for (String code : joined.keySet()) {
            if (dayChange(code) > average) {
                codes.add(code);
            }
        }
        codes.sort(Comparator.comparingDouble(this::dayChange).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (String code : codes) {
            rows.add(stockRow(store.row("stocks", "stkcode", code), joined.get(code)));
        }
        return fins(rows);
    }

    private JsonObject stockRow(JsonObject s, String joinDate) {
        JsonObject o = new JsonObject();
        o.addProperty("stkcode", Seeds.str(s, "stkcode"));
        o.addProperty("name", Seeds.str(s, "name"));
        o.addProperty("price", Seeds.str(s, "price"));
        o.addProperty("change", percent(dayChange(Seeds.str(s, "stkcode"))));
        o.addProperty("industry", Seeds.str(store.row("industries", "id", Seeds.str(s, "industry")), "name"));
        o.addProperty("joinDate", joinDate);
        return o;
    }

    private static Reply fins(List<JsonObject> rows) {
        JsonObject o = Reply.ok();
        o.add("fins", Store.array(rows));
        JsonObject pr = new JsonObject();
        pr.addProperty("totalResults", rows.size());
        o.add("pr", pr);
        return Reply.json(o);
    }

    // ---- investor-relations statistics ----

    private interface Stats {
        List<JsonObject> rows(long since, List<JsonObject> activities);
    }

    /** The activities since ipt_start (yyyy-MM-dd, required), newest first, counted by the given statistics. */
    private Reply stats(Call call, Stats stats) {
        long since;
        try {
            since = LocalDate.parse(call.param("ipt_start")).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            return Reply.json(400, Reply.result(0, "开始日期错误"));
        }
        List<JsonObject> activities = new ArrayList<>();
        for (JsonObject a : store.rows("activities")) {
            if (Seeds.num(a, "createat") >= since) {
                activities.add(a);
            }
        }
        activities.sort(Comparator.comparingLong((JsonObject a) -> Seeds.num(a, "createat")).reversed());
        JsonObject o = Reply.ok();
        o.add("stats_details", Store.array(stats.rows(since, activities)));
        return Reply.json(o);
    }

    /** Per listed company that received visits: times, institutions, sell side, others, last date (most visited first). */
    private List<JsonObject> receipts(long since, List<JsonObject> activities) {
        Map<String, List<JsonObject>> byStock = new LinkedHashMap<>();
        for (JsonObject a : activities) {
            byStock.computeIfAbsent(Seeds.str(a, "stkcode"), k -> new ArrayList<>()).add(a);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byStock.entrySet()) {
            Set<String> all = new LinkedHashSet<>();
            Set<String> sellSide = new LinkedHashSet<>();
            for (JsonObject a : e.getValue()) {
                for (JsonObject c : visitors(a)) {
                    all.add(Seeds.str(c, "name"));
                    if (SELL_SIDE.equals(Seeds.str(c, "brokerType"))) {
                        sellSide.add(Seeds.str(c, "name"));
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("STKCODE", e.getKey());
            o.addProperty("STKNAME", stockName(e.getKey()));
            o.addProperty("TIMES", e.getValue().size());
            o.addProperty("ORG_NUM", all.size());
            o.addProperty("BROKER_NUM", sellSide.size());
            o.addProperty("OTHER_NUM", all.size() - sellSide.size());
            o.addProperty("LAST_DATE", date(Seeds.num(e.getValue().get(0), "createat")));
            rows.add(o);
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> Seeds.num(o, "TIMES")).reversed());
        return rows;
    }

    /** One row per activity, newest first: date, company, type, site, institutions and people. */
    private List<JsonObject> lastReceipts(long since, List<JsonObject> activities) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : activities) {
            List<JsonObject> visitors = visitors(a);
            JsonObject o = new JsonObject();
            o.addProperty("DATE", date(Seeds.num(a, "createat")));
            o.addProperty("STKCODE", Seeds.str(a, "stkcode"));
            o.addProperty("STKNAME", stockName(Seeds.str(a, "stkcode")));
            o.addProperty("ACTIVITYTYPE", Seeds.str(a, "activityType"));
            o.addProperty("SITE", Seeds.str(a, "sites"));
            o.addProperty("ORG_NUM", visitors.size());
            o.addProperty("PERSON_NUM", visitors.stream().mapToInt(c -> Seeds.strings(c, "persons").size()).sum());
            rows.add(o);
        }
        return rows;
    }

    /** One row per visit of a sell-side (or buy-side) institution, newest first. */
    private List<JsonObject> lastVisits(long since, List<JsonObject> activities, boolean sellSide) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : activities) {
            for (JsonObject c : visitors(a, sellSide)) {
                JsonObject o = new JsonObject();
                o.addProperty("DATE", date(Seeds.num(a, "createat")));
                o.addProperty("ORGNAME", Seeds.str(c, "name"));
                o.addProperty("STKCODE", Seeds.str(a, "stkcode"));
                o.addProperty("STKNAME", stockName(Seeds.str(a, "stkcode")));
                if (!sellSide) {
                    o.addProperty("PERSON_NUM", Seeds.strings(c, "persons").size());
                }
                rows.add(o);
            }
        }
        return rows;
    }

    /** Per sell-side (or buy-side) institution: visits, companies visited, people sent, last date (most visits first). */
    private List<JsonObject> institutions(long since, List<JsonObject> activities, boolean sellSide) {
        Map<String, JsonObject> byName = new LinkedHashMap<>();
        Map<String, Set<String>> companies = new LinkedHashMap<>();
        for (JsonObject a : activities) {
            for (JsonObject c : visitors(a, sellSide)) {
                String name = Seeds.str(c, "name");
                JsonObject o = byName.get(name);
                if (o == null) {
                    o = new JsonObject();
                    o.addProperty("ORGNAME", name);
                    o.addProperty("TIMES", 0);
                    o.addProperty("COMPANY_NUM", 0);
                    o.addProperty("PERSON_NUM", 0);
                    o.addProperty("LAST_DATE", date(Seeds.num(a, "createat")));
                    byName.put(name, o);
                }
                companies.computeIfAbsent(name, k -> new LinkedHashSet<>()).add(Seeds.str(a, "stkcode"));
                o.addProperty("TIMES", Seeds.num(o, "TIMES") + 1);
                o.addProperty("COMPANY_NUM", companies.get(name).size());
                o.addProperty("PERSON_NUM", Seeds.num(o, "PERSON_NUM") + Seeds.strings(c, "persons").size());
            }
        }
        List<JsonObject> rows = new ArrayList<>(byName.values());
        rows.sort(Comparator.comparingLong((JsonObject o) -> Seeds.num(o, "TIMES")).reversed());
        return rows;
    }

    private List<JsonObject> visitors(JsonObject activity) {
        return Seeds.objects(store.row("irDetails", "activityId", Seeds.str(activity, "id")), "companies");
    }

    private List<JsonObject> visitors(JsonObject activity, boolean sellSide) {
        Predicate<JsonObject> side = c -> SELL_SIDE.equals(Seeds.str(c, "brokerType")) == sellSide;
        return visitors(activity).stream().filter(side).toList();
    }

    // ---- helpers ----

    /** The day's change of a stock: price over last close, less one (0 when unknown). */
    private double dayChange(String stkcode) {
        JsonObject s = store.row("stocks", "stkcode", stkcode);
        double last = Seeds.dbl(s, "priceLast");
        return last == 0 ? 0 : Seeds.dbl(s, "price") / last - 1;
    }

    private String stockName(String stkcode) {
        return Seeds.str(store.row("stocks", "stkcode", stkcode), "name");
    }

    private static String percent(double fraction) {
        return String.format(Locale.ROOT, "%.2f%%", fraction * 100);
    }

    private static String date(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }
}
