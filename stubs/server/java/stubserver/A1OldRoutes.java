// Stand-in server endpoints of A1 older market-data screens and the older versions of A's screens.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The old HTTP layer's answers (tool.HttpRequestTask, util.ApiUrls): Shanghai-HK connect quotes ("stocks" of
 * market 1 and "hkStocks", a page of pagesize rows), the bond notices of "notices" (day, search, mysub keeps those
 * naming one of the user's "bondKeywords"), the user's keyword subscriptions, and the reports pushed to the user
 * ("reportPushes", newest first, in the upper-case fields of dao.Reports); clearing them removes the user's rows.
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
            String id = Seeds.str(r, "id");
            JsonObject report = new JsonObject();
            report.addProperty("OBJID", Integer.parseInt(id));
            report.addProperty("DOCID", id);
            report.addProperty("TITLE", Seeds.str(r, "title"));
            report.addProperty("BROKERID", Seeds.str(r, "brokerId"));
            report.addProperty("BROKERNAME", Seeds.str(store.row("brokers", "id", Seeds.str(r, "brokerId")), "name"));
            report.addProperty("WRITETIME", MINUTE.format(Instant.ofEpochMilli(Seeds.num(r, "createat"))));
            report.addProperty("CREATETIME", MINUTE.format(Instant.ofEpochMilli(Seeds.num(p, "createat"))));
            JsonArray attachments = new JsonArray();
            if (r.has("attachment")) {
                JsonObject a = r.getAsJsonObject("attachment");
                JsonObject attachment = new JsonObject();
                attachment.addProperty("OBJID", Seeds.str(a, "attachId"));
                attachment.addProperty("DOCID", id);
                attachment.addProperty("NAME", Seeds.str(a, "name"));
                attachment.addProperty("PAGENUM", Seeds.str(a, "pages"));
                attachment.addProperty("CREATETIMESTAMP", Seeds.num(r, "createat"));
                attachments.add(attachment);
                report.addProperty("PAGENUM", Seeds.str(a, "pages"));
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

    private Reply clearPushes(Call call) {
        String userId = call.session.userId();
        List<JsonObject> rows = store.rows("reportPushes");
        int before = rows.size();
        rows.removeIf(p -> userId.equals(Seeds.str(p, "userId")));
        JsonObject o = new JsonObject();
        o.addProperty("ret", before - rows.size());
        return Reply.json(o);
    }
}
