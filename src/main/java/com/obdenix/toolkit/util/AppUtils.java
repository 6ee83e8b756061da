package com.obdenix.toolkit.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Facts about this app and other installed apps. */
public final class AppUtils {

    private AppUtils() {
    }

    private static PackageInfo ownPackageInfo() {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** versionName of this app, "" when unknown. */
    public static String getVersionName() {
        PackageInfo info = ownPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionName() {
        return getVersionName();
    }

    public static String versionName() {
        return getVersionName();
    }

    /** versionCode of this app, -1 when unknown. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        PackageInfo info = ownPackageInfo();
        return info == null ? -1 : info.versionCode;
    }

    public static boolean isAppInstalled(String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstalled(String packageName) {
        return isAppInstalled(packageName);
    }

    /** Finishes every activity of the app. */
    public static void exitApp() {
        ActivityTracker.finishAllActivities();
    }
}
