// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush), which Maven Central does not serve.
package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * The push client of a device without the vendor's push service: registering gets no id and
 * nothing is ever sent or received. Each call is written to the Logger.
 */
public class MiPushClient {
    private MiPushClient() {
    }

    /** Asks for a registration id; this device has no push service, so none is given. */
    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush(" + appId + "): no push service on this device, no id");
    }

    /** The registration id: null, as registration never succeeds here. */
    public static String getRegId(Context context) {
        return null;
    }

    /** Turns push on (PushManager.setPushEnabled(true), MiPushUtils.enablePush); nothing to turn on here. */
    public static void enablePush(Context context) {
        Logger.log("enable push: no push service on this device");
    }

    /** Turns push off (PushManager.setPushEnabled(false), MiPushUtils.disablePush); nothing to turn off here. */
    public static void disablePush(Context context) {
        Logger.log("disable push: no push service on this device");
    }
}
