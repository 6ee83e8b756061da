/*
 * Holds a keyword search response that puts several result kinds side by side. Reports use the
 * nested ReportsBean type; analysts, brokers, stocks and products reuse nested types of
 * CommonEsBean. pagedresult carries paging, and reportAttachMap is an untyped map. The lists are
 * independent, so any one may be null or empty while others are filled, and each method only
 * stores or returns one field.
 */
package com.obdenix.information.model;

import com.google.gson.internal.LinkedTreeMap;
import com.obdenix.ktframework.data.model.CommonEsBean;
import com.obdenix.ktframework.data.model.CommonEsEntityBean;
import com.obdenix.ktframework.data.model.CommonEsPr;
import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/**
 * 关键字搜索返回实体
 */

public class SearchResult extends HttpResult {


    private ArrayList<ReportsBean> reports;
    private ArrayList<CommonEsBean.AnalystBean> analysts;
    /**
     * Brokers are typed as CommonEsBean.TagBean, not as a broker-specific type, so broker entries
     * have the same shape as tags.
     */
    private ArrayList<CommonEsBean.TagBean> brokers;
    private ArrayList<CommonEsBean.StockBean> stocks;
    private ArrayList<CommonEsBean.ProductBean> searchProducts;
    private CommonEsPr pagedresult;
    /**
     * A raw Gson LinkedTreeMap has untyped keys and values, so each read needs a cast. Nested JSON
     * objects inside it come back as further LinkedTreeMap instances, not as model classes.
     */
    private LinkedTreeMap reportAttachMap;
    /**
     * stocksRealSize is a String kept apart from stocks.size(). The class never compares the two,
     * so they may differ.
     */
    private String stocksRealSize;

    public ArrayList<CommonEsBean.AnalystBean> getAnalysts() {
        return analysts;
    }

    public ArrayList<CommonEsBean.TagBean> getBrokers() {
        return brokers;
    }

    public CommonEsPr getPagedresult() {
        return pagedresult;
    }

    public LinkedTreeMap getReportAttachMap() {
        return reportAttachMap;
    }

    public ArrayList<ReportsBean> getReports() {
        return reports;
    }

    public ArrayList<CommonEsBean.ProductBean> getSearchProducts() {
        return searchProducts;
    }

    public ArrayList<CommonEsBean.StockBean> getStocks() {
        return stocks;
    }

    public String getStocksRealSize() {
        return stocksRealSize;
    }

    public void setAnalysts(ArrayList<CommonEsBean.AnalystBean> analysts) {
        this.analysts = analysts;
    }

    public void setBrokers(ArrayList<CommonEsBean.TagBean> brokers) {
        this.brokers = brokers;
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

    public void setSearchProducts(ArrayList<CommonEsBean.ProductBean> searchProducts) {
        this.searchProducts = searchProducts;
    }

    public void setStocks(ArrayList<CommonEsBean.StockBean> stocks) {
        this.stocks = stocks;
    }

    public void setStocksRealSize(String stocksRealSize) {
        this.stocksRealSize = stocksRealSize;
    }

    /**
     * Four CommonEsEntityBean lists sit on top of CommonEsBean. Compared with
     * OverseasPointResult.ReportBean, this type adds entity_list and event_entity_list, so the two
     * report types are not interchangeable.
     */
    public static class ReportsBean extends CommonEsBean {

        private ArrayList<CommonEsEntityBean> entity_list;
        private ArrayList<CommonEsEntityBean> entity_list_handle;
        private ArrayList<CommonEsEntityBean> entity_list_new;
        private ArrayList<CommonEsEntityBean> event_entity_list;

        public ArrayList<CommonEsEntityBean> getEntity_list() {
            return entity_list;
        }

        public ArrayList<CommonEsEntityBean> getEntity_list_handle() {
            return entity_list_handle;
        }

        public ArrayList<CommonEsEntityBean> getEntity_list_new() {
            return entity_list_new;
        }

        public ArrayList<CommonEsEntityBean> getEvent_entity_list() {
            return event_entity_list;
        }

        public void setEntity_list(ArrayList<CommonEsEntityBean> entity_list) {
            this.entity_list = entity_list;
        }

        public void setEntity_list_handle(ArrayList<CommonEsEntityBean> entity_list_handle) {
            this.entity_list_handle = entity_list_handle;
        }

        public void setEntity_list_new(ArrayList<CommonEsEntityBean> entity_list_new) {
            this.entity_list_new = entity_list_new;
        }

        public void setEvent_entity_list(ArrayList<CommonEsEntityBean> event_entity_list) {
            this.event_entity_list = event_entity_list;
        }
    }

}
