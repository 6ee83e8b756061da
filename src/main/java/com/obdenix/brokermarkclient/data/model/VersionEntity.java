/*
 * HttpResult subtype carrying update details: a download address, a version string, and
 * force-update and timeout flags. The two String getters turn null into an empty string, so
 * callers can compare or show them without a null check.
 */
package com.obdenix.brokermarkclient.data.model;

public class VersionEntity extends HttpResult {

    /**
     * download_url : 下载地址
     * timeout : 网络超时
     */


    private String download_url;
    private String version;
    private boolean force_update;
    private boolean timeout;

    public boolean isForce_update() {
        return force_update;
    }

    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }

    /**
     * If version was never set, this gives an empty string rather than null, and getDownload_url
     * does the same.
     */
    public String getVersion() {
        return version == null ? "" : version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownload_url() {
        return download_url == null ? "" : download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    /**
     * Defaults to false until setTimeout(true) is called.
     */
    public boolean isTimeout() {
        return timeout;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }
}
