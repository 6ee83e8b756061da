package com.obdenix.report.presenter;

import com.obdenix.ktframework.data.model.ListJudgeParam;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

/**
 * 研报界面
 */

public interface ReportListView extends IView {

    /**
     * result is a raw ArrayList, so element types are not checked at compile time.
     */
    void showList(ArrayList result, ListJudgeParam judgeModel, boolean anim);
}
