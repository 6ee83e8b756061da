/*
 * Room database exposing three DAOs, for crash records, download records and stock search history;
 * AppDatabase_Impl is the concrete class that builds the tables and DAO instances.
 */
package com.obdenix.ktframework.app.db;

import androidx.room.RoomDatabase;

import com.obdenix.ktframework.data.model.db.CrashInfoDao;
import com.obdenix.ktframework.data.model.db.DownloadInfoDao;
import com.obdenix.ktframework.data.model.db.SelfStockSearchHistoryInfoDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract CrashInfoDao getCrashInfoDao();
    public abstract DownloadInfoDao getDownloadInfoDao();
    public abstract SelfStockSearchHistoryInfoDao getSelfStockSearchHistoryInfoDao();
}
