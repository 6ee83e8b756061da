/*
 * Holds a list of industries whose getter never returns null, returning a new empty list when none
 * was set. Each IndustriesBean holds a key, display fields, a pinyin string, counts, the last
 * document's date and id, and a selected flag. Only getKey and getName turn null into an empty
 * string. The other string getters can still return null.
 */
package com.obdenix.brokermarkclient.data.model.kanyanbao;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.ArrayList;
import java.util.List;

public class IndustryInfo extends HttpResult {

    private List<IndustriesBean> industries;

    public List<IndustriesBean> getIndustries() {
        // The empty list is created on each call and not stored, so items added to it do not reach
        // industries. Call setIndustries to attach a list that stays.
        if (industries == null) {
            return new ArrayList<>();
        }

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
        private int total;
        private String lastDocDate;
        private int lastDocId;
        private String dispName;
        /**
         * Defaults to false. In the shown code it changes only through setSelected, so it is
         * mutable state held by the caller rather than data derived from the other fields.
         */
        private boolean selected;
        private int stkcount;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getStkcount() {
            return stkcount;
        }

        public void setStkcount(int stkcount) {
            this.stkcount = stkcount;
        }

        public String getKey() {
            // Returns an empty string instead of null, so callers can compare or concatenate the
            // key without a null check. dispKey has no such fallback and can return null.
            if(key == null){
                return "";
            }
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
            // Same null-to-empty rule as getKey. dispName and pinyin have no fallback and may be
            // null.
            if(name == null){
                return "";
            }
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

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getLastDocDate() {
            return lastDocDate;
        }

        public void setLastDocDate(String lastDocDate) {
            this.lastDocDate = lastDocDate;
        }

        public int getLastDocId() {
            return lastDocId;
        }

        public void setLastDocId(int lastDocId) {
            this.lastDocId = lastDocId;
        }

        public String getDispName() {
            return dispName;
        }

        public void setDispName(String dispName) {
            this.dispName = dispName;
        }
    }
}
