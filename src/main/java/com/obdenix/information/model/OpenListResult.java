/*
 * Response model for a paged list of open subscriptions, with paging data, top-level remark
 * strings and one OpenSubsBean per subscription. Each OpenSubsBean holds ids, a stock code and
 * name, keywords, a news count and the time of its last news, all filled through setters with no
 * derived values.
 */
package com.obdenix.information.model;

import com.obdenix.ktframework.data.model.CommonEsPr;
import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

public class OpenListResult extends HttpResult {

    /**
     * Paging data as CommonEsPr, bound to the key pagedresult rather than the pr name used by
     * other results in this package.
     */
    private CommonEsPr pagedresult;
    /**
     * Top-level remarks list, separate from each OpenSubsBean's own remark.
     */
    private ArrayList<String> remarks;
    private ArrayList<OpenSubsBean> openSubs;

    public ArrayList<OpenSubsBean> getOpenSubs() {
        return openSubs;
    }

    public CommonEsPr getPagedresult() {
        return pagedresult;
    }

    public ArrayList<String> getRemarks() {
        return remarks;
    }

    public void setOpenSubs(ArrayList<OpenSubsBean> openSubs) {
        this.openSubs = openSubs;
    }

    public void setPagedresult(CommonEsPr pagedresult) {
        this.pagedresult = pagedresult;
    }

    public void setRemarks(ArrayList<String> remarks) {
        this.remarks = remarks;
    }

    public static class OpenSubsBean {

        private String groupId;
        private String id;
        /**
         * itSub is a String, not a boolean, so any flag meaning depends on how callers compare its
         * text.
         */
        private String itSub;
        /**
         * lastNewsTime and newsCount are longs that read 0 when unset, so an unset value and a
         * real zero look the same here.
         */
        private long lastNewsTime;
        private String name;
        private long newsCount;
        private String remark;
        private String stkcode;
        private String stkname;
        /**
         * Stays null until set, so callers need a null check before iterating.
         */
        private ArrayList<String> keywords;

        public String getGroupId() {
            return groupId;
        }

        public String getId() {
            return id;
        }

        public String getItSub() {
            return itSub;
        }

        public ArrayList<String> getKeywords() {
            return keywords;
        }

        public long getLastNewsTime() {
            return lastNewsTime;
        }

        public String getName() {
            return name;
        }

        public long getNewsCount() {
            return newsCount;
        }

        public String getRemark() {
            return remark;
        }

        public String getStkcode() {
            return stkcode;
        }

        public String getStkname() {
            return stkname;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItSub(String itSub) {
            this.itSub = itSub;
        }

        public void setKeywords(ArrayList<String> keywords) {
            this.keywords = keywords;
        }

        public void setLastNewsTime(long lastNewsTime) {
            this.lastNewsTime = lastNewsTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNewsCount(long newsCount) {
            this.newsCount = newsCount;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStkcode(String stkcode) {
            this.stkcode = stkcode;
        }

        public void setStkname(String stkname) {
            this.stkname = stkname;
        }
    }
}
