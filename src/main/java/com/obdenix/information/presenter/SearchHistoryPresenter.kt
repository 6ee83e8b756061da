package com.obdenix.information.presenter

import androidx.lifecycle.LifecycleOwner
import com.obdenix.information.model.SelfStockListResult
import com.obdenix.information.model.StockSearchQuickResult
import com.obdenix.ktframework.app.db.AppDatabaseManager
import com.obdenix.ktframework.app.db.SearchHistoryManager
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.db.SelfStockSearchHistoryInfo
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Stock search for the self-stock pages: the saved search keywords (local database) and the
 * paged stock list from the server.
 */
class SearchHistoryPresenter(view: NewsListView) : BasePresenter<NewsListView>(view) {

    /** The stock list request of the self-stock pages. */
    interface SelfStockApi {
        @FormUrlEncoded
        @POST("newreport/dailyreport.json")
        fun getSelfStockList(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): Observable<SelfStockListResult>

        @FormUrlEncoded
        @POST("expect/stock_search.json")
        fun getQuickStockList(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): Observable<StockSearchQuickResult>
    }

    private val service: SelfStockApi? = HttpRequestClient.getInstance().createService(SelfStockApi::class.java)

    private val historyListener = object : SearchHistoryManager.SearchHistoryListener {
        override fun onFound(selfStockSearchHistoryInfo: SelfStockSearchHistoryInfo?) {}

        override fun onListLoaded(list: ArrayList<SelfStockSearchHistoryInfo>?) {
            mView?.showItems(list)
        }

        override fun onCleared() {
            mView?.showItems(null)
        }

        override fun onFailed() {
            // A save or update has ended: the list is read again.
            loadHistory()
        }
    }

    /** Reads the saved keywords; the view gets them through showItems. */
    fun loadHistory() {
        SearchHistoryManager.instance.loadHistory(AppDatabaseManager.instance, historyListener)
    }

    /** Deletes every saved keyword; the view then gets an empty list. */
    fun prefetchHistory() {
        SearchHistoryManager.instance.clearHistory(AppDatabaseManager.instance, historyListener)
    }

    /**
     * Saves a searched keyword. A keyword already saved only gets a new time; otherwise it is
     * added, and last (the oldest entry once the list is full) is removed in its place.
     */
    fun saveHistory(keyword: String?, last: SelfStockSearchHistoryInfo?) {
        val db = AppDatabaseManager.instance
        SearchHistoryManager.instance.findHistory(keyword, db, object : SearchHistoryManager.SearchHistoryListener {
            override fun onFound(selfStockSearchHistoryInfo: SelfStockSearchHistoryInfo?) {
                if (selfStockSearchHistoryInfo != null) {
                    SearchHistoryManager.instance.updateSearchInfo(keyword, db, historyListener)
                } else {
                    SearchHistoryManager.instance.saveSearchInfo(keyword, last, db, historyListener)
                }
            }

            override fun onListLoaded(list: ArrayList<SelfStockSearchHistoryInfo>?) {}
            override fun onCleared() {}
            override fun onFailed() {}
        })
    }

    /**
     * Loads one page of stocks; the view gets the rows, the paging state and whether this was a
     * next page (loadMore) through showJudgedItems.
     */
    fun loadSearchResults(params: HashMap<String, Any>, loadMore: Boolean) {
        val view = mView ?: return
        val api = service ?: return
        HttpRequestClient.getInstance().combine(api.getSelfStockList(params), view as LifecycleOwner,
            object : BaseObserverNoData<SelfStockListResult>() {
                override fun onSuccess(e: SelfStockListResult) {
                    val pr = e.pagedresult
                    val param = pr?.let { ListJudgeParam(it.isLastPage, it.searchText) }
                    view.showJudgedItems(pr?.resultList, param, loadMore)
                }

                override fun onError(e: HttpResult) {
                    view.showJudgedItems(null, null, loadMore)
                    view.handleErrorResult(e)
                }
            })
    }

    /**
     * Suggests stocks for the typed text; the view gets them through showTitledList with the text
     * they were asked for, so answers to an older text can be told apart.
     */
    fun loadQuickSearch(searchText: String?, params: HashMap<String, Any>) {
        val view = mView ?: return
        val api = service ?: return
        HttpRequestClient.getInstance().combine(api.getQuickStockList(params), view as LifecycleOwner,
            object : BaseObserverNoData<StockSearchQuickResult>() {
                override fun onSuccess(e: StockSearchQuickResult) {
                    view.showTitledList(searchText, e.stocks)
                }

                override fun onError(e: HttpResult) {
                    view.showTitledList(searchText, null)
                    view.handleErrorResult(e)
                }
            })
    }
}
