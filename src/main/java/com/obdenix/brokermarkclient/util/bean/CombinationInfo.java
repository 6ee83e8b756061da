package com.obdenix.brokermarkclient.util.bean;

import java.io.Serializable;

/** A portfolio ("combination") of the user, as in the portfolio list JSON. */
public class CombinationInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;

    /** The portfolio id (portfolioid in requests). */
    public String getId() {
        return id;
    }
}
