/*
 * Loads research-report lists from ColumnApi and reshapes each response for ReportListView.
 * searchReports, loadReportList and loadStockReports differ only in the endpoint and the isSearch
 * flag. Each one records a start time, binds the call to the view's lifecycle and routes success
 * to renderResult. renderResult calls buildReportList, which merges news items and reports into
 * one ReportsBean list. It fills in comment counts, attachment details, stock quotes and a
 * shortened author from the lookup maps that come with the response.
 */
package com.obdenix.report.presenter

import androidx.lifecycle.LifecycleOwner
import api.ColumnApi
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonAttachBean
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.report.model.ResearchReportResult
import com.obdenix.report.model.ResearchReportResult.ReportsBean
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.R

class ReportListPresenter(view: ReportListView) : BasePresenter<ReportListView>(view) {
    private val timeoutService: ColumnApi?
    private val service: ColumnApi?
    private val gson: Gson?

    init {
        timeoutService = HttpRequestClient.getInstance().createService(ColumnApi::class.java, 10)
        // Every request method returns early while this is null. It is assigned here once and
        // never replaced.
        service = HttpRequestClient.getInstance().createService(ColumnApi::class.java)
        // buildReportList uses this to convert the untyped map entries of a response into typed
        // beans.
        gson = Gson()
    }

    /**
     * Splits on single spaces and drops tokens equal to the default-author string. It keeps at
     * most two tokens. For example, "A B C" appends "A ", then "B ", reaches length 2 and stops,
     * returning "A B". Null or blank input gives "".
     */
    private fun formatAuthor(author: String?): String {
        if (author == null || StringUtils.isBlank(author)) {
            return ""
        }
        val authorArray = author.split(" ")
        val builder = StringBuilder()
        var i = 0
        val size = authorArray.size
        var length = 0
        while (i < size) {
            val `val` = authorArray[i]
            if (Utils.getApp().getString(R.string.author_default) != `val`) {
                builder.append(`val`)
                if (i < 2) {
                    builder.append(" ")
                }
                ++length
            }
            if (length == 2) {
                break
            }
            ++i
        }
        return builder.toString().trim()
    }

    /**
     * Progress is hidden before anything is shown. A null result clears the list with a false
     * flag, while a result shows the merged list. The paging param is null when the response has
     * no paged result.
     */
    private fun renderResult(
            requestTime: Long,
            result: ResearchReportResult?,
            filterMap: HashMap<String, StringBuilder>?,
            isSearch: Boolean,
    ) {
        val view = mView
        view ?: return
        view.hideProgress()
        if (result != null) {
            val pr = result.run { pagedresult }
            val lpm = if (pr == null) null else ListJudgeParam(pr.isLastPage, pr.searchText)
            view.showList(buildReportList(result.reports, result.news, result.commentMap, result.reportAttachMap, result.stockKeyValues, filterMap, isSearch), lpm, true)
            // Passes timing figures to the helper. These are the response's own result time minus
            // the request start, and the time elapsed since the response's handlePreTime, both
            // measured with System.nanoTime.
            NewsContentHelper.getInstance().showRequestTimeDialog(result.requestResultTime - requestTime, System.nanoTime() - result.handlePreTime)
        } else {
            view.showList(null, null, false)
        }
    }

    /**
     * News entries come first, each copied into a new ReportsBean flagged as news. Reports follow
     * and are modified in place before being appended. Either list may be null, and an empty
     * result is returned when both are.
     */
    private fun buildReportList(
            reportList: ArrayList<ReportsBean>?, newsList: ArrayList<ResearchReportResult.NewsBean>?, commentMap: LinkedTreeMap<String, String>?, attachMap: LinkedTreeMap<String, ArrayList<*>?>?, stockMap: LinkedTreeMap<String, LinkedTreeMap<*, *>>?,
            filterMap: HashMap<String, StringBuilder>?, isSearch: Boolean,
    ): ArrayList<ReportsBean> {
        val result = ArrayList<ReportsBean>()
        newsList?.let {
            for (newsBean in newsList) {
                val bean = ResearchReportResult.ReportsBean()
                bean.id = newsBean.id
                bean.title = newsBean.title
                bean.createat = newsBean.dtime
                bean.openId = newsBean.openId
                bean.openName = newsBean.openName
                bean.author = newsBean.author
                bean.brokerName = newsBean.brokerName
                bean.setNews(true)
                bean.isImage2 = newsBean.isImage2
                result.add(bean)
            }
        }
        reportList?.let {
            for (bean in reportList) {
                // Search responses carry these values in other fields, so they are copied into the
                // fields the list reads. This happens before formatAuthor, so the author is taken
                // from activityType.
                if (isSearch) {
                    bean.brokerName = bean.sites
                    bean.author = bean.activityType
                    bean.createat = bean.date
                    bean.attid = bean.attachId
                    bean.setResearch(true)
                }
                NewsContentHelper.getInstance().mergeIdsByType(filterMap, bean)

                //获取评论数
                commentMap?.let { t ->
                    val id = bean.id
                    // Lookups are by the bean id. A missing id keeps the bean's existing comment
                    // count.
                    val count = t[id]
                    if (count != null) {
                        bean.commentCount = count
                    }
                }
                val gs = gson
                // gson is always set in init, so in practice attachment and quote enrichment
                // always runs.
                if (gs != null) {
                    attachMap?.let { t ->
                        val attach = t[bean.id]
                        if (attach != null && attach.isNotEmpty()) {
                            val first = attach[0]
                            // The map value is untyped, so it is written to JSON and read back as
                            // CommonAttachBean. Only the first attachment is used, and empty or
                            // missing lists are skipped.
                            val s = gs.toJson(first)
                            val attachBean = gs.fromJson(s, CommonAttachBean::class.java)
                            bean.attachType = attachBean.filetype
                            bean.attachName = attachBean.name
                            //设置附件页面
                            val pageNum = attachBean.pagenum
                            // The attachment's page count wins only if it is non-blank and parses
                            // above zero. For example, "0" or "" falls back to the bean's own
                            // pageNum.
                            if (!StringUtils.isBlank(pageNum) && ExStringUtils.getLong(pageNum) > 0) {
                                bean.setCustomAttachPageNum(pageNum)
                            } else {
                                bean.setCustomAttachPageNum(bean.pageNum)
                            }
                        }
                    }
                    var quote: CommonEsBean.StockBean.StockKeyValueBean.BaseQuoteBean? = null
                    stockMap?.let { t ->
                        bean.stkcode?.let { s ->
                            val s1 = t[s]
                            // Uses the same JSON round-trip as attachments, keyed by the bean's
                            // stock code. A bean with no code or no map entry gets no quote.
                            if (s1 != null) {
                                val st = gs.toJson(s1)
                                val keyValueBean = gs.fromJson(st, CommonEsBean.StockBean.StockKeyValueBean::class.java)
                                quote = keyValueBean.quote
                                // The quote is set only when present. It takes isRt from baseQuote
                                // when baseQuote exists.
                                quote?.let { q ->
                                    keyValueBean.baseQuote?.let { bq ->
                                        q.isRt = bq.isRt
                                    }
                                    bean.setStockQuote(q)
                                }
                            }
                        }
                    }
                }
                // Runs last, so it shortens whichever author value the search mapping left in
                // place.
                bean.author = formatAuthor(bean.author)
            }
            result.addAll(reportList)
        }
        return result
    }

    /**
     * Returns without a request while the view or service is null. The view must also be a
     * LifecycleOwner, because the cast below would otherwise throw. This is the only caller that
     * passes isSearch through, which turns on the search field mapping.
     */
    fun searchReports(map: HashMap<String, Any>, notMap: HashMap<String, StringBuilder>, showProgress: Boolean, isSearch: Boolean) {
        val view = mView
        view ?: return
        val call = service ?: return
        if (showProgress) {
            view.showProgress()
        }
        val requestTime = System.nanoTime()
        HttpRequestClient.getInstance().combine(
                call.searchReports(map), view as LifecycleOwner, object : BaseObserverNoData<ResearchReportResult>() {
            override fun onSuccess(result: ResearchReportResult) {
                renderResult(requestTime, result, notMap, isSearch)
            }

            override fun onError(result: HttpResult) {
                // Clears the list before handing the error to the view.
                view.showList(null, null, false)
                view.handleErrorResult(result)
            }
        })
    }

    /**
     * Same flow as searchReports on the report-list endpoint, with isSearch always false, so no
     * field mapping is done.
     */
    fun loadReportList(map: HashMap<String, Any>, notMap: HashMap<String, StringBuilder>, showProgress: Boolean) {
        val view = mView
        view ?: return
        val call = service ?: return
        if (showProgress) {
            view.showProgress()
        }
        val requestTime = System.nanoTime()
        HttpRequestClient.getInstance().combine(
                call.getReportList(map), view as LifecycleOwner, object : BaseObserverNoData<ResearchReportResult>() {
            override fun onSuccess(result: ResearchReportResult) {
                renderResult(requestTime, result, notMap, false)
            }

            override fun onError(result: HttpResult) {
                view.showList(null, null, false)
                view.handleErrorResult(result)
            }
        })
    }

    /**
     * Same flow on the stock-reports endpoint, again with isSearch false.
     */
    fun loadStockReports(map: HashMap<String, Any>, notMap: HashMap<String, StringBuilder>, showProgress: Boolean) {
        val view = mView
        view ?: return
        val call = service ?: return
        if (showProgress) {
            view.showProgress()
        }
        val requestTime = System.nanoTime()
        HttpRequestClient.getInstance().combine(
                call.getStockReports(map), view as LifecycleOwner, object : BaseObserverNoData<ResearchReportResult>() {
            override fun onSuccess(result: ResearchReportResult) {
                renderResult(requestTime, result, notMap, false)
            }

            override fun onError(result: HttpResult) {
                view.showList(null, null, false)
                view.handleErrorResult(result)
            }
        })
    }
}
