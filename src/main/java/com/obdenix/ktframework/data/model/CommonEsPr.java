/*
 * Holds the paging and query state that a search response echoes back: page flags, seed, search
 * text and type, a start/end range, sort options, and page and result counts. It is a passive
 * bean. No method checks that the values agree with each other, for example that lastPage matches
 * page and totalPage.
 */
package com.obdenix.ktframework.data.model;

/**
 * ES返回的分页信息
 */
public class CommonEsPr {
    private boolean firstPage;
    private boolean lastPage;
    private String seed;
    private String searchText;
    /**
     * 搜索类型
     */
    private String type;

    /**
     * start and end are long while the page counters are int. A value missing from the JSON leaves
     * each of them at 0, just as the boolean flags stay false.
     */
    private long start;
    private long end;

    /**
     * 排序
     */
    private boolean asc;
    private boolean sortByTime;

    private int page;
    private int pageSize;
    private int totalPage;
    /**
     * totalResults is a long, so it can exceed the int range that page, pageSize and totalPage are
     * limited to.
     */
    private long totalResults;


    public long getEnd() {
        return end;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSearchText() {
        return searchText;
    }

    public String getSeed() {
        return seed;
    }

    public long getStart() {
        return start;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public long getTotalResults() {
        return totalResults;
    }

    public String getType() {
        return type;
    }

    public boolean isAsc() {
        return asc;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public boolean isSortByTime() {
        return sortByTime;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public void setSortByTime(boolean sortByTime) {
        this.sortByTime = sortByTime;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalResults(long totalResults) {
        this.totalResults = totalResults;
    }

    public void setType(String type) {
        this.type = type;
    }
}
