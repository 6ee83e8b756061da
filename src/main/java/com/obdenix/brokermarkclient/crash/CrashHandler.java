package com.obdenix.brokermarkclient.crash;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.obdenix.brokermarkclient.tool.Tool;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches uncaught exceptions: writes the stack trace to files/crash/&lt;time&gt;.log, records it in
 * crash_info (isUpload "0", so the home screen offers to upload it), then lets the previous handler run.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /** Installs the handler once; later calls only keep the newest context's application. */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            saveCrash(thread, throwable);
        } catch (Throwable ignored) {
            // the record must not hide the crash
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    private void saveCrash(Thread thread, Throwable throwable) throws Exception {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        File dir = new File(context.getFilesDir(), "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, time.replace(' ', '_').replace(':', '-') + ".log");
        FileWriter writer = new FileWriter(file);
        try {
            writer.write("Time: " + time + "\nDevice: " + Build.MODEL + " / Android " + Build.VERSION.RELEASE
                    + "\nThread: " + thread.getName() + "\n\n" + trace);
        } finally {
            writer.close();
        }
        SQLiteDatabase database = Tool.getSqLiteDatabase(context);
        if (database == null) {
            return;
        }
        try {
            if (database.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("fileName", file.getAbsolutePath());
                values.put("createTime", time);
                values.put("isUpload", "0");
                database.insert("crash_info", null, values);
            }
        } finally {
            database.close();
        }
    }
}
