package com.obdenix.brokermarkclient.util.bean;

import java.io.Serializable;

/** A portfolio ("combination") of the user, as in the portfolio list JSON. */
public class CombinationInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /** The list's columns, in the order of the list's titles (combinationArr). */
    private String name;
    private String createDate;
    private String dayProfit;
    private String totalProfit;
    private String stockCount;
    private String id;

    /** The portfolio id (portfolioid in requests). */
    public String getId() {
        return id;
    }
}
