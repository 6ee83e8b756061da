/*
 * Carries the settings for one list request: search text, seed, search limit, a sort flag, two
 * time values, a total count and a flag for loading further pages. Each constructor fills only
 * some fields. The rest keep Java defaults (null, 0 or false) until a setter fills them, so
 * callers must not assume every field is set.
 */
package com.obdenix.ktframework.data.model;

public class ListJudgeParam {
    private String seed;
    private String searchText;
    private long dTime;
    private long handleTime;
    private long totalResults;
    private String searchLimit;
    private boolean isSortByTime;
    private  boolean isLastPage;//是否情求向后加载的参数

    public long getHandleTime() {
        return handleTime;
    }

    public String getSearchLimit() {
        return searchLimit;
    }

    public String getSearchText() {
        return searchText;
    }

    public String getSeed() {
        return seed;
    }

    public long getTotalResults() {
        return totalResults;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public boolean isSortByTime() {
        return isSortByTime;
    }

    public long getdTime() {
        return dTime;
    }

    public void setHandleTime(long handleTime) {
        this.handleTime = handleTime;
    }

    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }



    /******************************construct*********************************/


    public ListJudgeParam(boolean lastPage, String search) {
        // Search-only form: dTime and handleTime stay 0, and seed and searchLimit stay null.
        isLastPage = lastPage;
        this.searchText = search;

    }

    public ListJudgeParam(boolean lastPage, String search, long dTime, long handleTime) {
        // Same as the search-only form plus both time values.
        isLastPage = lastPage;
        this.searchText = search;
        this.dTime = dTime;
        this.handleTime = handleTime;
    }

    public ListJudgeParam(boolean lastPage, long dTime, long handleTime) {
        // Unlike the form above, searchText stays null here.
        isLastPage = lastPage;
        this.dTime = dTime;
        this.handleTime = handleTime;
    }

    public ListJudgeParam(boolean lastPage, boolean isSortByTime, String seed, String searchText) {
        // isSortByTime and seed are set by this constructor only; the other forms leave them false
        // and null.
        isLastPage = lastPage;
        this.isSortByTime = isSortByTime;
        this.seed = seed;
        this.searchText = searchText;
    }

    public ListJudgeParam(boolean lastPage, String search, String searchLimit) {
        // searchLimit is set by this constructor only; the other forms leave it null until
        // setSearchLimit is called.
        isLastPage = lastPage;
        this.searchText = search;
        this.searchLimit = searchLimit;
    }

    public void setSearchLimit(String searchLimit) {
        this.searchLimit = searchLimit;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public void setSortByTime(boolean sortByTime) {
        isSortByTime = sortByTime;
    }

    public void setTotalResults(long totalResults) {
        // No constructor sets totalResults, so it reads 0 until this is called.
        this.totalResults = totalResults;
    }

    public void setdTime(long dTime) {
        this.dTime = dTime;
    }

}
