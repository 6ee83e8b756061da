package com.obdenix.brokermarkclient.util;

/** Addresses of the old market-data screens, on the server's base address (ApiUrls.baseUrl, set at start-up). */
public final class UrlConstants {
    /** The margin-trading volume ratios by day (Shanghai, Shenzhen and total). */
    public static final String FINANCING_VOLUME_URL = ApiUrls.baseUrl + "financing/volume.json";

    private UrlConstants() {
    }
}
