/*
 * Wraps a list of text entries behind getters that add null guards, so getSearches never returns
 * null.
 */
package com.obdenix.home.model;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.utils.ExStringUtils;

import java.util.ArrayList;

public class SearchHistoryResult extends HttpResult {

    private ArrayList<SearchesBean> searches;

    public ArrayList<SearchesBean> getSearches() {
        // When no list is set, a new empty list is made on each call, and items added to it are
        // not kept.
        return searches == null ? new ArrayList<>() : searches;
    }

    public void setSearches(ArrayList<SearchesBean> searches) {
        this.searches = searches;
    }

    public static class SearchesBean {

        private String SEARCHTEXT;

        public String getSEARCHTEXT() {
            // The raw field passes through ExStringUtils.getString and is never returned directly.
            return ExStringUtils.getString(SEARCHTEXT);
        }

        public void setSEARCHTEXT(String SEARCHTEXT) {
            this.SEARCHTEXT = SEARCHTEXT;
        }
    }
}
