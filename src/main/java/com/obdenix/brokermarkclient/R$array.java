/*
 * Holds three static int constants naming array resources, and its private constructor means the
 * class can never be instantiated.
 */
package com.obdenix.brokermarkclient;

public final class R$array {
    public static int agreements = 2130903040;
    public static int mainTabIcon = 2130903061;
    public static int mainTabText = 2130903062;

    private R$array() {
    }
}
