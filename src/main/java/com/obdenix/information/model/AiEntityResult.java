/*
 * Holds an AI analysis of one article as an HttpResult response model: an abstract text,
 * associated entities, industry classes, a sentiment value and a map of entity stocks. The nested
 * beans are plain holders filled through setters. ArticleAssociationBean alone computes display
 * text, building a label from companyName, word and pp. Its getters for those three pass each raw
 * field through ExStringUtils.getString, so getName and getStockName work from those results
 * rather than from the fields directly.
 */
package com.obdenix.information.model;

import com.obdenix.ktframework.data.model.CommonEsBean;
import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.utils.ExStringUtils;
import com.obdenix.toolkit.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AiEntityResult extends HttpResult {
    private String abstract_text;
    private String getAiRetWay;
    private ArrayList<ArticleAssociationBean> article_association;
    private ArrayList<IndustryClassBean> industryClass;
    private SentimentBean sentiment;
    /**
     * Entity details keyed by String; nothing here keeps a map key in step with the EntityBean.key
     * it points to.
     */
    private HashMap<String,EntityBean>  entityStocks;



    public String getAbstract_text() {
        return abstract_text;
    }

    public ArrayList<ArticleAssociationBean> getArticle_association() {
        return article_association;
    }


    public HashMap<String, EntityBean> getEntityStocks() {
        return entityStocks;
    }

    public String getGetAiRetWay() {
        return getAiRetWay;
    }

    public ArrayList<IndustryClassBean> getIndustryClass() {
        return industryClass;
    }



    public SentimentBean getSentiment() {
        return sentiment;
    }

    public void setAbstract_text(String abstract_text) {
        this.abstract_text = abstract_text;
    }

    public void setArticle_association(ArrayList<ArticleAssociationBean> article_association) {
        this.article_association = article_association;
    }


    public void setEntityStocks(HashMap<String, EntityBean> entityStocks) {
        this.entityStocks = entityStocks;
    }

    public void setGetAiRetWay(String getAiRetWay) {
        this.getAiRetWay = getAiRetWay;
    }

    public void setIndustryClass(ArrayList<IndustryClassBean> industryClass) {
        this.industryClass = industryClass;
    }



    public void setSentiment(SentimentBean sentiment) {
        this.sentiment = sentiment;
    }

    public static class ArticleAssociationBean {

        private String asso;
        private String companyName;
        private boolean hasTree;
        private String pp;
        private String word;
        private boolean hasBaseQuote;
        private String  treeType;
        /**
         * Kept as a String, so no numeric parsing or rounding happens in this model.
         */
        private String priceChangeRate2;

        public String getAsso() {
            return asso;
        }

        /**
         * Passes the raw field through ExStringUtils.getString; getName and getStockName read this
         * getter, not the field.
         */
        public String getCompanyName() {
            return ExStringUtils.getString(companyName);
        }

        // "company(word)" when both differ, then "(pp)" when pp differs from both
        public String getName() {
            String c = getCompanyName();
            String w = getWord();
            String p = getPp();
            StringBuilder stringBuilder = new StringBuilder();
            // Emits one part when either value is empty or both are equal: company "A" with word
            // "" gives "A", company "" with word "B" gives "B", and both "A" gives "A" once.
            if (StringUtils.isEmpty(c) || StringUtils.isEmpty(w) || c.equals(w)) {
                if (c.equals(w)) {
                    stringBuilder.append(c);
                } else {
                    stringBuilder.append(StringUtils.isEmpty(w) ? c : w);
                }
            } else {
                // Both present and different: company "A" with word "B" gives "A(B)".
                stringBuilder.append(c).append("(")
                        .append(w).append(")");
            }

            if (StringUtils.isEmpty(p)) {
                return stringBuilder.toString();
            }
            // pp is appended only when it repeats neither part: company "A", word "B", pp "C"
            // gives "A(B)(C)", while pp "A" leaves "A(B)".
            if (!p.equals(c) && !p.equals(w)) {
                stringBuilder.append("(").append(p).append(")");
            }


            return stringBuilder.toString();
        }

        public String getPp() {
            return ExStringUtils.getString(pp);
        }

        public String getPriceChangeRate2() {
            return priceChangeRate2;
        }

        /**
         * Prefers companyName and falls back to word only when companyName is empty; unlike
         * getName it never combines the two or uses pp.
         */
        public String getStockName() {
            String band = getCompanyName();
            String word = getWord();
            return StringUtils.isEmpty(band) ? word : band;
        }

        public String getTreeType() {
            return treeType;
        }

        public String getWord() {
            return ExStringUtils.getString(word);
        }

        public boolean isHasBaseQuote() {
            return hasBaseQuote;
        }

        public boolean isHasTree() {
            return hasTree;
        }

        public void setAsso(String asso) {
            this.asso = asso;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setHasBaseQuote(boolean hasBaseQuote) {
            this.hasBaseQuote = hasBaseQuote;
        }

        public void setHasTree(boolean hasTree) {
            this.hasTree = hasTree;
        }

        public void setPp(String pp) {
            this.pp = pp;
        }

        public void setPriceChangeRate2(String priceChangeRate2) {
            this.priceChangeRate2 = priceChangeRate2;
        }

        public void setTreeType(String treeType) {
            this.treeType = treeType;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }

    public static class IndustryClassBean {
        private String entity;

        public String getEntity() {
            return entity;
        }

        public void setEntity(String entity) {
            this.entity = entity;
        }
    }

    public static class SentimentBean {
        /**
         * Boxed Integer, so getFeel returns null rather than 0 when no value was set.
         */
        private Integer feel;

        public Integer getFeel() {
            return feel;
        }

        public void setFeel(Integer feel) {
            this.feel = feel;
        }
    }

    public static class EntityBean{

        private String key;
        private String name;
        /**
         * Typed with the shared CommonEsBean nested BaseQuoteBean, so entity stocks carry the same
         * quote structure as that model.
         */
        private CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean baseQuote;

        public CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean getBaseQuote() {
            return baseQuote;
        }

        public String getKey() {
            return key;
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

        public void setName(String name) {
            this.name = name;
        }
    }

}
