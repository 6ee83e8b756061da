package com.obdenix.brokermarkclientv2.hybridsdk.model;

/**
 * A call from a page's JavaScript (a hybrid://action?param=...&amp;callback=... link): the web view
 * it came from (its hash), the action, the parameter JSON and the callback id to answer.
 */
public class JsCallEvent {
    public int webViewHash;
    public String action;
    public String param;
    public String callbackId;

    public JsCallEvent(int webViewHash, String action, String param, String callbackId) {
        this.webViewHash = webViewHash;
        this.action = action;
        this.param = param;
        this.callbackId = callbackId;
    }
}
