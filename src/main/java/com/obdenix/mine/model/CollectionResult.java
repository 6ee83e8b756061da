package com.obdenix.mine.model;

import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/**
 * The user's collection lists.
 */
public class CollectionResult extends HttpResult {
    private ArrayList<ListsBean> lists;

    public ArrayList<ListsBean> getLists() {
        return lists;
    }

    /**
     * One collection list with the number of documents it holds.
     */
    public static class ListsBean {
        private String listId;
        private String listName;
        private String reportCount;

        public String getListId() {
            return listId;
        }

        public String getListName() {
            return listName;
        }

        public String getReportCount() {
            return reportCount;
        }

        /**
         * The name a list shows in the move picker.
         */
        public String getDisplayMoveName() {
            return listName == null ? "" : listName;
        }
    }
}
