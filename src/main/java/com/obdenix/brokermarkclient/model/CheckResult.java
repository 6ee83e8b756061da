/*
 * Extends HttpResult with a remote_ip string, which stays null until setRemote_ip stores a value.
 */
package com.obdenix.brokermarkclient.model;

import com.obdenix.ktframework.data.model.HttpResult;

public class CheckResult extends HttpResult {

    private String remote_ip;

    public String getRemote_ip() {
        return remote_ip;
    }

    public void setRemote_ip(String remote_ip) {
        this.remote_ip = remote_ip;
    }
}
