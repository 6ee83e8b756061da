/*
 * View callbacks for a paged judge list: replace or append items along with the request parameters
 * and a reload flag, or show an error message.
 */
package com.obdenix.ktframework.app.base;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.ktframework.data.model.ListJudgeParam;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface JudgeListView extends IView<HttpResult> {
    void showJudgeList(ArrayList list, ListJudgeParam param, boolean reload);
    void appendJudgeList(ArrayList list, ListJudgeParam param, boolean reload);

    void showJudgeError(String msg);
}
