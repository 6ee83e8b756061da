/*
 * Holds an industries list whose IndustriesBean entries form a tree through subs. Each node
 * carries key and display strings, pinyin, totals, last-document fields and several flags. As in
 * the other list beans, getIndustries and getSubs return a fresh empty list instead of null, so a
 * recursive walk needs no null checks and stops at nodes without children.
 */
package com.obdenix.brokermarkclient.data.model.classify;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.ArrayList;
import java.util.List;

public class ClassifyIndustryBean extends HttpResult {

    private List<IndustriesBean> industries;

    public List<IndustriesBean> getIndustries() {
        if (industries == null)
            return new ArrayList<>();
        return industries;
    }

    public void setIndustries(List<IndustriesBean> industries) {
        this.industries = industries;
    }

    public static class IndustriesBean {

        private String key;
        private String dispKey;
        private String name;
        private String pinyin;
        private long total;
        private long stkcount;
        /**
         * lastDocDate is kept as a String and is not parsed here, while lastDocId is numeric.
         */
        private String lastDocDate;
        private long lastDocId;
        private String dispName;
        /**
         * Children use the same type, so totals and flags exist at every level; nothing here adds
         * child totals into a parent.
         */
        private List<IndustriesBean> subs;
        private boolean isColumn;
        private boolean isPlaceHolder;
        private boolean isUserSelected;


        /**
         * selected is separate from isUserSelected; each has its own setter and neither updates
         * the other.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Declared after its accessors, which is allowed because Java field order does not affect
         * access.
         */
        private boolean selected;


        public long getStkcount() {
            return stkcount;
        }

        public void setStkcount(long stkcount) {
            this.stkcount = stkcount;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getDispKey() {
            return dispKey;
        }

        public void setDispKey(String dispKey) {
            this.dispKey = dispKey;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public String getLastDocDate() {
            return lastDocDate;
        }

        public void setLastDocDate(String lastDocDate) {
            this.lastDocDate = lastDocDate;
        }

        public long getLastDocId() {
            return lastDocId;
        }

        public void setLastDocId(long lastDocId) {
            this.lastDocId = lastDocId;
        }

        public String getDispName() {
            return dispName;
        }

        public void setDispName(String dispName) {
            this.dispName = dispName;
        }

        /**
         * Null subs becomes a new empty list that is not stored, so adding to the result leaves
         * the node without children; use setSubs to attach them.
         */
        public List<IndustriesBean> getSubs() {
            if (subs == null)
                return new ArrayList<>();
            return subs;
        }

        public void setSubs(List<IndustriesBean> subs) {
            this.subs = subs;
        }

        public boolean isColumn() {
            return isColumn;
        }

        public void setColumn(boolean column) {
            isColumn = column;
        }

        public boolean isPlaceHolder() {
            return isPlaceHolder;
        }

        public void setPlaceHolder(boolean placeHolder) {
            isPlaceHolder = placeHolder;
        }

        public boolean isUserSelected() {
            return isUserSelected;
        }

        public void setUserSelected(boolean userSelected) {
            isUserSelected = userSelected;
        }
    }
}
