package com.obdenix.brokermarkclient.util;

import android.app.Activity;
import android.os.Handler;

import com.obdenix.brokermarkclient.tool.HttpRequestTask;

/**
 * Loads the enterprise screens' data (enterprise info, who follows me) from the url: the answer
 * reaches the handler as HttpRequestTask sends it (MessageCodes.SUCCESS with the answer as a map).
 */
public class EnterpriseTask extends HttpRequestTask {

    public EnterpriseTask(Activity activity, String url, Handler handler) {
        super(activity, url, null, handler);
    }
}
