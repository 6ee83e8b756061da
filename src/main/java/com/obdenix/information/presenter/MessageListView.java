/*
 * View contract, typed on HttpResult, that receives either an error message or a raw list with its
 * ListJudgeParam and whether more data remains.
 */
package com.obdenix.information.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.ktframework.data.model.ListJudgeParam;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface MessageListView extends IView<HttpResult> {
    void showError(String msg);

    void showListData(ArrayList lists, ListJudgeParam judgeParam, boolean isHasMore);
}
