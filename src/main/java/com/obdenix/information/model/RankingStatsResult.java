/*
 * Holds a statistics response with two long bounds and a most_read list of MostReadBean entries.
 * Each entry describes one item by broker, object id, reader count, stock code and name, title,
 * write time and author. The field names copy the upper-case keys shown in the example, and each
 * method only stores or returns one field.
 */
package com.obdenix.information.model;

import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/**
 * 排行榜统计
 */

public class RankingStatsResult extends HttpResult {

    private long max;
    private long min;
    /**
     * The list is kept in the order it was set; nothing here sorts it by READUSERCOUNT or any
     * other field.
     */
    private ArrayList<MostReadBean> most_read;

    public long getMax() {
        return max;
    }

    public long getMin() {
        return min;
    }

    public ArrayList<MostReadBean> getMost_read() {
        return most_read;
    }

    public void setMax(long max) {
        this.max = max;
    }

    public void setMin(long min) {
        this.min = min;
    }

    public void setMost_read(ArrayList<MostReadBean> most_read) {
        this.most_read = most_read;
    }

    public static class MostReadBean {
        /**
         * BROKERNAME : 平安证券
         * OBJID : 96979735
         * READUSERCOUNT : 1288
         * STKCODE : SH600097.EQ
         * STKNAME : 开创国际
         * TITLE : 公司动态研究：开创国际
         * WRITETIME : 1501201884000
         */

        private String BROKERNAME;
        /**
         * OBJID is a String even though the example value is all digits, so compare ids with
         * equals rather than as numbers.
         */
        private String OBJID;
        /**
         * ORIGINALAUTHOR has no example in the Javadoc above and stays null when it is not set.
         */
        private String ORIGINALAUTHOR;
        /**
         * READUSERCOUNT and WRITETIME are primitive longs, so a missing value reads as 0 rather
         * than null, and a reader cannot tell missing from zero.
         */
        private long READUSERCOUNT;
        private String STKCODE;
        private String STKNAME;
        private String TITLE;
        private long WRITETIME;

        public String getBROKERNAME() {
            return BROKERNAME;
        }

        public String getOBJID() {
            return OBJID;
        }

        public String getORIGINALAUTHOR() {
            return ORIGINALAUTHOR;
        }

        public long getREADUSERCOUNT() {
            return READUSERCOUNT;
        }

        public String getSTKCODE() {
            return STKCODE;
        }

        public String getSTKNAME() {
            return STKNAME;
        }

        public String getTITLE() {
            return TITLE;
        }

        public long getWRITETIME() {
            return WRITETIME;
        }

        public void setBROKERNAME(String BROKERNAME) {
            this.BROKERNAME = BROKERNAME;
        }

        public void setOBJID(String OBJID) {
            this.OBJID = OBJID;
        }

        public void setORIGINALAUTHOR(String ORIGINALAUTHOR) {
            this.ORIGINALAUTHOR = ORIGINALAUTHOR;
        }

        public void setREADUSERCOUNT(long READUSERCOUNT) {
            this.READUSERCOUNT = READUSERCOUNT;
        }

        public void setSTKCODE(String STKCODE) {
            this.STKCODE = STKCODE;
        }

        public void setSTKNAME(String STKNAME) {
            this.STKNAME = STKNAME;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public void setWRITETIME(long WRITETIME) {
            this.WRITETIME = WRITETIME;
        }
    }
}
