/*
 * Runs a report search for a JudgeDataView and adds attachment details and a short entity list to
 * each returned report before display. loadReports sends the parameters through
 * ApiService.searchReports and builds a ListJudgeParam from the paged result. It passes the
 * reports, the result's attachment map and the caller's notMap to the private enrichment step. The
 * Gson field is used only to turn attachment map entries into CommonAttachBean.
 */
package com.obdenix.information.presenter

import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.obdenix.information.model.SearchResult
import com.obdenix.information.model.SearchResult.ReportsBean
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonAttachBean
import com.obdenix.ktframework.data.model.CommonEsEntityBean
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import api.ApiService
import androidx.lifecycle.LifecycleOwner

class ReportSearchPresenter(view: JudgeDataView) : BasePresenter<JudgeDataView>(view) {
    private val api = HttpRequestClient.getInstance().createService(ApiService::class.java)
    private val gson = Gson()

    /**
     * Changes reports in place and returns the same list. Attachments are looked up in attachMap
     * by report id, and only the first entry is used. That entry is converted by writing it to
     * JSON and reading it back as a CommonAttachBean.
     */
    private fun attachSearchEntities(list: ArrayList<ReportsBean>?, attachMap: LinkedTreeMap<*, *>?, notMap: HashMap<*, *>?): ArrayList<ReportsBean>? {
        if (list != null) {
            for (item in list) {
                val attachments = gson?.let { g -> attachMap?.let { map -> map.get(item.getId()) as ArrayList<*>? } }
                if (attachments != null && attachments.isNotEmpty()) {
                    val attachBean = gson.fromJson(gson.toJson(attachments[0]), CommonAttachBean::class.java)
                    item.setAttachType(attachBean.getFILETYPE())
                    item.setAttachName(attachBean.getNAME())
                    val pageNum = attachBean.getPAGENUM()
                    // The attachment's page count is used only when getLong gives more than zero:
                    // "12" gives 12, while "0" or an empty value falls back to the report's own
                    // page number.
                    if (!StringUtils.isEmpty(pageNum) && ExStringUtils.getLong(pageNum) > 0) {
                        item.setCustomAttachPageNum(pageNum)
                    } else {
                        item.setCustomAttachPageNum(item.getPageNum())
                    }
                }
                NewsContentHelper.Companion.getInstance()!!.applyNotMap(notMap, item)
                // For EVENT reports the event entity list replaces the new entity list, so the
                // filtering below works on event entities.
                if ("EVENT" == item.getType()) {
                    item.setEntity_list_new(item.getEvent_entity_list())
                }
                item.getEntity_list_new()?.let {
                    // Keep at most two visible entities
                    val filtered = ArrayList<CommonEsEntityBean>()
                    for (entity in it) {
                        // Entities typed search_hide are skipped and do not count toward the two.
                        // For [hide, B, hide, D, E] the kept list is B and D, and the loop stops
                        // once two are held.
                        if (filtered.size < 2 && "search_hide" != entity.getEntityType()) {
                            filtered.add(entity)
                        } else if (filtered.size >= 2) break
                    }
                    for (entity in filtered) {
                        NewsContentHelper.Companion.getInstance()!!.formatEntity(entity, item.getType(), false)
                    }
                    item.setEntity_list_handle(filtered)
                }
            }
        }
        return list
    }

    fun loadReports(params: HashMap<*, *>, notMap: HashMap<*, *>, needLoading: Boolean) {
        val dataView = mView ?: return
        api?.let {
            if (needLoading) {
                dataView.showProgress()
            }
            val start = System.nanoTime()
            HttpRequestClient.getInstance().combine(it.searchReports(params as HashMap<String, Any>), dataView as LifecycleOwner, object : BaseObserverNoData<SearchResult>() {
                fun onSearchLoaded(result: SearchResult?) {
                    dataView.hideProgress()
                    if (result != null) {
                        // listParam is null when the result has no paged block, yet showJudgeData
                        // still gets true as its last flag for any non-null result.
                        val listParam = result.getPagedresult()?.let {
                            ListJudgeParam(it.isLastPage(), it.getSearchText()).apply {
                                setTotalResults(it.getTotalResults())
                            }
                        }
                        dataView.showJudgeData(attachSearchEntities(result.getReports(), result.getReportAttachMap(), notMap), listParam, true)
                        NewsContentHelper.Companion.getInstance()!!.showRequestTimeDialog(result.getRequestResultTime() - start, System.nanoTime() - result.getHandlePreTime())
                    } else {
                        dataView.showJudgeData(null, null, false)
                    }
                }

                override fun onSuccess(result: SearchResult) {
                    onSearchLoaded(result)
                }

                override fun onError(result: HttpResult) {
                    dataView.showJudgeData(null, null, false)
                    dataView.handleErrorResult(result)
                }
            })
        }
    }
}
