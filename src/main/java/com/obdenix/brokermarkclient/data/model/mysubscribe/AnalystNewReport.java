/*
 * Holds one page of report listings as an HttpResult: paging counters and flags at the top level
 * and a list of ReportsBean rows, each describing one document with its broker, type, stock,
 * industry and rating values. Every member is a getter or setter over a private field. The title
 * and type-name getters of a row are the exceptions: they turn an empty or null value into an
 * empty string, so callers displaying them never receive null. Nothing here checks that the paging
 * values agree with each other or with the size of the list.
 */
package com.obdenix.brokermarkclient.data.model.mysubscribe;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.List;

public class AnalystNewReport extends HttpResult {

    /**
     * Paging values are stored exactly as set and no getter derives one from another, so
     * totalPage, firstPage and lastPage stay consistent only if whoever fills the object makes
     * them so.
     */
    private int page;
    private int pageSize;
    private int totalPage;
    private int totalResults;
    private boolean asc;
    private boolean firstPage;
    private boolean lastPage;
    private int end;
    private int start;
    /**
     * May be null when never set; getReports returns it as is, without the empty-list fallback
     * that HotIfQueueAlertResult uses.
     */
    private List<ReportsBean> reports;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public List<ReportsBean> getReports() {
        return reports;
    }

    public void setReports(List<ReportsBean> reports) {
        this.reports = reports;
    }

    /**
     * One row of the report list; the upper-case field names are used as written by the accessors
     * below.
     */
    public static class ReportsBean {

        private int RN;
        private int DOCID;
        /**
         * Held as a long, unlike the int id fields; getDOCTIME returns the raw number with no
         * conversion.
         */
        private long DOCTIME;
        private String TITLE;
        private int BROKERID;
        private String BROKERNAME;
        private int DOCTYPEID;
        private String DOCTYPENAME;
        private int PAGENUMBER;
        private String STKCODE;
        private String STKNAME;
        private String INDUSTRYNAME;
        private String INDUSTRYCODE;
        private String INVESTRANKORIGIN;
        private int INVESTRANK;
        /**
         * Stored as a double; an unset price reads as 0.0, which the getter does not tell apart
         * from a real zero.
         */
        private double TARGETPRICE;

        public int getDOCID() {
            return DOCID;
        }

        public void setDOCID(int DOCID) {
            this.DOCID = DOCID;
        }

        public long getDOCTIME() {
            return DOCTIME;
        }

        public void setDOCTIME(long DOCTIME) {
            this.DOCTIME = DOCTIME;
        }

        public String getTITLE() {
            // TextUtils.isEmpty is true for both null and "", so a row whose TITLE was never set
            // yields "" rather than null.
            if (TextUtils.isEmpty(TITLE)) {
                return "";
            }
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public int getBROKERID() {
            return BROKERID;
        }

        public void setBROKERID(int BROKERID) {
            this.BROKERID = BROKERID;
        }

        /**
         * Unlike getTITLE and getDOCTYPENAME, this getter and the remaining String getters return
         * null when the value is unset.
         */
        public String getBROKERNAME() {
            return BROKERNAME;
        }

        public void setBROKERNAME(String BROKERNAME) {
            this.BROKERNAME = BROKERNAME;
        }

        public int getDOCTYPEID() {
            return DOCTYPEID;
        }

        public void setDOCTYPEID(int DOCTYPEID) {
            this.DOCTYPEID = DOCTYPEID;
        }

        public String getDOCTYPENAME() {
            // Same guard as getTITLE: null or empty becomes "".
            if (TextUtils.isEmpty(DOCTYPENAME)) {
                return  "";
            }
            return DOCTYPENAME;
        }

        public void setDOCTYPENAME(String DOCTYPENAME) {
            this.DOCTYPENAME = DOCTYPENAME;
        }

        public int getPAGENUMBER() {
            return PAGENUMBER;
        }

        public void setPAGENUMBER(int PAGENUMBER) {
            this.PAGENUMBER = PAGENUMBER;
        }

        public String getSTKCODE() {
            return STKCODE;
        }

        public void setSTKCODE(String STKCODE) {
            this.STKCODE = STKCODE;
        }

        public String getSTKNAME() {
            return STKNAME;
        }

        public void setSTKNAME(String STKNAME) {
            this.STKNAME = STKNAME;
        }

        public String getINDUSTRYNAME() {
            return INDUSTRYNAME;
        }

        public void setINDUSTRYNAME(String INDUSTRYNAME) {
            this.INDUSTRYNAME = INDUSTRYNAME;
        }

        public String getINDUSTRYCODE() {
            return INDUSTRYCODE;
        }

        public void setINDUSTRYCODE(String INDUSTRYCODE) {
            this.INDUSTRYCODE = INDUSTRYCODE;
        }

        public String getINVESTRANKORIGIN() {
            return INVESTRANKORIGIN;
        }

        public void setINVESTRANKORIGIN(String INVESTRANKORIGIN) {
            this.INVESTRANKORIGIN = INVESTRANKORIGIN;
        }

        public int getINVESTRANK() {
            return INVESTRANK;
        }

        public void setINVESTRANK(int INVESTRANK) {
            this.INVESTRANK = INVESTRANK;
        }

        public double getTARGETPRICE() {
            return TARGETPRICE;
        }

        public void setTARGETPRICE(double TARGETPRICE) {
            this.TARGETPRICE = TARGETPRICE;
        }

        /**
         * Declared first among the fields but accessed last; like the other int fields it reads 0
         * when never set.
         */
        public int getRN() {
            return RN;
        }

        public void setRN(int RN) {
            this.RN = RN;
        }
    }
}
