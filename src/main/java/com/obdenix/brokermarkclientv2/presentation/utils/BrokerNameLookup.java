package com.obdenix.brokermarkclientv2.presentation.utils;

import com.obdenix.brokermarkclient.util.ApiUrls;

import java.util.List;
import java.util.Map;

/**
 * Name of a broker from the broker lists held in ApiUrls (the user's rights list, the broker
 * list and the subscribed brokers); entries carry "brokerId"/"id" and "brokerName"/"name".
 */
public final class BrokerNameLookup {

    private BrokerNameLookup() {
    }

    /** The broker's name, or "" when no list knows the id. */
    public static String getBrokerName(String brokerId) {
        if (brokerId == null || brokerId.isEmpty()) {
            return "";
        }
        String name = find(ApiUrls.dc, brokerId);
        if (name.isEmpty()) {
            name = find(ApiUrls.rightsList, brokerId);
        }
        if (name.isEmpty()) {
            name = find(ApiUrls.rightList, brokerId);
        }
        if (name.isEmpty()) {
            name = find(ApiUrls.brokerList, brokerId);
        }
        if (name.isEmpty()) {
            name = find(ApiUrls.subscribedBrokers, brokerId);
        }
        return name;
    }

    private static String find(List<Map<String, Object>> list, String brokerId) {
        if (list == null) {
            return "";
        }
        for (Map<String, Object> entry : list) {
            if (entry == null) {
                continue;
            }
            Object id = entry.containsKey("brokerId") ? entry.get("brokerId") : entry.get("id");
            if (id != null && brokerId.equals(String.valueOf(id))) {
                Object name = entry.containsKey("brokerName") ? entry.get("brokerName") : entry.get("name");
                if (name != null && !String.valueOf(name).isEmpty()) {
                    return String.valueOf(name);
                }
            }
        }
        return "";
    }
}
