/*
 * Holds one record as a flat set of mostly string fields, plus nested lists of stocks, analysts,
 * tags, read counts, event labels and highlight ranges. Most getters swap null for a default,
 * usually an empty string, sometimes "0" or a new empty list, so callers can format values without
 * null checks. A few getters return the stored value untouched and can yield null. getFile_name
 * and getUrl map the MIME type in file_type to an extension through getFileType and write their
 * result back into their own fields. For that reason file_type should be set before either of them
 * is first read.
 */
package com.obdenix.brokermarkclient.data.model.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields are private and are reached through setters and getters. Most getters default null away,
 * while the nested static classes are plain holders kept in lists or single references.
 */
public class CommonEsBean {

    /**
     * Kept as a boxed Integer so an absent value stays null. getEvent_type_new returns it with no
     * default, so callers that compare it with an int must check for null first.
     */
    private Integer event_type_new;
    private String address;
    /**
     * Both flags are primitives and read false until their setters are called.
     */
    private boolean downloadable;
    private boolean readable;
    /**
     * stock, tag, analyst, readcount and highStyleIndexBeanList are read through getters that
     * return a new empty list when the field is null.
     */
    private List<StockBean> stock;
    private String text;
    private String entity;
    private String title_raw; // 原文标题
    private String title_raw_code; // 原文ID
    private String pic_list;
    private String doctype;
    private String attid;
    private String pic;
    private String id;
    /**
     * title, hit, view_point, industry, author, brokerName, docTypeName, openName and stocknames
     * are read through getters that trim, as are several rating fields. Most other strings are
     * returned untrimmed.
     */
    private String title;
    private String hit;
    private String view_point;
    private String attachid;
    private String industry;
    private String industryCode;
    private List<TagBean> tag;
    private String author;
    private String summary;
    private String brokerName;
    private String doc_detail;
    private String docTypeName;
    private String openId;
    private String openName;
    private String argument;
    private String feel;
    private String docColumnId;
    private String docColumnDesc;
    private String status;
    private String first_stockname;
    private String first_stockcode;
    private String original_title;
    private String hitType;
    /**
     * Unlike most list fields here, mergerIds and event_type_merger come back from their getters
     * exactly as stored, so either may be null.
     */
    private List<String> mergerIds;
    private List<HighStyleIndexBean> highStyleIndexBeanList;

    public List<HighStyleIndexBean> getHighStyleIndexBeanList() {
        // The fallback list is created on each call and never stored. Adding items to it leaves
        // the bean unchanged, and two calls on an unset field return two different lists; use
        // setHighStyleIndexBeanList to attach data.
        return highStyleIndexBeanList == null?new ArrayList<HighStyleIndexBean>():highStyleIndexBeanList;
    }

    public void setHighStyleIndexBeanList(List<HighStyleIndexBean> highStyleIndexBeanList) {
        this.highStyleIndexBeanList = highStyleIndexBeanList;
    }

    /**
     * One highlighted range held as two public ints. Nothing here checks that start does not
     * exceed end, or that either lies within the length of the text it marks, so code using these
     * values must bound them.
     */
    public static class HighStyleIndexBean{
        public int start;
        public int end;
    }

    /**
     * Primitive flag, false until setHotNews is called. The accessor pair is isHotNews and
     * setHotNews, not a getter named after the field.
     */
    private boolean isHotNews;

    public boolean isHotNews() {
        return isHotNews;
    }

    public void setHotNews(boolean hotNews) {
        isHotNews = hotNews;
    }

    public String getEntity2CP() {
        // Null becomes an empty string; an empty stored value is returned as it is.
        return entity2CP==null?"":entity2CP;
    }

    public void setEntity2CP(String entity2CP) {
        this.entity2CP = entity2CP;
    }

    public boolean isReadable() {
        return readable;
    }

    public void setReadable(boolean readable) {
        this.readable = readable;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    public String getDoctype() {
        return doctype == null ? "" : doctype;
    }

    public void setDoctype(String doctype) {
        this.doctype = doctype;
    }

    public String getDoc_detail() {
        return doc_detail == null ? "" : doc_detail;
    }

    public void setDoc_detail(String doc_detail) {
        this.doc_detail = doc_detail;
    }

    public String getIndustryrankname() {
        return industryrankname == null ? "" : industryrankname;
    }

    public void setIndustryrankname(String industryrankname) {
        this.industryrankname = industryrankname;
    }

    public String getInvestrankorigin() {
        return investrankorigin == null ? "" : investrankorigin;
    }

    public void setInvestrankorigin(String investrankorigin) {
        this.investrankorigin = investrankorigin;
    }

    public String getLastinvestrankorigin() {
        return lastinvestrankorigin == null ? "" : lastinvestrankorigin;
    }

    public void setLastinvestrankorigin(String lastinvestrankorigin) {
        this.lastinvestrankorigin = lastinvestrankorigin;
    }

    public String getArgument() {
        return argument == null ? "" : argument;
    }

    public void setArgument(String argument) {
        this.argument = argument;
    }

    private String entity2CP; //传入公告主营产品信息

    private String productnames;
    /**
     * STKCODE and STKNAME keep their upper-case names in getSTKCODE, setSTKCODE, getSTKNAME and
     * setSTKNAME, and both getters return an empty string for null.
     */
    private String STKCODE;


    private String first_analystid;// 文件对应分析师id
    private String first_analystname;// 文件对应分析师
    private String type;//  类型

    private String investrankname;// 当前评级
    private String preinvestrankname;// 上次评级
    /**
     * Its getter returns an empty string for null without trimming, whereas the getters for
     * investrank, investrankname and preinvestrankname do trim.
     */
    private String preinvestrank;
    private String investranktype;// 本次评级类别
    private String targetpricetype;// 当前目标价类别
    private String targetprice;// 当前目标价
    private String pretargetprice;//上次目标价
    private String netprofittype;// 当前净利润类别
    private String netprofit;//本次净利润
    private String prenetprofit;// 上次净利润
    /**
     * yysr, preyysr, eps and preeps stay strings and are returned untrimmed and unparsed. Any
     * numeric use must parse them and handle the empty string that replaces null.
     */
    private String yysr;
    private String preyysr;// 上次营业收入
    private String eps;
    private String preeps;
    private String investrank;
    private String investrankorigin;
    private String lastinvestrankorigin;
    private String remark;
    private String entity2GS; //传入公司主营信息
    private String STKNAME;
    private String docid; //文件 docid
    private String attachType; //文件 类型（word...)
    private String brokerId; //broker id

    private List<AnalystBean> analyst;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int READ_LOG;
    private String cj_posneg;

    private String negative;
    private String sub_type; //点评类型
    private String cj_industry;//行业属性
    private String docTypeId; // 点评内文件id
    private String outshow;
    private String portfolio_id;
    private String positive;
    private String original_bname;
    private String url;
    private String file_name; // 文件名
    private String file_type; // 文件类型
    private String file_size; // 文件大小
    private String issue_name; // 原文发布方
    private String stocknames;

    private long createat;  // 入库时间
    private String websitetype;

    private String lastdocid;//  最近评级调整文件id

    private String guessLikeOpenId;

    /**
     * endDate and startDate are primitive longs that read 0 when unset, and nothing here checks
     * that one comes before the other.
     */
    private long endDate;

    private long startDate;

    private String dateType;

    /**
     * Stored as a string, but getPageNum returns "0" instead of an empty string for null, so the
     * unset case still reads as a number.
     */
    private String pageNum;

    private List<ReadcountBean> readcount;


    private List<EventTypeMergerBean> event_type_merger;


    /**
     * Label entry for an event type. Its color getters fall back to fixed color strings when the
     * stored value is null or empty, getName returns null when unset, and key reads 0 when absent.
     */
    public static class EventTypeMergerBean {
        private String color;
        private String font_color;
        private String name;

        private int key;

        public String getColor() {
            // TextUtils.isEmpty treats null and "" the same, so both get the default here, unlike
            // the plain null checks used elsewhere in this bean.
            return TextUtils.isEmpty(color) ?"#999999": color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getFont_color() {
            return TextUtils.isEmpty(font_color) ? "#FFFFFF":font_color;
        }

        public void setFont_color(String font_color) {
            this.font_color = font_color;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }
    }

    public String getPageNum() {
        return pageNum == null ? "0" : pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getIndustryCode() {
        return this.industryCode == null ? "" : this.industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public String getWebsitetype() {
        return websitetype == null ? "" : websitetype;
    }

    public void setWebsitetype(String websitetype) {
        this.websitetype = websitetype;
    }

    public long getCreateat() {
        return createat;
    }

    public void setCreateat(long createat) {
        this.createat = createat;
    }

    public String getFirst_analystname() {
        return first_analystname == null ? "" : first_analystname;
    }

    public void setFirst_analystname(String first_analystname) {
        this.first_analystname = first_analystname;
    }

    /**
     * feel_human is declared below its accessors; field order has no effect in Java, and the
     * getter returns an empty string for null.
     */
    public String getFeel_human() {
        return feel_human == null ? "" : feel_human;
    }

    public void setFeel_human(String feel_human) {
        this.feel_human = feel_human;
    }

    private String feel_human;

    public String getPreinvestrank() {
        return preinvestrank == null ? "" : preinvestrank;
    }

    public void setPreinvestrank(String preinvestrank) {
        this.preinvestrank = preinvestrank;
    }

    public String getPreyysr() {
        return preyysr == null ? "" : preyysr;
    }

    public void setPreyysr(String preyysr) {
        this.preyysr = preyysr;
    }

    public String getEps() {
        return eps == null ? "" : eps;
    }

    public void setEps(String eps) {
        this.eps = eps;
    }

    public String getAttachid() {
        return attachid == null ? "" : attachid;
    }

    public void setAttachid(String attachid) {
        this.attachid = attachid;
    }

    public String getPreeps() {
        return preeps == null ? "" : preeps;
    }

    public void setPreeps(String preeps) {
        this.preeps = preeps;
    }

    public String getLastdocid() {
        return lastdocid == null ? "" : lastdocid;
    }

    public void setLastdocid(String lastdocid) {
        this.lastdocid = lastdocid;
    }

    public String getYysr() {
        return yysr == null ? "" : yysr;
    }

    public void setYysr(String yysr) {
        this.yysr = yysr;
    }

    public String getAnalystnames() {
        return analystnames == null ? "" : analystnames;
    }

    public void setAnalystnames(String analystnames) {
        this.analystnames = analystnames;
    }

    private String analystnames;

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFirst_analystid() {
        return first_analystid == null ? "" : first_analystid;
    }

    public void setFirst_analystid(String first_analystid) {
        this.first_analystid = first_analystid;
    }

    public String getSearch() {
        return search == null ? "" : search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getCjtype() {
        return cjtype == null ? "" : cjtype;
    }

    public void setCjtype(String cjtype) {
        this.cjtype = cjtype;
    }

    private String search;

    private String cjtype;

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCj_industry() {
        return cj_industry == null ? "" : cj_industry;
    }

    public void setCj_industry(String cj_industry) {
        this.cj_industry = cj_industry;
    }

    public String getIndustryrank() {
        return industryrank == null ? "" : industryrank;
    }

    public void setIndustryrank(String industryrank) {
        this.industryrank = industryrank;
    }

    private String industryrank;

    private String industryrankname;


    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    /**
     * Returns the stored value with no null default, so this can be null.
     */
    public String getGuessLikeOpenId() {
        return guessLikeOpenId;
    }

    public void setGuessLikeOpenId(String guessLikeOpenId) {
        this.guessLikeOpenId = guessLikeOpenId;
    }


    /**
     * Builds the file name by appending the extension that getFileType maps from file_type, and
     * stores the result back into file_name, so this getter changes state. Example: file_name
     * "report" with file_type "application/pdf" gives type "pdf". "report" does not end with
     * "pdf", so the field becomes "report.pdf", and a second call finds it already ends with "pdf"
     * and leaves it. A null file_name is first replaced by "", so with that type it becomes
     * ".pdf".
     */
    public String getFile_name() {
        if (file_name == null) {
            file_name = "";
        }
        // With file_type null no extension is added; only the null-to-empty replacement above
        // takes effect.
        if (file_type != null) {
            String type = getFileType(file_type);
            // The test uses the bare extension without its dot. For an unmapped MIME type
            // getFileType returns "", and every string ends with "", so nothing is appended in
            // that case.
            if (!file_name.endsWith(type)) {
                // Appending writes to the field, so repeat calls see the extension already present
                // and return the same value without appending again.
                file_name += "." + type;
            }
        }
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_type() {
        // Returns "" for null, whereas getFile_name and getUrl read the raw field and pass it to
        // getFileType, which handles null itself.
        return this.file_type == null ? "" : this.file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFile_size() {
        // Defaults to "0" rather than "" when null, so the unset case reads as a zero size.
        return this.file_size == null ? "0" : this.file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getDateType() {
        return this.dateType == null ? "" : this.dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public List<ReadcountBean> getReadcount() {
        return readcount == null ? new ArrayList<>() : readcount;
    }

    public void setReadcount(List<ReadcountBean> readcount) {
        this.readcount = readcount;
    }

    /**
     * One read-count entry. getNum returns null when unset, while interval and counttime fall back
     * to an empty string.
     */
    public static class ReadcountBean {

        private String num;
        private String interval;
        private String counttime;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getInterval() {
            return interval == null ? "" : interval;
        }

        public void setInterval(String interval) {
            this.interval = interval;
        }

        public String getCounttime() {
            return counttime == null ? "" : counttime;
        }

        public void setCounttime(String counttime) {
            this.counttime = counttime;
        }
    }

    public Integer getEvent_type_new() {
        return event_type_new;
    }

    public void setEvent_type_new(Integer event_type_new) {
        this.event_type_new = event_type_new;
    }

    public List<EventTypeMergerBean> getEvent_type_merger() {
        return event_type_merger;
    }

    public void setEvent_type_merger(List<EventTypeMergerBean> event_type_merger) {
        this.event_type_merger = event_type_merger;
    }

    public List<String> getMergerIds() {
        return mergerIds;
    }

    public void setMergerIds(List<String> mergerIds) {
        this.mergerIds = mergerIds;
    }

    // MIME 类型 -> 文件扩展名
    private Map<String, String> getTypeMap() {
        // A new HashMap with 25 entries is built on every call, so each getFileType call builds
        // the whole table again. Keys match exactly and case-sensitively, and application/zip and
        // multipart/x-zip both map to zip.
        Map<String, String> map = new HashMap<>();
        map.put("application/pdf", "pdf");
        map.put("application/zip", "zip");
        map.put("multipart/x-zip", "zip");
        map.put("application/vnd.android.package-archive", "apk");
        map.put("application/msword", "doc");
        map.put("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx");
        map.put("application/vnd.openxmlformats-officedocument.wordprocessingml.template", "dotx");
        map.put("application/vnd.ms-excel", "xls");
        map.put("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "xlsx");
        map.put("application/vnd.openxmlformats-officedocument.spreadsheetml.template", "xltx");
        map.put("application/vnd.ms-powerpoint", "ppt");
        map.put("application/vnd.openxmlformats-officedocument.presentationml.presentation", "pptx");
        map.put("application/vnd.openxmlformats-officedocument.presentationml.template", "potx");
        map.put("application/vnd.openxmlformats-officedocument.presentationml.slideshow", "ppsx");
        map.put("image/gif", "gif");
        // image/ico maps to cur, so such files get a .cur extension from getFile_name and getUrl.
        map.put("image/ico", "cur");
        map.put("image/ief", "ief");
        map.put("image/jpeg", "jpg");
        map.put("image/pcx", "pcx");
        map.put("image/png", "png");
        map.put("image/svg+xml", "svg");
        map.put("text/plain", "txt");
        map.put("text/richtext", "rtx");
        map.put("text/rtf", "rtf");
        map.put("text/xml", "xml");
        return map;
    }

    /**
     * Returns the extension for an exact MIME string, or "" for null or any unmapped value. For
     * example, "image/jpeg" gives "jpg", while "text/plain; charset=utf-8" gives "" because
     * parameters are not stripped before the lookup.
     */
    public String getFileType(String fileType) {
        if (fileType == null) {
            return "";
        }
        Map<String, String> typeMap = getTypeMap();
        // containsKey guards the lookup so an unknown type yields "" rather than the null that get
        // would return.
        return typeMap.containsKey(fileType) ? typeMap.get(fileType) : "";
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<StockBean> getStock() {
        // As with the other list getters, the empty fallback is not stored, so items added to it
        // are lost.
        return stock == null ? new ArrayList<StockBean>() : stock;
    }

    public void setStock(List<StockBean> stock) {
        this.stock = stock;
    }

    public List<TagBean> getTag() {
        return tag == null ? new ArrayList<TagBean>() : tag;
    }

    public void setTag(List<TagBean> tag) {
        this.tag = tag;
    }

    public List<AnalystBean> getAnalyst() {
        return analyst == null ? new ArrayList<AnalystBean>() : analyst;
    }

    public void setAnalyst(List<AnalystBean> analyst) {
        this.analyst = analyst;
    }

    public int getREAD_LOG() {
        return READ_LOG;
    }

    public void setREAD_LOG(int READ_LOG) {
        this.READ_LOG = READ_LOG;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPic() {
        return pic == null ? "" : pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        // trim returns a trimmed copy; the stored title keeps any surrounding whitespace, and the
        // same holds for the other trimming getters.
        return title == null ? "" : title.trim();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHit() {
        return hit == null ? "" : hit.trim();
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    public String getView_point() {
        return view_point == null ? "" : view_point.trim();
    }

    public void setView_point(String view_point) {
        this.view_point = view_point;
    }

    public String getIndustry() {
        return industry == null ? "" : industry.trim();
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getAuthor() {
        return author == null ? "" : author.trim();
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBrokerName() {
        return brokerName == null ? "" : brokerName.trim();
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getDocTypeName() {
        return docTypeName == null ? "" : docTypeName.trim();
    }

    public void setDocTypeName(String docTypeName) {
        this.docTypeName = docTypeName;
    }

    public String getOpenName() {
        return openName == null ? "" : openName.trim();
    }

    public void setOpenName(String openName) {
        this.openName = openName;
    }

    public String getStocknames() {
        return stocknames == null ? "" : stocknames.trim();
    }

    public void setStocknames(String stocknames) {
        this.stocknames = stocknames;
    }

    public String getInvestranktype() {
        return investranktype == null ? "" : investranktype.trim();
    }

    public void setInvestranktype(String investranktype) {
        this.investranktype = investranktype;
    }

    /**
     * Trimmed on read, unlike getPreinvestrank, which returns its value untrimmed.
     */
    public String getInvestrank() {
        return investrank == null ? "" : investrank.trim();
    }

    public void setInvestrank(String investrank) {
        this.investrank = investrank;
    }

    public String getTargetpricetype() {
        return targetpricetype == null ? "" : targetpricetype.trim();
    }

    public void setTargetpricetype(String targetpricetype) {
        this.targetpricetype = targetpricetype;
    }

    public String getNetprofittype() {
        return netprofittype == null ? "" : netprofittype.trim();
    }

    public void setNetprofittype(String netprofittype) {
        this.netprofittype = netprofittype;
    }

    public String getInvestrankname() {
        return investrankname == null ? "" : investrankname.trim();
    }

    public void setInvestrankname(String investrankname) {
        this.investrankname = investrankname;
    }

    public String getPreinvestrankname() {
        return preinvestrankname == null ? "" : preinvestrankname.trim();
    }

    public void setPreinvestrankname(String preinvestrankname) {
        this.preinvestrankname = preinvestrankname;
    }

    public String getAttachType() {
        // Returns the raw field, so this can be null.
        return attachType;
    }

    public void setAttachType(String attachType) {
        this.attachType = attachType;
    }

    public String getTargetprice() {
        return targetprice == null ? "" : targetprice;
    }

    public void setTargetprice(String targetprice) {
        this.targetprice = targetprice;
    }

    public String getPretargetprice() {
        return pretargetprice == null ? "" : pretargetprice;
    }

    public void setPretargetprice(String pretargetprice) {
        this.pretargetprice = pretargetprice;
    }

    public String getNetprofit() {
        return netprofit == null ? "" : netprofit;
    }

    public void setNetprofit(String netprofit) {
        this.netprofit = netprofit;
    }

    public String getPrenetprofit() {
        return prenetprofit == null ? "" : prenetprofit;
    }

    public void setPrenetprofit(String prenetprofit) {
        this.prenetprofit = prenetprofit;
    }

    public String getEntity2GS() {
        return entity2GS == null ? "" : entity2GS;
    }

    public void setEntity2GS(String entity2GS) {
        this.entity2GS = entity2GS;
    }

    public String getCj_posneg() {
        return cj_posneg == null ? "" : cj_posneg;
    }

    public void setCj_posneg(String cj_posneg) {
        this.cj_posneg = cj_posneg;
    }

    public String getOpenId() {
        return openId == null ? "" : openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSTKCODE() {
        return STKCODE == null ? "" : STKCODE;
    }

    public void setSTKCODE(String STKCODE) {
        this.STKCODE = STKCODE;
    }

    public String getNegative() {
        return negative == null ? "" : negative;
    }

    public void setNegative(String negative) {
        this.negative = negative;
    }

    public String getHitType() {
        return hitType == null ? "" : hitType;
    }

    public void setHitType(String hitType) {
        this.hitType = hitType;
    }

    public String getSTKNAME() {
        return STKNAME == null ? "" : STKNAME;
    }

    public void setSTKNAME(String STKNAME) {
        this.STKNAME = STKNAME;
    }

    public String getSub_type() {
        return sub_type == null ? "" : sub_type;
    }

    /**
     * The parameter is named subType but writes sub_type, which getSub_type reads with an
     * empty-string default.
     */
    public void setSub_type(String subType) {
        this.sub_type = subType;
    }

    public String getDocTypeId() {
        return docTypeId == null ? "" : docTypeId;
    }

    public void setDocTypeId(String docTypeId) {
        this.docTypeId = docTypeId;
    }

    public String getOutshow() {
        return outshow == null ? "" : outshow;
    }

    public void setOutshow(String outshow) {
        this.outshow = outshow;
    }

    public String getPortfolio_id() {
        return portfolio_id == null ? "" : portfolio_id;
    }

    public void setPortfolio_id(String portfolio_id) {
        this.portfolio_id = portfolio_id;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBrokerId() {
        return brokerId == null ? "" : brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getOriginal_title() {
        return original_title == null ? "" : original_title;
    }

    public void setOriginal_title(String original_title) {
        this.original_title = original_title;
    }

    public String getDocid() {
        return docid == null ? "" : docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getPositive() {
        return positive == null ? "" : positive;
    }

    public void setPositive(String positive) {
        this.positive = positive;
    }

    public String getOriginal_bname() {
        return original_bname == null ? "" : original_bname;
    }

    public void setOriginal_bname(String original_bname) {
        this.original_bname = original_bname;
    }

    public String getDocColumnDesc() {
        return docColumnDesc == null ? "" : docColumnDesc;
    }

    public void setDocColumnDesc(String docColumnDesc) {
        this.docColumnDesc = docColumnDesc;
    }

    public String getUrl() {
        // Like getFile_name, this getter writes its result back into url. The extension is "" for
        // a null or unmapped file_type. A null url becomes "." plus the extension, for example
        // ".pdf" for application/pdf, or just "." for an unknown type.
        String type = getFileType(file_type);
        if (url == null) {
            url = "." + type;
        }
        // Any dot anywhere counts, so a url with a dotted host or path is left unchanged, while
        // one with no dot gets the extension: "files/123" with application/msword becomes
        // "files/123.doc". After the first call the stored value contains a dot, so later calls
        // return it unchanged.
        if (!url.contains(".")) {
            url += "." + type;
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAttid() {
        return attid == null ? "" : attid;
    }

    public void setAttid(String attid) {
        this.attid = attid;
    }

    public String getIssue_name() {
        return issue_name == null ? "" : issue_name;
    }

    public void setIssue_name(String issue_name) {
        this.issue_name = issue_name;
    }

    public String getTitle_raw() {
        return title_raw == null ? "" : title_raw;
    }

    public void setTitle_raw(String title_raw) {
        this.title_raw = title_raw;
    }

    public String getTitle_raw_code() {
        return title_raw_code == null ? "" : title_raw_code;
    }

    public void setTitle_raw_code(String title_raw_code) {
        this.title_raw_code = title_raw_code;
    }

    public String getProductnames() {
        return productnames == null ? "" : productnames;
    }

    public void setProductnames(String productnames) {
        this.productnames = productnames;
    }

    public String getPic_list() {
        return pic_list == null ? "" : pic_list;
    }

    public void setPic_list(String pic_list) {
        this.pic_list = pic_list;
    }

    public String getEntity() {
        return entity == null ? "" : entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getDocColumnId() {
        return docColumnId == null ? "" : docColumnId;
    }

    public void setDocColumnId(String docColumnId) {
        this.docColumnId = docColumnId;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFirst_stockname() {
        return first_stockname == null ? "" : first_stockname;
    }

    public void setFirst_stockname(String first_stockname) {
        this.first_stockname = first_stockname;
    }

    public String getFirst_stockcode() {
        return first_stockcode == null ? "" : first_stockcode;
    }

    public void setFirst_stockcode(String first_stockcode) {
        this.first_stockcode = first_stockcode;
    }

    public String getFeel() {
        return feel == null ? "" : feel;
    }

    public void setFeel(String feel) {
        this.feel = feel;
    }

    /**
     * An id and name pair whose getters return an empty string for null.
     */
    public static class ProductBean {
        private String id;
        private String name;

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }

    /**
     * Public fields with no defaults, so name and id read null when absent. getTag supplies an
     * empty list but not non-null entries.
     */
    public static class TagBean {

        public String name;
        public String id;
    }

    /**
     * name and code are public and unguarded, while the key-value detail is private and reached
     * through a getter that falls back to a blank instance.
     */
    public static class StockBean {

        public String name;
        public String code;

        private StockKeyValueBean stockKeyValue;

        public StockKeyValueBean getStockKeyValue() {
            // The blank StockKeyValueBean is not stored, so fields set on it are lost. Its numbers
            // read 0, its booleans false and its strings null.
            return stockKeyValue == null ? new StockKeyValueBean() : stockKeyValue;
        }

        public void setStockKeyValue(StockKeyValueBean stockKeyValue) {
            this.stockKeyValue = stockKeyValue;
        }

        /**
         * Flat stock detail with public fields. Numeric fields read 0 and booleans false when
         * absent, so 0 cannot be told apart from a missing value. The four nested quote and
         * estimate references are private, and each getter substitutes a new empty instance for
         * null.
         */
        public static class StockKeyValueBean {
            public String key;
            public String stkKey;
            public String stkcode;
            public String companyCode;
            public int companyId;
            /**
             * lastDocId is an int here, whereas the outer bean keeps lastdocid as a string.
             */
            public int lastDocId;
            public int status;
            public int lastCount;
            public int coverAnalysts;
            public int coverBrokers;
            public double ltag;
            public double ltmv;
            public String dispKey;
            public String dispName;
            public String name;
            public String market;
            public int stktype;
            public String pinyin;
            public String industryCode;
            public String industryName;
            public double priceChangeRate2;
            public int mktcode;
            public String prefix;
            public int total;
            public boolean hgt;
            public boolean sgt;

            /**
             * quote and baseQuote have the same field layout but distinct classes, so values
             * cannot be assigned between them without copying each field.
             */
            private QuoteBean quote;
            private PrvQuoteBean prvQuote;
            private EstimatesBean estimates;

            private BaseQuoteBean baseQuote;

            public QuoteBean getQuote() {
                // Callers can chain getQuote().price without a null check; for a missing quote
                // this reads 0.0.
                return quote == null ? new QuoteBean() : quote;
            }

            public void setQuote(QuoteBean quote) {
                this.quote = quote;
            }

            public PrvQuoteBean getPrvQuote() {
                return prvQuote == null ? new PrvQuoteBean() : prvQuote;
            }

            public void setPrvQuote(PrvQuoteBean prvQuote) {
                this.prvQuote = prvQuote;
            }

            public EstimatesBean getEstimates() {
                return estimates == null ? new EstimatesBean() : estimates;
            }

            public void setEstimates(EstimatesBean estimates) {
                this.estimates = estimates;
            }

            public BaseQuoteBean getBaseQuote() {
                return baseQuote == null ? new BaseQuoteBean() : baseQuote;
            }

            public void setBaseQuote(BaseQuoteBean baseQuote) {
                this.baseQuote = baseQuote;
            }

            /**
             * EstimatesBean and PrvQuoteBean declare no fields, so their instances carry no data
             * through this bean.
             */
            public static class EstimatesBean {
            }

            public static class PrvQuoteBean {
            }


            /**
             * Quote snapshot with sellprice1 to sellprice5 and sellvol1 to sellvol5 on one side
             * and buyprice1 to buyprice5 and buyvol1 to buyvol5 on the other. All are primitives,
             * so absent values read 0.
             */
            public static class QuoteBean {
                public double price;
                public double amount;
                public double mv;
                public double volume;
                public double priceLast;
                public double priceOpen;
                public double priceLow;
                public double priceHigh;
                public double priceChange2;
                public double openChangeRate;
                public double highChangeRate;
                public double avgPrice;
                public double avgChangeRate;
                public double openChange;
                public String stkName;
                public String key;
                public String stkCode;
                public double ltag;
                public int mktcode;
                public double priceChangeRate2;
                public long tdate;
                public long tradeDate;
                public boolean rt;
                public double priceHighLowRate;
                public double sellprice5;
                public double sellvol5;
                public double sellprice4;
                public double sellvol4;
                public double sellprice3;
                public double sellvol3;
                public double sellprice2;
                public double sellvol2;
                public double sellprice1;
                public double sellvol1;
                public double sell;
                public double buyprice1;
                public double buyvol1;
                public double buyprice2;
                public double buyvol2;
                public double buyprice3;
                public double buyvol3;
                public double buyprice4;
                public double buyvol4;
                public double buyprice5;
                public double buyvol5;
                public double buy;
            }

            /**
             * Repeats the QuoteBean field list in a separate class with no shared supertype, so
             * code that reads both must handle each type on its own.
             */
            public static class BaseQuoteBean {
                public double price;
                public double amount;
                public double mv;
                public double volume;
                public double priceLast;
                public double priceOpen;
                public double priceLow;
                public double priceHigh;
                public double priceChange2;
                public double openChangeRate;
                public double highChangeRate;
                public double avgPrice;
                public double avgChangeRate;
                public double openChange;
                public String stkName;
                public String key;
                public String stkCode;
                public double ltag;
                public int mktcode;
                public double priceChangeRate2;
                public long tdate;
                public long tradeDate;
                public boolean rt;
                public double priceHighLowRate;
                public double sellprice5;
                public double sellvol5;
                public double sellprice4;
                public double sellvol4;
                public double sellprice3;
                public double sellvol3;
                public double sellprice2;
                public double sellvol2;
                public double sellprice1;
                public double sellvol1;
                public double sell;
                public double buyprice1;
                public double buyvol1;
                public double buyprice2;
                public double buyvol2;
                public double buyprice3;
                public double buyvol3;
                public double buyprice4;
                public double buyvol4;
                public double buyprice5;
                public double buyvol5;
                public double buy;
            }
        }
    }

    /**
     * Unlike StockBean, these getters return stored values as they are, so name, id and
     * analystKeyValue may each be null. Callers must check analystKeyValue before reading its
     * fields.
     */
    public static class AnalystBean {

        private String name;
        private String id;
        private AnalystKeyValueBean analystKeyValue;

        public AnalystKeyValueBean getAnalystKeyValue() {
            return analystKeyValue;
        }

        public void setAnalystKeyValue(AnalystKeyValueBean analystKeyValue) {
            this.analystKeyValue = analystKeyValue;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Public fields read 0, false or null when absent. id and brokerId are ints here, while
         * AnalystBean.id and the outer brokerId field are strings, so comparisons across them need
         * a conversion.
         */
        public static class AnalystKeyValueBean {
            public int id;
            public String name;
            public String dispName;
            public String fullPinyin;
            public String pinyin;
            public String mobile;
            public String phone;
            public String email;
            public String position;
            private String prefix;
            private int stkcount;
            public String brokerName;
            public int brokerId;
            public String industryName;
            public String industryCode;
            public String area;
            public int total;
            public boolean pic;
            public int lastDocId;
            public boolean xcf;
            public boolean kyb;
        }
    }
}
