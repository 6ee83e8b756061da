/*
 * Holds the view ID of the service text, the same value as in openid.
 */
package com.huawei.android.hms.push;

public final class R$id {
    public static int enable_service_text = 2131296526;

    private R$id() {
    }
}
