package com.obdenix.toolkit.util;

import android.os.Build;

/** The device's OS version and model. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** e.g. "14". */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
