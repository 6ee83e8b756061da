package com.obdenix.brokermarkclient.util.bean;

import android.graphics.drawable.Drawable;

import java.util.Objects;

/** An installed app a picture can be shared to: its version, name, package, update month and icon. */
public class AppInfo {
    private final int versionCode;
    private final String appName;
    private final String versionName;
    private final String packageName;
    private final String updateMonth;
    private final Drawable appIcon;

    public AppInfo(int versionCode, String appName, String versionName, String packageName,
                   String updateMonth, Drawable appIcon) {
        this.versionCode = versionCode;
        this.appName = appName;
        this.versionName = versionName;
        this.packageName = packageName;
        this.updateMonth = updateMonth;
        this.appIcon = appIcon;
    }

    /** The same app: same package. */
    @Override
    public boolean equals(Object o) {
        return o instanceof AppInfo && Objects.equals(packageName, ((AppInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(packageName);
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }
}
