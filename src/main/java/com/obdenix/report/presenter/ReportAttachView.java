/*
 * MVP view contract for showing a report attachment, as HTML or a file path, and reporting success
 * with a tip.
 */
package com.obdenix.report.presenter;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

public interface ReportAttachView extends IView<HttpResult> {
    void showAttachment(String KEY,boolean html,String filepath);
    void showAttachResult(boolean isSuccess, String tip);
}
