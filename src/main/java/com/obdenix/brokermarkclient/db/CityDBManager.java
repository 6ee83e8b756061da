package com.obdenix.brokermarkclient.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The city database (china_city_name.db, table T_City with CityName and NameSort) of the city
 * picker. open() puts it in DB_PATH: copied from the app's assets on first use; when the app
 * ships no copy, an empty table is created so the picker opens with an empty list.
 */
public class CityDBManager {

    public static final String DB_NAME = "china_city_name.db";
    /** Folder that holds DB_NAME; set by the constructor. */
    public static String DB_PATH;

    private final Context context;
    private SQLiteDatabase database;

    public CityDBManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DB_PATH = this.context.getDatabasePath(DB_NAME).getParent();
    }

    public void open() {
        File folder = new File(DB_PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, DB_NAME);
        if (!file.exists()) {
            copyFromAssets(file);
        }
        database = SQLiteDatabase.openOrCreateDatabase(file, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS T_City (CityName TEXT, NameSort TEXT)");
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    private void copyFromAssets(File target) {
        try (InputStream in = context.getAssets().open(DB_NAME); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // no bundled copy: open() creates an empty table
            target.delete();
        }
    }
}
