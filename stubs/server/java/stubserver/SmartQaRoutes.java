// Stand-in server endpoints of B smart Q&A.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hot questions come from smartQaHot. An answer is computed from the store: the reports and news whose title or
 * summary share a four-character run with the question (most shared first, at most three) are cited one sentence
 * each, with the sentence's [start, end] in the answer as the reference's position; the other hot questions of the
 * same type are suggested. The first question of a chat opens a session (its id comes back as data.id and is sent
 * with the next questions); each question asked is logged in smartQaLog. An empty question is refused.
 * A search lists the reports and news that share a run with the key (see search), logged in smartQaSearchLog.
 */
final class SmartQaRoutes {

    private final StubServer server;
    private final Store store;
    private final AtomicInteger sessions = new AtomicInteger();
    private final AtomicInteger searches = new AtomicInteger();

    SmartQaRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        store.load("seed-smartqa.json");
        // SearchApi.getSmartHotQuestions
        server.route("smartqa/hot_questions.json", true, this::hot);
        // SearchApi.getSmartAnswer
        server.route("smartqa/answer.json", true, this::answer);
        // SearchApi.getSmartSearch
        server.route("smartqa/search.json", true, this::search);
    }

    /**
     * The reports (source km_reportsearch) and news (cj_news) of the asked sources (both when none) whose title and
     * summary (only the title with range "title") share a four-character run with the key (the whole key when it is
     * shorter), most shared first, then newest; "word" must appear in the same text; dateLimit DATE_LIMIT_WEEK /
     * _MONTH / _YEAR keeps the last 7 / 30 / 365 days, "from" (yyyy-MM-dd) the rows since that day. Each search gets a
     * searchId and is logged in smartQaSearchLog. An empty key is refused.
     */
    private Reply search(Call call) {
        String key = call.param("keyword").trim();
        if (key.isEmpty()) {
            return Reply.json(Reply.result(-1, "请输入问题"));
        }
        String word = call.param("word").trim();
        boolean titleOnly = "title".equals(call.param("range"));
        String source = call.param("source").isEmpty() ? "cj_news,km_reportsearch" : call.param("source");
        long since = 0;
        int days = "DATE_LIMIT_WEEK".equals(call.param("dateLimit")) ? 7
                : "DATE_LIMIT_MONTH".equals(call.param("dateLimit")) ? 30
                : "DATE_LIMIT_YEAR".equals(call.param("dateLimit")) ? 365 : 0;
        if (days > 0) {
            since = store.today().minusDays(days).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        if (!call.param("from").isEmpty()) {
            since = Math.max(since, LocalDate.parse(call.param("from")).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        }
        Set<String> runs = runs(key);
        if (runs.isEmpty()) {
            runs = Collections.singleton(key);
        }
        List<Object[]> hits = new ArrayList<>();
        String[][] tables = {{"reports", "REPORT", "km_reportsearch"}, {"news", "NEWS", "cj_news"}};
        for (String[] t : tables) {
            if (!source.contains(t[2])) {
                continue;
            }
            for (JsonObject r : store.rows(t[0])) {
                String text = titleOnly ? Seeds.str(r, "title") : Seeds.str(r, "title") + Seeds.str(r, "summary");
                int score = score(runs, text);
                if (score > 0 && text.contains(word) && Seeds.num(r, "createat") >= since) {
                    hits.add(new Object[]{score, r, t[1]});
                }
            }
        }
        hits.sort(Comparator.comparingInt((Object[] h) -> -(int) h[0])
                .thenComparingLong(h -> -Seeds.num((JsonObject) h[1], "createat")));
        JsonArray reports = new JsonArray();
        for (Object[] h : hits) {
            JsonObject row = (JsonObject) h[1];
            JsonObject o = new JsonObject();
            o.addProperty("id", Seeds.str(row, "id"));
            o.addProperty("type", (String) h[2]);
            o.addProperty("title", Seeds.str(row, "title"));
            o.addProperty("content", Seeds.str(row, "summary"));
            o.addProperty("createat", Seeds.num(row, "createat"));
            JsonObject broker = store.row("brokers", "id", Seeds.str(row, "brokerId"));
            if (broker != null) {
                o.addProperty("brokerName", Seeds.str(broker, "name"));
            }
            reports.add(o);
        }
        String searchId = "s" + searches.incrementAndGet();
        JsonObject log = new JsonObject();
        log.addProperty("searchId", searchId);
        log.addProperty("userId", call.session.userId());
        log.addProperty("keyword", key);
        log.addProperty("word", word);
        log.addProperty("source", source);
        log.addProperty("dateLimit", call.param("dateLimit"));
        log.addProperty("results", reports.size());
        store.rows("smartQaSearchLog").add(log);

        JsonObject data = new JsonObject();
        data.addProperty("searchId", searchId);
        data.add("reports", reports);
        JsonObject o = Reply.ok();
        o.add("data", data);
        return Reply.json(o);
    }

    private Reply hot(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject q : store.rows("smartQaHot")) {
            list.add(q.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", "您好，我是智能问答助手，可以根据研报和资讯回答您的问题。");
        data.add("list", list);
        JsonObject o = Reply.ok();
        o.add("data", data);
        return Reply.json(o);
    }

    private Reply answer(Call call) {
        String question = call.param("question").trim();
        if (question.isEmpty()) {
            return Reply.json(Reply.result(-1, "请输入问题"));
        }
        String sessionId = call.param("sessionId");
        if (sessionId.isEmpty()) {
            sessionId = "qa" + sessions.incrementAndGet();
        }
        Set<String> runs = runs(question);
        List<Object[]> hits = new ArrayList<>();
        for (JsonObject r : store.rows("reports")) {
            int score = score(runs, Seeds.str(r, "title") + Seeds.str(r, "summary"));
            if (score > 0) {
                hits.add(new Object[]{score, r, "km_reportsearch"});
            }
        }
        for (JsonObject n : store.rows("news")) {
            int score = score(runs, Seeds.str(n, "title") + Seeds.str(n, "summary"));
            if (score > 0) {
                hits.add(new Object[]{score, n, "cj_news"});
            }
        }
        hits.sort(Comparator.comparingInt((Object[] h) -> -(int) h[0]));
        StringBuilder text = new StringBuilder();
        JsonArray references = new JsonArray();
        if (!hits.isEmpty()) {
            text.append("根据相关研报和资讯：\n");
        }
        for (Object[] h : hits.subList(0, Math.min(3, hits.size()))) {
            JsonObject row = (JsonObject) h[1];
            String sentence = Seeds.str(row, "title") + "。" + Seeds.str(row, "summary");
            int start = text.length();
            text.append(sentence);
            JsonArray position = new JsonArray();
            position.add(String.valueOf(start));
            position.add(String.valueOf(text.length()));
            text.append("\n");
            JsonArray positions = new JsonArray();
            positions.add(position);
            JsonObject ref = new JsonObject();
            ref.addProperty("id", Seeds.str(row, "id"));
            ref.addProperty("title", Seeds.str(row, "title"));
            ref.addProperty("source", (String) h[2]);
            ref.add("positions", positions);
            references.add(ref);
        }
        JsonObject asked = store.row("smartQaHot", "id", call.param("id"));
        JsonArray suggested = new JsonArray();
        for (JsonObject q : store.rows("smartQaHot")) {
            if (asked != null && !Seeds.str(q, "id").equals(Seeds.str(asked, "id")) && Seeds.str(q, "type").equals(Seeds.str(asked, "type"))) {
                suggested.add(Seeds.str(q, "question"));
            }
        }
        JsonObject log = new JsonObject();
        log.addProperty("sessionId", sessionId);
        log.addProperty("userId", call.session.userId());
        log.addProperty("question", question);
        log.addProperty("hotId", call.param("id"));
        log.addProperty("references", references.size());
        store.rows("smartQaLog").add(log);

        JsonObject data = new JsonObject();
        data.addProperty("id", sessionId);
        data.addProperty("response", text.toString().trim());
        data.add("reference", references);
        data.add("suggested_response", suggested);
        data.addProperty("direct_llm_response", false);
        JsonObject o = Reply.result(1, "已检索到 " + references.size() + " 篇相关内容");
        o.add("data", data);
        return Reply.json(o);
    }

    /** The four-character runs of the question, punctuation and spaces left out. */
    private static Set<String> runs(String question) {
        String plain = question.replaceAll("[\\s\\p{P}？！，。、]", "");
        Set<String> runs = new HashSet<>();
        for (int i = 0; i + 4 <= plain.length(); i++) {
            runs.add(plain.substring(i, i + 4));
        }
        return runs;
    }

    private static int score(Set<String> runs, String text) {
        int score = 0;
        for (String run : runs) {
            if (text.contains(run)) {
                score++;
            }
        }
        return score;
    }
}
