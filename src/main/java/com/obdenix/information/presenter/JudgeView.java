/*
 * View contract, typed on HttpResult, that receives a state string with result and close flags, or
 * two raw lists with a ListJudgeParam and a has-more flag.
 */
package com.obdenix.information.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.ktframework.data.model.ListJudgeParam;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface JudgeView extends IView<HttpResult> {
    void showJudgeState(String data,  boolean isResult, boolean  isClose);

    void showJudgeLists(ArrayList lists, ArrayList xiaoLiang, ListJudgeParam judgeParam, boolean isHasMore);
}
