/*
 * Wraps one DownloadInfo together with a selected flag that only this wrapper keeps, so
 * setSelected changes nothing in the DownloadInfo itself.
 */
package com.obdenix.report.model;

import com.obdenix.ktframework.data.model.db.DownloadInfo;

public class DownloadBean {
    private DownloadInfo downloadInfo;
    private boolean selected;

    /**
     * This is the only constructor, and selected starts false.
     */
    public DownloadBean(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
