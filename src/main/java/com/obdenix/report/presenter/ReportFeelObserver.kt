/*
 * Passes the sentiment feel from the report sentiment reply to the view. An error, a null body or
 * a missing sentiment all show the page with null. Errors also go to the view's error handling.
 */
package com.obdenix.report.presenter

import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.report.model.ReportFeelResult

/**
 * 报告情感分析回调
 **/
internal class ReportFeelObserver(private val view: ReportDetailView) : BaseObserverNoData<HttpResult>() {

    override fun onError(result: HttpResult) {
        view.showPage(null)
        view.handleErrorResult(result)
    }

    override fun onSuccess(result: HttpResult) {
        onFeelResult(result as ReportFeelResult?)
    }

    private fun onFeelResult(result: ReportFeelResult?) {
        val feel = result?.sentiment?.feel
        view.showPage(feel)
    }
}
