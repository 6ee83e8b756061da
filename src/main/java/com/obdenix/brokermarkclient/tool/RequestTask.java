package com.obdenix.brokermarkclient.tool;

import android.app.Activity;
import android.os.Handler;

import java.util.Map;

/**
 * The old request that hands the answer over as text: like HttpRequestTask, but on success obj
 * is the raw answer (no loading dialog).
 */
public class RequestTask extends HttpRequestTask {

    public RequestTask(Activity activity, String url, Map<String, ?> params, Handler handler) {
        super(activity, url, params, false, handler);
    }
}
