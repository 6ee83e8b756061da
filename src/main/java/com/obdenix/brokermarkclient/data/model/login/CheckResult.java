/*
 * Carries the result of a check as a success flag and a remote address, with an optional server
 * id, time and agent, on top of whatever HttpResult holds. The two constructors are the only way
 * to build it, and the setters overwrite single fields without any validation.
 */
package com.obdenix.brokermarkclient.data.model.login;

import com.obdenix.brokermarkclient.data.model.HttpResult;

public class CheckResult extends HttpResult {

    private boolean success;
    private String server_id;
    private String remote_ip;
    private long time;
    private String agent;

    /**
     * Short form: server_id and agent stay null and time stays 0, so readers of those getters must
     * allow for these defaults.
     */
    public CheckResult(boolean success, String remote_ip) {
        this.success = success;
        this.remote_ip = remote_ip;
    }

    public CheckResult(boolean success, String server_id, String remote_ip, long time, String agent) {
        this.success = success;
        this.server_id = server_id;
        this.remote_ip = remote_ip;
        this.time = time;
        this.agent = agent;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getRemote_ip() {
        return remote_ip;
    }

    public void setRemote_ip(String remote_ip) {
        this.remote_ip = remote_ip;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }
}
