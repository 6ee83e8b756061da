/*
 * Drives the search suggestion screen: each public method fetches one thing through SearchApi and
 * hands the parsed result to the SearchSuggestView. Every method first reads the view and the
 * shared apiService and returns silently if either is null. It then passes the call, the view cast
 * to LifecycleOwner and an observer to HttpRequestClient.combine. Callbacks report failures
 * through handleErrorResult and successes through view methods. Clearing the log chains into
 * loadSearchHistory, so the history shown after a clear comes from a fresh request.
 */
package com.obdenix.home.presenter

import androidx.lifecycle.LifecycleOwner
import app.api.SearchApi
import com.obdenix.home.model.SearchHistoryResult
import com.obdenix.home.model.SearchQuickResult
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils

///////////////////////////////////////////////////////////////////////////
//搜索建议Presenter
///////////////////////////////////////////////////////////////////////////
class HomeSearchPresenter(view: SearchSuggestView) : BasePresenter<SearchSuggestView>(view) {
    /**
     * Created once per presenter; if it is null, every method below returns without doing
     * anything.
     */
    private val apiService: SearchApi? = HttpRequestClient.getInstance()?.createService(SearchApi::class.java)
    /**
     * 清空搜索历史
     */
    fun loadHotWords() {
        val mView: SearchSuggestView? = mView
        mView ?: return
        val api = apiService
        api ?: return
        mView.showProgress()
        val call = api.clearSearchLogs()
        // The view must also be a LifecycleOwner, or this cast throws before the request is sent.
        HttpRequestClient.getInstance()
            .combine<HttpResult>(call,
                mView as LifecycleOwner,
                object : BaseObserverNoData<HttpResult>() {
                    override fun onSuccess(result: HttpResult) {
                        mView.hideProgress()
                        // History is requested again after a clear so the view can reflect the
                        // emptied log; the server message is shown after that request has been
                        // started.
                        loadSearchHistory()
                        mView.showMessage(result?.message)
                    }

                    override fun onError(result: HttpResult) {
                        mView.handleErrorResult(result)
                    }
                })
    }
    /**
     * 获取搜索建议
     */
    fun searchQuick(key: String?) {
        val mView: SearchSuggestView? = mView
        mView ?: return
        val api = apiService
        api ?: return
        // Asks for at most 15 rows in markets 1 and 2, matched against key after it passes through
        // ExStringUtils.getString.
        val map: HashMap<String, String> = hashMapOf(
            "rows" to "15",
            "mktcode" to "1,2",
            "query" to ExStringUtils.getString(key)
        )
        val call = api.searchStocks(map)
        HttpRequestClient.getInstance().combine<SearchQuickResult>(call,
            mView as LifecycleOwner,
            object : BaseObserverNoData<SearchQuickResult>() {
                override fun onError(result: HttpResult) {
                    mView.handleErrorResult(result)
                }

                override fun onSuccess(result: SearchQuickResult) {
                    handleQuickResult(result)
                }

                private fun handleQuickResult(result: SearchQuickResult?) {
                    mView.hideProgress()
                    // The original key goes back together with the stocks, so the view can tie the
                    // group to the text it was built for; a null result gives null stocks.
                    mView.showSuggestionGroup(key, result?.stocks)
                }
            })
    }
    /**
     * 获取搜索历史
     */
    fun loadSearchHistory() {
        val mView: SearchSuggestView? = mView
        mView ?: return
        val api = apiService
        api ?: return
        // Only the first page of 20 entries is fetched; nothing here requests later pages.
        val call = api.getSearchHistory(
            hashMapOf(
                "page" to "1",
                "pagesize" to "20"
            )
        )
        HttpRequestClient.getInstance().combine<SearchHistoryResult>(call,
            mView as LifecycleOwner,
            object : BaseObserverNoData<SearchHistoryResult>() {
                override fun onError(result: HttpResult) {
                    // Sets isHandleError on the result before handing it on, which loadHotWords
                    // and searchQuick do not do.
                    result.isHandleError = true
                    mView.handleErrorResult(result)
                }

                override fun onSuccess(result: SearchHistoryResult) {
                    handleHistory(result)
                }

                private fun handleHistory(result: SearchHistoryResult?) {
                    mView.hideProgress()
                    mView.showSuggestions(result?.searches)
                }
            })
    }
    fun loadSearchRecords() {
        val mView: SearchSuggestView? = mView
        mView ?: return
        val api = apiService
        api ?: return
        // Reads the hot searches, parsed as search history, and shows them through the same view
        // method.
        val call = api.getHotSearches(
            hashMapOf(
                "page" to "1",
                "pagesize" to "20"
            )
        )
        HttpRequestClient.getInstance().combine<SearchHistoryResult>(call,
            mView as LifecycleOwner,
            object : BaseObserverNoData<SearchHistoryResult>() {
                override fun onError(result: HttpResult) {
                    result.isHandleError = true
                    mView.handleErrorResult(result)
                }

                override fun onSuccess(result: SearchHistoryResult) {
                    handleRecords(result)
                }

                private fun handleRecords(result: SearchHistoryResult?) {
                    mView.hideProgress()
                    // Hot searches land in the same showSuggestions call as history, so whichever
                    // of the two requests finishes last decides what the view shows.
                    mView.showSuggestions(result?.searches)
                }
            })
    }
}
