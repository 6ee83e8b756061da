/*
 * Holds a single static int constant for one style resource, AppBaseTheme_Login.
 */
package com.obdenix.brokermarkclient;

public final class R$style {
    public static int AppBaseTheme_Login = 2131886091;

    private R$style() {
    }
}
