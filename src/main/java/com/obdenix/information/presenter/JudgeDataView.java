/*
 * View contract, typed on HttpResult, that receives a raw list with its ListJudgeParam and whether
 * more data remains.
 */
package com.obdenix.information.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.ktframework.data.model.ListJudgeParam;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface JudgeDataView extends IView<HttpResult> {
    void showJudgeData(ArrayList data, ListJudgeParam judgeParam, boolean hasMore);
}
