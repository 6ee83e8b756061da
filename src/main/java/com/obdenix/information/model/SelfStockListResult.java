/*
 * Models a paged list response: the result holds one PagedResult, which adds a list of stock
 * entries to what it inherits from CommonEsPr, and each entry carries a code, a name and one quote
 * object. All accessors are plain getters and setters, so absent fields stay null.
 */
package com.obdenix.information.model;

import com.obdenix.ktframework.data.model.CommonEsBean;
import com.obdenix.ktframework.data.model.CommonEsPr;
import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/***
 * 资讯/自选
 * **/
public class SelfStockListResult extends HttpResult {
    private PagedResult pagedresult;

    public PagedResult getPagedresult() {
        return pagedresult;
    }

    public void setPagedresult(PagedResult pagedresult) {
        this.pagedresult = pagedresult;
    }

    public static class PagedResult extends CommonEsPr{
        private ArrayList<SelfStockDetail> resultList;//个股列表

        /**
         * Returns null when the list was never set; unlike the list getters in
         * SelfSubscribeResult, no empty list is substituted.
         */
        public ArrayList<SelfStockDetail> getResultList() {
            return resultList;
        }

        public void setResultList(ArrayList<SelfStockDetail> resultList) {
            this.resultList = resultList;
        }

        public static class SelfStockDetail {
            private String STKCODE;//股票代码
            private String STKNAME;//股票名称
            /**
             * Used as received: there is no fallback to a closing quote as in
             * SelfStockDetailResult.StockDetailBean.getBaseQuote.
             */
            private CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean stockQuote;

            public String getSTKCODE() {
                return STKCODE;
            }

            public String getSTKNAME() {
                return STKNAME;
            }

            public CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean getStockQuote() {
                return stockQuote;
            }

            public void setSTKCODE(String STKCODE) {
                this.STKCODE = STKCODE;
            }

            public void setSTKNAME(String STKNAME) {
                this.STKNAME = STKNAME;
            }

            public void setStockQuote(CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean stockQuote) {
                this.stockQuote = stockQuote;
            }
        }
    }
}
