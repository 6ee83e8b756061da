package com.obdenix.brokermarkclientv2.hybridsdk.model;

import java.io.Serializable;

/** An answer to the page's JavaScript: the callback id the page gave, the data (JSON text) and the action it answers. */
public class JsResult implements Serializable {
    public String callbackId;
    public String data;
    public String action;
}
