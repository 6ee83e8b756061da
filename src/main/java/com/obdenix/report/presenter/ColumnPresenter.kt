/*
 * Builds four selection panels and loads four kinds of column lists, each turned into a flat list
 * of CommonSelectBean items for ReportCommentView. Each load method reads the view once, shows
 * progress, and subscribes to the matching ColumnApi call through HttpRequestClient.combine using
 * the view as lifecycle owner. On success it hides progress, builds items with the matching build
 * method, hands them to showComments and reports request timings. Items are marked selected by
 * comparing their id or key with selectId. collectTags reduces item tags to an ordered,
 * de-duplicated index list, and the panel fields let the reset methods clear selections later.
 */
package com.obdenix.report.presenter

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.report.model.BrokerColumnResult
import com.obdenix.report.model.IndustryColumnResult
import com.obdenix.report.model.ReportColumnResult
import com.obdenix.report.model.StockColumnResult
import com.obdenix.report.ui.BrokerListFragment
import com.obdenix.report.ui.GridReportFragment
import com.obdenix.report.ui.IndustryGridFragment
import com.obdenix.report.ui.ListClassifyFragment
import com.obdenix.toolkit.util.StringUtils
import api.ColumnApi
import listener.ClassifySelectListener

class ColumnPresenter(view: ReportCommentView) : BasePresenter<ReportCommentView>(view) {

    /**
     * Created once per presenter; each load method only sends a request when this is non-null, and
     * otherwise does nothing after showing progress.
     */
    private val service = HttpRequestClient.getInstance().createService(ColumnApi::class.java)

    /**
     * These four fields stay null until createPanels runs, so calling a reset method earlier does
     * nothing.
     */
    private var industryPanel: IndustryGridFragment? = null
    private var stockPanel: ListClassifyFragment? = null
    private var brokerPanel: GridReportFragment? = null
    private var reportPanel: BrokerListFragment? = null

    /**
     * Panels are added in a fixed order (GridReportFragment, IndustryGridFragment,
     * BrokerListFragment, ListClassifyFragment), so anything that maps list positions to panels
     * depends on it. All four share the one listener. Calling this again replaces the stored
     * panels, so later resets reach only the newest set.
     */
    fun createPanels(listener: ClassifySelectListener): ArrayList<Fragment?> {
        val panels = arrayListOf<Fragment?>()

        brokerPanel = GridReportFragment.newInstance(null, false)
        brokerPanel?.let {
            it.setOnItemClickListener(listener)
            panels.add(it)
        }

        industryPanel = IndustryGridFragment.newInstance(null)
        industryPanel?.let {
            it.setOnItemClickListener(listener)
            panels.add(it)
        }

        reportPanel = BrokerListFragment.newInstance(null)
        reportPanel?.let {
            it.setOnItemClickListener(listener)
            panels.add(it)
        }

        stockPanel = ListClassifyFragment.newInstance(null)
        stockPanel?.let {
            it.setOnItemClickListener(listener)
            panels.add(it)
        }

        return panels
    }

    /**
     * Clears only the industry and stock panels; the GridReportFragment panel has its own reset
     * method, and neither reset method touches reportPanel.
     */
    fun resetPanels() {
        industryPanel?.clearSelection()
        stockPanel?.clearSelection()
    }

    fun resetBrokerPanel() {
        brokerPanel?.clearSelection()
    }

    /**
     * mView is copied into a local once, so the callbacks below keep using that same view. If
     * there is no view the method returns before showing progress or sending a request.
     */
    fun loadBrokerColumns(selectId: String?) {
        val view: ReportCommentView? = mView

        if (view == null) {
            return
        }

        view.showProgress()

        service?.let {
            val currentTime = System.nanoTime()
            // The view must also implement LifecycleOwner, or this cast throws before any request
            // is made. currentTime is captured just before the call so the timing dialog can
            // measure from it.
            HttpRequestClient.getInstance().combine(it.brokerColumns(), view as LifecycleOwner, object : BaseObserverNoData<BrokerColumnResult>() {
                override fun onSuccess(httpResult: BrokerColumnResult) {
                    // handleResult accepts a nullable result, so a null result or null lists turn
                    // into an empty list instead of a crash.
                    handleResult(httpResult as BrokerColumnResult?)
                }

                override fun onError(httpResult: HttpResult) {
                    httpResult?.isHandleError = true
                    view.handleErrorResult(httpResult)
                }

                private fun handleResult(result: BrokerColumnResult?) {
                    view.hideProgress()
                    val cities = buildBrokerItems(result?.recbrokers, result?.prefixlist, selectId)
                    view.showComments(cities)
                    // The first value is requestResultTime minus the start time, e.g. 5,000 −
                    // 1,000 = 4,000 ns. The second is the time from handlePreTime up to now. Both
                    // use System.nanoTime values.
                    result?.let { NewsContentHelper.instance().showRequestTimeDialog(it.requestResultTime - currentTime, System.nanoTime() - result.handlePreTime) }
                }
            })
        }
    }

    /**
     * Recommended brokers come first, tagged "#推荐", followed by each prefix group tagged with its
     * letter. The incoming beans are reused and their customTag and isSelected fields are
     * overwritten in place. An item is selected only when selectId is non-empty and equals its id,
     * so an id that appears in both sections gets both copies selected.
     */
    private fun buildBrokerItems(recbrokers: ArrayList<CommonSelectBean>?, prefixList: ArrayList<BrokerColumnResult.PrefixBean>?, selectId: String?): ArrayList<CommonSelectBean> {
        val items = arrayListOf<CommonSelectBean>()
        if (!recbrokers.isNullOrEmpty()) {
            recbrokers.forEach {
                it.customTag = "#推荐"
                it.isSelected = !StringUtils.isEmpty(selectId) && it.id == selectId
                items.add(it)
            }
        }

        prefixList?.let {
            if (!it.isNullOrEmpty()) {
                // The prefix is upper-cased before the check, so "b" becomes "B" and is kept.
                // Regex.matches needs the whole string to match, so "AB", "3" or an empty prefix
                // all end up as "*".
                it.forEach { prefix ->
                    var tag = ExStringUtils.getString(prefix.prefix).uppercase()
                    // anything that is not a single letter goes under "*"
                    if (!Regex("[A-Z]").matches(tag)) {
                        tag = "*"
                    }

                    prefix.brokers?.let { brokers ->
                        if (!brokers.isNullOrEmpty()) {
                            brokers.forEach { broker ->
                                broker.customTag = tag
                                broker.isSelected = !StringUtils.isEmpty(selectId) && broker.id == selectId
                                items.add(broker)
                            }
                        }
                    }
                }
            }
        }

        return items
    }

    /**
     * Each industry adds a header bean marked isAll, then one bean per sub. selectId can match
     * either the header key or a sub key.
     */
    private fun buildIndustryItems(industries: ArrayList<IndustryColumnResult.IndustriesBean>?, selectId: String?): ArrayList<CommonSelectBean> {
        val items = arrayListOf<CommonSelectBean>()

        if (!industries.isNullOrEmpty()) {
            industries.forEach {
                val bean = CommonSelectBean(it.key, it.name)
                bean.isAll = true
                bean.isSelected = !StringUtils.isEmpty(selectId) && it.key == selectId
                items.add(bean)

                it.subs?.forEach { sub ->
                    val countryBean = CommonSelectBean(sub.key, sub.name, !StringUtils.isEmpty(selectId) && sub.key == selectId)
                    items.add(countryBean)
                }
                // pad to an even count with a placeholder item
                if (items.size % 2 != 0) {
                    val tempBeen = CommonSelectBean()
                    tempBeen.isAdd = true
                    items.add(tempBeen)
                }
            }
        }

        return items
    }

    fun loadIndustryColumns(selectId: String?) {
        val view: ReportCommentView? = mView

        if (view == null) {
            return
        }

        view.showProgress()

        service?.let {
            val currentTime = System.nanoTime()
            // The request always sends isSetSub=true; buildIndustryItems reads the subs of each
            // industry.
            HttpRequestClient.getInstance().combine(it.industryColumns(mapOf("isSetSub" to true)), view as LifecycleOwner, object : BaseObserverNoData<IndustryColumnResult>() {
                override fun onSuccess(httpResult: IndustryColumnResult) {
                    handleResult(httpResult as IndustryColumnResult?)
                }

                override fun onError(httpResult: HttpResult) {
                    httpResult?.isHandleError = true
                    view.handleErrorResult(httpResult)
                }

                private fun handleResult(result: IndustryColumnResult?) {
                    view.hideProgress()
                    val cities = buildIndustryItems(result?.industries, selectId)
                    view.showComments(cities)
                    result?.let { NewsContentHelper.instance().showRequestTimeDialog(it.requestResultTime - currentTime, System.nanoTime() - result.handlePreTime) }
                }
            })
        }
    }

    /**
     * Column headers (isAll) and their subs are marked isTab, and they can only be selected when
     * shouldSelleted is true. The types work the other way around: when shouldSelleted is false
     * and selectId is non-empty, each type's isSelected is reset to whether its id matches. In
     * every other case types are added unchanged and keep whatever isSelected they arrived with.
     * For example, with shouldSelleted=false and selectId "7", no header is selected and only a
     * type with id "7" is.
     */
    private fun buildReportItems(columns: ArrayList<ReportColumnResult.ColumnsBean>?, selectId: String?, shouldSelleted: Boolean): ArrayList<CommonSelectBean> {
        val items = arrayListOf<CommonSelectBean>()

        if (!columns.isNullOrEmpty()) {
            columns.forEach {
                val bean = CommonSelectBean(it.id, it.name)
                bean.isAll = true
                bean.isTab = true
                bean.isSelected = shouldSelleted && !StringUtils.isEmpty(selectId) && it.id == selectId
                items.add(bean)

                it.subs?.let { subs ->
                    if (!subs.isNullOrEmpty()) {
                        subs.forEach { sub ->
                            val countryBean = CommonSelectBean(sub.id, sub.name)
                            countryBean.isTab = true
                            countryBean.isSelected = shouldSelleted && !StringUtils.isEmpty(selectId) && sub.id == selectId
                            items.add(countryBean)
                        }
                    }
                }

                it.types?.let { types ->
                    if (!shouldSelleted && !StringUtils.isEmpty(selectId)) {
                        types.forEach { type ->
                            type.isSelected = type.id == selectId
                            items.add(type)
                        }
                    } else {
                        items.addAll(types)
                    }
                }

                // pad to an even count with a placeholder item
                if (items.size % 2 != 0) {
                    val tempBeen = CommonSelectBean()
                    tempBeen.isAdd = true
                    items.add(tempBeen)
                }
            }
        }

        return items
    }

    /**
     * shouldSelleted is passed unchanged to buildReportItems and decides whether tabs or types
     * carry the selection.
     */
    fun loadReportColumns(selectId: String?, shouldSelleted: Boolean) {
        val view: ReportCommentView? = mView

        if (view == null) {
            return
        }

        view.showProgress()

        service?.let {
            val currentTime = System.nanoTime()
            // The request parameters are fixed here: changeType=false and mergerType=true.
            HttpRequestClient.getInstance().combine(it.reportColumns(mapOf("changeType" to false, "mergerType" to true)), view as LifecycleOwner, object : BaseObserverNoData<ReportColumnResult>() {
                override fun onSuccess(httpResult: ReportColumnResult) {
                    handleResult(httpResult as ReportColumnResult?)
                }

                override fun onError(httpResult: HttpResult) {
                    httpResult?.isHandleError = true
                    view.handleErrorResult(httpResult)
                }

                private fun handleResult(result: ReportColumnResult?) {
                    view.hideProgress()
                    val cities = buildReportItems(result?.columns, selectId, shouldSelleted)
                    view.showComments(cities)
                    result?.let { NewsContentHelper.instance().showRequestTimeDialog(it.requestResultTime - currentTime, System.nanoTime() - result.handlePreTime) }
                }
            })
        }
    }

    /**
     * Unlike buildBrokerItems, this builds new beans from each stock's key and name, so the
     * response objects are left unchanged. Section order, "#推荐" tagging and selection rules are
     * the same as for brokers.
     */
    private fun buildStockItems(recstocks: ArrayList<StockColumnResult.PrefixBean.StockBean>?, prefixList: ArrayList<StockColumnResult.PrefixBean>?, selectId: String?): ArrayList<CommonSelectBean> {
        val items = arrayListOf<CommonSelectBean>()
        if (!recstocks.isNullOrEmpty()) {
            recstocks.forEach {
                val bean = CommonSelectBean(it.key, it.name)
                bean.customTag = "#推荐"
                bean.isSelected = !StringUtils.isEmpty(selectId) && it.key == selectId
                items.add(bean)
            }
        }

        prefixList?.let {
            if (!it.isNullOrEmpty()) {
                it.forEach { prefix ->
                    var tag = ExStringUtils.getString(prefix.prefix).uppercase()
                    // anything that is not a single letter goes under "*"
                    if (!Regex("[A-Z]").matches(tag)) {
                        tag = "*"
                    }

                    prefix.stocks?.let { stocks ->
                        if (!stocks.isNullOrEmpty()) {
                            stocks.forEach { stock ->
                                val bean = CommonSelectBean(stock.key, stock.name)
                                bean.customTag = tag
                                bean.isSelected = !StringUtils.isEmpty(selectId) && stock.key == selectId
                                items.add(bean)
                            }
                        }
                    }
                }
            }
        }

        return items
    }

    fun loadStockColumns(selectId: String?) {
        val view: ReportCommentView? = mView

        if (view == null) {
            return
        }

        view.showProgress()

        service?.let {
            val currentTime = System.nanoTime()
            // This uses the same request, callback and timing steps as the other three load
            // methods; only the API call and the builder differ.
            HttpRequestClient.getInstance().combine(it.stockColumns(), view as LifecycleOwner, object : BaseObserverNoData<StockColumnResult>() {
                override fun onSuccess(httpResult: StockColumnResult) {
                    handleResult(httpResult as StockColumnResult?)
                }

                override fun onError(httpResult: HttpResult) {
                    httpResult?.isHandleError = true
                    view.handleErrorResult(httpResult)
                }

                private fun handleResult(result: StockColumnResult?) {
                    view.hideProgress()
                    val cities = buildStockItems(result?.recstocks, result?.prefixlist, selectId)
                    view.showComments(cities)
                    result?.let { NewsContentHelper.instance().showRequestTimeDialog(it.requestResultTime - currentTime, System.nanoTime() - result.handlePreTime) }
                }
            })
        }
    }

    /**
     * Tags are returned in order of first appearance and without duplicates; empty tags are
     * skipped. For example, item tags "#推荐", "#推荐", "A", "A", "*" give "#", "A", "*".
     */
    fun collectTags(tags: ArrayList<CommonSelectBean>?): ArrayList<String> {
        val cities = arrayListOf<String>()
        tags?.let {
            if (!tags.isNullOrEmpty()) {
                tags.forEach {
                    var tag = ExStringUtils.getString(it.customTag)
                    // recommended items are indexed under "#"
                    if ("#推荐" == tag) {
                        tag = "#"
                    }
                    if (!StringUtils.isEmpty(tag) && !cities.contains(tag)) {
                        cities.add(tag)
                    }
                }
            }
        }
        return cities
    }

}
