/*
 * Declares one callback that delivers a whole page at once: four category lists, a total count as
 * a String, the item list, its ListJudgeParam and a first-page flag.
 */
package com.obdenix.home.presenter;

import com.obdenix.ktframework.data.model.ListJudgeParam;
import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface ReportListView extends IView<HttpResult> {

    void showReportPage(ArrayList teamList, ArrayList industryList, ArrayList hotList, ArrayList indexList,
                        String totalNum, ArrayList list, ListJudgeParam judge, boolean isFirstPage);
}
