package com.obdenix.information.presenter

import androidx.lifecycle.LifecycleOwner
import com.obdenix.information.model.SelfStockDetailReportResult
import com.obdenix.information.model.SelfStockDetailResult
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.xnframework.app.util.FileCacheManager
import informationapi.ApiService
import java.io.File

/**
 * Loads one stock's detail (quote, rating, forecast) and its report list for a StockDetailView;
 * the captcha image a limited search asks for is downloaded here too.
 */
class SelfStockDetailPresenter(view: StockDetailView) : BasePresenter<StockDetailView>(view),
    DownloadDialogHelper.DownloadListener2 {

    private val service: ApiService? = HttpRequestClient.getInstance().createService(ApiService::class.java)

    /** [isFirst] goes back to the view, which builds its tabs only on the first load. */
    fun loadStockDetail(stockCode: String?, ifId: String?, isFirst: Boolean) {
        val view = mView ?: return
        val api = service ?: return
        val params = HashMap<String, Any>()
        params["stkcode"] = ExStringUtils.getString(stockCode)
        params["ifId"] = ExStringUtils.getString(ifId)
        view.showProgress()
        HttpRequestClient.getInstance().combine(api.getSelfStockDetail(params), view as LifecycleOwner, object :
            BaseObserverNoData<SelfStockDetailResult>() {
            override fun onSuccess(e: SelfStockDetailResult) {
                view.hideProgress()
                view.showDetail(e.stock, e.cover, e.recomm, isFirst)
            }

            override fun onError(e: HttpResult) {
                view.hideProgress()
                view.handleErrorResult(e)
            }
        })
    }

    /** One page of the stock's reports; [clickSearch] and the paging state go back with it. */
    fun loadReports(params: HashMap<String, Any>, notMap: HashMap<String, *>, clickSearch: Boolean, endDateEnabled: Boolean) {
        val view = mView ?: return
        val api = service ?: return
        if (!endDateEnabled) {
            params.remove("endDateStr")
        }
        HttpRequestClient.getInstance().combine(api.getSelfStockReports(params), view as LifecycleOwner, object :
            BaseObserverNoData<SelfStockDetailReportResult>() {
            override fun onSuccess(e: SelfStockDetailReportResult) {
                val pr = e.pr
                val param = ListJudgeParam(pr?.isLastPage ?: true, pr?.searchText, ExStringUtils.getString(e.searchLimit))
                view.showStockList(e.reports, param, ExStringUtils.isStrEmpty(e.searchLimit))
            }

            override fun onError(e: HttpResult) {
                view.showStockList(null, null, false)
                view.handleErrorResult(e)
            }
        })
    }

    fun downloadCaptcha() {
        val helper = DownloadDialogHelper.getInstance()
        helper.setOnDownloadListener(this)
        helper.downloadFile("newsadapter/jcaptcha", ExStringUtils.getString(DateUtils.currentTime()) + ".png",
            FileCacheManager.getInstance().getReadFileDir(), "0", false)
    }

    override fun onDownloadFinished(file: File?) {
        mView?.showGraphCode(file?.absolutePath ?: "")
    }

    override fun onDownloadError(error: Throwable?) {
        mView?.showMessage(error?.message)
    }

    override fun onAttachStatusChanged(status: ProgressCallBack.AttachDownloadStatus?, info: DownloadInfo?, tag: String?) {}

    override fun onDownloadIdSaved(value: String?) {}
}
