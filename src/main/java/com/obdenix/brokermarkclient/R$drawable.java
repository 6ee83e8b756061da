/*
 * Holds five static int drawable constants. As non-final fields they are not compile-time
 * constants, so they cannot label a switch case, and the private constructor blocks instances.
 */
package com.obdenix.brokermarkclient;

public final class R$drawable {
    public static int selector_reset_bg = 2131230971;
    public static int selector_reset_bg_light = 2131230972;
    public static int selector_reset_bg_night = 2131230973;
    public static int selector_send_code_bg = 2131230974;
    public static int tab_img_bg_selector = 2131231062;

    private R$drawable() {
    }
}
