// Stand-in server endpoints of the information page's screens: company and bond notices, the choice index path and the index quotes drawn beside it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Notices: ggtype 1 keeps the user's own stocks (myStocks), day keeps the last N days, search matches the title,
 * company or code; newest first, sliced by page/pageSize. Paths: resultJson is a JSON array of [time millis, value]
 * rows between start and end (dates yyyy-MM-dd, either may be empty).
 */
final class InfoRoutes {

    private final StubServer server;
    private final Store store;

    InfoRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        // HttpUrls.URL_COMPANY_NOTICE_LIST / URL_COMPANY_NOTICE_BOND_LIST
        server.route("newcjgg/list_gg.json", true, call -> notices(call, false));
        server.route("newcjgg/list_bondgg.json", true, call -> notices(call, true));
        // ApiService.getPathData: the choice index since its first balance date (values in the form); A's
        // ConsultDataService.getZQChoiceIndexLine (start in the query string) reads a bare array of its rows
        server.route("research/position/position_infos.json", true, call -> ("&" + call.exchange.getRequestURI().getRawQuery()).contains("&start=")
                ? choiceLine(call) : path(call, store.rows("choiceIndex"), null));
        // ApiService.getIndexPathData: the same days of a market index (indexCode)
        // SearchHistoryPresenter.SelfStockApi.getSelfStockList: the self-stock view's list
        server.route("newreport/dailyreport.json", true, this::selfStocks);
        server.route("websocket/dq/index_quotes_pfl.json", true,
                call -> path(call, store.rows("indexQuotes"), call.param("indexCode")));
    }

    private Reply notices(Call call, boolean bond) {
        JsonObject user = store.row("users", "userId", call.session.userId());
        List<String> myStocks = Seeds.strings(user, "myStocks");
        int days = call.intParam("day", 0);
        long since = days > 0 ? store.millisDaysAgo(days - 1, "00:00") : 0;
        String search = call.param("search");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : store.rows("notices")) {
            boolean keep = Seeds.bool(n, "bond") == bond
                    && (bond || !"1".equals(call.param("ggtype")) || myStocks.contains(Seeds.str(n, "stkcode")))
                    && Seeds.num(n, "createat") >= since
                    && (search.isEmpty() || Seeds.str(n, "title").contains(search)
                    || Seeds.str(n, "partyName").contains(search) || Seeds.str(n, "stkcode").contains(search));
            if (keep) {
                rows.add(n);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> Seeds.num(o, "createat")).reversed());
        int size = Math.max(1, call.intParam("pageSize", call.intParam("pagesize", 20)));
        int from = Math.min(rows.size(), (Math.max(1, call.intParam("page", 1)) - 1) * size);
        int to = Math.min(rows.size(), from + size);
        JsonArray list = new JsonArray();
        for (JsonObject n : rows.subList(from, to)) {
            JsonObject b = new JsonObject();
            b.addProperty("id", Seeds.str(n, "id"));
            b.addProperty("stkcode", Seeds.str(n, "stkcode"));
            b.addProperty("partyName", Seeds.str(n, "partyName"));
            b.addProperty(bond ? "bondName" : "title", Seeds.str(n, "title"));
            b.addProperty(bond ? "ratingDate" : "ggDate", Seeds.num(n, "createat"));
            list.add(b);
        }
        JsonObject pr = new JsonObject();
        pr.addProperty("firstPage", from == 0);
        pr.addProperty("lastPage", to >= rows.size());
        pr.addProperty("searchText", search);
        JsonObject object = new JsonObject();
        object.add("list", list);
        object.add("pr", pr);
        JsonObject o = Reply.ok();
        o.add("object", object);
        return Reply.json(o);
    }

    /**
     * Stocks that reports cover, most followed first: concernCount is the number of reports on the stock plus the
     * users that keep it in myStocks; search matches the name, code or initials. The tabs' filters come as
     * condForms[i].kind / condForms[i].key pairs (B in the form body, A in the query string; an empty key filters
     * nothing): rating (any key) keeps the stocks whose newest report rates them buy or add, targetPriceIncrease
     * those whose target price lies above the close, concernCount 1 those followed more than the covered stocks
     * on average and 4 the others. A row holds the grade, close and target price of the newest report.
     */
    private Reply selfStocks(Call call) {
        String search = call.param("search");
        java.util.Map<String, String> conds = new java.util.HashMap<>();
        for (int i = 0; i < 8; i++) {
            String key = call.param("condForms[" + i + "].key");
            if (!key.isEmpty()) {
                conds.put(call.param("condForms[" + i + "].kind"), key);
            }
        }
        List<JsonObject> covered = new ArrayList<>();
        double concerns = 0;
        for (JsonObject stock : store.rows("stocks")) {
            String code = Seeds.str(stock, "stkcode");
            int concern = 0;
            JsonObject latest = null;
            for (JsonObject r : store.rows("reports")) {
                if (code.equals(Seeds.str(r, "stkcode"))) {
                    concern++;
                    latest = latest == null || Seeds.num(r, "createat") > Seeds.num(latest, "createat") ? r : latest;
                }
            }
            if (concern == 0) {
                continue;
            }
            for (JsonObject u : store.rows("users")) {
                concern += Seeds.strings(u, "myStocks").contains(code) ? 1 : 0;
            }
            concerns += concern;
            double price = Seeds.dbl(stock, "price");
            double last = Seeds.dbl(stock, "priceLast");
            double target = Seeds.dbl(latest, "targetprice");
            JsonObject quote = new JsonObject();
            quote.addProperty("price", String.format(java.util.Locale.ROOT, "%.2f", price));
            quote.addProperty("priceLast", String.format(java.util.Locale.ROOT, "%.2f", last));
            quote.addProperty("priceChange2", String.format(java.util.Locale.ROOT, "%.2f", price - last));
            // B shows the change as a fraction of the last close, of a quote that trades (rt)
            quote.addProperty("priceChangeRate2", last == 0 ? "" : String.valueOf((price - last) / last));
            quote.addProperty("rt", true);
            JsonObject row = new JsonObject();
            row.addProperty("STKCODE", code);
            row.addProperty("STKNAME", Seeds.str(stock, "name"));
            row.addProperty("PINYIN", Seeds.str(stock, "key"));
            row.addProperty("CONCERNCOUNT", concern);
            row.addProperty("INVESTMENTGRADE", Seeds.str(latest, "investrankname"));
            row.addProperty("CLOSEPRICE", String.format(java.util.Locale.ROOT, "%.2f", price));
            row.addProperty("TARGETPRICE", Seeds.str(latest, "targetprice"));
            row.addProperty("TARGETPRICEINCREASE", String.format(java.util.Locale.ROOT, "%.2f", price == 0 ? 0 : (target - price) / price * 100));
            row.addProperty("INVESTRANK", Seeds.str(latest, "investrank"));
            row.add("stockQuote", quote);
            covered.add(row);
        }
        double average = covered.isEmpty() ? 0 : concerns / covered.size();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : covered) {
            String rank = Seeds.str(row, "INVESTRANK");
            long concern = Seeds.num(row, "CONCERNCOUNT");
            String followed = conds.getOrDefault("concernCount", "");
            boolean keep = (search.isEmpty() || Seeds.str(row, "STKNAME").contains(search) || Seeds.str(row, "STKCODE").contains(search)
                    || Seeds.str(row, "PINYIN").equalsIgnoreCase(search))
                    && (!conds.containsKey("rating") || "BUY".equals(rank) || "ADD".equals(rank))
                    && (!conds.containsKey("targetPriceIncrease") || Seeds.dbl(row, "TARGETPRICEINCREASE") > 0)
                    && (!"1".equals(followed) || concern > average) && (!"4".equals(followed) || concern <= average);
            if (keep) {
                row.remove("INVESTRANK");
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> Seeds.num(o, "CONCERNCOUNT")).reversed()
                .thenComparing(o -> Seeds.str(o, "STKCODE")));
        int size = Math.max(1, call.intParam("pageSize", call.intParam("pagesize", 20)));
        int from = Math.min(rows.size(), (Math.max(1, call.intParam("page", 1)) - 1) * size);
        int to = Math.min(rows.size(), from + size);
        JsonObject paged = new JsonObject();
        paged.add("resultList", Store.array(rows.subList(from, to)));
        paged.addProperty("firstPage", from == 0);
        paged.addProperty("lastPage", to >= rows.size());
        paged.addProperty("searchText", search);
        JsonObject o = Reply.ok();
        o.add("pagedresult", paged);
        return Reply.json(o);
    }

    private Reply path(Call call, List<JsonObject> series, String indexCode) {
        long from = dayStart(call.param("start"), 0);
        long to = dayStart(call.param("end"), Long.MAX_VALUE - 86_400_000L) + 86_400_000L;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : series) {
            long at = Seeds.num(r, "createat");
            if ((indexCode == null || indexCode.equals(Seeds.str(r, "indexCode"))) && at >= from && at < to) {
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparingLong(o -> Seeds.num(o, "createat")));
        JsonArray points = new JsonArray();
        for (JsonObject r : rows) {
            JsonArray point = new JsonArray();
            point.add(Seeds.num(r, "createat"));
            point.add(Seeds.dbl(r, "value"));
            points.add(point);
        }
        JsonObject o = Reply.ok();
        o.addProperty("resultJson", points.toString());
        return Reply.json(o);
    }

    /** A's choice index line: [[time millis, value], ...] since start (yyyyMMdd), oldest first. */
    private Reply choiceLine(Call call) {
        long from;
        try {
            from = LocalDate.parse(call.param("start"), DateTimeFormatter.BASIC_ISO_DATE).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            from = 0;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.rows("choiceIndex")) {
            if (Seeds.num(r, "createat") >= from) {
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparingLong(o -> Seeds.num(o, "createat")));
        JsonArray points = new JsonArray();
        for (JsonObject r : rows) {
            JsonArray point = new JsonArray();
            point.add(Seeds.num(r, "createat"));
            point.add(Seeds.dbl(r, "value"));
            points.add(point);
        }
        return Reply.json(points);
    }

    private static long dayStart(String date, long fallback) {
        try {
            return date.isEmpty() ? fallback
                    : LocalDate.parse(date, date.contains("-") ? DateTimeFormatter.ISO_LOCAL_DATE : DateTimeFormatter.BASIC_ISO_DATE)
                            .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            return fallback;
        }
    }
}
