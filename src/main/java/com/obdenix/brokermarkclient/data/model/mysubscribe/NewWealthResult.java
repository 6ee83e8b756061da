/*
 * Describes one analyst ranking record as public fields: analyst and broker ids and names, a
 * sector, two rank values and a year, plus a nested AnalystBean with the analyst's profile.
 */
package com.obdenix.brokermarkclient.data.model.mysubscribe;

import com.obdenix.brokermarkclient.data.model.HttpResult;

public class NewWealthResult extends HttpResult {

    public int analystId;
    public String analystName;
    public int lastDocId;
    public int brokerId;
    public String brokerName;
    public String sector;
    /**
     * analyst repeats some top-level values such as brokerId and lastDocId; the copies are
     * separate fields and nothing keeps them equal.
     */
    public AnalystBean analyst;
    public int rank;
    public int personRank;
    public int year;

    /**
     * AnalystBean is static and itself extends HttpResult, so it carries whatever fields
     * HttpResult declares besides those listed here.
     */
    public static class AnalystBean extends HttpResult {

        public int id;
        public String name;
        public String pinyin;
        public String prefix;
        public String area;
        public String dispName;
        public int total;
        public int lastDocId;
        public String lastDocTitle;
        public String lastDocDate;
        public int brokerId;
        public String brokerName;
        public int stkcount;
        public boolean pic;
        public boolean xcf;
        public boolean kyb;
        public String industryCode;
        public String industryName;
        public String mobile;
        public String certificateNumber;
        public String phone;
        public String email;
        public String fullPinyin;
    }
}
