/*
 * Holds one search response over HttpResult, with reports, analysts, brokers and stocks as public
 * lists, plus two paging objects, pr and pagedresult.
 */
package com.obdenix.brokermarkclient.data.model.statistics;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.common.CommonEsPr;
import com.obdenix.brokermarkclient.data.model.kanyanbao.Pagedresult;

import java.util.List;

public class AllContentDataResult extends HttpResult {
    private CommonEsPr pr;



    public CommonEsPr getPr() {
        // A null pr yields a new CommonEsPr on each call, and it is not stored; the public list
        // fields have no such default and may be null.
        return pr == null ? new CommonEsPr() : pr;
    }

    public void setPr(CommonEsPr pr) {
        this.pr = pr;
    }

    /**
     * 研报实体类合集
     */
    public List<ReportEntity> reports;


    /**
     * 分析师实体合集
     */
    public List<AllContentsAnalysts> analysts;

    public List<AllContentsBrokers> brokers;
    public List<AllContentStocks> stocks;


    /**
     * 看研报那边的实体类
     */
    public Pagedresult pagedresult;
}
