/*
 * Holds eight distinct static int layout constants. They are static and non-final, so there is one
 * shared copy, and they cannot label switch cases.
 */
package com.obdenix.brokermarkclient;

public final class R$layout {
    public static int forget_pwd_activity = 2131493014;
    public static int graph_code_dialog = 2131493018;
    public static int login_activity = 2131493036;
    public static int main_activity = 2131493042;
    public static int network_monitor_activity = 2131493109;
    public static int privacy_policy_dialog = 2131493133;
    public static int reset_pwd_activity = 2131493150;
    public static int tab_item = 2131493210;

    private R$layout() {
    }
}
