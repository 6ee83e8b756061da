/*
 * Models one V_RECEPTS entry of an activity detail as a name and a position name, both plain
 * strings that read as null until set.
 */
package com.obdenix.brokermarkclient.dao;

/**
 * 活动详情中 V_RECEPTS的model
 */
public class Attachment6 {
    private String NAME;
    private String POSITIONNAME;

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getPOSITIONNAME() {
        return POSITIONNAME;
    }

    public void setPOSITIONNAME(String POSITIONNAME) {
        this.POSITIONNAME = POSITIONNAME;
    }
}
