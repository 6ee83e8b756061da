package com.obdenix.brokermarkclientv2.websocket;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;

/**
 * Receives what a quote subscription of WebSocketManager pushes; subscribed is the subscription
 * name given to subscribe (e.g. "INDEX_CODE sh000001  PERC"). Called on the socket's thread.
 */
public interface SocketListener {

    void onSocketMessage(String subscribed, String message);

    void onSocketData(String subscribed, DataEmitter emitter, ByteBufferList bb);

    void onSocketError(String subscribed, Exception ex);
}
