/*
 * Mutable paging state for a list request: a last-page flag plus optional search text, search
 * limit, seed, sort-by-time flag and two long time values. Each constructor fills one combination
 * of fields and leaves the rest at Java defaults, which are false, null or 0. getSeed turns a null
 * seed into an empty string, while the other String getters can return null.
 */
package com.obdenix.brokermarkclient.data.model;

/**
 * 列表参数，用于判断是否是最后一页
 */

public class ListJudgeParam {
    private boolean isLastPage;
    private boolean isSortByTime;
    private String seed;
    private String searchText;
    private String searchLimit;
    private long dTime;
    private long handleTime;

    /**
     * Leaves every field at its default, so isLastPage is false and getSearchText is null until
     * the setters run.
     */
    public ListJudgeParam() {
    }

    public ListJudgeParam(boolean isLastPage, String searchText) {
        this.isLastPage = isLastPage;
        this.searchText = searchText;
    }

    public ListJudgeParam(boolean isLastPage, String searchText, String searchLimit) {
        this.isLastPage = isLastPage;
        this.searchText = searchText;
        this.searchLimit = searchLimit;
    }

    public ListJudgeParam(boolean isLastPage, String searchText, long dTime, long handleTime) {
        this.isLastPage = isLastPage;
        this.searchText = searchText;
        this.dTime = dTime;
        this.handleTime = handleTime;
    }

    /**
     * Builds a state with no search text, for example (true, 5L, 9L) gives isLastPage true, dTime
     * 5, handleTime 9 and null searchText.
     */
    public ListJudgeParam(boolean isLastPage, long dTime, long handleTime) {
        this.isLastPage = isLastPage;
        this.dTime = dTime;
        this.handleTime = handleTime;
    }

    /**
     * This is the only constructor that sets seed and isSortByTime.
     */
    public ListJudgeParam(boolean isLastPage, boolean isSortByTime, String seed, String searchText) {
        this.isLastPage = isLastPage;
        this.isSortByTime = isSortByTime;
        this.seed = seed;
        this.searchText = searchText;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    public boolean isSortByTime() {
        return isSortByTime;
    }

    public void setSortByTime(boolean sortByTime) {
        isSortByTime = sortByTime;
    }

    /**
     * For example, after the (boolean, String) constructor seed is null and this returns an empty
     * string, never null.
     */
    public String getSeed() {
        return seed == null ? "" : seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    /**
     * Can return null, as after the (boolean, long, long) constructor, which never sets the search
     * text.
     */
    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getSearchLimit() {
        return searchLimit;
    }

    public void setSearchLimit(String searchLimit) {
        this.searchLimit = searchLimit;
    }

    /**
     * Both time getters return 0 for any constructor that does not take the two long values.
     */
    public long getdTime() {
        return dTime;
    }

    public void setdTime(long dTime) {
        this.dTime = dTime;
    }

    public long getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(long handleTime) {
        this.handleTime = handleTime;
    }
}
