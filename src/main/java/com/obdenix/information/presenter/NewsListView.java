/*
 * View contract, typed on HttpResult, with three ways to deliver raw lists: plain items, items
 * with a ListJudgeParam and a has-more flag, and a list under a title.
 */
package com.obdenix.information.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.ktframework.data.model.ListJudgeParam;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface NewsListView extends IView<HttpResult> {
    void showItems(ArrayList items);

    void showJudgedItems(ArrayList items, ListJudgeParam judgeParam, boolean hasMore);

    void showTitledList(String title, ArrayList singleLists);
}
