/*
 * Stores and reads search-history rows in the self_stock_search_history table, each with an id, a
 * createTime string and a searchName. The constructor builds one insert adapter, one delete-by-id
 * adapter and two shared statements, all tied to the same RoomDatabase in __db. Write methods
 * return a Completable and reads return a Maybe, and nothing runs until the result is subscribed;
 * each subscription runs the SQL again. Each write runs in a transaction on __db that is marked
 * successful only after its statement finishes, so a failure rolls the call back and reaches the
 * subscriber as an error.
 */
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
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SelfStockSearchHistoryInfoDao_Impl implements SelfStockSearchHistoryInfoDao {
  // Database that every adapter and statement below is bound to; all transactions in this class
  // are opened and closed on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSelfStockSearchHistoryInfo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSelfStockSearchHistoryInfo;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SelfStockSearchHistoryInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSelfStockSearchHistoryInfo = new EntityInsertionAdapter<SelfStockSearchHistoryInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a conflicting row abort the statement with an exception, which fails the
        // insert Completable. nullif(?, 0) writes NULL instead of an id of 0; if id is the integer
        // primary key, SQLite then picks the key, so unsaved entities can keep id 0.
        return "INSERT OR ABORT INTO `self_stock_search_history` (`id`,`createTime`,`searchName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SelfStockSearchHistoryInfo value) {
        // Bind positions follow the column list: 1 is id, 2 is createTime, 3 is searchName. Null
        // strings are bound with bindNull rather than passed to bindString.
        stmt.bindLong(1, value.getId());
        if (value.getCreateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreateTime());
        }
        if (value.getSearchName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSearchName());
        }
      }
    };
    // Matches rows only by id, so the entity's other fields are ignored; an id with no matching
    // row deletes nothing and raises no error.
    this.__deletionAdapterOfSelfStockSearchHistoryInfo = new EntityDeletionOrUpdateAdapter<SelfStockSearchHistoryInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `self_stock_search_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SelfStockSearchHistoryInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the new createTime on every row whose searchName matches; with no match, nothing
        // changes. A NULL searchName never matches, because NULL = NULL is not true in SQL.
        final String _query = "UPDATE self_stock_search_history SET createTime = ? WHERE searchName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM self_stock_search_history";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final SelfStockSearchHistoryInfo... selfStockSearchHistoryInfo) {
    // fromCallable defers the work until subscription and turns any exception thrown in call()
    // into an onError.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // All entities passed in go into one transaction. For example, in insert(a, b) where b
        // conflicts, the abort skips setTransactionSuccessful, so a is rolled back as well.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSelfStockSearchHistoryInfo.insert(selfStockSearchHistoryInfo);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          // endTransaction commits only if setTransactionSuccessful was reached; otherwise it
          // rolls back.
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final SelfStockSearchHistoryInfo searchInfo) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle() runs the id-based DELETE for this one entity.
          __deletionAdapterOfSelfStockSearchHistoryInfo.handle(searchInfo);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable update(final String createTime, final String searchText) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is acquired and bound before the transaction starts. It must be
        // released in the finally block below so that later calls can reuse it, even when the
        // update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        int _argIndex = 1;
        if (createTime == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, createTime);
        }
        // Position 2 is the WHERE value, searchName; position 1 is the new createTime.
        _argIndex = 2;
        if (searchText == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, searchText);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction, so the statement goes back only once the
          // transaction is closed.
          __preparedStmtOfUpdate.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // No arguments to bind; the statement clears the whole table on each subscription.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<List<SelfStockSearchHistoryInfo>> getAll() {
    // createTime is read as a string, so DESC sorts it as text. For example, "9" comes before
    // "10", because "9" > "1" at the first character. NULL createTime rows come last, since SQLite
    // ranks NULL below every value.
    final String _sql = "SELECT * FROM self_stock_search_history ORDER BY createTime DESC";
    // The query is built once per getAll() call, not per subscription. It is released only in the
    // callable's finalize(), so it stays usable for repeated subscriptions until the callable is
    // garbage-collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<SelfStockSearchHistoryInfo>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<SelfStockSearchHistoryInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; a missing column throws and fails
          // the Maybe.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfSearchName = CursorUtil.getColumnIndexOrThrow(_cursor, "searchName");
          // Presized to the row count. An empty table still returns a non-null empty list, so the
          // Maybe emits a value and does not complete empty.
          final List<SelfStockSearchHistoryInfo> _result = new ArrayList<SelfStockSearchHistoryInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SelfStockSearchHistoryInfo _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCreateTime;
            // A NULL column stays null in the entity instead of being read as a string.
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final String _tmpSearchName;
            if (_cursor.isNull(_cursorIndexOfSearchName)) {
              _tmpSearchName = null;
            } else {
              _tmpSearchName = _cursor.getString(_cursorIndexOfSearchName);
            }
            _item = new SelfStockSearchHistoryInfo(_tmpId,_tmpCreateTime,_tmpSearchName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is freed even when reading a row throws.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Maybe<List<SelfStockSearchHistoryInfo>> findBySearchText(final String searchText) {
    final String _sql = "SELECT * FROM self_stock_search_history WHERE searchName = ?";
    // The search text is bound here, at call time. Every subscription to the returned Maybe
    // searches for the same value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null searchText binds NULL, and searchName = NULL matches no row, so the result is an
    // empty list.
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    return Maybe.fromCallable(new Callable<List<SelfStockSearchHistoryInfo>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<SelfStockSearchHistoryInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfSearchName = CursorUtil.getColumnIndexOrThrow(_cursor, "searchName");
          final List<SelfStockSearchHistoryInfo> _result = new ArrayList<SelfStockSearchHistoryInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SelfStockSearchHistoryInfo _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final String _tmpSearchName;
            if (_cursor.isNull(_cursorIndexOfSearchName)) {
              _tmpSearchName = null;
            } else {
              _tmpSearchName = _cursor.getString(_cursorIndexOfSearchName);
            }
            _item = new SelfStockSearchHistoryInfo(_tmpId,_tmpCreateTime,_tmpSearchName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // No type converters are needed: every column maps straight to an int or a String field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
