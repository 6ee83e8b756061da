/*
 * Declares callbacks for an error string, a paged list with its ListJudgeParam and a more flag,
 * and a separate top list.
 */
package com.obdenix.home.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.ktframework.data.model.ListJudgeParam;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface StockListView extends IView<HttpResult> {
    void showError(String str);

    void showPagedList(ArrayList data, ListJudgeParam listJudgeParam, boolean isJudgeMore);

    void showTopList(ArrayList list);
}
