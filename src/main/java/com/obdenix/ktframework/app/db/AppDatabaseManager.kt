/*
 * Builds and hands out one shared Room AppDatabase and carries the schema migration from version
 * 31 to 32. Callers reach the single AppDatabaseManager through instance or getLazyInstance, then
 * read a DAO property. Each DAO getter runs ensureDatabase under a lock, which builds the database
 * when there is none and rebuilds it once it has been closed. close releases the database and
 * clears the field, so the next DAO read opens a fresh one. The migration renames four old tables,
 * creates three new ones, copies rows by column position through cursors and then clears the temp
 * tables.
 */
package com.obdenix.ktframework.app.db

import android.content.ContentValues
import android.database.Cursor
import androidx.room.Room
import androidx.room.migration.Migration
import com.obdenix.ktframework.data.model.db.CrashInfoDao
import com.obdenix.ktframework.data.model.db.DownloadInfoDao
import com.obdenix.ktframework.data.model.db.SelfStockSearchHistoryInfoDao
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.Utils

/**
 * AppDatabase 单例管理器：管理应用 Room 数据库 [AppDatabase] 的单例（含迁移）并提供各类 DAO 入口。
 *
 * ## 能力
 * - 数据库单例：创建/打开 AppDatabase，并注册迁移 MIGRATIONS
 * - 提供 DAO：崩溃日志、下载、自选股搜索历史等 DAO
 * - 迁移：包含表结构与数据迁移逻辑
 *
 * ## 注意
 * - 该类为数据库入口单例；DAO 每次获取都依赖 AppDatabase 是否可用
 * - 迁移时旧数据字段经 `ExStringUtils.getString` 处理后写入新表
 */
class AppDatabaseManager private constructor() {

    /**
     * Holds the migration that ensureDatabase registers and the lazily created singleton.
     */
    companion object {
        //数据库版本 31 -> 32 的迁移
        private val MIGRATIONS: Migration = object : Migration(31, 32) { override fun migrate(database: androidx.sqlite.db.SupportSQLiteDatabase) {
            //旧表重命名为临时表
            database.execSQL("ALTER TABLE crash_info RENAME TO 'crash_info_temp'")
            // downloading_info_new is renamed, but no table of that name is created again below;
            // its rows are copied into download_pdf_info_new instead.
            database.execSQL("ALTER TABLE 'downloading_info_new' RENAME TO 'downloading_info_new_temp'")
            database.execSQL("ALTER TABLE download_pdf_info_new RENAME TO 'download_pdf_info_new_temp'")
            database.execSQL("ALTER TABLE self_stock_search_history RENAME TO 'self_stock_search_history_temp'")

            //创建新的表
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS crash_info ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0,'fileName' TEXT,'createTime' TEXT,'isUpload' TEXT)"
            )
            // download_pdf_info_new receives rows from two old tables, downloading_info_new and
            // download_pdf_info_new, which afterwards differ only by isDownloading "2" versus "1".
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS download_pdf_info_new ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0,'objId' TEXT,'docId' TEXT,'title' TEXT,'fileSize' TEXT,'createTime' TEXT,'updateTime' TEXT,'pageSize' TEXT,'typeName' TEXT,'isDownloading' TEXT,'isRead' TEXT,'downloadUrl' TEXT,'type' TEXT,'filePath' TEXT)"
            )
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS self_stock_search_history ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0,'createTime' TEXT,'searchName' TEXT)"
            )

            //旧数据转移到新表
            //crash_info
            val downloadCursor: Cursor =
                database.query("SELECT * FROM 'crash_info_temp'")
            // Copies by column position from SELECT *, so the mapping depends on the old table's
            // column order; index 0 is not read, so each copied row gets a fresh id from
            // AUTOINCREMENT.
            while (downloadCursor.moveToNext()) {
                val contentValues = ContentValues()
                contentValues.put(
                    "fileName",
                    ExStringUtils.getString(downloadCursor.getString(1))
                )
                contentValues.put(
                    "createTime",
                    ExStringUtils.getString(downloadCursor.getString(2))
                )
                contentValues.put(
                    "isUpload",
                    ExStringUtils.getString(downloadCursor.getString(3))
                )
                database.insert(
                    "crash_info",
                    4,
                    contentValues
                )
            }
            // The cursor is closed before the temp table is cleared; the delete removes its rows
            // but leaves the crash_info_temp table itself in place.
            downloadCursor.close()
            database.delete("crash_info_temp", null, null)

            //download_pdf_info_new(data from downloading_info_new)
            val downloadingCursor: Cursor =
                database.query("SELECT * FROM 'downloading_info_new_temp'")
            // Columns 1 through 8, 12 and 13 of the old row are copied; positions 9 to 11 are not
            // read, and the new row gets fixed values for those fields.
            while (downloadingCursor.moveToNext()) {
                val contentValues = ContentValues()
                contentValues.put(
                    "objId",
                    ExStringUtils.getString(downloadingCursor.getString(1))
                )
                contentValues.put(
                    "docId",
                    ExStringUtils.getString(downloadingCursor.getString(2))
                )
                contentValues.put(
                    "title",
                    ExStringUtils.getString(downloadingCursor.getString(3))
                )
                contentValues.put(
                    "fileSize",
                    ExStringUtils.getString(downloadingCursor.getString(4))
                )
                contentValues.put(
                    "createTime",
                    ExStringUtils.getString(downloadingCursor.getString(5))
                )
                contentValues.put(
                    "updateTime",
                    ExStringUtils.getString(downloadingCursor.getString(6))
                )
                contentValues.put(
                    "pageSize",
                    ExStringUtils.getString(downloadingCursor.getString(7))
                )
                contentValues.put(
                    "typeName",
                    ExStringUtils.getString(downloadingCursor.getString(8))
                )
                // Every row from the old downloading table is stored as "2" with isRead "false"
                // and an empty filePath, so after the upgrade
                // DownloadRepository.getDownloadingList, which asks the DAO for the "2" list,
                // picks it up.
                contentValues.put("isDownloading", "2")
                contentValues.put("isRead", "false")
                contentValues.put(
                    "downloadUrl",
                    ExStringUtils.getString(downloadingCursor.getString(12))
                )
                contentValues.put(
                    "type",
                    ExStringUtils.getString(downloadingCursor.getString(13))
                )
                contentValues.put("filePath", "")
                database.insert(
                    "download_pdf_info_new",
                    4,
                    contentValues
                )
            }
            downloadingCursor.close()
            database.delete(
                "downloading_info_new_temp",
                null,
                null
            )

            //download_pdf_info_new(data from download_pdf_info_new)
            val downloadPdfCursor: Cursor =
                database.query("SELECT * FROM 'download_pdf_info_new_temp'")
            // The old PDF table's columns lie in another order, so the indexes are remapped: docId
            // comes from position 9, title from 2 and type from 3, and position 4 feeds both
            // createTime and updateTime.
            while (downloadPdfCursor.moveToNext()) {
                val contentValues = ContentValues()
                contentValues.put(
                    "objId",
                    ExStringUtils.getString(downloadPdfCursor.getString(1))
                )
                contentValues.put(
                    "docId",
                    ExStringUtils.getString(downloadPdfCursor.getString(9))
                )
                contentValues.put(
                    "title",
                    ExStringUtils.getString(downloadPdfCursor.getString(2))
                )
                contentValues.put(
                    "fileSize",
                    ExStringUtils.getString(downloadPdfCursor.getString(5))
                )
                contentValues.put(
                    "createTime",
                    ExStringUtils.getString(downloadPdfCursor.getString(4))
                )
                contentValues.put(
                    "updateTime",
                    ExStringUtils.getString(downloadPdfCursor.getString(4))
                )
                contentValues.put(
                    "pageSize",
                    ExStringUtils.getString(downloadPdfCursor.getString(6))
                )
                contentValues.put(
                    "typeName",
                    ExStringUtils.getString(downloadPdfCursor.getString(7))
                )
                // Rows from this table are marked "1", the value getDownloadList asks for, and get
                // an empty downloadUrl.
                contentValues.put("isDownloading", "1")
                contentValues.put(
                    "isRead",
                    ExStringUtils.getString(downloadPdfCursor.getString(8))
                )
                contentValues.put("downloadUrl", "")
                contentValues.put(
                    "type",
                    ExStringUtils.getString(downloadPdfCursor.getString(3))
                )
                contentValues.put(
                    "filePath",
                    ExStringUtils.getString(downloadPdfCursor.getString(10))
                )
                database.insert(
                    "download_pdf_info_new",
                    4,
                    contentValues
                )
            }
            downloadPdfCursor.close()
            database.delete(
                "download_pdf_info_new_temp",
                null,
                null
            )

            //self_stock_search_history
            val searchCursor: Cursor =
                database.query("SELECT * FROM 'self_stock_search_history_temp'")
            // Unlike the crash table copy, which starts at index 1, this one reads positions 0 and
            // 1; position 0 becomes createTime.
            while (searchCursor.moveToNext()) {
                val contentValues = ContentValues()
                contentValues.put(
                    "createTime",
                    ExStringUtils.getString(searchCursor.getString(0))
                )
                contentValues.put(
                    "searchName",
                    ExStringUtils.getString(searchCursor.getString(1))
                )
                database.insert(
                    "self_stock_search_history",
                    4,
                    contentValues
                )
            }
            searchCursor.close()
            database.delete(
                "self_stock_search_history_temp",
                null,
                null
            )
        } }

        /**
         * Created once on first access in synchronized lazy mode; getLazyInstance returns this
         * same object.
         */
        val instance: AppDatabaseManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppDatabaseManager() }

        fun getLazyInstance(): AppDatabaseManager = instance
    }

    /**
     * Null until the first DAO read, and null again after close or after ensureDatabase finds a
     * closed instance.
     */
    private var database: AppDatabase? = null

    /**
     * Discards a closed instance, then builds a new one, checking null both outside and inside the
     * lock so that concurrent first callers create only one database. The builder allows queries
     * on the main thread and registers the 31 to 32 migration. With
     * fallbackToDestructiveMigration, an upgrade that no registered migration covers (for example
     * from version 30) recreates the tables instead of failing.
     */
    private fun ensureDatabase() {
        // 数据库已关闭时丢弃旧实例并重新创建
        if (database != null && !database!!.isOpen) {
            database = null
        }
        if (database == null) {
            synchronized(AppDatabaseManager::class) {
                if (database == null) {
                    database = Room.databaseBuilder(
                        Utils.getApp(),
                        AppDatabase::class.java,
                        Utils.getApp().filesDir.absolutePath + "KanYanBaoDB.db"
                    ).allowMainThreadQueries().addMigrations(MIGRATIONS).fallbackToDestructiveMigration().build()
                }
            }
        }
    }

    /**
     * Closes the database if it is open and always clears the field, so a later DAO getter reopens
     * it through ensureDatabase; a second close call finds null and does nothing.
     */
    fun close() {
        synchronized(AppDatabaseManager::class.java) {
            if (database != null) {
                if (database!!.isOpen) {
                    database!!.close()
                }
                database = null
            }
        }
    }

    /**
     * Runs ensureDatabase and reads the DAO under the same lock that close takes, so close cannot
     * run between the rebuild and the read; the other two getters follow the same pattern.
     */
    val crashInfoDao: CrashInfoDao?
        get() {
            return synchronized(AppDatabaseManager::class.java) {
                ensureDatabase()
                if (database != null) database!!.crashInfoDao else null
            }
        }

    val downloadInfoDao: DownloadInfoDao?
        get() {
            return synchronized(AppDatabaseManager::class.java) {
                ensureDatabase()
                if (database != null) database!!.downloadInfoDao else null
            }
        }

    val selfStockSearchHistoryInfoDao: SelfStockSearchHistoryInfoDao?
        get() {
            return synchronized(AppDatabaseManager::class.java) {
                ensureDatabase()
                if (database != null) database!!.selfStockSearchHistoryInfoDao else null
            }
        }
}
