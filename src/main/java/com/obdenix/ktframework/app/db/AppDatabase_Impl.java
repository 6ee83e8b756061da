/*
 * Concrete Room database behind AppDatabase. It creates the three tables on first open, checks
 * that the on-disk columns match the expected schema whenever RoomOpenHelper asks, and hands out
 * one lazily built DAO of each kind. createOpenHelper wires a RoomOpenHelper delegate into the
 * SQLite open helper factory from the configuration, so table creation, dropping, validation and
 * open events all pass through that delegate. createInvalidationTracker watches the same three
 * tables so observers hear of writes, and clearAllTables empties them in one transaction before
 * compacting the file.
 */
package com.obdenix.ktframework.app.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obdenix.ktframework.data.model.db.CrashInfoDao;
import com.obdenix.ktframework.data.model.db.CrashInfoDao_Impl;
import com.obdenix.ktframework.data.model.db.DownloadInfoDao;
import com.obdenix.ktframework.data.model.db.DownloadInfoDao_Impl;
import com.obdenix.ktframework.data.model.db.SelfStockSearchHistoryInfoDao;
import com.obdenix.ktframework.data.model.db.SelfStockSearchHistoryInfoDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO instances are volatile so that a thread reading one outside the lock sees a fully
     * constructed object; the other two fields follow the same rule.
     */
    private volatile CrashInfoDao crashInfoDao;

    private volatile DownloadInfoDao downloadInfoDao;

    private volatile SelfStockSearchHistoryInfoDao selfStockSearchHistoryInfoDao;

    @Override
    public CrashInfoDao getCrashInfoDao() {
        // Double-checked locking: the unlocked read serves every call after the first, and the
        // second null check inside the lock stops two threads that both saw null from building two
        // DAOs.
        if (crashInfoDao != null) {
            return crashInfoDao;
        } else {
            // All three getters lock on this same monitor, so the first creation of one DAO
            // briefly blocks the first call for the others.
            synchronized(this) {
                if(crashInfoDao == null) {
                    crashInfoDao = new CrashInfoDao_Impl(this);
                }
                return crashInfoDao;
            }
        }
    }

    @Override
    public DownloadInfoDao getDownloadInfoDao() {
        // Same lazy pattern as getCrashInfoDao, giving one DownloadInfoDao_Impl per database
        // instance.
        if (downloadInfoDao != null) {
            return downloadInfoDao;
        } else {
            synchronized(this) {
                if(downloadInfoDao == null) {
                    downloadInfoDao = new DownloadInfoDao_Impl(this);
                }
                return downloadInfoDao;
            }
        }
    }

    @Override
    public SelfStockSearchHistoryInfoDao getSelfStockSearchHistoryInfoDao() {
        if (selfStockSearchHistoryInfoDao != null) {
            return selfStockSearchHistoryInfoDao;
        } else {
            synchronized(this) {
                if(selfStockSearchHistoryInfoDao == null) {
                    selfStockSearchHistoryInfoDao = new SelfStockSearchHistoryInfoDao_Impl(this);
                }
                return selfStockSearchHistoryInfoDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // This schema has no FTS shadow tables and no views, so both maps are empty and the
        // tracker watches only the three tables named below.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These names must match the CREATE statements; a table left out here would never
        // invalidate queries that observe it.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "crash_info", "download_pdf_info_new", "self_stock_search_history");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate is built with 32 as its version, which RoomOpenHelper compares with the
        // file's version to choose between create and migrate. The two strings passed after the
        // delegate are the identity hash and legacy hash that RoomOpenHelper checks against
        // room_master_table; the first must equal the value inserted in createAllTables.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(32) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every entity table has an autoincrement integer id and nullable TEXT columns;
                // these statements must stay in step with onValidateSchema, or a fresh database
                // would fail its own validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `crash_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT, `createTime` TEXT, `isUpload` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `download_pdf_info_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `objId` TEXT, `docId` TEXT, `title` TEXT, `fileSize` TEXT, `createTime` TEXT, `updateTime` TEXT, `pageSize` TEXT, `typeName` TEXT, `isDownloading` TEXT, `isRead` TEXT, `downloadUrl` TEXT, `type` TEXT, `filePath` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `self_stock_search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` TEXT, `searchName` TEXT)");
                // The row written here carries the identity string that RoomOpenHelper reads back
                // on later opens to confirm the file matches this schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd3c09bfe6cafd50e2ddf1b5a463c96b4')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs on a destructive migration: the three entity tables are dropped,
                // room_master_table is kept, and registered callbacks are then told through
                // onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `crash_info`");
                _db.execSQL("DROP TABLE IF EXISTS `download_pdf_info_new`");
                _db.execSQL("DROP TABLE IF EXISTS `self_stock_search_history`");
                // The null and size check skips the loop when no callbacks were registered;
                // onCreate and onOpen use the same guard.
                if (mCallbacks != null && mCallbacks.size() > 0) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null && mCallbacks.size() > 0) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and the invalidation tracker initialized before user callbacks
                // run, so a callback that queries or observes tables sees a ready database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null && mCallbacks.size() > 0) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {

            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Removes any FTS content-sync triggers left in the file once migrations finish;
                // none of this schema's tables are FTS tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 4 equals the column count. Each Column takes name, SQL type, not-null
                // flag, primary key position and default value: id is INTEGER, not null, first key
                // column; the other columns are nullable, position 0, no default.
                final HashMap<String, TableInfo.Column> _columnsCrashInfo = new HashMap<String, TableInfo.Column>(4);
                _columnsCrashInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCrashInfo.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
                _columnsCrashInfo.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, 1));
                _columnsCrashInfo.put("isUpload", new TableInfo.Column("isUpload", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCrashInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCrashInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCrashInfo = new TableInfo("crash_info", _columnsCrashInfo, _foreignKeysCrashInfo, _indicesCrashInfo);
                // TableInfo.read inspects the actual table, and equals compares columns, foreign
                // keys and indices, so a missing, extra or retyped column makes the two differ.
                final TableInfo _existingCrashInfo = TableInfo.read(_db, "crash_info");
                // Returns at the first mismatching table, so later tables go unchecked; the
                // message names the table and entity class and prints both expected and found
                // layouts for diagnosis.
                if (! _infoCrashInfo.equals(_existingCrashInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "crash_info(com.obdenix.ktframework.data.model.db.CrashInfo).\n"
                            + " Expected:\n" + _infoCrashInfo + "\n"
                            + " Found:\n" + _existingCrashInfo);
                }
                // Fourteen entries, one for each column in the download_pdf_info_new CREATE
                // statement, with the same id-key and nullable TEXT rules as crash_info.
                final HashMap<String, TableInfo.Column> _columnsDownloadPdfInfoNew = new HashMap<String, TableInfo.Column>(14);
                _columnsDownloadPdfInfoNew.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsDownloadPdfInfoNew.put("objId", new TableInfo.Column("objId", "TEXT", false, 0, null, 1));
                _columnsDownloadPdfInfoNew.put("docId", new TableInfo.Column("docId", "TEXT", false, 0, null, 1));
                _columnsDownloadPdfInfoNew.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsDownloadPdfInfoNew.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, 1));
                _columnsDownloadPdfInfoNew.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, 1));
                _columnsDownloadPdfInfoNew.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, 1));
                _columnsDownloadPdfInfoNew.put("pageSize", new TableInfo.Column("pageSize", "TEXT", false, 0, null, 1));
                _columnsDownloadPdfInfoNew.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0, null, 1));
                _columnsDownloadPdfInfoNew.put("isDownloading", new TableInfo.Column("isDownloading", "TEXT", false, 0, null, 1));
                _columnsDownloadPdfInfoNew.put("isRead", new TableInfo.Column("isRead", "TEXT", false, 0, null, 1));
                _columnsDownloadPdfInfoNew.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", false, 0, null, 1));
                _columnsDownloadPdfInfoNew.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsDownloadPdfInfoNew.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadPdfInfoNew = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDownloadPdfInfoNew = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDownloadPdfInfoNew = new TableInfo("download_pdf_info_new", _columnsDownloadPdfInfoNew, _foreignKeysDownloadPdfInfoNew, _indicesDownloadPdfInfoNew);
                final TableInfo _existingDownloadPdfInfoNew = TableInfo.read(_db, "download_pdf_info_new");
                if (! _infoDownloadPdfInfoNew.equals(_existingDownloadPdfInfoNew)) {
                    return new RoomOpenHelper.ValidationResult(false, "download_pdf_info_new(com.obdenix.ktframework.data.model.db.DownloadInfo).\n"
                            + " Expected:\n" + _infoDownloadPdfInfoNew + "\n"
                            + " Found:\n" + _existingDownloadPdfInfoNew);
                }
                // Three entries for self_stock_search_history, checked the same way as the two
                // tables above.
                final HashMap<String, TableInfo.Column> _columnsSelfStockSearchHistory = new HashMap<String, TableInfo.Column>(3);
                _columnsSelfStockSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsSelfStockSearchHistory.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, 1));
                _columnsSelfStockSearchHistory.put("searchName", new TableInfo.Column("searchName", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSelfStockSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSelfStockSearchHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSelfStockSearchHistory = new TableInfo("self_stock_search_history", _columnsSelfStockSearchHistory, _foreignKeysSelfStockSearchHistory, _indicesSelfStockSearchHistory);
                final TableInfo _existingSelfStockSearchHistory = TableInfo.read(_db, "self_stock_search_history");
                if (! _infoSelfStockSearchHistory.equals(_existingSelfStockSearchHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "self_stock_search_history(com.obdenix.ktframework.data.model.db.SelfStockSearchHistoryInfo).\n"
                            + " Expected:\n" + _infoSelfStockSearchHistory + "\n"
                            + " Found:\n" + _existingSelfStockSearchHistory);
                }
                // Reached only after all three tables matched, so a true result means the whole
                // schema is as expected.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d3c09bfe6cafd50e2ddf1b5a463c96b4", "90468e44fef9d95a6d562b9b2114783f");
        // The configuration carries the context, the file name and the RoomOpenHelper as callback,
        // so the helper made by the factory routes create, upgrade and open events into the
        // delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread, unless main-thread queries were
        // allowed, since the deletes and VACUUM can block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction, so either all tables are emptied or, if a
            // statement throws, none are.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `crash_info`");
            _db.execSQL("DELETE FROM `download_pdf_info_new`");
            _db.execSQL("DELETE FROM `self_stock_search_history`");
            super.setTransactionSuccessful();
        } finally {
            // Ending the transaction in finally releases it even when a delete throws; the
            // checkpoint then moves WAL contents into the main file, and its result cursor is
            // closed at once.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when an enclosing
            // transaction is still open; otherwise it reclaims the pages freed by the deletes.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(Map autoMigrationSpecs) {
        // No automatic migrations are declared, so this list is empty and
        // getRequiredAutoMigrationSpecs returns an empty set.
        return Arrays.asList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        final HashSet _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation requires, so Room
        // can match them against converter instances supplied to the database builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(CrashInfoDao.class, CrashInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(DownloadInfoDao.class, DownloadInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SelfStockSearchHistoryInfoDao.class, SelfStockSearchHistoryInfoDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
