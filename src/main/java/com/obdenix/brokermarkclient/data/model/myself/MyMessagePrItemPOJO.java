/*
 * Holds paging values (page, sizes, totals, first and last flags, start and end) alongside user,
 * time and source fields, all public, Serializable and without logic.
 */
package com.obdenix.brokermarkclient.data.model.myself;

import java.io.Serializable;

public class MyMessagePrItemPOJO implements Serializable {
    private static final long serialVersionUID = 4656224759097855703L;
    
    public int userId;
    public int page;
    public int pageSize;
    public int totalPage;
    public boolean asc;
    public boolean firstPage;
    public boolean lastPage;
    public int totalResults;
    public int end;
    public int start;
    public long begin;
    public int day;
    public String source;
    public String sourceName;
}
