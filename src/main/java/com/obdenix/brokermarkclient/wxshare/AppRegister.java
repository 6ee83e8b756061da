/*
 * When a broadcast arrives, creates a WeChat SDK API object for the receiving context and
 * registers the app identifier with it, doing nothing else with the intent.
 */
package com.obdenix.brokermarkclient.wxshare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        final IWXAPI wxapi= WXAPIFactory.createWXAPI(context,null);

        wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
