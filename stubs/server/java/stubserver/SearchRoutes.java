// Stand-in server endpoints of B report search.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The report search screen's news tab (SearchPresenter, type NEWS): the news items whose title holds search (all
 * without one), of the stocks in stkcodes when given; newest first, sliced by page/pageSize. The report tab's
 * newsadapter/report/fulltext_report_search.json is AHomeReportRoutes'.
 */
final class SearchRoutes {

    private final StubServer server;
    private final Store store;

    SearchRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        server.route("newsadapter/cjnews/fulltext_news_search.json", true, this::news);
    }

    private Reply news(Call call) {
        String search = call.param("search");
        List<String> codes = List.of(call.param("stkcodes").split(","));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : store.rows("news")) {
            if (Seeds.str(n, "title").contains(search)
                    && (call.param("stkcodes").isEmpty() || codes.contains(Seeds.str(n, "stkcode")))) {
                rows.add(n);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject n) -> Seeds.num(n, "createat")).reversed());
        int size = Math.max(1, call.intParam("pageSize", 20));
        int page = Math.max(1, call.intParam("page", 1));
        int from = Math.min(rows.size(), (page - 1) * size);
        int to = Math.min(rows.size(), from + size);
        JsonArray reports = new JsonArray();
        for (JsonObject n : rows.subList(from, to)) {
            JsonObject b = new JsonObject();
            b.addProperty("id", Seeds.str(n, "id"));
            b.addProperty("type", "NEWS");
            b.addProperty("title", Seeds.str(n, "title"));
            b.addProperty("source", Seeds.str(n, "source"));
            b.addProperty("createat", Seeds.num(n, "createat"));
            b.addProperty("stkcode", Seeds.str(n, "stkcode"));
            reports.add(b);
        }
        JsonObject pr = new JsonObject();
        pr.addProperty("page", page);
        pr.addProperty("pageSize", size);
        pr.addProperty("totalResults", rows.size());
        pr.addProperty("lastPage", to >= rows.size());
        JsonObject o = Reply.ok();
        o.add("reports", reports);
        o.add("pr", pr);
        return Reply.json(o);
    }
}
