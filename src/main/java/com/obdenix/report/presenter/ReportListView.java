package com.obdenix.report.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.ktframework.data.model.ListJudgeParam;
import com.obdenix.mobile.baseui.mvp.IView;
import com.obdenix.report.model.ResearchReportResult;

import java.util.ArrayList;

/**
 * 研报界面
 */

public interface ReportListView extends IView<HttpResult> {

    /**
     * result is null when the request failed.
     */
    void showList(ArrayList<ResearchReportResult.ReportsBean> result, ListJudgeParam judgeModel, boolean anim);
}
