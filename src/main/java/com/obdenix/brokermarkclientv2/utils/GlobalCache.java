/*
 * Holds process-wide static state: the current user and view entry, chart size settings, and two
 * lists of map entries. clearSession resets the user, the view entry and both lists, but leaves
 * the chart settings, sessionFlag and pendingToken untouched.
 */
package com.obdenix.brokermarkclientv2.utils;

import com.obdenix.brokermarkclient.data.model.demand.entity.UserInfo;
import com.obdenix.brokermarkclient.data.model.demand.entity.ViewEntryInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * App内存级缓存，App退出后消失。内存级变量。
 */
public class GlobalCache {

    // 当前登录用户
    public static UserInfo currentUser;

    // 当前登录的观点
    public static ViewEntryInfo currentViewEntry;


    public static int chartWidthDp = 130;

    public static int chartMaxWidth = 1280;

    public static boolean sessionFlag = false;


    private static String pendingToken = "";

    public static void setCurrentUser(UserInfo userInfo) {
        currentUser = userInfo;
    }

    public static void setCurrentViewEntry(ViewEntryInfo vei) {
        currentViewEntry = vei;
    }

    public static UserInfo getCurrentUser() {
        return (currentUser != null) ? currentUser : null;
    }



    public static void clearSession() {
        setCurrentUser(null);
        setCurrentViewEntry(null);
        openIdEntries.clear();
        cachedEntries.clear();
    }


    public static List<Map<String, Object>> cachedEntries = new ArrayList<Map<String, Object>>();

    /**
     * 缓存条目，按键 openId 查找
     */

    public static List<Map<String, Object>> openIdEntries = new ArrayList<Map<String, Object>>();


    /**
     * Scans openIdEntries linearly and compares each entry's "openId" value as a string, returning
     * true on the first match. openId must not be null, since equals is called on it.
     */
    public static boolean isOpenIdCached(String openId) {

        boolean tag = false;
        for (Map<String, Object> item : openIdEntries) {

            if (openId.equals(Tool.getInstance().toStringValue(item.get("openId")))) {
                tag = true;
                break;
            }
        }

        return tag;

    }



}
