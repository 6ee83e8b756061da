/*
 * Declares callbacks that show SearchHistoryResult entries as a flat list, or SearchQuickResult
 * StockBean entries grouped under a classify label, on top of IView typed to HttpResult.
 */
package com.obdenix.home.presenter;

import com.obdenix.home.model.SearchHistoryResult;
import com.obdenix.home.model.SearchQuickResult;
import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface SearchSuggestView extends IView<HttpResult> {
    void showSuggestions(ArrayList<SearchHistoryResult.SearchesBean> list);
    void showSuggestionGroup(String classify, ArrayList<SearchQuickResult.StockBean> list);
}
