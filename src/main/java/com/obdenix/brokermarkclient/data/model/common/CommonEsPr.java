/*
 * Carries paging state and search options for a query, along with counts such as totalPage and
 * totalResults. Every field is a plain value with a getter and setter pair, and no method derives
 * one field from another. Page, pageSize, start, end, firstPage and lastPage are stored
 * independently, so a caller changing the page must update the related fields itself. Unset fields
 * keep Java defaults: false, 0, 0L or null.
 */
package com.obdenix.brokermarkclient.data.model.common;

public class CommonEsPr {
    /**
     * 当前页
     */
    private int page;
    /**
     * 页大小
     */
    private int pageSize;
    /**
     * 总页数
     */
    private int totalPage;
    /**
     * 总个数
     */
    private int totalResults;

    /**
     * Defaults to false like every boolean here; the class applies no ordering itself and only
     * carries the flag.
     */
    private boolean asc;
    //返回码
    private int ret;
    //股票代码
    private String stkcode;
    private String nodoccolumns;
    /**
     * Held as a long, so values beyond the int range fit; it reads 0L when never set.
     */
    private long startTime;
    private boolean subscribeData;
    private boolean itHotOrder;
    private boolean remarkHotOrder;
    private boolean highlighted;
    /**
     * A primitive int, so an unset user id reads as 0 rather than null, and that cannot be told
     * apart from an explicitly set 0.
     */
    private int userid;
    private boolean showCommendNews;
    private boolean imgNessary;//带图片
    private boolean newRecom;
    private boolean withLargeColumns;
    //首页
    private boolean firstPage;
    //末页
    private boolean lastPage;
    /**
     * Not computed from page and pageSize; whatever a caller sets here is returned unchanged, even
     * if it disagrees with them.
     */
    private int end;
    private int start;

    //文档类型
    private String type;
    //是否按时间排序
    private boolean sortByTime;
    private boolean useDBParam;
    private boolean openBoostReduction;
    private boolean term;
    /**
     * The seed string and the itSeed flag are separate fields, and setting one leaves the other as
     * it was.
     */
    private String seed;
    private boolean itSeed;

    /**
     * Null until set, and getSearchText then returns null rather than an empty string.
     */
    private String searchText;
    public int getPage() {
        return page;
    }

    /**
     * Stores any int as given, zero and negative values included; no range is enforced here.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * A pageSize of 0 is stored as it is; nothing in this class divides by it or computes
     * totalPage from it.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getStkcode() {
        return stkcode;
    }

    public void setStkcode(String stkcode) {
        this.stkcode = stkcode;
    }

    public String getNodoccolumns() {
        return nodoccolumns;
    }

    public void setNodoccolumns(String nodoccolumns) {
        this.nodoccolumns = nodoccolumns;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isSubscribeData() {
        return subscribeData;
    }

    public void setSubscribeData(boolean subscribeData) {
        this.subscribeData = subscribeData;
    }

    public boolean isItHotOrder() {
        return itHotOrder;
    }

    public void setItHotOrder(boolean itHotOrder) {
        this.itHotOrder = itHotOrder;
    }

    public boolean isRemarkHotOrder() {
        return remarkHotOrder;
    }

    public void setRemarkHotOrder(boolean remarkHotOrder) {
        this.remarkHotOrder = remarkHotOrder;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public boolean isShowCommendNews() {
        return showCommendNews;
    }

    public void setShowCommendNews(boolean showCommendNews) {
        this.showCommendNews = showCommendNews;
    }

    public boolean isImgNessary() {
        return imgNessary;
    }

    public void setImgNessary(boolean imgNessary) {
        this.imgNessary = imgNessary;
    }

    public boolean isNewRecom() {
        return newRecom;
    }

    public void setNewRecom(boolean newRecom) {
        this.newRecom = newRecom;
    }

    public boolean isWithLargeColumns() {
        return withLargeColumns;
    }

    public void setWithLargeColumns(boolean withLargeColumns) {
        this.withLargeColumns = withLargeColumns;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSortByTime() {
        return sortByTime;
    }

    public void setSortByTime(boolean sortByTime) {
        this.sortByTime = sortByTime;
    }

    public boolean isUseDBParam() {
        return useDBParam;
    }

    public void setUseDBParam(boolean useDBParam) {
        this.useDBParam = useDBParam;
    }

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public boolean isItSeed() {
        return itSeed;
    }

    public void setItSeed(boolean itSeed) {
        this.itSeed = itSeed;
    }

    public boolean isOpenBoostReduction() {
        return openBoostReduction;
    }

    public void setOpenBoostReduction(boolean openBoostReduction) {
        this.openBoostReduction = openBoostReduction;
    }

    public boolean isTerm() {
        return term;
    }

    public void setTerm(boolean term) {
        this.term = term;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
