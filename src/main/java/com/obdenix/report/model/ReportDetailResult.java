/*
 * Gathers the pieces of one report response into one object on top of HttpResult: captcha and
 * error text, read rights, the document record in DocBean, report fields in ReportBean, notes,
 * view text, a search record, an ordered map in estimateDate, and lists of report errors and
 * attachments. Each nested bean is a plain holder with no logic, and every getter returns the
 * stored object itself, so a caller that edits a returned bean or list changes this result. Any
 * field not set stays at its Java default: null for objects and Strings, false for booleans, 0 for
 * longs.
 */
package com.obdenix.report.model;

import com.obdenix.ktframework.data.model.CommonEsBean;
import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ReportDetailResult extends HttpResult {

    /**
     * The field and accessor names keep their underscore spelling, and need_captcha is a String
     * rather than a boolean, so callers compare its text and must allow for null.
     */
    private String need_captcha;
    private String captcha_message;
    private String error;
    /**
     * These six fields each hold one nested bean declared below and are null until set, so a
     * chained call such as getReport().getEVENT() throws NullPointerException when report was
     * never set.
     */
    private ReportBean report;
    private ReadrightsBean readrights;
    private DocBean doc;
    /**
     * This is a primitive boolean, so it is false when never set and can't be told apart from an
     * explicit false, unlike the String flags nearby that stay null.
     */
    private boolean hasPreEstimateDate;
    private ReportSearchBean reportSearch;
    private NotesBean notes;
    /**
     * showFeel, showMysaved and notShowSummary are Strings rather than booleans, so each is tested
     * by its text and can be null; fontLevel is also a String and needs parsing before any numeric
     * use.
     */
    private String showFeel;
    private String showMysaved;
    private String notShowSummary;
    private String fontLevel;
    private ViewBean view;
    /**
     * LinkedHashMap keeps keys in insertion order, so iteration yields entries in the order they
     * were put in; each value is an untyped ArrayList<Object>, so readers must cast or inspect
     * every element themselves.
     */
    private LinkedHashMap<String, ArrayList<Object>> estimateDate;
    /**
     * Both lists are null until set, so check for null before iterating, not only for an empty
     * list.
     */
    private ArrayList<ReportErrorsBean> reportErrors;
    private ArrayList<AttachmentsBean> attachments;

    public ArrayList<AttachmentsBean> getAttachments() {
        return attachments;
    }

    public String getCaptcha_message() {
        return captcha_message;
    }

    public DocBean getDoc() {
        return doc;
    }

    public String getError() {
        return error;
    }

    /**
     * Hands back the stored map, so a caller's put or remove also changes this result's map.
     */
    public LinkedHashMap<String, ArrayList<Object>> getEstimateDate() {
        return estimateDate;
    }

    public String getFontLevel() {
        return fontLevel;
    }

    public String getNeed_captcha() {
        return need_captcha;
    }

    public String getNotShowSummary() {
        return notShowSummary;
    }

    public NotesBean getNotes() {
        return notes;
    }

    public ReadrightsBean getReadrights() {
        return readrights;
    }

    public ReportBean getReport() {
        return report;
    }

    public ArrayList<ReportErrorsBean> getReportErrors() {
        return reportErrors;
    }

    public ReportSearchBean getReportSearch() {
        return reportSearch;
    }

    public String getShowFeel() {
        return showFeel;
    }

    public String getShowMysaved() {
        return showMysaved;
    }

    public ViewBean getView() {
        return view;
    }

    public boolean isHasPreEstimateDate() {
        return hasPreEstimateDate;
    }

    public void setAttachments(ArrayList<AttachmentsBean> attachments) {
        this.attachments = attachments;
    }

    public void setCaptcha_message(String captcha_message) {
        this.captcha_message = captcha_message;
    }

    public void setDoc(DocBean doc) {
        this.doc = doc;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setEstimateDate(LinkedHashMap<String, ArrayList<Object>> estimateDate) {
        this.estimateDate = estimateDate;
    }

    public void setFontLevel(String fontLevel) {
        this.fontLevel = fontLevel;
    }

    public void setHasPreEstimateDate(boolean hasPreEstimateDate) {
        this.hasPreEstimateDate = hasPreEstimateDate;
    }

    public void setNeed_captcha(String need_captcha) {
        this.need_captcha = need_captcha;
    }

    public void setNotShowSummary(String notShowSummary) {
        this.notShowSummary = notShowSummary;
    }

    public void setNotes(NotesBean notes) {
        this.notes = notes;
    }

    public void setReadrights(ReadrightsBean readrights) {
        this.readrights = readrights;
    }

    public void setReport(ReportBean report) {
        this.report = report;
    }

    public void setReportErrors(ArrayList<ReportErrorsBean> reportErrors) {
        this.reportErrors = reportErrors;
    }

    public void setReportSearch(ReportSearchBean reportSearch) {
        this.reportSearch = reportSearch;
    }

    public void setShowFeel(String showFeel) {
        this.showFeel = showFeel;
    }

    public void setShowMysaved(String showMysaved) {
        this.showMysaved = showMysaved;
    }

    public void setView(ViewBean view) {
        this.view = view;
    }

    /**
     * Holds six String fields with upper-case names, and the accessors keep that spelling, e.g.
     * getPRETARGETPRICE for PRETARGETPRICE. Fields such as PRETARGETPRICE are text, so any
     * arithmetic needs them parsed first.
     */
    public static class ReportSearchBean {

        private String TARGETPRICETYPE;
        private String PRETARGETPRICE;
        private String LASTINVESTRANK;
        private String INVESTRANKTYPE;
        private String LASTINVESTRANKNAME;
        private String PREDOCID;

        public String getINVESTRANKTYPE() {
            return INVESTRANKTYPE;
        }

        public String getLASTINVESTRANK() {
            return LASTINVESTRANK;
        }

        public String getLASTINVESTRANKNAME() {
            return LASTINVESTRANKNAME;
        }

        public String getPREDOCID() {
            return PREDOCID;
        }

        public String getPRETARGETPRICE() {
            return PRETARGETPRICE;
        }

        public String getTARGETPRICETYPE() {
            return TARGETPRICETYPE;
        }

        public void setINVESTRANKTYPE(String INVESTRANKTYPE) {
            this.INVESTRANKTYPE = INVESTRANKTYPE;
        }

        public void setLASTINVESTRANK(String LASTINVESTRANK) {
            this.LASTINVESTRANK = LASTINVESTRANK;
        }

        public void setLASTINVESTRANKNAME(String LASTINVESTRANKNAME) {
            this.LASTINVESTRANKNAME = LASTINVESTRANKNAME;
        }

        public void setPREDOCID(String PREDOCID) {
            this.PREDOCID = PREDOCID;
        }

        public void setPRETARGETPRICE(String PRETARGETPRICE) {
            this.PRETARGETPRICE = PRETARGETPRICE;
        }

        public void setTARGETPRICETYPE(String TARGETPRICETYPE) {
            this.TARGETPRICETYPE = TARGETPRICETYPE;
        }
    }

    /**
     * Three independent text fields, each null until its setter runs.
     */
    public static class ViewBean {

        private String argument;
        private String viewPoint;
        private String riskWarning;

        public String getArgument() {
            return argument;
        }

        public String getRiskWarning() {
            return riskWarning;
        }

        public String getViewPoint() {
            return viewPoint;
        }

        public void setArgument(String argument) {
            this.argument = argument;
        }

        public void setRiskWarning(String riskWarning) {
            this.riskWarning = riskWarning;
        }

        public void setViewPoint(String viewPoint) {
            this.viewPoint = viewPoint;
        }
    }

    /**
     * Keeps content and content_short as two separate Strings; nothing here derives one from the
     * other, so both must be set if both are read.
     */
    public static class NotesBean {

        private String content;
        private String content_short;
        private String id;
        /**
         * This is a primitive long, so an unset updateTime reads 0, which cannot be told apart
         * from a real zero value.
         */
        private long updateTime;

        public String getContent() {
            return content;
        }

        public String getContent_short() {
            return content_short;
        }

        public String getId() {
            return id;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent_short(String content_short) {
            this.content_short = content_short;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * Mixes upper-case String fields with two long fields and one stockQuote object of the nested
     * CommonEsBean type; the accessor names keep the field spelling, such as getSTKCODE.
     */
    public static class DocBean {

        private String TITLE;
        private String ORIGINALTITLE;
        private String SUMMARY;
        private String STKCODE;
        /**
         * TARGETPRICE is a String, so comparing or computing with it needs parsing, and a missing
         * value is null rather than 0.
         */
        private String TARGETPRICE;
        /**
         * WRITETIME and DOCTIME are primitive longs and read 0 when never set.
         */
        private long WRITETIME;
        private long DOCTIME;
        private String BROKERNAME;
        private String STKNAME;
        private String ORIGINALAUTHOR;
        private String INVESTRANK;
        private String INVESTRANKNAME;
        /**
         * Only this field is an object of another library type; it is null until setStockQuote
         * runs, so reach into it only after a null check.
         */
        private CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean stockQuote;

        public String getBROKERNAME() {
            return BROKERNAME;
        }

        public long getDOCTIME() {
            return DOCTIME;
        }

        public String getINVESTRANK() {
            return INVESTRANK;
        }

        public String getINVESTRANKNAME() {
            return INVESTRANKNAME;
        }

        public String getORIGINALAUTHOR() {
            return ORIGINALAUTHOR;
        }

        public String getORIGINALTITLE() {
            return ORIGINALTITLE;
        }

        public String getSTKCODE() {
            return STKCODE;
        }

        public String getSTKNAME() {
            return STKNAME;
        }

        public String getSUMMARY() {
            return SUMMARY;
        }

        /**
         * Returns the stored quote object itself, or null when none was set.
         */
        public CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean getStockQuote() {
            return stockQuote;
        }

        public String getTARGETPRICE() {
            return TARGETPRICE;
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

        public void setDOCTIME(long DOCTIME) {
            this.DOCTIME = DOCTIME;
        }

        public void setINVESTRANK(String INVESTRANK) {
            this.INVESTRANK = INVESTRANK;
        }

        public void setINVESTRANKNAME(String INVESTRANKNAME) {
            this.INVESTRANKNAME = INVESTRANKNAME;
        }

        public void setORIGINALAUTHOR(String ORIGINALAUTHOR) {
            this.ORIGINALAUTHOR = ORIGINALAUTHOR;
        }

        public void setORIGINALTITLE(String ORIGINALTITLE) {
            this.ORIGINALTITLE = ORIGINALTITLE;
        }

        public void setSTKCODE(String STKCODE) {
            this.STKCODE = STKCODE;
        }

        public void setSTKNAME(String STKNAME) {
            this.STKNAME = STKNAME;
        }

        public void setSUMMARY(String SUMMARY) {
            this.SUMMARY = SUMMARY;
        }

        public void setStockQuote(CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean stockQuote) {
            this.stockQuote = stockQuote;
        }

        public void setTARGETPRICE(String TARGETPRICE) {
            this.TARGETPRICE = TARGETPRICE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public void setWRITETIME(long WRITETIME) {
            this.WRITETIME = WRITETIME;
        }
    }

    /**
     * Nine String fields with upper-case names and matching upper-case accessors; none is derived
     * from another, and each is null until set.
     */
    public static class ReportBean {

        private String SINITEKINDUSTRYCODE;
        private String SINITEKINDUSTRYNAME;
        private String DOCTYPENAME;
        private String FOCUSCOMPANY;
        private String POSITIVEFACTOR;
        private String NEGATIVEFACTOR;
        private String ADJUSTREASON;
        private String DOCCOLUMNDESC;
        private String EVENT;

        public String getADJUSTREASON() {
            return ADJUSTREASON;
        }

        public String getDOCCOLUMNDESC() {
            return DOCCOLUMNDESC;
        }

        public String getDOCTYPENAME() {
            return DOCTYPENAME;
        }

        public String getEVENT() {
            return EVENT;
        }

        public String getFOCUSCOMPANY() {
            return FOCUSCOMPANY;
        }

        public String getNEGATIVEFACTOR() {
            return NEGATIVEFACTOR;
        }

        public String getPOSITIVEFACTOR() {
            return POSITIVEFACTOR;
        }

        public String getSINITEKINDUSTRYCODE() {
            return SINITEKINDUSTRYCODE;
        }

        public String getSINITEKINDUSTRYNAME() {
            return SINITEKINDUSTRYNAME;
        }

        public void setADJUSTREASON(String ADJUSTREASON) {
            this.ADJUSTREASON = ADJUSTREASON;
        }

        public void setDOCCOLUMNDESC(String DOCCOLUMNDESC) {
            this.DOCCOLUMNDESC = DOCCOLUMNDESC;
        }

        public void setDOCTYPENAME(String DOCTYPENAME) {
            this.DOCTYPENAME = DOCTYPENAME;
        }

        public void setEVENT(String EVENT) {
            this.EVENT = EVENT;
        }

        public void setFOCUSCOMPANY(String FOCUSCOMPANY) {
            this.FOCUSCOMPANY = FOCUSCOMPANY;
        }

        public void setNEGATIVEFACTOR(String NEGATIVEFACTOR) {
            this.NEGATIVEFACTOR = NEGATIVEFACTOR;
        }

        public void setPOSITIVEFACTOR(String POSITIVEFACTOR) {
            this.POSITIVEFACTOR = POSITIVEFACTOR;
        }

        public void setSINITEKINDUSTRYCODE(String SINITEKINDUSTRYCODE) {
            this.SINITEKINDUSTRYCODE = SINITEKINDUSTRYCODE;
        }

        public void setSINITEKINDUSTRYNAME(String SINITEKINDUSTRYNAME) {
            this.SINITEKINDUSTRYNAME = SINITEKINDUSTRYNAME;
        }
    }

    /**
     * Both flags are primitive booleans, so a ReadrightsBean that is created and never filled
     * reports false for both canRead and canDownload. A null readrights in the outer result is a
     * separate case that callers must check before calling these getters.
     */
    public static class ReadrightsBean {

        private boolean canRead;
        private boolean canDownload;

        public boolean isCanDownload() {
            return canDownload;
        }

        public boolean isCanRead() {
            return canRead;
        }

        public void setCanDownload(boolean canDownload) {
            this.canDownload = canDownload;
        }

        public void setCanRead(boolean canRead) {
            this.canRead = canRead;
        }
    }

    /**
     * Every field, including PAGENUM and ERRORLEVEL, is a String, so ordering errors by page or
     * level needs the text parsed first; compared as strings, "10" sorts before "9".
     */
    public static class ReportErrorsBean {

        private String PAGENUM;
        private String DESCRIPTION;
        private String ERROR_NAME;
        private String ERRORLEVEL;
        private String RESULT;

        public String getDESCRIPTION() {
            return DESCRIPTION;
        }

        public String getERRORLEVEL() {
            return ERRORLEVEL;
        }

        public String getERROR_NAME() {
            return ERROR_NAME;
        }

        public String getPAGENUM() {
            return PAGENUM;
        }

        public String getRESULT() {
            return RESULT;
        }

        public void setDESCRIPTION(String DESCRIPTION) {
            this.DESCRIPTION = DESCRIPTION;
        }

        public void setERRORLEVEL(String ERRORLEVEL) {
            this.ERRORLEVEL = ERRORLEVEL;
        }

        public void setERROR_NAME(String ERROR_NAME) {
            this.ERROR_NAME = ERROR_NAME;
        }

        public void setPAGENUM(String PAGENUM) {
            this.PAGENUM = PAGENUM;
        }

        public void setRESULT(String RESULT) {
            this.RESULT = RESULT;
        }
    }

    /**
     * All six fields are Strings, CONTENTSIZE and PAGENUM included, so a size such as "2048" must
     * be parsed, for example with Long.parseLong, before any arithmetic, and that call throws
     * NumberFormatException on null or on text that is not a number.
     */
    public static class AttachmentsBean {

        /**
         * OBJID, DOCID and CHARTID are independent Strings; this class neither checks them nor
         * links them to each other.
         */
        private String OBJID;
        private String DOCID;
        private String NAME;
        private String CONTENTSIZE;
        private String PAGENUM;
        private String CHARTID;

        public String getCHARTID() {
            return CHARTID;
        }

        public String getCONTENTSIZE() {
            return CONTENTSIZE;
        }

        public String getDOCID() {
            return DOCID;
        }

        public String getNAME() {
            return NAME;
        }

        public String getOBJID() {
            return OBJID;
        }

        public String getPAGENUM() {
            return PAGENUM;
        }

        public void setCHARTID(String CHARTID) {
            this.CHARTID = CHARTID;
        }

        public void setCONTENTSIZE(String CONTENTSIZE) {
            this.CONTENTSIZE = CONTENTSIZE;
        }

        public void setDOCID(String DOCID) {
            this.DOCID = DOCID;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public void setOBJID(String OBJID) {
            this.OBJID = OBJID;
        }

        public void setPAGENUM(String PAGENUM) {
            this.PAGENUM = PAGENUM;
        }
    }
}
