/*
 * View contract, typed on HttpResult, that receives search results either with a type string or as
 * a page with a next-page URL and a page number.
 */
package com.obdenix.information.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface SearchResultView extends IView<HttpResult> {
    void showResults(ArrayList items, String type);
    void showResultsPage(ArrayList items, String nextPageUrl, int page);
}
