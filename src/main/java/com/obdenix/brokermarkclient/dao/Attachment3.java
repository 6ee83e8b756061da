/*
 * Models the V_ATTACH entry of an activity detail: its numeric OBJID plus file name, size and
 * content type, all as plain get/set pairs.
 */
package com.obdenix.brokermarkclient.dao;

/**
 * 活动详情中V_ATTACH的model
 */
public class Attachment3 {

    /**
     * Unlike Attachment.OBJID, this id is an int, so an unset value reads as 0 rather than null or
     * "".
     */
    private int OBJID;
    private String FILENAME;
    private String CONTENTSIZE;
    private String CONTENTTYPE;

    public int getOBJID() {
        return OBJID;
    }

    public void setOBJID(int OBJID) {
        this.OBJID = OBJID;
    }

    public String getFILENAME() {
        return FILENAME;
    }

    public void setFILENAME(String FILENAME) {
        this.FILENAME = FILENAME;
    }

    public String getCONTENTSIZE() {
        return CONTENTSIZE;
    }

    public void setCONTENTSIZE(String CONTENTSIZE) {
        this.CONTENTSIZE = CONTENTSIZE;
    }

    public String getCONTENTTYPE() {
        return CONTENTTYPE;
    }

    public void setCONTENTTYPE(String CONTENTTYPE) {
        this.CONTENTTYPE = CONTENTTYPE;
    }
}
