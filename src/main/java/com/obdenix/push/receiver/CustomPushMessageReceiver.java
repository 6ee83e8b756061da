/*
 * A push receiver that acts when a notification is tapped. It stores the message's "extra" entry
 * as the app's push JSON, then opens a fixed router scheme. The store happens before the route
 * opens, so the value is already in place when routing starts.
 */
package com.obdenix.push.receiver;

import android.content.Context;

import com.obdenix.mobile.baseui.utils.RouterUtil;
import com.obdenix.ktframework.data.common.ApplicationParams;
import com.obdenix.mobile.baseui.utils.ExStringUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Map;

public final class CustomPushMessageReceiver extends PushMessageReceiver {
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        if(message != null) {
            Map<String, String> extra = message.getExtra();
            // A message without an extra map stores nothing and opens no route; the superclass
            // handler still runs first.
            if(extra != null) {
                ApplicationParams.Companion.getInstance().setPushJson(ExStringUtils.getString(extra.get("extra")));
                String defScheme = "sirm://router/push";
                RouterUtil.Companion.getInstance().openRouter(defScheme, null);
            }
        }
    }
}
