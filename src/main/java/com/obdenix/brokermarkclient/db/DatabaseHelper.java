package com.obdenix.brokermarkclient.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库 KanYanBaoDB.db：下载记录、下载中任务、崩溃日志、阅读历史与自选股搜索历史。列顺序与各处按位置写入的语句一致。
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "KanYanBaoDB.db";
    private static final int DB_VERSION = 31;

    /** A helper of its own for each caller: callers close the database they opened when done, which must not close another's. */
    public static synchronized DatabaseHelper getInstance(Context context) {
        return new DatabaseHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            createTables(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTables(db);
    }

    private static void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS download_pdf_info (id INTEGER PRIMARY KEY AUTOINCREMENT, objid TEXT, name TEXT,"
                + " filetype TEXT, createtime TEXT, filesize TEXT, pagenum TEXT, typename TEXT, isread TEXT, docid TEXT, filepath TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS download_pdf_info_new (id INTEGER PRIMARY KEY AUTOINCREMENT, objid TEXT, name TEXT,"
                + " filetype TEXT, createtime TEXT, filesize TEXT, pagenum TEXT, typename TEXT, isread TEXT, docid TEXT, filepath TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS downloading_info (id INTEGER PRIMARY KEY AUTOINCREMENT, objid TEXT, title TEXT,"
                + " filename TEXT, url TEXT, filesize TEXT, progress TEXT, source TEXT, filetype TEXT, state TEXT,"
                + " isdownloading TEXT, ispause TEXT, account TEXT, format TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS downloading_info_new (id INTEGER PRIMARY KEY AUTOINCREMENT, objid TEXT, title TEXT,"
                + " filename TEXT, url TEXT, filesize TEXT, progress TEXT, source TEXT, filetype TEXT, state TEXT,"
                + " isdownloading TEXT, ispause TEXT, account TEXT, format TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS crash_info (id INTEGER PRIMARY KEY AUTOINCREMENT, filename TEXT, createtime TEXT, isupload TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS read_history (objid INTEGER PRIMARY KEY AUTOINCREMENT, readtime TEXT, title TEXT,"
                + " author TEXT, summary TEXT, docid TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS column_name_clicklog (id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, createTime TEXT,"
                + " columnId TEXT, columnName TEXT, remark TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS self_stock_search_history (create_time TEXT, search_name TEXT)");
    }

    /** 清空表中的全部记录（表结构保留） */
    public void deleteTable(SQLiteDatabase db, String tableName) {
        db.delete(tableName, null, null);
    }
}
