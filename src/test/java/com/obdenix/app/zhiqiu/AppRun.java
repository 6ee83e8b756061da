package com.obdenix.app.zhiqiu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the program as its host does: one server stand-in per JVM, the app's custom-host setting
 * pointed at it before the app's HTTP client exists, then the launcher and the screens it opens.
 */
public final class AppRun {

    private static StubServer server;

    private AppRun() {
    }

    /**
     * Each test is a new process: the default crash handler starts as the JVM's, so the app's two
     * crash handlers (A's singleton and B's) do not chain to those of earlier tests' starts.
     */
    public static final class NewProcessCrashHandlers implements org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }

    /** The server stand-in, started on a free port of 127.0.0.1 on first use. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        return server;
    }

    /** Points the app at the stand-in through the setting the custom-host dialog saves. */
    public static void pointAppAtServer() throws Exception {
        if (Boolean.getBoolean("app.log")) org.robolectric.shadows.ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        prefs.edit().putString("BASE_URL", server().baseUrl()).commit();
    }

    /** Starts the manifest's launcher activity. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        // ButterKnife turns taps back on from a main-looper post after each tap; one left pending by an
        // earlier test would keep every tap of this one off
        java.lang.reflect.Field taps = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.setBoolean(null, true);
        // a launch is a new process: A's cookie jar (a static) starts empty
        com.obdenix.brokermarkclient.data.net.HttpReqBaseApi.cookieStore.clear();
        // and the file provider reads its roots anew: each test runs in other folders
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(c, launch).setup();
    }

    /** Lets the main looper and the app's background calls run until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /** The next activity the given one started, or null. */
    public static Intent nextStarted(Activity from) {
        return Shadows.shadowOf(from).peekNextStartedActivity();
    }

    /** Starts the activity an intent names, as the host would. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup();
    }

    public static boolean visible(View v) {
        return v != null && v.isShown();
    }
}
