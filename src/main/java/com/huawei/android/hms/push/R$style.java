/*
 * Holds the integer ID of the one translucent style resource.
 */
package com.huawei.android.hms.push;

public final class R$style {
    public static int Base_Translucent = 2131886375;

    private R$style() {
    }
}
