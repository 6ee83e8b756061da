/*
 * Holds four distinct static int constants for mipmap image resources, with one shared copy.
 */
package com.obdenix.brokermarkclient;

public final class R$mipmap {
    public static int icon_key = 2131689518;
    public static int icon_user = 2131689579;
    public static int icon_verification = 2131689580;
    public static int login_logo = 2131689593;

    private R$mipmap() {
    }
}
