/*
 * Stores subscription settings and counters as public serializable fields, with a nested
 * LastIfReport holding the id, type and title of one report.
 */
package com.obdenix.brokermarkclient.data.model.mysubscribe;

import java.io.Serializable;

public class IndustrySubscribeItemPOJO implements Serializable {
    private static final long serialVersionUID = 6042881718409234077L;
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
    public int searchId;
    public String dispName;
    public String searchName;
    public int searchType;
    public long createTime;
    public long updateTime;
    public int templateSearch;
    public LastIfReport lastIfReport;
    /**
     * pushed is a boxed Boolean, so it reads null when never set, and unboxing it into a boolean
     * then throws NullPointerException; Subscribes declares the same name as a primitive boolean.
     */
    public Boolean pushed;

    /**
     * LastIfReport is an inner class, so each instance keeps a reference to its enclosing object
     * and needs one to be created.
     */
    public class LastIfReport implements Serializable {
        private static final long serialVersionUID = 3064653404432734170L;

        public int id;
        public String type;
        public String title;

    }
}
