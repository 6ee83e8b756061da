/*
 * Holds paging state and search settings as public fields, along with a list of FirstReportsVo
 * reports. Only isLastPage wraps a field. Nothing here derives the page flags from page, totalPage
 * or totalResults.
 */
package com.obdenix.brokermarkclient.data.model.kanyanbao;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.List;

public class Pagedresult extends HttpResult {

    public List<FirstReportsVo> reports;

    public int totalResults;
    public int totalPage;
    public int pageSize;
    public int page;
    public int spanPage;
    public int cjtype;
    public int start;
    public int end;
    public int keyid;
    public int userid;
    public boolean asc;
    public boolean firstPage;
    public boolean lastPage;
    public boolean subscribeData;
    public boolean showCommendNews;
    public String sort;
    public String nodoccolumns;
    public String commends;
    public boolean highlighted;
    public boolean imgNessary;
    public String originSearchText;
    public String searchText;
    public boolean itHotOrder;
    public boolean remarkHotOrder;
    public long startTime;

    /**
     * Returns the stored flag as is. The value is not computed from page and totalPage, so it
     * stays false unless it is set, even when page equals totalPage.
     */
    public boolean isLastPage() {
        return lastPage;
    }
}
