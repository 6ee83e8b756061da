package com.obdenix.information.presenter

import androidx.lifecycle.LifecycleOwner
import com.obdenix.information.R
import com.obdenix.information.model.CompanyNoticeResult
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.toolkit.util.Utils
import informationapi.ApiService

/**
 * Loads company notices (stock or bond) page by page for a JudgedListView and supplies the
 * filter choices (notice type, time range) of the filter panel.
 */
class CompanyNoticePresenter(view: JudgedListView) : BasePresenter<JudgedListView>(view) {

    private val service: ApiService? = HttpRequestClient.getInstance().createService(ApiService::class.java)

    /**
     * Bond notices come from their own list; the view gets the page, the paging state and
     * whether the request succeeded.
     */
    fun loadNotices(params: HashMap<String, Any?>, isBond: Boolean, showLoading: Boolean) {
        val view = mView ?: return
        val api = service ?: return
        if (showLoading) {
            view.showProgress()
        }
        val observable = if (isBond) api.getBondNotices(params) else api.getCompanyNotices(params)
        HttpRequestClient.getInstance().combine(observable, view as LifecycleOwner, object :
            BaseObserverNoData<CompanyNoticeResult>() {
            override fun onSuccess(result: CompanyNoticeResult) {
                view.hideProgress()
                val data = (result as CompanyNoticeResult?)?.getObject()
                val pr = data?.pr
                view.showJudgedList(data?.list, ListJudgeParam(pr?.isLastPage ?: true, pr?.searchText), true)
            }

            override fun onError(error: HttpResult) {
                view.showJudgedList(null, null, false)
                view.handleErrorResult(error)
            }
        })
    }

    /** Notice type choices, [selectedId] chosen. */
    fun filterByStock(selectedId: String?): ArrayList<CommonSelectBean> {
        return buildChoices(R.array.array_notice_stock, selectedId)
    }

    /** Time range choices (days), [selectedId] chosen. */
    fun filterByTime(selectedId: String?): ArrayList<CommonSelectBean> {
        return buildChoices(R.array.array_notice_time, selectedId)
    }

    private fun buildChoices(arrayId: Int, selectedId: String?): ArrayList<CommonSelectBean> {
        val configs = Utils.getApp()?.resources?.getStringArray(arrayId)
        return NewsContentHelper.getInstance2().buildSelectBeans(configs, selectedId)
    }
}
