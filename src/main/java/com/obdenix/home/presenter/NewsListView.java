/*
 * Declares callbacks for a paged list screen: a load error, an empty-state hint, and a page of
 * items with its ListJudgeParam and a first-page flag.
 */
package com.obdenix.home.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.ktframework.data.model.ListJudgeParam;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface NewsListView extends IView<HttpResult> {

    void showLoadError(String message);

    void showEmptyHint(String message);

    void showNewsList(ArrayList list, ListJudgeParam judge, boolean isFirstPage);
}
