package com.obdenix.brokermarkclientv2.websocket;

import android.net.Uri;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;
import com.obdenix.brokermarkclient.data.common.HttpConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Live quote subscriptions over web sockets. A subscription is one socket to a quote server on
 * which the subscription name is sent once connected; the server then pushes its messages. Each
 * is kept under the key url + name until it is unsubscribed and removed.
 */
public final class WebSocketManager {

    private static WebSocketManager instance;

    /** One subscription: its socket once connected, and whether it was stopped. */
    public static final class Subscription {
        final String name;
        final SocketListener listener;
        volatile WebSocket socket;
        volatile boolean stopped;

        Subscription(String name, SocketListener listener) {
            this.name = name;
            this.listener = listener;
        }

        public String getName() {
            return name;
        }
    }

    private final Map<String, Subscription> subscriptions = new HashMap<>();

    private WebSocketManager() {
    }

    public static synchronized WebSocketManager getInstance() {
        if (instance == null) {
            instance = new WebSocketManager();
        }
        return instance;
    }

    /** The subscription kept under url + name, or null. */
    public synchronized Subscription getSocket(String key) {
        return subscriptions.get(key);
    }

    /**
     * Opens a socket to url (with the given sub-protocol, may be null) and subscribes to name on
     * it; what the server pushes goes to the listener.
     */
    public void subscribe(String url, String name, String protocol, SocketListener listener) {
        final Subscription subscription = new Subscription(name, listener);
        synchronized (this) {
            Subscription old = subscriptions.put(url + name, subscription);
            if (old != null) {
                close(old);
            }
        }
        AsyncHttpClient.getDefaultInstance().websocket(onBaseUrl(url), protocol, (ex, webSocket) -> {
            if (ex != null || webSocket == null) {
                if (!subscription.stopped && listener != null) {
                    listener.onSocketError(name, ex != null ? ex : new IllegalStateException("no socket"));
                }
                return;
            }
            subscription.socket = webSocket;
            if (subscription.stopped) {
                webSocket.close();
                return;
            }
            webSocket.setStringCallback(message -> {
                if (!subscription.stopped && listener != null) {
                    listener.onSocketMessage(name, message);
                }
            });
            webSocket.setDataCallback((emitter, bb) -> {
                if (!subscription.stopped && listener != null) {
                    listener.onSocketData(name, emitter, bb);
                } else {
                    bb.recycle();
                }
            });
            webSocket.setClosedCallback(closeEx -> {
                if (closeEx != null && !subscription.stopped && listener != null) {
                    listener.onSocketError(name, closeEx);
                }
            });
            webSocket.send(name);
        });
    }

    /**
     * The socket url on the configured server (the base URL the host dialog saves), as the HTTP
     * client sends absolute URLs: its scheme (ws for http, wss for https), host and port; path and
     * query stay. Until a base URL is set, url itself.
     */
    private static String onBaseUrl(String url) {
        String base = HttpConfig.customBaseUrl("");
        if (base.isEmpty()) {
            return url;
        }
        Uri server = Uri.parse(base);
        return Uri.parse(url).buildUpon()
                .scheme("https".equals(server.getScheme()) ? "wss" : "ws")
                .encodedAuthority(server.getEncodedAuthority())
                .build().toString();
    }

    /** As above with no sub-protocol, for a listener that takes each text message of the topic. */
    public void subscribe(String url, String name, final MessageListener listener) {
        subscribe(url, name, null, new SocketListener() {
            @Override
            public void onSocketMessage(String subscribed, String message) {
                listener.onSocketMessage(subscribed, message);
            }

            @Override
            public void onSocketData(String subscribed, com.koushikdutta.async.DataEmitter emitter, com.koushikdutta.async.ByteBufferList bb) {
                bb.recycle();
            }

            @Override
            public void onSocketError(String subscribed, Exception ex) {
            }
        });
    }

    /** Stops the subscription kept under key: nothing more is delivered and its socket closes. */
    public void unsubscribe(String key) {
        Subscription subscription;
        synchronized (this) {
            subscription = subscriptions.get(key);
        }
        if (subscription != null) {
            close(subscription);
        }
    }

    /** Forgets the subscription kept under key (stopping it first), so it can be subscribed again. */
    public void remove(String key) {
        Subscription subscription;
        synchronized (this) {
            subscription = subscriptions.remove(key);
        }
        if (subscription != null) {
            close(subscription);
        }
    }

    private static void close(Subscription subscription) {
        subscription.stopped = true;
        WebSocket socket = subscription.socket;
        if (socket != null) {
            socket.close();
        }
    }
}
