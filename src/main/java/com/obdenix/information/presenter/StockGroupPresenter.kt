/*
 * Drives the stock-group screens by sending group and group-member requests through the shared
 * HTTP client and passing the outcomes to a SearchResultView. Every public method first returns
 * early on empty input, a missing view or a missing service, then shows progress, builds a
 * parameter map and starts the call with combine, bound to the view's lifecycle. After a
 * successful create, rename or delete, the group list is reloaded silently with action 1, 3 or 2.
 * After a stock is removed or pinned to the top, that group's stocks are reloaded instead.
 * Failures go to handleErrorResult, or to showMessage with the server's message or a localized
 * fallback.
 */
package com.obdenix.information.presenter

import androidx.lifecycle.LifecycleOwner
import api.ApiService
import com.google.gson.Gson
import com.obdenix.information.model.SelectStockGroupResult
import com.obdenix.information.model.SelectStockResult
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.R
import org.json.JSONArray

/**
 * 股票相关接口适配
 */
class StockGroupPresenter(view: SearchResultView) : BasePresenter<SearchResultView>(view) {
    /**
     * One parser instance is reused for every group object decoded in loadGroupList.
     */
    private val gson = Gson()

    companion object {
        // Sent as the "type" parameter when a group is created, renamed or deleted.
        private const val TYPE_MYSTOCK = "MYSTOCK"
    }

    /**
     * Created once per presenter; every request method returns without doing anything if this is
     * null.
     */
    private var service: ApiService? = HttpRequestClient.getInstance().createService(
        ApiService::class.java
    )

    /**
     * 移动默认分組
     */
    private fun moveDefaultFirst(list: ArrayList<SelectStockGroupResult>?): ArrayList<SelectStockGroupResult> {
        // Builds a new list in which each default entry is inserted at index 0, so several
        // defaults end up in reverse order ahead of the rest. For example, [A, D1, B, D2] becomes
        // [D2, D1, A, B]. A null input gives an empty list.
        val tempList = ArrayList<SelectStockGroupResult>()
        list?.forEach {
            if (it.isDefault_list) {
                tempList.add(0, it)
            } else {
                tempList.add(it)
            }
        }
        return tempList
    }

    /**
     * 加载列表
     */
    fun loadGroupList(
        showProgress: Boolean,
        groupName: String?,
        action: Int,
        hideProgressOnSuccess: Boolean = true
    ) {
        // With no attached view nothing happens: no progress is shown and no request is sent.
        mView?.let { nonNullView ->
            val apiService = service ?: return
            if (showProgress) {
                nonNullView.showProgress()
            }
            // combine ties the request to the view's lifecycle; the cast throws if the view does
            // not also implement LifecycleOwner.
            HttpRequestClient.getInstance()
                .combine(
                    apiService.loadStockGroups(),
                    nonNullView as LifecycleOwner,
                    object : BaseObserverNoData<HttpResult>() {
                        override fun onSuccess(result: HttpResult) {
                            // A caller can pass false to keep the progress indicator up after this
                            // reload succeeds.
                            if (hideProgressOnSuccess) {
                                nonNullView.hideProgress()
                            }
                            // Stays empty when resultJson is null or empty, so the view still
                            // receives a list rather than null on success.
                            val list = ArrayList<SelectStockGroupResult>()
                            result?.resultJson?.let {
                                if (!StringUtils.isEmpty(it)) {
                                    // Any parsing exception stops the loop, but the groups already
                                    // decoded are kept and still shown.
                                    try {
                                        val jsonArray = JSONArray(it)
                                        val length = jsonArray.length()
                                        for (i in 0 until length) {
                                            // Each array element is turned back into JSON text and
                                            // decoded by Gson into one group.
                                            val data = jsonArray.optJSONObject(i)
                                            list.add(
                                                gson.fromJson(
                                                    data.toString(),
                                                    SelectStockGroupResult::class.java
                                                )
                                            )
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            // groupName and action pass through unchanged so the view can tell
                            // which operation caused the refresh: 1 for create, 2 for delete and 3
                            // for rename from this class.
                            nonNullView.showResultsPage(moveDefaultFirst(list), groupName, action)
                        }

                        override fun onError(result: HttpResult) {
                            // The view gets null rather than an empty list, which separates a
                            // failed load from a successful load with no groups.
                            nonNullView.showResultsPage(null, groupName, action)
                            nonNullView.handleErrorResult(result)
                        }
                    })

        }
    }

    /**
     * 加载某个分組里的股票集合
     */
    fun loadGroupStocks(groupId: String?, showProgress: Boolean) {
        // An empty group id returns before progress is shown or any request is made.
        if (StringUtils.isEmpty(groupId)) {
            return
        }
        mView?.let { nonNullView ->
            val apiService = service ?: return
            if (showProgress) {
                nonNullView.showProgress()
            }
            val paramMap = mapOf(
                "list_id" to ExStringUtils.getString(groupId)
            )
            // This start time is compared with requestResultTime on the result. Both durations are
            // only meaningful if requestResultTime and handlePreTime are System.nanoTime readings.
            val time = System.nanoTime()
            HttpRequestClient.getInstance()
                .combine(
                    apiService.loadGroupStocks(paramMap),
                    nonNullView as LifecycleOwner,
                    object : BaseObserverNoData<SelectStockResult>() {
                        override fun onSuccess(result: SelectStockResult) {
                            nonNullView.hideProgress()
                            // This runs before the null check below, so the view may receive null
                            // details together with the group id.
                            nonNullView.showResults(result?.details, groupId)
                            result?.let {
                                // The first value is the span from this request's start to
                                // requestResultTime; the second is the span from handlePreTime to
                                // now.
                                NewsContentHelper.instance.showRequestTimeDialog(
                                    it.requestResultTime - time,
                                    System.nanoTime() - it.handlePreTime
                                )
                            }

                        }

                        override fun onError(result: HttpResult) {
                            nonNullView.showResults(null, groupId)
                            nonNullView.handleErrorResult(result)
                        }
                    })
        }
    }

    /**
     * 创建分組
     *
     * @param groupName 分組名稱
     */
    fun createGroup(groupName: String?) {
        // A group with an empty name is never sent.
        if (StringUtils.isEmpty(groupName)) {
            return
        }
        mView?.let { nonNullView ->
            val apiService = service ?: return
            nonNullView.showProgress()
            val paramMap = mapOf(
                "name" to ExStringUtils.getString(groupName),
                "type" to TYPE_MYSTOCK
            )
            HttpRequestClient.getInstance()
                .combine(
                    apiService.addStockGroup(paramMap),
                    nonNullView as LifecycleOwner,
                    object : BaseObserverNoData<SelectStockGroupResult>() {
                        // Success is judged by a non-empty id on the returned group, not by the
                        // response status alone.
                        override fun onSuccess(result: SelectStockGroupResult) {
                            nonNullView.hideProgress()
                            result?.let {
                                if (!StringUtils.isEmpty(result.id)) {
                                    // Reloads without a progress indicator, passing the new name
                                    // and action 1 so the view can locate the created group.
                                    loadGroupList(false, groupName, 1)
                                } else {
                                    // The server's message is preferred; the localized add-failure
                                    // text is used only when that message is empty.
                                    val message =
                                        (if (StringUtils.isEmpty(result.message)) Utils.getApp()
                                            .getString(R.string.hint_add_fail) else result.message)
                                    nonNullView.showMessage(message)
                                }
                                // Because let is inline, this return leaves onSuccess and skips
                                // the fallback message below.
                                return
                            }
                            // Reached only when the result itself is null.
                            val message = Utils.getApp().getString(R.string.hint_add_fail)
                            nonNullView.showMessage(message)
                        }

                        // On failure the group list is not reloaded.
                        override fun onError(result: HttpResult) {
                            nonNullView.handleErrorResult(result)
                        }
                    })

        }
    }

    /**
     * 重命名分組
     *
     * @param groupId 分組主键
     * @param groupName 名稱
     */
    fun renameGroup(groupId: String?, groupName: String?) {
        // Both the id and the new name are required; if either is empty, nothing is sent.
        if (StringUtils.isEmpty(groupId) || StringUtils.isEmpty(groupName)) {
            return
        }
        mView?.let { nonNullView ->
            val apiService = service ?: return
            nonNullView.showProgress()
            val paramMap = mapOf(
                "list_id" to ExStringUtils.getString(groupId),
                "name" to ExStringUtils.getString(groupName),
                "type" to TYPE_MYSTOCK
            )
            HttpRequestClient.getInstance()
                .combine(
                    apiService.renameStockGroup(paramMap),
                    nonNullView as LifecycleOwner,
                    object : BaseObserverNoData<SelectStockGroupResult>() {
                        override fun onSuccess(result: SelectStockGroupResult) {
                            nonNullView.hideProgress()
                            result?.let {
                                if (!StringUtils.isEmpty(result.id)) {
                                    // Action 3 together with the new name lets the view treat this
                                    // reload as a rename.
                                    loadGroupList(false, groupName, 3)
                                } else {
                                    val message =
                                        (if (StringUtils.isEmpty(result.message)) Utils.getApp()
                                            .getString(R.string.hint_modify_fail) else result.message)
                                    nonNullView.showMessage(message)
                                }
                                return
                            }
                            val message = Utils.getApp().getString(R.string.hint_modify_fail)
                            nonNullView.showMessage(message)
                        }

                        override fun onError(result: HttpResult) {
                            nonNullView.handleErrorResult(result)
                        }
                    })
        }
    }

    /**
     * 删除分組
     */
    fun deleteGroup(groupId: String?) {
        // An empty id returns before any progress is shown.
        if (StringUtils.isEmpty(groupId)) {
            return
        }
        mView?.let { nonNullView ->
            val apiService = service ?: return
            nonNullView.showProgress()
            val paramMap = mapOf(
                "list_id" to ExStringUtils.getString(groupId),
                "type" to TYPE_MYSTOCK
            )
            HttpRequestClient.getInstance()
                .combine(
                    apiService.deleteStockGroup(paramMap),
                    nonNullView as LifecycleOwner,
                    object : BaseObserverNoData<HttpResult>() {
                        override fun onSuccess(result: HttpResult) {
                            nonNullView.hideProgress()
                            result?.let {
                                // A ret above zero counts as success and a null ret counts as 0.
                                // For example, ret 1 reloads the list, while ret 0 shows a
                                // message.
                                if ((it.ret?.toInt() ?: 0) > 0) {
                                    // The deleted group has no name to pass, so null is sent with
                                    // action 2.
                                    loadGroupList(false, null, 2)
                                } else {
                                    val message =
                                        (if (StringUtils.isEmpty(it.message)) Utils.getApp()
                                            .getString(R.string.hint_delete_fail) else it.message)
                                    nonNullView.showMessage(message)
                                }
                                // This inline return skips the null-result fallback below.
                                return
                            }
                            val message = Utils.getApp().getString(R.string.hint_delete_fail)
                            nonNullView.showMessage(message)
                        }

                        override fun onError(result: HttpResult) {
                            nonNullView.handleErrorResult(result)
                        }
                    })
        }
    }

    /**
     * 从分组中删除股票
     */
    fun removeStockFromGroup(groupId: String?, stockCode: String?) {
        // Both the group id and the stock code must be non-empty for a request to go out.
        if (StringUtils.isEmpty(groupId) || StringUtils.isEmpty(stockCode)) {
            return
        }
        mView?.let { nonNullView ->
            val apiService = service ?: return
            nonNullView.showProgress()
            val paramMap = mapOf(
                "list_id" to ExStringUtils.getString(groupId),
                "stkcode" to ExStringUtils.getString(stockCode)
            )
            HttpRequestClient.getInstance()
                .combine(
                    apiService.deleteGroupStock(paramMap),
                    nonNullView as LifecycleOwner,
                    object : BaseObserverNoData<HttpResult>() {
                        override fun onSuccess(result: HttpResult) {
                            nonNullView.hideProgress()
                            result?.let {
                                if ((it.ret?.toInt() ?: 0) > 0) {
                                    // After a removal, only this group's stocks are reloaded,
                                    // without progress, and not the group list.
                                    loadGroupStocks(groupId, false)
                                } else {
                                    val message =
                                        (if (StringUtils.isEmpty(it.message)) Utils.getApp()
                                            .getString(R.string.hint_delete_fail) else it.message)
                                    nonNullView.showMessage(message)
                                }
                                return
                            }
                            val message = Utils.getApp().getString(R.string.hint_delete_fail)
                            nonNullView.showMessage(message)
                        }

                        override fun onError(result: HttpResult) {
                            nonNullView.handleErrorResult(result)
                        }
                    })
        }
    }

    /**
     * 分组中股票置顶
     */
    fun topStockInGroup(groupId: String?, stockCode: String?) {
        // Both the group id and the stock code must be non-empty for a request to go out.
        if (StringUtils.isEmpty(groupId) || StringUtils.isEmpty(stockCode)) {
            return
        }
        mView?.let { nonNullView ->
            val apiService = service ?: return
            nonNullView.showProgress()
            val paramMap = mapOf(
                "list_id" to ExStringUtils.getString(groupId),
                "stockCode" to ExStringUtils.getString(stockCode)
            )
            HttpRequestClient.getInstance()
                .combine(
                    apiService.topGroupStock(paramMap),
                    nonNullView as LifecycleOwner,
                    object : BaseObserverNoData<HttpResult>() {
                        override fun onSuccess(result: HttpResult) {
                            nonNullView.hideProgress()
                            result?.let {
                                // The same ret rule as removal applies: above zero counts as
                                // success, and null counts as 0.
                                if ((it.ret?.toInt() ?: 0) > 0) {
                                    // Reloading the group's stocks lets the view show the new
                                    // order with the pinned stock.
                                    loadGroupStocks(groupId, false)
                                } else {
                                    val message =
                                        (if (StringUtils.isEmpty(it.message)) Utils.getApp()
                                            .getString(R.string.hint_top_fail) else it.message)
                                    nonNullView.showMessage(message)
                                }
                                return
                            }
                            val message = Utils.getApp().getString(R.string.hint_top_fail)
                            nonNullView.showMessage(message)
                        }

                        override fun onError(result: HttpResult) {
                            // On failure the stock list is not reloaded.
                            nonNullView.handleErrorResult(result)
                        }
                    })
        }
    }
}
