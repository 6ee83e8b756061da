package com.obdenix.brokermarkclient.data.model.download;

import java.io.Serializable;

/**
 * One file download: what is fetched (id, url, name), where it is saved, how far it got, and the
 * server's log id for the download acknowledgement.
 */
public class Download implements Serializable {
    private String id;
    private String url;
    private String fileName;
    private String savenFile;
    private long totalFileSize;
    private long logId;

    public Download() {
    }

    public Download(String id, String url, String fileName, String savenFile) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.savenFile = savenFile;
    }

    public String getFileName() {
        return fileName;
    }

    /** Full path of the saved file. */
    public String getSavenFile() {
        return savenFile;
    }

    public long getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public long getLogId() {
        return logId;
    }

    public void setLogId(long logId) {
        this.logId = logId;
    }
}
