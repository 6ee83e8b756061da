/*
 * Prepares process-wide state when the application starts. This runs only in the main process: it
 * resets the companion flags, ensures the read-file cache directory exists, initialises the
 * database manager and clears login and push state in ApplicationParams.
 */
package com.obdenix.brokermarkclient.client

import com.github.zalratec.app.model.manager.DBManager
import com.obdenix.brokermarkclient.R
import com.obdenix.ktframework.app.mvp.BaseApplication
import com.obdenix.ktframework.data.common.ApplicationParams
import com.obdenix.toolkit.util.FileUtils
import com.obdenix.xnframework.app.util.FileCacheManager

open class CustomApplication : BaseApplication() {

    /**
     * These flags are process-wide and shared by every caller, and onCreate resets them on each
     * main-process start.
     */
    companion object {
         var privacyAccepted = false
         var firstRun = true
    }
    override fun onCreate() {
        super.onCreate()
        if (isMainProcess) {
            firstRun = true
            privacyAccepted = false
            FileUtils.createOrExistsDir(FileCacheManager.getInstance().getReadFileDir())
            DBManager.getInstance().init(this)
            ApplicationParams.getInstance().userLogin = false
            ApplicationParams.getInstance().pushJson = null
            // Only the exact string "true" enables the dialog; any other value, including "True",
            // disables it.
            ApplicationParams.getInstance().setShowTimeDialog("true" == getString(R.string.show_time_dialog))
        }
    }
}
