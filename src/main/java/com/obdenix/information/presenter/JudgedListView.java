/*
 * View contract, typed on HttpResult, through which a presenter delivers a raw list with its
 * ListJudgeParam and whether more data remains.
 */
package com.obdenix.information.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.ktframework.data.model.ListJudgeParam;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface JudgedListView extends IView<HttpResult> {
    void showJudgedList(ArrayList lists, ListJudgeParam judgeParam, boolean hasMore);
}
