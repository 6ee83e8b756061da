package com.obdenix.brokermarkclient.util;

import java.util.List;
import java.util.Map;

/** Lists the app keeps in memory once loaded. */
public final class AppData {
    /** The title prefixes of original articles (the "prefixlist" of the start-up data). */
    public static List<Map<String, Object>> prefixList;

    private AppData() {
    }
}
