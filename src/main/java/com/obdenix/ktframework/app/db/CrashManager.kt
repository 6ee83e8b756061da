/*
 * Keeps a database row for each saved crash message and, on check, reports the first pending row
 * whose log file still exists. saveCrash adds a row with a file name and upload flag "0", and
 * checkCrash queries rows with that flag through runMaybe and looks only at the first. deleteCrash
 * removes a row once the caller is done with it. Each method opens the lazy database instance and
 * closes it when its own work ends.
 */
package com.obdenix.ktframework.app.db

import com.obdenix.ktframework.data.model.db.CrashInfo
import com.obdenix.ktframework.data.model.db.CrashInfoDao
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.FileUtils
import com.obdenix.toolkit.util.StringUtils
import com.obdenix.xnframework.app.util.FileCacheManager
import io.reactivex.rxjava3.functions.Consumer
import java.io.File

class CrashManager : RxDbManager() {

    interface CrashListener {
        /**
         * 处理崩溃信息
         */
        fun onCrashChecked(crashInfo: CrashInfo?)
    }

    companion object {
        /**
         * JvmName renames the property getter to instance() so it does not clash on the JVM with
         * the explicit getInstance() below.
         */
        @get:JvmName("instance")
        val instance: CrashManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CrashManager() }

        fun getInstance(): CrashManager = instance
    }

    /**
     * 检测异常
     */
    fun checkCrash(listener: CrashListener?) {
        val db = AppDatabaseManager.getLazyInstance()
        val dao = db.crashInfoDao
        // With no DAO or no query the listener gets null at once and the database is closed;
        // otherwise the database is closed after the result is handled.
        dao?.findByUpload("0")?.run {
            runMaybe(this, Consumer {
                handleCrashList(listener, dao, it)
                db.close()
            })
            return
        }
        listener?.onCrashChecked(null)
        db.close()
    }

    /**
     * 删除
     */
    fun deleteCrash(crashInfo: CrashInfo?) {
        crashInfo?.let {
            val db = AppDatabaseManager.getLazyInstance()
            db.crashInfoDao?.delete(it)
            db.close()
        }
    }

    private fun handleCrashList(listener: CrashListener?, dao: CrashInfoDao?, list: List<CrashInfo>) {
        // Only the first row is examined; an empty list, which is also what a failed query yields,
        // reports null and deletes nothing.
        val crashInfo = list.firstOrNull()
        val fileName = crashInfo?.fileName
        // The path is the crash directory string with the file name appended directly.
        if (!StringUtils.isEmpty(fileName) && FileUtils.isFileExists(
                File(
                    FileCacheManager.getInstance().getCrashDir() + fileName
                )
            )
        ) {
            listener?.onCrashChecked(crashInfo)
        } else {
            // A row whose file name is empty or whose file is gone reports null and is deleted, so
            // the next check does not find it.
            listener?.onCrashChecked(null)
            crashInfo?.run {
                dao?.delete(this)
            }
        }
    }

    /**
     * 保存异常
     */
    fun saveCrash(msg: String?) {
        if (StringUtils.isEmpty(msg)) {
            return
        }
        val db = AppDatabaseManager.getLazyInstance()
        db.crashInfoDao?.run {
            // The file name is the message plus .txt, e.g. "boom" gives boom.txt, and upload flag
            // "0" makes the row visible to checkCrash.
            insert(CrashInfo(0, "$msg.txt", DateUtils.getNowString(), "0"))
        }
        db.close()
    }
}
