// In-memory data of the stand-in server, seeded from seed.json; tests read it through StubServer.store().
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Seeded tables (users, brokers, industries, docTypes, stocks, analysts, reports, activities, news, messages,
 * siteMessages, adTopics, choiceIndex) plus what the server records while it runs: sessions, failed logins and
 * uploaded crash reports. Dated seed rows give "daysAgo" (and "time", HH:mm); their "createat" (epoch ms) is
 * worked out at load time, so the data is always recent.
 */
public final class Store {

    /** A server session: anonymous (captcha only) until a login gives it a user. */
    public static final class Session {
        private final String id;
        private volatile String userId;
        volatile String captcha;
        volatile String secretKey;
        volatile String clientPublicKey;
        final Map<String, String> device = new ConcurrentHashMap<>();

        Session(String id) {
            this.id = id;
        }

        public String id() {
            return id;
        }

        /** The logged-in user's userId, or null for an anonymous session. */
        public String userId() {
            return userId;
        }

        public boolean isLoggedIn() {
            return userId != null;
        }

        public String secretKey() {
            return secretKey;
        }

        /** Device facts sent with the login (device, deviceSystem, deviceModel, deviceName, appVersion). */
        public Map<String, String> device() {
            return Collections.unmodifiableMap(new HashMap<>(device));
        }
    }

    /** One crash or diagnosis log uploaded to crash/upload_report.json. */
    public record CrashReport(String fileName, String userId, String appId, String device, String type, byte[] content) {
    }

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final JsonObject appVersion;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final List<CrashReport> crashReports = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final LocalDate today = LocalDate.now();

    Store(Reader seed) {
        JsonObject root = JsonParser.parseReader(seed).getAsJsonObject();
        appVersion = root.getAsJsonObject("appVersion");
        addTables(root);
    }

    /** Adds the tables of a route class's own seed file (/stubserver/&lt;name&gt; on the class path) to the store. */
    void load(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/" + name)) {
            if (in == null) {
                throw new IllegalStateException("stubserver/" + name + " is not on the class path");
            }
            addTables(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void addTables(JsonObject root) {
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            if (!entry.getValue().isJsonArray()) {
                continue;
            }
            List<JsonObject> rows = tables.computeIfAbsent(entry.getKey(), k -> new CopyOnWriteArrayList<>());
            for (JsonElement e : entry.getValue().getAsJsonArray()) {
                JsonObject row = e.getAsJsonObject();
                if (row.has("daysAgo")) {
                    row.addProperty("createat", millisDaysAgo(row.get("daysAgo").getAsInt(), Seeds.str(row, "time")));
                }
                rows.add(row);
            }
        }
    }

    // ---- read access (tests) ----

    /** Copies of the rows of a seeded table, e.g. "users", "reports", "messages"; empty if there is none. */
    public List<JsonObject> table(String name) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject row : rows(name)) {
            copy.add(row.deepCopy());
        }
        return copy;
    }

    /** The seeded user whose userName, email or mobile is the given login name, as a copy; null if none. */
    public JsonObject user(String loginName) {
        JsonObject user = findLogin(loginName);
        return user == null ? null : user.deepCopy();
    }

    public List<Session> sessions() {
        return new ArrayList<>(sessions.values());
    }

    /** Logged-in sessions of one user (userId). */
    public List<Session> sessionsOf(String userId) {
        List<Session> list = new ArrayList<>();
        for (Session s : sessions.values()) {
            if (userId.equals(s.userId())) {
                list.add(s);
            }
        }
        return list;
    }

    public List<CrashReport> crashReports() {
        return new ArrayList<>(crashReports);
    }

    /** Failed password checks in a row for a login name (reset by a good one). */
    public int failedLogins(String loginName) {
        return failures.getOrDefault(failureKey(loginName), 0);
    }

    /** Messages of the user that are not read yet. */
    public int unreadCount(String userId) {
        int count = 0;
        for (JsonObject m : rows("messages")) {
            if (userId.equals(Seeds.str(m, "userId")) && !Seeds.bool(m, "read")) {
                count++;
            }
        }
        return count;
    }

    // ---- server side ----

    List<JsonObject> rows(String name) {
        return tables.getOrDefault(name, List.of());
    }

    JsonObject row(String table, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject row : rows(table)) {
            if (value.equals(Seeds.str(row, key))) {
                return row;
            }
        }
        return null;
    }

    /** Marks read the user's messages whose value under key is value (their own "id", or the "docId" they tell of). */
    void readMessages(String userId, String key, String value) {
        for (JsonObject m : rows("messages")) {
            if (userId.equals(Seeds.str(m, "userId")) && !value.isEmpty() && value.equals(Seeds.str(m, key))) {
                m.addProperty("read", true);
            }
        }
    }

    JsonObject appVersion() {
        return appVersion == null ? new JsonObject() : appVersion.deepCopy();
    }

    JsonObject findLogin(String loginName) {
        if (loginName == null || loginName.isBlank()) {
            return null;
        }
        String name = loginName.trim();
        for (JsonObject user : rows("users")) {
            if (name.equalsIgnoreCase(Seeds.str(user, "userName")) || name.equalsIgnoreCase(Seeds.str(user, "email"))
                    || name.equals(Seeds.str(user, "mobile"))) {
                return user;
            }
        }
        return null;
    }

    int addFailure(String loginName) {
        return failures.merge(failureKey(loginName), 1, Integer::sum);
    }

    void clearFailures(String loginName) {
        failures.remove(failureKey(loginName));
    }

    private String failureKey(String loginName) {
        JsonObject user = findLogin(loginName);
        return user != null ? Seeds.str(user, "userId") : String.valueOf(loginName).trim().toLowerCase(Locale.ROOT);
    }

    Session newSession() {
        Session s = new Session(randomHex(16));
        sessions.put(s.id(), s);
        return s;
    }

    Session session(String id) {
        return id == null ? null : sessions.get(id);
    }

    void removeSession(Session s) {
        if (s != null) {
            sessions.remove(s.id());
        }
    }

    /** Gives the session a user; returns the new secret key. */
    String logIn(Session s, String userId) {
        s.userId = userId;
        s.secretKey = randomHex(16);
        return s.secretKey;
    }

    void addCrashReport(CrashReport report) {
        crashReports.add(report);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    int randomInt(int bound) {
        return random.nextInt(bound);
    }

    LocalDate today() {
        return today;
    }

    long millisDaysAgo(int daysAgo, String time) {
        LocalTime at = time.isEmpty() ? LocalTime.of(9, 0) : LocalTime.parse(time);
        return today.minusDays(daysAgo).atTime(at).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}
