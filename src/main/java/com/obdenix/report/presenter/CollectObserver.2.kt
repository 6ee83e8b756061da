/*
 * Reports the outcome of collecting a report to the view. An error ends in
 * showCommentResult(false, null). A reply passes its isSaved flag and listId through.
 */
package com.obdenix.report.presenter

import com.obdenix.ktframework.data.model.CommonCollectResult
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData

/**
 * 收藏报告回调
 **/
internal class CollectObserver(private val view: ReportDetailView) : BaseObserverNoData<CommonCollectResult>() {

    override fun onError(result: HttpResult) {
        view.showCommentResult(false, null)
    }

    override fun onSuccess(result: CommonCollectResult) {
        // The cast to a nullable type lets a missing body count as not saved with a null listId.
        onCollectResult(result as CommonCollectResult?)
    }

    private fun onCollectResult(result: CommonCollectResult?) {
        val collectSuccess = result?.isSaved ?: false
        val listId = result?.listId
        view.showCommentResult(collectSuccess, listId)
    }
}
