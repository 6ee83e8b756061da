/*
 * Holds the integer view ID used to find the service text view in a layout.
 */
package com.huawei.android.hms.openid;

public final class R$id {
    public static int enable_service_text = 2131296526;

    private R$id() {
    }
}
