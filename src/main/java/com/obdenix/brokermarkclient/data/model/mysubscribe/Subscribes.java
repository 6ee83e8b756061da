/*
 * Holds one subscription's counters, timestamps, delivery settings and display fields as public
 * fields, plus a nested LastIfReportBean with the id, title and type of one report.
 */
package com.obdenix.brokermarkclient.data.model.mysubscribe;

import com.obdenix.brokermarkclient.data.model.HttpResult;

public class Subscribes extends HttpResult {
    public long searchSaveTime;
    public String pageUrl;
    public int newCount;
    public int newCount2;
    public int totalNewCount;
    public long lastStatTime;
    public long lastSearchTime;
    public String lastReportTitle;
    public long lastReportTime;
    public int sorted;
    public int id;
    public int userId;
    public String keytype;
    public String realName;
    public String email;
    public boolean emailConfirmed;
    public String pushMethod;
    public boolean emailed;
    /**
     * pushed is a primitive boolean here, so it reads false when unset, while
     * IndustrySubscribeItemPOJO declares the same field as a nullable Boolean.
     */
    public boolean pushed;
    public int searchId;
    public String dispName;
    public String searchName;
    public int searchType;
    public long createTime;
    public long updateTime;
    public int searchDisplay;
    /**
     * 该订阅项的最新资讯
     */
    public LastIfReportBean lastIfReport;

    /**
     * Static nested class, so instances can be created without a Subscribes object, unlike the
     * inner LastIfReport in IndustrySubscribeItemPOJO.
     */
    public static class LastIfReportBean {

        public int id;
        public String title;
        public String type;
    }
}
