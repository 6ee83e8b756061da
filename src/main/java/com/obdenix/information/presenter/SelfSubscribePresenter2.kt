/*
 * Runs a push-subscription settings screen. It loads the user's subscription settings and saved
 * stocks from ApiService, turns them into rows for the view, and sends each toggle back to the
 * server. loadSubscribeSettings is the entry point. When the delivery status is "A" it goes on to
 * fetchSavedStockLists, which attaches the saved stocks to the same result and shows it a second
 * time. buildSubscribeItems turns a result into header rows and fills groupMap, a shared map from
 * title to members that callers read through groupsMap. Most update methods report failure by
 * passing the previous value back to the view, while updateDeliveryStatus reloads everything on
 * success.
 */
package com.obdenix.information.presenter

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import api.ApiService
import com.obdenix.information.R
import com.obdenix.information.model.SelfSubscribePushResult
import com.obdenix.information.model.SelfSubscribePushStockResult
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.xnframework.app.R as AppR

class SelfSubscribePresenter2(view: PushView) : BasePresenter<PushView>(view) {
    /**
     * Held as nullable, and every request method returns early, before showing progress, while it
     * is null.
     */
    private val apiService: ApiService? =
        HttpRequestClient.getInstance().createService(ApiService::class.java)
    /**
     * Maps a group title to the items behind it: null for the real-time row, the category's own
     * list for the STOCK, ANALYST, SECTOR, ADV and KEYWORD groups, and a one-element list holding
     * the row itself for each saved stock. Only buildSubscribeItems writes to it, and nothing in
     * this class removes entries.
     */
    private val groupMap = HashMap<String, Any?>()

    /**
     * Second loading step, called only from loadSubscribeSettings when delivery status is "A".
     * result is the settings object already shown. This method asks for the user's saved stocks,
     * converts them into rows and shows result again with them attached. The progress shown by
     * loadSubscribeSettings is hidden here on success.
     */
    private fun fetchSavedStockLists(result: SelfSubscribePushResult?) {
        val mView = mView ?: return
        val api = apiService ?: return
        // The cast throws if the view is not a LifecycleOwner, and combine binds the request to
        // that owner.
        HttpRequestClient.getInstance().combine(api.getSavedStockLists(
                mapOf("type" to "MYSTOCK", "checkAllsub" to true)), mView as LifecycleOwner,  object : BaseObserverNoData<SelfSubscribePushStockResult>() {
            override fun onSuccess(result: SelfSubscribePushStockResult) {
                handleSavedStocks(result)
            }

            // Inside this observer, stockResult is the saved-stock response, while result still
            // refers to the settings object passed to fetchSavedStockLists.
            private fun handleSavedStocks(stockResult: SelfSubscribePushStockResult?) {
                mView.hideProgress()
                val results = stockResult?.savedStockLists
                // With no saved stocks, or no settings object to attach them to, the screen keeps
                // the version loadSubscribeSettings already showed.
                if (results.isNullOrEmpty() || result == null) {
                    return
                }
                val stocks = ArrayList<SelfSubscribePushResult.SubscribeMapBean.SubscribesBean>()
                results.forEach {
                    val stock = SelfSubscribePushResult.SubscribeMapBean.SubscribesBean()
                    stock.id = it.id
                    stock.searchName = it.name
                    stock.keySource = it.keySource
                    stock.rate = it.rate
                    // "-1" is the feel value updateMyStockSubscribe sends for on (it sends 100 for
                    // off), so any other value, or null, counts as not pushed.
                    stock.isPushed = "-1" == it.feel
                    stocks.add(stock)
                }
                // Replaces any savedStockList already in the settings object, so
                // buildSubscribeItems later makes one MYSTOCK row per entry built here.
                result.subscribeMap.savedStockList = stocks
                mView.showPushResult(result)
            }

            override fun onError(result: HttpResult) {
                mView.handleErrorResult(result)
            }
        })
    }

    /**
     * Builds the six source rows for one saved stock in a fixed order, each marked pushed when its
     * token appears in keySource. Returns null only when context is null.
     */
    private fun buildSourceList(context: Context?, keySource: String?): ArrayList<SelfSubscribePushResult.SubscribeMapBean.SubscribesBean>? {
        if (context == null) {
            return null
        }
        var source = ExStringUtils.getString(keySource)
        // Wrapping in commas makes each test below match only a whole comma-separated token. For
        // example, "REPORT,GG" becomes ",REPORT,GG,", which contains ",GG," but not ",CONF,", and
        // "GGX" would never match ",GG,". The contains calls are case-sensitive.
        if (!TextUtils.isEmpty(keySource)) {
            source = ",$source,"
        }
        val sources = ArrayList<SelfSubscribePushResult.SubscribeMapBean.SubscribesBean>()
        var savedStock = SelfSubscribePushResult.SubscribeMapBean.SubscribesBean()
        savedStock.id = "REPORT"
        savedStock.searchName = context.getString(AppR.string.title_report)
        savedStock.isPushed = source.contains(",REPORT,", false)
        sources.add(savedStock)
        savedStock = SelfSubscribePushResult.SubscribeMapBean.SubscribesBean()
        // The id stored on a row and the token tested for it are not always the same: this row is
        // tested for CJAUTONEWS and the next for EVENT, while their ids hold other comma-joined
        // values.
        savedStock.id = "CJAUTONEWSALL,CAST,NEWS"
        savedStock.searchName = context.getString(AppR.string.title_consensus_news)
        savedStock.isPushed = source.contains(",CJAUTONEWS,", false)
        sources.add(savedStock)
        savedStock = SelfSubscribePushResult.SubscribeMapBean.SubscribesBean()
        savedStock.id = "CJGOVNEWSALL,IMPNEWS"
        savedStock.searchName = context.getString(AppR.string.title_imp_news)
        savedStock.isPushed = source.contains(",EVENT,", false)
        sources.add(savedStock)
        savedStock = SelfSubscribePushResult.SubscribeMapBean.SubscribesBean()
        savedStock.id = "GG"
        savedStock.searchName = context.getString(AppR.string.title_cjgg)
        savedStock.isPushed = source.contains(",GG,", false)
        sources.add(savedStock)
        savedStock = SelfSubscribePushResult.SubscribeMapBean.SubscribesBean()
        savedStock.id = "CONF"
        savedStock.searchName = context.getString(AppR.string.title_research_conf)
        savedStock.isPushed = source.contains(",CONF,", false)
        sources.add(savedStock)
        savedStock = SelfSubscribePushResult.SubscribeMapBean.SubscribesBean()
        savedStock.id = "INVESTOR"
        savedStock.searchName = context.getString(AppR.string.title_invest_qa)
        savedStock.isPushed = source.contains(",INVESTOR,", false)
        sources.add(savedStock)
        return sources
    }

    /**
     * Returns the live map, not a copy, so callers see every later write made by
     * buildSubscribeItems.
     */
    val groupsMap: HashMap<String, Any?>
        get() = groupMap

    /**
     * Flattens a settings result into the rows the view lists. The real-time row comes first, then
     * one header row per non-empty category in the order stock, analyst, sector, ADV, keyword,
     * then one row per saved stock. Category members are not added to the returned list. They stay
     * in their own lists, are tagged in place, and can be found through groupMap under the header
     * title. Returns null when context or result is null.
     */
    fun buildSubscribeItems(context: Context?, result: SelfSubscribePushResult?): ArrayList<SelfSubscribePushResult.SubscribeMapBean.SubscribesBean>? {
        if (context == null || result == null) {
            return null
        }
        val subscribes = ArrayList<SelfSubscribePushResult.SubscribeMapBean.SubscribesBean>()
        run {
            //实时接口
            val group = context.getString(R.string.title_subscribe_rtq)
            val groupStock = SelfSubscribePushResult.SubscribeMapBean.SubscribesBean()
            groupStock.searchName = group
            groupStock.type = "RTQ"
            // groupIndex is the row's position in the returned list, read before the add, so the
            // real-time row is always 0.
            groupStock.groupIndex = subscribes.size
            // Matches the "IMMEDIATE" value that updateAlertMethod sends for on, and any other
            // value reads as off.
            groupStock.isPushed = "IMMEDIATE" == result.rtqAlertmethod
            subscribes.add(groupStock)
            // The real-time row has no members, so its map entry is null.
            groupMap[group] = null
        }

        val map = result.subscribeMap
        var group: String
        var groupStock: SelfSubscribePushResult.SubscribeMapBean.SubscribesBean

        if (map != null) {
            //股票
            val stockList = map.stockList
            if (stockList != null && !stockList.isEmpty()) {
                group = context.getString(R.string.title_self_subscribe_type_stock)
                groupStock = SelfSubscribePushResult.SubscribeMapBean.SubscribesBean()
                groupStock.searchName = group
                groupStock.type = "STOCK"
                // For example, with the real-time row at 0 this header gets 1, and if stockList is
                // non-empty the analyst header below gets 2, and so on for each group present.
                groupStock.groupIndex = subscribes.size
                val ids = StringBuilder()
                var pushed = false
                for (i in 0 until stockList.size) {
                    val subscribe = stockList[i]
                    if (subscribe != null) {
                        subscribe.groupName = group
                        subscribe.type = "STOCK"
                        // Each member records its header's title and index, so it points at its
                        // header's position in the returned list.
                        subscribe.groupIndex = subscribes.size
                        // The header counts as pushed if at least one member is pushed.
                        if (subscribe.isPushed) {
                            pushed = true
                        }
                        // The header id is the members' ids joined with commas, so ids "A" and "B"
                        // give "A,B".
                        ids.append(ExStringUtils.getString(subscribe.id))
                        if (i != stockList.size - 1) {
                            ids.append(",")
                        }
                    }
                }
                groupStock.id = ids.toString()
                groupStock.isPushed = pushed
                subscribes.add(groupStock)
                groupMap[group] = stockList
            }
            //分析师
            val analystList = map.analystList
            // Same steps as the stock block, with type ANALYST and the analyst title.
            if (analystList != null && !analystList.isEmpty()) {
                group = context.getString(R.string.title_self_subscribe_type_analyst)
                groupStock = SelfSubscribePushResult.SubscribeMapBean.SubscribesBean()
                groupStock.searchName = group
                groupStock.type = "ANALYST"
                groupStock.groupIndex = subscribes.size
                val ids = StringBuilder()
                var pushed = false
                for (i in 0 until analystList.size) {
                    val subscribe = analystList[i]
                    if (subscribe != null) {
                        subscribe.groupName = group
                        subscribe.type = "ANALYST"
                        subscribe.groupIndex = subscribes.size
                        if (subscribe.isPushed) {
                            pushed = true
                        }
                        ids.append(ExStringUtils.getString(subscribe.id))
                        if (i != analystList.size - 1) {
                            ids.append(",")
                        }
                    }
                }
                groupStock.id = ids.toString()
                groupStock.isPushed = pushed
                subscribes.add(groupStock)
                groupMap[group] = analystList
            }
            //板块
            val sectorList = map.sectorList
            // Same steps as the stock block, with type SECTOR.
            if (sectorList != null && !sectorList.isEmpty()) {
                group = context.getString(R.string.title_self_subscribe_type_sector)
                groupStock = SelfSubscribePushResult.SubscribeMapBean.SubscribesBean()
                groupStock.searchName = group
                groupStock.type = "SECTOR"
                groupStock.groupIndex = subscribes.size
                val ids = StringBuilder()
                var pushed = false
                for (i in 0 until sectorList.size) {
                    val subscribe = sectorList[i]
                    if (subscribe != null) {
                        subscribe.groupName = group
                        subscribe.type = "SECTOR"
                        subscribe.groupIndex = subscribes.size
                        if (subscribe.isPushed) {
                            pushed = true
                        }
                        ids.append(ExStringUtils.getString(subscribe.id))
                        if (i != sectorList.size - 1) {
                            ids.append(",")
                        }
                    }
                }
                groupStock.id = ids.toString()
                groupStock.isPushed = pushed
                subscribes.add(groupStock)
                groupMap[group] = sectorList
            }
            //行业
            val advList = map.advList
            // Same steps as the stock block, with type ADV.
            if (advList != null && !advList.isEmpty()) {
                group = context.getString(R.string.title_self_subscribe_type_adv)
                groupStock = SelfSubscribePushResult.SubscribeMapBean.SubscribesBean()
                groupStock.searchName = group
                groupStock.type = "ADV"
                groupStock.groupIndex = subscribes.size
                val ids = StringBuilder()
                var pushed = false
                for (i in 0 until advList.size) {
                    val subscribe = advList[i]
                    if (subscribe != null) {
                        subscribe.groupName = group
                        subscribe.type = "ADV"
                        subscribe.groupIndex = subscribes.size
                        if (subscribe.isPushed) {
                            pushed = true
                        }
                        ids.append(ExStringUtils.getString(subscribe.id))
                        if (i != advList.size - 1) {
                            ids.append(",")
                        }
                    }
                }
                groupStock.id = ids.toString()
                groupStock.isPushed = pushed
                subscribes.add(groupStock)
                groupMap[group] = advList
            }
            //关键词
            val keywordList = map.keywordList
            // Same steps as the stock block, with type KEYWORD.
            if (keywordList != null && !keywordList.isEmpty()) {
                group = context.getString(R.string.title_self_subscribe_type_keyword)
                groupStock = SelfSubscribePushResult.SubscribeMapBean.SubscribesBean()
                groupStock.searchName = group
                groupStock.type = "KEYWORD"
                groupStock.groupIndex = subscribes.size
                val ids = StringBuilder()
                var pushed = false
                for (i in 0 until keywordList.size) {
                    val subscribe = keywordList[i]
                    if (subscribe != null) {
                        subscribe.groupName = group
                        subscribe.type = "KEYWORD"
                        subscribe.groupIndex = subscribes.size
                        if (subscribe.isPushed) {
                            pushed = true
                        }
                        ids.append(ExStringUtils.getString(subscribe.id))
                        if (i != keywordList.size - 1) {
                            ids.append(",")
                        }
                    }
                }
                groupStock.id = ids.toString()
                groupStock.isPushed = pushed
                subscribes.add(groupStock)
                groupMap[group] = keywordList
            }
            //我的自选
            val savedStockList = map.savedStockList
            if (savedStockList != null && !savedStockList.isEmpty()) {
                // Each saved stock becomes a row of its own rather than a header with hidden
                // members. Null entries are skipped without taking an index.
                for (savedStock in savedStockList) {
                    if (savedStock == null) {
                        continue
                    }
                    group = context.getString(R.string.format_my_stock)
                    // The title fills format_my_stock with the stock name and is also the groupMap
                    // key, so two saved stocks with the same name share one key and the later one
                    // replaces the earlier.
                    group = String.format(group, ExStringUtils.getString(savedStock.searchName))
                    groupStock = SelfSubscribePushResult.SubscribeMapBean.SubscribesBean()
                    groupStock.id = savedStock.id
                    groupStock.searchName = group
                    groupStock.keySource = savedStock.keySource
                    groupStock.type = "MYSTOCK"
                    groupStock.groupIndex = subscribes.size
                    groupStock.isPushed = savedStock.isPushed
                    var rate = ExStringUtils.getString(savedStock.rate)
                    // Keeps only the part before the first dot, so "30.0" becomes "30", and a
                    // value without a dot is kept as is.
                    if (rate.contains(".", false)) {
                        rate = rate.substring(0, rate.indexOf(".", 0, false))
                    }
                    groupStock.rate = rate
                    // The source rows are derived from this saved stock's keySource through
                    // buildSourceList.
                    groupStock.sourceList = buildSourceList(context, savedStock.keySource)
                    subscribes.add(groupStock)
                    val savedStocks = ArrayList<SelfSubscribePushResult.SubscribeMapBean.SubscribesBean>()
                    savedStocks.add(groupStock)
                    // The map entry holds the row itself, wrapped in a one-element list.
                    groupMap[group] = savedStocks
                }
            }
        }
        return subscribes
    }

    /**
     * Entry point for loading the screen: it shows progress, fetches the settings and shows them,
     * and may go on to the saved-stock request.
     */
    fun loadSubscribeSettings() {
        val mView = mView ?: return
        val api = apiService ?: return
        mView.showProgress()
        HttpRequestClient.getInstance().combine(api.getSubscribes(), mView as LifecycleOwner, object : BaseObserverNoData<SelfSubscribePushResult>() {
            override fun onSuccess(result: SelfSubscribePushResult) {
                handleSubscribeResult(result)
            }

            private fun handleSubscribeResult(result: SelfSubscribePushResult?) {
                if (result != null) {
                    val status = result.deliveryStatus
                    if (status != null) {
                        // Only status "A" goes on to load saved stocks. The result is shown at
                        // once and again when they arrive, and progress stays visible until then.
                        if ("A" == status.status) {
                            mView.showPushResult(result)
                            fetchSavedStockLists(result)
                            return
                        }
                    }
                }
                // Any other status, a missing status or a null result is shown as is, so
                // showPushResult can receive null here.
                mView.hideProgress()
                mView.showPushResult(result)
            }

            override fun onError(result: HttpResult) {
                // The flag is set on the result before it is handed to the view's error handler,
                // and none of the other requests in this class sets it.
                result.isHandleError = true
                mView.handleErrorResult(result)
            }
        })
    }

    /**
     * Turns push on or off for one subscription. The server receives only id and push, while bean
     * is only handed back to the view.
     */
    fun updateSubscribePush(bean: SelfSubscribePushResult.SubscribeMapBean.SubscribesBean?, id: String?, push: Boolean) {
        val mView = mView ?: return
        val api = apiService ?: return
        mView.showProgress()
        val params = HashMap<String, Any>()
        val subscribeId = ExStringUtils.getString(id)
        params["subscribeid"] = subscribeId
        params["push"] = push
        HttpRequestClient.getInstance().combine(api.updatePush(params), mView as LifecycleOwner, object : BaseObserverNoData<HttpResult>() {
            override fun onSuccess(result: HttpResult) {
                mView.hideProgress()
                if (result != null) {
                    val ret = result.ret
                    // A ret above zero means success, and a missing ret counts as 0 and so as
                    // failure. On failure the server message is shown, then the code falls through
                    // and passes !push back, so the view gets the value from before the toggle.
                    if ((ret?.toInt() ?: 0) > 0) {
                        mView.showSubscribe(bean, push)
                        return
                    } else {
                        mView.showErrorDialog(null, result.message, null, null)
                    }
                }
                mView.showSubscribe(bean, !push)
            }

            // On errors the view also gets the previous value before the error is handled.
            override fun onError(result: HttpResult) {
                mView.showSubscribe(bean, !push)
                mView.handleErrorResult(result)
            }
        })
    }

    /**
     * Same request parameters and result handling as updateSubscribePush, sent through
     * updateSwitch instead.
     */
    fun updateSubscribeSwitch(bean: SelfSubscribePushResult.SubscribeMapBean.SubscribesBean?, id: String?, push: Boolean) {
        val mView = mView ?: return
        val api = apiService ?: return
        mView.showProgress()
        val params = HashMap<String, Any>()
        val subscribeId = ExStringUtils.getString(id)
        params["subscribeid"] = subscribeId
        params["push"] = push
        HttpRequestClient.getInstance().combine(api.updateSwitch(params), mView as LifecycleOwner, object : BaseObserverNoData<HttpResult>() {
            override fun onSuccess(result: HttpResult) {
                mView.hideProgress()
                if (result != null) {
                    val ret = result.ret
                    if ((ret?.toInt() ?: 0) > 0) {
                        mView.showSubscribe(bean, push)
                        return
                    } else {
                        mView.showErrorDialog(null, result.message, null, null)
                    }
                }
                mView.showSubscribe(bean, !push)
            }

            override fun onError(result: HttpResult) {
                mView.showSubscribe(bean, !push)
                mView.handleErrorResult(result)
            }
        })
    }

    /**
     * Turns real-time alerts on or off. push becomes "IMMEDIATE" or "OFF", the same values
     * buildSubscribeItems reads from rtqAlertmethod.
     */
    fun updateAlertMethod(bean: SelfSubscribePushResult.SubscribeMapBean.SubscribesBean?, push: Boolean) {
        val mView = mView ?: return
        val api = apiService ?: return
        mView.showProgress()
        val params = HashMap<String, Any>()
        params["alertmethod"] = if (push) "IMMEDIATE" else "OFF"
        HttpRequestClient.getInstance().combine(api.updateAlertMethod(params), mView as LifecycleOwner, object : BaseObserverNoData<HttpResult>() {
            override fun onSuccess(result: HttpResult) {
                mView.hideProgress()
                if (result != null) {
                    val ret = result.ret
                    if ((ret?.toInt() ?: 0) > 0) {
                        mView.showSubscribe(bean, push)
                        return
                    } else {
                        mView.showErrorDialog(null, result.message, null, null)
                    }
                }
                mView.showSubscribe(bean, !push)
            }

            override fun onError(result: HttpResult) {
                mView.showSubscribe(bean, !push)
                mView.handleErrorResult(result)
            }
        })
    }

    /**
     * Changes the overall delivery status and, on success, reloads the screen through
     * loadSubscribeSettings, which shows progress again and may chain into fetchSavedStockLists.
     */
    fun updateDeliveryStatus(state: String) {
        val mView = mView ?: return
        val api = apiService ?: return
        mView.showProgress()
        val params = HashMap<String, Any>()
        params["deliverystatus"] = state
        // The alert window values are fixed here, and no argument changes them.
        params["alertStart"] = "6"
        params["alertstop"] = "22"
        HttpRequestClient.getInstance().combine(api.updateDeliveryStatus(params), mView as LifecycleOwner, object : BaseObserverNoData<HttpResult>() {
            override fun onSuccess(result: HttpResult) {
                mView.hideProgress()
                if (result != null) {
                    val ret = result.ret
                    if ((ret?.toInt() ?: 0) > 0) {
                        loadSubscribeSettings()
                        return
                    } else {
                        // On failure no view state is restored, unlike in the per-row update
                        // methods.
                        mView.showErrorDialog(null, result.message, null, null)
                    }
                }
            }

            override fun onError(result: HttpResult) {
                mView.handleErrorResult(result)
            }
        })
    }

    /**
     * Saves the push switch, rate and key sources of one saved stock. showPage decides how the
     * outcome is reported: through showPushPage with rate and sources, or through showSubscribe
     * with the on/off state. position, idx and stockDayCount are only passed back to showPushPage.
     */
    fun updateMyStockSubscribe(bean: SelfSubscribePushResult.SubscribeMapBean.SubscribesBean?, id: String?, On: Boolean, rate: String?, keySource: String?, position: Int, idx: Int, stockDayCount: Int, showPage: Boolean) {
        val mView = mView ?: return
        val api = apiService ?: return
        mView.showProgress()
        val params = HashMap<String, Any>()
        val stockId = ExStringUtils.getString(id)
        params["myStock"] = stockId
        val stockRate = ExStringUtils.getString(rate)
        params["rate"] = stockRate
        val stockSource = ExStringUtils.getString(keySource)
        params["keySource"] = stockSource
        // feel -1 means on and 100 means off, and fetchSavedStockLists reads "-1" back as pushed.
        params["feel"] = if (On) -1 else 100
        params["type"] = "STOCK"
        HttpRequestClient.getInstance().combine(api.updateMyStock(params), mView as LifecycleOwner, object : BaseObserverNoData<HttpResult>() {
            override fun onSuccess(result: HttpResult) {
                mView.hideProgress()
                if (result != null) {
                    val ret = result.ret
                    if ((ret?.toInt() ?: 0) > 0) {
                        if (showPage) {
                            // On success the page receives the rate and keySource that were just
                            // sent.
                            mView.showPushPage(rate, keySource, position, idx, stockDayCount)
                        } else {
                            mView.showSubscribe(bean, On)
                        }
                        return
                    } else {
                        mView.showErrorDialog(null, result.message, null, null)
                    }
                }
                // On failure the page receives the bean's own rate and keySource rather than the
                // values sent, and the switch gets !On.
                if (showPage) {
                    mView.showPushPage(bean?.rate, bean?.keySource, position, idx, stockDayCount)
                } else {
                    mView.showSubscribe(bean, !On)
                }
            }

            // On errors the view gets the bean's values the same way before the error is handled.
            override fun onError(result: HttpResult) {
                if (showPage) {
                    mView.showPushPage(bean?.rate, bean?.keySource, position, idx, stockDayCount)
                } else {
                    mView.showSubscribe(bean, !On)
                }
                mView.handleErrorResult(result)
            }
        })
    }
}
