/*
 * Implements CrashInfoDao over a RoomDatabase. The constructor builds one insertion adapter and
 * one deletion adapter, and insert and delete each run their adapter inside a transaction.
 * findByUpload binds its argument at once, but runs the query only when the returned Maybe is
 * subscribed. It then maps each row back to a CrashInfo, newest id first.
 */
package com.obdenix.ktframework.data.model.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CrashInfoDao_Impl implements CrashInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CrashInfo> __insertionAdapterOfCrashInfo;

  private final EntityDeletionOrUpdateAdapter<CrashInfo> __deletionAdapterOfCrashInfo;

  public CrashInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCrashInfo = new EntityInsertionAdapter<CrashInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL instead of an id of 0, so an unset id is never stored as 0. OR
        // ABORT makes a conflicting row fail the statement.
        return "INSERT OR ABORT INTO `crash_info` (`id`,`fileName`,`createTime`,`isUpload`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CrashInfo value) {
        // Binding order follows the column list: 1 id, 2 fileName, 3 createTime, 4 isUpload. The
        // id is bound as a long with no null check, while each string column falls back to
        // bindNull when absent.
        stmt.bindLong(1, value.getId());
        if (value.getFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileName());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreateTime());
        }
        if (value.isUpload() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.isUpload());
        }
      }
    };
    this.__deletionAdapterOfCrashInfo = new EntityDeletionOrUpdateAdapter<CrashInfo>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so the other fields of the object passed to delete are ignored.
        return "DELETE FROM `crash_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CrashInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(CrashInfo... CrashInfo) {
    __db.assertNotSuspendingTransaction();
    // All varargs entries go in one transaction: if the second of three entries aborts, the
    // exception skips setTransactionSuccessful and endTransaction rolls all three back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCrashInfo.insert(CrashInfo);
      // Must come before endTransaction in finally; without it, endTransaction discards the
      // inserts.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CrashInfo crashInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A CrashInfo whose id matches no row leaves the table unchanged.
      __deletionAdapterOfCrashInfo.handle(crashInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<List<CrashInfo>> findByUpload(String isUpload) {
    final String _sql = "SELECT * FROM crash_info WHERE isUpload = ? ORDER BY id DESC";
    // Takes a statement with one argument slot. It is released only in finalize, not after the
    // query, so the same bound statement can serve each subscription to the returned Maybe.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding null makes the condition isUpload = NULL, which SQL never matches, so a null
    // argument yields an empty list.
    if (isUpload == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, isUpload);
    }
    // fromCallable defers the query until subscription and runs it on the subscriber's thread.
    // Because call never returns null, the Maybe emits a list, possibly empty, rather than
    // completing without a value.
    return Maybe.fromCallable(new Callable<List<CrashInfo>>() {
      @Override
      public List<CrashInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop; getColumnIndexOrThrow
          // makes the whole query fail if any of the four columns is missing.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
          // Presized to the row count, so adding every row never grows the list.
          final List<CrashInfo> _result = new ArrayList<CrashInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CrashInfo _item;
            final int _tmpId;
            // The id is read with getInt and no null check, unlike the three string columns below.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final String _tmpIsUpload;
            if (_cursor.isNull(_cursorIndexOfIsUpload)) {
              _tmpIsUpload = null;
            } else {
              _tmpIsUpload = _cursor.getString(_cursorIndexOfIsUpload);
            }
            // Rows arrive in ORDER BY id DESC order, so stored ids 3, 7 and 5 come back as 7, 5,
            // 3.
            _item = new CrashInfo(_tmpId,_tmpFileName,_tmpCreateTime,_tmpIsUpload);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is released even if reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty, since every column maps to an int or a String that the statement and cursor handle
   * directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
