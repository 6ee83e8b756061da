/*
 * Holds one response that extends HttpResult and carries the user's saved stock lists. Each list
 * is a nested bean with its id, name, owner, stock count, a date value, create and update times, a
 * type, a detail count, a second name and a selection flag. The getter for the whole list and the
 * getter for a list's name replace null with an empty value, so callers can loop over or show them
 * without null checks.
 */
package com.obdenix.brokermarkclient.data.model.selfsubscribe;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.ArrayList;
import java.util.List;

public class SelfSubscribeKeywordStockResult extends HttpResult {


    /**
     * Stays null until a value is set; the getter hides that null from callers.
     */
    private List<SavedStockListsBean> savedStockLists;

    public List<SavedStockListsBean> getSavedStockLists() {
        // When the field is null, each call builds a new empty ArrayList and does not store it, so
        // items added to that returned list are lost; use setSavedStockLists to keep a list.
        return savedStockLists == null ? new ArrayList<>() : savedStockLists;
    }

    public void setSavedStockLists(List<SavedStockListsBean> savedStockLists) {
        this.savedStockLists = savedStockLists;
    }

    /**
     * Only getName defaults null to the empty string; getType and getNameD return whatever was
     * stored, which may be null.
     */
    public static class SavedStockListsBean {

        private int id;
        private String name;
        private boolean default_list;
        private int userId;
        private int stkcount;
        private int tdate;
        private long createTime;
        private long updateTime;
        private String type;
        private int detailNum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
           // A null name reads as the empty string, so display code never gets null from here.
           return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isDefault_list() {
            return default_list;
        }

        public void setDefault_list(boolean default_list) {
            this.default_list = default_list;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getStkcount() {
            return stkcount;
        }

        public void setStkcount(int stkcount) {
            this.stkcount = stkcount;
        }

        public int getTdate() {
            return tdate;
        }

        public void setTdate(int tdate) {
            this.tdate = tdate;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
        private String nameD;

        public int getDetailNum() {
            return detailNum;
        }

        public void setDetailNum(int detailNum) {
            this.detailNum = detailNum;
        }

        public String getNameD() {
            return nameD;
        }

        public void setNameD(String nameD) {
            this.nameD = nameD;
        }

        /**
         * Defaults to false and is read and written only through the two accessors below; nothing
         * else in this class changes it.
         */
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
