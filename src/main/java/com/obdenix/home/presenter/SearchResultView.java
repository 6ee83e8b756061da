/*
 * Declares callbacks that deliver search results with a ListJudgeParam and a brief flag, or else
 * an error message string.
 */
package com.obdenix.home.presenter;

import com.obdenix.ktframework.data.model.ListJudgeParam;
import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface SearchResultView extends IView<HttpResult> {
    void showSearchResult(ArrayList list, ListJudgeParam listJudgeParam, boolean isBrief);

    void showSearchError(String msg);
}
