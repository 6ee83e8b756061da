package com.obdenix.toolkit.util;

import android.os.Build;

/** Device facts written into diagnosis logs. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The OS release name of the SDK level, e.g. "14". */
    public static String getSdkVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getAppVersionName() {
        return AppUtils.getVersionName();
    }
}
