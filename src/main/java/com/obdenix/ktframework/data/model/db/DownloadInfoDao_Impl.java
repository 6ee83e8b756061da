package com.obdenix.ktframework.data.model.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Download records in download_pdf_info_new. isDownloading holds the state ("1" finished, "2" in
 * progress); each call runs when its Completable or Maybe is subscribed.
 */
public final class DownloadInfoDao_Impl implements DownloadInfoDao {
  private static final String COLUMNS = "`id`,`objId`,`docId`,`title`,`fileSize`,`createTime`,`updateTime`,`pageSize`,`typeName`,`isDownloading`,`isRead`,`downloadUrl`,`type`,`filePath`";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DownloadInfo> __insertionAdapterOfDownloadInfo;

  private final EntityDeletionOrUpdateAdapter<DownloadInfo> __deletionAdapterOfDownloadInfo;

  public DownloadInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadInfo = new EntityInsertionAdapter<DownloadInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `download_pdf_info_new` (" + COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadInfo value) {
        stmt.bindLong(1, value.getId());
        String[] texts = {value.getObjId(), value.getDocId(), value.getTitle(), value.getFileSize(),
            value.getCreateTime(), value.getUpdateTime(), value.getPageSize(), value.getTypeName(),
            value.isDownloading(), value.isRead(), value.getDownloadUrl(), value.getType(), value.getFilePath()};
        for (int i = 0; i < texts.length; i++) {
          bindText(stmt, i + 2, texts[i]);
        }
      }
    };
    this.__deletionAdapterOfDownloadInfo = new EntityDeletionOrUpdateAdapter<DownloadInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `download_pdf_info_new` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public Completable insert(DownloadInfo... DownloadInfo) {
    return Completable.fromAction(() -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfDownloadInfo.insert(DownloadInfo);
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    });
  }

  @Override
  public Completable delete(DownloadInfo[] downloadInfos) {
    return Completable.fromAction(() -> {
      __db.beginTransaction();
      try {
        __deletionAdapterOfDownloadInfo.handleMultiple(downloadInfos);
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    });
  }

  @Override
  public Maybe<List<DownloadInfo>> findByObjId(String objId) {
    return query("SELECT * FROM download_pdf_info_new WHERE objId = ? ORDER BY id DESC", objId);
  }

  @Override
  public Maybe<List<DownloadInfo>> getDownloadList(String objId) {
    return query("SELECT * FROM download_pdf_info_new WHERE isDownloading = ? ORDER BY updateTime DESC", objId);
  }

  @Override
  public Completable deleteAllWithType(String objId, String objIdType) {
    return write("DELETE FROM download_pdf_info_new WHERE isDownloading = ? AND type = ?", objId, objIdType);
  }

  @Override
  public Completable deleteAllWithoutType(String objId, String objIdType) {
    return write("DELETE FROM download_pdf_info_new WHERE isDownloading = ? AND type != ?", objId, objIdType);
  }

  @Override
  public Completable deleteAll(String objId) {
    return write("DELETE FROM download_pdf_info_new WHERE isDownloading = ?", objId);
  }

  /** Marks a record finished ("1") at the given time: (updateTime, isDownloading, objId). */
  @Override
  public Completable update(String objId, String objIdType, String status) {
    return write("UPDATE download_pdf_info_new SET updateTime = ?, isDownloading = ? WHERE objId = ?", objId, objIdType, status);
  }

  /** Sets the read flag of a record: (isRead, objId). */
  @Override
  public Completable update(String objId, String status) {
    return write("UPDATE download_pdf_info_new SET isRead = ? WHERE objId = ?", objId, status);
  }

  private Completable write(String sql, String... args) {
    return Completable.fromAction(() -> {
      SharedSQLiteStatement statement = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
          return sql;
        }
      };
      SupportSQLiteStatement stmt = statement.acquire();
      for (int i = 0; i < args.length; i++) {
        bindText(stmt, i + 1, args[i]);
      }
      __db.beginTransaction();
      try {
        stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
        statement.release(stmt);
      }
    });
  }

  private Maybe<List<DownloadInfo>> query(String sql, String arg) {
    return Maybe.fromCallable(() -> {
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
      if (arg == null) {
        statement.bindNull(1);
      } else {
        statement.bindString(1, arg);
      }
      final Cursor cursor = DBUtil.query(__db, statement, false, null);
      try {
        final List<DownloadInfo> result = new ArrayList<DownloadInfo>(cursor.getCount());
        while (cursor.moveToNext()) {
          result.add(new DownloadInfo(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
              text(cursor, "objId"), text(cursor, "docId"), text(cursor, "title"), text(cursor, "fileSize"),
              text(cursor, "createTime"), text(cursor, "updateTime"), text(cursor, "pageSize"),
              text(cursor, "typeName"), text(cursor, "isDownloading"), text(cursor, "isRead"),
              text(cursor, "downloadUrl"), text(cursor, "type"), text(cursor, "filePath")));
        }
        return result;
      } finally {
        cursor.close();
        statement.release();
      }
    });
  }

  private static String text(Cursor cursor, String column) {
    int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
