package com.obdenix.brokermarkclientv2.presentation.presenters.impl.reportcomment;

/**
 * The report detail screen's view of ReportCommentPresenter.loadReportDetail: the detail JSON as
 * the server sent it (it holds error / need_captcha / captcha_message when the read needs a
 * captcha), or a failure text.
 */
public interface ReportDetailView {

    void onReportLoaded(String reportData);

    void onReportLoadFailed(String message);

    default void onReportLinkLoaded(java.util.Map<String, Object> reportLink) {
    }

    default void onDeleteSelfLinkResult(java.util.Map<String, Object> result) {
    }

    /** Called after either of the two above. */
    default void onLoadFinished() {
    }
}
