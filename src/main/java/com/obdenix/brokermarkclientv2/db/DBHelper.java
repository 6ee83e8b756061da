/*
 * Opens one app-wide SQLite database, creates its five tables on first use, and offers static
 * helpers for inserts, updates, deletes, raw SQL and queries. getDataBaseInstance lazily builds
 * one writable connection and caches it in a static field that every helper reuses. The write
 * helpers wrap their work in a transaction and log instead of rethrowing failures, returning -1 or
 * nothing. All helpers are static synchronized and serialize on the class. queryData wraps results
 * in a DataTable, and dataExists builds on queryData.
 */
package com.obdenix.brokermarkclientv2.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.obdenix.MyApplication;

import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Name of the database file; changing it makes the app open a new, empty database instead of
     * the existing one.
     */
    private final static String DB_NAME = "sinitekroadshow.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file; raising it makes
     * existing installs run onUpgrade.
     */
    private final static int DB_VERSION = 1;
    /**
     * The shared connection used by all static helpers; nothing in this class closes it.
     */
    private static SQLiteDatabase databaseInstance;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * SQLiteOpenHelper calls this only when the file has no schema yet. Every statement uses if
     * not exists, so running them again would not fail on existing tables.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createConfigTable(sqLiteDatabase);
        createHistoryTable(sqLiteDatabase);
        createRoadShowMessageTable(sqLiteDatabase);
        createRoadShowSearchHistoryTable(sqLiteDatabase);
        sqLiteDatabase.execSQL(CREATE_SEARCH_HISTORY);
    }

    /**
     * msgid is an integer primary key, so it is the table's rowid and inserting a repeated msgid
     * fails. SQLite does not enforce varchar2 lengths, so sizes such as 65535 are not real limits;
     * contentFile and thumbnailFile hold raw bytes.
     */
    private void createRoadShowMessageTable(SQLiteDatabase sqLiteDatabase){
        sqLiteDatabase.execSQL("create table if not exists m_roadshowmessage (\n" +
                "       msgid integer primary key,       \n" +
                "       corpsimplename varchar2(100),       \n" +
                "       corpid varchar2(100),       \n" +
                "       analystid varchar2(30),       \n" +
                "       analystname varchar2(30),       \n" +
                "       analystimgurl varchar2(100),       \n" +
                "       contenttype integer,       \n" +
                "       content varchar2(65535),       \n" +
                "       contentsize varchar2(30),       \n" +
                "       contenturl varchar2(100),       \n" +
                "       contenttime varchar2(30),       \n" +
                "       readstatus int,       \n" +
                "       cancelstatus int,       \n" +
                "       removestatus int,       \n" +
                "       contentFile blob,       \n" +
                "       roadshowid varchar2(30), \n" +
                "       brokercorpid varchar2(30),\n" +
                "       thumbnailFile blob,\n" +
                "       thumbnailurl varchar2(100),\n" +
                "       duration varchar2(100)\n" +
                ")");
    }

    /**
     * usercodename is the primary key, so the table works as a name-to-value store. A second
     * insert with the same name fails and SQLiteDatabase.insert returns -1, so changing a stored
     * value needs updateData.
     */
    public void createConfigTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table IF NOT EXISTS m_config(" +
                "usercodename varchar2(30) primary key," +
                "usercode varchar2(300)" +
                ");");
    }

    /**
     * AUTOINCREMENT means ids are never reused, even after rows are deleted. Any insert that omits
     * sname, username or type fails the not null constraint.
     */
    public void createHistoryTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table IF NOT EXISTS m_history(" +
                "id integer primary key AUTOINCREMENT," +
                "sname varchar2(20) not null," +
                "username varchar2(20) not null," +
                "scode varchar2(20)," +
                "mktcode varchar2(20)," +
                "keyword varchar2(20)," +
                "serachtype varchar2(20)," +
                "type varchar2(20) not null, " +
                "stype varchar2(20) "+
                ")");
    }

    /**
     * Stores only keywords, and nothing in the table stops the same keyword from being saved
     * twice.
     */
    public void createRoadShowSearchHistoryTable(SQLiteDatabase sqLiteDatabase){
        sqLiteDatabase.execSQL("create table IF NOT EXISTS m_roadshowsearchhistory(" +
                "id integer primary key AUTOINCREMENT," +
                "keyword varchar2(40) not null" +
                ")");
    }
    /**
     * Uses plain drop table without if exists, so execSQL throws if any of the three tables is
     * missing; the two search history tables are left in place.
     */
    public void dropTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("drop table m_config;");
        sqLiteDatabase.execSQL("drop table m_history;");
        sqLiteDatabase.execSQL("drop table m_roadshowmessage;");
    }

    /**
     * SQLiteOpenHelper calls this only when the stored version is lower than DB_VERSION, so the
     * versions always differ and the duration column is added to m_roadshowmessage.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        if (i1 != i){
            sqLiteDatabase.execSQL("ALTER TABLE m_roadshowmessage ADD duration varchar(100)");
        }
    }

    /**
     * The first call opens the database through getWritableDatabase, which can run onCreate or
     * onUpgrade, and caches the connection; later calls return the cached one.
     */
    public static SQLiteDatabase getDataBaseInstance()
    {
        if (databaseInstance == null)
        {
            DBHelper dbHelper = new DBHelper(MyApplication.getAppContext());
            databaseInstance = dbHelper.getWritableDatabase();
        }
        return databaseInstance;
    }

    /**
     * 插入数据
     * @param tableName 表名
     * @param values ContentValues
     * @return long
     */
    public static synchronized long insertData(String tableName, ContentValues values)
    {
        // -1 means no row was inserted. insert itself returns -1 on a constraint failure, and the
        // value also stays -1 when an exception is caught.
        long row = -1;
        try
        {
            if (getDataBaseInstance() != null)
            {
                // 开始事务
                getDataBaseInstance().beginTransaction();

                row = getDataBaseInstance().insert(tableName, null, values);

                // 设置事务处理成功，不设置会自动回滚不提交
                getDataBaseInstance().setTransactionSuccessful(); //事务成功时才回提交
                // 结束事务
                getDataBaseInstance().endTransaction();
            }
        }
        catch (Exception ex)
        {
            Log.e("Error", "InsertData Error,TableName=[ " + tableName + " ],ContentValues=[" + values.toString() + "],\r\n" + ex.toString());

        }

        return row;
    }

    /**
     * All inserts share one transaction and commit together. The return value is the row id of the
     * last insert only, and -1 for an empty list. insert reports a failed row as -1 without
     * throwing, so the other rows are still committed.
     */
    public static synchronized long batchInsertData(String tableName, List<ContentValues> values){
        long row = -1;
        try{
            if (getDataBaseInstance() != null){
                getDataBaseInstance().beginTransaction();

                for (ContentValues object : values){
                    row = getDataBaseInstance().insert(tableName,null,object);
                }

                getDataBaseInstance().setTransactionSuccessful();

                getDataBaseInstance().endTransaction();
            }
        }catch (Exception ex){
            Log.e("Error", "InsertData Error,TableName=[ " + tableName + " ],ContentValues=[" + values.toString() + "],\r\n" + ex.toString());
        }
        return row;
    }

    /**
     * 修改数据
     * @param tableName
     * @param values
     * @param whereClause
     * @param whereArgs 示例：new String[] { id + ""}
     * @return long
     */
    public static synchronized long updateData(String tableName, ContentValues values, String whereClause, String[] whereArgs)
    {
        // Holds the count of rows changed by update. It stays -1 when there is no database or an
        // exception is caught, which callers can tell apart from 0 matching rows.
        long row = -1;
        try
        {
            if (getDataBaseInstance() != null)
            {
                // 开始事务
                getDataBaseInstance().beginTransaction();
                // endTransaction sits in finally so the transaction is closed even when update
                // throws; if setTransactionSuccessful has not run by then, closing rolls the
                // change back.
                try
                {
                    row = getDataBaseInstance().update(tableName, values, whereClause,
                            whereArgs);

                    // 设置事务处理成功，不设置会自动回滚不提交
                    getDataBaseInstance().setTransactionSuccessful(); //事务成功时才回提交
                }
                finally
                {
                    // 结束事务
                    getDataBaseInstance().endTransaction();
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("Error", "UPdateData Error,TableName=[ " + tableName + " ],ContentValues=[" + values.toString() + "],WhereClause=[" + whereClause + "],WhereArgs=[" + whereArgs + "],\r\n" + ex.toString());

        }

        return row;
    }

    /**
     * 删除数据
     * @param tableName
     * @param whereClause
     */
    public static synchronized void deleteData(String tableName, String whereClause, String[] whereArgs)
    {
        try
        {
            if (getDataBaseInstance() != null)
            {
                //开始事务
                getDataBaseInstance().beginTransaction();

                // The count returned by delete is discarded, so callers cannot tell whether any
                // row matched.
                getDataBaseInstance().delete(tableName, whereClause, whereArgs);

                //设置事务处理成功，不设置会自动回滚不提交
                getDataBaseInstance().setTransactionSuccessful(); //事务成功时才回提交
                //结束事务
                getDataBaseInstance().endTransaction();
            }
        }
        catch (Exception ex)
        {
            Log.e("Error", "DeleteData Error,TableName=[ " + tableName + " ],whereClause=[" + whereClause + "],whereArgs=[" + whereArgs + "],\r\n" + ex.toString());
        }
    }

    /**
     * 通过sql语句直接操作数据库
     * @param sql
     */
    public static synchronized void executeSql(String sql)
    {
        try
        {
            if (getDataBaseInstance() != null)
            {
                //开始事务
                getDataBaseInstance().beginTransaction();
                try
                {
                    // execSQL is for statements that return no rows, such as create, drop or
                    // update; reads go through queryData.
                    getDataBaseInstance().execSQL(sql);
                    //设置事务处理成功，不设置会自动回滚不提交
                    getDataBaseInstance().setTransactionSuccessful(); //事务成功时才回提交
                }
                finally
                {
                    //结束事务
                    getDataBaseInstance().endTransaction();
                }
            }
        }
        catch (Exception ex)
        {
            Log.e( "Error", "DeleteData Error,sql = " + sql + ",\r\n" + ex.toString());
        }
    }

    /**
     * 查询数据库
     * @param sql selectionArgs
     * @return DataTable
     */
    public static synchronized DataTable queryData(String sql,String[] selectionArgs)
    {
        // The cursor is closed in finally right after DataTable is built, so the table must have
        // read everything it needs by then. dt stays null when there is no database or the query
        // fails.
        Cursor c = null;

        DataTable dt = null;
        try
        {

            if (getDataBaseInstance() != null)
            {
                //执行查询
                c = getDataBaseInstance().rawQuery(sql, selectionArgs);
                dt = new DataTable(c);
            }
        }
        catch (Exception ex)
        {
            Log.e( "Error", ex.toString());
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }

        return dt;
    }




    /**
     * Expects a query whose first column in the first row is a number, such as select count(*): 3
     * gives true and 0 gives false. An empty or failed query also gives false, and so does a
     * non-integer value, because getInt then returns Integer.MIN_VALUE.
     */
    public static synchronized boolean dataExists(String sqlStr,String[] condition){
        boolean flag = false;
        if (getDataBaseInstance()!=null){
            DataTable dt = queryData(sqlStr,condition);
            if (dt == null || dt.getRows().size() <= 0){
                flag = false;
            }else if(dt.getRows().get(0).getInt(dt.getColumns().get(0).getName()) > 0){
                flag = true;
            }
        }
        return flag;
    }


    /**
     * Executed by onCreate to create the search_history table; as a static final constant it is
     * available before any instance exists.
     */
    static final String CREATE_SEARCH_HISTORY = "create table if not exists search_history(" +
            "id interger primary key," +
            "userid varchar(255)," +
            "stkcode varchar(255)," +
            "stkname varchar(255)," +
            "stypename varchar(255)," +
            "mktcode varchar(255)," +
            "mktname varchar(255)," +
            "stype varchar(255))";

}
