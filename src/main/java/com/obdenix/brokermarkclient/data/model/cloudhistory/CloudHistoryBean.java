/*
 * Holds one history entry as a date-time string paired with its list of detail records; both stay
 * null until set, and the setter stores the given list reference.
 */
package com.obdenix.brokermarkclient.data.model.cloudhistory;

import java.util.List;

public class CloudHistoryBean {

    private String dateTime;
    private List<CloudHistoryDetail> details;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public List<CloudHistoryDetail> getDetails() {
        return details;
    }

    public void setDetails(List<CloudHistoryDetail> details) {
        this.details = details;
    }
}
