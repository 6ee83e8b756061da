/*
 * Response to collecting a document, carrying the returned list id.
 */
package com.obdenix.mine.model;

import com.obdenix.ktframework.data.model.HttpResult;

/**
 * 收藏文档返回值
 */
public class CollectionDocResult extends HttpResult {

    private String listid;

    public String getListid() {
        return listid;
    }

    public void setListid(String listid) {
        this.listid = listid;
    }
}
