/*
 * Downloads an update package into the cache root directory while a non-cancelable progress dialog
 * on the top activity shows its progress, then starts an install intent for the downloaded file.
 * download() opens the dialog and builds a ProgressCallBack that posts progress into the shared
 * progressBar and percentView fields on the UI thread. On success, completion or error the
 * callback dismisses the dialog, and success then calls installApk with the manager's local path.
 * Because one singleton holds one set of dialog fields, only one dialog is tracked at a time.
 * Register a DownloadListener before calling download() to get failure callbacks.
 */
package com.obdenix.ktframework.app.util

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobi.widget.utils.DensityUtils
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.network.download.DownloadManager
import com.obdenix.network.download.ProgressCallBack
import com.obdenix.toolkit.R.style
import com.obdenix.toolkit.util.ActivityTracker
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.R
import com.obdenix.xnframework.app.util.FileCacheManager
import okhttp3.ResponseBody

/**
 * App update helper.
 */
class AppUpdater private constructor() {
    /**
     * Called on invalid download input and on download errors; when null, invalid input is dropped
     * silently and errors only show a toast.
     */
    private var downloadListener: DownloadListener? = null
    private var progressBar: ProgressBar? = null
    private var percentView: TextView? = null
    private var dialog: Dialog? = null

    /**
     * The view references are always cleared, so progress callbacks that arrive late touch
     * nothing. The dialog is dismissed and released only while a live top activity exists;
     * otherwise the reference is kept.
     */
    private fun dismissDialog() {
        progressBar = null
        percentView = null
        val act = ActivityTracker.getTopActivity()
        if (act != null && !act.isFinishing) {
            dialog?.let {
                if (it.isShowing) it.dismiss()
                dialog = null
            }
        }
    }

    /**
     * If there is no top activity, or it is finishing, no dialog is created and the views stay
     * null. The download still runs, but progress updates have nothing to draw into.
     */
    private fun showDialog() {
        val act = ActivityTracker.getTopActivity() ?: return
        if (act.isFinishing) return

        val inflater = LayoutInflater.from(act)
        val view = inflater.inflate(R.layout.dialog_update_download, null)
        progressBar = view.findViewById(R.id.progress)
        percentView = view.findViewById(R.id.tv_percent)

        val d = Dialog(act, style.CustomDialog)
        dialog = d
        // The dialog cannot be cancelled, so it stays up until the callback dismisses it.
        d.setCancelable(false)
        d.setContentView(view)

        val window: Window? = d.window
        if (window != null) {
            val attrs = window.attributes
            // The width is the screen width minus dialog_margin on each side, so a 1080 px screen
            // with a 48 px margin gives 984 px.
            attrs.width = (DensityUtils.getScreenWidth(act) - act.resources.getDimension(R.dimen.dialog_margin) * 2).toInt()
            attrs.height = LayoutParams.WRAP_CONTENT
            attrs.gravity = Gravity.CENTER
            window.attributes = attrs
        }
        d.show()
    }

    /**
     * A null context or an empty URL reports onFailed and returns before any dialog is shown.
     * sizeStr is parsed to a double and passed to the callback as the expected size.
     */
    fun download(context: Context?, downloadUrl: String?, sizeStr: String?) {
        if (context == null || StringUtils.isEmpty(downloadUrl)) {
            downloadListener?.onFailed()
            return
        }
        showDialog()

        val saveDir = FileCacheManager.getInstance().rootDir
        val manager = DownloadManager.getInstance()
        val size = ExStringUtils.getDouble(sizeStr)
        // The name is fixed, so every download writes to the same file in saveDir.
        val fileName = "app.apk"

        val callback = object : ProgressCallBack<ResponseBody>(saveDir, fileName, size) {
            override fun onStart() {}

            override fun onSuccess(response: ResponseBody?) {
                onDownloaded(response)
            }

            private fun onDownloaded(response: ResponseBody?) {
                dismissDialog()
                installApk(context, manager.localPath)
            }

            // dismissDialog may run after onSuccess has already dismissed the dialog; by then the
            // dialog field is null, so the second call only clears the views again.
            override fun onCompleted() {
                dismissDialog()
            }

            override fun onError(throwable: Throwable?) {
                dismissDialog()
                NewsContentHelper.getInstance().showToast("更新失败")
                downloadListener?.onFailed()
            }

            // Updates are posted with runOnUiThread, so this callback can run on any thread. The
            // percent is truncated: for example, 2,500,000 of 10,000,000 shows "25%", and a 33.9
            // ratio shows "33%". The percent text is written only when total is positive.
            override fun progress(progress: Double, total: Double) {
                val act = ActivityTracker.getTopActivity()
                if (act != null && !act.isFinishing) {
                    act.runOnUiThread {
                        progressBar?.let {
                            it.progress = progress.toInt()
                            it.max = total.toInt()
                        }
                        if (total > 0 && percentView != null) {
                            percentView?.text = ((progress * 100 / total).toInt()).toString() + "%"
                        }
                    }
                }
            }
        }

        // The application context is passed to the manager, while the context given to download()
        // is used only for the install.
        manager.download(
            Utils.getApp(),
            downloadUrl,
            callback,
            HttpRequestClient.getInstance(),
            null
        )
    }

    /**
     * A null context or an empty path shows a toast. So does a null intent from
     * createInstallIntent, and no activity is started in either case.
     */
    fun installApk(context: Context?, path: String) {
        if (context == null || StringUtils.isEmpty(path)) {
            NewsContentHelper.getInstance().showToast("安装出错")
            return
        }
        val intent = NewsContentHelper.getInstance().createInstallIntent(path)
        if (intent != null) {
            context.startActivity(intent)
        } else {
            NewsContentHelper.getInstance().showToast("安装出错")
        }
    }

    fun setOnDownloadListener(listener: DownloadListener?) {
        downloadListener = listener
    }

    interface DownloadListener {
        fun onFailed()
    }

    companion object {
        /**
         * With SYNCHRONIZED, the first access from several threads still creates a single
         * instance; getInstance and getLazyInstance both return it.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppUpdater() }
        @get:JvmName("instance")
        val instance by lazyInstance

        fun getInstance(): AppUpdater = instance

        fun getLazyInstance(): AppUpdater = instance
    }
}
