package com.obdenix.mine.model;

import com.obdenix.ktframework.data.model.CommonEsBean;

/**
 * A document the user read, as the reading history lists it: the document (id, title, type) and when and on which
 * device (appId) it was read.
 */
public class ReadHistoryBean extends CommonEsBean {
    private String appId;
    private String date;
    private String time;
    private String week;

    public String getAppId() {
        return appId;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getWeek() {
        return week;
    }
}
