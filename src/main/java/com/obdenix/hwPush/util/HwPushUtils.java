/*
 * Gets and deletes a push token through the HMS HmsInstanceId API, using the app id read from
 * AGConnectServicesConfig under "client/app_id". Both token calls run on a new thread. getToken
 * reports its result to the app as a broadcast with action ACTION_GET_TOKEN and extra TOKEN. Other
 * helpers build an intent URI string for a push deep link and check whether PUSH_PACKAGE_NAME is
 * installed.
 */
package com.obdenix.hwPush.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

/**
 *
 * desc : 华为
 *
 */
public class HwPushUtils {
    private final static String PUSH_PACKAGE_NAME = "com.huawei.hwid";
    /**
     * Action and extra key shared with whatever receiver listens for the token broadcast.
     */
    public static String ACTION_GET_TOKEN = "action_get_token";
    public static String TOKEN = "token";
    private HwPushUtils(){}

    /**
     * The holder class is only initialised on the first getInstance call, and JVM class
     * initialisation makes that single construction thread-safe.
     */
    private static class SingletonHolder{
        private static final HwPushUtils mInstance = new HwPushUtils();
    }
    public static HwPushUtils getInstance() {
        return SingletonHolder.mInstance;
    }
    public void getToken(final Context context) {
        // Runs on a new thread so the token request does not block the caller; the result comes
        // back only through the broadcast.
        new Thread() {
            @Override
            public void run() {
                try {
                    // read from agconnect-services.json
                    String appId = AGConnectServicesConfig.fromContext(context)
                            .getString("client/app_id");
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    sendGetTokenBroadcast(context,token);
                } catch (ApiException e) {
                    e.printStackTrace();
                    // On an ApiException the broadcast still goes out with a null token, so a
                    // listener learns the request ended without a token.
                    sendGetTokenBroadcast(context,null);
                }
            }
        }.start();
    }
    /**
     * A null context silently drops the broadcast.
     */
    public void sendGetTokenBroadcast(Context context,String token) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(ACTION_GET_TOKEN);
        intent.putExtra(TOKEN, token);
        context.sendBroadcast(intent);
    }
    public void delToken(final Context context) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // read from agconnect-services.json
                    String appId = AGConnectServicesConfig.fromContext(context)
                            .getString("client/app_id");
                    HmsInstanceId.getInstance(context).deleteToken(appId, "HCM");
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public String getPushIntentUri(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("push://com.obdenix.app.zhiqiu/myselectstock");
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Serialises the ACTION_VIEW intent, its data URI and the FLAG_ACTIVITY_NEW_TASK flag into
        // one intent: scheme string that can be parsed back into the same intent.
        String route = intent.toUri(Intent.URI_INTENT_SCHEME);
        return route;
    }

    public boolean isHwServiceInstalled(Context context) {

        if(context == null){
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(PUSH_PACKAGE_NAME, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // NameNotFoundException leaves packageInfo null, so a missing package gives false, as does
        // a null context.
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

}
