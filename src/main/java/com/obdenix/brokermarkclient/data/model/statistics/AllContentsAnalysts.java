/*
 * Plain public-field record for one analyst entry in the all-content response; syncTimestamp is an
 * int while lastDocDate is a long.
 */
package com.obdenix.brokermarkclient.data.model.statistics;

public class AllContentsAnalysts {
    public int id;
    public String name;
    public String position;
    public String area;
    public String pinyin;
    public String industryCode;
    public String industryName;
    public int brokerId;
    public String brokerName;
    public String gender;
    public String picture;
    public int syncTimestamp;
    public String email;
    public int lastDocId;
    public long lastDocDate;
}
