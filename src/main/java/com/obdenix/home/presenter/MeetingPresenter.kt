/*
 * Fetches meeting-calendar data (one meeting's detail, the dates in a month that have meetings, a
 * meeting list, meeting-type filters and a quick company search) through SearchApi and hands the
 * parsed results to a MeetingDetailView. Each public load method returns silently unless both
 * mView and api exist, may show progress, and passes the request and a nested observer to
 * HttpRequestClient.combine, tied to the view cast as a LifecycleOwner. Attachment downloads run
 * in order: downloadAttach asks the lazily built EventPresenter for a captcha, downloadWithCode
 * receives it and calls startDownload, onDownloadIdSaved stores the id, and onDownloadFinished
 * acknowledges that id.
 */
package com.obdenix.home.presenter

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import app.api.SearchApi
import com.google.gson.Gson
import com.obdenix.home.model.MeetingDetailResult
import com.obdenix.home.model.MeetingListBean
import com.obdenix.home.model.MeetingTypeResult
import com.obdenix.home.model.SearchQuickResult
import com.obdenix.ktframework.app.base.EventPresenter
import com.obdenix.ktframework.app.util.AttachDownloadCallback
import com.obdenix.ktframework.app.util.DownloadDialogHelper
import com.obdenix.ktframework.app.util.DownloadDialogHelper.DownloadListener2
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonSelectBean
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.network.download.ProgressCallBack.AttachDownloadStatus
import com.obdenix.toolkit.util.StringUtils
import org.json.JSONArray
import java.io.File

/**
 * 内容介绍：会议日历
 */
class MeetingPresenter : BasePresenter<MeetingDetailView>, DownloadListener2, AttachDownloadCallback {

    /**
     * Nullable; every request method does nothing when it is null.
     */
    private var api: SearchApi? = HttpRequestClient.getInstance().createService(SearchApi::class.java)
    private val gson: Gson
    /**
     * Holds the id from the latest onDownloadIdSaved; each new id overwrites it, so
     * onDownloadFinished acknowledges only the most recent one.
     */
    private var downloadId: String = ""

    /**
     * The EventPresenter is built with the same view on first use, in downloadAttach or
     * onDownloadFinished.
     */
    private val helper: Lazy<EventPresenter>

    constructor(view: MeetingDetailView) : super(view) {
        gson = Gson()
        helper = lazy {
            EventPresenter(view)
        }
    }

    /**
     * An empty meetingId sends nothing. The captcha is sent only when given, so id "A1" with an
     * empty code sends just {id=A1}.
     */
    fun queryMeeting(meetingId: String?, verifyCode: String?) {
        if (StringUtils.isEmpty(meetingId)) return
        val view = mView
        if (view != null) {
            val api = api
            if (api != null) {
                view.showProgress()
                val pairs = HashMap<String, String>()
                pairs["id"] = ExStringUtils.getString(meetingId)
                if (!StringUtils.isEmpty(verifyCode)) pairs["j_captcha_response"] = ExStringUtils.getString(verifyCode)
                // The view must implement LifecycleOwner or this cast throws; combine binds the
                // request to that lifecycle.
                HttpRequestClient.getInstance().combine(api.getMeetingDetail(pairs), view as LifecycleOwner, MeetingDetailObserver(view))
            }
        }
    }

    /**
     * showProgress is handed to ConfDateObserver, so a silent load also hides nothing and reports
     * no errors. An empty month is left out, and type is always "2".
     */
    fun loadConfDates(month: String?, showProgress: Boolean) {
        val view = mView
        if (view != null) {
            val api = api
            if (api != null) {
                if (showProgress) view.showProgress()
                val pairs = HashMap<String, String>()
                if (!StringUtils.isEmpty(month)) {
                    pairs["month"] = ExStringUtils.getString(month)
                }
                pairs["type"] = "2"

                HttpRequestClient.getInstance().combine(api.getConfDates(pairs), view as LifecycleOwner, ConfDateObserver(showProgress, view, month))
            }
        }
    }

    /**
     * The caller's params go to the API unchanged; MeetingListObserver receives this presenter so
     * it can reuse its Gson.
     */
    fun loadMeetingList(params: HashMap<String, Any?>, showProgress: Boolean) {
        val view = mView
        if (view != null) {
            val api = api
            if (api != null) {
                if (showProgress) view.showProgress()
                HttpRequestClient.getInstance().combine(api.getMeetings(params), view as LifecycleOwner, MeetingListObserver(view, this@MeetingPresenter))
            }
        }
    }

    /**
     * No progress is shown, and ConfTypeObserver calls showMeetingList on both success and error.
     */
    fun loadConfTypes() {
        val view = mView
        if (view != null) {
            val api = api
            if (api != null) {
                HttpRequestClient.getInstance().combine(api.getConfTypes(), view as LifecycleOwner, ConfTypeObserver(view, this@MeetingPresenter))
            }
        }
    }

    /**
     * 查公司
     */
    fun searchQuick(query: String?) {
        val view = mView
        if (view != null) {
            val api = api
            if (api != null) {
                // At most 10 rows are asked for. The query is also given to the observer so the
                // view can pair the results with the text that produced them.
                HttpRequestClient.getInstance().combine(api.searchStocks(hashMapOf("rows" to "10", "query" to ExStringUtils.getString(query))), view as LifecycleOwner, SearchQuickObserver(view, query))
            }
        }
    }

    class MeetingDetailObserver(private val meetingDetailView: MeetingDetailView) : BaseObserverNoData<MeetingDetailResult>() {
        override fun onSuccess(result: MeetingDetailResult) {
            handleDetail(result)
        }

        /**
         * The result is flagged as handled before the view sees it.
         */
        override fun onError(result: HttpResult) {
            result?.isHandleError = true
            meetingDetailView.handleErrorResult(result)
        }

        private fun handleDetail(result: MeetingDetailResult?) {
            meetingDetailView.hideProgress()
            if (result != null) {
                // A null ret becomes 0, which counts as success.
                val retCode = result.ret?.toInt() ?: 0
                // ret from -1 to -9 shows only a message. -11 opens a dialog with a default text.
                // Any other negative, such as -10 or -12, opens a dialog with the server message.
                // Zero or positive shows the detail.
                if (retCode < 0 && retCode > -10) {
                    meetingDetailView.showMessage2(result.message)
                    return
                }
                if (retCode == -11) {
                    val msg = result.message ?: "访问过于频繁"
                    // Confirming the dialog hides the loading state.
                    meetingDetailView.showErrorDialog(null, msg, { meetingDetailView.hideLoading() }, null)
                    return
                }
                if (retCode < 0) {
                    meetingDetailView.showErrorDialog(null, ExStringUtils.getString(result.message), { meetingDetailView.hideLoading() }, null)
                    return
                }
                meetingDetailView.showMeetingDetail(result)
            }
        }
    }

    class ConfDateObserver(private val showProgress: Boolean, private val meetingDetailView: MeetingDetailView, private val month: String?) : BaseObserverNoData<HttpResult>() {
        override fun onSuccess(result: HttpResult) {
            if (showProgress) meetingDetailView.hideProgress()
            val list = ArrayList<String>()
            // resultJson is read as a JSON array of objects with non-empty CONFDATE values. Other
            // items are skipped. A parse error keeps the dates collected so far, and the view is
            // still called with the requested month.
            val resultJson = result?.resultJson
            if (!StringUtils.isEmpty(resultJson)) {
                try {
                    val array = JSONArray(resultJson)
                    val length = array.length()
                    for (i in 0 until length) {
                        val item = array.optJSONObject(i)
                        if (item != null) {
                            val confDate = ExStringUtils.getString(item.opt("CONFDATE"))
                            if (!StringUtils.isEmpty(confDate)) list.add(confDate)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            meetingDetailView.showTaggedList(list, month)
        }

        /**
         * Failures of silent loads are ignored.
         */
        override fun onError(result: HttpResult) {
            if (showProgress) meetingDetailView.handleErrorResult(result)
        }
    }

    class MeetingListObserver(private val meetingDetailView: MeetingDetailView, private val presenter: MeetingPresenter) : BaseObserverNoData<HttpResult>() {
        override fun onSuccess(result: HttpResult) {
            val list = ArrayList<MeetingListBean>()
            val resultJson = result?.resultJson
            if (!StringUtils.isEmpty(resultJson)) {
                try {
                    val array = JSONArray(resultJson)
                    val length = array.length()
                    for (i in 0 until length) {
                        val item = array.optJSONObject(i)
                        if (item != null) {
                            // Only objects whose confRight reads as "true" are kept. Each one is
                            // re-serialized and parsed by the presenter's Gson into a
                            // MeetingListBean, so a two-item array with one "true" yields one
                            // bean.
                            val isValid = "true" == ExStringUtils.getString(item.opt("confRight"))
                            if (isValid) {
                                val meetingItem = presenter.gson.fromJson(item.toString(), MeetingListBean::class.java)
                                list.add(meetingItem)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Progress is hidden even when showProgress was false at the call site.
            meetingDetailView.hideProgress()
            meetingDetailView.showAttachments(list)
        }

        override fun onError(result: HttpResult) {
            // Passing null first lets the view leave its loading state before the error is
            // handled.
            meetingDetailView.showAttachments(null)
            meetingDetailView.handleErrorResult(result)
        }
    }

    class ConfTypeObserver(private val meetingDetailView: MeetingDetailView, private val presenter: MeetingPresenter) : BaseObserverNoData<MeetingTypeResult>() {
        override fun onSuccess(result: MeetingTypeResult) {
            handleTypes(result)
        }

        override fun onError(result: HttpResult) {
            // On error the view still gets a list, built from the confTypes of a new
            // MeetingTypeResult.
            val typeResult = MeetingTypeResult()
            meetingDetailView.showMeetingList(presenter.toSelectList(typeResult.confTypes))
        }

        private fun handleTypes(result: MeetingTypeResult?) {
            // Only a positive ret counts as success here, unlike the detail check, where zero also
            // passes. A missing ret or ret <= 0 falls back to the default list below.
            if (result?.ret != null) {
                val retCode = result.ret?.toInt() ?: 0
                if (retCode > 0) {
                    meetingDetailView.showMeetingList(presenter.toSelectList(result.confTypes))
                    return
                }
            }
            val typeResult = MeetingTypeResult()
            meetingDetailView.showMeetingList(presenter.toSelectList(typeResult.confTypes))
        }
    }

    class SearchQuickObserver(private val meetingDetailView: MeetingDetailView, private val query: String?) : BaseObserverNoData<SearchQuickResult>() {
        override fun onSuccess(result: SearchQuickResult) {
            handleSearch(result)
        }

        override fun onError(result: HttpResult) {
            meetingDetailView.handleErrorResult(result)
        }

        private fun handleSearch(result: SearchQuickResult?) {
            // stocks may be null when the result is null.
            meetingDetailView.showGroupedList(query, result?.stocks)
        }
    }

    override fun downloadWithCode(status: String?, captcha: String?, info: DownloadInfo?) {
        // Only status "attach" with a non-null info and a non-empty downloadUrl starts a download.
        // The dd query parameter is taken from that URL and forwarded with the captcha.
        if (info != null && "attach" == status) {
            var downloadDD: String? = null
            val downloadUrl = info.downloadUrl
            if (!StringUtils.isEmpty(downloadUrl)) {
                val uri = Uri.parse(downloadUrl)
                downloadDD = uri?.getQueryParameter("dd")
                startDownload(info.objId, info.title, info.type, downloadDD, captcha)
            }
        }
    }

    override fun isDismissOnConfirm(): Boolean {
        return true
    }

    override fun onDownloadIdSaved(id: String?) {
        this.downloadId = ExStringUtils.getString(id)
    }

    /**
     * This asks for a captcha first; the download itself starts once downloadWithCode is called
     * back.
     */
    fun downloadAttach(objId: String?) {
        helper.value.downloadCaptcha(objId)
    }

    /**
     * A refreshed captcha image repeats the same request.
     */
    override fun refreshGraphCode(objId: String?) {
        downloadAttach(objId)
    }

    override fun onAttachStatusChanged(status: AttachDownloadStatus?, info: DownloadInfo?, msg: String?) {
        status?.apply {
            when (status) {
                // NO_LOGIN is turned into an HttpResult with code 302 so the view's normal error
                // handling deals with it. Every other status goes to NewsContentHelper, with this
                // presenter as the callback.
                AttachDownloadStatus.NO_LOGIN -> {
                    val view = mView
                    view?.handleErrorResult(HttpResult(302, msg))
                }
                else -> {
                    NewsContentHelper.getInstance().handleDownloadStatus(status, info, msg, this@MeetingPresenter)
                }
            }
        }
    }

    override fun onDownloadError(e: Throwable?) {
        mView?.hideProgress()
        // The fallback text is used when the error carries no message.
        mView?.showMessage(ExStringUtils.getString(e?.message, "下载失败，请重试"))
    }

    override fun onDownloadFinished(destFile: File?) {
        // Acknowledges the id kept in downloadId, so this depends on onDownloadIdSaved having run
        // for this download.
        helper.value.ackDownloadLog(downloadId)
    }

    /**
     * An empty objId starts nothing. objId is inserted unencoded, while dd and captcha are
     * URI-encoded and added only when non-empty. Example: objId "9", dd "a b" and no captcha give
     * "newsadapter/uploader/download.htm?loadType=confattach&id=9&dd=a%20b".
     */
    fun startDownload(objId: String?, title: String?, type: String?, dd: String?, captcha: String?) {
        if (StringUtils.isEmpty(objId)) return
        val localUrl = StringBuilder()
        val prefix = "newsadapter/uploader/download.htm?loadType=confattach&id=$objId"
        localUrl.append(prefix)
        if (!StringUtils.isEmpty(dd)) localUrl.append("&dd=${Uri.encode(dd)}")
        if (!StringUtils.isEmpty(captcha)) localUrl.append("&j_captcha_response=${Uri.encode(captcha)}")

        val downloadHelper = DownloadDialogHelper.getInstance()
        // Registering this presenter on the shared helper routes the download callbacks above back
        // here.
        downloadHelper.setOnDownloadListener(this)

        // The same relative URL is passed for both URL arguments.
        downloadHelper.downloadAttachment(objId, null, localUrl.toString(), localUrl.toString(), title, type, "会议", null, null, "0")
    }

    /**
     * Each type's OBJID and NAME become one entry. When at least one exists, an entry with id
     * "-1", label "全部" and the flag true is put first, so two types give three entries. A null or
     * empty input gives an empty list.
     */
    private fun toSelectList(list: java.util.ArrayList<MeetingTypeResult.ConfTypesBean>?): java.util.ArrayList<CommonSelectBean> {
        val selectList = java.util.ArrayList<CommonSelectBean>()
        if (list != null && !list.isEmpty()) {
            for (item in list) {
                val select = CommonSelectBean(item.OBJID, item.NAME)
                selectList.add(select)
            }
        }
        if (!selectList.isEmpty()) {
            selectList.add(0, CommonSelectBean("-1", "全部", true))
        }
        return selectList
    }
}
