/*
 * Loads pages of overseas point reports for a MessageListView, prepares each report's entities
 * before display, and downloads a captcha image through DownloadDialogHelper. The two load methods
 * differ only in which ApiService call they make. Each one can show progress, takes a start stamp
 * and runs the request through combine with the view as lifecycle owner. It then builds a
 * ListJudgeParam from the result's search limit and paging block, post-processes the reports and
 * reports the timings. The presenter registers itself as the download listener, so download errors
 * and the finished file come back through the overridden callbacks.
 */
package com.obdenix.information.presenter

import com.obdenix.information.model.OverseasPointResult
import com.obdenix.information.model.OverseasPointResult.ReportBean
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonEsEntityBean
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.ListJudgeParam
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.util.FileCacheManager
import api.ApiService
import androidx.lifecycle.LifecycleOwner
import java.io.File

class OverseasPointPresenter(view: MessageListView) : BasePresenter<MessageListView>(view), DownloadDialogHelper.DownloadListener2 {
    private val api = HttpRequestClient.getInstance().createService(ApiService::class.java)

    /**
     * Changes each report in place and returns the same list, or null when given null. applyNotMap
     * runs on every report, but only reports with a non-null new entity list get a handled list.
     * That list holds at most the first two entities, each formatted with the report's type; five
     * entities give the first two, and an empty list gives an empty handled list.
     */
    private fun attachPointEntities(list: ArrayList<ReportBean>?, notMap: HashMap<*, *>?): ArrayList<ReportBean>? {
        if (list != null) {
            for (item in list) {
                NewsContentHelper.Companion.getInstance()!!.applyNotMap(notMap, item)
                item.getEntity_list_new()?.let {
                    // Keep at most two entities
                    val filtered = ArrayList<CommonEsEntityBean>()
                    for (entity in it) {
                        if (filtered.size >= 2) break
                        filtered.add(entity)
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

    /**
     * needLoading only decides whether progress is shown, and the success path calls hideProgress
     * either way. start is a System.nanoTime stamp taken just before the request.
     */
    fun loadPointsPage(params: HashMap<String, Any>, notMap: HashMap<*, *>, needLoading: Boolean) {
        val view = mView ?: return
        api?.let {
            if (needLoading) {
                view.showProgress()
            }
            val start = System.nanoTime()
            HttpRequestClient.getInstance().combine(it.getPointsPage(params), view as LifecycleOwner, object : BaseObserverNoData<OverseasPointResult>() {
                fun onPointsLoaded(result: OverseasPointResult?) {
                    view.hideProgress()
                    if (result != null) {
                        val searchLimit = ExStringUtils.getString(result.getSearchLimit())
                        val listParam = ListJudgeParam(false, null, searchLimit)
                        // When the paging block is present it supplies the search text and
                        // last-page state. The last flag passed to showListData is true only when
                        // searchLimit is empty.
                        result.getPr()?.let {
                            listParam.setSearchText(it.getSearchText())
                            listParam.setLastPage(it.isLastPage())
                        }
                        view.showListData(attachPointEntities(result.getReports(), notMap), listParam, StringUtils.isEmpty(searchLimit))
                        // Passes two differences: the result's request time minus the local start
                        // stamp, and the current nanoTime minus the result's handle-pre time.
                        NewsContentHelper.Companion.getInstance()!!.showRequestTimeDialog(result.getRequestResultTime() - start, System.nanoTime() - result.getHandlePreTime())
                    } else {
                        // A null body is shown like an error, with null data and parameters, but
                        // no error result reaches the view.
                        view.showListData(null, null, false)
                    }
                }

                override fun onSuccess(result: OverseasPointResult) {
                    onPointsLoaded(result)
                }

                override fun onError(result: HttpResult) {
                    // Empties the list before the view handles the error result.
                    view.showListData(null, null, false)
                    view.handleErrorResult(result)
                }
            })
        }
    }

    /**
     * Same flow as loadPointsPage but against getMorePoints, so a change to one usually has to be
     * made in the other too.
     */
    fun loadMorePoints(params: HashMap<String, Any>, notMap: HashMap<*, *>, needLoading: Boolean) {
        val view = mView ?: return
        api?.let {
            if (needLoading) {
                view.showProgress()
            }
            val start = System.nanoTime()
            HttpRequestClient.getInstance().combine(it.getMorePoints(params), view as LifecycleOwner, object : BaseObserverNoData<OverseasPointResult>() {
                fun onMorePointsLoaded(result: OverseasPointResult?) {
                    view.hideProgress()
                    if (result != null) {
                        val searchLimit = ExStringUtils.getString(result.getSearchLimit())
                        val listParam = ListJudgeParam(false, null, searchLimit)
                        result.getPr()?.let {
                            listParam.setSearchText(it.getSearchText())
                            listParam.setLastPage(it.isLastPage())
                        }
                        view.showListData(attachPointEntities(result.getReports(), notMap), listParam, StringUtils.isEmpty(searchLimit))
                        NewsContentHelper.Companion.getInstance()!!.showRequestTimeDialog(result.getRequestResultTime() - start, System.nanoTime() - result.getHandlePreTime())
                    } else {
                        view.showListData(null, null, false)
                    }
                }

                override fun onSuccess(result: OverseasPointResult) {
                    onMorePointsLoaded(result)
                }

                override fun onError(result: HttpResult) {
                    view.showListData(null, null, false)
                    view.handleErrorResult(result)
                }
            })
        }
    }

    fun downloadCaptchaImage() {
        val helper = DownloadDialogHelper.Companion.getInstance()
        // Registering before the download starts routes this download's outcome to the callbacks
        // below. The file name is the current millis plus .png, placed in FileCacheManager's
        // readFileDir.
        helper?.setOnDownloadListener(this)
        helper?.downloadFile("newsadapter/jcaptcha", ExStringUtils.getString(DateUtils.getCurrentMillis()) + ".png", FileCacheManager.getInstance()!!.readFileDir, "0", false)
    }

    /**
     * This presenter ignores the download id and attach status callbacks.
     */
    override fun onDownloadIdSaved(downId: String?) {
    }

    override fun onAttachStatusChanged(status: ProgressCallBack.AttachDownloadStatus?, info: DownloadInfo?, messageId: String?) {
    }

    override fun onDownloadError(e: Throwable?) {
        // A detached view skips the message instead of throwing.
        mView?.showMessage(e?.message)
    }

    override fun onDownloadFinished(file: File?) {
        // The file path goes to the view's showError, and an empty string is sent when the file is
        // null.
        mView?.showError(file?.absolutePath ?: "")
    }
}
