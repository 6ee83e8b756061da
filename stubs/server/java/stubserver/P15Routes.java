// Stand-in server endpoints of part P15: B information module (issue 15).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Information detail (J67): whether the user has a document in one of their collection lists, and the AI
 * entities of a news item (newsEntities rows: the first, multi-type request only answers the retrieval way;
 * the "2" request answers the stock associations with their quotes, the industry, sentiment and summary).
 */
final class P15Routes {

    private final StubServer server;
    private final Store store;

    P15Routes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        store.load("seed-p15.json");
        // informationapi.ApiService.getCollectStatus
        server.route("list/docSaved.json", true, this::docSaved);
        // informationapi.ApiService.getAiEntity
        server.route("aiRet/get_aiRet.json", true, this::aiEntities);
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

    private Reply aiEntities(Call call) {
        String docId = call.param("docId");
        JsonObject entity = store.row("newsEntities", "newsId", docId);
        if (entity == null) {
            return Reply.json(Reply.result(0, "no entities"));
        }
        JsonObject o = Reply.ok();
        if (!"2".equals(call.param("filterType"))) {
            o.addProperty("getAiRetWay", Seeds.str(entity, "retWay"));
            return Reply.json(o);
        }
        o.addProperty("abstract_text", Seeds.str(entity, "summary"));
        JsonObject sentiment = new JsonObject();
        sentiment.addProperty("feel", Seeds.num(entity, "feel"));
        o.add("sentiment", sentiment);
        JsonArray industries = new JsonArray();
        JsonObject industry = new JsonObject();
        industry.addProperty("entity", Seeds.str(entity, "industry"));
        industries.add(industry);
        o.add("industryClass", industries);
        JsonArray associations = new JsonArray();
        JsonObject quotes = new JsonObject();
        int limit = call.intParam("entityNum", 12);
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
        o.add("entityStocks", quotes);
        return Reply.json(o);
    }
}
