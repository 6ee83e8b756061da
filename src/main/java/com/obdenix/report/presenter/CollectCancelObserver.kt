/*
 * Handles the server reply to cancelling a report collection. Errors go to the view's error
 * handling. A reply with a positive ret counts as success. Otherwise the server message is used,
 * or a fallback hint if that message is empty.
 */
package com.obdenix.report.presenter

import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.mine.R
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils

/**
 * 取消收藏报告回调
 **/
internal class CollectCancelObserver(private val view: ReportDetailView, private val listId: String?) :
    BaseObserverNoData<HttpResult>() {

    override fun onError(result: HttpResult) {
        view.handleErrorResult(result)
    }

    override fun onSuccess(result: HttpResult) {
        view.hideProgress()
        var feedBack = ""
        var cancelSuccess = false
        result?.also {
            // A null ret counts as 0, which is treated as failure.
            val ret = it.ret?.toInt() ?: 0
            if (ret > 0) {
                cancelSuccess = true
                feedBack = Utils.getApp().getString(R.string.hint_collection_cancel_success)
            } else {
                feedBack = it.message
            }
        }
        if (StringUtils.isEmpty(feedBack)) {
            feedBack = Utils.getApp().getString(R.string.hint_collection_cancel_fail)
        }
        // On success the list id passed on is null and the second flag is false. On failure the
        // original listId is kept and the flag is true.
        view.showAttachment(if (cancelSuccess) null else listId, !cancelSuccess, feedBack)
    }
}
