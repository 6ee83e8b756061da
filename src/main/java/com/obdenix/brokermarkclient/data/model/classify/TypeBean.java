/*
 * Adds a list of remark strings to HttpResult.
 */
package com.obdenix.brokermarkclient.data.model.classify;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.List;

public class TypeBean extends HttpResult {

    private List<String> openRemarks;

    /**
     * Unlike the list getters in the other beans, this one returns null when no list was set.
     */
    public List<String> getOpenRemarks() {
        return openRemarks;
    }

    public void setOpenRemarks(List<String> openRemarks) {
        this.openRemarks = openRemarks;
    }
}
