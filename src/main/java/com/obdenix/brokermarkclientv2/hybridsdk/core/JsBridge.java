package com.obdenix.brokermarkclientv2.hybridsdk.core;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.obdenix.brokermarkclientv2.hybridsdk.model.JsCallEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The "android" object a hybrid page's JavaScript sees: window.android.call("hybrid://action?...")
 * posts the same JsCallEvent a hybrid:// link does (not tied to one web view: hash 0).
 */
public class JsBridge {

    @JavascriptInterface
    public void call(String hybridUrl) {
        if (TextUtils.isEmpty(hybridUrl)) {
            return;
        }
        Uri uri = Uri.parse(hybridUrl);
        if (!HybridWebViewClient.SCHEME.equals(uri.getScheme())) {
            return;
        }
        EventBus.getDefault().post(new JsCallEvent(0, uri.getHost(), uri.getQueryParameter("param"),
                uri.getQueryParameter("callback")));
    }
}
