/*
 * View contract, typed on HttpResult, that receives a typed list of MessageListResult.QueuesBean
 * entries with the ListJudgeParam used and whether more results remain.
 */
package com.obdenix.information.presenter;

import com.obdenix.information.model.MessageListResult;
import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.ktframework.data.model.ListJudgeParam;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface JudgedResultView extends IView<HttpResult> {
    void showJudgedResults(ArrayList<MessageListResult.QueuesBean> lists, ListJudgeParam judgeParam, boolean hasMore);
}
