/*
 * Holds a paged listing of meeting and research items. pr carries the paging state and the echoed
 * query filters, and timeDateMap carries the entries of the current page. Each entry is a
 * TimeDateMapBean, a flat record with upper-case property names that extends CommonEsBean and may
 * hold one VATTACHBean attachment. No class here computes or checks anything, so counts, times and
 * formatted strings can disagree unless whoever sets them keeps them aligned. Only getTimeDateMap
 * adds behaviour, by never returning null.
 */
package com.obdenix.brokermarkclient.data.model.meeting;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;

import java.util.ArrayList;
import java.util.List;

public class MeetingResearchResult extends HttpResult {

    /**
     * Paging state; it stays null until setPr is called, and getPr returns it as is, so callers
     * must check for null.
     */
    private PrBean pr;
    /**
     * Entries of the current page; this field may be null internally, and getTimeDateMap hides
     * that.
     */
    private List<TimeDateMapBean> timeDateMap;

    public PrBean getPr() {
        return pr;
    }

    public void setPr(PrBean pr) {
        this.pr = pr;
    }

    /**
     * When the field is null, this builds a new empty ArrayList on each call without storing it.
     * Items added to that list are lost, and two calls return different objects. Once a list is
     * set, the stored list is returned and changes to it persist.
     */
    public List<TimeDateMapBean> getTimeDateMap() {
        return timeDateMap == null ? new ArrayList<TimeDateMapBean>() : timeDateMap;
    }

    /**
     * Accepts null, which puts getTimeDateMap back on its empty-list fallback.
     */
    public void setTimeDateMap(List<TimeDateMapBean> timeDateMap) {
        this.timeDateMap = timeDateMap;
    }

    /**
     * Paging block: page and pageSize pick the slice, start and end bound it, firstPage, lastPage,
     * totalPage and totalResults describe the whole result, and the remaining strings repeat the
     * filters used. No field is derived from another. For example, totalPage is not computed from
     * totalResults and pageSize, so 45 results at 20 per page only read as 3 pages if setTotalPage
     * was given 3.
     */
    public static class PrBean {

        private int page;
        private int pageSize;
        private int start;
        private int end;
        private boolean firstPage;
        private boolean lastPage;
        private int totalPage;
        private int totalResults;
        /**
         * Sort direction flag; it is false both when set false and when never set, so the default
         * cannot be told apart from an explicit value.
         */
        private boolean asc;
        /**
         * These filters are plain strings that are never parsed here; startDate and endDate have
         * no enforced format, and doctypeIds and stocks are opaque text.
         */
        private String invType;
        private String search;
        private String startDate;
        private String endDate;
        private String doctypeIds;
        private String stocks;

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

        public String getInvType() {
            return invType;
        }

        public void setInvType(String invType) {
            this.invType = invType;
        }

        public String getSearch() {
            return search;
        }

        public void setSearch(String search) {
            this.search = search;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getDoctypeIds() {
            return doctypeIds;
        }

        public void setDoctypeIds(String doctypeIds) {
            this.doctypeIds = doctypeIds;
        }

        public String getStocks() {
            return stocks;
        }

        public void setStocks(String stocks) {
            this.stocks = stocks;
        }

        /**
         * Reports the stored flag only; it is not checked against page, so it can be true for any
         * page number.
         */
        public boolean isFirstPage() {
            return firstPage;
        }

        public void setFirstPage(boolean firstPage) {
            this.firstPage = firstPage;
        }

        /**
         * Also a stored value; a paging loop that stops on it depends on the producer keeping it
         * consistent with page and totalPage.
         */
        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        /**
         * start and end are stored bounds with no rule enforced between them, so nothing stops
         * start from exceeding end.
         */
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
    }

    /**
     * One list entry. Accessors sit before or after their fields in no fixed order, which Java
     * allows because fields are visible across the whole class body. The entry mixes long values
     * (ORDERTIME, BEGIN, END, CREATETIME, WRITETIME, DATE1, DATE2) with two ready-made strings,
     * weekFormatTime and formatTime, that nothing here derives from those numbers.
     */
    public static class TimeDateMapBean extends CommonEsBean{
        public long getORDERTIME() {
            return ORDERTIME;
        }

        public void setORDERTIME(long ORDERTIME) {
            this.ORDERTIME = ORDERTIME;
        }

        /**
         * Declared after its accessors; as a long it holds values beyond the int limit of
         * 2147483647.
         */
        private long ORDERTIME;

        public String getORIGINALTITLE() {
            return ORIGINALTITLE;
        }

        public void setORIGINALTITLE(String ORIGINALTITLE) {
            this.ORIGINALTITLE = ORIGINALTITLE;
        }

        public String getDOCTYPENAME() {
            return DOCTYPENAME;
        }

        public void setDOCTYPENAME(String DOCTYPENAME) {
            this.DOCTYPENAME = DOCTYPENAME;
        }

        /**
         * BEGIN and END are independent longs; nothing requires BEGIN to be at or before END, and
         * both read 0 when unset.
         */
        private long BEGIN;
        private long END;

        /**
         * OBJID and DOCID are separate ids on the entry; the attachment bean has its own OBJID
         * field, and nothing links the two values.
         */
        public int getOBJID() {
            return OBJID;
        }

        public void setOBJID(int OBJID) {
            this.OBJID = OBJID;
        }

        public int getDOCID() {
            return DOCID;
        }

        public void setDOCID(int DOCID) {
            this.DOCID = DOCID;
        }

        public String getTYPENAME() {
            return TYPENAME;
        }

        public void setTYPENAME(String TYPENAME) {
            this.TYPENAME = TYPENAME;
        }

        public int getTYPEID() {
            return TYPEID;
        }

        public void setTYPEID(int TYPEID) {
            this.TYPEID = TYPEID;
        }

        public String getSPONSOR() {
            return SPONSOR;
        }

        public void setSPONSOR(String SPONSOR) {
            this.SPONSOR = SPONSOR;
        }

        public String getSUBJECT() {
            return SUBJECT;
        }

        public void setSUBJECT(String SUBJECT) {
            this.SUBJECT = SUBJECT;
        }

        public String getLOCATION() {
            return LOCATION;
        }

        public void setLOCATION(String LOCATION) {
            this.LOCATION = LOCATION;
        }

        public String getTOPIC() {
            return TOPIC;
        }

        public void setTOPIC(String TOPIC) {
            this.TOPIC = TOPIC;
        }

        public int getBROKERID() {
            return BROKERID;
        }

        public void setBROKERID(int BROKERID) {
            this.BROKERID = BROKERID;
        }

        private int OBJID;
        private int DOCID;
        private String TYPENAME;
        private int TYPEID;
        private String SPONSOR;
        private String SUBJECT;
        private String LOCATION;
        private String TOPIC;
        private int BROKERID;
        /**
         * TIMETYPE is a raw int whose values this class gives no meaning to; it reads 0 when
         * unset.
         */
        private int TIMETYPE;

        public long getCREATETIME() {
            return CREATETIME;
        }

        public void setCREATETIME(long CREATETIME) {
            this.CREATETIME = CREATETIME;
        }

        private long CREATETIME;

        public int getTIMETYPE() {
            return TIMETYPE;
        }

        public void setTIMETYPE(int TIMETYPE) {
            this.TIMETYPE = TIMETYPE;
        }

        /**
         * INVTYPE shares a name with PrBean.invType, but the two are separate fields and neither
         * is copied into the other.
         */
        public String getINVTYPE() {
            return INVTYPE;
        }

        public void setINVTYPE(String INVTYPE) {
            this.INVTYPE = INVTYPE;
        }

        private String INVTYPE;
        /**
         * These two strings use lower-case names, unlike the rest of the entry, stay null until
         * set, and are not built from ORDERTIME or any other long time.
         */
        private String weekFormatTime;
        private String formatTime;



        public String getWeekFormatTime() {
            return weekFormatTime;
        }

        public void setWeekFormatTime(String weekFormatTime) {
            this.weekFormatTime = weekFormatTime;
        }

        public String getFormatTime() {
            return formatTime;
        }

        public void setFormatTime(String formatTime) {
            this.formatTime = formatTime;
        }

        public String getSTOCKCODE() {
            return STOCKCODE;
        }

        public void setSTOCKCODE(String STOCKCODE) {
            this.STOCKCODE = STOCKCODE;
        }

        public String getSTOCKNAME() {
            return STOCKNAME;
        }

        public void setSTOCKNAME(String STOCKNAME) {
            this.STOCKNAME = STOCKNAME;
        }

        public String getINDUSTRYCODE() {
            return INDUSTRYCODE;
        }

        public void setINDUSTRYCODE(String INDUSTRYCODE) {
            this.INDUSTRYCODE = INDUSTRYCODE;
        }

        public String getINDUSTRYNAME() {
            return INDUSTRYNAME;
        }

        public void setINDUSTRYNAME(String INDUSTRYNAME) {
            this.INDUSTRYNAME = INDUSTRYNAME;
        }

        public String getBROKERNAME() {
            return BROKERNAME;
        }

        public void setBROKERNAME(String BROKERNAME) {
            this.BROKERNAME = BROKERNAME;
        }

        /**
         * ATTACHMENTFLAG is a plain int not tied to V_ATTACH, so a nonzero flag does not guarantee
         * V_ATTACH is set, nor the reverse.
         */
        public int getATTACHMENTFLAG() {
            return ATTACHMENTFLAG;
        }

        public void setATTACHMENTFLAG(int ATTACHMENTFLAG) {
            this.ATTACHMENTFLAG = ATTACHMENTFLAG;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getORIGINALAUTHOR() {
            return ORIGINALAUTHOR;
        }

        public void setORIGINALAUTHOR(String ORIGINALAUTHOR) {
            this.ORIGINALAUTHOR = ORIGINALAUTHOR;
        }

        public long getWRITETIME() {
            return WRITETIME;
        }

        public void setWRITETIME(long WRITETIME) {
            this.WRITETIME = WRITETIME;
        }

        public int getDOCTYPEID() {
            return DOCTYPEID;
        }

        public void setDOCTYPEID(int DOCTYPEID) {
            this.DOCTYPEID = DOCTYPEID;
        }

        public int getDOCCOLUMNID() {
            return DOCCOLUMNID;
        }

        public void setDOCCOLUMNID(int DOCCOLUMNID) {
            this.DOCCOLUMNID = DOCCOLUMNID;
        }

        public String getDOCCOLUMNDESC() {
            return DOCCOLUMNDESC;
        }

        public void setDOCCOLUMNDESC(String DOCCOLUMNDESC) {
            this.DOCCOLUMNDESC = DOCCOLUMNDESC;
        }

        /**
         * DATE1 and DATE2 are generic longs whose roles this class does not define; both default
         * to 0.
         */
        public long getDATE1() {
            return DATE1;
        }

        public void setDATE1(long DATE1) {
            this.DATE1 = DATE1;
        }

        public long getDATE2() {
            return DATE2;
        }

        public void setDATE2(long DATE2) {
            this.DATE2 = DATE2;
        }

        public String getACTIVITYTYPE() {
            return ACTIVITYTYPE;
        }

        public void setACTIVITYTYPE(String ACTIVITYTYPE) {
            this.ACTIVITYTYPE = ACTIVITYTYPE;
        }

        private String STOCKCODE;
        private String STOCKNAME;
        private String INDUSTRYCODE;
        private String INDUSTRYNAME;
        private String BROKERNAME;
        private int ATTACHMENTFLAG;
        private String TITLE;
        private String ORIGINALTITLE;
        private String ORIGINALAUTHOR;
        private long WRITETIME;
        private int DOCTYPEID;
        private String DOCTYPENAME;
        private int DOCCOLUMNID;
        private String DOCCOLUMNDESC;
        private VATTACHBean V_ATTACH;//附件
        private long DATE1;
        private long DATE2;
        private String ACTIVITYTYPE;

        public long getBEGIN() {
            return BEGIN;
        }

        public void setBEGIN(long BEGIN) {
            this.BEGIN = BEGIN;
        }

        public long getEND() {
            return END;
        }

        public void setEND(long END) {
            this.END = END;
        }

        /**
         * Returns the single attachment or null, with no empty fallback, unlike getTimeDateMap.
         */
        public VATTACHBean getV_ATTACH() {
            return V_ATTACH;
        }

        public void setV_ATTACH(VATTACHBean V_ATTACH) {
            this.V_ATTACH = V_ATTACH;
        }

        /**
         * Attachment metadata: an id, a file name, a content type string and two size fields, all
         * set only through the setters.
         */
        public static class VATTACHBean {

            private int OBJID;
            private String FILENAME;
            /**
             * CONTENTSIZE and CONTENT_LENGTH are separate ints with no rule between them. As ints,
             * each tops out at 2147483647, about 2 GiB, so larger sizes cannot be held.
             */
            private int CONTENTSIZE;
            private String CONTENTTYPE;
            private int CONTENT_LENGTH;

            public int getOBJID() {
                return OBJID;
            }

            public void setOBJID(int OBJID) {
                this.OBJID = OBJID;
            }

            public String getFILENAME() {
                return FILENAME;
            }

            public void setFILENAME(String FILENAME) {
                this.FILENAME = FILENAME;
            }

            public int getCONTENTSIZE() {
                return CONTENTSIZE;
            }

            public void setCONTENTSIZE(int CONTENTSIZE) {
                this.CONTENTSIZE = CONTENTSIZE;
            }

            public String getCONTENTTYPE() {
                return CONTENTTYPE;
            }

            public void setCONTENTTYPE(String CONTENTTYPE) {
                this.CONTENTTYPE = CONTENTTYPE;
            }

            /**
             * Returns CONTENT_LENGTH as stored, which may differ from getCONTENTSIZE, so code that
             * shows a size should keep to one of the two fields.
             */
            public int getCONTENT_LENGTH() {
                return CONTENT_LENGTH;
            }

            /**
             * No range check; negative values are stored as given, and 0 cannot be told apart from
             * unset.
             */
            public void setCONTENT_LENGTH(int CONTENT_LENGTH) {
                this.CONTENT_LENGTH = CONTENT_LENGTH;
            }
        }
    }
}
