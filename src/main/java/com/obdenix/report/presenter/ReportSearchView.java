/*
 * MVP view contract for report search: shows hints and results tied to a request-parameter string,
 * and shows judge error messages.
 */
package com.obdenix.report.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface ReportSearchView extends IView<HttpResult> {

    /**
     * 显示搜索提示
     * @param params 请求参数
     */
    void showHint(String params);

    /**
     * 显示搜索结果
     */
    void showResults(String params, ArrayList result);

    void showJudgeError(String message);
}
