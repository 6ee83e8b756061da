package com.obdenix.brokermarkclient.tool;

import java.util.List;
import java.util.Map;

/**
 * App-wide values the old screens share: the stock lists loaded at start, the statistics groups,
 * the update-check flags and the service phone numbers.
 */
public final class GlobalConfig {

    /** The "prefixlist" entries of the stock list answer (HomeFragmentActivity.applyStockList). */
    public static List<Map<String, Object>> prefixList;
    /** One map per prefix entry, from stock code to that stock's fields ("name", ...). */
    public static List<Map<String, Map<String, Object>>> stockMaps;

    /** Statistics groups shown beside the broker statistics rows, one map per row. */
    public static List<Map<String, Map<String, Object>>> statsGroups;
    /** Statistics groups shown beside the research-receipt rows, one map per row. */
    public static List<Map<String, Map<String, Object>>> statsList;

    /** True while update checks are the app's own (quiet when there is no new version). */
    public static boolean autoCheckUpdate = true;
    /** Set once the home screen has checked for an update. */
    public static boolean updateChecked = false;

    /** Service phone numbers; empty until the server's settings give them. */
    public static String companyPhone = "";
    public static String phoneNumber1 = "";
    public static String phoneNumber2 = "";

    private GlobalConfig() {
    }
}
