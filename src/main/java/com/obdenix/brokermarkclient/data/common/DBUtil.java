/*
 * Keeps a search history in an SQLite table read by position, with column 0 as creation time and
 * column 1 as search name. A repeated name is replaced by a fresh row, and the table is capped at
 * 100 rows. All methods are static synchronized, so calls serialize on the DBUtil class, and the
 * write methods end by calling quaryAll so callers get the table's full contents back.
 */
package com.obdenix.brokermarkclient.data.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import com.obdenix.brokermarkclient.data.model.selfstock.SearchCache;

import java.util.ArrayList;
import java.util.List;

public class DBUtil {
    /**
     * Set only while saveDataToDB runs; if a database call throws before it is cleared, later
     * saves skip the write but still return the list.
     */
    private static boolean isInsert;

    /**
     * 查询数据库中的全部记录，并且返回一个集合
     */
    public static synchronized ArrayList<SearchCache> quaryAll(SQLiteDatabase db, String table) {
        ArrayList<SearchCache> list = new ArrayList<SearchCache>();
        // A closed database gives an empty list rather than an error.
        if (db.isOpen()) {
            Cursor c = db.query(table, null, null, null, null, null, null);
            while (c.moveToNext()) {
                String createTime;
                // Looking up the index of column 0's own name returns 0, so this reads by
                // position; a table whose first two columns are in another order would swap time
                // and name.
                createTime = c.getString(c.getColumnIndex(c.getColumnName(0)));
                String searchName;
                searchName = c.getString(c.getColumnIndex(c.getColumnName(1)));

                SearchCache cache = new SearchCache(0, searchName, createTime);
                list.add(cache);
            }
            c.close();
        }
        return list;
    }

    public static synchronized ArrayList<SearchCache> saveDataToDB(SQLiteDatabase db, String table, String searchName) {
        if (db.isOpen() && !isInsert) {
            isInsert = true;
            int CACHE_SEARCH_SIZE = 100;
            boolean isExits = false;
            String createTime = "";
            List<SearchCache> list = quaryAll(db, table);
            for (int i = 0; i < list.size(); i++) {
                SearchCache searchCache = list.get(i);
                // Exact, case-sensitive match; only the first matching row is taken.
                if (searchCache.getSearchName().equals(searchName)) {
                    isExits = true;
                    createTime = searchCache.getCreateTime();
                    break;
                }
            }
            if (isExits) {
                //如果存在则移除旧的 存入新的
                String[] whereArgs = {createTime};
                // Deletes every row with that time, then the insert below re-adds the name with a
                // new time, so it becomes the newest entry.
                db.delete(table, "create_time=?", whereArgs);

            } else {
                // With 100 rows and a new name, the row at list index 0 is deleted and one is
                // inserted, leaving 100; the query has no ORDER BY, so index 0 is whatever row
                // SQLite returns first.
                if (list.size() >= CACHE_SEARCH_SIZE) {
                    String[] whereArgs = {list.get(0).getCreateTime()};
                    db.delete(table, "create_time=?", whereArgs);
                }
            }
            ContentValues values = new ContentValues();
            // uptimeMillis counts from boot and restarts at reboot, so times stored before a
            // reboot can be larger than newer ones.
            values.put("create_time", "" + SystemClock.uptimeMillis());
            values.put("search_name", searchName);
            db.insert(table, null, values);
        }
        isInsert = false;
        return quaryAll(db, table);
    }

    /**
     * 数据库中删除所有记录
     */
    public static synchronized boolean delDB(SQLiteDatabase db, String table) {
        boolean state = false;
        if (db.isOpen()) {
            db.delete(table, null, null);
            state = true;
        }
        return state;
    }

    public static synchronized ArrayList<SearchCache> updateDB(SQLiteDatabase db, String table, String createTime, String searchName) {
        if (db.isOpen()) {
            String[] whereArgs = {createTime};
            long num = db.delete(table, "create_time=?", whereArgs);
            // Re-inserts only when exactly one row was deleted; no match leaves the table as is,
            // and two or more rows sharing the time are all removed with nothing added back.
            if (num == 1) {
                ContentValues values = new ContentValues();
                values.put("create_time", "" + SystemClock.uptimeMillis());
                values.put("search_name", searchName);
                db.insert(table, null, values);
            }
        }
        return quaryAll(db, table);
    }

}
