package com.obdenix.brokermarkclient.data.model.cloudhistory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 JSON 对应的数据（字段名与 JSON 键一致）。
 */
public class CloudHistory implements Serializable {

    public String searchTime;
    public boolean finish;
    public List<CloudHistoryBean> reports;
    public int errorCode;
    public String message;
    public PrBean pr;

    public String getSearchTime() {
        return searchTime;
    }

    public boolean isFinish() {
        return finish;
    }

    public List<CloudHistoryBean> getReports() {
        return reports;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void setReports(List<CloudHistoryBean> reports) {
        this.reports = reports;
    }

    public void setPr(PrBean pr) {
        this.pr = pr;
    }

    public static class PrBean implements Serializable {

    }

}
