// Stand-in server endpoints of B's information module.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Information detail: whether the user has a document in one of their collection lists, and the AI
 * entities of a news item (newsEntities rows: the first, multi-type request only answers the retrieval way;
 * the "2" request answers the stock associations with their quotes, the industry, sentiment and summary).
 * Push settings of the subscriptions: the user's pushSettings row (delivery on "A" / off "U", real-time
 * quote alerts "IMMEDIATE" / "OFF") and the pushed flag of each of the user's subscriptions rows.
 */
final class BInfoRoutes {

    private final StubServer server;
    private final Store store;

    BInfoRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        store.load("seed-binfo.json");
        // informationapi.ApiService.getCollectStatus
        server.route("list/docSaved.json", true, this::docSaved);
        // informationapi.ApiService.getAiEntity
        server.route("aiRet/get_aiRet.json", true, this::aiEntities);
        // api.ApiService: getSubscribes, getSavedStockLists, updatePush, updateAlertMethod, updateDeliveryStatus
        server.route("newsubscribe/editPush.json", true, this::pushSettings);
        server.route("newStock/getMyStockList.json", true, this::savedStockLists);
        server.route("user/togglePush.json", true, this::togglePush);
        server.route("report/saveAlertSubStatus.json", true, this::saveAlertMethod);
        server.route("report/saveDeliveryStatus.json", true, this::saveDeliveryStatus);
    }

    // ---- analysts most read (newbigdata/mostreadStats.json?type=analysts, wrapped in StubServer) ----

    /** The analysts by the reads of their reports, most first, as most_read rows; isSub when the user follows one. */
    Reply mostReadAnalysts(Call call) {
        String userId = call.session.userId();
        java.util.List<JsonObject> analysts = new java.util.ArrayList<>(store.rows("analysts"));
        java.util.Map<String, Long> reads = new java.util.HashMap<>();
        for (JsonObject a : analysts) {
            long sum = 0;
            for (JsonObject r : store.rows("reports")) {
                if (Seeds.strings(r, "analystIds").contains(Seeds.str(a, "id"))) {
                    sum += Seeds.num(r, "reads");
                }
            }
            reads.put(Seeds.str(a, "id"), sum);
        }
        analysts.sort(java.util.Comparator.comparingLong((JsonObject a) -> -reads.get(Seeds.str(a, "id"))));
        JsonArray most = new JsonArray();
        for (JsonObject a : analysts) {
            JsonObject o = new JsonObject();
            o.addProperty("ANALYSTID", Seeds.str(a, "id"));
            o.addProperty("ANALYSTNAME", Seeds.str(a, "name"));
            o.addProperty("BROKERNAME", Seeds.str(store.row("brokers", "id", Seeds.str(a, "brokerId")), "name"));
            o.addProperty("RESEARCHINDUSTRYNAME", Seeds.str(store.row("industries", "id", Seeds.str(a, "industry")), "name"));
            o.addProperty("READUSERCOUNT", reads.get(Seeds.str(a, "id")));
            boolean sub = false;
            for (JsonObject s : store.rows("subscriptions")) {
                sub |= userId.equals(Seeds.str(s, "userId")) && "analyst".equals(Seeds.str(s, "type"))
                        && Seeds.str(a, "id").equals(Seeds.str(s, "targetId"));
            }
            o.addProperty("isSub", sub);
            most.add(o);
        }
        JsonObject o = Reply.ok();
        o.add("most_read", most);
        return Reply.json(o);
    }

    // ---- push settings ----

    /** The user's settings row, made with delivery on and real-time alerts off on first use. */
    private JsonObject settingsOf(Call call) {
        String userId = call.session.userId();
        JsonObject row = store.row("pushSettings", "userId", userId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("deliveryStatus", "A");
            row.addProperty("rtqAlertmethod", "OFF");
            store.rows("pushSettings").add(row);
        }
        return row;
    }

    /** Delivery status, real-time alert method and the user's stock and analyst subscriptions with their push flag. */
    private Reply pushSettings(Call call) {
        JsonObject settings = settingsOf(call);
        JsonArray stocks = new JsonArray();
        JsonArray analysts = new JsonArray();
        for (JsonObject s : store.rows("subscriptions")) {
            if (!call.session.userId().equals(Seeds.str(s, "userId"))) {
                continue;
            }
            String type = Seeds.str(s, "type");
            JsonObject b = new JsonObject();
            b.addProperty("id", Seeds.str(s, "id"));
            b.addProperty("pushed", Seeds.bool(s, "pushed"));
            if ("stock".equals(type)) {
                b.addProperty("searchName", Seeds.str(store.row("stocks", "stkcode", Seeds.str(s, "targetId")), "name"));
                stocks.add(b);
            } else if ("analyst".equals(type)) {
                b.addProperty("searchName", Seeds.str(store.row("analysts", "id", Seeds.str(s, "targetId")), "name"));
                analysts.add(b);
            }
        }
        JsonObject map = new JsonObject();
        map.add("STOCK", stocks);
        map.add("ANALYSTS", analysts);
        JsonObject status = new JsonObject();
        status.addProperty("status", Seeds.str(settings, "deliveryStatus"));
        JsonObject o = Reply.ok();
        o.add("deliveryStatus", status);
        o.addProperty("rtqAlertmethod", Seeds.str(settings, "rtqAlertmethod"));
        o.add("subscribeMap", map);
        return Reply.json(o);
    }

    /** The user's stock groups with the kinds pushed and the alert rate stored for each (stockGroupPushes). */
    private Reply savedStockLists(Call call) {
        JsonArray lists = new JsonArray();
        for (JsonObject l : store.rows("stockLists")) {
            if (!call.session.userId().equals(Seeds.str(l, "userId"))) {
                continue;
            }
            JsonObject push = null;
            for (JsonObject p : store.rows("stockGroupPushes")) {
                if (Seeds.str(l, "id").equals(Seeds.str(p, "listId")) && call.session.userId().equals(Seeds.str(p, "userId"))) {
                    push = p;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", Seeds.str(l, "id"));
            o.addProperty("name", Seeds.str(l, "name"));
            o.addProperty("keySource", push == null ? "" : Seeds.str(push, "keySource"));
            o.addProperty("rate", push == null ? "" : Seeds.str(push, "rate"));
            o.addProperty("feel", push == null || !push.has("feel") ? "100" : Seeds.str(push, "feel"));
            lists.add(o);
        }
        JsonObject o = Reply.ok();
        o.add("savedStockLists", lists);
        return Reply.json(o);
    }

    /** subscribeid is one subscription id or a comma list (a whole group); each must be the user's. */
    private Reply togglePush(Call call) {
        String push = call.param("push");
        if (!"true".equals(push) && !"false".equals(push)) {
            return Reply.json(Reply.result(0, "推送状态错误"));
        }
        int changed = 0;
        for (String id : call.param("subscribeid").split(",")) {
            JsonObject s = store.row("subscriptions", "id", id.trim());
            for (JsonObject saved : store.rows("subscriptions")) {
                // A's saved-search list (user/mySubscribes.json) names a plate or saved search by its number
                if (s == null && id.trim().equals(Seeds.str(saved, "targetId")) && call.session.userId().equals(Seeds.str(saved, "userId"))
                        && ("sector".equals(Seeds.str(saved, "type")) || "report".equals(Seeds.str(saved, "type")))) {
                    s = saved;
                }
            }
            if (s != null && call.session.userId().equals(Seeds.str(s, "userId"))) {
                s.addProperty("pushed", Boolean.parseBoolean(push));
                changed++;
            }
        }
        return Reply.json(changed > 0 ? Reply.result(1, "设置成功") : Reply.result(0, "没有找到该订阅"));
    }

    private Reply saveAlertMethod(Call call) {
        String method = call.param("alertmethod");
        if (!"IMMEDIATE".equals(method) && !"OFF".equals(method)) {
            return Reply.json(Reply.result(0, "提醒方式错误"));
        }
        settingsOf(call).addProperty("rtqAlertmethod", method);
        return Reply.json(Reply.result(1, "设置成功"));
    }

    /** "A" turns the delivery of subscriptions on, "U" off; the alert hours come along. */
    private Reply saveDeliveryStatus(Call call) {
        String status = call.param("deliverystatus");
        if (!"A".equals(status) && !"U".equals(status)) {
            return Reply.json(Reply.result(0, "推送状态错误"));
        }
        JsonObject settings = settingsOf(call);
        settings.addProperty("deliveryStatus", status);
        settings.addProperty("alertStart", call.param("alertStart"));
        settings.addProperty("alertStop", call.param("alertstop"));
        return Reply.json(Reply.result(1, "设置成功"));
    }

    /** saved when a document row (docid) sits in a list of this user; listId names that list. */
    private Reply docSaved(Call call) {
        String docId = call.param("docid");
        JsonObject o = Reply.ok();
        o.addProperty("saved", false);
        for (JsonObject d : store.rows("collectionDocs")) {
            JsonObject list = store.row("collectionLists", "listId", Seeds.str(d, "listId"));
            if (docId.equals(Seeds.str(d, "docId")) && list != null
                    && call.session.userId().equals(Seeds.str(list, "userId"))) {
                o.addProperty("saved", true);
                o.addProperty("listId", Seeds.str(list, "listId"));
                break;
            }
        }
        return Reply.json(o);
    }

    /** The ways the AI entities are found, numbered from 1 in the answers. */
    private static final java.util.List<String> RET_WAYS = java.util.List.of("es", "model");

    private Reply aiEntities(Call call) {
        String docId = call.param("docId");
        JsonObject entity = store.row("newsEntities", "newsId", docId);
        if (entity == null) {
            return Reply.json(Reply.result(0, "no entities"));
        }
        // the way the entities were found, as a number (A's NewsEntity reads an int, B's AiEntityResult a string)
        int way = RET_WAYS.indexOf(Seeds.str(entity, "retWay")) + 1;
        JsonObject o = Reply.ok();
        if (!"2".equals(call.param("filterType"))) {
            // A asks again (filterType 2) with this way when isNeedRequest; B always does
            o.addProperty("getAiRetWay", way);
            o.addProperty("isNeedRequest", true);
            return Reply.json(o);
        }
        if (!call.param("getAiRetWay").isEmpty() && !String.valueOf(way).equals(call.param("getAiRetWay"))) {
            return Reply.json(Reply.result(0, "no entities"));
        }
        o.addProperty("abstract_text", Seeds.str(entity, "summary"));
        JsonObject sentiment = new JsonObject();
        sentiment.addProperty("feel", Seeds.num(entity, "feel"));
        o.add("sentiment", sentiment);
        o.addProperty("feel", Seeds.num(entity, "feel"));
        JsonArray industries = new JsonArray();
        JsonObject industry = new JsonObject();
        industry.addProperty("entity", Seeds.str(entity, "industry"));
        industries.add(industry);
        o.add("industryClass", industries);
        JsonArray associations = new JsonArray();
        JsonObject quotes = new JsonObject();
        int limit = call.intParam("entityNum", 12);
        String query = call.exchange.getRequestURI().getRawQuery();
        boolean fromA = query != null && query.contains("docId=");
        for (String code : Seeds.strings(entity, "stkcodes")) {
            JsonObject stock = store.row("stocks", "stkcode", code);
            if (stock == null || associations.size() >= limit) {
                continue;
            }
            JsonObject a = new JsonObject();
            a.addProperty("asso", "0");
            a.addProperty("word", Seeds.str(stock, "name"));
            a.addProperty("companyName", Seeds.str(stock, "name"));
            associations.add(a);
            double price = Seeds.dbl(stock, "price");
            double last = Seeds.dbl(stock, "priceLast");
            // A (its parameters in the query string) shows the row's rate as sent: a percentage; B formats the fraction
            a.addProperty("priceChangeRate2", last == 0 ? "" : fromA
                    ? String.format(java.util.Locale.ROOT, "%.2f%%", (price - last) / last * 100) : String.valueOf((price - last) / last));
            JsonObject quote = new JsonObject();
            quote.addProperty("price", String.valueOf(price));
            quote.addProperty("priceLast", String.valueOf(last));
            quote.addProperty("priceChange2", String.valueOf(price - last));
            quote.addProperty("priceChangeRate2", last == 0 ? "" : String.valueOf((price - last) / last));
            quote.addProperty("rt", true);
            JsonObject e = new JsonObject();
            e.addProperty("key", Seeds.str(stock, "name"));
            e.addProperty("name", Seeds.str(stock, "name"));
            e.add("baseQuote", quote);
            quotes.add(Seeds.str(stock, "name"), e);
        }
        o.add("article_association", associations);
        o.add("article_association0", associations);
        o.add("entityStocks", quotes);
        return Reply.json(o);
    }

    // ---- research-account articles (newsadapter/cjnews/fulltext_news_search.json with openIds or subscribeData,
    // wrapped in StubServer) ----

    /**
     * The articles ("originals") of the research accounts in openIds, or with subscribeData of the accounts the
     * user follows (openSubs), whose title holds search; dateLimit DATE_LIMIT_YEAR keeps the last year's; newest
     * first, one page, as NEWS rows with the account's name.
     */
    Reply openNews(Call call) {
        java.util.List<String> opens = new java.util.ArrayList<>();
        if (call.param("openIds").isEmpty()) {
            for (JsonObject s : store.rows("openSubs")) {
                if (call.session.userId().equals(Seeds.str(s, "userId"))) {
                    opens.add(Seeds.str(s, "openId"));
                }
            }
        } else {
            opens.addAll(java.util.List.of(call.param("openIds").split(",")));
        }
        long from = "DATE_LIMIT_YEAR".equals(call.param("dateLimit"))
                ? System.currentTimeMillis() - 365L * 24 * 3600 * 1000 : Long.MIN_VALUE;
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject o : store.rows("originals")) {
            if (opens.contains(Seeds.str(o, "openId")) && Seeds.str(o, "title").contains(call.param("search"))
                    && Seeds.num(o, "createat") >= from) {
                rows.add(o);
            }
        }
        rows.sort(java.util.Comparator.comparingLong((JsonObject o) -> -Seeds.num(o, "createat")));
        int size = Math.max(1, call.intParam("pageSize", 20));
        int page = Math.max(1, call.intParam("page", 1));
        int start = Math.min(rows.size(), (page - 1) * size);
        int end = Math.min(rows.size(), start + size);
        JsonArray reports = new JsonArray();
        for (JsonObject o : rows.subList(start, end)) {
            JsonObject b = new JsonObject();
            b.addProperty("id", Seeds.str(o, "id"));
            b.addProperty("type", "NEWS");
            b.addProperty("title", Seeds.str(o, "title"));
            b.addProperty("openName", Seeds.str(store.row("opens", "id", Seeds.str(o, "openId")), "name"));
            b.addProperty("createat", Seeds.num(o, "createat"));
            reports.add(b);
        }
        JsonObject pr = new JsonObject();
        pr.addProperty("page", page);
        pr.addProperty("pageSize", size);
        pr.addProperty("totalResults", rows.size());
        pr.addProperty("lastPage", end >= rows.size());
        JsonObject o = Reply.ok();
        o.add("reports", reports);
        o.add("pr", pr);
        return Reply.json(o);
    }
}
