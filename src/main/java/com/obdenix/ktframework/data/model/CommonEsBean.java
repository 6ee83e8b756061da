/*
 * Holds one search or feed result item read from JSON with Gson, covering news, research reports,
 * ratings, attachments, stocks and event labels, plus client-side fields the UI fills in later.
 * Most string getters pass the stored value through ExStringUtils.getString. Display text (title,
 * hit, view point, original title, detail, source name, argument) goes through
 * NewsContentHelper.formatContent on every read, so a getter can return something other than what
 * its setter stored. getUrl, getFile_name and getCustomOriginalTitle write their computed result
 * back into the field, so the first read changes what later reads and serialization see.
 */
package com.obdenix.ktframework.data.model;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.obdenix.ktframework.app.util.NewsContentHelper;
import com.obdenix.mobile.baseui.utils.ExStringUtils;
import com.obdenix.toolkit.util.DateUtils;
import com.obdenix.toolkit.util.StringUtils;
import com.obdenix.xnframework.app.util.MimeTypeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements Serializable, and each nested bean declared in this class does too, so their list
 * elements can be serialized together with the outer bean.
 */
public class CommonEsBean implements Serializable {

    /**
     * Gson reads this field from either the camel-case key or the upper-case alternate key and
     * writes it back under the camel-case name. The other annotated fields below follow the same
     * rule.
     */
    @SerializedName(alternate = "OBJID", value = "id")
    private String id;
    @SerializedName(alternate = "TITLE", value = "title")
    private String title;
    /**
     * Fields without an annotation map to a JSON key equal to the field name. Payload keys such as
     * view_point, event_type_new or STKCODE must therefore match these names exactly, and renaming
     * a field silently drops its data.
     */
    private String websitetype;
    private String entity;
    private String entity2GS;
    private String type;
    private String pic;
    private String view_point;
    private String original_title;
    private String doc_detail;
    @SerializedName(alternate = "PAGENUM", value = "pageNum")
    private String pageNum; //pdf需要展示的页码
    private String hit;
    private String search;
    private String event_type_new;
    private String sub_type;
    /**
     * Event label list from the payload. Its getter hands back this same list instance, so changes
     * a caller makes to it show up in the bean.
     */
    private ArrayList<EventTypeMergerBean> event_type_merger;
    private String eventTypeId;//事件id
    private String eventTypeName;//事件name


    private String ifid;
    private String openId; // 自定义打开类型
    private String openName;
    private String url; // 自定义打开地址
    /**
     * With the wildcard type, callers can read elements as CommonEsEntityBean, but Java lets
     * nothing except null be added through this reference. Replace the whole list with the setter
     * instead.
     */
    private ArrayList<? extends CommonEsEntityBean> customEventEntityList; // 自定义事件合并列表
    private String hitType;
    private String feel;//搜索结果标记
    private String sourceName;//MB_REPORTRATING返回研报来源
    private String showSource;//MB_REPORTRATING返回研报来源
    @SerializedName(alternate = "BROKERID", value = "brokerId")
    private String brokerId;
    @SerializedName(alternate = "BROKERNAME", value = "brokerName")
    private String brokerName;
    //原始报告作者
    @SerializedName(alternate = "ORIGINALAUTHOR", value = "author")
    private String author;
    //基金评级列
    @SerializedName(alternate = "INVESTRANK", value = "investrank")
    private String investrank;//投资评级
    private String investrankname;
    @SerializedName(alternate = "INVESTRANKTYPE", value = "investranktype")
    private String investranktype;//评级类型
    private String investrankorigin;//投资评级原文
    @SerializedName(alternate = "INDUSTRYRANK", value = "industryrank")
    private String industryrank;//行业评级
    private String industryrankname;//行业评级类型
    /**
     * Five unannotated string fields declared together, so each maps to the JSON key of the same
     * name.
     */
    private String netprofit, netprofittype, prenetprofit, positive, negative;//今年预测净利润、净利润类型
    @SerializedName(alternate = "PREINVESTRANK", value = "preinvestrank")
    private String preinvestrank;//首次评级
    private String preinvestrankname;
    @SerializedName(alternate = "TARGETPRICE", value = "targetprice")
    private String targetprice;//通用目标价值
    @SerializedName(alternate = "PRETARGETPRICE", value = "pretargetprice")
    private String pretargetprice;
    @SerializedName(alternate = "TARGETPRICETYPE", value = "targetpricetype")
    private String targetpricetype;//上市券商目标价值类型
    private String industry;//所属行业
    @SerializedName(alternate = "SINITEKINDUSTRYCODE", value = "industryCode")
    private String industryCode;
    private String doctype;//研报分类
    private String docTypeId;
    @SerializedName(alternate = "DOCTYPENAME", value = "docTypeName")
    private String docTypeName;
    private String docid;
    /**
     * Gson matches this field by its name, so the payload key is isHotNews, while the accessors
     * are named isHotNews and setHotNews.
     */
    private boolean isHotNews;

    /**
     * A primitive long, so it stays 0 when the key is absent from the JSON.
     */
    private long READ_LOG;
    /**
     * Raw list returned as-is by its getter. It is null when the key is absent, because no
     * initializer creates an empty list.
     */
    private ArrayList<ReadcountBean> readcount;
    private ArrayList<TagBean> tag;
    private String docColumnId;
    private String docColumnDesc;
    private ArrayList<AnalystBean> analyst;
    private ArrayList<StockBean> stock;
    private ArrayList<ProductBean> product;
    private String stocknames;
    private String issue_name;
    private String STKCODE;
    private String STKNAME;
    private String file_name;
    private String file_type;
    private String attachType;
    private String attachName;
    private String attachid;
    private String attid;
    private String address;//新闻来源
    //自定义字段
    private boolean customPersonal; // 自定义新闻来源标记
    private String guessLikeOpenId; // 自定义 猜你喜欢标记
    private String customAttachPageNum; // 附件中被选中的pageNum
    private String customContentOpen; //摘要内容是否展开
    private String customContentOpenStr; // 点击展开摘要
    private String customContentCloseStr; // 点击收起摘要
    private String customDocDetail; // 自定义doc_detail 获取的内容
    private String customHandleDocDetial;// 对自定义doc_detail 获取的内容 进行处理
    private String customOriginalTitle;// 自定义原题


    /**
     * A boxed Boolean, so it can be null as well as true or false. Callers that unbox it must
     * check for null first.
     */
    private Boolean timeEntityTogether;
    /**
     * Primitive timestamps default to 0 when missing. Code that formats them must treat 0 as "no
     * value".
     */
    private long createat;
    private long startDate;
    private long endDate;
    private boolean image2;
    //转发 评论个数
    private String commentCount;

    private boolean readable;
    /**
     * Stock entries arrive under two naming schemes: code, key and name, or stkcode, mktcode and
     * stkname. The combined getters prefer the first scheme and fall back to the second field.
     */
    public static class StockBean implements Serializable {

        private String code;
        private String key;
        private String mktcode;
        private String name;
        private String stkcode;
        private String stkname;
        private StockKeyValueBean stockKeyValue;

        public String getCode() {
            // Example: code empty and stkcode "X1" gives "X1". If code is "A" it wins, whatever
            // stkcode holds.
            return ExStringUtils.getString(!StringUtils.isEmpty(code) ? code : stkcode);
        }

        public String getKey() {
            // Same fallback as getCode: when key is empty, mktcode is used.
            return ExStringUtils.getString(!StringUtils.isEmpty(key) ? key : mktcode);
        }

        public String getMktcode() {
            // Returns the raw field with no fallback and no getString pass, unlike getKey.
            return mktcode;
        }

        public String getName() {
            // Falls back to stkname when name is empty.
            return ExStringUtils.getString(!StringUtils.isEmpty(name) ? name : stkname);
        }

        public String getStkcode() {
            return stkcode;
        }

        public String getStkname() {
            return stkname;
        }

        public StockKeyValueBean getStockKeyValue() {
            return stockKeyValue;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setMktcode(String mktcode) {
            this.mktcode = mktcode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStkcode(String stkcode) {
            this.stkcode = stkcode;
        }

        public void setStkname(String stkname) {
            this.stkname = stkname;
        }

        public void setStockKeyValue(StockKeyValueBean stockKeyValue) {
            this.stockKeyValue = stockKeyValue;
        }

        /**
         * Holds two quote snapshots of the same type, baseQuote and quote. Which one is shown is
         * decided by the caller.
         */
        public static class StockKeyValueBean implements Serializable {


            private BaseQuoteBean baseQuote;
            private BaseQuoteBean quote;

            public BaseQuoteBean getBaseQuote() {
                return baseQuote;
            }

            public BaseQuoteBean getQuote() {
                return quote;
            }

            public void setBaseQuote(BaseQuoteBean baseQuote) {
                this.baseQuote = baseQuote;
            }

            public void setQuote(BaseQuoteBean quote) {
                this.quote = quote;
            }

            /**
             * Quote values stay strings as received. The three change and price getters pass
             * through ExStringUtils.getString.
             */
            public static class BaseQuoteBean implements Serializable {

                private String price; // 当前价格
                private String priceChange2; // 涨跌值
                private String priceChangeRate2; // 涨跌幅
                private String priceLast; // 昨收盘价
                private boolean rt; // 报价盘口（是否发生数据更新）
                private long tradeDate; // 日期
                // 自定义字段 是否显示实时涨跌幅
                private boolean customShowPriceRate;

                public String getPrice() {
                    return ExStringUtils.getString(price);
                }

                public String getPriceChange2() {
                    return ExStringUtils.getString(priceChange2);
                }

                public String getPriceChangeRate2() {
                    return ExStringUtils.getString(priceChangeRate2);
                }

                public String getPriceLast() {
                    // Returned exactly as stored, without the getString pass its sibling price
                    // getters use, so callers get whatever the payload or setter left here.
                    return priceLast;
                }

                /**
                 * Defaults to 0 when the payload has no trade date.
                 */
                public long getTradeDate() {
                    return tradeDate;
                }

                public boolean isCustomShowPriceRate() {
                    return customShowPriceRate;
                }

                public boolean isRt() {
                    return rt;
                }

                public void setCustomShowPriceRate(boolean customShowPriceRate) {
                    this.customShowPriceRate = customShowPriceRate;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setPriceChange2(String priceChange2) {
                    this.priceChange2 = priceChange2;
                }

                public void setPriceChangeRate2(String priceChangeRate2) {
                    this.priceChangeRate2 = priceChangeRate2;
                }

                public void setPriceLast(String priceLast) {
                    this.priceLast = priceLast;
                }

                public void setRt(boolean rt) {
                    this.rt = rt;
                }

                public void setTradeDate(long tradeDate) {
                    this.tradeDate = tradeDate;
                }
            }


        }
    }

    /**
     * Simple tag with id and name. Both getters pass through ExStringUtils.getString.
     */
    public static class TagBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return ExStringUtils.getString(id);
        }

        public String getName() {
            return ExStringUtils.getString(name);
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Product reference. All three getters go through ExStringUtils.getString.
     */
    public static class ProductBean implements Serializable {
        private String id;
        private String name;
        private String type;

        public String getId() {
            return ExStringUtils.getString(id);
        }

        public String getName() {
            return ExStringUtils.getString(name);
        }

        public String getType() {
            return ExStringUtils.getString(type);
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * The read count is kept as a string, so callers that need a number must parse it themselves.
     */
    public static class ReadcountBean implements Serializable {
        private String num;

        public String getNum() {
            return ExStringUtils.getString(num);
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /**
     * Analyst entry. Its image address is built from the id rather than stored.
     */
    public static class AnalystBean implements Serializable {
        private String brokerId;
        private String brokerName;
        private String id;
        private String name;
        private String picture;
        private AnalystKeyValueBean analystKeyValue;

        public AnalystKeyValueBean getAnalystKeyValue() {
            return analystKeyValue;
        }

        public String getBrokerId() {
            return ExStringUtils.getString(brokerId);
        }

        public String getBrokerName() {
            return ExStringUtils.getString(brokerName);
        }

        public String getId() {
            return ExStringUtils.getString(id);
        }

        /**
         * The picture field acts only as a presence flag and its value is not used. The address is
         * built from id alone. TextUtils.isEmpty treats null and "" alike, so a missing picture or
         * id returns "".
         */
        public String getImgUrl() {
            String url = "";
            if (!TextUtils.isEmpty(picture) && !TextUtils.isEmpty(id)) {
                url = "https://www.research.example/imageserver/analystPic.htm?id=" + id;
            }
            return url;
        }

        public String getName() {
            return ExStringUtils.getString(name);
        }

        public String getPicture() {
            return ExStringUtils.getString(picture);
        }

        public void setAnalystKeyValue(AnalystKeyValueBean analystKeyValue) {
            this.analystKeyValue = analystKeyValue;
        }

        public void setBrokerId(String brokerId) {
            this.brokerId = brokerId;
        }

        public void setBrokerName(String brokerName) {
            this.brokerName = brokerName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public static class AnalystKeyValueBean implements Serializable {

            /**
             * Two flags read from the analyst's key-value payload. Both stay false when their keys
             * are absent.
             */
            private boolean kyb;
            private boolean xcf;

            public boolean isKyb() {
                return kyb;
            }

            public boolean isXcf() {
                return xcf;
            }

            public void setKyb(boolean kyb) {
                this.kyb = kyb;
            }

            public void setXcf(boolean xcf) {
                this.xcf = xcf;
            }
        }
    }


    public static class EventTypeMergerBean implements Serializable {
        private String name;
        private String color;
        private String font_color;

        public String getColor() {
            // Passes a fixed default colour string as the second argument to
            // ExStringUtils.getString, for labels whose payload has no color.
            return ExStringUtils.getString(color, "#a2a2a2");
        }

        public String getFont_color() {
            // Same pattern as getColor, with a separate fixed default for the label's text colour.
            return ExStringUtils.getString(font_color, "#FFFFFF");
        }

        public String getName() {
            return ExStringUtils.getString(name);
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setFont_color(String font_color) {
            this.font_color = font_color;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    /**
     * Lazily caches the formatted title. The first read with an empty value copies getTitle() into
     * the field, and later setTitle calls no longer affect it. Set it back to an empty string to
     * recompute.
     */
    public String getCustomOriginalTitle() {
        if (TextUtils.isEmpty(customOriginalTitle)) {
            customOriginalTitle = getTitle();
        }
        return customOriginalTitle;
    }

    public void setCustomOriginalTitle(String customOriginalTitle) {
        this.customOriginalTitle = customOriginalTitle;
    }


    public boolean isImage2() {
        return image2;
    }

    public void setImage2(boolean image2) {
        this.image2 = image2;
    }

    /**
     * Returns the boxed value directly and may be null.
     */
    public Boolean getTimeEntityTogether() {
        return timeEntityTogether;
    }

    public void setTimeEntityTogether(Boolean timeEntityTogether) {
        this.timeEntityTogether = timeEntityTogether;
    }

    /**
     * The entity2GS field is separate from entity, and each has its own getter and setter.
     */
    public String getEntity2GS() {
        return ExStringUtils.getString(entity2GS);
    }

    public void setEntity2GS(String entity2GS) {
        this.entity2GS = entity2GS;
    }

    public String getPreinvestrank() {
        return ExStringUtils.getString(this.preinvestrank);
    }

    public void setPreinvestrank(String preinvestrank) {
        this.preinvestrank = preinvestrank;
    }

    public String getPreinvestrankname() {
        return ExStringUtils.getString(preinvestrankname);
    }

    public void setPreinvestrankname(String preinvestrankname) {
        this.preinvestrankname = preinvestrankname;
    }

    /**
     * Returned without a getString pass, so it can be null when the payload omits it.
     */
    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getTargetpricetype() {
        return ExStringUtils.getString(targetpricetype);
    }

    public void setTargetpricetype(String targetpricetype) {
        this.targetpricetype = targetpricetype;
    }

    public String getStocknames() {
        return ExStringUtils.getString(stocknames);
    }

    public void setStocknames(String stocknames) {
        this.stocknames = stocknames;
    }

    public String getIssue_name() {
        return ExStringUtils.getString(issue_name);
    }

    public void setIssue_name(String issue_name) {
        this.issue_name = issue_name;
    }

    public String getSTKCODE() {
        return ExStringUtils.getString(STKCODE);
    }

    public void setSTKCODE(String STKCODE) {
        this.STKCODE = STKCODE;
    }

    public String getSTKNAME() {
        return ExStringUtils.getString(STKNAME);
    }

    public void setSTKNAME(String STKNAME) {
        this.STKNAME = STKNAME;
    }

    /**
     * The backing field is declared further down. Field order does not matter to Java or Gson.
     */
    public boolean isReportRatingSingle() {
        return reportRatingSingle;
    }

    public void setReportRatingSingle(boolean reportRatingSingle) {
        this.reportRatingSingle = reportRatingSingle;
    }

    /**
     * Explicitly false by default.
     */
    private boolean reportRatingSingle = false;

    public String getHitType() {
        return ExStringUtils.getString(hitType);
    }

    public void setHitType(String hitType) {
        this.hitType = hitType;
    }

    public String getAddress() {
        return ExStringUtils.getString(address);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDocColumnDesc() {
        return ExStringUtils.getString(docColumnDesc);
    }

    public void setDocColumnDesc(String docColumnDesc) {
        this.docColumnDesc = docColumnDesc;
    }

    public String getDocColumnId() {
        return ExStringUtils.getString(docColumnId);
    }

    public void setDocColumnId(String docColumnId) {
        this.docColumnId = docColumnId;
    }

    public String getGuessLikeOpenId() {
        return ExStringUtils.getString(guessLikeOpenId);
    }

    public void setGuessLikeOpenId(String guessLikeOpenId) {
        this.guessLikeOpenId = guessLikeOpenId;
    }

    public String getCustomAttachPageNum() {
        return ExStringUtils.getString(customAttachPageNum);
    }

    public void setCustomAttachPageNum(String customAttachPageNum) {
        this.customAttachPageNum = customAttachPageNum;
    }

    /**
     * Formatted through NewsContentHelper on every read, while showSource further down is returned
     * raw.
     */
    public String getSourceName() {
        return NewsContentHelper.Companion.getInstance().formatContent(sourceName);
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * Returns the stored list itself, which may be null. The field is declared just below.
     */
    public ArrayList<String> getMergerIds() {
        return mergerIds;
    }

    public void setMergerIds(ArrayList<String> mergerIds) {
        this.mergerIds = mergerIds;
    }

    /**
     * Unannotated, so Gson fills it from a mergerIds key when one is present.
     */
    private ArrayList<String> mergerIds;


    public String getInvestrank() {
        return ExStringUtils.getString(investrank);
    }

    public void setInvestrank(String investrank) {
        this.investrank = investrank;
    }

    public String getInvestrankname() {
        return ExStringUtils.getString(investrankname);
    }

    public void setInvestrankname(String investrankname) {
        this.investrankname = investrankname;
    }

    public String getInvestrankorigin() {
        return ExStringUtils.getString(investrankorigin);
    }

    public void setInvestrankorigin(String investrankorigin) {
        this.investrankorigin = investrankorigin;
    }

    public String getIndustryrank() {
        return ExStringUtils.getString(industryrank);
    }

    public void setIndustryrank(String industryrank) {
        this.industryrank = industryrank;
    }

    public String getIndustryrankname() {
        return ExStringUtils.getString(industryrankname);
    }

    public void setIndustryrankname(String industryrankname) {
        this.industryrankname = industryrankname;
    }

    public String getNetprofit() {
        return ExStringUtils.getString(netprofit);
    }

    public void setNetprofit(String netprofit) {
        this.netprofit = netprofit;
    }

    public String getPositive() {
        return ExStringUtils.getString(positive);
    }

    public void setPositive(String positive) {
        this.positive = positive;
    }

    public String getNegative() {
        return ExStringUtils.getString(negative);
    }

    public void setNegative(String negative) {
        this.negative = negative;
    }

    public String getPrenetprofit() {
        return ExStringUtils.getString(prenetprofit);
    }

    public void setPrenetprofit(String prenetprofit) {
        this.prenetprofit = prenetprofit;
    }

    public String getNetprofittype() {
        return ExStringUtils.getString(netprofittype);
    }

    public void setNetprofittype(String netprofittype) {
        this.netprofittype = netprofittype;
    }

    /**
     * Previous target price, read through the PRETARGETPRICE or pretargetprice key.
     */
    public String getPretargetprice() {
        return ExStringUtils.getString(pretargetprice);
    }

    public void setPretargetprice(String targetprice) {
        this.pretargetprice = targetprice;
    }

    public String getInvestranktype() {
        return ExStringUtils.getString(investranktype);
    }

    public void setInvestranktype(String investranktype) {
        this.investranktype = investranktype;
    }


    /**
     * Current target price, read through the TARGETPRICE or targetprice key.
     */
    public String getTargetprice() {
        return ExStringUtils.getString(targetprice);
    }

    public void setTargetprice(String pretargetprice) {
        this.targetprice = pretargetprice;
    }

    public String getBrokerId() {
        return ExStringUtils.getString(brokerId);
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getBrokerName() {
        return ExStringUtils.getString(brokerName);
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getIndustry() {
        return ExStringUtils.getString(industry);
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustryCode() {
        return ExStringUtils.getString(industryCode);
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    /**
     * Reads the isHotNews field described above.
     */
    public boolean isHotNews() {
        return isHotNews;
    }

    public void setHotNews(boolean hotNews) {
        isHotNews = hotNews;
    }

    /**
     * Returns the same wildcard list the setter stored.
     */
    public ArrayList<? extends CommonEsEntityBean> getCustomEventEntityList() {
        return customEventEntityList;
    }

    public void setCustomEventEntityList(ArrayList<? extends CommonEsEntityBean> customEventEntityList) {
        this.customEventEntityList = customEventEntityList;
    }

    public boolean isCustomPersonal() {
        return customPersonal;
    }

    public void setCustomPersonal(boolean customPersonal) {
        this.customPersonal = customPersonal;
    }

    /**
     * Holds the original report author, read from ORIGINALAUTHOR or author.
     */
    public String getAuthor() {
        return ExStringUtils.getString(author);
    }

    public String getPic() {
        return ExStringUtils.getString(pic);
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDoctype() {
        return ExStringUtils.getString(doctype);
    }

    public void setDoctype(String doctype) {
        this.doctype = doctype;
    }

    public String getDocTypeId() {
        return ExStringUtils.getString(docTypeId);
    }

    public void setDocTypeId(String docTypeId) {
        this.docTypeId = docTypeId;
    }

    public String getDocTypeName() {
        return ExStringUtils.getString(docTypeName);
    }

    public void setDocTypeName(String docTypeName) {
        this.docTypeName = docTypeName;
    }

    /**
     * Runs formatContent on every call, and the result is not stored back into title.
     */
    public String getTitle() {
        String tempTitle = NewsContentHelper.Companion.getInstance().formatContent(title);
        return tempTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        // Upper-cased with locale-neutral rules on every read, and the raw value is never
        // returned, so callers must compare against upper-case constants.
        return ExStringUtils.getString(type).toUpperCase(Locale.ROOT);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHit() {
        return NewsContentHelper.Companion.getInstance().formatContent(hit);
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    /**
     * Returned raw, without the getString pass most string getters use.
     */
    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    /**
     * Special document types, as judged by NewsContentHelper from doctype, always give 3, whatever
     * event_type_new holds. Otherwise an empty value gives -1 and anything else is converted with
     * ExStringUtils.getInt. Example: doctype not special and event_type_new "2" gives 2; doctype
     * not special and event_type_new empty gives -1.
     */
    public int getEvent_type_new() {
        if (NewsContentHelper.Companion.getInstance().isSpecialDocType(doctype)) {
            return 3;
        }
        return TextUtils.isEmpty(event_type_new) ? -1 : ExStringUtils.getInt(event_type_new);
    }

    public void setEvent_type_new(String event_type_new) {
        this.event_type_new = event_type_new;
    }

    public String getView_point() {
        return NewsContentHelper.Companion.getInstance().formatContent(view_point);
    }

    public void setView_point(String view_point) {
        this.view_point = view_point;
    }

    public String getOriginal_title() {
        return NewsContentHelper.Companion.getInstance().formatContent(original_title);
    }

    public void setOriginal_title(String original_title) {
        this.original_title = original_title;
    }

    /**
     * Both the detail and the page number come from the payload. Only the detail is reformatted.
     */
    public String getDoc_detail() {
        return NewsContentHelper.Companion.getInstance().formatContent(doc_detail);
    }

    public String getPageNum() {
        return ExStringUtils.getString(pageNum);
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setDoc_detail(String doc_detail) {
        this.doc_detail = doc_detail;
    }

    public String getSub_type() {
        // Upper-cased with the device's default locale, so compare against upper-case constants.
        return ExStringUtils.getString(sub_type).toUpperCase(Locale.getDefault());
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    /**
     * Ensures the url carries an extension taken from the file type, and stores the result back
     * into the field. Example: url "abc" and file type mapping to "pdf" gives "abc.pdf". A null
     * url gives ".pdf". A url that already contains any dot anywhere is left unchanged.
     */
    public String getUrl() {
        String fileType = getFileType(getFile_type());
        if (url == null) {
            url = "." + fileType;
        }
        if (!url.contains(".")) {
            url = url + "." + fileType;
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The argument field is declared near the end of the class, and its getter formats it on every
     * read like the other display text.
     */
    public String getArgument() {
        return NewsContentHelper.Companion.getInstance().formatContent(argument);
    }

    /**
     * List getters from here on return the stored instances directly, and each may be null when
     * its key was absent.
     */
    public ArrayList<ReadcountBean> getReadcount() {
        return readcount;
    }

    public void setReadcount(ArrayList<ReadcountBean> readcount) {
        this.readcount = readcount;
    }

    public ArrayList<TagBean> getTag() {
        return tag;
    }

    public void setTag(ArrayList<TagBean> tag) {
        this.tag = tag;
    }

    public ArrayList<EventTypeMergerBean> getEvent_type_merger() {
        return event_type_merger;
    }

    public void setEvent_type_merger(ArrayList<EventTypeMergerBean> event_type_merger) {
        this.event_type_merger = event_type_merger;
    }

    public String getFeel() {
        return ExStringUtils.getString(feel);
    }

    public void setFeel(String feel) {
        this.feel = feel;
    }

    public String getEntity() {
        return ExStringUtils.getString(entity);
    }


    public void setEntity(String entity) {
        this.entity = entity;
    }

    /**
     * Returned raw, so it can be null, unlike getSourceName.
     */
    public String getShowSource() {
        return showSource;
    }

    public void setShowSource(String showSource) {
        this.showSource = showSource;
    }

    // 有文件类型时，确保文件名带上对应的后缀
    public String getFile_name() {
        // Writes the getString result back into the field. The extension appended below is kept,
        // so later reads and getAttachName's fallback see the suffixed name.
        file_name = ExStringUtils.getString(file_name);
        String file_type = getFile_type();
        if (!StringUtils.isEmpty(file_type)) {
            String fileType = getFileType(file_type);
            // Example: "report" with an extension of "pdf" becomes "report.pdf", and a second call
            // leaves it alone because it now ends with "pdf". If the mapped extension is empty,
            // endsWith("") is true and nothing is appended.
            if (!file_name.endsWith(fileType)) {
                file_name = file_name + "." + fileType;
            }
        }
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_type() {
        return ExStringUtils.getString(file_type);
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    /**
     * Uses the id when present. Otherwise it stamps the current time, so with no id each call
     * returns a different name. Store the result if the same name is needed twice.
     */
    public String getImageName() {
        String name = "";
        if (StringUtils.isEmpty(getId())) {
            name = DateUtils.getCurrentMillis() + ".png";
        } else {
            name = getId() + ".png";
        }
        return name;
    }

    /**
     * Returned without a getString pass, unlike getCustomDocDetail. It stays null until a caller
     * sets it.
     */
    public String getCustomHandleDocDetial() {
        return customHandleDocDetial;
    }

    public void setCustomHandleDocDetial(String customHandleDocDetial) {
        this.customHandleDocDetial = customHandleDocDetial;
    }

    public String getCustomDocDetail() {
        return ExStringUtils.getString(customDocDetail);
    }

    public void setCustomDocDetail(String customDocDetail) {
        this.customDocDetail = customDocDetail;
    }

    public String getDocid() {
        return ExStringUtils.getString(docid);
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    /**
     * An explicit attachType always wins. Otherwise the suffix after the last dot of
     * getAttachName() is used.
     */
    public String getAttachType() {
        if (StringUtils.isEmpty(attachType)) {
            String attachName = getAttachName();
            String postfix = "";
            if (!StringUtils.isEmpty(attachName) && attachName.contains(".")) {
                // lastIndexOf finds a dot because contains(".") held, so the position is at least
                // 1. The upper bound rejects a trailing dot. Example: "a.v2.pdf" gives "pdf";
                // "report." gives "".
                int mSuffixPos = attachName.lastIndexOf(".") + 1;
                if (mSuffixPos > 0 && mSuffixPos < attachName.length()) {
                    postfix = attachName.substring(mSuffixPos);
                }
            }
            return postfix;
        } else {
            return ExStringUtils.getString(attachType);
        }
    }

    public void setAttachType(String attachType) {
        this.attachType = attachType;
    }

    public String getAttachName() {
        // Falls back to the raw file_name field rather than getFile_name(). It only shows an
        // appended extension if getFile_name() ran first and rewrote the field.
        return ExStringUtils.getString((StringUtils.isEmpty(attachName)) ? file_name : attachName);
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    public String getAttachid() {
        return ExStringUtils.getString(attachid);
    }

    public void setAttachid(String attachid) {
        this.attachid = attachid;
    }

    public String getAttid() {
        return ExStringUtils.getString(attid);
    }

    public String getCustomContentOpen() {
        return ExStringUtils.getString(customContentOpen);
    }

    public void setCustomContentOpen(String customContentOpen) {
        this.customContentOpen = customContentOpen;
    }

    public String getCustomContentOpenStr() {
        return ExStringUtils.getString(customContentOpenStr);
    }

    public void setCustomContentOpenStr(String customContentOpenStr) {
        this.customContentOpenStr = customContentOpenStr;
    }

    public String getCustomContentCloseStr() {
        return ExStringUtils.getString(customContentCloseStr);
    }

    public void setCustomContentCloseStr(String customContentCloseStr) {
        this.customContentCloseStr = customContentCloseStr;
    }

    public void setAttid(String attid) {
        this.attid = attid;
    }

    /**
     * Primitive log value that defaults to 0.
     */
    public long getREAD_LOG() {
        return READ_LOG;
    }

    public void setREAD_LOG(long READ_LOG) {
        this.READ_LOG = READ_LOG;
    }

    public String getOpenId() {
        return ExStringUtils.getString(openId);
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenName() {
        return ExStringUtils.getString(openName);
    }

    public void setOpenName(String openName) {
        this.openName = openName;
    }

    public String getIfid() {
        return ExStringUtils.getString(ifid);
    }

    public void setIfid(String ifid) {
        this.ifid = ifid;
    }

    /**
     * The backing field is declared just below these accessors.
     */
    public void setCj_industry(String cj_industry) {
        this.cj_industry = cj_industry;
    }

    public String getCj_industry() {
        return ExStringUtils.getString(cj_industry);
    }

    private String cj_industry;

    public String getWebsitetype() {
        return ExStringUtils.getString(websitetype);
    }

    public void setWebsitetype(String websitetype) {
        this.websitetype = websitetype;
    }

    public ArrayList<StockBean> getStock() {
        return stock;
    }

    public void setStock(ArrayList<StockBean> stock) {
        this.stock = stock;
    }

    public ArrayList<AnalystBean> getAnalyst() {
        return analyst;
    }

    public void setAnalyst(ArrayList<AnalystBean> analyst) {
        this.analyst = analyst;
    }

    public ArrayList<ProductBean> getProduct() {
        return product;
    }

    public void setProduct(ArrayList<ProductBean> product) {
        this.product = product;
    }

    /**
     * Stores the raw argument. getArgument reformats it on each read.
     */
    public void setArgument(String argument) {
        this.argument = argument;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    /**
     * Used by getImageName to build the image file name.
     */
    public String getId() {
        return ExStringUtils.getString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreateat() {
        return createat;
    }

    public void setCreateat(long createat) {
        this.createat = createat;
    }

    private String argument;

    /**
     * Carries the WRITETIME/createat key mapping on a separate field. The long createat field
     * itself has no annotation.
     */
    @SerializedName(alternate = "WRITETIME", value = "createat")
    private transient Object createatAliasPlaceholder;

    public boolean isReadable() {
        return readable;
    }

    public void setReadable(boolean readable) {
        this.readable = readable;
    }

    public String getEventTypeId() {
        return ExStringUtils.getString(eventTypeId);
    }

    public void setEventTypeId(String eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public String getEventTypeName() {
        return ExStringUtils.getString(eventTypeName);
    }

    public void setEventTypeName(String eventTypeName) {
        this.eventTypeName = eventTypeName;
    }

    /**
     * Client-side label list, separate from the payload's event_type_merger. It is returned as the
     * same instance.
     */
    public ArrayList<EventTypeMergerBean> getHandleTypeList() {
        return handleTypeList;
    }

    public void setHandleTypeList(ArrayList<EventTypeMergerBean> handleTypeList) {
        this.handleTypeList = handleTypeList;
    }

    private ArrayList<EventTypeMergerBean> handleTypeList;
    /**
     * Returns "" for null. Otherwise it returns the extension that MimeTypeUtils maps the type to.
     * Both getUrl and getFile_name call it with the value from getFile_type.
     */
    public String getFileType(String fileType){
        if(fileType==null){
            return "";
        }
        return MimeTypeUtils.getExtension(fileType);
    }
}
