// Stand-in for the app's backend (which can't be had): serves the start's endpoints on 127.0.0.1 from an in-memory store.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Paths are matched without the host: the app's BaseUrlInterceptor sends every request, relative or absolute
 * (e.g. https://quote.vendor.example/check_android.json), to the saved base URL keeping only its path.
 * A session is found from the JSESSIONID cookie set at login, or from the signed X-OBDENIX-SESSIONID header;
 * calls that need a login and have none get the app's "login expired" answer (X-OBDENIX-ERR header plus
 * check_session_status 0).
 */
public final class StubServer {

    interface Route {
        Reply handle(Call call) throws Exception;
    }

    private record Endpoint(boolean needsLogin, Route route) {
    }

    static final String SESSION_COOKIE = "JSESSIONID";
    private static final String SESSION_HEADER = "X-OBDENIX-SESSIONID";
    private static final String EXPIRED_HEADER = "X-OBDENIX-ERR";
    private static final String EXPIRED_MESSAGE = "登录信息失效，请重新登录";

    private final HttpServer http;
    private final QuoteFeed quotes;
    private final ExecutorService executor;
    private final Store store;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        RsaKeys keys = new RsaKeys();
        new LoginRoutes(this, store, keys).register();
        new ContentRoutes(this, store).register();
        new AccountRoutes(this, store).register();
        new InfoRoutes(this, store).register();
        new ReportRoutes(this, store).register();
        new ARoutes(this, store).register();
        new AHomeReportRoutes(this, store).register();
        new HomeRoutes(this, store).register();
        new AStockRoutes(this, store).register();
        new ASubscriptionRoutes(this, store).register();
        ASearchRoutes aSearch = new ASearchRoutes(this, store);
        aSearch.register();
        new ANewsMineRoutes(this, store).register();
        new PushAndH5Routes(this, store).register();
        new DownloadRoutes(this, store).register();
        new BHomeMineRoutes(this, store).register();
        BInfoRoutes bInfo = new BInfoRoutes(this, store);
        bInfo.register();
        new SearchRoutes(this, store).register();
        new CollectRoutes(this, store).register();
        new StockRoutes(this, store).register();
        new A1AccountRoutes(this, store).register();
        new A1MarketRoutes(this, store).register();
        new A1OldRoutes(this, store).register();
        new SmartQaRoutes(this, store).register();
        new InfoFilterRoutes(this, store).register();
        new MeetingsRoutes(this, store, endpoints.get("subscribe/list.json").route()).register();
        new BRoutes(this, store).register();
        // A's meeting calendar (its values, "first" among them, in the query string) reads a plain array of its
        // meetings; B's (values in the form) reads the object that the route registered above answers
        Endpoint b = endpoints.get("calendar/events.json");
        route("calendar/events.json", true, call -> ("&" + call.exchange.getRequestURI().getRawQuery()).contains("&first=")
                ? aSearch.calendar(call) : b.route().handle(call));
        // A's meeting days (values in the query string) are a plain array of dates; B's (a form) the answer above
        Endpoint confDates = endpoints.get("newsadapter/conf/find_conf_date.json");
        route("newsadapter/conf/find_conf_date.json", true, call -> ("&" + call.exchange.getRequestURI().getRawQuery()).contains("&startDate=")
                ? aSearch.meetingDates(call) : confDates.route().handle(call));
        // B's analyst picker (and A's) asks type=analysts, which ANewsMineRoutes' most-read answer (reports, stocks) refuses
        Endpoint mostRead = endpoints.get("newbigdata/mostreadStats.json");
        route("newbigdata/mostreadStats.json", true, call -> "analysts".equals(call.param("type"))
                ? bInfo.mostReadAnalysts(call) : mostRead.route().handle(call));
        // B's research-account page asks the news search for the articles of its accounts (openIds, subscribeData)
        Endpoint news = endpoints.get("newsadapter/cjnews/fulltext_news_search.json");
        route("newsadapter/cjnews/fulltext_news_search.json", true, call -> call.param("openIds").isEmpty()
                && call.param("subscribeData").isEmpty() ? news.route().handle(call) : bInfo.openNews(call));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        // the port the app is pointed at: the live-quote sockets and, passed on, the requests above
        quotes = new QuoteFeed(store, port, http.getAddress().getPort());
    }

    /** Starts on 127.0.0.1 at the port (0 picks a free one), seeded from /stubserver/seed.json on the class path. */
    public static StubServer start(int port) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("stubserver/seed.json is not on the class path");
            }
            return new StubServer(port, new Store(new InputStreamReader(in, StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:&lt;port&gt;/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + quotes.port() + "/";
    }

    public Store store() {
        return store;
    }

    /** The paths asked for so far, in order (tests read what the app sent). */
    public List<String> requests() {
        return List.copyOf(requests);
    }

    public void stop() {
        quotes.stop();
        http.stop(0);
        executor.shutdownNow();
    }

    /** Usage: StubServer [port] (default 8080); runs until the process is stopped. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("stub server listening at " + server.baseUrl());
    }

    void route(String path, boolean needsLogin, Route route) {
        endpoints.put(path, new Endpoint(needsLogin, route));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        Call call = null;
        try {
            call = Call.read(exchange);
            call.session = findSession(call);
            Endpoint endpoint = endpoints.get(call.path);
            requests.add(call.path);
            if (endpoint == null) {
                reply = Reply.json(404, Reply.result(-1, "no such endpoint: " + call.path));
            } else if (endpoint.needsLogin() && (call.session == null || !call.session.isLoggedIn())) {
                JsonObject body = Reply.result(0, EXPIRED_MESSAGE);
                body.addProperty("check_session_status", 0);
                reply = Reply.json(body);
                reply.headers.put(EXPIRED_HEADER, URLEncoder.encode(EXPIRED_MESSAGE, StandardCharsets.UTF_8));
            } else {
                reply = endpoint.route().handle(call);
            }
        } catch (Exception e) {
            reply = Reply.json(500, Reply.result(-1, String.valueOf(e)));
        }
        try {
            if (call != null) {
                for (String cookie : call.setCookies) {
                    exchange.getResponseHeaders().add("Set-Cookie", cookie);
                }
            }
            reply.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } finally {
            exchange.close();
        }
    }

    private Store.Session findSession(Call call) {
        Store.Session byCookie = store.session(call.cookies.get(SESSION_COOKIE));
        if (byCookie != null && byCookie.isLoggedIn()) {
            return byCookie;
        }
        Store.Session byHeader = sessionFromHeader(call.header(SESSION_HEADER));
        return byHeader != null ? byHeader : byCookie;
    }

    /**
     * The header is the URL-encoded "sessionid=..&nonce=..&timestamp=..&sign=.." where sign is the SHA-256 (hex)
     * of "nonce" + nonce + "sessionid" + sessionid + "timestamp" + timestamp + secretKey.
     */
    private Store.Session sessionFromHeader(String header) {
        if (header.isEmpty()) {
            return null;
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : URLDecoder.decode(header, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Store.Session session = store.session(fields.get("sessionid"));
        if (session == null || !session.isLoggedIn()) {
            return null;
        }
        String source = "nonce" + fields.get("nonce") + "sessionid" + session.id() + "timestamp" + fields.get("timestamp")
                + session.secretKey;
        return sha256(source).equalsIgnoreCase(String.valueOf(fields.get("sign"))) ? session : null;
    }

    private static String sha256(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
