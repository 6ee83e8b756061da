/*
 * Holds a classification response as public fields: a paged result, untyped report attachments,
 * and news and report item lists, with no null defaults.
 */
package com.obdenix.brokermarkclient.data.model.kanyanbao;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.List;

public class ClassificationResult extends HttpResult {

    public Object reportAttachMap;
    public PagedresultItem pagedresult;
    public List<KybNewsItem> news;
    public List<KybReportsItem> reports;
}
