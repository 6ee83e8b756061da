/*
 * Sets up process-wide services at app start and records the time of each crash report. onCreate
 * first gives every process other than the default one its own WebView data directory suffix.
 * Then, only in the main process, it initialises utilities, the file cache, the crash listener,
 * the crash reporter, the popup colour, the startup initializer and the HTTP client.
 * InformationView is registered with this object as its listener, so crash reports come back
 * through onCrash, which cuts out the time line and hands it to CrashManager.
 */
package com.obdenix.ktframework.app.mvp

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebView
import com.obdenix.ktframework.app.db.CrashManager
import com.obdenix.mobi.widget.view.popup.XPopup
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.network.base.BaseHttpRequestClient
import com.obdenix.toolkit.util.InformationView
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import com.obdenix.xnframework.app.R
import com.obdenix.xnframework.app.util.FileCacheManager
import report.CrashReporter
import startup.Initializer

/**
 * Application基类
 */
open class BaseApplication : Application(), InformationView.CrashListener {
    private fun configureWebViewDataDir() {
        //在 Android P 及以上为默认的进程开启时设置一次即可
        //记得加上进程判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName() exists only from API 28 (Android P), which is why this
            // runs inside the version check.
            val processName: String = ExStringUtils.safeToString(Application.getProcessName(), "")
            if (ExStringUtils.safeToString(packageName, "") != processName) { //判断不等于默认进程名称
                // From Android P, WebView cannot share one data directory across processes, and
                // the suffix must be set before that process uses any WebView. A process such as
                // "<package>:web" gets its own name as suffix, while the main process keeps the
                // default directory.
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    /**
     * 是否是主进程
     */
    protected val isMainProcess: Boolean
        get() = getProcessName(this, Process.myPid()) == packageName


    override fun onCreate() {
        super.onCreate()
        //WebView 进程隔离
        this.configureWebViewDataDir()
        // When getProcessName finds no entry for this pid it returns null, and then this check is
        // false too.
        if (isMainProcess) {
            //初始化工具类
            Utils.init(this)

            //初始化文件缓存管理器
            FileCacheManager.getInstance().init(this)
            // Must come after FileCacheManager.init, because it reads crashDir from the
            // initialised manager.
            InformationView.init(FileCacheManager.getInstance().crashDir, this)

            CrashReporter.init(this)
            //全局弹窗颜色
            XPopup.setPrimaryColor(resources.getColor(R.color.colorWarning, null))

            Initializer.init(this)

            BaseHttpRequestClient.Builder()
                .setApiBaseUrl("https://www.app-server.example/")
                .setLogging(false)
                .verifyBaseUrl()
        }
    }

    override fun onCrash(info: String?, e: Throwable?) {
        if (info == null || StringUtils.isEmpty(info)) {
            return
        }
        val timeKey = "Time Of Crash      : "
        // The search is case-sensitive and the key must match exactly, including its run of
        // spaces.
        val timePos = info.indexOf(timeKey,0,false)
        if (timePos < 0) {
            return
        }
        val offset = timePos + timeKey.length
        // A key at the very end of the report leaves no value, so nothing is saved.
        if (offset >= info.length) {
            return
        }
        val endTag = "\n"
        val time = info.substring(offset)
        val endPos = time.indexOf(endTag,0,false)
        // The value must end with a newline; a time on the report's last line with no trailing
        // newline is dropped.
        if (endPos < 0) {
            return
        }
        // Example: for "...Time Of Crash      : X1\nDevice..." the offset points at "X1", endPos
        // is 2 and timeStr is "X1".
        val timeStr = time.substring(0, endPos)
        if (StringUtils.isEmpty(timeStr)) {
            return
        }
        CrashManager.getInstance().saveCrash(timeStr)
    }

    override fun onTerminate() {
        CrashReporter.stop()
        super.onTerminate()
    }

    companion object {
        /**
         * 根据进程 id 获取进程名称
         */
        fun getProcessName(context: Context?, pid: Int): String? {
            // The as? cast yields null when context is null or the service is not an
            // ActivityManager. The method returns null when no running process has the given pid.
            val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val processes = am?.runningAppProcesses ?: return null
            for (info in processes) {
                if (info.pid == pid) {
                    return info.processName
                }
            }
            return null
        }
    }
}
