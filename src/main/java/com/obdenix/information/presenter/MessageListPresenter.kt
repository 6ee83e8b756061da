/*
 * Loads one page of the message list and shows it on a JudgedResultView. The caller supplies the
 * whole parameter map. MessageListObserver turns the response into showJudgedResults with the
 * queues and, when the response has page info, a ListJudgeParam built from pr.isLastPage.
 */
package com.obdenix.information.presenter

import androidx.lifecycle.LifecycleOwner
import com.obdenix.information.model.MessageListResult
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import informationapi.ApiService

class MessageListPresenter(view: JudgedResultView) : BasePresenter<JudgedResultView>(view) {

    private var messageApi: ApiService?

    init {
        messageApi = HttpRequestClient.getInstance().createService(ApiService::class.java)
    }

    /**
     * The param map goes to getMessageList unchanged, so paging keys are the caller's job.
     */
    fun loadMessages(param: HashMap<String, Any?>, showProgress: Boolean) {
        val view = mView
        val api = messageApi
        if (view == null || api == null) {
            return
        }
        if (showProgress) {
            view.showProgress()
        }
        HttpRequestClient.getInstance().combine(api.getMessageList(param), view as LifecycleOwner, MessageListObserver(view))
    }

    private class MessageListObserver(private val view: JudgedResultView) : BaseObserverNoData<MessageListResult>() {
        override fun onSuccess(result: MessageListResult) {
            handleMessageList(result)
        }

        /**
         * The empty, failed result is shown before the generic error handler runs; hideProgress is
         * not called on this path.
         */
        override fun onError(result: HttpResult) {
            view.showJudgedResults(null, null, false)
            view.handleErrorResult(result)
        }

        private fun handleMessageList(result: MessageListResult?) {
            view.hideProgress()
            if (result != null) {
                val pr = result.pr
                // The pager is null when the response has no pr, and is still passed with a
                // success flag of true.
                val pager = if (pr != null) ListJudgeParam(pr.isLastPage, null) else null
                view.showJudgedResults(result.queues, pager, true)
            } else {
                view.showJudgedResults(null, null, false)
            }
        }
    }
}
