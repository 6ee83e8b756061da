/*
 * Models the response listing stocks that have push settings: one list of SavedStockListsBean
 * entries, each holding an id, a name, an attitude, a push method and a reminder level as plain
 * strings.
 */
package com.obdenix.information.model;

import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/***
 * 资讯/自选获取推送股票
 * **/
public class SelfSubscribePushStockResult extends HttpResult {
    private ArrayList<SavedStockListsBean> savedStockLists;//个股推送信息列表

    /**
     * Returns null when the list was absent; no empty list is substituted.
     */
    public ArrayList<SavedStockListsBean> getSavedStockLists() {
        return savedStockLists;
    }

    public void setSavedStockLists(ArrayList<SavedStockListsBean> savedStockLists) {
        this.savedStockLists = savedStockLists;
    }

    /**
     * Values are held exactly as received; none is parsed, validated or defaulted, so a missing
     * key leaves its field null.
     */
    public static class SavedStockListsBean {
        private String feel;//态度
        private String id;//个股id
        private String keySource;//推送方式
        private String name;//名称
        private String rate;//	个股提醒等级

        public String getFeel() {
            return feel;
        }

        public String getId() {
            return id;
        }

        public String getKeySource() {
            return keySource;
        }

        public String getName() {
            return name;
        }

        public String getRate() {
            return rate;
        }

        public void setFeel(String feel) {
            this.feel = feel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKeySource(String keySource) {
            this.keySource = keySource;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }
}
