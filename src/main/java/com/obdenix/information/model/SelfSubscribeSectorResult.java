/*
 * Models a list of sector subscriptions returned by the server, each with an id, a key type, a
 * search id and name, and a customSubscribe flag. The list getter returns null when the list was
 * absent.
 */
package com.obdenix.information.model;

import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

public class SelfSubscribeSectorResult extends HttpResult {
    private ArrayList<SectorBean> subscribes;

    public ArrayList<SectorBean> getSubscribes() {
        return subscribes;
    }

    public void setSubscribes(ArrayList<SectorBean> subscribes) {
        this.subscribes = subscribes;
    }

    /**
     * Plain holder whose string getters return fields unchanged, without the
     * ExStringUtils.getString wrapping used in SelfSubscribeResult.
     */
    public static class SectorBean {
        private String id;
        private String keytype;
        private String searchId;
        private String searchName;
        /**
         * Starts true for every bean created through the constructor, so an entry keeps true
         * unless setCustomSubscribe or the response sets it to false.
         */
        private boolean customSubscribe = true;

        public String getId() {
            return id;
        }

        public String getKeytype() {
            return keytype;
        }

        public String getSearchId() {
            return searchId;
        }

        public String getSearchName() {
            return searchName;
        }

        public boolean isCustomSubscribe(boolean customSubscribe) {
            return this.customSubscribe;
        }

        public void setCustomSubscribe(boolean customSubscribe) {
            this.customSubscribe = customSubscribe;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKeytype(String keytype) {
            this.keytype = keytype;
        }

        public void setSearchId(String searchId) {
            this.searchId = searchId;
        }

        public void setSearchName(String searchName) {
            this.searchName = searchName;
        }
    }
}
