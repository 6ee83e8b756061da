/*
 * Serializable search filter option with a checked flag; websiteType starts as an empty string,
 * not null.
 */
package com.obdenix.brokermarkclient.data.model.home;

import java.io.Serializable;

public class SearchFilters implements Serializable {
    public String name;
    public String type;
    public boolean ischecked;
    public String websiteType="";

}
