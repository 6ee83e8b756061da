/*
 * Builds the filter options for a full-text search screen and runs the search itself.
 * getTimeOptions and getTypeOptions return new lists of code and label pairs, where one code may
 * be a comma-joined set of document types. searchReports sends the caller's params and, on
 * success, reshapes the reports through fillReportsWith before passing reports, analysts, brokers,
 * stocks, products and a paging descriptor to ReportListView.showReportPage. fillReportsWith
 * mutates each bean in place: it copies the first attachment's details, runs the helper merge
 * against notMap, rewrites EVENT beans and trims the entity list to two visible entries.
 */
package com.obdenix.home.presenter

import androidx.lifecycle.LifecycleOwner
import app.api.SearchApi
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.obdenix.information.model.SearchResult
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonAttachBean
import com.obdenix.ktframework.data.model.CommonEsEntityBean
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import java.util.HashMap

class SearchResultPresenter(view: ReportListView) : BasePresenter<ReportListView>(view) {
    private val apiService: SearchApi? = HttpRequestClient.getInstance()?.createService(SearchApi::class.java)
    /**
     * Used by fillReportsWith to turn the untyped attachment maps that Gson produces into
     * CommonAttachBean objects.
     */
    private val gson: Gson = Gson()
    fun getTimeOptions(): ArrayList<CommonSelectBean> {
        // Built anew on each call; the first entry covers all time.
        val timeOptions = ArrayList<CommonSelectBean>()
        timeOptions.add(CommonSelectBean("TYPE_TIME_ALL", "全部时间"))
        timeOptions.add(CommonSelectBean("DATE_LIMIT_DAY", "一天内"))
        timeOptions.add(CommonSelectBean("DATE_LIMIT_WEEK", "一周内"))
        timeOptions.add(CommonSelectBean("DATE_LIMIT_MONTN", "一月内"))
        timeOptions.add(CommonSelectBean("DATE_LIMIT_YEAR", "一年内"))
        return timeOptions
    }

    fun getTypeOptions(): ArrayList<CommonSelectBean> {
        val typeOptions = ArrayList<CommonSelectBean>()
        
        // The all-types option joins the individual codes into one comma-separated string and is
        // also flagged with isAll.
        var bean0 =
            CommonSelectBean(
                "NEWS,CJAUTONEWS,CJCAST,EVENT,REPORT,CONF,BULLETIN,THIRDMARKETGG,HKMARKETGG,RATINGREPORT,BONDGG,BONDGG_2,REPORTCHART,INTERACTION,INVESTOR,CUSTOMERDOC,AUTONEWS_GG,ROADSHOW,IMPNEWS",
                "全部",
                true
            )
        bean0.isAll = true
        typeOptions.add(bean0)

        typeOptions.add(CommonSelectBean("NEWS", "公众号"))
        typeOptions.add(CommonSelectBean("CJAUTONEWS", "新闻"))
        typeOptions.add(CommonSelectBean("CJCAST", "快讯"))
        typeOptions.add(CommonSelectBean("IMPNEWS", "重要舆情"))
        typeOptions.add(CommonSelectBean("EVENTNODENEWS", "产业事件"))
        typeOptions.add(CommonSelectBean("REPORT", "研究报告"))
        // Several back-end types can share one label; announcements, for example, send four codes
        // as one comma-separated value.
        typeOptions.add(
            CommonSelectBean(
                "BULLETIN,THIRDMARKETGG,HKMARKETGG,AUTONEWS_GG",
                "公告"
            )
        )
        typeOptions.add(
            CommonSelectBean(
                "RATINGREPORT,BONDGG,BONDGG_2",
                "债券"
            )
        )
        typeOptions.add(CommonSelectBean("REPORTCHART", "图表数据"))
        typeOptions.add(CommonSelectBean("INTERACTION,INVESTOR", "互动问答"))
        typeOptions.add(CommonSelectBean("CONF", "会议"))
        return typeOptions
    }

    /**
     * 查询全文
     */
    fun searchReports(params: HashMap<String, Any>, notMap: HashMap<String, StringBuilder>) {
        val mView: ReportListView? = mView
        mView?:return
        val api = apiService
        api?:return
        // Taken before the call is built; on success it is subtracted from getRequestResultTime
        // for the timing dialog.
        val start=System.nanoTime()
        val call = api.searchFulltext(params)
        HttpRequestClient.getInstance().combine<SearchResult>(call,
            mView as LifecycleOwner,
            object : BaseObserverNoData<SearchResult>() {
                override fun onError(result: HttpResult) {
                    // On failure the view first gets an empty page with the final flag false, then
                    // the error itself.
                    mView.showReportPage(null, null, null, null, null, null, null, false)
                    mView.handleErrorResult(result)
                }

                override fun onSuccess(result: SearchResult) {
                    handleSearchResult(result)
                }

                private fun handleSearchResult(result: SearchResult?) {
                    mView.hideProgress()
                    if (result != null) {
                        var moreTip=result.getPagedresult()
                        var judgeParam: ListJudgeParam? =null
                        if (moreTip!=null){
                            // Paging info is optional; when getPagedresult is null, judgeParam
                            // stays null and no search text reaches the EVENT highlighting.
                            judgeParam= ListJudgeParam(moreTip.isLastPage,moreTip.searchText)
                            judgeParam.totalResults=moreTip.totalResults
                        }
                        mView.showReportPage(fillReportsWith(result.getReports(), result.getReportAttachMap(), judgeParam?.searchText,notMap),
                            result.getAnalysts(),
                            result.getBrokers(),
                            result.getStocks(),
                            result.stocksRealSize,
                            result.searchProducts,
                            judgeParam
                           ,true)
                        //统计请求耗时
                        NewsContentHelper.getInstance().showRequestTimeDialog(result.getRequestResultTime()-start,System.nanoTime()-result.handlePreTime)

                    } else {
                        // A null body is shown like a failure, as an empty page with false, but
                        // handleErrorResult is not called.
                        mView.showReportPage(null, null, null, null, null, null, null, false)
                    }
                }
            })
    }

    /**
     * 填充附件信息，处理实体列表
     */
    private fun fillReportsWith(
        reports: ArrayList<SearchResult.ReportsBean?>?,
        attachMap: LinkedTreeMap<*, *>?,
        searchText: String?,
        notMap: HashMap<String, StringBuilder>?
    ): ArrayList<SearchResult.ReportsBean?>? {
        // Returns the same list it received, with each bean changed in place; a null list passes
        // through as null.
        return reports
            ?.also { list ->
                for (bean in list) {
                    // Every entry must be non-null; a null entry throws here and stops the
                    // processing of the rest of the list.
                    bean!!
                    gson?.apply {
                        attachMap?.apply { //处理附件
                            // Attachments are looked up by report id and expected as a list; only
                            // its first element is used.
                            val attsStr = attachMap?.get(bean.id)
                            (attsStr as ArrayList<*>?)?.also {
                                if (it.isNotEmpty()) {
                                    // Gson holds the element as an untyped map, so it is written
                                    // back to JSON and read again as CommonAttachBean.
                                    val json = toJson(it[0])
                                    val firstAtt = fromJson(json, CommonAttachBean::class.java)
                                    bean.attachType = firstAtt.filetype
                                    bean.attachName = firstAtt.name
                                    val pageNum = firstAtt.pagenum
                                    // A positive attachment page count wins; otherwise the
                                    // report's own pageNum is used. A pagenum of "12" is kept,
                                    // while "0" or an empty value falls back to bean.pageNum.
                                    if (!StringUtils.isEmpty(pageNum)
                                        && ExStringUtils.getLong(pageNum) > 0
                                    ) {
                                        //自定义的附件页码
                                        bean.customAttachPageNum = pageNum
                                    } else {
                                        //自定义的附件页码
                                        bean.customAttachPageNum =
                                            bean.pageNum
                                    }
                                }
                            }
                        }
                    }

                     // Runs for every bean, whether or not it had an attachment, and before the
                     // EVENT rewrite below.
                     NewsContentHelper.getInstance().mergeIdsByType(notMap,bean)
                    if ("EVENT" == bean.type) {
                        //产业事件 改为用列表实体

                        bean.entity_list_new = bean.event_entity_list

                        // EVENT beans take their entities from event_entity_list, so the trimming
                        // below works on those, and their doc_detail is rebuilt by
                        // highlightDocDetail using the search text.
                        bean.doc_detail = NewsContentHelper.getInstance().highlightDocDetail(bean, searchText)
                    }
                    //处理实体列表，最多保留两个
                    bean.entity_list_new?.also {
                        val result = ArrayList<CommonEsEntityBean>()
                        fun realSize(): Int {
                            return result.size
                        }
                        for (e: CommonEsEntityBean in it) {
                            // Hidden entities are skipped without counting toward the limit, so
                            // entities [A, hidden, B, C] keep [A, B].
                            if (realSize() >= 2) {
                                break
                            }
                            if ("search_hide" == e.entityType) {
                                //后台建议隐藏的实体不显示
                            }else {
                                result.add(e)
                            }
                        }
                         for (e2:CommonEsEntityBean in result) {
                            // Styling applies only to the kept entities and uses the report's
                            // type.
                            NewsContentHelper.getInstance().applyEntityStyle(e2, bean.type, false)
                        }
                        // entity_list_new is left as it was on the bean; the trimmed copy goes to
                        // entity_list_handle.
                        bean.entity_list_handle = result
                    }
                }
            }
    }
}
