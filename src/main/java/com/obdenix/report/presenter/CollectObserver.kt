/*
 * Turns a collect reply into a saved flag and a list id for the view. A failed request is reported
 * as not saved with no list id.
 */
package com.obdenix.report.presenter

import com.obdenix.ktframework.data.model.CommonCollectResult
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData

/**
 * 收藏结果回调
 */
class CollectObserver(
    private val view: ReportAttachView,
) : BaseObserverNoData<CommonCollectResult>() {

    fun handleCollectResult(result: CommonCollectResult?) {
        // A null result or a null isSaved counts as not saved.
        val isSaved = result?.isSaved?:false
        val listId = result?.listId
        view.showAttachResult(isSaved,listId)
    }

    override fun onError(result: HttpResult) {
        view.showAttachResult(false, null)
    }

    override fun onSuccess(result: CommonCollectResult) {
        // The cast to the nullable type lets the reply share handleCollectResult's null-tolerant
        // path.
        handleCollectResult(result as CommonCollectResult?)
    }
}
