/*
 * Drives one download at a time through the shared DownloadManager, shows a modal progress dialog
 * on the top activity, and reports results to a single registered DownloadListener2.
 * downloadAttachment cleans up the title and type and sends html links to a router page instead of
 * downloading. For PDFs it checks the download database first, then opens a local copy, inserts a
 * new record, or reuses the existing one before calling startDownload; other files go straight to
 * startDownload. downloadFile and downloadFileWithOptions skip the database and build their own
 * progress callback. Both paths attach a response listener that turns error header names into an
 * intercept plus an attach status, and all paths share the downloading, cancelled and dialog
 * fields of the singleton.
 */
package com.obdenix.ktframework.app.util

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.github.zalratec.app.common.ApplicationParams
import com.obdenix.ktframework.app.db.AppDatabaseManager
import com.obdenix.ktframework.app.db.DownloadRepository
import com.obdenix.ktframework.app.mvp.BaseActivity
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobi.widget.utils.DensityUtils
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.network.download.DownloadManager
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.toolkit.util.ActivityTracker
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.FileUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.R
import com.obdenix.xnframework.app.util.FileCacheManager
import okhttp3.ResponseBody
import java.io.File
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 下载对话框辅助类.
 */
class DownloadDialogHelper private constructor() {

    companion object {
        /**
         * Created once under a synchronized lazy; with the private constructor this is the only
         * instance, so every caller shares the dialog, the flags and the listener.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DownloadDialogHelper()
        }

        /**
         * Java-friendly accessor that returns the same lazily created instance as the property
         * below.
         */
        fun getInstance(): DownloadDialogHelper = instanceLazy.value

        /**
         * The JvmName keeps the property getter from compiling to getInstance(), which would clash
         * on the JVM with the function above.
         */
        @get:JvmName("instance")
        val instance: DownloadDialogHelper
            get() = instanceLazy.value
    }

    /**
     * Callbacks for the caller; NO_LOGIN is handled inside the helper, so onAttachStatusChanged
     * only receives the other statuses.
     */
    interface DownloadListener2 {
        /**
         * 下载完成
         */
        fun onDownloadFinished(file: File?)

        /**
         * 下载失败
         */
        fun onDownloadError(error: Throwable?)

        /**
         * 状态变化（NO_LOGIN/LIMIT/FORBIDDEN）
         */
        fun onAttachStatusChanged(
            status: ProgressCallBack.AttachDownloadStatus?,
            downloadInfo: DownloadInfo?,
            msg: String?
        )

        /**
         * Receives the value of the log-id response header, forwarded through the callback's
         * saveDownloadId.
         */
        fun onDownloadIdSaved(downloadId: String?)
    }

    /**
     * Holds a single listener for all downloads; setOnDownloadListener replaces it, and null
     * silences every callback.
     */
    private var downloadListener: DownloadListener2? = null

    /**
     * The progress bar and percent label belong to the current dialog; dismissDialog clears them,
     * so updates after dismissal do nothing.
     */
    private var progressBar: ProgressBar? = null
    private var percentText: TextView? = null
    /**
     * Re-entry guard: the public entry points return early while this is true, and the success,
     * error, intercept and attach-status callbacks reset it.
     */
    private var downloading: Boolean = false
    /**
     * Set only by startDownload's header handling when the server aborts. handleResponse then
     * skips opening the file, onError skips reporting, and progress stops updating the dialog.
     */
    private var cancelled: Boolean = false
    /**
     * The dialog on screen, or null; the entry points also check it to refuse a new request while
     * one is showing.
     */
    private var dialog: Dialog? = null

    /**
     * 隐藏下载对话框
     */
    private fun dismissDialog() {
        // Dismisses only when a top activity exists and is not finishing, and the dialog is
        // showing; the view references are cleared either way.
        dialog?.let { currentDialog ->
            ActivityTracker.getTopActivity()?.let { top ->
                if (!top.isFinishing && currentDialog.isShowing) {
                    currentDialog.dismiss()
                }
            }
        }
        progressBar = null
        percentText = null
        dialog = null
    }

    /**
     * 更新下载进度.
     */
    private fun updateProgress(fileSize: Double, downloadSize: Double) {
        // Sizes arrive as doubles and are truncated to Int for the bar.
        progressBar?.apply {
            progress = downloadSize.toInt()
            max = fileSize.toInt()
        }

        // The percentage needs a positive total, so with size 0 the label keeps its last text;
        // e.g. 512 of 2048 gives "25%".
        if (fileSize > 0.0) {
            val percent = "${(downloadSize * 100 / fileSize).toInt()}%"
            percentText?.text = percent
        }
    }

    private fun showDownloadDialog(title: String?, isDownloading: Boolean) {
        // With no tracked activity, or one that is finishing, no dialog is built; startDownload's
        // progress callback then intercepts, because no dialog is showing.
        val context = ActivityTracker.getTopActivity() ?: return

        if (context.isFinishing) {
            return
        }

        @SuppressLint("InflateParams")
        val dialogView = View.inflate(context, R.layout.dialog_update_download, null)
        // The heading reads 正在下载《name》 for downloads and 正在打开《name》 otherwise.
        dialogView.findViewById<TextView>(R.id.tvTitle)!!.text = "${if (isDownloading) "正在下载《" else "正在打开《"
        }" + ExStringUtils.getString(title) + "》"

        // The close icon sets the manager's intercept flag and hides the dialog; because the
        // dialog is not cancelable, this icon is the user's only way to close it.
        dialogView.findViewById<ImageView>(R.id.ivClose)!!.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                DownloadManager.getInstance().setIntercept(true)
                dismissDialog()
            }
        }

        // These views are cached so updateProgress can reach them from progress callbacks.
        progressBar = dialogView.findViewById<View>(R.id.progress) as ProgressBar
        percentText = dialogView.findViewById<View>(R.id.tv_percent) as TextView

        // Any dismissal sets the intercept flag through this listener, including the dismissDialog
        // calls made after completion or an error.
        dialog = Dialog(context, com.obdenix.toolkit.R.style.CustomDialog).apply {
            setCancelable(false)
            setContentView(dialogView)
            setOnDismissListener {
                DownloadManager.getInstance().setIntercept(true)
            }

            window?.let { win ->
                val params: WindowManager.LayoutParams = win.attributes
                // Width is the screen width minus dialog_margin on each side; e.g. a 1080 px
                // screen with a 48 px margin gives 984 px.
                params.width = (DensityUtils.getScreenWidth(context) - context.resources.getDimension(R.dimen.dialog_margin) * 2).toInt()
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.CENTER
                win.attributes = params
            }
        }

        dialog?.show()
    }

    /**
     * Shows the dialog, builds a ProgressCallBack bound to this record, and starts the request.
     * When mDatabaseManager is given, the record is refreshed through downloadCallback on success,
     * and the manager is closed on error, intercept or attach status.
     */
    private fun startDownload(
        downloadInfo: DownloadInfo?,
        tmpFolder: String,
        isDownload: Boolean,
        downloadCallback: DownloadRepository.DownloadCallback?,
        mDatabaseManager: AppDatabaseManager?
    ) {
        // A null record returns before any dialog or request is made.
        if (downloadInfo == null) return
        showDownloadDialog(downloadInfo.title, isDownload)
        val mDownloadManager = DownloadManager.getInstance()
        // The callback writes into tmpFolder under the record's title, with the declared size
        // parsed as a double.
        val mProgressCallBack = object : ProgressCallBack<ResponseBody>(
            tmpFolder,
            downloadInfo.title,
            ExStringUtils.getDouble(downloadInfo.fileSize)
        ) {
            override fun onCompleted() {
                dismissDialog()
            }

            // Updates are posted to the UI thread only while the dialog shows and the run is not
            // cancelled. Otherwise (no activity, finishing, dialog closed, or cancelled) the
            // transfer is intercepted, so closing the dialog stops the download.
            override fun progress(fileSize: Double, downLoadSize: Double) {
                val top = ActivityTracker.getTopActivity()
                if (top != null && !top.isFinishing) {
                    if (dialog?.isShowing == true && !cancelled) {
                        top.runOnUiThread {
                            updateProgress(downLoadSize, fileSize)
                        }
                        return
                    }
                }
                DownloadManager.getInstance().setIntercept(true)
            }

            // After dismissing, the file is treated as done only if the manager reports the write
            // complete and the run was not cancelled. Then the database record is refreshed, the
            // file at localPath is opened, and the listener is told. downloading is cleared in
            // every case.
            private fun handleResponse(response: ResponseBody) {
                dismissDialog()
                if (mDownloadManager.fileWriteComplete() && !cancelled) {
                    if (mDatabaseManager != null) {
                        DownloadRepository.getInstance()
                            .refreshDownload(downloadInfo, mDatabaseManager, downloadCallback)
                    }
                    FileCacheManager.getInstance()
                        .openFile(Utils.getApp(), mDownloadManager.localPath, downloadInfo.title)
                    downloadListener?.onDownloadFinished(File(mDownloadManager.localPath))
                }
                downloading = false
            }

            // Reports 下载中断 or 打开中断 depending on isDownload, and releases the database manager.
            override fun intercept() {
                downloadListener?.onDownloadError(Exception(if (isDownload) "下载中断" else "打开中断"))
                downloading = false
                mDatabaseManager?.close()
            }

            // After a header-triggered abort the error is not reported, because
            // attachDownloadStatus has already told the listener.
            override fun onError(e: Throwable) {
                dismissDialog()
                if (!cancelled) {
                    downloadListener?.onDownloadError(e)
                }
                downloading = false
                mDatabaseManager?.close()
            }

            override fun onSuccess(response: ResponseBody) {
                handleResponse(response)
            }

            // NO_LOGIN goes to the top BaseActivity's handleErrorResult as an HttpResult with code
            // 302 and the message; without such an activity, NewsContentHelper's logout runs
            // instead. Other statuses go to the listener together with the record.
            override fun attachDownloadStatus(status: ProgressCallBack.AttachDownloadStatus?, msg: String) {
                dismissDialog()
                downloading = false
                mDatabaseManager?.close()
                if (status == ProgressCallBack.AttachDownloadStatus.NO_LOGIN) {
                    val top = ActivityTracker.getTopActivity()
                    if (top != null && top is BaseActivity<*, *>) {
                        top.handleErrorResult(HttpResult(302, msg))
                    } else {
                        NewsContentHelper.getInstance2().logout()
                    }
                } else {
                    downloadListener?.onAttachStatusChanged(status, downloadInfo, msg)
                }
            }

            override fun saveDownloadId(id: String) {
                downloadListener?.onDownloadIdSaved(id)
            }

            override fun onStart() {
            }
        }
        // Reads the error header name and value from the HTTP result. The log-id name forwards its
        // value as the download id, and the error, FORBIDDEN/REPEATDOWNLOAD and LIMITED names map
        // to NO_LOGIN, FORBIDDEN and LIMIT. Any other name, or a null result, is ignored.
        val mOnResponseListener = object : HttpRequestClient.OnResponseListener {
            override fun responseError(result: HttpResult?) {
                if (result != null) {
                    val vName = ExStringUtils.getString(result.headerErrorValue)
                    val kName = ExStringUtils.getString(result.headerErrorName)
                    when (kName) {
                        "X-OBDENIX-LOGID" -> mProgressCallBack.saveDownloadId(vName)
                        "X-OBDENIX-ERR" -> {
                            // The intercept and cancelled flags are set before
                            // attachDownloadStatus, so later progress and error callbacks from the
                            // aborted transfer stay quiet.
                            mDownloadManager.setIntercept(true)
                            cancelled = true
                            mProgressCallBack.attachDownloadStatus(
                                ProgressCallBack.AttachDownloadStatus.NO_LOGIN,
                                vName
                            )
                        }
                        "FORBIDDEN", "REPEATDOWNLOAD" -> {
                            mDownloadManager.setIntercept(true)
                            cancelled = true
                            mProgressCallBack.attachDownloadStatus(
                                ProgressCallBack.AttachDownloadStatus.FORBIDDEN,
                                vName
                            )
                        }
                        "LIMITED" -> {
                            mDownloadManager.setIntercept(true)
                            cancelled = true
                            mProgressCallBack.attachDownloadStatus(
                                ProgressCallBack.AttachDownloadStatus.LIMIT,
                                vName
                            )
                        }
                    }
                }
            }
        }
        // Cleared just before the request, so an earlier aborted run cannot silence this one.
        cancelled = false
        // The response listener is set on the instance from HttpRequestClient.getInstance right
        // before that instance is handed to the download.
        mDownloadManager.download(
            Utils.getApp(), downloadInfo.downloadUrl, mProgressCallBack,
            HttpRequestClient.getInstance().apply {
                setOnResponseListener(mOnResponseListener)
            },
            null
        )
    }

    /**
     * 下载文件
     */
    fun downloadAttachment(
        objId: String?,
        docId: String?,
        downloadUrl: String?,
        originalUrl: String?,
        title: String?,
        type: String?,
        typeName: String?,
        pageSize: String? = "0",
        pageNum: String? = "0",
        fileSize: String? = "0",
        isPdf: Boolean = true,
        saveChartPageNum: Boolean = false
    ) {
        // Ignores the call while a download runs or a dialog is showing; a missing url or title
        // reports 缺少必要参数 without setting downloading.
        if (downloading) {
            return
        }

        if (dialog?.isShowing == true) {
            return
        }

        if (StringUtils.isEmpty(downloadUrl) || StringUtils.isEmpty(title)) {
            downloadListener?.onDownloadError(Exception("缺少必要参数"))
            return
        }
        downloading = true

        // 初始化参数
        var objId1 = ExStringUtils.getString(objId)
        // A blank objId falls back to the current time in milliseconds, so such a call gets its
        // own record key.
        if (StringUtils.isBlank(objId1)) {
            objId1 = ExStringUtils.getString(System.currentTimeMillis())
        }
        val finalUrl = ExStringUtils.getString(originalUrl)
        var title1 = ExStringUtils.getString(title)
        var type1 = ExStringUtils.getString(type)
        // When no type is given it is taken from the title: "report.docx" gives "docx", while
        // "report." or "report" gives "pdf"; any type that isAllLetters rejects becomes "pdf".
        if (StringUtils.isBlank(type1)) {
            type1 =
                if (title1.contains(".")) {
                    if (!title1.endsWith(".")) {
                        title1.substring(title1.lastIndexOf(".") + 1)
                    } else {
                        "pdf"
                    }
                } else {
                    "pdf"
                }
        }
        if (!NewsContentHelper.getInstance2().isAllLetters(type1)) {
            type1 = "pdf"
        }
        // A blank typeName defaults to 公司公告; the result feeds buildFileName and the stored record.
        val typeName1 = if (StringUtils.isBlank(typeName)) "公司公告" else typeName
        title1 = buildFileName(title1, type1, typeName1, objId1)
        // A type containing "htm", or an original url ending in .htm or .html, opens the detail
        // route with the cleaned title and the raw originalUrl, with no download; downloading is
        // released at once.
        if (type1.contains("htm") || finalUrl.endsWith(".htm") || finalUrl.endsWith(".html")) {
            // 说明是 html 加载原文链接
            val bundle = Bundle()
            bundle.putString("title", title1)
            bundle.putString("url", originalUrl)
            NewsContentHelper.getInstance2().openRouter2("sirm://router/news_detail", bundle)
            downloading = false
        } else {
            // 说明是文件，下载附件
            val mFileCacheManager = FileCacheManager.getInstance()
            // The folder depends on isPdf; path is the folder string followed directly by the
            // cleaned file name.
            val tmpFolder = if (isPdf) {
                mFileCacheManager.getPdfDir()
            } else {
                mFileCacheManager.getReadFileDir()
            }
            val path = tmpFolder + title1
            var filePath = path
            var filePath1 = title1
            var flag = false
            // The global chartPageNum is set only when saveChartPageNum is true and pageNum is
            // above 0; otherwise it is cleared, so an earlier value does not carry over.
            if (saveChartPageNum && ExStringUtils.getLong(pageNum) > 0) {
                ApplicationParams.instance.chartPageNum = ExStringUtils.getString(pageNum)
            } else {
                ApplicationParams.instance.chartPageNum = ""
            }
            // For PDFs the record is looked up by objId, and onFound decides whether to open a
            // local copy, insert a record, or download again.
            if (isPdf) {
                // 是pdf，判断是否下载过
                val mDatabaseManager = AppDatabaseManager.getLazyInstance()
                DownloadRepository.getInstance().queryDownloadInfoByObjId(
                    objId1, mDatabaseManager,
                    object : DownloadRepository.DownloadCallback {
                        // Passing this callback on means the refresh after a successful download
                        // reports back to the same object, and onUpdated closes the database.
                        override fun onInserted(downloadInfo: DownloadInfo?) {
                            startDownload(
                                downloadInfo,
                                tmpFolder,
                                isPdf,
                                this,
                                mDatabaseManager
                            )
                        }

                        // The record's own path and title are preferred over the computed ones. A
                        // local copy counts only when isDownloading is "1" and the file exists and
                        // is non-empty.
                        override fun onFound(downloadInfo: DownloadInfo?) {
                            if (downloadInfo != null) {
                                filePath = ExStringUtils.getString(downloadInfo.filePath, path)
                                filePath1 =
                                    ExStringUtils.getString(downloadInfo.title, title1)
                                flag =
                                    downloadInfo.isDownloading == "1" && !StringUtils.isBlank(filePath) && FileUtils.isFileExists(
                                        File(filePath)
                                    ) && File(filePath).length() != 0L
                            }
                            // Opening the local copy ends the request here, so downloading is
                            // cleared and the database manager is closed.
                            if (flag && !StringUtils.isBlank(filePath)) {
                                // 本地存在
                                FileCacheManager.getInstance().openFile(
                                    Utils.getApp(),
                                    filePath,
                                    filePath1
                                )
                                downloading = false
                                mDatabaseManager.close()
                            } else if ("2" != downloadInfo?.isDownloading) {
                                DownloadRepository.getInstance().insertDownload(
                                    objId1,
                                    docId,
                                    title1,
                                    fileSize,
                                    pageSize,
                                    typeName1,
                                    downloadUrl,
                                    type1,
                                    path,
                                    mDatabaseManager, this
                                )
                            } else {
                                // With status "2" the existing record is reused.
                                if (downloadInfo != null) {
                                    // also changes the found record in place, so downloadInfo1 is
                                    // the same object, now carrying the fresh values.
                                    val downloadInfo1 =
                                        downloadInfo.also { infoData ->
                                            infoData.docId = docId
                                            infoData.title = title1
                                            infoData.downloadUrl = downloadUrl
                                            infoData.fileSize = fileSize
                                            infoData.pageSize = pageSize
                                            infoData.typeName = typeName1
                                            infoData.type = type1
                                            infoData.filePath = path
                                        }
                                    startDownload(
                                        downloadInfo1,
                                        tmpFolder,
                                        isPdf,
                                        this,
                                        mDatabaseManager
                                    )
                                }
                            }
                        }

                        // Closes the database manager once the record has been updated.
                        override fun onUpdated() {
                            mDatabaseManager.close()
                        }

                        // The remaining callbacks have nothing to do on this path.
                        override fun onDeleted() {
                        }

                        override fun onDownloadingListLoaded(downloadList: ArrayList<DownloadInfo>?) {
                        }

                        override fun onDownloadListLoaded(downloadList: ArrayList<DownloadInfo>?) {
                        }
                    }
                )
            } else {
                // 直接下载，不判断是否有下载过
                startDownload(
                    DownloadInfo(
                        id = 0,
                        objId = objId1,
                        docId = ExStringUtils.getString(docId),
                        title = ExStringUtils.getString(title1),
                        fileSize = ExStringUtils.getString(fileSize),
                        createTime = DateUtils.getNowString(),
                        updateTime = DateUtils.getNowString(),
                        pageSize = ExStringUtils.getString(pageSize),
                        typeName = ExStringUtils.getString(typeName),
                        isDownloading = "2",
                        isRead = "false",
                        downloadUrl = ExStringUtils.getString(downloadUrl),
                        type = ExStringUtils.getString(type1),
                        filePath = ExStringUtils.getString(path)
                    ),
                    tmpFolder,
                    false,
                    null,
                    null
                )
            }
        }
    }

    /**
     * 下载文件.
     *
     * @param url          下载链接
     * @param fileName     文件名
     * @param fileDir      文件目录
     * @param fileSize     文件大小
     * @param showDialog   是否显示下载对话框，同时决定下载完成后是否打开文件
     */
    fun downloadFile(
        url: String?,
        fileName: String?,
        fileDir: String?,
        fileSize: String?,
        showDialog: Boolean,
    ) {
        // One flag controls both behaviours: showing the dialog also means opening the file after
        // download.
        downloadFileWithOptions(url, fileName, fileDir, fileSize, showDialog, showDialog)
    }

    /**
     * 下载文件 (带选项控制).
     *
     * @param url          下载链接
     * @param fileName     文件名
     * @param fileDir      文件目录
     * @param fileSize     文件大小
     * @param showDialog   是否显示下载对话框
     * @param openAfterDownload 下载完成后是否打开/分享文件
     */
    fun downloadFileWithOptions(
        url: String?,
        fileName: String?,
        fileDir: String?,
        fileSize: String?,
        showDialog: Boolean,
        openAfterDownload: Boolean,
    ) {
        // The dialog check applies only when a dialog is wanted, but the downloading guard still
        // blocks any concurrent request.
        if (downloading) {
            return
        }

        if (showDialog) {
            if (dialog?.isShowing == true) {
                return
            }
        }

        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(fileName)) {
            downloadListener?.onDownloadError(Exception("缺少必要参数"))
            return
        }

        // The dialog is shown before downloading is set, so a later validation return could not
        // leave it open; validation has already passed here.
        if (showDialog) {
            showDownloadDialog(fileName, true)
        }

        downloading = true
        // Uses fileDir when given, otherwise the PDF directory.
        val tmpFolder: String =
            ExStringUtils.getString(fileDir, FileCacheManager.getInstance().getPdfDir())

        val mDownloadManager = DownloadManager.getInstance()
        val mProgressCallBack: ProgressCallBack<ResponseBody> = object : ProgressCallBack<ResponseBody>(
            tmpFolder,
            fileName,
            ExStringUtils.getDouble(fileSize)
        ) {
            override fun onCompleted() {
                if (showDialog) {
                    dismissDialog()
                }
            }

            // Only dialog mode reacts to progress, updating the bar or intercepting when the
            // dialog or activity is gone; silent downloads get no progress handling here.
            override fun progress(fileSize: Double, downLoadSize: Double) {
                if (showDialog) {
                    val top = ActivityTracker.getTopActivity()
                    if (top != null && !top.isFinishing) {
                        if (dialog?.isShowing == true) {
                            top.runOnUiThread {
                                updateProgress(downLoadSize, fileSize)
                            }
                            return
                        }
                    }
                    DownloadManager.getInstance().setIntercept(true)
                }
            }

            // The listener gets the file whenever the write is complete; opening it depends on
            // openAfterDownload. downloading is cleared either way.
            private fun handleResponse(response: ResponseBody) {
                if (showDialog) {
                    dismissDialog()
                }
                if (mDownloadManager.fileWriteComplete()) {
                    if (openAfterDownload) {
                        FileCacheManager.getInstance().openFile(
                            Utils.getApp(), mDownloadManager.localPath,
                            fileName
                        )
                    }
                    downloadListener?.onDownloadFinished(File(mDownloadManager.localPath))
                }
                downloading = false
            }

            // Reports 下载中断 to the listener and releases the guard.
            override fun intercept() {
                downloadListener?.onDownloadError(Exception("下载中断"))
                downloading = false
            }

            // This path never sets cancelled, so errors are reported even after a header-triggered
            // abort.
            override fun onError(e: Throwable) {
                if (showDialog) {
                    dismissDialog()
                }
                downloadListener?.onDownloadError(e)
                downloading = false
            }

            override fun onSuccess(response: ResponseBody) {
                handleResponse(response)
            }

            // NO_LOGIN is handled as in startDownload; other statuses reach the listener with a
            // null record, because this path keeps none.
            override fun attachDownloadStatus(status: ProgressCallBack.AttachDownloadStatus?, msg: String) {
                downloading = false
                if (status == ProgressCallBack.AttachDownloadStatus.NO_LOGIN) {
                    val top = ActivityTracker.getTopActivity()
                    if (top != null && top is BaseActivity<*, *>) {
                        top.handleErrorResult(HttpResult(302, msg))
                    } else {
                        NewsContentHelper.getInstance2().logout()
                    }
                } else {
                    downloadListener?.onAttachStatusChanged(status, null, msg)
                }
            }

            override fun saveDownloadId(id: String) {
                downloadListener?.onDownloadIdSaved(id)
            }

            override fun onStart() {
            }
        }

        // Same header mapping as in startDownload, except that cancelled is never set.
        val mOnResponseListener = object : HttpRequestClient.OnResponseListener {
            override fun responseError(result: HttpResult?) {
                if (result != null) {
                    val vName = ExStringUtils.getString(result.headerErrorValue)
                    val kName = ExStringUtils.getString(result.headerErrorName)
                    when (kName) {
                        "X-OBDENIX-LOGID" -> mProgressCallBack.saveDownloadId(vName)
                        "X-OBDENIX-ERR" -> {
                            mDownloadManager.setIntercept(true)
                            mProgressCallBack.attachDownloadStatus(
                                ProgressCallBack.AttachDownloadStatus.NO_LOGIN,
                                vName
                            )
                        }
                        "FORBIDDEN", "REPEATDOWNLOAD" -> {
                            mDownloadManager.setIntercept(true)
                            mProgressCallBack.attachDownloadStatus(
                                ProgressCallBack.AttachDownloadStatus.FORBIDDEN,
                                vName
                            )
                        }
                        "LIMITED" -> {
                            mDownloadManager.setIntercept(true)
                            mProgressCallBack.attachDownloadStatus(
                                ProgressCallBack.AttachDownloadStatus.LIMIT,
                                vName
                            )
                        }
                    }
                }
            }
        }
        // Starts the transfer to tmpFolder under fileName, with the response listener set on the
        // client instance passed in.
        mDownloadManager.download(
            Utils.getApp(), url, mProgressCallBack,
            HttpRequestClient.getInstance().apply {
                setOnResponseListener(mOnResponseListener)
            }, null
        )
    }

    /**
     * 组装文件名
     *
     * @return 文件名
     */
    fun buildFileName(fileName: String?, type: String?, typeName: String?, objId: String?): String {
        // A blank name falls back to typeName plus objId, e.g. 公司公告 and "123" give "公司公告123"
        // before the extension is added.
        var newTitle1 = ExStringUtils.getString(fileName)
        if (StringUtils.isBlank(newTitle1)) {
            newTitle1 = ExStringUtils.getString(typeName) + ExStringUtils.getString(objId)
        }
        if (!StringUtils.isBlank(type)) {
            // The extension check ignores case: "A.PDF" with type "pdf" is left alone, while "A"
            // becomes "A.pdf".
            if (!newTitle1.endsWith(".$type", ignoreCase = true)) {
                newTitle1 = "$newTitle1.$type"
            }
        }
        newTitle1 = NewsContentHelper.getInstance2().stripHtml(newTitle1)
        // A name that is blank after stripHtml yields an empty string.
        return if (StringUtils.isBlank(newTitle1)) {
            ""
        } else {
            // Removes whitespace and the characters \ / : * ? " < > |; e.g. "Q3 Report:
            // v2/Final.pdf" becomes "Q3Reportv2Final.pdf".
            val p: Pattern =
                Pattern.compile("[\\s\\\\/:*?\"<>|]")
            val m: Matcher = p.matcher(newTitle1)
            var newTitle2 = m.replaceAll("")
            newTitle2 = newTitle2.replace("-", "_")
            newTitle2 = newTitle2.replace(" ", "")
            newTitle2 = newTitle2.trim()
            newTitle2 = StringUtils.toDBC(newTitle2)
            // A second pass removes ASCII and full-width punctuation but keeps "." and "_", so the
            // extension and the underscores from replaced hyphens survive.
            val regEx =
                "[`~!@#$%^&*()+=|{}':;,\\[\\]<>/?！￥…（）—【】‘；：”“’。，、？《》-]"
            val p2 = Pattern.compile(regEx)
            val m2 = p2.matcher(newTitle2)
            m2.replaceAll("").also {
                newTitle2 = it
            }
            // Names over 50 characters keep the first 30 and the last 20 around "...", giving 53
            // characters; the tail keeps the extension.
            if (newTitle2.length > 50) {
                val newTitle3 = newTitle2.substring(0, 30)
                val newTitle4 = newTitle2.substring(newTitle2.length - 20)
                newTitle2 = "${newTitle3}...${newTitle4}"
            }
            newTitle2
        }
    }

    /**
     * Replaces the single listener used by every download path; passing null turns off all
     * callbacks.
     */
    fun setOnDownloadListener(listener: DownloadListener2?) {
        this.downloadListener = listener
    }
}
