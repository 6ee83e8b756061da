package com.obdenix.brokermarkclientv2.utils;

import java.util.List;
import java.util.Map;

/**
 * The research accounts ("owners": name, openId) the statistics detail screen can switch between;
 * null until a screen hands them over.
 */
public final class OwnerListHolder {

    public static List<Map<String, Object>> owners;

    private OwnerListHolder() {
    }
}
