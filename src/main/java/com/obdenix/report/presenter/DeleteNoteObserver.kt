/*
 * Handles the reply to deleting a note. Errors go to the view's error handling. With a positive
 * ret, the view is refreshed and a success hint is shown. Otherwise the server message is shown,
 * or a fallback failure hint when that message is empty.
 */
package com.obdenix.report.presenter

import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.R

/**
 * 删除笔记回调
 **/
internal class DeleteNoteObserver(private val view: ReportDetailView) : BaseObserverNoData<HttpResult>() {

    override fun onError(result: HttpResult) {
        view.handleErrorResult(result)
    }

    override fun onSuccess(result: HttpResult) {
        view.hideProgress()
        var feedBack = ""
        result?.also {
            val ret = it.ret?.toInt() ?: 0
            if (ret > 0) {
                feedBack = Utils.getApp().getString(R.string.hint_delete_success)
                // The refresh runs only on success, before the message is shown.
                view.refresh()
            } else {
                feedBack = it.message
            }
        }
        if (StringUtils.isEmpty(feedBack)) {
            feedBack = Utils.getApp().getString(R.string.hint_delete_fail)
        }
        view.showMessage(feedBack)
    }
}
