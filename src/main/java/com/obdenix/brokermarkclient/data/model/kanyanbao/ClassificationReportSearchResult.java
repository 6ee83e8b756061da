/*
 * Holds one report search response as plain fields, on top of whatever HttpResult carries. Most
 * members are simple getter and setter pairs with no checks. The reports and pr getters never
 * return null: a missing list yields a fresh empty ArrayList and a missing pr yields a fresh
 * PrBean, so callers can loop or read flags without null checks. PrBean adds search settings to
 * CommonEsPr, and ReportsBean adds attachment, entity, comment-count and handle fields to
 * CommonEsBean. Each nested entity reports its show-entity text as its name.
 */
package com.obdenix.brokermarkclient.data.model.kanyanbao;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.common.CommonEntityBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEsPr;

import java.util.ArrayList;
import java.util.List;

public class ClassificationReportSearchResult extends HttpResult{

    /**
     * Typed as Object, like praiseMap, commentMap and DOC_ID_LIST, so whatever value is set is
     * held untyped and callers must inspect or cast it themselves.
     */
    private Object reportAttachMap;
    private PrBean pr;
    private Object praiseMap;
    private Object commentMap;
    private Object DOC_ID_LIST;
    private String searchLimit;
    private List<ReportsBean> reports;

    public Object getReportAttachMap() {
        return reportAttachMap;
    }

    public void setReportAttachMap(Object reportAttachMap) {
        this.reportAttachMap = reportAttachMap;
    }

    public PrBean getPr() {
        // The fallback PrBean is created on every call and never stored in pr, so changes made to
        // it are lost. Call setPr first if the settings must persist. Its primitive fields read as
        // false or 0.
        if (pr == null) {
            return new PrBean();
        }
        return pr;
    }

    public void setPr(PrBean pr) {
        this.pr = pr;
    }

    public Object getPraiseMap() {
        return praiseMap;
    }

    public void setPraiseMap(Object praiseMap) {
        this.praiseMap = praiseMap;
    }

    public Object getCommentMap() {
        return commentMap;
    }

    public void setCommentMap(Object commentMap) {
        this.commentMap = commentMap;
    }

    public Object getDOC_ID_LIST() {
        return DOC_ID_LIST;
    }

    public void setDOC_ID_LIST(Object DOC_ID_LIST) {
        this.DOC_ID_LIST = DOC_ID_LIST;
    }

    public List<ReportsBean> getReports() {
        // The empty list is new on each call and is not written back to reports, so adding items
        // to it leaves this result unchanged. Use setReports to attach a list that should be kept.
        if (reports == null) {
            return new ArrayList<>();
        }
        return reports;
    }

    public void setReports(List<ReportsBean> reports) {
        this.reports = reports;
    }

    public String getSearchLimit() {
        return searchLimit;
    }

    public void setSearchLimit(String searchLimit) {
        this.searchLimit = searchLimit;
    }

    /**
     * Search settings layered on CommonEsPr. The primitive fields fall back to Java defaults,
     * false or 0, when they are never set, so an unset boost reads as 0 and not as absent.
     */
    public static class PrBean extends CommonEsPr{

        private String indexName;
        private boolean matchPhrase;
        private String boostType;
        private int fragmentSize;
        private String hyperSearchField;
        private int hotBoost;
        private int personalBoost;
        private int guessLikeBoost;
        private int dateBoost;
        private boolean mobile;
        private String dateFormate;
        private boolean errorCorrect;
        private boolean sortByHot;
        private boolean sortByPagenum;
        private boolean firstCover;
        private boolean marketOC;
        private int language;
        private boolean sortByInstitution;
        private boolean sortByStartDate;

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

        public String getHyperSearchField() {
            return hyperSearchField;
        }

        public void setHyperSearchField(String hyperSearchField) {
            this.hyperSearchField = hyperSearchField;
        }

        public int getHotBoost() {
            return hotBoost;
        }

        public void setHotBoost(int hotBoost) {
            this.hotBoost = hotBoost;
        }

        public int getPersonalBoost() {
            return personalBoost;
        }

        public void setPersonalBoost(int personalBoost) {
            this.personalBoost = personalBoost;
        }

        public int getGuessLikeBoost() {
            return guessLikeBoost;
        }

        public void setGuessLikeBoost(int guessLikeBoost) {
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

        public boolean isSortByInstitution() {
            return sortByInstitution;
        }

        public void setSortByInstitution(boolean sortByInstitution) {
            this.sortByInstitution = sortByInstitution;
        }

        public boolean isSortByStartDate() {
            return sortByStartDate;
        }

        public void setSortByStartDate(boolean sortByStartDate) {
            this.sortByStartDate = sortByStartDate;
        }


    }

    /**
     * Exposes its additions as public fields with no accessors or null defaults. attachInfo and
     * entity_list_new stay null when unset, and commentCount stays 0.
     */
    public static class ReportsBean extends CommonEsBean {
        public KybReportAttachInfo attachInfo;
        public List<EntityListNewBean> entity_list_new;
        public long commentCount ;

        public String handleRank;
        public String handleRemark;
        public String handleTitle;
        public String handleViewPoint;
        public String handleConfTime;

        /**
         * Overrides getName so that any code reading an entity's name through CommonEntityBean
         * gets the getShowEntity value instead of the inherited name.
         */
        public static class EntityListNewBean extends CommonEntityBean {
            @Override
            public String getName() {
                return getShowEntity();
            }
        }
    }
}
