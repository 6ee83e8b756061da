/*
 * A public-field record with no accessors or defaults, so unset strings stay null and numbers
 * zero.
 */
package com.obdenix.brokermarkclient.data.model.networth;

import com.obdenix.brokermarkclient.data.model.HttpResult;

public class ReadListModelResult extends HttpResult {

    public String type;
    public String type_name;
    public String cover_url;
    public String title;
    public String json_url;
    public String lastDate;
    public int count;
    public int sort;
    public boolean enabled;
}
