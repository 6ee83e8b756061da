/*
 * Adds search result data on top of HttpResult: a PrBean of flags, strings and numeric weights,
 * and a list of ReportsBean items. ReportsBean extends CommonEsBean with two entity lists and
 * three layout values: a line count, a show-together flag and a width. PrBean extends CommonEsPr
 * with fields named for search options such as sort, language, boosts and filter strings. getPr
 * and getReports return new empty objects when their fields are null, so callers can chain calls
 * without null checks; within ReportsBean, only entity_list_new gets that treatment.
 */
package com.obdenix.brokermarkclient.data.model.classify;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEsPr;
import com.obdenix.brokermarkclient.data.model.index.NewHomePage;

import java.util.ArrayList;
import java.util.List;

public class OverseasPointResult extends HttpResult {

    private PrBean pr;
    private List<ReportsBean> reports;

    /**
     * Returns a new PrBean holding default values (false, 0, 0.0 or null) when pr is absent. It is
     * not kept, so setters called on it do not reach this result.
     */
    public PrBean getPr() {
        if (pr == null)
            return new PrBean();
        return pr;
    }

    public void setPr(PrBean pr) {
        this.pr = pr;
    }

    /**
     * An absent reports list reads as a new empty list, so a loop over reports runs zero times.
     */
    public List<ReportsBean> getReports() {
        if (reports == null)
            return new ArrayList<>();
        return reports;
    }

    public void setReports(List<ReportsBean> reports) {
        this.reports = reports;
    }


    public static class ReportsBean extends CommonEsBean {

        /**
         * Unlike entity_list_new, this list has a getter that returns the field as is, so the
         * result can be null and callers must check it.
         */
        private List<NewHomePage.ReportsBean.EntityListBean> entity_list_handle;
        /**
         * This field is public, so reading it directly skips the null guard in getEntity_list_new
         * and can give null.
         */
        public List<NewHomePage.ReportsBean.EntityListBean> entity_list_new;
        /**
         * lineCount, canShowTogether and widgetWidth start at 0 or false and change only through
         * their setters in this class.
         */
        private int lineCount;
        private boolean canShowTogether;
        private int widgetWidth;

        public List<NewHomePage.ReportsBean.EntityListBean> getEntity_list_handle() {
            return entity_list_handle;
        }

        public void setEntity_list_handle(List<NewHomePage.ReportsBean.EntityListBean> entity_list_handle) {
            this.entity_list_handle = entity_list_handle;
        }

        public int getLineCount() {
            return lineCount;
        }

        /**
         * The parameter name differs from the field name, but the value is copied unchanged;
         * setWidgetWidth does the same.
         */
        public void setLineCount(int line_count) {
            this.lineCount = line_count;
        }

        public boolean isCanShowTogether() {
            return canShowTogether;
        }

        public void setCanShowTogether(boolean canShowTogether) {
            this.canShowTogether = canShowTogether;
        }

        public int getWidgetWidth() {
            return widgetWidth;
        }

        public void setWidgetWidth(int widget_width) {
            this.widgetWidth = widget_width;
        }

        /**
         * Null becomes a new empty list that is not stored, so adding to the returned list does
         * not change the report.
         */
        public List<NewHomePage.ReportsBean.EntityListBean> getEntity_list_new() {
            if (null == entity_list_new) return new ArrayList<>();
            return entity_list_new;
        }

        public void setEntity_list_new(List<NewHomePage.ReportsBean.EntityListBean> entity_list_new) {
            this.entity_list_new = entity_list_new;
        }

    }

    public static class PrBean extends CommonEsPr{

        /**
         * The fields below are plain values with matching accessors; none of them is checked or
         * derived from another inside this class.
         */
        private String boostType;
        private boolean errorCorrect;
        private boolean marketOC;
        private String hyperSearchField;
        private String entity;
        private int language;
        private int fragmentSize;
        private boolean matchPhrase;
        private boolean mobile;
        /**
         * dateFormate is stored as a String exactly as received; no date formatting happens in
         * this class.
         */
        private String dateFormate;
        private String remark;
        /**
         * syntimestampSolr is an int while updateStartTime is a long, so a value above 2147483647
         * fits only in updateStartTime.
         */
        private int syntimestampSolr;
        private boolean sortByHot;
        private boolean sortByPagenum;
        private long updateStartTime;
        private String search;
        /**
         * not_cjtype keeps its underscore in both the field and the accessor names.
         */
        private int not_cjtype;
        /**
         * analysts and brokers are each held as one String rather than a list, and this class does
         * not split them.
         */
        private String analysts;
        private String brokers;
        private String subject;
        private String sort;
        private String indexName;
        private boolean notExistEntityAi;
        private boolean firstCover;
        /**
         * hotBoost, personalBoost and guessLikeBoost are doubles while dateBoost is an int. A
         * value such as 1.5 therefore survives in hotBoost but must be turned into a whole number
         * before it can be passed to setDateBoost.
         */
        private double hotBoost;
        private double personalBoost;
        private double guessLikeBoost;
        private int dateBoost;

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getIndexName() {
            return indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        public boolean isMatchPhrase() {
            return matchPhrase;
        }

        public void setMatchPhrase(boolean matchPhrase) {
            this.matchPhrase = matchPhrase;
        }

        public String getBoostType() {
            return boostType;
        }

        public void setBoostType(String boostType) {
            this.boostType = boostType;
        }


        public int getFragmentSize() {
            return fragmentSize;
        }

        public void setFragmentSize(int fragmentSize) {
            this.fragmentSize = fragmentSize;
        }

        public double getHotBoost() {
            return hotBoost;
        }

        public void setHotBoost(double hotBoost) {
            this.hotBoost = hotBoost;
        }

        public double getPersonalBoost() {
            return personalBoost;
        }

        public void setPersonalBoost(double personalBoost) {
            this.personalBoost = personalBoost;
        }

        public double getGuessLikeBoost() {
            return guessLikeBoost;
        }

        public void setGuessLikeBoost(double guessLikeBoost) {
            this.guessLikeBoost = guessLikeBoost;
        }

        public int getDateBoost() {
            return dateBoost;
        }

        public void setDateBoost(int dateBoost) {
            this.dateBoost = dateBoost;
        }

        public boolean isMobile() {
            return mobile;
        }

        public void setMobile(boolean mobile) {
            this.mobile = mobile;
        }

        public String getDateFormate() {
            return dateFormate;
        }

        public void setDateFormate(String dateFormate) {
            this.dateFormate = dateFormate;
        }

        public boolean isErrorCorrect() {
            return errorCorrect;
        }

        public void setErrorCorrect(boolean errorCorrect) {
            this.errorCorrect = errorCorrect;
        }

        public boolean isSortByHot() {
            return sortByHot;
        }

        public void setSortByHot(boolean sortByHot) {
            this.sortByHot = sortByHot;
        }

        public boolean isSortByPagenum() {
            return sortByPagenum;
        }

        public void setSortByPagenum(boolean sortByPagenum) {
            this.sortByPagenum = sortByPagenum;
        }

        public boolean isFirstCover() {
            return firstCover;
        }

        public void setFirstCover(boolean firstCover) {
            this.firstCover = firstCover;
        }

        public boolean isMarketOC() {
            return marketOC;
        }

        public void setMarketOC(boolean marketOC) {
            this.marketOC = marketOC;
        }

        public int getLanguage() {
            return language;
        }

        public void setLanguage(int language) {
            this.language = language;
        }

        public String getSearch() {
            return search;
        }

        public void setSearch(String search) {
            this.search = search;
        }

        public int getNot_cjtype() {
            return not_cjtype;
        }

        public void setNot_cjtype(int not_cjtype) {
            this.not_cjtype = not_cjtype;
        }

        public String getAnalysts() {
            return analysts;
        }

        public void setAnalysts(String analysts) {
            this.analysts = analysts;
        }

        public String getBrokers() {
            return brokers;
        }

        public void setBrokers(String brokers) {
            this.brokers = brokers;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public long getUpdateStartTime() {
            return updateStartTime;
        }

        public void setUpdateStartTime(long updateStartTime) {
            this.updateStartTime = updateStartTime;
        }

        public int getSyntimestampSolr() {
            return syntimestampSolr;
        }

        public void setSyntimestampSolr(int syntimestampSolr) {
            this.syntimestampSolr = syntimestampSolr;
        }

        public boolean isNotExistEntityAi() {
            return notExistEntityAi;
        }

        public void setNotExistEntityAi(boolean notExistEntityAi) {
            this.notExistEntityAi = notExistEntityAi;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getEntity() {
            return entity;
        }

        public void setEntity(String entity) {
            this.entity = entity;
        }

        public String getHyperSearchField() {
            return hyperSearchField;
        }

        public void setHyperSearchField(String hyperSearchField) {
            this.hyperSearchField = hyperSearchField;
        }
    }
}
