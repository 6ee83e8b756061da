/*
 * Integer IDs of two layout resources, passed to Android to inflate screens.
 */
package com.huawei.android.hms.push;

public final class R$layout {
    public static int activity_endisable_service = 2131492909;
    public static int hwpush_trans_activity = 2131493023;

    private R$layout() {
    }
}
