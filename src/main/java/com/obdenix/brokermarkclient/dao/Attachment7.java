/*
 * Models one V_TOPICS entry of an activity detail: a topic string and its record text, each a
 * plain get/set pair.
 */
package com.obdenix.brokermarkclient.dao;

/**
 * 活动详情中 V_TOPICS的model
 */
public class Attachment7 {

    private String TOPICS;
    private String RECORD;

    public String getTOPICS() {
        return TOPICS;
    }

    public void setTOPICS(String TOPICS) {
        this.TOPICS = TOPICS;
    }

    public String getRECORD() {
        return RECORD;
    }

    public void setRECORD(String RECORD) {
        this.RECORD = RECORD;
    }
}
