package com.obdenix.brokermarkclientv2.websocket;

/**
 * Receives the messages of a topic subscribed through WebSocketManager (quote series, ticks);
 * data is the parsed message body.
 */
public interface MessageListener {
    void onSocketMessage(String topic, Object data);
}
