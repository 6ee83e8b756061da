/*
 * Response wrapper that adds a page of news items and its paging information to the HttpResult
 * fields.
 */
package com.obdenix.brokermarkclient.data.model.home;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.Pagedresult;

import java.util.List;

public class NewsItemResult extends HttpResult {
    public List<NewsItemPOJO> news;
    public Pagedresult pagedresult;
}
