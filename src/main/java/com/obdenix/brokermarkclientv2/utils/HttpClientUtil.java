/*
 * Sends JSON bodies by HTTP POST through one shared Apache HttpClient and turns each reply into an
 * Android Message whose what field holds a result code. sendData wraps a map with the session
 * token, remembers the request for replay, builds an https address with buildUrl and calls
 * sendRequest. sendRequest chooses postJson or postJsonAsHtml by packet id, and both build the
 * shared client on first use and return a body only for status 200. A network failure maps to -10,
 * a NOLOGIN body to -12, an ERROR body or other exception to -11, and a blank body to -11 unless a
 * network failure came first.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.os.Message;

import com.google.gson.Gson;
import com.obdenix.brokermarkclientv2.config.ServerConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * HttpClient访问网络请求
 */
public class HttpClientUtil {

    // 短连接超时
    public static final Integer SHORT_TIMEOUT_MS = 1000 * 10;

    // 中等连接超时
    public static final Integer MEDIUM_TIMEOUT_MS = 1000 * 20;

    // 长连接超时
    public static final Integer LONG_TIMEOUT_MS = 1000 * 30;

    private static HttpClientUtil instance;
    /**
     * Built lazily by whichever post method runs first, under a lock on this instance, and reused
     * for every later request.
     */
    private HttpClient client;
    private Map<String, OnUpdateListener> listeners = new HashMap<String, OnUpdateListener>();

    /**
     * The last request passed to sendData, except packet 9047; package-private so SendDataThread
     * can read all three and send the request again.
     */
    Map requestData = new HashMap();
    int requestType;
    String requestPath;

    private HttpClientUtil() {
    }

    /**
     * Synchronized so that threads calling this at the same time still share one instance, and
     * with it one HTTP client.
     */
    public static synchronized HttpClientUtil getInstance() {
        if (instance == null) {
            instance = new HttpClientUtil();
        }
        return instance;
    }

    /**
     * 发送JSON数据请求
     *
     * @param entity 请求JSON字符串
     * @param url    请求地址
     * @return 响应内容，非200时为空字符串
     * @throws Exception
     */
    private String postJson(String entity, String url) throws Exception {
        String jsonResult = "";
        // 如果初始化了对象则不进行重复初始化
        synchronized (this) {
        // The check runs under the lock, so the client is built once; its scheme, port and
        // timeouts all come from the URL on that first call and stay fixed for later calls through
        // either post method.
        if (client == null) {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) gives an empty store; the factory's sockets come from
            // SSLSocketFactoryEx's own TLS context, not from this store.
            trustStore.load(null, null);

            SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            // Plain http on port 80 is always present; the block below adds a scheme for the first
            // URL's protocol, and registering under an existing name such as http replaces the
            // earlier entry.
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            String protocol = "https";
            int port = 80;
            try {
                if (!url.equals("")) {
                    int startIndex = url.indexOf(":");
                    if (startIndex != -1) {
                        protocol = url.substring(0, startIndex);

                        int secondIndex = url.indexOf(":", startIndex + 1);
                        if (secondIndex == -1 && "https".equals(protocol)) {
                            port = 443;
                        } else if (secondIndex == -1 && "http".equals(protocol)) {
                            port = 80;
                        } else {
                            int endIndex = url.indexOf("/", secondIndex);
                            port = Integer.parseInt(url.substring(secondIndex + 1, endIndex));
                        }
                    } else {
                        port = 443;
                    }
                } else {
                    port = 443;
                }

                // Only the text "https" gets the TLS factory; every other protocol, http included,
                // is registered with plain sockets on the parsed port.
                if (!protocol.equals("https")) {
                    schemeRegistry.register(new Scheme(protocol, PlainSocketFactory.getSocketFactory(), port));
                } else {
                    schemeRegistry.register(new Scheme(protocol, sf, port));
                }
            } catch (Exception e) {

            }
            HttpParams params = new BasicHttpParams();

            //设置连接超时
            HttpConnectionParams.setConnectionTimeout(params, MEDIUM_TIMEOUT_MS);
            //读取超时
            HttpConnectionParams.setSoTimeout(params, LONG_TIMEOUT_MS);
            // The thread-safe manager pools connections so one client can serve several threads at
            // once.
            ClientConnectionManager collectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);
            DefaultHttpClient httpClient = new DefaultHttpClient(collectionManager, params);
            // Zero retries, so a failed POST is not sent again automatically.
            httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
            client = httpClient;
        }
        }

        HttpPost post = new HttpPost(url);

        HttpEntity httpEntity = createJsonEntity(entity);
        post.setEntity(httpEntity);
        post.setHeader("Accept", "application/json;charset=utf-8");

        HttpResponse response = client.execute(post);
        // Only status 200 yields a body; for any other status the method returns "" and consumes
        // the entity so its connection goes back to the pool.
        if (response.getStatusLine().getStatusCode() == 200) {
            jsonResult = EntityUtils.toString(response.getEntity());
        } else if (response.getEntity() != null) {
            response.getEntity().consumeContent();
        }

        return jsonResult;
    }

    /**
     * 发送JSON数据请求，接收HTML内容
     *
     * @param entity 请求JSON字符串
     * @param url    请求地址
     * @return 响应内容，非200时为空字符串
     * @throws Exception
     */
    private String postJsonAsHtml(String entity, String url) throws Exception {
        String jsonResult = "";
        // 如果初始化了对象则不进行重复初始化
        synchronized (this) {
        // Same one-time setup as postJson but with 10 s connect and 20 s read timeouts, which
        // apply only if this method is the one that first builds the shared client.
        if (client == null) {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);

            SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            String protocol = "https";
            int port = 80;
            try {
                if (!url.equals("")) {
                    int startIndex = url.indexOf(":");
                    if (startIndex != -1) {
                        protocol = url.substring(0, startIndex);

                        int secondIndex = url.indexOf(":", startIndex + 1);
                        if (secondIndex == -1 && "https".equals(protocol)) {
                            port = 443;
                        } else if (secondIndex == -1 && "http".equals(protocol)) {
                            port = 80;
                        } else {
                            int endIndex = url.indexOf("/", secondIndex);
                            port = Integer.parseInt(url.substring(secondIndex + 1, endIndex));
                        }
                    } else {
                        port = 443;
                    }
                } else {
                    port = 443;
                }

                if (!protocol.equals("https")) {
                    schemeRegistry.register(new Scheme(protocol, PlainSocketFactory.getSocketFactory(), port));
                } else {
                    schemeRegistry.register(new Scheme(protocol, sf, port));
                }
            } catch (Exception e) {

            }
            HttpParams params = new BasicHttpParams();

            //设置连接超时
            HttpConnectionParams.setConnectionTimeout(params, SHORT_TIMEOUT_MS);
            //读取超时
            HttpConnectionParams.setSoTimeout(params, MEDIUM_TIMEOUT_MS);
            ClientConnectionManager collectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);
            DefaultHttpClient httpClient = new DefaultHttpClient(collectionManager, params);
            httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
            client = httpClient;
        }
        }

        HttpPost post = new HttpPost(url);

        HttpEntity httpEntity = createJsonEntity(entity);
        post.setEntity(httpEntity);
        post.setHeader("Accept", "text/html");
        post.setHeader("Content-Type", "application/json");

        HttpResponse response = client.execute(post);
        if (response.getStatusLine().getStatusCode() == 200) {
            jsonResult = EntityUtils.toString(response.getEntity());
        } else if (response.getEntity() != null) {
            response.getEntity().consumeContent();
        }

        return jsonResult;
    }

    /**
     * 构造JSON格式请求数据
     *
     * @param entity 请求JSON字符串
     * @return 请求实体
     */
    private HttpEntity createJsonEntity(String entity) {
        StringEntity postingString = null;
        try {
            // UTF-8 is a charset every JVM must support, so this catch is not expected to run.
            postingString = new StringEntity(entity, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        postingString.setContentType("application/json");
        return postingString;
    }

    /**
     * 执行网络请求
     *
     * @param postString 发送请求数据对象
     * @param Url        访问Url地址
     */
    public Message sendRequest(String postString, int packetId, String Url) {
        String jsonResult = "";
        //请求返回值
        int resultCode = 0;
        //网络连接返回值
        int result = -10;
        try {
            if (Integer.parseInt(PacketConstant.HTML_REQUEST_PACKET) == packetId) {
                jsonResult = postJsonAsHtml(postString, Url);
            } else if (Integer.parseInt("4001") == packetId) {
                // Packet 4001 always goes through postJsonAsHtml, since reaching this branch means
                // packetId differs from HTML_REQUEST_PACKET.
                if (Integer.parseInt(PacketConstant.HTML_REQUEST_PACKET) != packetId) {
                    jsonResult = postJsonAsHtml(postString, Url);
                } else {
                    jsonResult = postJson(postString, Url);
                }
            } else {
                // Any other packet is posted only when clientType is "2"; otherwise nothing is
                // sent, jsonResult stays "" and the message ends with what = -11.
                if ("2".equals(GlobalConstant.clientType)) {
                    jsonResult = postJson(postString, Url);
                }
            }

            // HTML replies are not parsed and count as result 0; other replies go through
            // JsonUtils.parseResult and its errcode entry decides result.
            if (Integer.parseInt(PacketConstant.HTML_REQUEST_PACKET) != packetId) {
                Map<String, Object> json = JsonUtils.parseResult(jsonResult);
                if (json.get("errcode") == null || "".equals(json.get("errcode").toString())) {
                    result = 0;
                } else {
                    result = Integer.decode(json.get("errcode").toString());
                }
            } else {
                result = 0;
            }
        } catch (ConnectTimeoutException cte) {
            // Connect and read timeouts, socket errors and unknown hosts all keep result at -10,
            // its starting value, marking a network failure.
            result = -10;
        } catch (SocketTimeoutException ste) {
            result = -10;
        } catch (SocketException socketException) {
            result = -10;
        } catch (UnknownHostException unknownHostException) {
            result = -10;
        } catch (Exception e) {
            e.printStackTrace();
            // Every other exception, including one thrown while handling the reply, becomes -11.
            result = -11;
        }
        final int comp = -10;

        // The body text decides first: blank gives -11 (-10 after a network failure), "NOLOGIN"
        // gives -12 and "ERROR" gives -11. result is used only for any other non-blank body.
        if (!StringUtils.isBlank(jsonResult)) {
            if (jsonResult.equals("NOLOGIN")) {
                resultCode = -12;
            } else {
                if (jsonResult.equals("ERROR")) {
                    resultCode = -11;
                } else {
                    if (result == comp) {
                        resultCode = -10;
                    } else {
                        resultCode = result;
                    }
                }

            }
        } else {
            resultCode = result == comp ? comp : -11;
        }

        // arg1 carries the packet id back with the reply, obj the raw body, which may be "", and
        // what the result code.
        Message message = new Message();
        message.arg1 = packetId;
        message.obj = jsonResult;
        message.what = resultCode;
        return message;
    }

    /**
     * 更新接口
     */
    public interface OnUpdateListener {
    }

    /**
     * Apache SSLSocketFactory whose two socket-creating methods delegate to a TLS SSLContext set
     * up with the platform's default key and trust managers.
     */
    static class SSLSocketFactoryEx extends SSLSocketFactory {

        /**
         * getInstance can throw NoSuchAlgorithmException, so each constructor must declare it; the
         * field is assigned after super returns and before the constructor body runs.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public SSLSocketFactoryEx(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            // 使用系统默认的证书信任管理
            sslContext.init(null, null, null);

        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException, UnknownHostException {
            // Layers TLS over an already connected socket; autoClose decides whether closing the
            // TLS socket also closes the one underneath.
            return sslContext.getSocketFactory().createSocket(socket,
                    host, port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            // Returns an unconnected TLS socket for HttpClient to connect.
            return sslContext.getSocketFactory().createSocket();
        }

    }

    /**
     * 根据显示模式和配置的服务器地址拼接完整请求地址
     */
    public static String buildUrl(String url) {
        if (GlobalConstant.displayMode == 2) {
            return ServerConfig.getHost("http") == null || "".equals(ServerConfig.getHost("http")) ? "https://" + GlobalConstant.checkUrl + "/" + url : "https://" + ServerConfig.getHost("http") + "/" + url;
        } else {
            return ServerConfig.getHost("http") == null || "".equals(ServerConfig.getHost("http")) ? "https://" + GlobalConstant.checkUrl + ":443/" + url : "https://" + ServerConfig.getHost("http") + "/" + url;
        }
    }

    public Message sendData(Map data, int packetId, String path) {
        // The token sits at the top level beside data rather than inside it, and the key is left
        // out entirely when no user is logged in.
        Map request = new HashMap();
        if (GlobalCache.getCurrentUser() != null) {
            request.put("accesstoken", GlobalCache.getCurrentUser() == null ? "" : GlobalCache.getCurrentUser().getSessionId());
        }
        // Packet 9047 is never stored, so SendDataThread replays the last request of any other
        // packet.
        if (packetId != Integer.parseInt("9047")) {
            requestData = data;
            requestType = packetId;
            requestPath = path;
        }
        request.put("data", data);
        // The body is Gson's JSON of the two-key map, and path becomes a full https address
        // through buildUrl.
        return sendRequest(new Gson().toJson(request), packetId, buildUrl(path));
    }

}
