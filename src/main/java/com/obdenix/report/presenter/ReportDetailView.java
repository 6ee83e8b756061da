package com.obdenix.report.presenter;

import com.obdenix.ktframework.app.base.EventDetailView2;
import com.obdenix.report.model.ReportDetailResult;

/**
 * The attachment callbacks have the same signatures as those in ReportAttachView.
 */
public interface ReportDetailView extends EventDetailView2, ReportAttachView {

    void showCount(Integer count);

    void showStatus(boolean status);

    void showAttachment(String key, boolean html, String filepath);

    void showAttachResult(boolean isSuccess, String tip);

    void showMessage(String message);

    /**
     * Called when a detail request finishes.
     */
    void onComplete();

    /**
     * 显示研报
     */
    void showDetail(ReportDetailResult result);

    void refresh();

    void requestError();

    /**
     * Shows the report page with its sentiment level (null when unknown).
     */
    void showPage(Integer feel);

    void hideLoading();

    /**
     * A captcha is needed; message is the server's captcha text.
     */
    void showTip(String message);

}
