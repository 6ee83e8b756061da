package com.obdenix.home.model;

import com.obdenix.ktframework.data.model.HttpResult;

/**
 * Detail of one cast (live news item). createTime is in milliseconds.
 */
public class CastDetailResult extends HttpResult {

    private String title;
    private String content;
    private String sourceType;
    private long createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSourceType() {
        return sourceType;
    }

    public long getCreateTime() {
        return createTime;
    }
}
