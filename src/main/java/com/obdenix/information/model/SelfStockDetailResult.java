/*
 * Models a response made of a string-to-string cover map, a rating bean and a stock-detail bean,
 * each reached through plain getters and setters with no copying or defaults. The only logic is in
 * StockDetailBean.getBaseQuote, which chooses between the live quote and the closing quote by
 * checking that the price parses to a positive number. Callers that need a usable price should go
 * through it rather than reading either quote field directly.
 */
package com.obdenix.information.model;

import com.obdenix.ktframework.data.model.CommonEsBean;
import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.utils.ExStringUtils;

import java.util.HashMap;

/***
 * 资讯/自选
 * **/
public class SelfStockDetailResult extends HttpResult {
    private HashMap<String,String> cover;
    private RecommBean recomm;//个股评级
    private StockDetailBean stock;//个股详情

    public HashMap<String, String> getCover() {
        return cover;
    }

    public RecommBean getRecomm() {
        return recomm;
    }

    public StockDetailBean getStock() {
        return stock;
    }

    public void setCover(HashMap<String, String> cover) {
        this.cover = cover;
    }

    public void setRecomm(RecommBean recomm) {
        this.recomm = recomm;
    }

    public void setStock(StockDetailBean stock) {
        this.stock = stock;
    }

    public static class StockDetailBean {
        private CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean baseQuote;//	行情
        private String key;//	stockcode
        private CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean lastQuote;//收盘行情对象
        private String market;//市场
        private String name;//股票名称

        /**
         * Tries baseQuote first, then lastQuote, and accepts a quote only when it is non-null and
         * ExStringUtils.getDouble of its price is above zero. For example, a baseQuote priced "0"
         * with a lastQuote priced "12.5" yields lastQuote. If both prices come out at zero or
         * below, or both quotes are null, the result is null, so callers must check for it.
         */
        public CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean getBaseQuote() {
            if(baseQuote!=null&&ExStringUtils.getDouble(baseQuote.getPrice())>0){
                return baseQuote;
            }
            if(lastQuote!=null&&ExStringUtils.getDouble(lastQuote.getPrice())>0){
                return lastQuote;
            }
            return null;
        }

        public String getKey() {
            return key;
        }

        /**
         * Returns the stored closing quote as is, without the positive-price check that
         * getBaseQuote applies.
         */
        public CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean getLastQuote() {
            return lastQuote;
        }

        public String getMarket() {
            return market;
        }

        public String getName() {
            return name;
        }

        public void setBaseQuote(CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean baseQuote) {
            this.baseQuote = baseQuote;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLastQuote(CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean lastQuote) {
            this.lastQuote = lastQuote;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * All four values are kept as the raw strings received; nothing here parses or range-checks
     * them, so any numeric use is left to the caller.
     */
    public static class RecommBean {
        private String RECOMMFORECAST;//	预期完成率
        private String RECOMMVALUE;//	个股评级 买入 增持 ...
        private String TARGETPRICE;//	目标价
        private String TARGETPRICE_RATE;//	到达率

        public String getRECOMMFORECAST() {
            return RECOMMFORECAST;
        }

        public String getRECOMMVALUE() {
            return RECOMMVALUE;
        }

        public String getTARGETPRICE() {
            return TARGETPRICE;
        }

        public String getTARGETPRICE_RATE() {
            return TARGETPRICE_RATE;
        }

        public void setRECOMMFORECAST(String RECOMMFORECAST) {
            this.RECOMMFORECAST = RECOMMFORECAST;
        }

        public void setRECOMMVALUE(String RECOMMVALUE) {
            this.RECOMMVALUE = RECOMMVALUE;
        }

        public void setTARGETPRICE(String TARGETPRICE) {
            this.TARGETPRICE = TARGETPRICE;
        }

        public void setTARGETPRICE_RATE(String TARGETPRICE_RATE) {
            this.TARGETPRICE_RATE = TARGETPRICE_RATE;
        }
    }
}
