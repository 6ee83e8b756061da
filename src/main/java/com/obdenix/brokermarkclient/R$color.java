/*
 * Holds four static int colour constants. Because the fields are not final, they are not
 * compile-time constants and cannot serve as switch case labels.
 */
package com.obdenix.brokermarkclient;

public final class R$color {
    public static int colorLoginBgAlpha = 2131099722;
    public static int colorLoginBgEndAlpha = 2131099723;
    public static int colorLoginBgStartAlpha = 2131099724;
    public static int tab_img_color_selector = 2131100510;

    private R$color() {
    }
}
