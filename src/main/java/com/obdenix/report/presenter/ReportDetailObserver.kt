/*
 * Interprets the report detail reply and picks one outcome for the view. Checks run in a fixed
 * order: a null body, a non-empty error field, the need_captcha codes, then ret. Each earlier
 * branch shows a tip or dialog and returns. Only a reply passing every check reaches showDetail.
 */
package com.obdenix.report.presenter

import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.report.R
import com.obdenix.report.model.ReportDetailResult
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils

/**
 * 报告详情回调
 **/
internal class ReportDetailObserver(private val view: ReportDetailView) : BaseObserverNoData<HttpResult>() {

    override fun onError(result: HttpResult) {
        // Sets the isHandleError flag before handing the result to the view. A null result skips
        // the flag.
        result?.isHandleError = true
        view.handleErrorResult(result)
    }

    override fun onSuccess(result: HttpResult) {
        onDetailResult(result as ReportDetailResult?)
    }

    private fun onDetailResult(result: ReportDetailResult?) {
        view.hideProgress()
        result ?: run {
            view.requestError()
            return
        }
        if (!StringUtils.isEmpty(result.error)) {
            view.showErrorDialog(
                null,
                Utils.getApp().getString(R.string.error_report_no_access),
                { view.hideLoading() },
                null
            )
            return
        }
        val code = result.need_captcha
        // need_captcha "-1" shows the captcha message as a tip. "-11" shows it in a dialog, with a
        // fixed fallback text when the message is null.
        if ("-1" == code) {
            view.showTip(result.captcha_message)
            return
        } else if ("-11" == code) {
            view.showErrorDialog(
                null,
                result.captcha_message ?: "访问过于频繁",
                { view.hideLoading() },
                null
            )
            return
        }
        val ret = result.ret?.toInt() ?: 0
        if (ret <= 0) {
            // Unlike the other dialogs, dismissing this one calls requestError rather than
            // hideLoading.
            view.showErrorDialog(null, result.message, { view.requestError() }, null)
            return
        }
        view.showDetail(result)
    }

}
