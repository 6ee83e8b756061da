/*
 * Declares callbacks to show a read count as a long, clear the list, show a most-read list, and
 * deliver a paged result with its ListJudgeParam and first-page flag.
 */
package com.obdenix.home.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.ktframework.data.model.ListJudgeParam;
import com.obdenix.mobile.baseui.mvp.IView;

import java.util.ArrayList;

public interface ReadCountView extends IView<HttpResult> {
    void showReadCount(long readCount);

    void clearList();
    void showMostRead(ArrayList list);
    void showPagedResult(ArrayList list, ListJudgeParam judge, boolean isFirstPage);
}
