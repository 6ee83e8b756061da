/*
 * A base Application that, on creation, sets up utility singletons, the monitor and crash capture,
 * then gives WebView a per-process data directory on Android P and later. It registers itself as
 * the crash listener. onCrash pulls the crash time out of the crash text and passes it to
 * crashFileName, which subclasses override. onTerminate releases the monitor before the superclass
 * runs.
 */
package com.obdenix.mobile.baseui.base

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import android.webkit.WebView
import com.obdenix.mobile.baseui.utils.BaseFileUtils
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.InformationView
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.toolkit.util.Utils
import monitor.AppMonitor

open class BaseApplication : Application(), InformationView.OnCrashListener {

    /**
     * From API 28, WebView processes cannot share one data directory. The suffix must be set
     * before the process creates any WebView, so onCreate calls this last in its own setup.
     */
    private fun configWebViewCacheDirWithAndroidP() {
        // android p 以上的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 获取当前进程名
            val processName: String? = ExStringUtils.safeToString(Application.getProcessName(), "")
            // 获取应用包名
            val packageName: String? = ExStringUtils.safeToString(this.packageName, "")
            // 如果不等于应用包名，则是属于另一个进程
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName!!)
            }
        }
    }

    override fun onCrash(mLogFileName: String?, throwable: Throwable?) {
        if (mLogFileName != null && !StringUtils.isEmpty(mLogFileName)) {
            val find = "Time Of Crash      : "
            // For text such as "Time Of Crash      : 12:01:05\nThread..." the value after the
            // label is "12:01:05". lineEnd stops before the newline, so only that value reaches
            // crashFileName.
            val i = mLogFileName.indexOf(find)
            // The bound requires at least one character after the label. If no newline follows,
            // nothing is reported.
            if (i >= 0 && i + find.length < mLogFileName.length) {
                val substring = mLogFileName.substring(i + find.length)
                val lineEnd = substring.indexOf("\n")
                if (lineEnd >= 0) {
                    val timeStr = substring.substring(0, lineEnd)
                    if (!StringUtils.isEmpty(timeStr)) {
                        crashFileName(timeStr)
                    }
                }
            }
        }
    }

    open fun crashFileName(fileName: String) {}

    @SuppressLint("MissingPermission")
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        BaseFileUtils.getInstance().init(this)

        AppMonitor.init(this)
        //初始化异常捕获
        InformationView.init(BaseFileUtils.getInstance().logPath, this)
        configWebViewCacheDirWithAndroidP()
    }

    override fun onTerminate() {
        AppMonitor.release()
        super.onTerminate()
    }
}
