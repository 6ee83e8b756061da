/*
 * Holds one composite result as plain mutable beans: top-level lists of reports, news items,
 * attachment images and grouped report attachments, plus two paging descriptors of the same type.
 * Each nested class is static, so callers can build an element without an outer instance, and each
 * starts with Java defaults (0, 0.0, false, null) until its setters run. Data enters through the
 * setters and leaves through the getters; no method calls another class's logic, and nothing
 * checks that the lists agree in length or content. Several String getters turn null into "" and
 * one getter upper-cases, so only those reads need no null check.
 */
package com.obdenix.brokermarkclient.data.model.mysubscribe;

import android.text.TextUtils;

import java.util.List;

/**
 * The six fields are independent: setting one never touches another, and no method derives a field
 * from another. Only getPagedresult substitutes a value for null; every other getter here can
 * return null if its setter was never called.
 */
public class AnalystAllReport {


    /**
     * Shares its element type with no other field; each element's own getters decide which text
     * reads come back non-null.
     */
    private List<ReportsBean> reports;
    private List<NewsBean> news;
    /**
     * Two-level list: the outer list holds groups and each inner list holds ReportAttachBean
     * items. Either level, or any inner list, may be null, so a reader has to check the outer
     * list, then each inner one, before iterating.
     */
    private List<List<ReportAttachBean>> reportAttachs;
    private List<AttImgBean> attImages;
    /**
     * Same type as pagedresult, but its getter returns null as stored, so the two fields behave
     * differently when absent.
     */
    private NewsPrBean news_pr;
    private NewsPrBean pagedresult;

    /**
     * Returns the stored reference, so changes the caller makes to the list are seen by any later
     * reader of this object.
     */
    public List<ReportsBean> getReports() {
        return reports;
    }

    /**
     * Stores the given reference without copying; if the caller keeps editing its list, those
     * edits show up here too. Passing null clears the field.
     */
    public void setReports(List<ReportsBean> reports) {
        this.reports = reports;
    }

    public List<NewsBean> getNews() {
        return news;
    }

    public void setNews(List<NewsBean> news) {
        this.news = news;
    }

    /**
     * May return null at the outer level; inner lists are returned as they were stored, with no
     * filtering of null or empty groups.
     */
    public List<List<ReportAttachBean>> getReportAttachs() {
        return reportAttachs;
    }

    public void setReportAttachs(List<List<ReportAttachBean>> reportAttachs) {
        this.reportAttachs = reportAttachs;
    }

    /**
     * Returns the stored list or null; the list is not defaulted to empty.
     */
    public List<AttImgBean> getAttImages() {
        return attImages;
    }

    public void setAttImages(List<AttImgBean> attImages) {
        this.attImages = attImages;
    }

    /**
     * Unlike getPagedresult, this getter has no fallback, so a caller that reads paging values
     * from here must handle null itself.
     */
    public NewsPrBean getNews_pr() {
        return news_pr;
    }

    public void setNews_pr(NewsPrBean news_pr) {
        this.news_pr = news_pr;
    }

    /**
     * Never returns null: when the field is null it builds a fresh NewsPrBean on each call, whose
     * ints are 0, booleans false and references null. That fresh object is not stored, so for
     * example calling getPagedresult().setPage(2) while the field is null changes a throwaway
     * bean, and the next call again returns a new bean with page 0. Store values through
     * setPagedresult first if they must persist.
     */
    public NewsPrBean getPagedresult() {
        return pagedresult == null ? new NewsPrBean() : pagedresult;
    }

    /**
     * Passing null here brings back the fallback behaviour of getPagedresult rather than a null
     * read.
     */
    public void setPagedresult(NewsPrBean pagedresult) {
        this.pagedresult = pagedresult;
    }


    /**
     * Bean for one image entry in attImages; every accessor reads or writes its field directly
     * with no conversion or check.
     */
    public static class AttImgBean {

        /**
         * OBJID and DOCID are separate int fields; nothing in this class links them to a
         * ReportsBean or ReportAttachBean with the same value.
         */
        private int OBJID;
        private int DOCID;
        private String TYPE;
        private int LENGTH;
        /**
         * Both timestamps are kept as raw text and never parsed here, so their format is whatever
         * the setter received, and they may be null.
         */
        private String CREATETIMESTAMP;
        private String UPDATETIMESTAMP;
        /**
         * PAGE and PAGENUM are stored separately and never compared, so nothing keeps PAGE within
         * PAGENUM.
         */
        private int PAGE;
        private int IMGCACHE;
        private int PAGENUM;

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

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public int getLENGTH() {
            return LENGTH;
        }

        public void setLENGTH(int LENGTH) {
            this.LENGTH = LENGTH;
        }

        public String getCREATETIMESTAMP() {
            return CREATETIMESTAMP;
        }

        public void setCREATETIMESTAMP(String CREATETIMESTAMP) {
            this.CREATETIMESTAMP = CREATETIMESTAMP;
        }

        public String getUPDATETIMESTAMP() {
            return UPDATETIMESTAMP;
        }

        public void setUPDATETIMESTAMP(String UPDATETIMESTAMP) {
            this.UPDATETIMESTAMP = UPDATETIMESTAMP;
        }

        public int getPAGE() {
            return PAGE;
        }

        public void setPAGE(int PAGE) {
            this.PAGE = PAGE;
        }

        public int getIMGCACHE() {
            return IMGCACHE;
        }

        public void setIMGCACHE(int IMGCACHE) {
            this.IMGCACHE = IMGCACHE;
        }

        public int getPAGENUM() {
            return PAGENUM;
        }

        public void setPAGENUM(int PAGENUM) {
            this.PAGENUM = PAGENUM;
        }
    }

    /**
     * Bean for one attachment inside an inner list of reportAttachs; plain field storage with no
     * defaults for null text.
     */
    public static class ReportAttachBean {

        private int OBJID;
        private int DOCID;
        /**
         * NAME may be null; unlike several report getters, getNAME does not swap null for "".
         */
        private String NAME;
        /**
         * Stored as int, so any value above 2147483647 cannot be held here; the class itself does
         * no range check.
         */
        private int CONTENTSIZE;
        private int PAGENUM;
        /**
         * Kept exactly as set: unlike ReportsBean.getFILETYPE, this getter does not upper-case the
         * value or replace null.
         */
        private String FILETYPE;
        private String CREATETIMESTAMP;
        private String UPDATETIMESTAMP;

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

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public int getCONTENTSIZE() {
            return CONTENTSIZE;
        }

        public void setCONTENTSIZE(int CONTENTSIZE) {
            this.CONTENTSIZE = CONTENTSIZE;
        }

        public int getPAGENUM() {
            return PAGENUM;
        }

        public void setPAGENUM(int PAGENUM) {
            this.PAGENUM = PAGENUM;
        }

        public String getFILETYPE() {
            return FILETYPE;
        }

        public void setFILETYPE(String FILETYPE) {
            this.FILETYPE = FILETYPE;
        }

        public String getCREATETIMESTAMP() {
            return CREATETIMESTAMP;
        }

        public void setCREATETIMESTAMP(String CREATETIMESTAMP) {
            this.CREATETIMESTAMP = CREATETIMESTAMP;
        }

        public String getUPDATETIMESTAMP() {
            return UPDATETIMESTAMP;
        }

        public void setUPDATETIMESTAMP(String UPDATETIMESTAMP) {
            this.UPDATETIMESTAMP = UPDATETIMESTAMP;
        }
    }


    /**
     * Bean of paging and filter settings, used for both news_pr and pagedresult. No method derives
     * one field from another, so totalPage is not computed from totalResults and pageSize and
     * stays whatever was last set, 0 by default.
     */
    public static class NewsPrBean {

        private int brokerId;
        private int keyid;
        /**
         * Both nodoccolumns and analysts are held as single Strings; no splitting or parsing
         * happens in this class.
         */
        private String nodoccolumns;
        private String analysts;
        private String startTime;
        /**
         * The boolean fields here all default to false when not set, so a freshly made fallback
         * bean from getPagedresult reads false for each flag.
         */
        private boolean subscribeData;
        private boolean remarkHotOrder;
        private int webLevel;
        private boolean highlighted;
        private int userid;
        private boolean showCommendNews;
        private boolean imgNessary;
        private boolean newRecom;
        /**
         * page, spanPage, pageSize, totalPage and totalResults are independent ints defaulting to
         * 0; a page value of 0 from a fallback bean is therefore indistinguishable from an
         * explicit 0.
         */
        private int page;
        private int spanPage;
        private int pageSize;
        private int totalPage;
        private int totalResults;
        /**
         * sort is free text and asc a separate flag; the class does not check that sort names
         * anything.
         */
        private String sort;
        private boolean asc;
        /**
         * May be null; the list is held by reference, so callers sharing it see each other's
         * changes.
         */
        private List<Integer> cjtypes;

        public int getBrokerId() {
            return brokerId;
        }

        public void setBrokerId(int brokerId) {
            this.brokerId = brokerId;
        }

        public int getKeyid() {
            return keyid;
        }

        public void setKeyid(int keyid) {
            this.keyid = keyid;
        }

        public String getNodoccolumns() {
            return nodoccolumns;
        }

        public void setNodoccolumns(String nodoccolumns) {
            this.nodoccolumns = nodoccolumns;
        }

        public String getAnalysts() {
            return analysts;
        }

        public void setAnalysts(String analysts) {
            this.analysts = analysts;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public boolean isSubscribeData() {
            return subscribeData;
        }

        public void setSubscribeData(boolean subscribeData) {
            this.subscribeData = subscribeData;
        }

        public boolean isRemarkHotOrder() {
            return remarkHotOrder;
        }

        public void setRemarkHotOrder(boolean remarkHotOrder) {
            this.remarkHotOrder = remarkHotOrder;
        }

        public int getWebLevel() {
            return webLevel;
        }

        public void setWebLevel(int webLevel) {
            this.webLevel = webLevel;
        }

        public boolean isHighlighted() {
            return highlighted;
        }

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public boolean isShowCommendNews() {
            return showCommendNews;
        }

        public void setShowCommendNews(boolean showCommendNews) {
            this.showCommendNews = showCommendNews;
        }

        public boolean isImgNessary() {
            return imgNessary;
        }

        public void setImgNessary(boolean imgNessary) {
            this.imgNessary = imgNessary;
        }

        public boolean isNewRecom() {
            return newRecom;
        }

        public void setNewRecom(boolean newRecom) {
            this.newRecom = newRecom;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getSpanPage() {
            return spanPage;
        }

        public void setSpanPage(int spanPage) {
            this.spanPage = spanPage;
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

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public boolean isAsc() {
            return asc;
        }

        public void setAsc(boolean asc) {
            this.asc = asc;
        }

        /**
         * Returns the stored list itself, not a copy, and null when never set.
         */
        public List<Integer> getCjtypes() {
            return cjtypes;
        }

        /**
         * Stores the given list reference as is; null is accepted.
         */
        public void setCjtypes(List<Integer> cjtypes) {
            this.cjtypes = cjtypes;
        }
    }

    /**
     * Bean for one news item. Only getAuthor and getTitle replace a null or empty value with "";
     * every other String getter can return null.
     */
    public static class NewsBean {

        private int id;
        private String author;
        /**
         * analysts_id is a String, unlike the int ids elsewhere in this class, so it is never
         * parsed or compared numerically here.
         */
        private String analysts_id;
        private int brokerId;
        private String brokerName;
        private String title;
        private int keyid;
        private String url;
        private String attach_file;
        private String attach_type;
        private int cjtype;
        private int doccolumn;
        /**
         * dtime, cjdate, createTime, commendTime and hightlightTime are raw text with no parsing,
         * ordering or format check.
         */
        private String dtime;
        private String cjdate;
        private String source;
        /**
         * highlight is a plain flag; hightlightTime is not cleared or set when it changes.
         */
        private boolean highlight;
        private String createTime;
        private int readCount;
        private int commend;
        private String attachName;
        private int openId;
        private String openName;
        private int customerId;
        private int webLevel;
        private int redirect;
        private int push;
        private String commendTime;
        private String hightlightTime;
        /**
         * b_image and b_image2 default to false and are unrelated to attach_file2 or attach_type2
         * in this class.
         */
        private boolean b_image;
        private boolean b_image2;
        /**
         * Stored as double and defaulting to 0.0, so an unset score reads the same as a real zero.
         */
        private double score;
        private String summary;
        private String subject;
        private String attach_file2;
        private String attach_type2;
        /**
         * Wildcard element type: readers get elements only as Object, and through this reference
         * only null can be added, so callers must cast to use items.
         */
        private List<?> newsAttachment;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * TextUtils.isEmpty is true for null or a zero-length string, so a null author reads as ""
         * and an empty one stays "". Callers can concatenate or display the result without a null
         * check.
         */
        public String getAuthor() {
            return TextUtils.isEmpty(author) ? "" : author;
        }

        /**
         * Stores null unchanged; the "" substitution happens only on read.
         */
        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAnalysts_id() {
            return analysts_id;
        }

        public void setAnalysts_id(String analysts_id) {
            this.analysts_id = analysts_id;
        }

        public int getBrokerId() {
            return brokerId;
        }

        public void setBrokerId(int brokerId) {
            this.brokerId = brokerId;
        }

        public String getBrokerName() {
            return brokerName;
        }

        public void setBrokerName(String brokerName) {
            this.brokerName = brokerName;
        }

        /**
         * Same rule as getAuthor: a null title reads as "", so list displays never receive null
         * from this getter.
         */
        public String getTitle() {
            return TextUtils.isEmpty(title) ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getKeyid() {
            return keyid;
        }

        public void setKeyid(int keyid) {
            this.keyid = keyid;
        }

        /**
         * No fallback here, unlike getTitle, so url may be null and callers must check before
         * using it.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAttach_file() {
            return attach_file;
        }

        public void setAttach_file(String attach_file) {
            this.attach_file = attach_file;
        }

        /**
         * attach_type is read as set; it is not checked against attach_file or normalised in case.
         */
        public String getAttach_type() {
            return attach_type;
        }

        public void setAttach_type(String attach_type) {
            this.attach_type = attach_type;
        }

        public int getCjtype() {
            return cjtype;
        }

        public void setCjtype(int cjtype) {
            this.cjtype = cjtype;
        }

        public int getDoccolumn() {
            return doccolumn;
        }

        public void setDoccolumn(int doccolumn) {
            this.doccolumn = doccolumn;
        }

        public String getDtime() {
            return dtime;
        }

        public void setDtime(String dtime) {
            this.dtime = dtime;
        }

        public String getCjdate() {
            return cjdate;
        }

        public void setCjdate(String cjdate) {
            this.cjdate = cjdate;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public boolean isHighlight() {
            return highlight;
        }

        public void setHighlight(boolean highlight) {
            this.highlight = highlight;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        /**
         * commend is an int counter or code stored as set; this class does not derive it from
         * commendTime.
         */
        public int getCommend() {
            return commend;
        }

        public void setCommend(int commend) {
            this.commend = commend;
        }

        public String getAttachName() {
            return attachName;
        }

        public void setAttachName(String attachName) {
            this.attachName = attachName;
        }

        public int getOpenId() {
            return openId;
        }

        public void setOpenId(int openId) {
            this.openId = openId;
        }

        public String getOpenName() {
            return openName;
        }

        public void setOpenName(String openName) {
            this.openName = openName;
        }

        public int getCustomerId() {
            return customerId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public int getWebLevel() {
            return webLevel;
        }

        public void setWebLevel(int webLevel) {
            this.webLevel = webLevel;
        }

        public int getRedirect() {
            return redirect;
        }

        public void setRedirect(int redirect) {
            this.redirect = redirect;
        }

        public int getPush() {
            return push;
        }

        public void setPush(int push) {
            this.push = push;
        }

        public String getCommendTime() {
            return commendTime;
        }

        public void setCommendTime(String commendTime) {
            this.commendTime = commendTime;
        }

        public String getHightlightTime() {
            return hightlightTime;
        }

        public void setHightlightTime(String hightlightTime) {
            this.hightlightTime = hightlightTime;
        }

        public boolean isB_image() {
            return b_image;
        }

        public void setB_image(boolean b_image) {
            this.b_image = b_image;
        }

        public boolean isB_image2() {
            return b_image2;
        }

        public void setB_image2(boolean b_image2) {
            this.b_image2 = b_image2;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        /**
         * Returns the wildcard list as stored, possibly null.
         */
        public List<?> getNewsAttachment() {
            return newsAttachment;
        }

        public void setNewsAttachment(List<?> newsAttachment) {
            this.newsAttachment = newsAttachment;
        }

        /**
         * attach_file2 and attach_type2 are separate from attach_file and attach_type; neither
         * getter falls back to the other field.
         */
        public String getAttach_file2() {
            return attach_file2;
        }

        public void setAttach_file2(String attach_file2) {
            this.attach_file2 = attach_file2;
        }

        public String getAttach_type2() {
            return attach_type2;
        }

        public void setAttach_type2(String attach_type2) {
            this.attach_type2 = attach_type2;
        }
    }

    /**
     * Bean for one report in the reports list. Seven getters adjust their value on read: six turn
     * null or empty text into "", and getFILETYPE also upper-cases. All other getters return the
     * stored field, so String reads other than those seven can be null.
     */
    public static class ReportsBean {

        private int OBJID;
        private int BROKERID;
        private String BROKERNAME;
        /**
         * ATTACHMENTFLAG and IMAGEFLAG are plain ints defaulting to 0; this class attaches no
         * meaning to particular values.
         */
        private int ATTACHMENTFLAG;
        private int STATUS;
        private String TITLE;
        private String FILETYPE;
        private String ORIGINALAUTHOR;
        /**
         * WRITETIME, ORDERTIME, LASTDOCTIME and both timestamps are text only; nothing here parses
         * them or keeps them in order.
         */
        private String WRITETIME;
        private String ORDERTIME;
        /**
         * INVESTRANK and INDUSTRYRANK are ints, while the matching *ORIGIN fields are Strings;
         * nothing converts between them.
         */
        private int INVESTRANK;
        private int INDUSTRYRANK;
        private String SINITEKINDUSTRYCODE;
        private String CSR2012INDUSTRYCODE;
        private String DOCTYPENAME;
        private String ORIGINALINDUSTRYNAME;
        private int DOCTYPEID;
        private int DOCCOLUMNID;
        private String DOCCOLUMNDESC;
        private String ORIGINALTITLE;
        private int PAGENUM;
        private int IMAGEFLAG;
        private String UPDATETIMESTAMP;
        private String CREATETIMESTAMP;
        private String INVTYPE;
        /**
         * Defaults to 0.0, so an unset price reads the same as an explicit zero; MINPRICE below
         * behaves the same way.
         */
        private double TARGETPRICE;
        private String FACONTACTID;
        private String FACONTACTNAME;
        private String FAANALYSTID;
        private String FAANALYSTNAME;
        private String FAASSISTID;
        private String FAASSISTNAME;
        private String STKCODE;
        private String STKNAME;
        private String INVESTRANKORIGIN;
        private String INVESTRANKORIGIN2;
        private int LASTINVESTRANK;
        private String LASTINVESTRANKORIGIN;
        private String LASTDOCTIME;
        private int LASTDOCID;
        /**
         * RN1, RN2 and RN3 are independent ints stored as set, each 0 until assigned.
         */
        private int RN1;
        private int RN2;
        private int RN3;
        private int READ_LOG;
        private double MINPRICE;
        private String INDUSTRYRANKORIGIN;
        /**
         * Nested view bean; null until set, and its getter returns it without a fallback.
         */
        private ReportViewBean reportView;

        public int getOBJID() {
            return OBJID;
        }

        public void setOBJID(int OBJID) {
            this.OBJID = OBJID;
        }

        public int getBROKERID() {
            return BROKERID;
        }

        public void setBROKERID(int BROKERID) {
            this.BROKERID = BROKERID;
        }

        /**
         * Returns "" when BROKERNAME is null or empty, otherwise the stored text unchanged.
         */
        public String getBROKERNAME() {
            return TextUtils.isEmpty(BROKERNAME) ? "" : BROKERNAME;
        }

        public void setBROKERNAME(String BROKERNAME) {
            this.BROKERNAME = BROKERNAME;
        }

        public int getATTACHMENTFLAG() {
            return ATTACHMENTFLAG;
        }

        public void setATTACHMENTFLAG(int ATTACHMENTFLAG) {
            this.ATTACHMENTFLAG = ATTACHMENTFLAG;
        }

        public int getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(int STATUS) {
            this.STATUS = STATUS;
        }

        /**
         * A null or empty TITLE reads as ""; ORIGINALTITLE has no such fallback, so the two
         * getters differ for missing data.
         */
        public String getTITLE() {
            return TextUtils.isEmpty(TITLE) ? "" : TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        /**
         * Reads FILETYPE with two rules: null gives "", and any other value is upper-cased on each
         * call. For example a stored "pdf" reads as "PDF" while the field still holds "pdf". An
         * empty string passes the null test and upper-cases to "".
         */
        public String getFILETYPE() {

            // String.toUpperCase() with no argument uses the device's default locale, so the
            // letters returned follow that locale's case rules.
            return FILETYPE == null ? "" : FILETYPE.toUpperCase();
        }

        /**
         * Stores the raw value; upper-casing happens only in the getter, so comparisons against
         * the field itself must allow for mixed case.
         */
        public void setFILETYPE(String FILETYPE) {
            this.FILETYPE = FILETYPE;
        }

        /**
         * A null or empty author reads as "", matching getBROKERNAME and getTITLE.
         */
        public String getORIGINALAUTHOR() {
            return TextUtils.isEmpty(ORIGINALAUTHOR) ? "" : ORIGINALAUTHOR;
        }

        public void setORIGINALAUTHOR(String ORIGINALAUTHOR) {
            this.ORIGINALAUTHOR = ORIGINALAUTHOR;
        }

        public String getWRITETIME() {
            return WRITETIME;
        }

        public void setWRITETIME(String WRITETIME) {
            this.WRITETIME = WRITETIME;
        }

        public String getORDERTIME() {
            return ORDERTIME;
        }

        public void setORDERTIME(String ORDERTIME) {
            this.ORDERTIME = ORDERTIME;
        }

        public int getINVESTRANK() {
            return INVESTRANK;
        }

        public void setINVESTRANK(int INVESTRANK) {
            this.INVESTRANK = INVESTRANK;
        }

        public int getINDUSTRYRANK() {
            return INDUSTRYRANK;
        }

        public void setINDUSTRYRANK(int INDUSTRYRANK) {
            this.INDUSTRYRANK = INDUSTRYRANK;
        }

        public String getSINITEKINDUSTRYCODE() {
            return SINITEKINDUSTRYCODE;
        }

        public void setSINITEKINDUSTRYCODE(String SINITEKINDUSTRYCODE) {
            this.SINITEKINDUSTRYCODE = SINITEKINDUSTRYCODE;
        }

        public String getCSR2012INDUSTRYCODE() {
            return CSR2012INDUSTRYCODE;
        }

        public void setCSR2012INDUSTRYCODE(String CSR2012INDUSTRYCODE) {
            this.CSR2012INDUSTRYCODE = CSR2012INDUSTRYCODE;
        }

        /**
         * Null or empty DOCTYPENAME reads as ""; DOCTYPEID is a separate int and is not used to
         * fill in a missing name.
         */
        public String getDOCTYPENAME() {
            return TextUtils.isEmpty(DOCTYPENAME) ? "" : DOCTYPENAME;
        }

        public void setDOCTYPENAME(String DOCTYPENAME) {
            this.DOCTYPENAME = DOCTYPENAME;
        }

        public String getORIGINALINDUSTRYNAME() {
            return ORIGINALINDUSTRYNAME;
        }

        public void setORIGINALINDUSTRYNAME(String ORIGINALINDUSTRYNAME) {
            this.ORIGINALINDUSTRYNAME = ORIGINALINDUSTRYNAME;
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

        /**
         * Null or empty DOCCOLUMNDESC reads as ""; DOCCOLUMNID is stored separately and never
         * consulted here.
         */
        public String getDOCCOLUMNDESC() {
            return TextUtils.isEmpty(DOCCOLUMNDESC) ? "" : DOCCOLUMNDESC;
        }

        public void setDOCCOLUMNDESC(String DOCCOLUMNDESC) {
            this.DOCCOLUMNDESC = DOCCOLUMNDESC;
        }

        /**
         * No fallback: a missing ORIGINALTITLE reads as null even though getTITLE would give "".
         */
        public String getORIGINALTITLE() {
            return ORIGINALTITLE;
        }

        public void setORIGINALTITLE(String ORIGINALTITLE) {
            this.ORIGINALTITLE = ORIGINALTITLE;
        }

        public int getPAGENUM() {
            return PAGENUM;
        }

        public void setPAGENUM(int PAGENUM) {
            this.PAGENUM = PAGENUM;
        }

        public int getIMAGEFLAG() {
            return IMAGEFLAG;
        }

        public void setIMAGEFLAG(int IMAGEFLAG) {
            this.IMAGEFLAG = IMAGEFLAG;
        }

        public String getUPDATETIMESTAMP() {
            return UPDATETIMESTAMP;
        }

        public void setUPDATETIMESTAMP(String UPDATETIMESTAMP) {
            this.UPDATETIMESTAMP = UPDATETIMESTAMP;
        }

        public String getCREATETIMESTAMP() {
            return CREATETIMESTAMP;
        }

        public void setCREATETIMESTAMP(String CREATETIMESTAMP) {
            this.CREATETIMESTAMP = CREATETIMESTAMP;
        }

        public String getINVTYPE() {
            return INVTYPE;
        }

        public void setINVTYPE(String INVTYPE) {
            this.INVTYPE = INVTYPE;
        }


        public double getTARGETPRICE() {
            return TARGETPRICE;
        }

        public void setTARGETPRICE(double TARGETPRICE) {
            this.TARGETPRICE = TARGETPRICE;
        }


        public String getFACONTACTID() {
            return FACONTACTID;
        }

        public void setFACONTACTID(String FACONTACTID) {
            this.FACONTACTID = FACONTACTID;
        }

        public String getFACONTACTNAME() {
            return FACONTACTNAME;
        }

        public void setFACONTACTNAME(String FACONTACTNAME) {
            this.FACONTACTNAME = FACONTACTNAME;
        }

        public String getFAANALYSTID() {
            return FAANALYSTID;
        }

        public void setFAANALYSTID(String FAANALYSTID) {
            this.FAANALYSTID = FAANALYSTID;
        }

        public String getFAANALYSTNAME() {
            return FAANALYSTNAME;
        }

        public void setFAANALYSTNAME(String FAANALYSTNAME) {
            this.FAANALYSTNAME = FAANALYSTNAME;
        }

        public String getFAASSISTID() {
            return FAASSISTID;
        }

        public void setFAASSISTID(String FAASSISTID) {
            this.FAASSISTID = FAASSISTID;
        }

        public String getFAASSISTNAME() {
            return FAASSISTNAME;
        }

        public void setFAASSISTNAME(String FAASSISTNAME) {
            this.FAASSISTNAME = FAASSISTNAME;
        }

        /**
         * Null or empty STKCODE reads as ""; STKNAME below has no such fallback and can be null.
         */
        public String getSTKCODE() {
            return TextUtils.isEmpty(STKCODE) ? "" : STKCODE;
        }

        public void setSTKCODE(String STKCODE) {
            this.STKCODE = STKCODE;
        }

        /**
         * Returned as stored, so a code with no name yields "" from getSTKCODE but null here.
         */
        public String getSTKNAME() {
            return STKNAME;
        }

        public void setSTKNAME(String STKNAME) {
            this.STKNAME = STKNAME;
        }

        public String getINVESTRANKORIGIN() {
            return INVESTRANKORIGIN;
        }

        public void setINVESTRANKORIGIN(String INVESTRANKORIGIN) {
            this.INVESTRANKORIGIN = INVESTRANKORIGIN;
        }

        public String getINVESTRANKORIGIN2() {
            return INVESTRANKORIGIN2;
        }

        public void setINVESTRANKORIGIN2(String INVESTRANKORIGIN2) {
            this.INVESTRANKORIGIN2 = INVESTRANKORIGIN2;
        }

        /**
         * LASTINVESTRANK, LASTINVESTRANKORIGIN, LASTDOCTIME and LASTDOCID are stored independently
         * of the current rank fields and are never compared with them.
         */
        public int getLASTINVESTRANK() {
            return LASTINVESTRANK;
        }

        public void setLASTINVESTRANK(int LASTINVESTRANK) {
            this.LASTINVESTRANK = LASTINVESTRANK;
        }

        public String getLASTINVESTRANKORIGIN() {
            return LASTINVESTRANKORIGIN;
        }

        public void setLASTINVESTRANKORIGIN(String LASTINVESTRANKORIGIN) {
            this.LASTINVESTRANKORIGIN = LASTINVESTRANKORIGIN;
        }

        public String getLASTDOCTIME() {
            return LASTDOCTIME;
        }

        public void setLASTDOCTIME(String LASTDOCTIME) {
            this.LASTDOCTIME = LASTDOCTIME;
        }

        public int getLASTDOCID() {
            return LASTDOCID;
        }

        public void setLASTDOCID(int LASTDOCID) {
            this.LASTDOCID = LASTDOCID;
        }

        public int getRN1() {
            return RN1;
        }

        public void setRN1(int RN1) {
            this.RN1 = RN1;
        }

        public int getRN2() {
            return RN2;
        }

        public void setRN2(int RN2) {
            this.RN2 = RN2;
        }

        public int getRN3() {
            return RN3;
        }

        public void setRN3(int RN3) {
            this.RN3 = RN3;
        }

        /**
         * Plain int defaulting to 0; the class gives no meaning to its values.
         */
        public int getREAD_LOG() {
            return READ_LOG;
        }

        public void setREAD_LOG(int READ_LOG) {
            this.READ_LOG = READ_LOG;
        }

        /**
         * Defaults to 0.0; no relation to TARGETPRICE is enforced.
         */
        public double getMINPRICE() {
            return MINPRICE;
        }

        public void setMINPRICE(double MINPRICE) {
            this.MINPRICE = MINPRICE;
        }

        public String getINDUSTRYRANKORIGIN() {
            return INDUSTRYRANKORIGIN;
        }

        public void setINDUSTRYRANKORIGIN(String INDUSTRYRANKORIGIN) {
            this.INDUSTRYRANKORIGIN = INDUSTRYRANKORIGIN;
        }

        /**
         * Returns null when no view was set; callers must check before reading its fields.
         */
        public ReportViewBean getReportView() {
            return reportView;
        }

        public void setReportView(ReportViewBean reportView) {
            this.reportView = reportView;
        }

        /**
         * Static nested bean held by ReportsBean.reportView. Every getter returns its field
         * unchanged, so, unlike the outer class, a missing title or broker name reads as null.
         */
        public static class ReportViewBean {

            private int id;
            /**
             * reportId is an int stored as set; nothing checks it against the outer ReportsBean's
             * OBJID.
             */
            private int reportId;
            private String title;
            private String originalTitle;
            private String originalAuthor;
            private int brokerId;
            private String brokerName;
            private String viewPoint;
            private String argument;
            private int tagId;
            private int reportType;
            /**
             * Held as int, so only values up to 2147483647 fit; createTime and updateTime below
             * are separate text fields.
             */
            private int syntimestamp;
            private String createTime;
            private String updateTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getReportId() {
                return reportId;
            }

            public void setReportId(int reportId) {
                this.reportId = reportId;
            }

            /**
             * No null-to-"" fallback here, unlike ReportsBean.getTITLE.
             */
            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getOriginalTitle() {
                return originalTitle;
            }

            public void setOriginalTitle(String originalTitle) {
                this.originalTitle = originalTitle;
            }

            public String getOriginalAuthor() {
                return originalAuthor;
            }

            public void setOriginalAuthor(String originalAuthor) {
                this.originalAuthor = originalAuthor;
            }

            public int getBrokerId() {
                return brokerId;
            }

            public void setBrokerId(int brokerId) {
                this.brokerId = brokerId;
            }

            /**
             * Returned as stored and may be null, unlike ReportsBean.getBROKERNAME.
             */
            public String getBrokerName() {
                return brokerName;
            }

            public void setBrokerName(String brokerName) {
                this.brokerName = brokerName;
            }

            public String getViewPoint() {
                return viewPoint;
            }

            public void setViewPoint(String viewPoint) {
                this.viewPoint = viewPoint;
            }

            public String getArgument() {
                return argument;
            }

            public void setArgument(String argument) {
                this.argument = argument;
            }

            public int getTagId() {
                return tagId;
            }

            public void setTagId(int tagId) {
                this.tagId = tagId;
            }

            public int getReportType() {
                return reportType;
            }

            public void setReportType(int reportType) {
                this.reportType = reportType;
            }

            public int getSyntimestamp() {
                return syntimestamp;
            }

            public void setSyntimestamp(int syntimestamp) {
                this.syntimestamp = syntimestamp;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }

    /**
     * Reduced report bean with a subset of ReportsBean's fields, stored independently. Five
     * getters turn null or empty text into "" (broker name, title, original author, doc type name
     * and doc column description); unlike ReportsBean, getSTKCODE here has no fallback, and there
     * is no FILETYPE field.
     */
    public static class ReportBeanSimple {
        private int OBJID;
        private int BROKERID;
        private String BROKERNAME;
        private int ATTACHMENTFLAG;
        private String TITLE;
        private String ORIGINALAUTHOR;
        private String WRITETIME;
        private String ORDERTIME;
        private int INVESTRANK;
        private int INDUSTRYRANK;
        private String SINITEKINDUSTRYCODE;
        private String DOCTYPENAME;
        private String ORIGINALINDUSTRYNAME;
        private int DOCTYPEID;
        private int DOCCOLUMNID;
        private String DOCCOLUMNDESC;
        private String ORIGINALTITLE;
        private int PAGENUM;
        private String STKCODE;
        private String STKNAME;
        private String INVESTRANKORIGIN;
        private int READ_LOG;
        private double TARGETPRICE;

        /**
         * Returns STKCODE as stored, so it may be null here even though ReportsBean.getSTKCODE
         * never returns null.
         */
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

        public String getINVESTRANKORIGIN() {
            return INVESTRANKORIGIN;
        }

        public void setINVESTRANKORIGIN(String INVESTRANKORIGIN) {
            this.INVESTRANKORIGIN = INVESTRANKORIGIN;
        }

        public int getOBJID() {
            return OBJID;
        }

        public void setOBJID(int OBJID) {
            this.OBJID = OBJID;
        }

        public int getBROKERID() {
            return BROKERID;
        }

        public void setBROKERID(int BROKERID) {
            this.BROKERID = BROKERID;
        }

        /**
         * A null or empty BROKERNAME reads as "", the same rule as in ReportsBean.
         */
        public String getBROKERNAME() {
            return TextUtils.isEmpty(BROKERNAME) ? "" : BROKERNAME;
        }

        public void setBROKERNAME(String BROKERNAME) {
            this.BROKERNAME = BROKERNAME;
        }

        public int getATTACHMENTFLAG() {
            return ATTACHMENTFLAG;
        }

        public void setATTACHMENTFLAG(int ATTACHMENTFLAG) {
            this.ATTACHMENTFLAG = ATTACHMENTFLAG;
        }

        /**
         * A null or empty TITLE reads as ""; ORIGINALTITLE stays nullable.
         */
        public String getTITLE() {
            return TextUtils.isEmpty(TITLE) ? "" : TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        /**
         * A null or empty ORIGINALAUTHOR reads as "".
         */
        public String getORIGINALAUTHOR() {
            return TextUtils.isEmpty(ORIGINALAUTHOR) ? "" : ORIGINALAUTHOR;
        }

        public void setORIGINALAUTHOR(String ORIGINALAUTHOR) {
            this.ORIGINALAUTHOR = ORIGINALAUTHOR;
        }

        public String getWRITETIME() {
            return WRITETIME;
        }

        public void setWRITETIME(String WRITETIME) {
            this.WRITETIME = WRITETIME;
        }

        public String getORDERTIME() {
            return ORDERTIME;
        }

        public void setORDERTIME(String ORDERTIME) {
            this.ORDERTIME = ORDERTIME;
        }

        public int getINVESTRANK() {
            return INVESTRANK;
        }

        public void setINVESTRANK(int INVESTRANK) {
            this.INVESTRANK = INVESTRANK;
        }

        public int getINDUSTRYRANK() {
            return INDUSTRYRANK;
        }

        public void setINDUSTRYRANK(int INDUSTRYRANK) {
            this.INDUSTRYRANK = INDUSTRYRANK;
        }

        /**
         * Defaults to 0.0 when unset, like the TARGETPRICE field in ReportsBean.
         */
        public double getTARGETPRICE() {
            return TARGETPRICE;
        }

        public void setTARGETPRICE(double TARGETPRICE) {
            this.TARGETPRICE = TARGETPRICE;
        }

        public String getSINITEKINDUSTRYCODE() {
            return SINITEKINDUSTRYCODE;
        }

        public void setSINITEKINDUSTRYCODE(String SINITEKINDUSTRYCODE) {
            this.SINITEKINDUSTRYCODE = SINITEKINDUSTRYCODE;
        }

        /**
         * A null or empty DOCTYPENAME reads as "".
         */
        public String getDOCTYPENAME() {
            return TextUtils.isEmpty(DOCTYPENAME) ? "" : DOCTYPENAME;
        }

        public void setDOCTYPENAME(String DOCTYPENAME) {
            this.DOCTYPENAME = DOCTYPENAME;
        }

        public String getORIGINALINDUSTRYNAME() {
            return ORIGINALINDUSTRYNAME;
        }

        public void setORIGINALINDUSTRYNAME(String ORIGINALINDUSTRYNAME) {
            this.ORIGINALINDUSTRYNAME = ORIGINALINDUSTRYNAME;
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

        /**
         * A null or empty DOCCOLUMNDESC reads as "".
         */
        public String getDOCCOLUMNDESC() {
            return TextUtils.isEmpty(DOCCOLUMNDESC) ? "" : DOCCOLUMNDESC;
        }

        public void setDOCCOLUMNDESC(String DOCCOLUMNDESC) {
            this.DOCCOLUMNDESC = DOCCOLUMNDESC;
        }

        /**
         * Returned as stored and may be null.
         */
        public String getORIGINALTITLE() {
            return ORIGINALTITLE;
        }

        public void setORIGINALTITLE(String ORIGINALTITLE) {
            this.ORIGINALTITLE = ORIGINALTITLE;
        }

        public int getPAGENUM() {
            return PAGENUM;
        }

        public void setPAGENUM(int PAGENUM) {
            this.PAGENUM = PAGENUM;
        }

        /**
         * Declared after the methods; Java field order in the source does not affect access, and
         * both start at their defaults (0 and null) like the fields above.
         */
        private int IMAGEFLAG;
        private String INVTYPE;

        public int getIMAGEFLAG() {
            return IMAGEFLAG;
        }

        public void setIMAGEFLAG(int IMAGEFLAG) {
            this.IMAGEFLAG = IMAGEFLAG;
        }

        public String getINVTYPE() {
            return INVTYPE;
        }

        public void setINVTYPE(String INVTYPE) {
            this.INVTYPE = INVTYPE;
        }

        /**
         * Plain int defaulting to 0; nothing in this class reads or changes it besides this getter
         * and setter.
         */
        public int getREAD_LOG() {
            return READ_LOG;
        }

        public void setREAD_LOG(int READ_LOG) {
            this.READ_LOG = READ_LOG;
        }
    }
}
