/*
 * Loads a combined list of hot and regular analysts, marks which ones the user subscribes to, and
 * lets the user follow or unfollow one. loadHotAnalysts requests hot analysts with a row value of
 * 4 and passes them to loadAnalysts. loadAnalysts fetches the regular list, collects the ids not
 * yet queried, and calls loadSubscriptionStatus. Its response goes to updateSubscriptions, which
 * edits the shared subscribedIds set and pushes the merged list from buildAnalystList to the view.
 * loadedCount and subscribedIds persist across calls, so a fresh load resets them before later
 * pages reuse them; toggleAttention sends the follow or unfollow request and then re-queries that
 * one analyst's status.
 */
package com.obdenix.information.presenter

import androidx.lifecycle.LifecycleOwner
import api.ApiService
import com.obdenix.information.R.string
import com.obdenix.information.model.AllAnalystResult
import com.obdenix.information.model.HotAnalystResult
import com.obdenix.ktframework.data.model.CommonSpecialJsonBean
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import org.json.JSONException
import org.json.JSONObject

class AnalystPresenter(view: StockListView) : BasePresenter<StockListView>(view) {
    /**
     * Nullable; every public method returns early when it is null.
     */
    private var service: ApiService? = HttpRequestClient.getInstance().createService(ApiService::class.java)

    // Subscribed analyst ids, each wrapped in commas
    private val subscribedIds = ArrayList<String>()
    /**
     * Number of analysts whose ids joinAnalystIds has already returned, so a later call with a
     * longer list queries only the new tail. It is reset to 0 by loadHotAnalysts, and by
     * loadAnalysts when showProgress is true.
     */
    private var loadedCount = 0

    /**
     * Returns the comma-separated ids from index loadedCount to the end, then moves loadedCount to
     * the list size. Example: with loadedCount 0 and ids a,b,c the result is "a,b,c" and the count
     * becomes 3; a later list a..e then gives "d,e". A null list returns "" and leaves the count
     * unchanged. A list no longer than loadedCount returns "" and sets the count to its size.
     */
    private fun joinAnalystIds(analysts: ArrayList<AllAnalystResult.AnalystsBean>?): String {
        val builder = StringBuilder()
        var index = loadedCount
        if (analysts != null) {
            while (index < analysts.size) {
                builder.append(analysts[index].id)
                // Commas go only between ids, so the result has no trailing comma.
                if (index != analysts.size - 1) {
                    builder.append(",")
                }
                index++
            }
            loadedCount = analysts.size
        }
        return builder.toString()
    }

    /**
     * Merges a status response into subscribedIds and then shows the list. hasHotAnalysts is
     * passed on as buildAnalystList's isPortfolioMode flag, and hasAnalystList becomes showStocks'
     * fourth argument.
     */
    private fun updateSubscriptions(
            analystIds: String?,
            subscriptionJson: String?,
            analysts: ArrayList<AllAnalystResult.AnalystsBean>?,
            hotAnalysts: ArrayList<HotAnalystResult.ObjectBean.MostReadBean>?,
            hasHotAnalysts: Boolean,
            judgeParam: ListJudgeParam?,
            hasAnalystList: Boolean
    ) {
        // Ids that were just re-queried are dropped first, so an analyst missing from the response
        // ends up unsubscribed. When analystIds is null nothing is dropped and the response can
        // only add ids. Example: after an unfollow, toggleAttention passes that id; it is removed
        // here and stays out unless the response lists it.
        if (!StringUtils.isEmpty(analystIds) && analystIds != null) {
            val ids = analystIds.split(",")
            for (id in ids) {
                val wrappedId = "," + id + ","
                if (subscribedIds.contains(wrappedId)) {
                    subscribedIds.remove(wrappedId)
                }
            }
        }
        // Each top-level key of the response object is taken as a subscribed analyst id, and the
        // values are ignored. An empty key is stored without the wrapping commas. Malformed JSON
        // is only logged, and the removals above still take effect.
        if (subscriptionJson != null && !StringUtils.isEmpty(subscriptionJson)) {
            try {
                val subscriptionObject = JSONObject(subscriptionJson)
                val iterator = subscriptionObject.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val wrappedKey = if (StringUtils.isEmpty(key)) key else "," + key + ","
                    if (!subscribedIds.contains(wrappedKey)) {
                        subscribedIds.add(wrappedKey)
                    }
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
            }
        }
        // The last argument is 0 when no ids were dropped and -1 otherwise.
        mView?.showStocks(
                buildAnalystList(analysts, hotAnalysts, hasHotAnalysts),
                hotAnalysts,
                judgeParam,
                hasAnalystList,
                if (StringUtils.isEmpty(analystIds)) 0 else -1
        )
    }

    /**
     * Hot analysts, in portfolio mode, become AnalystsBean items flagged isHot and placed first,
     * followed by the regular analysts. Each item with a non-empty id then takes isSub from
     * subscribedIds, replacing whatever flag it carried; items with empty ids keep their own flag.
     * An analyst present in both lists appears twice.
     */
    private fun buildAnalystList(
            analysts: ArrayList<AllAnalystResult.AnalystsBean>?,
            hotAnalysts: ArrayList<HotAnalystResult.ObjectBean.MostReadBean>?,
            isPortfolioMode: Boolean
    ): ArrayList<AllAnalystResult.AnalystsBean> {
        val combinedList = ArrayList<AllAnalystResult.AnalystsBean>()
        if (isPortfolioMode && hotAnalysts != null) {
            for (hotAnalyst in hotAnalysts) {
                val analystId = hotAnalyst.getANALYSTID()
                val analystBean = AllAnalystResult.AnalystsBean().apply {
                    id = analystId
                    name = hotAnalyst.getANALYSTNAME()
                    brokerName = hotAnalyst.getBROKERNAME()
                    position = hotAnalyst.getPOSITION()
                    area = hotAnalyst.getAREAFORRESEARCH()
                    industryName = hotAnalyst.getRESEARCHINDUSTRYNAME()
                    isSub = hotAnalyst.sub == true
                }
                // A hot analyst the server marks as subscribed is recorded in subscribedIds. The
                // final loop therefore keeps it subscribed, and a regular entry with the same id
                // matches it too.
                if (hotAnalyst.sub == true && !StringUtils.isEmpty(analystId)) {
                    val wrappedId = "," + analystId + ","
                    if (!subscribedIds.contains(wrappedId)) {
                        subscribedIds.add(wrappedId)
                    }
                }
                analystBean.isHot = true
                combinedList.add(analystBean)
            }
        }
        if (analysts != null) {
            combinedList.addAll(analysts)
        }
        for (analyst in combinedList) {
            val analystId = ExStringUtils.getString(analyst.id)
            if (StringUtils.isEmpty(analystId)) {
                continue
            }
            val wrappedId = "," + analystId + ","
            analyst.isSub = subscribedIds.contains(wrappedId)
        }
        return combinedList
    }

    /**
     * Asks the server which of analystIds are subscribed and passes the result to
     * updateSubscriptions. isLoadMore decides whether those ids are cleared from subscribedIds
     * first, and it sets the view's last argument on error (-1 versus 0). The view must be a
     * LifecycleOwner for the cast below.
     */
    fun loadSubscriptionStatus(
            analystIds: String?,
            analysts: ArrayList<AllAnalystResult.AnalystsBean>?,
            hotAnalysts: ArrayList<HotAnalystResult.ObjectBean.MostReadBean>?,
            judgeParam: ListJudgeParam?,
            hasHotAnalysts: Boolean,
            isPortfolioMode: Boolean,
            isLoadMore: Boolean
    ) {
        val view = mView ?: return
        val currentService = service ?: return
        HttpRequestClient.getInstance().combine(
                currentService.getAnalystSubscribeStatus(hashMapOf<String, Any>("analystIds" to ExStringUtils.getString(analystIds))),
                view as LifecycleOwner,
                object : BaseObserverNoData<CommonSpecialJsonBean>() {
                    override fun onSuccess(response: CommonSpecialJsonBean) {
                        handleResult(response)
                    }

                    // On failure the list is still shown, using the statuses already known.
                    override fun onError(error: HttpResult) {
                        view.showStocks(
                                buildAnalystList(analysts, hotAnalysts, isPortfolioMode),
                                hotAnalysts,
                                judgeParam,
                                hasHotAnalysts,
                                if (isLoadMore) -1 else 0
                        )
                        view.handleErrorResult(error)
                    }

                    // Hides the progress for loads started by loadAnalysts or toggleAttention. A
                    // null result becomes an empty JSON string, which updateSubscriptions skips.
                    private fun handleResult(subscriptionResult: CommonSpecialJsonBean?) {
                        view.hideProgress()
                        val resultJson: String = if (subscriptionResult != null) {
                            subscriptionResult.resultJson
                        } else {
                            ""
                        }
                        updateSubscriptions(
                                if (isLoadMore) analystIds else null,
                                resultJson,
                                analysts,
                                hotAnalysts,
                                isPortfolioMode,
                                judgeParam,
                                hasHotAnalysts
                        )
                    }
                }
        )
    }

    /**
     * Requests pageSize rows matching keyword, or an empty query when keyword is null.
     * showProgress marks a fresh load and resets loadedCount and subscribedIds. Otherwise both
     * carry over, so only ids beyond loadedCount are queried.
     */
    fun loadAnalysts(
            pageSize: Int,
            keyword: String?,
            hotAnalysts: ArrayList<HotAnalystResult.ObjectBean.MostReadBean>?,
            showProgress: Boolean
    ) {
        val view = mView ?: return
        val currentService = service ?: return
        if (showProgress) {
            view.showProgress()
            loadedCount = 0
            subscribedIds.clear()
        }
        HttpRequestClient.getInstance().combine(
                currentService.getAllAnalysts(hashMapOf<String, Any>("rows" to pageSize, "query" to (keyword ?: ""))),
                view as LifecycleOwner,
                object : BaseObserverNoData<AllAnalystResult>() {
                    override fun onSuccess(response: AllAnalystResult) {
                        handleResult(response)
                    }

                    override fun onError(error: HttpResult) {
                        // On failure only the hot analysts are shown, with no judge parameter.
                        view.showStocks(buildAnalystList(null, hotAnalysts, true), hotAnalysts, null, false, 0)
                        view.handleErrorResult(error)
                    }

                    private fun handleResult(analystResult: AllAnalystResult?) {
                        val judgeParam = if (analystResult == null) {
                            null
                        } else {
                            // The first flag is true when the requested rows cover the server's
                            // total: pageSize 20 with allAnalystSize 15 gives true, and 20 with 45
                            // gives false.
                            ListJudgeParam(pageSize >= analystResult.allAnalystSize, keyword)
                        }
                        val analysts = if (analystResult == null) {
                            null
                        } else {
                            analystResult.analysts
                        }
                        val analystIds = joinAnalystIds(analysts)
                        // When there are new ids, the status call hides the progress and shows the
                        // list. When there are none, the list is shown directly, using the
                        // statuses already in subscribedIds.
                        if (!StringUtils.isEmpty(analystIds)) {
                            loadSubscriptionStatus(analystIds, analysts, hotAnalysts, judgeParam, analystResult != null, true, false)
                        } else {
                            view.hideProgress()
                            view.showStocks(
                                    buildAnalystList(analysts, hotAnalysts, true),
                                    hotAnalysts,
                                    judgeParam,
                                    analystResult != null,
                                    0
                            )
                        }
                    }
                }
        )
    }

    /**
     * Resets loadedCount and subscribedIds whether or not progress is shown. It then calls
     * loadAnalysts with showProgress false, so the reset is not repeated and the progress stays up
     * until the analyst-list path hides it.
     */
    fun loadHotAnalysts(pageSize: Int, keyword: String?, showProgress: Boolean) {
        val view = mView ?: return
        val currentService = service ?: return
        if (showProgress) {
            view.showProgress()
        }
        loadedCount = 0
        subscribedIds.clear()
        HttpRequestClient.getInstance().combine(
                currentService.getHotAnalystList(hashMapOf<String, Any>("row" to "4")),
                view as LifecycleOwner,
                object : BaseObserverNoData<HotAnalystResult>() {
                    override fun onSuccess(response: HotAnalystResult) {
                        handleResult(response)
                    }

                    override fun onError(error: HttpResult) {
                        // A failed hot-list request still loads the regular analysts, just without
                        // hot entries.
                        loadAnalysts(pageSize, keyword, null, false)
                    }

                    private fun handleResult(hotAnalystResult: HotAnalystResult?) {
                        val hotAnalysts = hotAnalystResult?.getObject()?.most_read
                        loadAnalysts(pageSize, keyword, hotAnalysts, false)
                    }
                }
        )
    }

    /**
     * isAttention true sends a cancel request and false sends a follow request; an empty id does
     * nothing.
     */
    fun toggleAttention(
            analystId: String?,
            isAttention: Boolean,
            analysts: ArrayList<AllAnalystResult.AnalystsBean>?,
            hotAnalysts: ArrayList<HotAnalystResult.ObjectBean.MostReadBean>?,
            judgeParam: ListJudgeParam?
    ) {
        if (StringUtils.isEmpty(analystId)) {
            return
        }
        val view = mView ?: return
        val currentService = service ?: return
        view.showProgress()
        val params = hashMapOf<String, Any>("analystId" to ExStringUtils.getString(analystId))
        val observable = if (isAttention) {
            currentService.cancelAttentionAnalyst(params)
        } else {
            currentService.attentionAnalyst(params)
        }
        HttpRequestClient.getInstance().combine(
                observable,
                view as LifecycleOwner,
                object : BaseObserverNoData<HttpResult>() {
                    override fun onSuccess(response: HttpResult) {
                        view.hideProgress()
                        // A ret above 0 counts as success, and a missing ret counts as failure.
                        val success = (response?.ret?.toInt() ?: 0) > 0
                        var message: String = if (response != null) {
                            if (success) {
                                // After a successful change, the status of this one analyst is
                                // re-queried, which redraws the list.
                                updateSubscriptions(analysts, hotAnalysts, judgeParam)
                                if (isAttention) {
                                    Utils.getApp().getString(string.hint_attention_cancel_success)
                                } else {
                                    Utils.getApp().getString(string.hint_attention_success)
                                }
                            } else {
                                response.message
                            }
                        } else {
                            ""
                        }
                        // An empty server message, or a null response, falls back to a generic
                        // failure text for the same direction.
                        if (StringUtils.isEmpty(message)) {
                            message = if (isAttention) {
                                Utils.getApp().getString(string.hint_attention_cancel_fail)
                            } else {
                                Utils.getApp().getString(string.hint_attention_fail)
                            }
                        }
                        view.showMessage(message)
                    }

                    override fun onError(error: HttpResult) {
                        view.handleErrorResult(error)
                    }

                    // Calls loadSubscriptionStatus with isLoadMore true, so this id is removed
                    // from subscribedIds before the response re-adds it. isPortfolioMode is false,
                    // so hot analysts are not converted again and only analystList is re-flagged.
                    private fun updateSubscriptions(
                            analystList: ArrayList<AllAnalystResult.AnalystsBean>?,
                            hotAnalystList: ArrayList<HotAnalystResult.ObjectBean.MostReadBean>?,
                            currentJudgeParam: ListJudgeParam?
                    ) {
                        loadSubscriptionStatus(
                                analystId,
                                analystList,
                                hotAnalystList,
                                currentJudgeParam,
                                true,
                                false,
                                true
                        )
                    }
                }
        )
    }
}
