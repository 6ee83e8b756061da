/*
 * Drives a stock search and "most read" panel for a SpreadView, and adds stocks to or removes them
 * from a group. loadSelectedStocks is the entry point: it fetches the user's selected stocks as
 * DetailsBean rows and passes them on. It then either runs a search that flags hits already
 * selected, or builds the read-log and most-read panel through loadMostReadStocks, mergeMostRead
 * and a final most-read request. Each request goes through HttpRequestClient.combine with the view
 * as its LifecycleOwner, and every method does nothing when mView or its API service is null.
 * addStockToGroup and removeStockFromGroup report success through showNotice and failure through
 * showMessage.
 */
package com.obdenix.home.presenter

import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.obdenix.home.R
import com.obdenix.home.model.MyStockSearchResult
import com.obdenix.home.model.StockMostReadResult
import com.obdenix.information.model.SelectStockResult
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import favoriteapi.ApiService
import app.api.SearchApi
import org.json.JSONArray

class HomeStockPresenter(view: SpreadView) : BasePresenter<SpreadView>(view) {

    companion object {
        /**
         * Caps the entries kept in the read-log section and in the most-read section at five each;
         * the header rows added by mergeMostRead are not counted.
         */
        const val MAX_HISTORY_COUNT = 5
    }

    /**
     * Shared parser that maps each JSON object of a response onto the model bean for that request.
     */
    private val gson = Gson()
    /**
     * May be null; every method that needs it checks it first and then sends no request.
     */
    private val stockApi: SearchApi? =
        HttpRequestClient.getInstance().createService(SearchApi::class.java)
    /**
     * Only removeStockFromGroup uses this service; adding a stock goes through stockApi.
     */
    private val favoriteApi: ApiService? =
        HttpRequestClient.getInstance().createService(ApiService::class.java)

    /**
     * Set only by loadSelectedStocks when onlyMostRead is false: the parsed selected list on
     * success, null on failure.
     */
    private var stockList: ArrayList<Any>? = null

    /**
     * Searches stocks for query, at most 20 rows. Each hit that is already selected gets selected
     * = true and the listId of that selection as customTag. An empty query returns before any
     * request, so no list is shown; only the progress indicator is hidden.
     */
    private fun searchStocks(query: String?, stockList: ArrayList<Any>?) {
        if (StringUtils.isEmpty(query)) {
            mView?.hideProgress()
            return
        }
        val view = mView
        val api = stockApi
        if (view != null && api != null) {
            // Binding the request to the view's lifecycle means the callbacks below run against
            // the view captured in the local val, not a re-read of mView.
            HttpRequestClient.getInstance().combine(
                api.searchReportStocks(
                    hashMapOf(
                        "rowlimit" to 20,
                        "query" to ExStringUtils.getString(query)
                    )
                ),
                view as LifecycleOwner,
                object : BaseObserverNoData<HttpResult>() {
                    // On failure the view still gets showTopicList, with a null list and the
                    // original query.
                    override fun onError(result: HttpResult) {
                        view.showTopicList(null, query)
                        view.handleErrorResult(result)
                    }

                    override fun onSuccess(result: HttpResult) {
                        val list = ArrayList<Any>()
                        val jsonString = result?.resultJson
                        if (!StringUtils.isEmpty(jsonString)) {
                            // A parse error ends the loop, but rows added before it stay in list
                            // and are still shown below.
                            try {
                                val jsonArray = JSONArray(jsonString)
                                val length = jsonArray.length()
                                for (i in 0 until length) {
                                    val jsonObject = jsonArray.optJSONObject(i)
                                    if (jsonObject != null) {
                                        val stock = gson.fromJson(
                                            jsonObject.toString(), MyStockSearchResult::class.java
                                        )
                                        // Hits without a code are dropped, because the code is the
                                        // key for matching selections and looking up names.
                                        val stockCode = ExStringUtils.getString(stock.key)
                                        if (StringUtils.isEmpty(stockCode)) {
                                            continue
                                        }
                                        var selected = false
                                        var customTag: String? = null
                                        if (stockList != null) {
                                            // Linear scan of the selected list. Every element is
                                            // cast to DetailsBean, which holds because
                                            // loadSelectedStocks fills the list only with that
                                            // type. Example: a hit keyed "600000" and a bean with
                                            // stkcode "600000" and listId "g1" give selected =
                                            // true and customTag = "g1".
                                            for (result4Stock in stockList) {
                                                val resultBean =
                                                    result4Stock as SelectStockResult.DetailsBean
                                                if (!StringUtils.isEmpty(stockCode) && stockCode == resultBean.stkcode) {
                                                    selected = true
                                                    customTag = resultBean.listId
                                                    break
                                                }
                                            }
                                        }
                                        // When the response has no name, the name is looked up by
                                        // code and written back to the bean; a hit that still has
                                        // no name is left out of the list.
                                        var stockName = ExStringUtils.getString(stock.name)
                                        if (StringUtils.isEmpty(stockName)) {
                                            stockName = NewsContentHelper.getInstance().getStockNameByCode(stockCode)
                                            stock.name = stockName
                                        }
                                        if (!StringUtils.isEmpty(stockName)) {
                                            stock.isSelected = selected
                                            stock.customTag = customTag
                                            list.add(stock)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        view.hideProgress()
                        view.showTopicList(list, query)
                    }
                })
        }
    }

    /**
     * Fetches the user's read log, parses each object into a MostReadBean and hands the list to
     * mergeMostRead. stockList is the selected-stocks list used for filtering, or null.
     */
    private fun loadMostReadStocks(stockList: ArrayList<Any>?) {
        val view = mView
        val api = stockApi
        if (view != null && api != null) {
            HttpRequestClient.getInstance().combine(
                api.getStockLogs(
                    hashMapOf("stockNameNullAble" to false)
                ),
                view as LifecycleOwner,
                object : BaseObserverNoData<HttpResult>() {
                    override fun onError(result: HttpResult) {
                        // A failed log request still builds the panel with an empty read-log
                        // section, and the most-read request still runs.
                        mergeMostRead(stockList, null)
                    }

                    override fun onSuccess(result: HttpResult) {
                        val list = ArrayList<Any>()
                        val jsonString = result?.resultJson
                        if (!StringUtils.isEmpty(jsonString)) {
                            try {
                                val jsonArray = JSONArray(jsonString)
                                val length = jsonArray.length()
                                for (i in 0 until length) {
                                    val jsonObject = jsonArray.optJSONObject(i)
                                    if (jsonObject != null) {
                                        val mostRead = gson.fromJson(
                                            jsonObject.toString(),
                                            StockMostReadResult.MostReadBean::class.java
                                        )
                                        list.add(mostRead)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        mergeMostRead(stockList, list)
                    }
                })
        }
    }

    /**
     * Builds the panel rows in this order: read-log header, up to five log entries, most-read
     * header, up to five most-read entries. In both sections, entries with no code, with no
     * resolvable name, or already in stockList are skipped. The most-read half is filled in
     * asynchronously and the view gets the rows only through showSpreads.
     */
    private fun mergeMostRead(stockList: ArrayList<Any>?, stockLogList: ArrayList<Any>?) {
        val view = mView
        val api = stockApi
        if (view != null && api != null) {
            val list = ArrayList<Any>()
            var readLogCount = 0
            if (stockLogList != null) {
                for (result in stockLogList) {
                    val resultBean = result as StockMostReadResult.MostReadBean
                    // The cap is checked before each entry, and only entries actually added raise
                    // readLogCount. Example: with 8 logs where the first two are already selected,
                    // entries 3 to 7 are kept and the 8th is never examined.
                    if (readLogCount >= MAX_HISTORY_COUNT) {
                        break
                    }
                    val historyCode = ExStringUtils.getString(resultBean.stockCode)
                    if (StringUtils.isEmpty(historyCode)) {
                        continue
                    }
                    var exits = false
                    if (stockList != null) {
                        for (result4Stock in stockList) {
                            val resultBean4Stock = result4Stock as SelectStockResult.DetailsBean
                            if (!StringUtils.isEmpty(historyCode) && historyCode == resultBean4Stock.stkcode) {
                                exits = true
                                break
                            }
                        }
                    }
                    // Only stocks not already in the selected list are offered here.
                    if (!exits) {
                        var stockName = ExStringUtils.getString(resultBean.stockName)
                        if (StringUtils.isEmpty(stockName)) {
                            stockName = NewsContentHelper.getInstance().getStockNameByCode(historyCode)
                            resultBean.stockName = stockName
                        }
                        if (!StringUtils.isEmpty(stockName)) {
                            // The count goes up only for rows actually added, so the header's
                            // customTabCount matches the entries that follow it.
                            readLogCount++
                            resultBean.isCustomMostRead = false
                            list.add(resultBean)
                        }
                    }
                }
            }
            // The header is built after the loop so that its count is known, then placed at index
            // 0 in front of its entries.
            var resultBean = StockMostReadResult.MostReadBean().apply {
                customTab = Utils.getApp().getString(R.string.title_stock_read_log)
                customTabCount = readLogCount
                isCustomMostRead = false
            }
            list.add(0, resultBean)
            // The most-read header is placed after the read-log header and its entries
            val readLogTab = list.size
            HttpRequestClient.getInstance().combine(
                api.getStockMostRead(
                    hashMapOf(
                        "type" to "stocks",
                        "day" to "d0",
                        "stockNameNullAble" to false
                    )
                ),
                view as LifecycleOwner,
                object : BaseObserverNoData<StockMostReadResult>() {
                    // The result is flagged as handled before it is passed to the view, and
                    // showSpreads is not called on this path.
                    override fun onError(result: HttpResult) {
                        result.isHandleError = true
                        view.handleErrorResult(result)
                    }

                    override fun onSuccess(result: StockMostReadResult) {
                        // Passed as nullable so that handleMostRead copes with a missing body
                        // through the safe call on most_read.
                        handleMostRead(result as StockMostReadResult?)
                    }

                    // Appends most-read entries after the read-log rows under the same rules: cap,
                    // code required, selected stocks excluded, name resolved or entry skipped.
                    // They are not checked against the read-log entries, so one stock can appear
                    // in both sections.
                    private fun handleMostRead(result: StockMostReadResult?) {
                        view.hideProgress()
                        var mostReadCount = 0
                        val mostReads = result?.most_read
                        if (mostReads != null) {
                            for (resultBean in mostReads) {
                                if (mostReadCount >= MAX_HISTORY_COUNT) {
                                    break
                                }
                                val historyCode = ExStringUtils.getString(resultBean.stockCode)
                                if (StringUtils.isEmpty(historyCode)) {
                                    continue
                                }
                                var exits = false
                                if (stockList != null) {
                                    for (result4Stock in stockList) {
                                        val resultBean4Stock =
                                            result4Stock as SelectStockResult.DetailsBean
                                        if (!StringUtils.isEmpty(historyCode) && historyCode == resultBean4Stock.stkcode) {
                                            exits = true
                                            break
                                        }
                                    }
                                }
                                if (!exits) {
                                    var stockName = ExStringUtils.getString(resultBean.stockName)
                                    if (StringUtils.isEmpty(stockName)) {
                                        stockName = NewsContentHelper.getInstance().getStockNameByCode(historyCode)
                                        resultBean.stockName = stockName
                                    }
                                    if (!StringUtils.isEmpty(stockName)) {
                                        mostReadCount++
                                        list.add(resultBean)
                                    }
                                }
                            }
                        }
                        // Unlike the read-log header, this header leaves isCustomMostRead at
                        // whatever default the bean has.
                        var resultBean = StockMostReadResult.MostReadBean().apply {
                            customTab = Utils.getApp().getString(R.string.title_stock_read_most)
                            customTabCount = mostReadCount
                        }
                        // When at least one most-read entry was added, the header is inserted in
                        // front of them at readLogTab. Example: readLogTab 4 with two entries
                        // gives size 6, so the header goes to index 4 and the entries to 5 and 6.
                        // With no entries, size equals readLogTab and appending puts the header in
                        // the same place.
                        if (readLogTab < list.size) {
                            list.add(readLogTab, resultBean)
                        } else {
                            list.add(resultBean)
                        }
                        view.showSpreads(list)
                    }
                })
        }
    }

    /**
     * Sends stkcode, plus list_id only when groupId is non-empty, so an empty group id leaves the
     * group choice to the server.
     */
    fun addStockToGroup(groupId: String?, stockCode: String?) {
        if (StringUtils.isEmpty(stockCode)) {
            return
        }
        val view = mView
        val api = stockApi
        if (view != null && api != null) {
            view.showProgress()
            val params = HashMap<String, Any>()
            val stkCode = ExStringUtils.getString(stockCode)
            params["stkcode"] = stkCode
            if (!StringUtils.isEmpty(groupId)) {
                val listId = ExStringUtils.getString(groupId)
                params["list_id"] = listId
            }
            HttpRequestClient.getInstance().combine(
                api.addStock(params),
                view as LifecycleOwner,
                object : BaseObserverNoData<HttpResult>() {
                    override fun onError(result: HttpResult) {
                        view.handleErrorResult(result)
                    }

                    override fun onSuccess(result: HttpResult) {
                        view.hideProgress()
                        // A ret above zero counts as success; a null result or null ret becomes 0
                        // and takes the failure branch.
                        if ((result?.ret?.toInt() ?: 0) > 0) {
                            view.showNotice(stockCode, true)
                        } else {
                            // The server message is shown when present; otherwise a local
                            // add-failed hint is used.
                            var msg: String? = result?.message ?: ""
                            if (StringUtils.isEmpty(msg)) {
                                msg = Utils.getApp()
                                    .getString(com.obdenix.xnframework.app.R.string.hint_add_fail)
                            }
                            view.showMessage(msg)
                        }
                    }
                })
        }
    }

    /**
     * Mirrors addStockToGroup with the same parameters, but calls removeStock on favoriteApi and
     * reports showNotice with false.
     */
    fun removeStockFromGroup(groupId: String?, stockCode: String?) {
        if (StringUtils.isEmpty(stockCode)) {
            return
        }
        val view = mView
        val api = favoriteApi
        if (view != null && api != null) {
            view.showProgress()
            val params = HashMap<String, Any>()
            val stkCode = ExStringUtils.getString(stockCode)
            params["stkcode"] = stkCode
            if (!StringUtils.isEmpty(groupId)) {
                val listId = ExStringUtils.getString(groupId)
                params["list_id"] = listId
            }
            HttpRequestClient.getInstance().combine(
                api.removeStock(params),
                view as LifecycleOwner,
                object : BaseObserverNoData<HttpResult>() {
                    override fun onError(result: HttpResult) {
                        view.handleErrorResult(result)
                    }

                    override fun onSuccess(result: HttpResult) {
                        view.hideProgress()
                        if ((result?.ret?.toInt() ?: 0) > 0) {
                            view.showNotice(stockCode, false)
                        } else {
                            // Same fallback as adding, with the delete-failed hint.
                            var msg: String? = result?.message ?: ""
                            if (StringUtils.isEmpty(msg)) {
                                msg = Utils.getApp()
                                    .getString(com.obdenix.xnframework.app.R.string.hint_delete_fail)
                            }
                            view.showMessage(msg)
                        }
                    }
                })
        }
    }

    /**
     * refresh only decides whether a progress indicator is shown before the request. onlyMostRead
     * picks the panel flow over the search flow, and query is used only by the search flow.
     */
    fun loadSelectedStocks(query: String?, onlyMostRead: Boolean, refresh: Boolean) {
        val view = mView
        val api = stockApi
        if (view != null && api != null) {
            if (refresh) {
                view.showProgress()
            }
            HttpRequestClient.getInstance().combine(
                api.getStocks(),
                view as LifecycleOwner,
                object : BaseObserverNoData<HttpResult>() {
                    // A failed selected-stocks request still continues the chosen flow with a null
                    // list, so no hits are flagged and no panel entries are filtered out.
                    override fun onError(result: HttpResult) {
                        if (onlyMostRead) {
                            loadMostReadStocks(null)
                        } else {
                            stockList = null
                            searchStocks(query, null)
                        }
                    }

                    override fun onSuccess(result: HttpResult) {
                        val list = ArrayList<Any>()
                        val jsonString = result?.resultJson
                        if (!StringUtils.isEmpty(jsonString)) {
                            // A parse error keeps the rows parsed so far, and that partial list is
                            // passed on below.
                            try {
                                val jsonArray = JSONArray(jsonString)
                                val length = jsonArray.length()
                                for (i in 0 until length) {
                                    val jsonObject = jsonArray.optJSONObject(i)
                                    if (jsonObject != null) {
                                        val stock = gson.fromJson(
                                            jsonObject.toString(),
                                            SelectStockResult.DetailsBean::class.java
                                        )
                                        list.add(stock)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Only the search branch stores the list in stockList; the panel branch
                        // passes it on without storing it.
                        if (onlyMostRead) {
                            loadMostReadStocks(list)
                        } else {
                            stockList = list
                            searchStocks(query, list)
                        }
                    }
                })
        }
    }
}
