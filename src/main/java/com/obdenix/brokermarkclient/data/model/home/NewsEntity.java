/*
 * Holds one news article's analysis payload alongside the HttpResult fields: an abstract, two
 * lists of associated stock entries, industry classification scores and two flags. The nested
 * ArticleAssociationBean builds display names from its companyName, word and pp values. It turns
 * missing companyName and word into empty strings, so its string comparisons never see null.
 * IndustryClassBean pairs an industry label with a numeric value and also returns an empty label
 * instead of null. The outer list getters return exactly what was set, including null.
 */
package com.obdenix.brokermarkclient.data.model.home;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.List;

/**
 * descprtion: 新闻实体
 */

public class NewsEntity extends HttpResult {

    /**
     * Public and pre-set to -2, so an instance reads -2 until something assigns it.
     */
    public int feel = -2;//自定义字段

    private String abstract_text;//摘要

    /**
     * The lists suffixed 0 and 1 are stored separately; nothing in this class merges them.
     */
    private List<ArticleAssociationBean> article_association0;

    private List<ArticleAssociationBean> article_association1;

    private List<IndustryClassBean> industryClass;//行业分类

    /**
     * Stored and returned unchanged; the getter is named getGetAiRetWay because the field name
     * itself begins with get.
     */
    private int getAiRetWay;

    private boolean isNeedRequest;

    public String getAbstract_text() {
        return abstract_text;
    }

    public void setAbstract_text(String abstract_text) {
        this.abstract_text = abstract_text;
    }

    public List<ArticleAssociationBean> getArticle_association0() {
        return article_association0;
    }

    public void setArticle_association0(List<ArticleAssociationBean> article_association0) {
        this.article_association0 = article_association0;
    }

    public List<ArticleAssociationBean> getArticle_association1() {
        return article_association1;
    }

    public void setArticle_association1(List<ArticleAssociationBean> article_association1) {
        this.article_association1 = article_association1;
    }

    public List<IndustryClassBean> getIndustryClass() {
        return industryClass;
    }

    public void setIndustryClass(List<IndustryClassBean> industryClass) {
        this.industryClass = industryClass;
    }

    public int getGetAiRetWay() {
        return getAiRetWay;
    }

    public void setGetAiRetWay(int getAiRetWay) {
        this.getAiRetWay = getAiRetWay;
    }

    public boolean isNeedRequest() {
        return isNeedRequest;
    }

    public void setNeedRequest(boolean needRequest) {
        isNeedRequest = needRequest;
    }

    /**
     * One stock or keyword entry linked to an article; getCompanyName and getWord map null to
     * empty strings, and the name builders below rely on that.
     */
    public static class ArticleAssociationBean {


        /**
         * pr : 700557.1161034831
         * asso : 700557
         * hasTree : false
         * keyWordId : 24852509
         * treeType :
         * word :
         * full : 2019-12-17 15:02:34
         * type : 0
         * companyName :
         * pp : 宝德股份
         * priceChangeRate2 : -0.01354402395709506
         * rt : false
         */

        private double pr;
        private int asso;
        private boolean hasTree;
        private int keyWordId;
        private String treeType;
        private String word;
        private String full;
        private String type;
        private String companyName;
        private String pp;
        /**
         * Kept as a String, so any numeric use of the rate needs parsing by the caller.
         */
        private String priceChangeRate2;
        private boolean rt;

        //股票名称
        public String getStockName() {
            // Prefers companyName; when it is null or empty, falls back to word, which may itself
            // be empty, so the result is never null.
            if (TextUtils.isEmpty(getCompanyName())) {
                return getWord();
            }
            return getCompanyName();
        }

        //股票名称(股票代码)
        public String getName() {
            // Builds companyName(word) when both are non-empty and differ, companyName alone when
            // they are equal, and otherwise word; it then appends (pp) when pp is non-empty and
            // matches neither. Example: A, B, C gives A(B)(C); A, A, C gives A(C); pp equal to B
            // gives A(B).
            String code = getCompanyName();
            String name = getWord();
            String stockName = getPp();
            StringBuilder builder = new StringBuilder();
            if(!TextUtils.isEmpty(code)&&!TextUtils.isEmpty(name)&&!code.equals(name)){
                builder.append(code);
                builder.append("(");
                builder.append(name);
                builder.append(")");
            }else if (code.equals(name)){
                builder.append(code);
            }else{
                builder.append(name);
            }
            // TextUtils.isEmpty accepts null, so a missing pp is skipped without a separate null
            // check.
            if(!TextUtils.isEmpty(stockName)&&!stockName.equals(code)&&!stockName.equals(name)){
                builder.append("(");
                builder.append(stockName);
                builder.append(")");
            }
            return builder.toString();
        }

        public double getPr() {
            return pr;
        }

        public void setPr(double pr) {
            this.pr = pr;
        }

        public int getAsso() {
            return asso;
        }

        public void setAsso(int asso) {
            this.asso = asso;
        }

        public boolean isHasTree() {
            return hasTree;
        }

        public void setHasTree(boolean hasTree) {
            this.hasTree = hasTree;
        }

        public int getKeyWordId() {
            return keyWordId;
        }

        public void setKeyWordId(int keyWordId) {
            this.keyWordId = keyWordId;
        }

        public String getTreeType() {
            return treeType;
        }

        public void setTreeType(String treeType) {
            this.treeType = treeType;
        }

        public String getWord() {
            // Null becomes an empty string; both getStockName and getName depend on this, as they
            // do on getCompanyName.
            return word == null ? "" : word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public String getFull() {
            return full;
        }

        public void setFull(String full) {
            this.full = full;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCompanyName() {
            return companyName == null ? "" : companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getPp() {
            return pp;
        }

        public void setPp(String pp) {
            this.pp = pp;
        }

        public String getPriceChangeRate2() {
            return priceChangeRate2;
        }

        public void setPriceChangeRate2(String priceChangeRate2) {
            this.priceChangeRate2 = priceChangeRate2;
        }

        public boolean isRt() {
            return rt;
        }

        public void setRt(boolean rt) {
            this.rt = rt;
        }

        //基本信息
        private boolean hasBaseQuote;

        public boolean isHasBaseQuote() {
            return hasBaseQuote;
        }

        public void setHasBaseQuote(boolean hasBaseQuote) {
            this.hasBaseQuote = hasBaseQuote;
        }
    }

    /**
     * An industry label paired with a score. getEntity maps a null label to an empty string, and
     * getValue reads 0.0 when no value was set.
     */
    public static class IndustryClassBean {

        public String getEntity() {
            return entity == null ? "" : entity;
        }

        /**
         * entity : 房地产
         * value : 10.4
         */

        private String entity;
        private double value;

        public void setEntity(String entity) {
            this.entity = entity;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }


    }


}
