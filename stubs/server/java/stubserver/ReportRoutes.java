// Stand-in server endpoints of the report classification screen: the industry, column (document type) and stock panels.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.TreeMap;

/** Panels list the store's industries, document types and stocks (stocks grouped by the first letter of their key). */
final class ReportRoutes {

    private final StubServer server;
    private final Store store;

    ReportRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        server.route("report/industries.json", true, this::industries);
        server.route("report/columns.json", true, this::columns);
        server.route("report/stocks_ab.json", true, this::stocks);
    }

    private Reply industries(Call call) {
        JsonArray industries = new JsonArray();
        for (JsonObject row : store.rows("industries")) {
            JsonObject i = new JsonObject();
            i.addProperty("name", Seeds.str(row, "name"));
            i.addProperty("key", Seeds.str(row, "id"));
            i.add("subs", new JsonArray());
            industries.add(i);
        }
        JsonObject o = Reply.ok();
        o.add("industries", industries);
        return Reply.json(o);
    }

    /**
     * Columns (docTypes). A (its fixed parameters in the query string) lists only a column's types: each column that
     * seeded reports are filed under gives its document type; B shows the columns themselves and gets no types.
     */
    private Reply columns(Call call) {
        String query = call.exchange.getRequestURI().getRawQuery();
        boolean a = query != null && query.contains("mergerType=");
        JsonArray columns = new JsonArray();
        for (JsonObject row : store.rows("docTypes")) {
            JsonObject c = new JsonObject();
            c.addProperty("id", Seeds.str(row, "id"));
            c.addProperty("name", Seeds.str(row, "name"));
            JsonArray types = new JsonArray();
            if (a && store.rows("reports").stream().anyMatch(r -> Seeds.str(r, "docTypeId").equals(Seeds.str(row, "id")))) {
                JsonObject t = new JsonObject();
                t.addProperty("id", Seeds.str(row, "id"));
                t.addProperty("name", Seeds.str(row, "name"));
                t.addProperty("useColumn", false);
                types.add(t);
            }
            c.add("types", types);
            c.add("subs", new JsonArray());
            columns.add(c);
        }
        JsonObject o = Reply.ok();
        o.add("columns", columns);
        return Reply.json(o);
    }

    private Reply stocks(Call call) {
        TreeMap<String, JsonArray> groups = new TreeMap<>();
        for (JsonObject row : store.rows("stocks")) {
            String key = Seeds.str(row, "key");
            JsonObject s = new JsonObject();
            s.addProperty("name", Seeds.str(row, "name"));
            s.addProperty("key", Seeds.str(row, "stkcode"));
            groups.computeIfAbsent(key.isEmpty() ? "#" : key.substring(0, 1).toUpperCase(Locale.ROOT), k -> new JsonArray()).add(s);
        }
        JsonArray prefixList = new JsonArray();
        groups.forEach((prefix, stocks) -> {
            JsonObject g = new JsonObject();
            g.addProperty("prefix", prefix);
            g.add("stocks", stocks);
            prefixList.add(g);
        });
        JsonObject o = Reply.ok();
        o.add("prefixlist", prefixList);
        return Reply.json(o);
    }
}
