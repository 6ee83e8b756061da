/*
 * Loads a paged list of open subscriptions and switches one subscription on or off, reporting
 * every outcome to a JudgeView. Each public method builds a request from ApiService and passes it
 * to combine with the view as LifecycleOwner. A nested observer turns the success or failure into
 * view calls. The view must also be a LifecycleOwner or the cast throws, and no request is sent
 * once mView is null.
 */
package com.obdenix.information.presenter

import androidx.lifecycle.LifecycleOwner
import api.ApiService
import com.obdenix.information.model.OpenListResult
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.R

class OpenSubsPresenter(view: JudgeView) : BasePresenter<JudgeView>(view) {
    private val apiService = HttpRequestClient.getInstance().createService(ApiService::class.java)
    /**
     * Turns the list response into one showJudgeLists call, whose last Boolean is true only when a
     * non-null result arrived.
     */
    class OpenListObserver(private val view: JudgeView) : BaseObserverNoData<OpenListResult>() {
        override fun onError(result: HttpResult) {
            view.showJudgeLists(null, null, null, false)
            view.handleErrorResult(result)
        }

        override fun onSuccess(result: OpenListResult) {
            handleOpenList(result as OpenListResult?)
        }

        private fun handleOpenList(result: OpenListResult?) {
            view.hideProgress()
            if (result != null) {
                var pageParams: ListJudgeParam? = null
                // Paging data is optional: a response without pagedresult still shows openSubs and
                // remarks, with null page params.
                result.pagedresult?.let {
                    pageParams =
                        ListJudgeParam(it.isLastPage, it.searchText)
                }
                view.showJudgeLists(result.openSubs, result.remarks, pageParams, true)
            } else {
                view.showJudgeLists(null, null, null, false)
            }
        }
    }

    /**
     * Keeps the requested openId and ifSub so the outcome is reported against the same item; every
     * failure path reports !ifSub, the opposite of the requested state.
     */
    class SubscribeObserver(
        private val view: JudgeView,
        private val openId: String?,
        private val ifSub: Boolean
    ) : BaseObserverNoData<HttpResult>() {
        override fun onError(result: HttpResult) {
            view.showJudgeState(openId, !ifSub, false)
            view.handleErrorResult(result)
        }

        override fun onSuccess(result: HttpResult) {
            view.hideProgress()
            // The elvis binds tighter than >, so a null ret counts as 0 and takes the failure
            // path, while a ret that converts to 1 confirms the change.
            val msg = result?.let {
                // A positive ret means the change was saved
                if (it.ret?.toInt() ?: 0 > 0) {
                    view.showJudgeState(openId, ifSub, true)
                    // let is inline, so this return leaves onSuccess itself and skips the error
                    // dialog below.
                    return
                }
                it.message
            } ?: ""
            // A missing or empty server message is replaced by the generic save-failure string.
            val errorMsg = if (StringUtils.isEmpty(msg))
                Utils.getApp().getString(R.string.hint_save_fail)
            else
                msg
            view.showJudgeState(openId, !ifSub, false)
            view.showErrorDialog(null, errorMsg, null, null)
        }
    }

    /**
     * Returns silently if the view is gone or the service is null; the map goes straight to
     * getOpenList as the request parameters.
     */
    fun loadOpenList(map: HashMap<String, Any>, showProgress: Boolean) {
        val view = mView ?: return
        val apiService = apiService ?: return
        if (showProgress) view.showProgress()
        HttpRequestClient.getInstance()
            .combine(apiService.getOpenList(map), view as LifecycleOwner, OpenListObserver(view))
    }

    /**
     * Does nothing for an empty openId; once the checks pass, progress is always shown, unlike
     * loadOpenList where the caller decides.
     */
    fun updateSubscription(openId: String?, ifSub: Boolean) {
        if (StringUtils.isEmpty(openId)) return
        val view = mView ?: return
        val apiService = apiService ?: return
        view.showProgress()
        val params = HashMap<String, Any>()
        params["openId"] = ExStringUtils.getString(openId)
        params["ifSub"] = ifSub
        params["cjType"] = "2"
        HttpRequestClient.getInstance()
            .combine(
                apiService.subscribeOpen(params),
                view as LifecycleOwner,
                SubscribeObserver(view, openId, ifSub)
            )
    }
}
