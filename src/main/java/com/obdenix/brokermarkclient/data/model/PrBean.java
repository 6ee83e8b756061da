/*
 * Mutable search request settings extending CommonEsPr, with boolean flags, int boosts, sort
 * options, index and stock filters, a language code and a start date. Each value is stored exactly
 * as given and returned unchanged by its getter. No method validates, combines or derives fields.
 * Until a setter runs, booleans are false, ints and the long are 0, and Strings are null.
 */
package com.obdenix.brokermarkclient.data.model;

import com.obdenix.brokermarkclient.data.model.common.CommonEsPr;

/**
 * Adds fields on top of CommonEsPr without overriding or reading any inherited member.
 */
public class PrBean extends CommonEsPr {
    private boolean matchPhrase;
    /**
     * An int defaulting to 0; setFragmentSize accepts any value, negative ones included.
     */
    private int fragmentSize;
    private String hyperSearchField;
    /**
     * The four boost ints are independent, default to 0, and are never summed or scaled within
     * this class.
     */
    private int hotBoost;
    private int personalBoost;
    private int guessLikeBoost;
    private int dateBoost;
    /**
     * entity, indexName and the other String fields stay null until set, and their getters do not
     * substitute an empty string.
     */
    private String entity;
    private String indexName;
    /**
     * stkcodes and stknames are each a single String, not a list, and nothing here splits or pairs
     * them.
     */
    private String stkcodes;
    private String stknames;
    /**
     * Held only as a String; this class never applies it to startDate or any other value.
     */
    private String dateFormate;
    private boolean errorCorrect;
    /**
     * The sort flags from here on can be true at the same time, since no setter clears another.
     */
    private boolean sortByHot;
    private boolean sortByPagenum;
    private boolean firstCover;
    private boolean marketOC;
    /**
     * An int code stored as given, defaulting to 0; no allowed values are defined here.
     */
    private int language;
    private boolean sortByInstitution;
    private boolean sortByStartDate;
    private boolean sortByDateTypeDesc;
    private boolean notFilterReportColumn;
    /**
     * Because the field name already starts with set, its setter is named setSetHotNews.
     */
    private boolean setHotNews;
    private boolean notDealRets;
    private boolean dealSpecialDocColumn;
    /**
     * A long defaulting to 0; its unit is not fixed anywhere in this class.
     */
    private long startDate;
    /**
     * A free String with no fixed set of values here, separate from the four int boost fields.
     */
    private String boostType;

    /**
     * Declared apart from the other fields but handled the same way, as a plain boolean through
     * isMobile and setMobile.
     */
    private boolean mobile;

    /**
     * Returns null until setIndexName has been called.
     */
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

    public int getFragmentSize() {
        return fragmentSize;
    }

    /**
     * Stores the value unchanged, so setFragmentSize(0) and then getFragmentSize() give 0.
     */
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

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public boolean isMobile() {
        return mobile;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    public String getStkcodes() {
        return stkcodes;
    }

    public void setStkcodes(String stkcodes) {
        this.stkcodes = stkcodes;
    }

    public String getStknames() {
        return stknames;
    }

    public void setStknames(String stknames) {
        this.stknames = stknames;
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

    public boolean isSortByDateTypeDesc() {
        return sortByDateTypeDesc;
    }

    public void setSortByDateTypeDesc(boolean sortByDateTypeDesc) {
        this.sortByDateTypeDesc = sortByDateTypeDesc;
    }

    public boolean isNotFilterReportColumn() {
        return notFilterReportColumn;
    }

    public void setNotFilterReportColumn(boolean notFilterReportColumn) {
        this.notFilterReportColumn = notFilterReportColumn;
    }

    public boolean isSetHotNews() {
        return setHotNews;
    }

    /**
     * Named with a doubled set because the property itself is setHotNews.
     */
    public void setSetHotNews(boolean setHotNews) {
        this.setHotNews = setHotNews;
    }

    public boolean isNotDealRets() {
        return notDealRets;
    }

    public void setNotDealRets(boolean notDealRets) {
        this.notDealRets = notDealRets;
    }

    public boolean isDealSpecialDocColumn() {
        return dealSpecialDocColumn;
    }

    public void setDealSpecialDocColumn(boolean dealSpecialDocColumn) {
        this.dealSpecialDocColumn = dealSpecialDocColumn;
    }

    public long getStartDate() {
        return startDate;
    }

    /**
     * No conversion happens: the long passed in is exactly what getStartDate returns.
     */
    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public String getBoostType() {
        return boostType;
    }

    public void setBoostType(String boostType) {
        this.boostType = boostType;
    }
}
