/*
 * Holds one report entry as public upper-case fields, plus a stock quote and a nested attachment
 * record. It has no logic, so unset fields keep Java's zero or null.
 */
package com.obdenix.brokermarkclient.data.model.kanyanbao;

import com.obdenix.brokermarkclient.data.model.selfstock.StockDetail;

public class FirstReportsVo {

        /**
         * The one lower-case field, typed as the quote bean nested in StockDetail. It stays null
         * unless code assigns it.
         */
        public StockDetail.BaseQuoteBean stockQuote;
        public String STKCODE;
        public int RN2;
        public int RN3;
        public int OBJID;
        public long ISSUEDATE;

        public String ACTIVITYTYPE;


        public VATTACHBean V_ATTACH;


        public long ORDERTIME;
        public int CONTENTSIZE;
        public long DATE1;
        public long CREATEDATE;
        public int ATTACHID;
        public String KEYTYPE;

        public int DATETYPE;

        public String TITLE;
        public int READ_LOG;
        public int ATTACHTYPE;
        public String CONTENTTYPE;

        public String ACTIVITYSITES;

        public int COMPANYNUMBER;
        public int RECEPTIONNUMBER;
        public int CONTENT_LENGTH;
        public String FILENAME;
        public int TOPICSNUMBER;

        /**
         * Repeats five fields that also appear on the outer object: content type, content size,
         * object id, content length and file name. Nothing here keeps the two copies in step.
         */
        public static class VATTACHBean {

                public String CONTENTTYPE;
                public int CONTENTSIZE;
                public int OBJID;
                public int CONTENT_LENGTH;
                public String FILENAME;
        }
}
