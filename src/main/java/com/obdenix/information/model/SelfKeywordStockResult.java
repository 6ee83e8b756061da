/*
 * Holds savedStockLists, a list of the same CommonSelectBean type that SelfAnalystSearchResult
 * uses for analysts, on top of HttpResult. The field stays null until set, and the methods only
 * store or return it.
 */
package com.obdenix.information.model;

import com.obdenix.ktframework.data.model.CommonSelectBean;
import com.obdenix.ktframework.data.model.HttpResult;

import java.util.ArrayList;

/**
 * 删除自选-根据关键字获取股票
 */

public class SelfKeywordStockResult extends HttpResult {

    private ArrayList<CommonSelectBean> savedStockLists;

    public ArrayList<CommonSelectBean> getSavedStockLists() {
        return savedStockLists;
    }

    public void setSavedStockLists(ArrayList<CommonSelectBean> savedStockLists) {
        this.savedStockLists = savedStockLists;
    }
}
