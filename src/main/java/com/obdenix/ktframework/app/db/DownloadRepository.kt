/*
 * Wraps the download DAO in callback-style operations. Each method takes downloadInfoDao from the
 * AppDatabaseManager passed in, gets a Completable or Maybe from it, and hands that to
 * runCompletable or runMaybe with a lambda that reports to a DownloadCallback. The isDownloading
 * value splits the data in two: "2" rows form the downloading list and "1" rows the download list.
 * When the manager, the DAO or the DAO's result is null, most methods report at once with null or
 * no payload, so the caller still gets one callback. refreshDownload chains a lookup by objId into
 * an update or an insert.
 */
package com.obdenix.ktframework.app.db

import com.obdenix.ktframework.data.model.db.DownloadInfo
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils

/**
 * 下载记录仓库：基于 Room 的下载相关数据读写封装。
 *
 * ## 能力
 * - 下载/下载中记录的查询、插入、更新、删除
 * - 与 [AppDatabaseManager] 协作完成数据库 DAO 操作
 * - 回调 [DownloadCallback] 返回查询/变更结果
 *
 * ## 注意
 * - 所有数据库操作依赖外部传入的 [AppDatabaseManager]，为空时回调会收到空/默认值
 * - `refreshDownload` 会根据是否已存在记录走不同分支（updateTime / isDownloading / 插入）
 */
class DownloadRepository : RxDbManager() {

    /**
     * One listener type serves every operation; each method calls only the member that matches it,
     * so implementers can leave the others empty.
     */
    interface DownloadCallback {

        fun onUpdated()

        fun onFound(info: DownloadInfo?)

        fun onInserted(info: DownloadInfo?)

        fun onDeleted()

        fun onDownloadListLoaded(infoList: ArrayList<DownloadInfo>?)

        fun onDownloadingListLoaded(infoList: ArrayList<DownloadInfo>?)

    }

    /**
     * Acts on a record by objId. A found "2" row gets a new updateTime and becomes "1"; a found
     * row with any other value goes through the two-argument update with "true"; with no match,
     * the given object is stamped and inserted as "1" with isRead "false". A null downloadInfo
     * only triggers onUpdated.
     */
    fun refreshDownload(
        downloadInfo: DownloadInfo?,
        databaseManager: AppDatabaseManager?,
        callback: DownloadCallback?
    ) {
        if (downloadInfo == null) {
            callback?.onUpdated()
            return
        }

        // queryDownloadInfoByObjId reports only through onFound, so the other overrides here stay
        // empty; an empty objId also ends in onFound(null), which leads to the insert branch.
        queryDownloadInfoByObjId(downloadInfo.objId, databaseManager, object : DownloadCallback {
            override fun onUpdated() {}

            override fun onFound(info: DownloadInfo?) {
                if (info != null) {
                    // For example, a record added by insertDownload starts as "2"; passing it here
                    // turns it into "1", moving it from getDownloadingList to getDownloadList.
                    if ("2" == info.isDownloading) {
                        val dao = databaseManager?.downloadInfoDao
                        if (dao != null) {
                            val completable = dao.update(
                                DateUtils.getNowString(),
                                "1",
                                ExStringUtils.getString(info.objId)
                            )
                            if (completable != null) {
                                runCompletable(completable) {
                                    callback?.onUpdated()
                                }
                                return
                            }
                        }
                    } else {
                        val dao = databaseManager?.downloadInfoDao
                        if (dao != null) {
                            val completable = dao.update("true", ExStringUtils.getString(info.objId))
                            if (completable != null) {
                                runCompletable(completable) {
                                    callback?.onUpdated()
                                }
                                return
                            }
                        }
                    }
                } else {
                    // These assignments change the caller's own object before it is inserted.
                    downloadInfo.updateTime = DateUtils.getNowString()
                    downloadInfo.isDownloading = "1"
                    downloadInfo.isRead = "false"
                    val dao = databaseManager?.downloadInfoDao
                    if (dao != null) {
                        val completable = dao.insert(downloadInfo)
                        if (completable != null) {
                            runCompletable(completable) {
                                callback?.onUpdated()
                            }
                            return
                        }
                    }
                }
                // Reached when the DAO or its Completable is null, so onUpdated still fires once
                // even though nothing was written.
                callback?.onUpdated()
            }

            override fun onInserted(info: DownloadInfo?) {}

            override fun onDeleted() {}

            override fun onDownloadListLoaded(infoList: ArrayList<DownloadInfo>?) {}

            override fun onDownloadingListLoaded(infoList: ArrayList<DownloadInfo>?) {}
        })
    }

    /**
     * With an empty curType, deleteAll("1") is used; otherwise deleteAllWithoutType receives "1"
     * and the type. Every path ends in onDeleted, either directly or through runCompletable.
     */
    fun deleteAllDownloadWithoutType(
        curType: String?,
        databaseManager: AppDatabaseManager?,
        callback: DownloadCallback?
    ) {
        val dao = databaseManager?.downloadInfoDao
        if (dao == null) {
            callback?.onDeleted()
            return
        }
        val completable = if (StringUtils.isEmpty(curType)) {
            dao.deleteAll("1")
        } else {
            dao.deleteAllWithoutType("1", ExStringUtils.getString(curType))
        }
        if (completable != null) {
            runCompletable(completable) {
                callback?.onDeleted()
            }
            return
        }
        callback?.onDeleted()
    }

    /**
     * Mirrors deleteAllDownloadWithoutType, but passes the type to deleteAllWithType.
     */
    fun deleteAllDownloadWithType(
        curType: String?,
        databaseManager: AppDatabaseManager?,
        callback: DownloadCallback?
    ) {
        val dao = databaseManager?.downloadInfoDao
        if (dao == null) {
            callback?.onDeleted()
            return
        }
        val completable = if (StringUtils.isEmpty(curType)) {
            dao.deleteAll("1")
        } else {
            dao.deleteAllWithType("1", ExStringUtils.getString(curType))
        }
        if (completable != null) {
            runCompletable(completable) {
                callback?.onDeleted()
            }
            return
        }
        callback?.onDeleted()
    }

    /**
     * Same as deleteAllDownloadWithType for the "2" list, so an empty curType calls
     * deleteAll("2").
     */
    fun deleteAllDownloadingWithType(
        curType: String?,
        databaseManager: AppDatabaseManager?,
        callback: DownloadCallback?
    ) {
        val dao = databaseManager?.downloadInfoDao
        if (dao == null) {
            callback?.onDeleted()
            return
        }
        val completable = if (StringUtils.isEmpty(curType)) {
            dao.deleteAll("2")
        } else {
            dao.deleteAllWithType("2", ExStringUtils.getString(curType))
        }
        if (completable != null) {
            runCompletable(completable) {
                callback?.onDeleted()
            }
            return
        }
        callback?.onDeleted()
    }

    /**
     * Deletes the given entities in one DAO call; an empty array is still passed to the DAO.
     */
    fun deleteDownloadRecord(
        databaseManager: AppDatabaseManager?,
        downloadInfoArray: Array<DownloadInfo>,
        callback: DownloadCallback?
    ) {
        val dao = databaseManager?.downloadInfoDao
        if (dao == null) {
            callback?.onDeleted()
            return
        }
        val completable = dao.delete(downloadInfoArray)
        if (completable != null) {
            runCompletable(completable) {
                callback?.onDeleted()
            }
            return
        }
        callback?.onDeleted()
    }

    /**
     * An empty objId or a missing DAO reports onFound(null) without querying; otherwise
     * notifyDownloadInfo reduces the Maybe's list to its first element.
     */
    fun queryDownloadInfoByObjId(
        objId: String?,
        databaseManager: AppDatabaseManager?,
        callback: DownloadCallback?
    ) {
        if (StringUtils.isEmpty(objId)) {
            callback?.onFound(null)
            return
        }
        val dao = databaseManager?.downloadInfoDao
        if (dao == null) {
            callback?.onFound(null)
            return
        }
        val maybe = dao.findByObjId(ExStringUtils.getString(objId))
        if (maybe != null) {
            runMaybe(maybe) { infoList ->
                notifyDownloadInfo(callback, infoList)
            }
            return
        }
        callback?.onFound(null)
    }

    /**
     * Loads the "1" list, while getDownloadingList below does the same for "2"; a result that is
     * not an ArrayList reaches the callback as null.
     */
    fun getDownloadList(databaseManager: AppDatabaseManager?, callback: DownloadCallback?) {
        val dao = databaseManager?.downloadInfoDao
        if (dao == null) {
            callback?.onDownloadListLoaded(null)
            return
        }
        val maybe = dao.getDownloadList("1")
        if (maybe != null) {
            runMaybe(maybe) { infoList ->
                notifyDownloadList(callback, infoList)
            }
            return
        }
        callback?.onDownloadListLoaded(null)
    }

    fun getDownloadingList(databaseManager: AppDatabaseManager?, callback: DownloadCallback?) {
        val dao = databaseManager?.downloadInfoDao
        if (dao == null) {
            callback?.onDownloadingListLoaded(null)
            return
        }
        val maybe = dao.getDownloadList("2")
        if (maybe != null) {
            runMaybe(maybe) { infoList ->
                notifyDownloadingList(callback, infoList)
            }
            return
        }
        callback?.onDownloadingListLoaded(null)
    }

    /**
     * Builds a new "2" row with id 0, isRead "false" and both timestamps set to now. Each optional
     * text passes through ExStringUtils.getString, while objId is stored as given. An empty objId
     * returns without any callback.
     */
    fun insertDownload(
        objId: String?,
        docId: String?,
        title: String?,
        fileSize: String?,
        pageSize: String?,
        type: String?,
        downloadUrl: String?,
        downloadType: String?,
        filePath: String?,
        databaseManager: AppDatabaseManager?,
        callback: DownloadCallback?
    ) {
        if (StringUtils.isEmpty(objId)) {
            return
        }
        val downloadingInfo = DownloadInfo(
            0,
            objId,
            ExStringUtils.getString(docId),
            ExStringUtils.getString(title),
            ExStringUtils.getString(fileSize),
            DateUtils.getNowString(),
            DateUtils.getNowString(),
            ExStringUtils.getString(pageSize),
            ExStringUtils.getString(type),
            "2",
            "false",
            ExStringUtils.getString(downloadUrl),
            ExStringUtils.getString(downloadType),
            ExStringUtils.getString(filePath)
        )
        val dao = databaseManager?.downloadInfoDao
        if (dao != null) {
            val completable = dao.insert(downloadingInfo)
            if (completable != null) {
                runCompletable(completable) {
                    notifyInserted(callback, downloadingInfo)
                }
                return
            }
        }
        // Without a DAO or a Completable, the callback still receives the built object, even
        // though nothing was written.
        callback?.onInserted(downloadingInfo)
    }

    private fun notifyInserted(callback: DownloadCallback?, downloadingDetail: DownloadInfo) {
        callback?.onInserted(downloadingDetail)
    }

    /**
     * A null or empty list gives onFound(null); with several matches, only index 0 is reported.
     */
    private fun notifyDownloadInfo(callback: DownloadCallback?, infoList: List<DownloadInfo>?) {
        val result = if (infoList != null && infoList.isNotEmpty()) infoList[0] else null
        callback?.onFound(result)
    }

    /**
     * The safe cast yields null for any List that is not an ArrayList, and the callback cannot
     * tell that apart from a missing DAO.
     */
    private fun notifyDownloadList(callback: DownloadCallback?, infoList: List<DownloadInfo>?) {
        callback?.onDownloadListLoaded(infoList as? ArrayList<DownloadInfo>)
    }

    private fun notifyDownloadingList(callback: DownloadCallback?, infoList: List<DownloadInfo>?) {
        callback?.onDownloadingListLoaded(infoList as? ArrayList<DownloadInfo>)
    }

    /**
     * Created lazily once; the JvmName lets Java call the getter as instance(), and getInstance
     * returns the same object.
     */
    companion object {
        @get:JvmName("instance")
        val instance: DownloadRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DownloadRepository() }

        fun getInstance(): DownloadRepository = instance
    }

}
