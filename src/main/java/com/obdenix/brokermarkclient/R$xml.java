/*
 * Holds one static int constant, network_security_config, that names an XML resource.
 */
package com.obdenix.brokermarkclient;

public final class R$xml {
    public static int network_security_config = 2132017153;

    private R$xml() {
    }
}
