package com.obdenix.brokermarkclient.data.model.myself;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class MyMessageBean implements Serializable {

    public String source;
    public boolean read;
    public String id;
    public String ifId;
    public String keyType;
    public String title;
    public String newsMedia;
    public String stkCode;
    public String stkName;
    public String downloadTitle;
    public String pageUrl;
    public long time;

    public MyMessageBean() {
    }

    /** A message known from a push: its push id, title, type and time (ms). */
    public MyMessageBean(String ifId, String title, String keyType, long time) {
        this.ifId = ifId;
        this.title = title;
        this.keyType = keyType;
        this.time = time;
    }

    public String getSource() {
        return source;
    }

    public boolean isRead() {
        return read;
    }

    public String getId() {
        return id;
    }

    public String getIfId() {
        return ifId;
    }

    public String getKeyType() {
        return keyType;
    }

    public String getTitle() {
        return title;
    }

    public String getNewsMedia() {
        return newsMedia;
    }

    public String getStkCode() {
        return stkCode;
    }

    public String getStkName() {
        return stkName;
    }

    public String getDownloadTitle() {
        return downloadTitle;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public long getTime() {
        return time;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setDownloadTitle(String downloadTitle) {
        this.downloadTitle = downloadTitle;
    }

    public void setId(String id) {
        this.id = id;
    }

}
