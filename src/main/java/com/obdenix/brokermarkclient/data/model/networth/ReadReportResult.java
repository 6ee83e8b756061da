/*
 * Paging metadata plus a results list of ReadEventsResult rows; all fields are public with no
 * defaults, so results is null when absent.
 */
package com.obdenix.brokermarkclient.data.model.networth;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.List;

public class ReadReportResult extends HttpResult {

	public int totalResults;
	public int totalPage;
	public int pageSize;
	public boolean asc;
	public boolean firstPage;
	public boolean lastPage;
	public int end;
	public int start;
	public int page;
	public String cover_url;

	public List<ReadEventsResult> results;
}
