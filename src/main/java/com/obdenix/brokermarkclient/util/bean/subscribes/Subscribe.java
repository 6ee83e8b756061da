package com.obdenix.brokermarkclient.util.bean.subscribes;

/** A saved report search the user subscribed to, as in the "subscribes" list JSON. */
public class Subscribe {
    private String searchId;
    private String searchName;
    private int newCount;

    /** The saved search's id (SEARCHSAVEID). */
    public String getSearchId() {
        return searchId;
    }

    public String getSearchName() {
        return searchName;
    }

    /** How many reports arrived since the subscription was last read. */
    public int getNewCount() {
        return newCount;
    }
}
