/*
 * Holds one subscription entry as public fields, linking an IndustrySubscribeItemPOJO and an
 * IndustryDetailItemPOJO; both references stay null until set.
 */
package com.obdenix.brokermarkclient.data.model.mysubscribe;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.io.Serializable;

public class IndustryResult extends HttpResult implements Serializable {
    private static final long serialVersionUID = 4644751145163031757L;
    public int display;
    public int id;
    public int userId;
    public String name;
    public int type;
    public String keytype;
    public String summary;
    public long createTime;
    public long updateTime;
    public boolean changed;
    public int sorted;
    public int dateRangType;
    /**
     * Serializing an instance also writes subscribe and detail, since both implement Serializable.
     */
    public IndustrySubscribeItemPOJO subscribe;
    public IndustryDetailItemPOJO detail;
    public int templateSearch;

}
