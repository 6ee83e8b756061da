/*
 * Groups one response's paged result, report, news and selection lists, and three untyped Object
 * fields, as public fields with no null defaults.
 */
package com.obdenix.brokermarkclient.data.model.kanyanbao;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.List;

public class KybDataItem extends HttpResult {

    public Pagedresult pagedresult;

    public Object commentMap;
    public Object reportAttachMap;

    public Object criteria;

    public List<KybReports> reports;
    public List<KybNews> news;
    public List<KybMySelect> mySelects;
}
