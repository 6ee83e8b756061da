/*
 * Drives the report detail screen. It builds parameter maps for the report detail, sentiment,
 * collect, cancel-collection and note-delete requests. Each request is sent through
 * HttpRequestClient.combine with the view as lifecycle owner, and the matching observer handles
 * the reply. It also starts attachment downloads through DownloadDialogHelper, registered as the
 * listener so status, error and finish callbacks return here. The autoOpen and downloadId fields
 * link startDownload and onDownloadIdSaved to onDownloadFinished. buildEstimateList turns a map of
 * estimate fields to per-report JSON strings into display rows.
 */
package com.obdenix.report.presenter

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import com.obdenix.ktframework.app.base.EventPresenter
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.app.util.DarkModeChecker
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.report.model.EstimateBean
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.util.FileCacheManager
import api.ColumnApi
import collectapi.CollectionApi
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import org.json.JSONObject

/**
 * 报告详情 Presenter
 **/
internal class ReportDetailPresenter(view: ReportDetailView) : BasePresenter(view), AttachDownloadCallback,
    DownloadDialogHelper.DownloadListener2 {

    /**
     * The EventPresenter is built from the constructor's view only when helper is first read.
     */
    private val helperLazy = lazy { EventPresenter(view) }
    private val helper by helperLazy

    /**
     * Each request method returns early if the service it needs is null.
     */
    private val reportService = HttpRequestClient.getInstance().createService(ColumnApi::class.java)
    private val noteService = HttpRequestClient.getInstance().createService(CollectionApi::class.java)
    /**
     * Written by onDownloadIdSaved and read in onDownloadFinished to acknowledge the download log.
     */
    private var downloadId = ""
    /**
     * Copied from the latest startDownload call. It decides whether the log is acknowledged and is
     * passed on to showLoadMore.
     */
    private var autoOpen = false

    override fun onAttachClick(
        sname: String?,
        listID: String?,
        downloadInfo: DownloadInfo?,
    ) {
        // Only clicks with download info and the name exactly "attach" start a download. All
        // others are ignored.
        if(downloadInfo != null && "attach" == sname){
            val url = downloadInfo.downloadUrl
            if(!StringUtils.isEmpty(url)){
                // chartId is read from the stored download URL's query and stays null when absent.
                val uri = Uri.parse(url)
                var chartId: String? = null
                if(uri != null){
                    chartId = uri.getQueryParameter("chartId")
                }
                val objId = downloadInfo.objId
                val docId = downloadInfo.docId
                val title = downloadInfo.title
                val type = downloadInfo.type
                val pageSize = downloadInfo.pageSize
                val path = ExStringUtils.getString(downloadInfo.filePath)
                val pdfPath = FileCacheManager.getInstance().pdfPath
                // The last argument is true when the stored file path lies under the PDF cache
                // directory, so such files are opened automatically after download.
                startDownload(
                    objId,
                    chartId,
                    docId,
                    title,
                    type,
                    pageSize,
                    listID,
                    path.startsWith(pdfPath)
                )
            }
        }
    }

    fun loadReportDetail(reportId: String?, ifId: String?, captchaCode: String?) {
        // A blank id, a detached view or a missing service ends the call before any progress
        // indicator is shown.
        if (StringUtils.isEmpty(reportId)) return
        val view = getMView<ReportDetailView>()
        view ?: return
        reportService ?: return
        view.showProgress()
        val map = HashMap<String, Any>()
        // docid is always sent. ifid and detail_captcha are added only when non-empty, so a retry
        // with a captcha code reuses the same request shape.
        map["type"] = 1
        map["docid"] = ExStringUtils.getString(reportId)
        if (!StringUtils.isEmpty(ifId)) {
            map["ifid"] = ExStringUtils.getString(ifId)
        }
        if (!StringUtils.isEmpty(captchaCode)) {
            map["detail_captcha"] = ExStringUtils.getString(captchaCode)
        }
        HttpRequestClient.getInstance()
            .combine(reportService.reportDetail(map), view as LifecycleOwner, ReportDetailObserver(view))
    }

    /**
     * Unlike loadReportDetail, this shows no progress indicator. Fixed entityNum, associationType,
     * docType and filterType values are sent with the id.
     */
    fun loadFeel(reportId: String?) {
        if (StringUtils.isEmpty(reportId)) return
        val view = getMView<ReportDetailView>()
        view ?: return
        reportService ?: return
        val map = HashMap<String, Any>()
        map["docId"] = ExStringUtils.getString(reportId)
        map["entityNum"] = 12
        map["associationType"] = "1"
        map["docType"] = "REPORT"
        map["filterType"] = "1,2,3,4,5,8,11"
        HttpRequestClient.getInstance()
            .combine(reportService.reportFeel(map), view as LifecycleOwner, ReportFeelObserver(view))
    }

    /**
     * No progress indicator is shown here. CollectObserver reports the outcome through
     * showCommentResult.
     */
    fun collect(reportId: String?) {
        if (StringUtils.isEmpty(reportId)) return
        val view = getMView<ReportDetailView>()
        view ?: return
        reportService ?: return
        val map = HashMap<String, Any>()
        map["type"] = 1
        map["docid"] = ExStringUtils.getString(reportId)
        HttpRequestClient.getInstance()
            .combine(reportService.collect(map), view as LifecycleOwner, CollectObserver(view))
    }

    /**
     * Uses the collection service rather than the report service. listid is sent only when known.
     * The same listId goes to CollectCancelObserver, so a failed cancel keeps it.
     */
    fun cancelCollection(docId: String?, listId: String?) {
        if (StringUtils.isEmpty(docId)) return
        val view = getMView<ReportDetailView>()
        view ?: return
        noteService ?: return
        view.showProgress()
        val map = HashMap<String, Any>()
        map["type"] = 1
        map["docid"] = ExStringUtils.getString(docId)
        if (!StringUtils.isEmpty(listId)) {
            map["listid"] = ExStringUtils.getString(listId)
        }
        HttpRequestClient.getInstance()
            .combine(noteService.cancelCollection(map), view as LifecycleOwner, CollectCancelObserver(view, listId))
    }

    /**
     * The note id is the only field sent. On success, DeleteNoteObserver refreshes the view.
     */
    fun deleteNote(noteId: String) {
        if (StringUtils.isEmpty(noteId)) return
        val view = getMView<ReportDetailView>()
        view ?: return
        noteService ?: return
        view.showProgress()
        HttpRequestClient.getInstance().combine(
            noteService.deleteNote(hashMapOf("id" to ExStringUtils.getString(noteId))),
            view as LifecycleOwner,
            DeleteNoteObserver(view)
        )
    }

    fun openPdf(kind: String?) {
        // Reading helper here creates the EventPresenter on first use.
        helper.downloadCaptcha(kind)
    }

    fun startDownload(
        objId: String?,
        chartId: String?,
        docId: String?,
        title: String?,
        type: String?,
        pageSize: String?,
        listId: String?,
        autoOpen: Boolean,
    ) {
        // A missing objId or title returns before autoOpen is overwritten.
        if (StringUtils.isEmpty(objId)) return
        if (StringUtils.isEmpty(title)) return
        this.autoOpen = autoOpen
        // The relative URL always gets the id. chartId is appended when present, and listId is
        // sent as j_captcha_response when present. For example, objId 7, no chartId and listId abc
        // give ...nuc=1&id=7&j_captcha_response=abc.
        var url = "imageserver/report/download/handler.app?nuc=1"
        url += "&id=$objId"
        if (!StringUtils.isEmpty(chartId)) {
            url += "&chartId=$chartId"
        }
        if (!StringUtils.isEmpty(listId)) {
            url += "&j_captcha_response=$listId"
        }
        val helper = DownloadDialogHelper.getInstance()
        // Setting this presenter as the listener routes the download callbacks below back here.
        helper.setOnDownloadListener(this)
        helper.downloadAttachment(
            objId,
            docId,
            url,
            "",
            title,
            type,
            "报告",
            pageSize,
            "0",
            "0",
            autoOpen
        )
    }

    override fun canDownload(): Boolean {
        // This presenter never blocks a download.
        return true
    }

    override fun onDownloadIdSaved(downloadId: String?) {
        // Stored for onDownloadFinished, which passes it to ackDownloadLog when autoOpen is set.
        this.downloadId = ExStringUtils.getString(downloadId)
    }

    override fun onPdfOpenRequest(kind: String?) {
        // A PDF open request from the download flow takes the same path as openPdf.
        openPdf(kind)
    }

    override fun onAttachStatusChanged(
        status: ProgressCallBack.AttachDownloadStatus?,
        downloadInfo: DownloadInfo?,
        filePath: String?,
    ) {
        // A null status is ignored.
        status ?: return
        when (status) {
            // A not-logged-in status reaches the view's error handling as an HttpResult with code
            // 302 and the file path. Every other status goes to NewsContentHelper with this
            // presenter as callback.
            ProgressCallBack.AttachDownloadStatus.NO_LOGIN -> {
                val localView = getMView<ReportDetailView>()
                localView?.handleErrorResult(HttpResult(302, filePath))
                return
            }

            else -> {
                NewsContentHelper.getInstance().handleDownloadStatus(
                    status,
                    downloadInfo,
                    filePath,
                    this
                )
            }
        }
    }

    override fun onDownloadError(e: Throwable?) {
        val msg = e?.message
        val localView = getMView<ReportDetailView>()
        // Shows the exception message, falling back to a fixed retry prompt.
        localView?.showMessage(ExStringUtils.getString(msg, "下载失败，请重试"))
    }

    override fun onDownloadFinished(f: File?) {
        // The acknowledgement comes before the file check, so it runs even when the file is
        // missing or empty.
        if (autoOpen) {
            helper.ackDownloadLog(downloadId)
        }
        // Only an existing, non-empty file leads to showLoadMore.
        if (f == null || !f.exists() || f.length() <= 0) {
            return
        }
        val localView = getMView<ReportDetailView>()
        localView?.showLoadMore(autoOpen)
    }

    /**
     * Builds estimate rows. When any key parses, the first bean lists each field's display name.
     * After it comes one bean per value index, in order of first appearance, holding that report's
     * item for every field. For example, keys A:X and B:Y with two JSON strings each give [X, Y],
     * then [A at 0, B at 0], then [A at 1, B at 1].
     */
    fun buildEstimateList(
        hashMap: LinkedHashMap<String, ArrayList<String>>?,
        hasPreReport: Boolean,
    ): ArrayList<EstimateBean> {
        val list = ArrayList<EstimateBean>()
        // A null or empty map yields an empty list.
        hashMap ?: return list
        if (hashMap.isEmpty()) return list

        var bean = EstimateBean()

        val indexList = ArrayList<EstimateBean.EstimateItem>()

        var index: Int
        var item: EstimateBean.EstimateItem
        val tempMap = HashMap<String, ArrayList<EstimateBean.EstimateItem>>()
        val indexRange = ArrayList<String>()
        val estimateSet = hashMap.entries
        // Iteration follows the LinkedHashMap's insertion order, so names and items keep the map's
        // order.
        for (m in estimateSet) {
            item = EstimateBean.EstimateItem()
            val key = ExStringUtils.getString(m.key)
            // key 形如 "字段名:显示名"
            val array = key.split(":")
            var field = ""
            // Keys that don't split into exactly two parts are skipped. A key with an empty field
            // part is also skipped, but its display name was already added to indexList.
            if (array.size == 2) {
                val indexString = ExStringUtils.getString(array[1])
                item.value = indexString
                indexList.add(item)
                field = ExStringUtils.getString(array[0])
            }
            if (StringUtils.isEmpty(field)) continue
            val valueArray = m.value
            // An empty value list skips the field after its display name was added.
            if (valueArray.isEmpty()) continue
            val size = valueArray.size
            for (n in 0 until size) {
                val jsonString = ExStringUtils.getString(valueArray[n])
                if (StringUtils.isEmpty(jsonString)) continue
                // A string that is not valid JSON drops only that index's item for this field. The
                // exception is printed and the loop continues.
                try {
                    val json = JSONObject(jsonString)
                    var value = ExStringUtils.getString(json.opt(field))
                    item = EstimateBean.EstimateItem()
                    // With a previous report, index 0 is the previous report and index 1 the
                    // current one. tempMap.size equals n only while the first field is processed,
                    // so only that field gets the section titles. Every index-0 item is marked
                    // top, but items at other indexes are marked top only for the first field.
                    if (hasPreReport) {
                        when (n) {
                            0 -> {
                                if (tempMap.size == 0) {
                                    item.classifyTitle = "前次报告"
                                    item.isHasTop = true
                                } else {
                                    item.isHasTop = true
                                }
                                item.isPreReport = true
                            }

                            1 -> {
                                if (tempMap.size == 1) {
                                    item.classifyTitle = "本次报告"
                                    item.isHasTop = true
                                } else {
                                    item.isHasTop = false
                                }
                                item.isPreReport = false
                                // 与前次报告的数值比较，生成涨跌箭头
                                val previousJson = ExStringUtils.getString(valueArray[0])
                                var previousValue = ""
                                if (!StringUtils.isEmpty(previousJson)) {
                                    // If index 0 is not valid JSON this throws, and the catch
                                    // drops the index-1 item.
                                    previousValue = ExStringUtils.getString(JSONObject(previousJson).opt(field))
                                }
                                if (StringUtils.isEmpty(previousValue)) {
                                    item.arrow = ""
                                } else if (ExStringUtils.getDouble(previousValue) == 0.0) {
                                    item.arrow = ""
                                } else {
                                    if (StringUtils.isEmpty(value)) {
                                        item.arrow = ""
                                    } else {
                                        val isDarkMode = DarkModeChecker.getInstance().isDark()
                                        val previous = ExStringUtils.getDouble(previousValue)
                                        val current = ExStringUtils.getDouble(value)
                                        when {
                                            current > previous -> {
                                                val sb = StringBuilder()
                                                if (isDarkMode) {
                                                    sb.append("<font color='#FF4B4E'>")
                                                        .append(NewsContentHelper.getInstance().getUpArrowIcon())
                                                        .append("</font>")
                                                } else {
                                                    sb.append("<font color='#FF0000'>")
                                                        .append(NewsContentHelper.getInstance().getUpArrowIcon())
                                                        .append("</font>")
                                                }
                                                item.arrow = sb.toString()
                                            }

                                            current < previous -> {
                                                val sb = StringBuilder()
                                                if (isDarkMode) {
                                                    sb.append("<font color='#3FE77B'>")
                                                        .append(NewsContentHelper.getInstance().getDownArrowIcon())
                                                        .append("</font>")
                                                } else {
                                                    sb.append("<font color='#23912B'>")
                                                        .append(NewsContentHelper.getInstance().getDownArrowIcon())
                                                        .append("</font>")
                                                }
                                                item.arrow = sb.toString()
                                            }

                                            else -> {
                                                item.arrow = ""
                                            }
                                        }
                                    }
                                }
                            }

                            else -> {
                                item.isHasTop = tempMap.size == n
                                item.isPreReport = false
                            }
                        }
                    } else {
                        // Without a previous report, no item gets a title, a top marker or an
                        // arrow.
                        item.isPreReport = false
                        item.isHasTop = false
                    }
                    when {
                        "ESTIMATEYEAR" == field -> {
                            if (StringUtils.isEmpty(value)) {
                                item.value = ""
                            } else {
                                val number = ExStringUtils.getDouble(value)
                                if (number == 0.0) {
                                    item.value = ""
                                } else {
                                    value = value.replace(".00", "").replace(".0", "")
                                    item.value = "${value}E"
                                }
                            }
                        }

                        "YYSR" == field || "NETPROFIT" == field -> {
                            if (StringUtils.isEmpty(value)) {
                                item.value = ""
                            } else {
                                val number = ExStringUtils.getDouble(value)
                                if (number == 0.0) {
                                    item.value = ""
                                } else {
                                    // 换算为亿
                                    value = NewsContentHelper.getInstance()
                                        .formatNumberText(ExStringUtils.getDouble(value) / 100000000)
                                    item.value = value
                                }
                            }
                        }

                        else -> {
                            // Other fields keep their raw text, except that empty or zero becomes
                            // an empty string.
                            if (StringUtils.isEmpty(value)) {
                                value = ""
                            } else {
                                val number = ExStringUtils.getDouble(value)
                                if (number == 0.0) {
                                    value = ""
                                }
                            }
                            item.value = value
                        }
                    }
                    index = n
                    val indexString = ExStringUtils.getString(index)
                    // Items are grouped under the index as a string key. indexRange records each
                    // index the first time it appears, which fixes the order of the output beans.
                    if (tempMap.containsKey(indexString)) {
                        val array = tempMap[indexString] ?: ArrayList()
                        tempMap[indexString] = array
                        array.add(item)
                    } else {
                        val array = ArrayList<EstimateBean.EstimateItem>()
                        array.add(item)
                        indexRange.add(indexString)
                        tempMap[indexString] = array
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The name bean is added only when at least one key parsed, and it precedes the per-index
        // beans.
        if (indexList.size > 0) {
            bean.list = indexList
            list.add(bean)
        }

        for (key in indexRange) {
            bean = EstimateBean()
            bean.list = tempMap[key]
            list.add(bean)
        }
        return list
    }

}
