// Stand-in for the live-quote servers (their web sockets can't be had): answers A's quote subscriptions with points computed from the seeded paths.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One host serves the app's requests and its quote sockets (WebSocketManager opens them on the saved base URL), so
 * this feed owns the stand-in's port: a web-socket upgrade goes on to the socket server (Java-WebSocket, a served
 * package), every other connection to the HTTP server. A socket's first message is the subscription name
 * ("PORTFOLIO_ID 8 PERC", "INDEX_CODE sh000001  PERC", "PORTFOLIO_ID 8 RT_JSON",
 * "INDEX_CODE sh000001,sz399006 RTROLLJSON"); the answer is the session of the path's last seeded day: its points
 * every half hour from the open, the change in % against the day before growing evenly to the day's close
 * (PERC: all of them; RT_JSON, RTROLLJSON: the latest). A point is [time ms, change %, change %].
 */
final class QuoteFeed {

    private static final String[] SESSION = {"09:30", "10:00", "10:30", "11:00", "11:30", "13:00", "13:30", "14:00", "14:30", "15:00"};

    private final Store store;
    private final int httpPort;
    private final WebSocketServer sockets;
    private final ServerSocket front;

    QuoteFeed(Store store, int port, int httpPort) throws IOException {
        this.store = store;
        this.httpPort = httpPort;
        CountDownLatch started = new CountDownLatch(1);
        sockets = new WebSocketServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onMessage(WebSocket conn, String name) {
                String answer = answer(name.trim().split("\\s+"));
                if (answer != null) {
                    conn.send(answer);
                }
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        sockets.setDaemon(true);
        sockets.start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) {
                throw new IOException("the quote socket server did not start");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(this::accept);
    }

    int port() {
        return front.getLocalPort();
    }

    void stop() {
        try {
            front.close();
            sockets.stop();
        } catch (IOException | InterruptedException ignored) {
            // stopping anyway
        }
    }

    /** The message for a subscription (its words), or null for one the feed doesn't know. */
    private String answer(String[] words) {
        if (words.length < 3) {
            return null;
        }
        String command = words[2];
        JsonObject o = new JsonObject();
        o.addProperty("command", command);
        if ("RTROLLJSON".equals(command)) {
            JsonObject bySymbol = new JsonObject();
            for (String symbol : words[1].split(",")) {
                bySymbol.add(symbol, latest(session(words[0], symbol)));
            }
            o.add("data", bySymbol);
        } else if ("RT_JSON".equals(command)) {
            o.addProperty("data", latest(session(words[0], words[1])).toString());
        } else if ("PERC".equals(command)) {
            o.add("data", session(words[0], words[1]));
        } else {
            return null;
        }
        return o.toString();
    }

    /** The day's points of a portfolio (PORTFOLIO_ID, its id) or an index (INDEX_CODE, e.g. sh000001). */
    private JsonArray session(String kind, String id) {
        List<JsonObject> rows = new ArrayList<>();
        List<Double> levels = new ArrayList<>();
        boolean portfolio = "PORTFOLIO_ID".equals(kind);
        String code = id.length() > 2 ? id.substring(2) : id;
        for (JsonObject row : store.rows(portfolio ? "portfolioPoints" : "indexQuotes")) {
            if (portfolio ? id.equals(Seeds.str(row, "portfolioId")) : code.equals(Seeds.str(row, "indexCode"))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong(r -> Seeds.num(r, "createat")));
        for (JsonObject row : rows) {
            // an index's level is its return since the first day on a base: the ratio of two days is that of 1 + return
            levels.add(portfolio ? Seeds.dbl(row, "value") : 1 + Seeds.dbl(row, "value"));
        }
        JsonArray points = new JsonArray();
        if (rows.isEmpty()) {
            return points;
        }
        double last = levels.get(levels.size() - 1);
        double change = (last / levels.get(Math.max(0, levels.size() - 2)) - 1) * 100;
        LocalDate day = Instant.ofEpochMilli(Seeds.num(rows.get(rows.size() - 1), "createat")).atZone(ZoneId.systemDefault()).toLocalDate();
        for (int i = 0; i < SESSION.length; i++) {
            double percent = BigDecimal.valueOf(change * i / (SESSION.length - 1)).setScale(2, RoundingMode.HALF_UP).doubleValue();
            JsonArray point = new JsonArray();
            point.add(day.atTime(LocalTime.parse(SESSION[i])).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            point.add(percent);
            point.add(percent);
            points.add(point);
        }
        return points;
    }

    private static JsonArray latest(JsonArray points) {
        JsonArray one = new JsonArray();
        if (points.size() > 0) {
            one.add(points.get(points.size() - 1));
        }
        return one;
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                daemon(() -> relay(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the request's head, then joins the connection to the server that answers it. */
    private void relay(Socket client) {
        try (client) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while (!head.toString(StandardCharsets.ISO_8859_1).contains("\r\n\r\n") && (n = in.read(buffer)) > 0) {
                head.write(buffer, 0, n);
            }
            boolean upgrade = head.toString(StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT).contains("\nupgrade: websocket");
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), upgrade ? sockets.getPort() : httpPort)) {
                server.getOutputStream().write(head.toByteArray());
                Thread back = daemon(() -> copy(server, client));
                copy(client, server);
                back.join();
            }
        } catch (IOException | InterruptedException ignored) {
            // the connection is gone
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
            // closed
        }
        try {
            to.shutdownOutput();
        } catch (IOException ignored) {
            // closed
        }
    }

    private static Thread daemon(Runnable run) {
        Thread t = new Thread(run, "stub-front");
        t.setDaemon(true);
        t.start();
        return t;
    }
}
