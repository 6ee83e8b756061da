/*
 * Represents one open subscription as public fields with no behaviour.
 */
package com.obdenix.brokermarkclient.data.model.mysubscribe;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.List;

public class SubscribeOpenResult extends HttpResult {
    public int id;
    public String name;
    public int status;
    public String keyword;
    public String industryCode;
    public int subscribeId;
    /**
     * Times are mixed: lastNewsTime is a long while updateTime and createTime are Strings, so they
     * cannot be compared without conversion.
     */
    public long lastNewsTime;
    public int lastNewsId;
    public String updateTime;
    public int catchNum;
    public String remark;
    /**
     * keywords and showKeywords are separate lists and both start as null.
     */
    public List<String> keywords;
    public String attachName;
    public int attachSize;
    public String attachType;
    public int newsCount;
    public String industryCode2;
    public String industryCode3;
    public List<String> showKeywords;
    public int itSub;
    public String createTime;
}
