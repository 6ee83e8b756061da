package com.obdenix.home.presenter

import androidx.lifecycle.LifecycleOwner
import app.api.SearchApi
import com.obdenix.home.model.MyStockEsResult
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
import java.io.File

/**
 * 自选股分组的资讯列表(全文检索): 结果按分组 id(searchText)交给 SearchResultView;
 * 需要验证码时下载验证码图片, 路径经 showSearchError 交给页面。
 */
class MyStockPresenter(view: SearchResultView) : BasePresenter<SearchResultView>(view),
    DownloadDialogHelper.DownloadListener2 {

    private val searchApi: SearchApi? = HttpRequestClient.getInstance().createService(SearchApi::class.java)

    fun loadMyStockReports(params: HashMap<String, Any>, notMap: HashMap<String, StringBuilder>, isLoadMore: Boolean) {
        val view = mView ?: return
        val api = searchApi ?: return
        val groupId = ExStringUtils.getString(params["mystock"]?.toString())
        notMap.forEach { (key, value) -> if (value.isNotEmpty()) params[key] = value.toString() }
        HttpRequestClient.getInstance().combine(api.searchMyStocks(params), view as LifecycleOwner,
            object : BaseObserverNoData<MyStockEsResult>() {
                override fun onSuccess(e: MyStockEsResult) {
                    view.hideProgress()
                    val judge = ListJudgeParam(e.pr?.isLastPage ?: true, groupId, e.searchLimit)
                    view.showSearchResult(e.reports, judge, isLoadMore)
                }

                override fun onError(e: HttpResult) {
                    view.showSearchResult(null, ListJudgeParam(false, groupId, null), isLoadMore)
                    view.handleErrorResult(e)
                }
            })
    }

    fun downloadCaptcha() {
        val helper = DownloadDialogHelper.getInstance()
        helper.setOnDownloadListener(this)
        helper.downloadFile(
            "newsadapter/jcaptcha",
            ExStringUtils.getString(DateUtils.now()) + ".png",
            FileCacheManager.getInstance().readFileDir,
            "0", false
        )
    }

    override fun onDownloadFinished(file: File?) {
        mView?.showSearchError(file?.absolutePath ?: "")
    }

    override fun onDownloadError(error: Throwable?) {
        mView?.showMessage(error?.message)
    }

    override fun onAttachStatusChanged(status: ProgressCallBack.AttachDownloadStatus?, downloadInfo: DownloadInfo?, msg: String?) {
    }

    override fun onDownloadIdSaved(downloadId: String?) {
    }
}
