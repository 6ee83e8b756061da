package com.obdenix.brokermarkclient.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class UserNotes implements Serializable {

    public String title;
    public String content;
    public String updateTime;
    public int docid;
    public int type;
    public int id;
    public String writeTime;
    public String createTime;
    public int userid;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getDocid() {
        return docid;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public void setWriteTime(String writeTime) {
        this.writeTime = writeTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDocid(int docid) {
        this.docid = docid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

}
