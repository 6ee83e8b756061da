// Stand-in server endpoints of push, hybrid pages, downloads and share.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.interception.messages.InterceptUnsubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class PushAndH5Routes {

    /** The push server's stand-in: an MQTT broker on 127.0.0.1 (one per JVM, started on first use). */
    private static Server broker;
    private static String brokerUrl;
    /** The topics the app's devices have subscribed to ("push/<deviceId>_<appId>"). */
    private static final Set<String> deviceTopics = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger pushIds = new AtomicInteger(1000);

    private final StubServer server;
    private final Store store;

    PushAndH5Routes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        store.load("seed-pushh5.json");
        server.route("newsadapter2/get_speakable.json", true, this::speakable);
        server.route("newsadapter2/hot_reports.json", true, this::speakReports);
        server.route("msirm/msirmserver.json", false, this::h5Version);
        server.route("msirm/app/h5/m.zip", false, call -> Reply.bytes("application/zip", zip(latestPackage())));
    }

    /** The columns that can be read aloud (enabled ones, in their order), each with its report count and last date. */
    private Reply speakable(Call call) {
        List<JsonObject> columns = new ArrayList<>();
        for (JsonObject c : store.rows("speak_columns")) {
            if (Seeds.bool(c, "enabled")) columns.add(c);
        }
        columns.sort(Comparator.comparingLong(c -> Seeds.num(c, "sort")));
        JsonArray out = new JsonArray();
        for (JsonObject c : columns) {
            JsonObject o = c.deepCopy();
            List<JsonObject> reports = reportsOf(Seeds.str(c, "type"));
            o.addProperty("count", reports.size());
            o.addProperty("lastDate", reports.isEmpty() ? "" : Seeds.str(reports.get(0), "createtime").substring(0, 10));
            o.addProperty("json_url", "/newsadapter2/hot_reports.json?type=" + Seeds.str(c, "type"));
            out.add(o);
        }
        return Reply.json(out);
    }

    /** One page (page, pagesize) of a column's reports (type), newest first. */
    private Reply speakReports(Call call) {
        String type = call.param("type");
        if (type.isEmpty()) type = "HOT";
        List<JsonObject> reports = reportsOf(type);
        int size = Math.max(1, call.intParam("pagesize", 20));
        int page = Math.max(1, call.intParam("page", 1));
        int from = Math.min(reports.size(), (page - 1) * size);
        int to = Math.min(reports.size(), from + size);
        JsonArray results = new JsonArray();
        for (JsonObject r : reports.subList(from, to)) {
            JsonObject o = r.deepCopy();
            o.addProperty("readType", type);
            o.addProperty("type_name", columnName(type));
            results.add(o);
        }
        JsonObject o = Reply.ok();
        o.addProperty("page", page);
        o.addProperty("pageSize", size);
        o.addProperty("totalResults", reports.size());
        o.addProperty("totalPage", (reports.size() + size - 1) / size);
        o.addProperty("firstPage", page == 1);
        o.addProperty("lastPage", to >= reports.size());
        o.addProperty("start", from);
        o.addProperty("end", to);
        o.add("results", results);
        return Reply.json(o);
    }

    /** The newest offline H5 package: its version, the lowest version that may stay, and its size in bytes. */
    private Reply h5Version(Call call) throws IOException {
        JsonObject p = latestPackage();
        JsonObject o = Reply.ok();
        JsonArray result = new JsonArray();
        if (p != null) {
            JsonObject v = new JsonObject();
            for (String key : new String[] {"id", "vCode", "updateLowCode", "remark"}) {
                v.addProperty(key, Seeds.str(p, key));
            }
            v.addProperty("filesize", zip(p).length);
            v.addProperty("androidloadurl", "msirm/app/h5/m.zip");
            result.add(v);
        }
        o.add("result", result);
        return Reply.json(o);
    }

    private List<JsonObject> reportsOf(String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : store.rows("speak_reports")) {
            if (type.equals(Seeds.str(r, "type"))) list.add(r);
        }
        list.sort(Comparator.comparing((JsonObject r) -> Seeds.str(r, "createtime")).reversed());
        return list;
    }

    private String columnName(String type) {
        JsonObject c = store.row("speak_columns", "type", type);
        return c == null ? "" : Seeds.str(c, "type_name");
    }

    private JsonObject latestPackage() {
        JsonObject latest = null;
        for (JsonObject p : store.rows("h5_packages")) {
            latest = p;
        }
        return latest;
    }

    /** The package's files as a zip (the app unpacks it into its folder "h5"). */
    private static byte[] zip(JsonObject p) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            if (p != null && p.has("files")) {
                for (Map.Entry<String, com.google.gson.JsonElement> f : p.getAsJsonObject("files").entrySet()) {
                    zip.putNextEntry(new ZipEntry(f.getKey()));
                    zip.write(f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }

    // ---- push ----

    /** Starts the push broker once and returns its address, e.g. "tcp://127.0.0.1:40123". */
    public static synchronized String pushBroker() throws IOException {
        if (broker == null) {
            int port;
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = free.getLocalPort();
            }
            Properties p = new Properties();
            p.setProperty("host", "127.0.0.1");
            p.setProperty("port", String.valueOf(port));
            p.setProperty("allow_anonymous", "true");
            p.setProperty("persistence_enabled", "false");
            p.setProperty("telemetry_enabled", "false");
            Server b = new Server();
            b.startServer(new MemoryConfig(p), List.of(new AbstractInterceptHandler() {
                @Override
                public String getID() {
                    return "stand-in";
                }

                @Override
                public void onSubscribe(InterceptSubscribeMessage msg) {
                    if (msg.getTopicFilter().startsWith("push/")) deviceTopics.add(msg.getTopicFilter());
                }

                @Override
                public void onUnsubscribe(InterceptUnsubscribeMessage msg) {
                    deviceTopics.remove(msg.getTopicFilter());
                }

                @Override
                public void onSessionLoopError(Throwable error) {
                }
            }));
            broker = b;
            brokerUrl = "tcp://127.0.0.1:" + port;
        }
        return brokerUrl;
    }

    /** The device topics subscribed so far. */
    public static Set<String> deviceTopics() {
        return Set.copyOf(deviceTopics);
    }

    /**
     * Sends a report push to every subscribed device: the report's title and its id, in the payload the app's
     * Notify reads (TYPE, IF_ID, title, message, PARAM with the reports). Returns the topics it went to.
     */
    public static List<String> pushReport(StubServer server, String reportId) {
        JsonObject report = server.store().row("reports", "id", reportId);
        if (report == null || broker == null) return List.of();
        JsonObject param = new JsonObject();
        JsonArray reports = new JsonArray();
        JsonObject r = new JsonObject();
        r.addProperty("id", reportId);
        reports.add(r);
        param.add("reports", reports);
        JsonObject payload = new JsonObject();
        payload.addProperty("TYPE", "REPORT");
        payload.addProperty("IF_ID", String.valueOf(pushIds.incrementAndGet()));
        payload.addProperty("title", "研报推送");
        payload.addProperty("message", Seeds.str(report, "title"));
        payload.addProperty("PARAM", param.toString());
        List<String> sent = new ArrayList<>();
        for (String topic : deviceTopics) {
            broker.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_LEAST_ONCE).retained(false)
                    .payload(Unpooled.copiedBuffer(payload.toString().getBytes(StandardCharsets.UTF_8))).build(), "stand-in");
            sent.add(topic);
        }
        return sent;
    }
}
