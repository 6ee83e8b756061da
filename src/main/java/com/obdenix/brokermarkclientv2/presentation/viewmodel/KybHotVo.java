package com.obdenix.brokermarkclientv2.presentation.viewmodel;

import com.obdenix.brokermarkclient.data.model.kanyanbao.KybReportAttachInfo;
import com.obdenix.brokermarkclient.data.model.selfstock.StockDetail;

/**
 * One row of the report lists (hot, first coverage, ratings, investor relations, daily picks):
 * what the list adapters show, taken from the server's report or news item.
 */
public class KybHotVo {

    public String id;
    /** What the row opens: "REPORT" (report detail), "RESEARCH" (investor relations) or "NEWS". */
    public String type;
    /** Id of the document the row opens. */
    public String docid;
    /** Attachment type of a daily pick. */
    public String attach_type;
    public String title;
    public String author;
    public String broker;
    public String brokerId;
    public String industry;
    /** Research field (education key) of the report. */
    public String field;
    /** Page count, as text ("0" or empty when unknown). */
    public String page;
    /** Display time. */
    public String time;
    public int readLog;
    /** A daily pick (news) rather than a report. */
    public boolean isNews;
    public String commentNum;
    public KybReportAttachInfo attachInfo;

    public String STKCODE;
    public String STKNAME;
    public String INVESTRANK;
    public int INVESTRANKTYPE;
    public String PREINVESTRANK;
    public String INDUSTRYRANK;
    public String TARGETPRICE;
    public int TARGETPRICETYPE;
    public String PRETARGETPRICE;

    private StockDetail.BaseQuoteBean stockQuote;

    public StockDetail.BaseQuoteBean getStockQuote() {
        return stockQuote;
    }

    public void setStockQuote(StockDetail.BaseQuoteBean stockQuote) {
        this.stockQuote = stockQuote;
    }
}
