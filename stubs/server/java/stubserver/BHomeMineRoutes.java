// Stand-in server endpoints of B's home and mine modules.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Meetings (table "meetings", seed-bhomemine.json): a row's createat is its start, "hours" its length, "onlyFor" the
 * user names that may see it (confRight); a list keeps the meetings that start between start and end (yyyyMMdd,
 * either may be missing), match search (title, sponsor or stock), type (typeId) and stkcode, earliest first.
 */
final class BHomeMineRoutes {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StubServer server;
    private final Store store;

    BHomeMineRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        store.load("seed-bhomemine.json");
        // SearchApi.getMeetings / getConfDates / getConfTypes / getMeetingDetail
        server.route("calendar/events.json", true, this::meetings);
        server.route("newsadapter/conf/find_conf_date.json", true, this::meetingDates);
        server.route("calendar/getConfType.json", true, call -> {
            JsonObject o = Reply.ok();
            JsonArray types = new JsonArray();
            store.rows("confTypes").forEach(t -> types.add(t.deepCopy()));
            o.add("confTypes", types);
            return Reply.json(o);
        });
        server.route("calendar/event.json", true, this::meeting);
        // CollectionApi.readHistory / deleteReadHistoryApp / deleteReadHistoryItems
        server.route("newmemberCenter/moreHistory.json", true, this::readHistory);
        server.route("newmemberCenter/cleanReadLogs.json", true, call -> {
            String device = call.param("appid");
            int before = store.rows("readLogs").size();
            store.rows("readLogs").removeIf(r -> mine(call, r) && onDevice(r, device));
            return Reply.json(before == store.rows("readLogs").size() ? Reply.result(-1, "没有可清空的阅读记录") : Reply.ok());
        });
        server.route("report/removeReadLogsByDoc.json", true, call -> {
            List<String> ids = List.of(call.param("docids").split(","));
            List<String> types = List.of(call.param("types").toUpperCase(java.util.Locale.ROOT).split(","));
            int before = store.rows("readLogs").size();
            store.rows("readLogs").removeIf(r -> mine(call, r) && ids.contains(Seeds.str(r, "docId"))
                    && types.contains(Seeds.str(r, "type")));
            return Reply.json(before == store.rows("readLogs").size() ? Reply.result(-1, "阅读记录不存在") : Reply.ok());
        });
    }

    // ---- reading history ----

    private static final List<String> PHONE = List.of("10", "11", "12", "13", "17", "18", "19", "20", "33", "40", "41", "45");

    private boolean mine(Call call, JsonObject r) {
        return Seeds.str(r, "userId").equals(call.session.userId());
    }

    /** device: "" any, app (the phone apps' appIds), web (0, 1), wx (WeChat: 31, 32, 34). */
    private static boolean onDevice(JsonObject r, String device) {
        String appId = Seeds.str(r, "appId");
        return switch (device) {
            case "" -> true;
            case "app" -> PHONE.contains(appId);
            case "web" -> List.of("0", "1").contains(appId);
            case "wx" -> List.of("31", "32", "34").contains(appId);
            default -> device.equals(appId);
        };
    }

    /**
     * The user's reads, newest first, grouped by day: dateoff keeps the last N days, appId the device, showType the
     * document types; a page holds 20 after the displayCount already shown.
     */
    private Reply readHistory(Call call) {
        int days = call.intParam("dateoff", 0);
        long since = days > 0 ? store.millisDaysAgo(days - 1, "00:00") : 0;
        List<String> types = List.of(call.param("showType").toUpperCase(java.util.Locale.ROOT).split(","));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.rows("readLogs")) {
            if (mine(call, r) && Seeds.num(r, "createat") >= since && onDevice(r, call.param("appId"))
                    && (call.param("showType").isEmpty() || types.contains(Seeds.str(r, "type")))) {
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> Seeds.num(r, "createat")).reversed());
        int from = Math.min(rows.size(), call.intParam("displayCount", 0));
        int to = Math.min(rows.size(), from + 20);
        JsonObject reports = new JsonObject();
        for (JsonObject r : rows.subList(from, to)) {
            LocalDateTime at = LocalDateTime.ofInstant(Instant.ofEpochMilli(Seeds.num(r, "createat")), ZoneId.systemDefault());
            String day = at.toLocalDate().toString();
            if (!reports.has(day)) {
                reports.add(day, new JsonArray());
            }
            JsonObject b = new JsonObject();
            b.addProperty("id", Seeds.str(r, "docId"));
            b.addProperty("title", Seeds.str(r, "title"));
            b.addProperty("type", Seeds.str(r, "type"));
            b.addProperty("appId", Seeds.str(r, "appId"));
            b.addProperty("date", day);
            b.addProperty("timestamp", String.valueOf(Seeds.num(r, "createat")));
            b.addProperty("time", at.toLocalTime().toString());
            b.addProperty("week", "周" + "一二三四五六日".charAt(at.getDayOfWeek().getValue() - 1));
            reports.getAsJsonArray(day).add(b);
        }
        JsonObject searcher = new JsonObject();
        searcher.addProperty("displayCount", to);
        JsonObject o = Reply.ok();
        o.add("reports", reports);
        o.addProperty("finish", to >= rows.size());
        o.addProperty("searchTime", to == 0 ? "" : String.valueOf(Seeds.num(rows.get(to - 1), "createat")));
        o.add("searcher", searcher);
        return Reply.json(o);
    }

    // ---- meetings ----

    private boolean mayJoin(Call call, JsonObject m) {
        List<String> only = Seeds.strings(m, "onlyFor");
        JsonObject user = store.row("users", "userId", call.session.userId());
        return only.isEmpty() || (user != null && only.contains(Seeds.str(user, "userName")));
    }

    private static LocalDateTime start(JsonObject m) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(Seeds.num(m, "createat")), ZoneId.systemDefault());
    }

    private String typeName(String typeId) {
        JsonObject t = store.row("confTypes", "OBJID", typeId);
        return t == null ? "" : Seeds.str(t, "NAME");
    }

    private Reply meetings(Call call) {
        LocalDate from = day(call.param("start"));
        LocalDate to = day(call.param("end"));
        String search = call.param("search");
        String type = call.param("type");
        String stock = call.param("stkcode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : store.rows("meetings")) {
            LocalDate d = start(m).toLocalDate();
            boolean keep = (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to))
                    && (search.isEmpty() || Seeds.str(m, "title").contains(search) || Seeds.str(m, "sponsor").contains(search)
                    || Seeds.str(m, "stkname").contains(search))
                    && (type.isEmpty() || type.equals(Seeds.str(m, "typeId")))
                    && (stock.isEmpty() || stock.equals(Seeds.str(m, "stkcode")) || Seeds.str(m, "stkname").contains(stock));
            if (keep) {
                rows.add(m);
            }
        }
        rows.sort(Comparator.comparingLong(m -> Seeds.num(m, "createat")));
        if (!"true".equals(call.param("asc"))) {
            java.util.Collections.reverse(rows);
        }
        int size = call.intParam("pageSize", 20);
        if (size > 0) {
            int first = Math.min(rows.size(), (Math.max(1, call.intParam("page", 1)) - 1) * size);
            rows = rows.subList(first, Math.min(rows.size(), first + size));
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : rows) {
            JsonObject b = new JsonObject();
            b.addProperty("id", Seeds.str(m, "id"));
            b.addProperty("title", Seeds.str(m, "title"));
            b.addProperty("type", typeName(Seeds.str(m, "typeId")));
            b.addProperty("sponsor", Seeds.str(m, "sponsor"));
            b.addProperty("location", Seeds.str(m, "location"));
            b.addProperty("date", start(m).format(TIME));
            b.addProperty("end", start(m).plusHours(Seeds.num(m, "hours")).format(TIME));
            b.addProperty("stockcode", Seeds.str(m, "stkcode"));
            b.addProperty("stockname", Seeds.str(m, "stkname"));
            b.addProperty("valid", Seeds.str(m, "valid"));
            b.addProperty("confRight", String.valueOf(mayJoin(call, m)));
            list.add(b);
        }
        JsonObject o = Reply.ok();
        o.addProperty("resultJson", list.toString());
        return Reply.json(o);
    }

    /** The days of a month (yyyy-MM) that hold a meeting the user may see, as CONFDATE yyyy-MM-dd. */
    private Reply meetingDates(Call call) {
        String month = call.param("month");
        java.util.TreeSet<String> days = new java.util.TreeSet<>();
        for (JsonObject m : store.rows("meetings")) {
            String day = start(m).toLocalDate().toString();
            if (mayJoin(call, m) && (month.isEmpty() || day.startsWith(month))) {
                days.add(day);
            }
        }
        JsonArray list = new JsonArray();
        for (String d : days) {
            JsonObject b = new JsonObject();
            b.addProperty("CONFDATE", d);
            list.add(b);
        }
        JsonObject o = Reply.ok();
        o.addProperty("resultJson", list.toString());
        return Reply.json(o);
    }

    private Reply meeting(Call call) {
        JsonObject m = store.row("meetings", "id", call.param("id"));
        if (m == null || !mayJoin(call, m)) {
            return Reply.json(Reply.result(-1, m == null ? "会议不存在" : "没有查看该会议的权限"));
        }
        JsonObject o = Reply.ok();
        o.addProperty("subject", Seeds.str(m, "title"));
        o.addProperty("sponsor", Seeds.str(m, "sponsor"));
        o.addProperty("typename", typeName(Seeds.str(m, "typeId")));
        o.addProperty("realname", Seeds.str(m, "analyst"));
        o.addProperty("industryname", Seeds.str(m, "industry"));
        o.addProperty("location", Seeds.str(m, "location"));
        o.addProperty("corecontent", Seeds.str(m, "corecontent"));
        o.addProperty("valid", Seeds.str(m, "valid"));
        o.addProperty("begin", Seeds.num(m, "createat"));
        o.addProperty("end", Seeds.num(m, "createat") + Seeds.num(m, "hours") * 3_600_000L);
        o.add("confAttachment", new JsonArray());
        return Reply.json(o);
    }

    private static LocalDate day(String yyyyMMdd) {
        try {
            return yyyyMMdd == null || yyyyMMdd.isEmpty() ? null : LocalDate.parse(yyyyMMdd, DAY);
        } catch (java.time.format.DateTimeParseException e) {
            return null;
        }
    }
}
