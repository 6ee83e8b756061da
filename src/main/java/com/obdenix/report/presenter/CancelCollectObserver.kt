/*
 * Reports the result of a cancel-collect request to the view. A network error goes straight to the
 * view's error handler, while a reply hides the progress and tells the view whether the attachment
 * stays collected, along with a message.
 */
package com.obdenix.report.presenter

import com.obdenix.mine.R
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils

class CancelCollectObserver(
    private val view: ReportAttachView,
    private val listId: String?
) : BaseObserverNoData<HttpResult>() {
    override fun onError(result: HttpResult) {
        view.handleErrorResult(result)
    }

    override fun onSuccess(result: HttpResult) {
        view.hideProgress()
        // The elvis binds before the comparison, so a ret that parses to a positive number means
        // success and a missing ret becomes 0, which means failure.
        val success = result?.ret?.toInt()?:0 > 0
        var message: String = if (success){
            Utils.getApp().getString(R.string.hint_collection_cancel_success)
        }else{
            if (result != null) result.message else ""
        }
        // On failure an empty server message is replaced by the generic failure text, so the view
        // always gets some text.
        if (StringUtils.isEmpty(message)){
            message = Utils.getApp().getString(R.string.hint_collection_cancel_fail)
        }
        // On success the list id is cleared and the flag is false; on failure the original listId
        // comes back with true.
        view.showAttachment(if (success) null else listId,!success,message)
    }
}
