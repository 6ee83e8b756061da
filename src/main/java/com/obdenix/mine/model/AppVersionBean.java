/*
 * Holds the version check response, adding the latest version string, the forced-update flag and
 * the download address to the common HttpResult fields.
 */
package com.obdenix.mine.model;

import com.obdenix.ktframework.data.model.HttpResult;

public class AppVersionBean extends HttpResult{

    private String version;

    private boolean force_update;//是否强制更新

    private String download_url;//更新app地址

    public String getDownload_url() {
        return download_url;
    }

    public String getVersion() {
        return version;
    }

    public boolean isForce_update() {
        return force_update;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
