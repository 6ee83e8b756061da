/*
 * Integer resource IDs for three gray colors, which code passes to Android resource lookups to get
 * the actual colors.
 */
package com.huawei.android.hms.openid;

public final class R$color {
    public static int emui_color_gray_1 = 2131099796;
    public static int emui_color_gray_10 = 2131099797;
    public static int emui_color_gray_7 = 2131099798;

    private R$color() {
    }
}
