/*
 * Gson-mapped response for the research report list, built on HttpResult. It holds paging info,
 * report and news lists, and three maps declared raw so Gson fills them with its own LinkedTreeMap
 * nodes. The getters hand those maps out under generic types that nothing checks, so the JSON must
 * match them. ReportsBean renames upper-case JSON keys with @SerializedName, normalizes activity
 * and inv types on read, and reports its inv type as the shared CommonEsBean type.
 */
package com.obdenix.report.model;

import com.google.gson.annotations.SerializedName;

import com.google.gson.internal.LinkedTreeMap;
import com.obdenix.ktframework.data.model.CommonEsBean;
import com.obdenix.ktframework.data.model.CommonEsPr;
import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.utils.ExStringUtils;
import com.obdenix.toolkit.util.StringUtils;

import java.util.ArrayList;

/**
 * 研报列表返回的数据
 */
public class ResearchReportResult extends HttpResult {

    /**
     * Raw so Gson can store any JSON object here; nested objects inside it become LinkedTreeMap
     * instances, which getStockKeyValues presents as a map of maps.
     */
    private LinkedTreeMap stockKeyValues;

    private CommonEsPr pagedresult;
    private ArrayList<ReportsBean> reports;
    private ArrayList<NewsBean> news;
    private LinkedTreeMap reportAttachMap;
    private LinkedTreeMap commentMap;

    /**
     * Returns the raw map as String to String without checking its values, so a non-string value
     * fails only where a caller reads it as a String.
     */
    public LinkedTreeMap<String, String> getCommentMap() {
        return commentMap;
    }

    public ArrayList<NewsBean> getNews() {
        return news;
    }

    public CommonEsPr getPagedresult() {
        return pagedresult;
    }

    /**
     * Each value is expected to be a JSON array, which Gson stores as an ArrayList; another shape
     * fails only when the caller uses it as a list.
     */
    public LinkedTreeMap<String, ArrayList<?>> getReportAttachMap() {
        return reportAttachMap;
    }

    public ArrayList<ReportsBean> getReports() {
        return reports;
    }

    /**
     * Each value is expected to be a JSON object, held by Gson as a LinkedTreeMap; inner key and
     * value types are left open.
     */
    public LinkedTreeMap<String, LinkedTreeMap<?, ?>> getStockKeyValues() {
        return stockKeyValues;
    }

    public void setCommentMap(LinkedTreeMap commentMap) {
        this.commentMap = commentMap;
    }

    public void setNews(ArrayList<NewsBean> news) {
        this.news = news;
    }

    public void setPagedresult(CommonEsPr pagedresult) {
        this.pagedresult = pagedresult;
    }

    public void setReportAttachMap(LinkedTreeMap reportAttachMap) {
        this.reportAttachMap = reportAttachMap;
    }

    public void setReports(ArrayList<ReportsBean> reports) {
        this.reports = reports;
    }

    public void setStockKeyValues(LinkedTreeMap stockKeyValues) {
        this.stockKeyValues = stockKeyValues;
    }

    public static class NewsBean {

        private String title;
        private boolean image2;
        private long dtime;
        private String id;
        private String openId;
        private String openName;
        private String author;
        private String brokerName;

        public String getAuthor() {
            return author;
        }

        public String getBrokerName() {
            return brokerName;
        }

        public long getDtime() {
            return dtime;
        }

        public String getId() {
            return id;
        }

        public String getOpenId() {
            return openId;
        }

        public String getOpenName() {
            return openName;
        }

        public String getTitle() {
            return title;
        }

        public boolean isImage2() {
            return image2;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setBrokerName(String brokerName) {
            this.brokerName = brokerName;
        }

        public void setDtime(long dtime) {
            this.dtime = dtime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage2(boolean image2) {
            this.image2 = image2;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setOpenName(String openName) {
            this.openName = openName;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Extends CommonEsBean, so code handling the shared bean type can take a report row, and
     * getType routes that shared type to invType.
     */
    public static class ReportsBean extends CommonEsBean {
        /**
         * These annotations bind the upper-case JSON keys ACTIVITYTYPE, ATTACHID, INVTYPE, DATE1
         * and ACTIVITYSITES, so renaming a field does not change the key it reads.
         */
        @SerializedName("ACTIVITYTYPE")
        private String activityType; // 研报类型
        @SerializedName("ATTACHID")
        private String attachId; // 附件ID
        @SerializedName("INVTYPE")
        private String invType; // 类型
        @SerializedName("DATE1")
        private long date; //发布时间
        @SerializedName("ACTIVITYSITES")
        private String sites;

        private CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean stockQuote;
        private ReportView reportView;
        private boolean research; // 是不是研报
        private boolean news; // 是不是新闻

        public String getActivityType() {
            // Writes the ExStringUtils.getString result back into the field, so each call also
            // rewrites the stored value before the check below reads it.
            activityType = ExStringUtils.getString(activityType);
            //包含“其他”的类型统一返回“其他”
            if (!StringUtils.isBlank(activityType) && activityType.contains("其他")) {
                return "其他";
            }
            return activityType;
        }

        public String getAttachId() {
            return attachId;
        }

        public long getDate() {
            return date;
        }

        public String getInvType() {
            // Passes the raw value with "REPORT" as the fallback argument to
            // ExStringUtils.getString.
            return ExStringUtils.getString(invType, "REPORT");
        }

        public ReportView getReportView() {
            return reportView;
        }

        public String getSites() {
            return sites;
        }

        /**
         * Callers of getType on this bean get the inv type, including its "REPORT" fallback
         * argument.
         */
        @Override
        public String getType() {
            return getInvType();
        }

        public CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean getStockQuote() {
            return stockQuote;
        }

        public boolean isNews() {
            return news;
        }

        public boolean isResearch() {
            return research;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public void setAttachId(String attachId) {
            this.attachId = attachId;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public void setInvType(String invType) {
            this.invType = invType;
        }

        public void setNews(boolean news) {
            this.news = news;
        }

        public void setReportView(ReportView reportView) {
            this.reportView = reportView;
        }

        public void setResearch(boolean research) {
            this.research = research;
        }

        public void setSites(String sites) {
            this.sites = sites;
        }

        public void setStockQuote(CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean stockQuote) {
            this.stockQuote = stockQuote;
        }

        public static class ReportView {
            private String argument;
            private String viewPoint;

            public String getArgument() {
                return argument;
            }

            public String getViewPoint() {
                return viewPoint;
            }

            public void setArgument(String argument) {
                this.argument = argument;
            }

            public void setViewPoint(String viewPoint) {
                this.viewPoint = viewPoint;
            }
        }
    }
}
