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

    /** Same as registerPush. */
    public static void I(Context context, String appId, String appKey) {
        registerPush(context, appId, appKey);
    }

    /** Same as getRegId. */
    public static String o(Context context) {
        return getRegId(context);
    }

    /** Turns push on (PushManager.setPushEnabled(true)); nothing to turn on here. */
    public static void s(Context context) {
        Logger.log("enable push: no push service on this device");
    }

    /** Turns push off (PushManager.setPushEnabled(false)); nothing to turn off here. */
    public static void r(Context context) {
        Logger.log("disable push: no push service on this device");
    }

    /** Turns push off (MiPushUtils.disablePush); nothing to turn off here. */
    public static void h(Context context) {
        Logger.log("disable push: no push service on this device");
    }

    /** Turns push on (MiPushUtils.enablePush); nothing to turn on here. */
    public static void i(Context context) {
        Logger.log("enable push: no push service on this device");
    }
}
