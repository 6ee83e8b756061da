/*
 * Drives an event detail screen: it loads one event's detail and the other events for the same
 * stock, downloads captcha images to a file, and reports document reads and download
 * acknowledgements. Each request method checks its required id and that the top activity exists
 * and is not finishing. It then builds a string parameter map, calls the matching EventService
 * endpoint and passes the call to HttpRequestClient.combine with that activity as LifecycleOwner.
 * Results reach the screen only through the EventDetailView2 read from mView, and errors from
 * every request go to handleErrorResult.
 */
package com.obdenix.ktframework.app.base

import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.EventDetailResult
import com.obdenix.ktframework.data.model.EventStockListResult
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.toolkit.util.ActivityTracker
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.util.FileCacheManager
import org.json.JSONObject
import java.io.File

class EventPresenter(view: EventDetailView2) : BasePresenter<EventDetailView2>(view) {

    /**
     * Every request below goes through a safe call on this service, so a null service means the
     * method sends nothing after its checks.
     */
    private val service = HttpRequestClient.getInstance().createService(EventService::class.java)

    /**
     * Built on first use, which happens only in the detail success path below.
     */
    private val gson: Gson by lazy { Gson() }

    /**
     * Reads mView on each access instead of holding a copy, so callbacks see whatever view is
     * attached at that moment, or null.
     */
    private val eventView: EventDetailView2?
        get() = mView

    /**
     * 获取重大事件详细信息
     */
    fun loadEventDetail(event: CommonEsBean?) {
        // A null event ends the call without any view callback.
        event?.let {
            // key is the event id as a string; a blank id stops the request before progress is
            // shown.
            val key = ExStringUtils.getString(event.id)
            val ifid = ExStringUtils.getString(event.ifid)

            if (StringUtils.isEmpty(key)) {//参数错误则返回
                return
            }

            // With no top activity, or one that is finishing, nothing is requested and progress is
            // never shown.
            val activity = ActivityTracker.getTopActivity()
            if (activity == null || activity.isFinishing) {
                return
            }

            eventView?.showProgress()
            val params = HashMap<String, String>()
            params["eventId"] = key

            // ifid is optional and is sent only when non-empty, e.g. id "42" with a blank ifid
            // sends just eventId=42.
            if (!StringUtils.isEmpty(ifid)) {
                params["ifid"] = ifid
            }

            service?.fetchAttachmentDetail(params)?.run {
                HttpRequestClient.getInstance().combine(this, activity as LifecycleOwner, object : BaseObserverNoData<EventDetailResult>() {
                    override fun onSuccess(result: EventDetailResult) {
                        // Re-typed as nullable so the run block below is skipped if the callback
                        // delivers null.
                        val eventDetail = result as EventDetailResult?
                        eventView?.hideProgress()
                        eventDetail?.run {
                            // The event passed in is kept on the result as customDetail, so the
                            // view receives the list item together with the fetched detail.
                            customDetail = event
                            eventTypeStockCHGs?.let {
                                try {
                                    // eventTypeStockCHGs is round-tripped through JSON so its keys
                                    // can be walked whatever its declared type.
                                    val json = JSONObject(gson.toJson(it))
                                    val iterator = json.keys()
                                    while (iterator.hasNext()) {
                                        val key = iterator.next()
                                        // optJSONObject gives null when the key's value is not an
                                        // object, which then becomes {"detail":null} below.
                                        val value = json.optJSONObject(key)
                                        // Each key's object is wrapped as {"detail": value} and
                                        // parsed into EventTypeStockCHGsBean; the field is
                                        // overwritten on every pass, so after the loop it holds
                                        // the entry of the last key iterated. A parse error is
                                        // printed and keeps whatever earlier passes set.
                                        handleEventTypeStockCHGs = gson.fromJson(
                                            "{\"detail\":$value}",
                                            EventDetailResult.EventTypeStockCHGsBean::class.java
                                        )
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // Called even when eventTypeStockCHGs is null or its parsing threw.
                            eventView?.showEventDetail(this)
                        }
                    }

                    override fun onError(result: HttpResult) {
                        eventView?.handleErrorResult(result)
                    }
                })
            }
        }
    }

    /**
     * 获取股票相关重大事件
     */
    fun loadEventStockList(key: String?, eventId: String?) {
        // Only eventId is required; key is not checked and is passed unchanged to showAttachments
        // with the events.
        if (StringUtils.isEmpty(eventId)) {
            return
        }

        val activity = ActivityTracker.getTopActivity()
        if (activity == null || activity.isFinishing) {
            return
        }

        eventView?.showProgress()

        service?.fetchSameStockEvents(hashMapOf("eventId" to ExStringUtils.getString(eventId)))?.run {
            HttpRequestClient.getInstance().combine(this, activity as LifecycleOwner, object : BaseObserverNoData<EventStockListResult>() {
                override fun onSuccess(result: EventStockListResult) {
                    val eventStockList = result as EventStockListResult?
                    eventView?.hideProgress()
                    // A null result skips showAttachments; events are passed as received.
                    eventStockList?.run {
                        eventView?.showAttachments(key, events)
                    }
                }

                override fun onError(result: HttpResult) {
                    eventView?.handleErrorResult(result)
                }
            })
        }
    }

    /**
     * 下载附件验证码
     */
    fun downloadCaptcha(type: String?) {
        // No EventService call is made here; the activity check only stops the download when there
        // is no live screen.
        val activity = ActivityTracker.getTopActivity()
        if (activity == null || activity.isFinishing) {
            return
        }

        val manager = DownloadDialogHelper.getInstance()
        // Only finish and error are forwarded to the view; status changes and saved download ids
        // are ignored.
        manager.setOnDownloadListener(object : DownloadDialogHelper.DownloadListener2 {
            override fun onAttachStatusChanged(
                status: ProgressCallBack.AttachDownloadStatus?,
                info: DownloadInfo?,
                filePath: String?
            ) {

            }

            override fun onDownloadFinished(file: File?) {
                // The saved image's absolute path goes to showJudgeError; a null file gives an
                // empty path.
                eventView?.showJudgeError(file?.absolutePath ?: "")
            }

            override fun onDownloadError(throwable: Throwable?) {
                eventView?.showMessage(throwable?.message)
            }

            override fun onDownloadIdSaved(downloadId: String?) {
            }
        })

        // Maps the caller's type to a relative captcha path; null or any other type, e.g. "other",
        // takes the imageserver path.
        val url = when (type) {
            "detail" -> "jcaptcha?CAPTCHA_SESSION_KEY=REPORT_DETAIL_CHECK_SESSION&t=extended"
            "es" -> "newsadapter/jcaptcha"
            "normal" -> "jcaptcha"
            else -> "imageserver/jcaptcha"
        }
        // The file name is the current millis plus .png, e.g. 1234 gives 1234.png, so repeated
        // downloads get distinct names in the read-file cache directory unless started in the same
        // millisecond.
        manager.downloadFile(
            url,
            ExStringUtils.getString(DateUtils.getNowMillis()) + ".png",
            FileCacheManager.getInstance().getReadFileDir(),
            "0",
            false
        )
    }

    /**
     * 确认下载日志
     */
    fun ackDownloadLog(logId: String?) {
        // A blank log id sends nothing.
        if (StringUtils.isEmpty(logId)) {
            return
        }
        val activity = ActivityTracker.getTopActivity()
        if (activity == null || activity.isFinishing) {
            return
        }

        // ack is always "1" with a fixed note; only logid varies per call.
        service?.ackReportDownload(
            hashMapOf(
                "logid" to ExStringUtils.getString(logId),
                "ack" to "1",
                "note" to "Android下载处理完成"
            )
        )?.run {
            // Success needs no action; only failures reach the view.
            HttpRequestClient.getInstance().combine(this, activity as LifecycleOwner, object : BaseObserverNoData<HttpResult>() {
                override fun onSuccess(result: HttpResult) {}

                override fun onError(result: HttpResult) {
                    eventView?.handleErrorResult(result)
                }
            })
        }
    }

    /**
     * 新增下载记录
     */
    fun recordDocView(docId: String?, docType: String?, attachId: String?) {
        // docId is required; docType and attachId are added only when non-empty, e.g. docId "7", a
        // blank docType and attachId "3" send docId and attachId only.
        if (StringUtils.isEmpty(docId)) {
            return
        }

        val activity = ActivityTracker.getTopActivity()
        if (activity == null || activity.isFinishing) {
            return
        }

        val map = HashMap<String, String>()
        map["docId"] = ExStringUtils.getString(docId)

        if (!StringUtils.isEmpty(docType)) {
            map["docType"] = ExStringUtils.getString(docType)
        }

        if (!StringUtils.isEmpty(attachId)) {
            map["attachId"] = ExStringUtils.getString(attachId)
        }

        // No progress is shown for this call and its success is ignored.
        service?.saveAttachDocReadLog(map)?.run {
            HttpRequestClient.getInstance().combine(this, activity as LifecycleOwner, object : BaseObserverNoData<HttpResult>() {
                override fun onSuccess(result: HttpResult) {

                }

                override fun onError(result: HttpResult) {
                    eventView?.handleErrorResult(result)
                }
            })
        }
    }
}
