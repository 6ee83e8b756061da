package com.obdenix.toolkit.util;

import android.os.Build;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches uncaught exceptions: writes a crash report to "&lt;dir&gt;&lt;time&gt;.txt", hands the
 * report text to the listener, then lets the previous handler run. The report holds a line
 * "Time Of Crash      : &lt;time&gt;" whose time is the file's name.
 */
public final class InformationView implements Thread.UncaughtExceptionHandler {

    public static final String TIME_LABEL = "Time Of Crash      : ";

    /** Receives the report text and the exception. */
    public interface CrashListener {
        void onCrash(String info, Throwable throwable);
    }

    /** Same as {@link CrashListener}. */
    public interface OnCrashListener extends CrashListener {
    }

    private static InformationView sInstance;

    private final String dir;
    private final CrashListener listener;
    private final Thread.UncaughtExceptionHandler previous;

    private InformationView(String dir, CrashListener listener, Thread.UncaughtExceptionHandler previous) {
        this.dir = dir;
        this.listener = listener;
        this.previous = previous;
    }

    /** Installs the handler; a later call replaces the folder and listener. */
    public static synchronized void init(String crashDir, CrashListener listener) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler previous =
                current == sInstance && sInstance != null ? sInstance.previous : current;
        sInstance = new InformationView(crashDir, listener, previous);
        Thread.setDefaultUncaughtExceptionHandler(sInstance);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(new Date());
            String info = buildReport(time, thread, throwable);
            if (dir != null && !dir.isEmpty()) {
                String folder = dir.endsWith(File.separator) ? dir : dir + File.separator;
                FileIOUtils.writeFileFromString(folder + time + ".txt", info);
            }
            if (listener != null) {
                listener.onCrash(info, throwable);
            }
        } catch (Throwable ignored) {
            // the report must not hide the crash
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    private static String buildReport(String time, Thread thread, Throwable throwable) {
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        return "************* Crash Head ****************\n"
                + TIME_LABEL + time + "\n"
                + "Device Manufacturer: " + Build.MANUFACTURER + "\n"
                + "Device Model       : " + Build.MODEL + "\n"
                + "Android Version    : " + Build.VERSION.RELEASE + "\n"
                + "Android SDK        : " + Build.VERSION.SDK_INT + "\n"
                + "App VersionName    : " + AppUtils.getVersionName() + "\n"
                + "App VersionCode    : " + AppUtils.getVersionCode() + "\n"
                + "Thread             : " + thread.getName() + "\n"
                + "************* Crash Head ****************\n\n"
                + stack;
    }
}
